/*
 * Runs a poster editor screen and moves it through the loading, picking, editing and empty stages,
 * while keeping the undo history, the sticker library and the files for the session.
 * Compose-observed properties such as stage, title, source, picked and canUndo feed the UI, and
 * state and assets hold the poster itself. At creation, init reads a versioned Bundle from
 * SavedStateHandle and, depending on the stored stage, rebuilds the edit doc and reloads the photo
 * and custom sticker images, or runs the song lookup again. Without a snapshot, start must be
 * called once with the pending songs. File work runs one task at a time on a single-thread IO
 * lane, and sticker editing is handed to StickerEditFlow, which reports saved stickers back
 * through onStickerSaved.
 */
package com.obdenix.music.poster

import android.app.Application
import android.graphics.Bitmap
import android.os.Bundle
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.obdenix.music.poster.cutout.PosterCutout
import com.obdenix.music.poster.sticker.StickerEditFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import java.util.UUID

/**
 * JvmOverloads lets callers pass only the Application, in which case an empty SavedStateHandle and
 * PosterPick as the lookup are used.
 */
class PosterViewModel @JvmOverloads constructor(
    application: Application,
    private val saved: SavedStateHandle = SavedStateHandle(),
    private val lookup: PosterSongLookup = PosterPick,
) : AndroidViewModel(application) {

    var autoAngle: Float? = null

    /**
     * Only one cutout runs at a time: startCutout cancels this job before it launches a new one,
     * and onCleared cancels it.
     */
    internal var cutJob: Job? = null

    internal val state = PosterState()

    internal val assets = PosterAssets()

    /** Undo history of poster docs, newest last. */
    internal val undoStack = ArrayDeque<PosterDoc>()

    internal val library = PosterStickerLibrary(application)

    /**
     * The channel is buffered so trySend in toast never suspends, and receiveAsFlow gives each
     * event to a single collector.
     */
    internal val events = Channel<PosterEvent>(Channel.BUFFERED)
    val eventFlow = events.receiveAsFlow()

    /**
     * Starts at LOADING and is moved on by the restore logic in init or by start.
     */
    var stage by mutableStateOf(Stage.LOADING)

    var title by mutableStateOf("")

    var source by mutableStateOf<List<PosterSong>>(emptyList())

    var picked by mutableStateOf<List<String>>(emptyList())

    /** Undo becomes available after the first edit. */
    var canUndo by mutableStateOf(false)

    var saving by mutableStateOf(false)

    /** A photo open/restore is in flight. */
    var loadingPhoto by mutableStateOf(false)

    /**
     * Holds the song order as it was when editing began; a restore with an empty saved list falls
     * back to the restored songs.
     */
    var startSongs: List<PosterSong> = emptyList()

    val libraryItems = mutableStateListOf<StickerLibItem>()

    val photoOps = Mutex()

    /** Single-threaded lane so persistence work runs in order. */
    private val persistLane = Dispatchers.IO.limitedParallelism(1)

    /** Per-instance key for this editor's files. */
    var session = UUID.randomUUID().toString().replace("-", "").take(16)
        private set

    /**
     * Replaced in init when a snapshot restores an earlier session, so the files of that session
     * are reused instead of those of the fresh UUID.
     */
    internal var files = PosterFiles(application, session)

    /**
     * The draft lambda reads files each time it is called, so it sees the instance that init
     * replaced; only StickerSaved results are handled, and any other result is ignored.
     */
    internal val stickerFlow = StickerEditFlow(
        application,
        viewModelScope,
        library,
        { files.stickerDraft() },
        persistLane,
        { message -> toast(message, null) },
        { (it as? StickerSaved)?.let { s -> onStickerSaved(s.key, s.image, s.thumb, s.fromLibrary) } },
    )

    /**
     * Set by start and by a successful restore, so a restored editor ignores any later start call.
     */
    var started = false

    /** A user edit happened since this session last saved. */
    var changedSinceSave = false

    internal var photoJob: Job? = null

    /**
     * Holds the snapshot only while the restore lookup is in flight and is cleared before the
     * result is applied.
     */
    internal var pendingRestore: PosterSnapshot? = null

    init {
        val bundle = saved.get<Bundle>(SAVED_KEY)
        // Any exception, a version other than 1, or a missing session or stage yields null, which
        // means a fresh start; an unknown cutout name becomes NONE.
        val snapshot = runCatching {
            if (bundle == null || bundle.getInt("v") != 1) return@runCatching null
            val savedSession = bundle.getString("session") ?: return@runCatching null
            val savedStage = bundle.getString("stage") ?: return@runCatching null
            PosterSnapshot(
                savedSession,
                savedStage,
                bundle.getString("title") ?: "",
                bundle.getStringArray("src")?.toList() ?: emptyList(),
                bundle.getStringArray("picked")?.toList() ?: emptyList(),
                PosterBlur.songsFrom(bundle.getBundle("pickedSongs")),
                PosterBlur.songsFrom(bundle.getBundle("songs")),
                PosterBlur.songsFrom(bundle.getBundle("start")),
                bundle.getBundle("doc")?.let { PosterBlur.docFrom(it) },
                runCatching { CutoutPhase.valueOf(bundle.getString("cutout") ?: "") }
                    .getOrDefault(CutoutPhase.NONE),
                bundle.getBoolean("changed"),
            )
        }.getOrNull()

        // Written when state is saved, so it reflects current values; keys match those read above.
        saved.setSavedStateProvider(SAVED_KEY, PosterStateSaver(this))
        // The providers are registered after the read, so the next state save overwrites these
        // keys with current values.
        saved.setSavedStateProvider(STICKER_KEY, StickerStateSaver(this))

        if (snapshot != null) {
            started = true
            session = snapshot.session
            files = PosterFiles(application, snapshot.session)
            title = snapshot.title
            changedSinceSave = snapshot.changedSinceSave
            val songs = snapshot.songs
            // EDIT is restored only with songs; an EDIT snapshot with no songs reaches the else-if
            // branch and becomes EMPTY, because "EDIT" is neither PICK nor LOADING.
            if (snapshot.stage == "EDIT" && songs.isNotEmpty()) {
                state.setSongs(songs)
                startSongs = snapshot.startSongs.ifEmpty { songs }
                val doc = snapshot.doc
                val stickers = doc?.stickers ?: emptyList()
                if (doc != null) {
                    // Custom stickers come back once their images are loaded.
                    PosterBlur.restore(
                        state,
                        PosterDoc(
                            state.songs.toList(),
                            doc.poses,
                            doc.layout,
                            stickers.filter { it.kind != StickerKind.CUSTOM },
                            doc.glow,
                            doc.glowTint,
                            doc.dim,
                            doc.blur,
                            doc.photoZoom,
                            doc.photoPanX,
                            doc.photoPanY,
                            doc.material,
                            doc.materialCustom,
                            doc.card,
                            doc.shadowTone,
                            doc.grade,
                            doc.fx,
                            doc.preset,
                        ),
                    )
                }
                stage = Stage.EDIT
                // Covers and the library are loaded again because the bundle holds only ids and
                // doc values, not bitmaps.
                loadCovers(state.songs.toList())
                viewModelScope.launch(Dispatchers.IO) { loadLibrary() }

                val customKeys = stickers
                    .mapNotNull { if (it.kind == StickerKind.CUSTOM) it.imageKey else null }
                    .distinct()
                if (customKeys.isNotEmpty()) {
                    val current = state.stickers.toList()
                    viewModelScope.launch {
                        val images = withContext(Dispatchers.IO) {
                            customKeys.mapNotNull { key -> files.readSticker(key)?.let { key to it } }.toMap()
                        }
                        // If the stickers changed while the images were being read, the restored
                        // custom stickers are dropped so they don't overwrite the user's edits.
                        if (state.stickers.toList() != current) return@launch
                        state.stickerImages.putAll(images)
                        state.stickers.addAll(
                            stickers.filter { it.kind == StickerKind.CUSTOM && it.imageKey in images }
                        )
                    }
                }

                val cutout = snapshot.cutout
                // The snapshot's file set is captured before launching, so the read uses the
                // session being restored.
                val restoredFiles = files
                loadingPhoto = true
                // loadingPhoto is cleared in finally, so it resets even when the read fails or the
                // job is cancelled; the cutout runs again only if it had been started.
                photoJob = viewModelScope.launch {
                    try {
                        val photo = withContext(Dispatchers.IO) { restoredFiles.readPhoto() }
                        if (photo != null) {
                            state.photo = photo
                            if (cutout != CutoutPhase.NONE) startCutout(photo)
                        }
                    } finally {
                        loadingPhoto = false
                    }
                }
            } else if (snapshot.stage != "PICK" && snapshot.stage != "LOADING") {
                stage = Stage.EMPTY
            } else {
                // PICK and LOADING show the saved picked songs right away, then replace them with
                // the lookup result, or go to EMPTY if that result is empty.
                stage = Stage.LOADING
                picked = snapshot.picked
                pendingRestore = snapshot
                viewModelScope.launch {
                    source = snapshot.pickedSongs
                    val found = withContext(Dispatchers.IO) { lookup.find(getApplication(), snapshot.sourceIds) }
                    pendingRestore = null
                    if (found.isEmpty()) {
                        stage = Stage.EMPTY
                    } else {
                        source = found
                        state.setSongs(found)
                        stage = Stage.PICK
                    }
                }
            }

            // The sticker editor is resumed only in EDIT and only when its saved bundle has a
            // width; opening is set first so editLibrarySticker can't open a second session
            // meanwhile.
            if (stage == Stage.EDIT) {
                val stickerState = saved.get<Bundle>(STICKER_KEY)
                if (stickerState != null && stickerState.containsKey("w")) {
                    val width = stickerState.getInt("w")
                    val height = stickerState.getInt("h")
                    stickerFlow.opening = true
                    stickerFlow.openJob = stickerFlow.scope.launch {
                        stickerFlow.resume(width, height, stickerState)
                    }
                }
            }
        }
    }

    /** Opens the picker on [pending]'s songs, the first five picked; EMPTY when none are found. */
    fun start(pending: PosterPending?) {
        if (started) return
        started = true
        if (pending == null) {
            stage = Stage.EMPTY
            return
        }
        title = pending.title
        viewModelScope.launch {
            val found = withContext(Dispatchers.IO) { lookup.find(getApplication(), pending.ids) }
            source = found
            // The picked ids come from firstIds over the found list, and the stage becomes PICK
            // only if the lookup returned songs.
            picked = firstIds(found)
            stage = if (found.isEmpty()) Stage.EMPTY else Stage.PICK
        }
    }

    fun editLibrarySticker(key: String) {
        // Only one sticker session at a time: nothing happens while a session exists or one is
        // still opening.
        if (stickerFlow.session == null && !stickerFlow.opening) {
            stickerFlow.opening = true
            stickerFlow.openJob = stickerFlow.scope.launch {
                stickerFlow.openLibrary(key)
            }
        }
    }

    /**
     * Launches one IO load for each song without a cached cover and writes the results on Main. A
     * failed load leaves no entry, so a later call tries again, and a tint is stored only when one
     * was returned.
     */
    fun loadCovers(songs: List<PosterSong>) {
        for (song in songs) {
            if (!state.covers.containsKey(song.id)) {
                viewModelScope.launch(Dispatchers.IO) {
                    val cover = PosterPick.load(getApplication(), song.coverUrl) ?: return@launch
                    withContext(Dispatchers.Main) { state.covers[song.id] = cover.first; cover.second?.let { state.tints[song.id] = it } }
                }
            }
        }
    }

    /**
     * Runs on the caller's dispatcher, which init sets to IO; keys with no thumbnail are left out,
     * and the list is replaced on Main in a single step.
     */
    suspend fun loadLibrary() {
        val items = library.list().mapNotNull { key ->
            library.thumb(key)?.let { StickerLibItem(key, it) }
        }
        withContext(Dispatchers.Main) {
            libraryItems.clear()
            libraryItems.addAll(items)
        }
    }

    /** Records the current doc for undo, keeping at most 40 entries. */
    fun mark() {
        val doc = PosterBlur.doc(state)
        if (undoStack.lastOrNull() != doc) {
            undoStack.addLast(doc)
            while (undoStack.size > 40) {
                undoStack.removeFirst()
            }
        }
        canUndo = undoStack.isNotEmpty()
        changedSinceSave = true
    }

    fun moveSong(index: Int, delta: Int) {
        // The undo point is taken before the swap, so undo restores the earlier order.
        mark()
        val songs = state.songs
        val target = index + delta
        if (index >= 0 && index < songs.size && target >= 0 && target < songs.size) {
            val song = songs[index]
            songs[index] = songs[target]
            songs[target] = song
            // Selection follows the swapped song: moving index 2 by -1 turns a selection of 2 into
            // 1 and a selection of 1 into 2.
            val selected = state.selected
            if (selected == index) {
                state.selected = target
                return
            }
            if (selected == target) {
                state.selected = index
            }
        }
    }

    /**
     * Stops the photo, cutout and sticker work, then releases the bitmaps under the assets lock.
     */
    override fun onCleared() {
        cutJob?.cancel()
        photoJob?.cancel()
        stickerFlow.queue.clear()
        stickerFlow.waiting = 0
        stickerFlow.openJob?.cancel()
        stickerFlow.close()
        synchronized(assets) {
            assets.photo = null
            assets.cutout = null
        }
        val files = files
        // The files are captured and cleared on the persist lane, so writes already queued run
        // before the clear.
        persist { files.clear() }
    }

    fun persist(function: () -> Unit) {
        // Each call gets its own scope on the lane, whose parallelism of one means queued
        // functions never run at the same time.
        CoroutineScope(persistLane).launch {
            function()
        }
    }

    /** Drops cached sticker images no longer referenced by the poster, undo history or library. */
    fun pruneStickerImages() {
        // Keeps keys used by any current sticker, by custom stickers in undo docs and by library
        // items; every other cached image is removed.
        val keep = HashSet<String>()
        for (sticker in state.stickers) {
            sticker.imageKey?.let { keep.add(it) }
        }
        val undoKeys = HashSet<String>()
        for (doc in undoStack) {
            for (sticker in doc.stickers) {
                if (sticker.kind == StickerKind.CUSTOM) {
                    sticker.imageKey?.let { undoKeys.add(it) }
                }
            }
        }
        keep.addAll(undoKeys)
        for (item in libraryItems) {
            keep.add(item.key)
        }
        val stale = state.stickerImages.keys.filter { it !in keep }
        for (key in stale) {
            state.stickerImages.remove(key)
        }
    }

    fun setPan(x: Float, y: Float) {
        // Ignored when there is no photo; the pan is clamped against the current zoom and the
        // image size.
        val photo = state.photo ?: return
        val (panX, panY) = PosterBlur.clampPan(state.photoZoom, x, y, photo.image.width, photo.image.height)
        state.photoPanX = panX
        state.photoPanY = panY
    }

    fun startCutout(photo: PosterPhoto) {
        // Progress is written from the Default thread as the cutout runs, and the final phase is
        // set when it finishes.
        cutJob?.cancel()
        state.cutout = CutoutPhase.RUNNING
        state.cutoutProgress = 0f
        cutJob = viewModelScope.launch {
            state.cutout = withContext(Dispatchers.Default) {
                PosterCutout.run(getApplication(), photo, assets) { state.cutoutProgress = it }
            }
        }
    }

    fun toast(message: Int, arg: Int?) {
        // trySend doesn't wait: if the buffer is full or the channel is closed, the toast is
        // dropped.
        events.trySend(PosterEvent.Toast(message, arg))
    }

    private fun onStickerSaved(key: String, image: Bitmap, thumb: Bitmap, fromLibrary: Boolean) {
        // The image is cached under its key, stickers that are not from the library are added to
        // the front of the library list, and mark records the change for undo.
        state.stickerImages[key] = image
        if (!fromLibrary) {
            libraryItems.add(0, StickerLibItem(key, thumb))
        }
        mark()
    }

    /** The optimiser named this class PosterViewModelStage. */
    typealias Stage = PosterViewModelStage

    /**
     * These keys name the SavedStateHandle entries for the poster snapshot and the sticker editor
     * state.
     */
    companion object {
        private const val SAVED_KEY = "auralys.poster"
        private const val STICKER_KEY = "auralys.poster.sticker"
    }
}
