/*
 * Exercises PosterViewModel against an in-memory Room database of three songs by one artist. The
 * model helper seeds the database and wires a PosterSongLookup over getSongsByIds. It then starts
 * the model with a pending pick that includes an unknown id, waits out LOADING, fills the state
 * with chosen(source, picked) and switches to EDIT. The tests save a rendered poster through the
 * Media provider registered under the "media" authority, load a photo, walk the undo stack and
 * rebuild the model from saved state.
 */
package com.obdenix.music.poster

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.auralyst.app.R
import com.obdenix.music.db.InternalDatabase
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.ArtistEntity
import com.obdenix.music.db.entities.SongArtistMap
import com.obdenix.music.db.entities.SongEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PosterViewModelTest {
    /** The media store's rows, in memory (the bytes go to a stream registered per row). */
    class Media : ContentProvider() {
        /**
         * Each insert appends a copy, so the row at index n - 1 answers to the URI ending in n.
         */
        val rows = ArrayList<ContentValues>()
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            rows.add(ContentValues(values))
            return Uri.withAppendedPath(uri, "${rows.size}")
        }
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<out String>?): Int {
            // A URI ending in "1" maps to rows[0]. The new values are merged into that row instead
            // of replacing it, so a later change such as is_pending shows on the same single row.
            rows[uri.lastPathSegment!!.toInt() - 1].putAll(values); return 1
        }
        override fun query(u: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun getType(uri: Uri) = "image/png"
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()

    private lateinit var lookup: PosterSongLookup

    private fun model(handle: SavedStateHandle = SavedStateHandle()): PosterViewModel {
        // Main-thread queries are allowed because the helper inserts directly on the test thread.
        val db = MusicDatabase(Room.inMemoryDatabaseBuilder(app, InternalDatabase::class.java).allowMainThreadQueries().build())
        db.insert(ArtistEntity("ar", "Aria"))
        for ((i, title) in listOf("Morning Light", "Night Drive", "Low Tide").withIndex()) {
            // The songs get ids s0 to s2 and durations 180, 181 and 182, all linked to artist "ar"
            // at position 0.
            db.insert(SongEntity("s$i", title, duration = 180 + i))
            db.insert(SongArtistMap("s$i", "ar", 0))
        }
        // The lookup is kept in a field so the recreation test can build a second model over the
        // same database.
        lookup = object : PosterSongLookup {
            override suspend fun find(context: Context, ids: List<String>) = db.getSongsByIds(ids).map { it.toPosterSong() }
        }
        val model = PosterViewModel(app, handle, lookup)
        // The pick order s2, s0, s1 puts Low Tide first. "missing" matches no inserted song, and
        // the title checks later see only three songs.
        model.start(PosterPending("Mine", listOf("s2", "s0", "s1", "missing")))
        // Each turn sleeps 10 ms and drains the main looper until stage leaves LOADING. The loop
        // has no time limit.
        while (model.stage == PosterViewModel.Stage.LOADING) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() }
        // chosen(source, picked) yields the songs in picked order, as the save test's titles show:
        // Low Tide, Morning Light, Night Drive for s2, s0, s1.
        model.state.setSongs(chosen(model.source, model.picked))
        model.stage = PosterViewModel.Stage.EDIT
        return model
    }

    @Test
    fun threeSongsFromTheDatabaseRenderAndSaveToThePictures() {
        val media = Robolectric.setupContentProvider(Media::class.java, "media")
        val png = java.io.ByteArrayOutputStream()
        // The stream is registered for the Images URI ending in "1", the URI that Media.insert
        // returns for the first row, so the bytes written for that row land in png.
        shadowOf(app.contentResolver).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), png)
        val model = model()
        assertEquals(listOf("Low Tide", "Morning Light", "Night Drive"), model.state.songs.map { it.title })
        runBlocking { model.savePoster() }
        // Saving must emit, as its first event, a Toast with poster_saved and no argument.
        assertEquals(PosterEvent.Toast(R.string.poster_saved, null), runBlocking { model.eventFlow.first() })
        assertEquals("Pictures/Auralys", media.rows.single().getAsString("relative_path"))
        // is_pending is read from the single row, so the final 0 shows that no second row was
        // inserted to hold it.
        assertEquals(0, media.rows.single().getAsInteger("is_pending"))
        val bmp = BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size())
        // The saved bytes must decode to the same 1080 by 1920 size the renderer test uses.
        assertEquals(1080 to 1920, bmp.width to bmp.height)
    }

    @Test
    fun aPickedPhotoBecomesTheBackground() {
        val file = java.io.File(app.cacheDir, "photo.png")
        // A 64 by 48 PNG is written to the cache directory so that loadPhoto can read it through a
        // file URI.
        file.outputStream().use { android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        val model = model()
        runBlocking { model.loadPhoto(Uri.fromFile(file)) }
        assertEquals(64 to 48, model.state.photo!!.image.width to model.state.photo!!.image.height)
    }

    @Test
    fun undoRestoresTheMarkedState() {
        val model = model()
        model.mark()
        model.state.glow = 0.9f
        model.moveSong(0, 1)
        // moveSong pushes its own snapshot before moving. The last entry therefore holds the order
        // before the move, with glow already at 0.9.
        PosterBlur.restore(model.state, model.undoStack.removeLast())
        assertEquals("Low Tide" to 0.9f, model.state.songs[0].title to model.state.glow)
        // The entry pushed by mark() holds the starting glow, 0.35.
        PosterBlur.restore(model.state, model.undoStack.removeLast())
        assertEquals(0.35f, model.state.glow)
    }

    @Test
    fun theEditorComesBackAfterTheProcessIsRecreated() {
        val handle = SavedStateHandle()
        val model = model(handle)
        model.moveSong(0, 1)
        model.state.glow = 0.7f
        // saveState followed by createHandle rebuilds the handle as after a process restart. The
        // new model is never started, so its EDIT stage, the moved order (Morning Light, Low Tide,
        // Night Drive) and glow 0.7 can only come from the handle.
        val again = PosterViewModel(app, SavedStateHandle.createHandle(handle.savedStateProvider().saveState(), null), lookup)
        assertEquals(PosterViewModel.Stage.EDIT, again.stage)
        assertEquals(listOf("Morning Light", "Low Tide", "Night Drive") to 0.7f, again.state.songs.map { it.title } to again.state.glow)
    }
}
