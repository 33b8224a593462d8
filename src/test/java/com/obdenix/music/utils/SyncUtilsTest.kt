package com.obdenix.music.utils

import androidx.test.core.app.ApplicationProvider
import com.obdenix.innertube.YouTube
import com.obdenix.innertubex.InnerTube
import com.obdenix.music.App
import com.obdenix.music.db.entities.SongEntity
import com.obdenix.music.utils.SyncOperation.LikeSong
import com.obdenix.stubs.YouTubeMusicStandIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SyncUtilsTest {
    private val standIn = YouTubeMusicStandIn.start().also { System.setProperty(InnerTube.BASE_PROPERTY, it.baseUrl) }

    @After
    fun stop() {
        YouTube.cookie = null
        System.clearProperty(InnerTube.BASE_PROPERTY)
        standIn.stop()
    }

    @Test
    fun likesGoToTheAccountInOrderWhenSignedInAndThePullComesAfterThem() = runBlocking(Dispatchers.IO) {
        val app = ApplicationProvider.getApplicationContext<App>()
        val database = app.component.database()
        val syncUtils = app.component.syncUtilsProvider.get() as SyncUtils
        // Liked here only: one like is sent, the other is made while signed out and stays on the phone.
        val sent = SongEntity("stLumen0002", "Low Tide").toggleLike(true)
        val kept = SongEntity("stHarbor002", "Lighthouse Waltz").toggleLike(true)
        database.insert(sent)
        database.insert(kept)

        syncUtils.enqueue(LikeSong(kept))
        YouTube.cookie = "SAPISID=standin"
        syncUtils.enqueue(LikeSong(sent))
        syncUtils.syncLikedSongs()

        assertEquals(listOf("stLumen0002", "stMirae0001"), standIn.likedIds())
        // The account's likes are song.db's now: its own song came in; the one it never heard of lost its like.
        assertEquals(setOf("stLumen0002", "stMirae0001"), database.likedSongs().first().map { it.id }.toSet())
    }
}
