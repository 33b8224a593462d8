/*
 * Sends a clip cut from the catalogue's stream through recognizeAndSave, with
 * ShazamKit.SERVICE_PROPERTY pointing at the recognition service started over that catalogue. Two
 * outputs are checked: the result routed by MainActivityNavControllerLambda opens the search route
 * with the song's title and artists, and the in-memory database gains one history row. A generated
 * tone then has to produce no match and add no row.
 */
package com.obdenix.music.social

import android.content.Context
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.obdenix.music.MainActivityNavControllerLambda
import com.obdenix.music.db.InternalDatabase
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.recognition.recognizeAndSave
import com.obdenix.shazamkit.ShazamKit
import com.obdenix.stubs.RecognitionStandIn
import com.obdenix.stubs.YouTubeMusicStandIn
import kotlin.math.PI
import kotlin.math.sin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecognitionTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val catalogue = YouTubeMusicStandIn.start()
    private val service = RecognitionStandIn.start(catalogue).also { System.setProperty(ShazamKit.SERVICE_PROPERTY, it.url) }
    private val database = MusicDatabase(Room.inMemoryDatabaseBuilder(context, InternalDatabase::class.java).build())

    @After
    fun stop() {
        System.clearProperty(ShazamKit.SERVICE_PROPERTY)
        service.stop()
        catalogue.stop()
    }

    @Test
    fun recognisedClipBecomesSearchAndHistoryRow() = runBlocking {
        // Six seconds from the middle of the song's stream, as 16-bit samples.
        val request = Request.Builder().url("${catalogue.origin}/videoplayback?id=stHarbor002").header("Range", "bytes=400044-448043").build()
        val clip = OkHttpClient().newCall(request).execute().use { it.body.bytes() }
        // Each unsigned byte is centred and scaled: 0xff gives (255 - 128) * 256 = 32512 and 0x00
        // gives -32768.
        val result = recognizeAndSave(database, ShortArray(clip.size) { (((clip[it].toInt() and 0xff) - 128) * 256).toShort() }, 8000).getOrThrow()!!

        // The controller needs a ComposeNavigator and a graph containing both routes before the
        // lambda can navigate to search/{query}.
        val nav = NavHostController(context).apply {
            navigatorProvider.addNavigator(ComposeNavigator())
            graph = createGraph("home") { composable("home") {}; composable("search/{query}") {} }
        }
        MainActivityNavControllerLambda(nav, 3).invoke(result)
        assertEquals("__obdenix_search_query__Lighthouse Waltz The Harbor Keys & Mirae",
            nav.currentBackStackEntry!!.arguments!!.getString("query"))
        val row = database.recognitionHistory().first().single()
        assertEquals("Lighthouse Waltz" to "stHarbor002", row.title to row.youtubeVideoId)

        // A tone of no catalogue song is no match and leaves no row.
        val unknown = ShortArray(48_000) { (8000 * sin(2 * PI * 1000 * it / 8000)).toInt().toShort() }
        // The tone is 1000 Hz sampled at 8000 per second with amplitude 8000. Its 48,000 samples
        // match the clip's six seconds.
        assertNull(recognizeAndSave(database, unknown, 8000).getOrThrow())
        // The single row is still the one saved for the match above.
        assertEquals(1, database.recognitionHistory().first().size)
    }
}
