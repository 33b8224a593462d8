package com.obdenix.music.ui.menu

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obdenix.music.db.InternalDatabase
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.Song
import com.obdenix.music.db.entities.SongEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class SongMenuTest {
    @get:Rule val rule = createComposeRule()

    private val database = MusicDatabase(
        Room.databaseBuilder(ApplicationProvider.getApplicationContext(), InternalDatabase::class.java, "song.db")
            .allowMainThreadQueries().build(),
    )

    @After
    fun close() = database.close()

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
}
