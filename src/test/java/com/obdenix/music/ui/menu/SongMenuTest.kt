package com.obdenix.music.ui.menu

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.room.Room
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obdenix.music.db.InternalDatabase
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.AlbumEntity
import com.obdenix.music.db.entities.PlaylistEntity
import com.obdenix.music.db.entities.Song
import com.obdenix.music.db.entities.SongAlbumMap
import com.obdenix.music.db.entities.SongEntity
import java.time.LocalDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** A compose rule and its own song.db for a menu under test. */
abstract class MenuTestBase {
    @get:Rule(order = 1) val rule = createComposeRule()

    protected val database = MusicDatabase(
        Room.databaseBuilder(ApplicationProvider.getApplicationContext(), InternalDatabase::class.java, "song.db")
            .allowMainThreadQueries().build(),
    )

    // Closed once the compose rule has disposed the menu, whose flows re-query until then.
    @get:Rule(order = 0) val closing = object : ExternalResource() { override fun after() = database.close() }
}

@RunWith(AndroidJUnit4::class)
class SongMenuTest : MenuTestBase() {
    @Test
    fun likeMarksTheSongLikedInTheDatabaseAndPlayNextHandsItOn() {
        val entity = SongEntity(id = "song1", title = "Midnight Lights", duration = 200)
        database.insert(entity)
        val played = mutableListOf<String>()
        var dismissed = false
        rule.setContent {
            SongMenu(Song(entity, emptyList()), database, onDismiss = { dismissed = true }, onPlayNext = { played += it.id })
        }
        rule.onNodeWithContentDescription("liked", substring = true, ignoreCase = true).performClick()
        rule.waitUntil(5_000) { database.getSongById("song1")?.song?.liked == true }
        val liked = database.getSongById("song1")!!.song
        assertNotNull(liked.likedDate)
        assertNotNull(liked.inLibrary)

        rule.onNodeWithText("Play next", substring = true, ignoreCase = true).performClick()
        assertEquals(listOf("song1"), played)
        assertTrue(dismissed)
    }

    private fun playlistSongIds(id: String) = runBlocking { database.playlistSongs(id).first().map { it.song.id } }

    @Test
    fun addToPlaylistFromTheSongMenuAppendsTheSongToThePlaylist() {
        val entity = SongEntity(id = "song2", title = "Harbor", duration = 180)
        database.insert(entity)
        database.insert(PlaylistEntity(id = "LPmix", name = "Road mix", bookmarkedAt = LocalDateTime.now()))
        rule.setContent { SongMenu(Song(entity, emptyList()), database, onDismiss = {}) }
        rule.onNodeWithText("Add to playlist").performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Road mix").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Road mix").performSemanticsAction(SemanticsActions.OnClick)
        rule.waitUntil(5_000) { playlistSongIds("LPmix") == listOf("song2") }
    }
}

/** The album menu from a library album row (own class: its database flows outlive a test). */
@RunWith(AndroidJUnit4::class)
class AlbumMenuTest : MenuTestBase() {
    @Test
    fun albumMenuAddsTheAlbumSongsToAPlaylist() {
        database.insert(AlbumEntity(id = "al1", title = "Tides"))
        listOf("t2" to 1, "t1" to 0).forEach { (id, index) ->
            database.insert(SongEntity(id = id, title = id, duration = 100, albumId = "al1"))
            database.insert(SongAlbumMap(id, "al1", index))
        }
        database.insert(PlaylistEntity(id = "LPtides", name = "Shore", bookmarkedAt = LocalDateTime.now()))
        val album = runBlocking { database.album("al1").first()!! }
        rule.setContent { AlbumMenu(album, database, rememberNavController(), onDismiss = {}) }
        rule.onNodeWithText("Add to playlist").performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Shore").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Shore").performSemanticsAction(SemanticsActions.OnClick)
        rule.waitUntil(5_000) { runBlocking { database.playlistSongs("LPtides").first().map { it.song.id }.toSet() } == setOf("t1", "t2") }
    }
}
