/*
 * Runs one of twenty-five small jobs, chosen by classId and applied to the object held in target.
 * The jobs cover disk-cache maintenance, image loading, session restore, sync snapshots, backups
 * and UI calls. invoke copies the instance through create and runs invokeSuspend at once, so
 * nothing suspends and each call starts only from the two constructor fields. Each branch casts
 * target to the type its id expects, so a mismatched id and target throws ClassCastException at
 * that cast. The branches share no state with one another.
 */
package coil3.disk

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.widget.Toast

import androidx.compose.foundation.text.selection.PlatformSelectionBehaviorsImpl
import androidx.compose.foundation.text.selection.TextClassifierHelperMethods
import androidx.compose.material3.AnalogTimePickerState
import androidx.compose.material3.TooltipStateImpl
import androidx.datastore.preferences.core.edit
import androidx.navigation.NavHostController
import androidx.room.InvalidationTracker

import coil3.ImageLoader
import coil3.asImage
import coil3.decode.DataSource
import coil3.fetch.ImageFetchResult
import coil3.request.ViewTargetRequestManager
import coil3.size.Dimension
import coil3.util.toMediaItem

import com.auralyst.app.R
import com.dokar.quickjs.QuickJs
import com.obdenix.innertubex.cipher.QuickJsEngine
import com.obdenix.music.App
import com.obdenix.music.constants.ListenTogetherBlockedUsersKey
import com.obdenix.music.constants.ListenTogetherIsHostKey
import com.obdenix.music.constants.ListenTogetherRoomCodeKey
import com.obdenix.music.constants.ListenTogetherServerUrlKey
import com.obdenix.music.constants.ListenTogetherSessionTimestampKey
import com.obdenix.music.constants.ListenTogetherSessionTokenKey
import com.obdenix.music.constants.ListenTogetherUserIdKey
import com.obdenix.music.db.DatabaseDao
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.Song
import com.obdenix.music.listentogether.ListenTogetherClient
import com.obdenix.music.listentogether.LogLevel
import com.obdenix.music.local.LocalCoverFetcher
import com.obdenix.music.lyrics.LyricsRecheck434
import com.obdenix.music.poster.PosterBlur
import com.obdenix.music.poster.PosterPhoto
import com.obdenix.music.poster.PosterRenderer
import com.obdenix.music.poster.RGBColor
import com.obdenix.music.sync.EventKey
import com.obdenix.music.sync.LocalPlaylist
import com.obdenix.music.sync.LocalState
import com.obdenix.music.sync.SyncBackup
import com.obdenix.music.sync.SyncEngine
import com.obdenix.music.ui.component.motion.NavBarFoldState
import com.obdenix.music.utils.dataStore
import com.obdenix.music.utils.get
import com.obdenix.music.viewmodels.BackupRestoreViewModel
import com.obdenix.music.viewmodels.StatsViewModel
import com.obdenix.music.widget.AuralysWidgetManager

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileFilter
import java.io.FileOutputStream
import java.io.IOException
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.time.Instant
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

import kotlin.coroutines.Continuation

import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString

import okio.blackholeSink
import okio.buffer

// Shared coroutine body; classId picks the work, target is the captured receiver.
class DiskLruCacheLaunchCleanup1(private val classId: Byte, private val target: Any?) {
    /**
     * Runs the body straight away on a copy made by create and ignores the continuation. The ids
     * listed here pass invokeSuspend's value back. Every other id returns Unit even if its branch
     * returned something else. Id 0 is listed but its branch only returns Unit anyway.
     */
    operator fun invoke(value0: Any?, value1: Continuation<*>): Any? {
        val result = create(value0, value1).invokeSuspend(Unit)
        return when (classId.toInt()) {
            0, 1, 7, 10, 11, 13, 14, 15, 19, 20 -> result
            else -> Unit
        }
    }

    /**
     * Both arguments are ignored. The copy carries only classId and target, so repeated calls
     * never see state left over from an earlier run.
     */
    fun create(value0: Any?, value1: Continuation<*>): DiskLruCacheLaunchCleanup1 {
        return DiskLruCacheLaunchCleanup1(classId, target)
    }

    /**
     * The result parameter is never read. Every branch returns synchronously, and the returned
     * value is filtered by invoke as described there.
     */
    fun invokeSuspend(result: Any?): Any? {
        when (classId.toInt()) {
            0 -> {
                val cache = target as DiskLruCache
                // All checks and writes happen while holding the cache lock, so trimming and
                // journal rewriting cannot interleave with other code that takes the same lock.
                synchronized(cache.lock) {
                    when {
                        // If the cache is not yet initialized or is already closed, nothing is
                        // touched.
                        !cache.initialized -> {
                            return Unit
                        }
                        cache.closed -> {
                            return Unit
                        }
                    }
                    // Each step has its own try, so a failed trim only sets its flag and the
                    // journal rewrite is still attempted.
                    try {
                        cache.trimToSize()
                    } catch(_: IOException) {
                        cache.mostRecentTrimFailed = true
                    }
                    try {
                        // The rewrite runs only once 2000 or more operations have built up. At
                        // 1999 it is skipped.
                        if (cache.operationsSinceRewrite >= 2000) {
                            cache.writeJournal()
                        }
                    } catch(_: IOException) {
                        cache.mostRecentRebuildFailed = true
                        // After a failed rewrite, later journal writes go to a sink that discards
                        // them instead of the broken writer.
                        cache.journalWriter = blackholeSink().buffer()
                    }
                }
                return Unit
            }
            1 -> {
                val behaviors = target as PlatformSelectionBehaviorsImpl
                // The new session is stored on the behaviors object and also returned, so the
                // caller gets the same instance that was saved.
                behaviors.textClassificationSession = TextClassifierHelperMethods.createTextClassificationSession(behaviors.context,
                        behaviors.selectedTextType)
                return behaviors.textClassificationSession
            }
            2 -> {
                val state = target as AnalogTimePickerState
                // Focus is requested only while the dial can take it. Otherwise the call does
                // nothing.
                if (state.isDialFocusable) {
                    state.dialFocusRequester.requestFocus()
                }
                return Unit
            }
            3 -> {
                val tooltipState = target as TooltipStateImpl
                tooltipState.dismiss()
                return Unit
            }
            4 -> {
                val tracker = target as InvalidationTracker
                // Only bumps the counter. Nothing is registered or started here.
                tracker.flowCount.incrementAndGet()
                return Unit
            }
            5 -> {
                val manager = target as ViewTargetRequestManager
                val previous = manager.currentRequest
                // With no current request, only the field reset below happens. Otherwise the job
                // is cancelled before any observer is removed.
                previous?.run {
                    val lifecycle = previous.lifecycle
                    previous.job.cancel(null)
                    val viewTarget = previous.target
                    when {
                        // The view target is removed as an observer only when one exists. The
                        // request itself is always removed when a lifecycle is present.
                        viewTarget != null -> lifecycle?.removeObserver(viewTarget)
                    }
                    lifecycle?.removeObserver(previous)
                }
                // Cleared even when there was no previous request, so the manager always ends up
                // with no current request.
                manager.currentRequest = null
                return Unit
            }
            6 -> {
                val runtime = target as QuickJsEngine.Runtime
                runtime.js.close()
                return Unit
            }
            7 -> {
                val innertubeIo = target as ExecutorCoroutineDispatcher
                // Creates an engine that runs on the given dispatcher and returns it to the
                // caller, since id 7 passes its result through invoke.
                val js = QuickJs.create(innertubeIo)
                // The limits work out to 30 s of evaluation time, 192 × 1024 × 1024 = 201,326,592
                // bytes of memory and 256 × 1024 = 262,144 bytes of stack.
                js.evaluationTimeoutMillis = 30000L
                js.memoryLimit = 192L * 1024 * 1024
                js.maxStackSize = 256L * 1024
                return js
            }
            8 -> {
                val app = target as App
                Toast.makeText(app, app.getString(R.string.failed_to_parse_proxy), Toast.LENGTH_SHORT).show()
                return Unit
            }
            9 -> {
                val client = target as ListenTogetherClient
                val scope = client.scope
                val context = client.context
                val sessionApplyGeneration = client.sessionApplyGeneration
                // The generation is captured before any reads. If another flow bumps it while the
                // reads run, the persisted values are dropped rather than overwriting the newer
                // state.
                val generation = sessionApplyGeneration.get()
                // Returning from restore only leaves this block. The auto-reconnect launched below
                // still runs even when restore was skipped or failed.
                run restore@{
                    try {
                        val sessionToken = context.dataStore.get(ListenTogetherSessionTokenKey, "")
                        val roomCode = context.dataStore.get(ListenTogetherRoomCodeKey, "")
                        val userId = context.dataStore.get(ListenTogetherUserIdKey, "")
                        val isHost = context.dataStore.get(ListenTogetherIsHostKey, false)
                        val timestamp = context.dataStore.get(ListenTogetherSessionTimestampKey, 0L)
                        // A persisted session is only restored within ten minutes of being saved
                        if (sessionToken.isNotEmpty() && roomCode.isNotEmpty()
                                && System.currentTimeMillis() - timestamp < 600000L) {
                            // This branch needs both a token and a room code. For example, a token
                            // saved 540,000 ms ago is restored, while one saved 660,000 ms ago
                            // falls through to the expiry branch.
                            if (generation != sessionApplyGeneration.get()) {
                                client.log(LogLevel.INFO, "Skipping persisted session restore",
                                        "User started a new room flow before restore completed")
                                return@restore
                            }
                            client.sessionToken = sessionToken
                            client.storedRoomCode = roomCode
                            // A stored empty user id is turned into null rather than an empty
                            // string.
                            client._userId.value = if (userId.isEmpty()) null else userId
                            client.wasHost = isHost
                            client.log(LogLevel.INFO, "Loaded persisted session",
                                    "Room: $roomCode, Host: $isHost")
                        } else if (sessionToken.isNotEmpty()) {
                            if (generation != sessionApplyGeneration.get()) {
                                return@restore
                            }
                            client.log(LogLevel.WARNING, "Session expired",
                                    "Age: ${System.currentTimeMillis() - timestamp}ms")
                            client.clearPersistedSession()
                        }
                    } catch(e: Exception) {
                        client.log(LogLevel.ERROR, "Failed to load persisted session", e.message)
                    }
                    // Each of the three loads has its own try, so a failure in one does not stop
                    // the others.
                    try {
                        val blocked = context.dataStore.get(ListenTogetherBlockedUsersKey, "")
                        val blockedList: List<String> = if (blocked.isNotEmpty()) {
                            // The stored value is parsed as a JSON list of strings. Converting it
                            // to a set merges duplicate names. If parsing fails, the catch below
                            // leaves an empty set.
                            client.json.decodeFromString<List<String>>(blocked)
                        } else {
                            emptyList()
                        }
                        client._blockedUsernames.value = blockedList.toSet()
                    } catch(e: Exception) {
                        client.log(LogLevel.ERROR, "Failed to load blocked usernames", e.message)
                        client._blockedUsernames.value = emptySet<String>()
                    }
                    try {
                        val storedUrl = context.dataStore.get(ListenTogetherServerUrlKey, ListenTogetherClient.DEFAULT_SERVER_URL)
                        val trimmedUrl = storedUrl.trim()
                        // Empty URLs and the retired host fall back to the default server
                        val serverUrl = if (trimmedUrl.isNotEmpty() && !trimmedUrl.contains("legacy-relay.example", ignoreCase = true)) {
                            trimmedUrl
                        } else {
                            ListenTogetherClient.DEFAULT_SERVER_URL
                        }
                        if (serverUrl != storedUrl) {
                            client.log(LogLevel.INFO, "Migrating server URL", "Old: $storedUrl -> New: $serverUrl")
                            scope.launch {
                                client.context.dataStore.edit { it[ListenTogetherServerUrlKey] = serverUrl }
                            }
                        }
                    } catch(e: Exception) {
                        client.log(LogLevel.ERROR, "Failed to migrate server URL", e.message)
                    }
                }
                // Reconnect is launched after all loading is done, whatever the outcome of the
                // blocks above.
                scope.launch {
                    client.tryAutoReconnect()
                }
                return Unit
            }
            10 -> {
                val fetcher = target as LocalCoverFetcher
                val mediaStoreId = fetcher.mediaStoreId
                val options = fetcher.options
                // A dimension that is not in pixels counts as 0. If both are 0, the size is 512.
                // Otherwise the larger side is clamped: width 2000 with an undefined height gives
                // 1024, and width 50 gives 96.
                val widthPx = (options.size.width as? Dimension.Pixels)?.px
                val heightPx = (options.size.height as? Dimension.Pixels)?.px
                val max = maxOf(widthPx ?: 0, heightPx ?: 0)
                var coverSize = if (max <= 0) 512 else max.coerceIn(96, 1024)
                var bitmap = LocalCoverFetcher.loadCover(options.context, mediaStoreId, coverSize)
                if (bitmap == null) {
                    // Placeholder: a note glyph on a background whose hue is derived from the id
                    coverSize = coverSize.coerceIn(16, 256)
                    bitmap = Bitmap.createBitmap(coverSize, coverSize, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    // Masking to 24 bits keeps the product non-negative, so the hue always falls
                    // in 0..359. For id 1 the masked product is 3,635,633, which gives hue 353.
                    canvas.drawColor(Color.HSVToColor(floatArrayOf(((mediaStoreId * 2654435761L and 0xffffffL) % 360L).toFloat(),
                            0.28f, 0.34f)))
                    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                    paint.color = Color.argb(150, 255, 255, 255)
                    // The glyph is laid out on a 10 × 10 grid scaled to the bitmap. At 256 pixels,
                    // one unit is 25.6 px.
                    val unit = coverSize / 10.0f
                    // The head is drawn first, then a stem rising from it, then a flag extending
                    // right from the top of the stem. All three use the same translucent white
                    // paint.
                    canvas.drawOval(RectF(3.4f * unit, 6.0f * unit, 5.2f * unit, 7.4f * unit), paint)
                    val stemLeft = 4.9f * unit
                    val stemTop = 2.4f * unit
                    canvas.drawRect(RectF(stemLeft, stemTop, 5.3f * unit, 6.7f * unit), paint)
                    canvas.drawRect(RectF(stemLeft, stemTop, 6.8f * unit, unit * 3.2f), paint)
                }
                // Both loaded covers and placeholders are reported as disk-sourced and not
                // sampled.
                return ImageFetchResult(bitmap.asImage(), false, DataSource.DISK)
            }
            11 -> {
                val dao = target as DatabaseDao
                return dao.autoFetchedLyricsIds(LyricsRecheck434.AUTO_PROVIDERS)
            }
            12 -> {
                val renderer = target as PosterRenderer
                renderer.release()
                return Unit
            }
            13 -> {
                val builder = target as ImageLoader.Builder
                // The builder's memoryCacheLazy field is read here as the photo file, and
                // diskCacheLazy below as the mask file.
                val icon = builder.memoryCacheLazy as File
                // Only a regular, non-empty file is decoded. Any decode exception becomes null,
                // and so does a missing or empty file.
                val bmp: Bitmap? = if (icon.isFile && icon.length() > 0L) {
                    runCatching { BitmapFactory.decodeFile(icon.absolutePath, BitmapFactory.Options().apply {
                        inPreferredConfig = Bitmap.Config.ARGB_8888
                    }) }.getOrNull()
                } else null
                if (bmp == null) {
                    return null
                }
                val pixels = IntArray(bmp.width * bmp.height)
                bmp.getPixels(pixels, 0, bmp.width, 0, 0, bmp.width, bmp.height)
                // Sets the alpha byte of every pixel to 0xFF, so the copied photo is fully opaque
                // whatever the source alpha was.
                for (i in pixels.indices) pixels[i] = pixels[i] or (0xFF shl 24)
                val argb = pixels
                val w = bmp.width
                val h = bmp.height
                // The byte array has one zero-filled entry per pixel, matching the w × h pixel
                // array.
                val photo = PosterPhoto(RGBColor(argb, w, h), ByteArray(w * h))
                // The bitmap is recycled only after its pixels have been copied out, so the
                // returned photo does not depend on it.
                bmp.recycle()
                // The mask is read with the photo's own width and height, so both parts of the
                // returned pair share the same dimensions.
                return photo to PosterBlur.readMaskFile(builder.diskCacheLazy as File, w, h)
            }
            14 -> {
                val engine = target as SyncEngine
                val raw = engine.readRaw(engine.now())
                // On duplicate keys, later maps win: an artist row replaces an album row, and an
                // album row replaces a saved-playlist row.
                val playlistMeta = HashMap(raw.savedPlaylistRows)
                playlistMeta.putAll(raw.albumRows)
                playlistMeta.putAll(raw.artistRows)
                // Playlists are kept only when they have no browseId or are editable. Events and
                // trimmed searches go into sets, so duplicates collapse and the newest-first order
                // of searches is lost.
                return LocalState(raw.allSongIds, raw.liked,
                        raw.playlists
                                .filter { it.browseId == null || it.editable }
                                .map { LocalPlaylist(it.id, it.name, it.browseId, it.songs) },
                        playlistMeta,
                        raw.events.mapTo(HashSet()) { EventKey(it.at, it.id) },
                        raw.searchesNewestFirst.mapTo(HashSet()) { it.trim() })
            }
            15 -> {
                val backup = target as SyncBackup
                val settings = backup.settingsFile
                val dir = backup.dir
                dir.mkdirs()
                // The stamp has one-second resolution, so two backups within the same second get
                // the same name and the later one replaces the earlier at the move.
                val stamp = DateTimeFormatter.ofPattern("yyyyMMdd-HHmmss")
                        .format(LocalDateTime.ofInstant(Instant.ofEpochMilli(backup.clock()), backup.zone))
                val destination = File(dir, "before-sync-$stamp.zip")
                // Writing into a .part file and moving it afterwards means a finished name only
                // appears once the archive is complete.
                val partFile = File(dir, "before-sync-$stamp.zip.part")
                try {
                    // Runs before the database files are read, so it is called ahead of any entry
                    // being zipped.
                    backup.checkpoint()
                    ZipOutputStream(BufferedOutputStream(FileOutputStream(partFile), 8192)).use { zip ->
                        when {
                            settings.exists() -> {
                                // Settings are added only if the file exists. Extra entries
                                // follow, written under their own keys.
                                SyncBackup.addFile(zip, "settings.preferences_pb", settings)
                            }
                        }
                        for ((key, value) in backup.extraEntries()) {
                            zip.putNextEntry(ZipEntry(key))
                            zip.write(value)
                            zip.closeEntry()
                        }
                        val file2 = backup.databaseFile()
                        when {
                            file2 != null -> {
                                SyncBackup.addFile(zip, "song.db", file2)
                                // The -wal and -shm companions are each added only if they exist
                                // on disk, and only when a database file was given.
                                val wal = File(file2.getPath() + "-wal").let { f -> when (true) { f.exists() -> f else -> null } }
                                when {
                                    wal != null -> {
                                        SyncBackup.addFile(zip, "song.db-wal", wal)
                                    }
                                }
                                val shm = File(file2.getPath() + "-shm").let { f -> when (true) { f.exists() -> f else -> null } }
                                when {
                                    shm != null -> {
                                        SyncBackup.addFile(zip, "song.db-shm", shm)
                                    }
                                }
                            }
                        }
                    }
                    Files.move(partFile.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING)
                } catch(e: Exception) {
                    // On any failure the partial file is removed and the exception is rethrown, so
                    // pruning is skipped and nothing is returned.
                    partFile.delete()
                    throw e
                }
                // Keep only the three newest backups
                val backups = dir.listFiles(FileFilter { it.name.endsWith(".zip") }) ?: emptyArray()
                // After sorting newest first, the first three are kept and every older file is
                // deleted. With five zips, the two oldest go.
                for (extra in backups.sortedByDescending(File::lastModified).drop(3)) {
                    extra.delete()
                }
                return destination
            }
            16 -> {
                // Target may be null here, and then nothing happens.
                val foldState = target as NavBarFoldState?
                foldState?.expand()
                return Unit
            }
            17 -> {
                val model = target as StatsViewModel
                model.syncMostPlaylistsIfNeeded(false)
                return Unit
            }
            18 -> {
                val navController = target as NavHostController
                navController.popBackStack()
                return Unit
            }
            19 -> {
                val songs = target as List<Song>
                return songs.map { it.toMediaItem() }
            }
            20 -> {
                val file = target as File
                // Returns whether the file exists at the time of the call.
                return file.exists()
            }
            21 -> {
                val database = target as MusicDatabase
                // Runs a query with an empty block and returns nothing from it.
                database.query { }
                return Unit
            }
            22 -> {
                val diskCache = target as RealDiskCache
                diskCache.clear()
                return Unit
            }
            23 -> {
                val viewModel = target as BackupRestoreViewModel
                viewModel.database.checkpoint()
                return Unit
            }
            else -> {
                // Any id outside 0..23 lands here and rerenders every widget with a null argument.
                val widgetManager = target as AuralysWidgetManager
                widgetManager.renderAll(null)
                return Unit
            }
        }
    }
}
