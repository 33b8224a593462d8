/*
 * Runs ExperimentalLyricsTranslateAction against the LyricsStandIn server for three translation
 * services and checks what ends up in the song's LyricsEntity row, the latest toast and the shared
 * LyricsTranslationHelper.status. translate() writes the untranslated lyrics row, runs the action
 * inside coroutineScope and then reads the row back. Since coroutineScope returns only after every
 * coroutine launched in its scope finishes, the row is read after the action's work is done.
 */
package com.obdenix.music.lyrics

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.obdenix.music.db.InternalDatabase
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.LyricsEntity
import com.obdenix.music.db.entities.Song
import com.obdenix.music.db.entities.SongEntity
import com.obdenix.music.ui.component.ExperimentalLyricsTranslateAction
import com.obdenix.stubs.LyricsStandIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LyricsTranslationTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val database = MusicDatabase(Room.inMemoryDatabaseBuilder(context, InternalDatabase::class.java).build())
    private val standIn = LyricsStandIn.start().also { System.setProperty(LyricsHttp.BASE_PROPERTY, it.baseUrl) }
    /**
     * Two timed lines; their expected translation is two lines joined by a newline.
     */
    private val lrc = "[00:01.00]Paper lanterns on the water\n[00:04.00]Night ferry, take me over"

    @After
    fun tearDown() {
        standIn.stop()
        System.clearProperty(LyricsHttp.BASE_PROPERTY)
        database.close()
    }

    /** The lyrics shown for the song, translated into [language] with [provider] and [key]; the stored lyrics after. */
    private fun translate(provider: String, key: String, language: String = "es"): LyricsEntity = runBlocking {
        // Each call writes the row afresh, so a translation stored by an earlier loop pass is
        // replaced before the next service runs.
        withContext(Dispatchers.IO) { database.upsert(LyricsEntity("stLumen0001", lrc, "Test")) }
        val song = Song(SongEntity(id = "stLumen0001", title = "Paper Lanterns"), emptyList())
        // The action is given this scope, so anything it launches must finish before the row is
        // read.
        coroutineScope {
            // Arguments are positional; the key is passed twice, and the lyrics shown are parsed
            // from the same text that was stored.
            ExperimentalLyricsTranslateAction(
                true, this, context, database, mutableStateOf(provider), mutableStateOf(key), mutableStateOf(key),
                mutableStateOf(LyricsUtils.parseLyrics(lrc)), mutableStateOf(language), mutableStateOf("https://openrouter.ai/api/v1"),
                mutableStateOf("openrouter/auto"), mutableStateOf("Literal"), mutableStateOf("more"), mutableStateOf(song), mutableStateOf(""),
            ).run()
        }
        database.lyrics("stLumen0001").first()!!
    }

    @Test
    fun eachServicesTranslationIsStoredWithTheLyrics() {
        // Google runs with an empty key while DeepL and OpenRouter get one; the empty key is
        // accepted only for Google here, unlike the DeepL case in the next test.
        for ((provider, key) in listOf("Google" to "", "DeepL" to "free:fx", "OpenRouter" to "sk-test")) {
            val stored = translate(provider, key)
            // The provider name is the failure message, so a failing service is named.
            assertEquals(provider, "papel linternas en el agua\nnoche ferri, lleva me al otro lado", stored.translatedLyrics)
            assertEquals("es" to "Literal", stored.translationLanguage to stored.translationMode)
            // status is shared across runs; after each successful run it must read Success.
            assertEquals(LyricsTranslationHelper.TranslationStatus.Success, LyricsTranslationHelper.status.value)
        }
    }

    @Test
    fun aMissingKeyOrAFailedAnswerLeavesTheLyricsAsTheyWere() {
        // DeepL with an empty key leaves the translation empty, shows the toast below and sends no
        // request to the server.
        assertEquals("", translate("DeepL", "").translatedLyrics)
        assertEquals("Enter an API key for this translation service first", ShadowToast.getTextOfLatestToast())
        assertEquals(0, standIn.requests)

        // A French request with Google ends with the translation still empty and an Error status.
        assertEquals("", translate("Google", "", language = "fr").translatedLyrics)
        assertTrue(LyricsTranslationHelper.status.value is LyricsTranslationHelper.TranslationStatus.Error)
    }
}
