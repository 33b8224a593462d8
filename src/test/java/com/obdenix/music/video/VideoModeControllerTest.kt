/*
 * Drives VideoModeController directly, without UI, against fake media3 players. Each controller is
 * built over AppVideoModeHost with the audio player supplied as a lambda. Its scope dispatches
 * coroutines into a queue rather than running them, so the test decides when background work
 * advances. A test sets controller.inputs and calls reconcile, then either drains the queue until
 * the lookup finishes or installs a FakePlayer as the video player and calls tick to sync it to
 * the audio position. The class rule YouTubeMusicStandInRule is in place for every test.
 */
package com.obdenix.music.video

import com.obdenix.music.YouTubeMusicStandInRule
import android.content.Context
import android.os.Looper
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.test.core.app.ApplicationProvider
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.obdenix.music.version.TrackInfo
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VideoModeControllerTest {
    /**
     * Implements VideoModeSong with a fixed artist list and isEpisode false; toTrackInfo passes
     * id, title, duration and isVideoSong, with false for the last two arguments.
     */
    private class Song(
        override val id: String,
        val title: String,
        override val duration: Int,
        override val isVideoSong: Boolean = false,
    ) : VideoModeSong {
        override val isEpisode = false

        override fun toTrackInfo() = TrackInfo(id, title, listOf("Lumen Vale"), duration, isVideoSong, false, false)
    }

    /** A playing player whose position the test sets; it records seeks and rates. */
    private class FakePlayer(private val mediaId: String, private var positionMs: Long) : SimpleBasePlayer(Looper.getMainLooper()) {
        /**
         * Each handleSeek appends its target here, so a test can assert how many seeks were issued
         * and where to.
         */
        val seeks = mutableListOf<Long>()
        /**
         * Current speed, written by handleSetPlaybackParameters and reported back through
         * getState.
         */
        var rate = 1f

        /**
         * Built afresh on each state query, so it reflects the current positionMs and rate; all
         * commands are available, and playback is ready with playWhenReady true.
         */
        override fun getState(): State = State.Builder()
            .setAvailableCommands(Player.Commands.Builder().addAllCommands().build())
            .setPlaylist(listOf(MediaItemData.Builder(mediaId).setMediaItem(MediaItem.Builder().setMediaId(mediaId).build()).build()))
            .setPlaybackState(Player.STATE_READY)
            .setPlayWhenReady(true, Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST)
            .setContentPositionMs { positionMs }
            .setPlaybackParameters(PlaybackParameters(rate))
            .build()

        /**
         * Moves the position without recording a seek; invalidateState makes SimpleBasePlayer read
         * getState again.
         */
        fun moveTo(ms: Long) {
            positionMs = ms
            invalidateState()
        }

        /**
         * The future completes at once, so the new position is visible immediately.
         */
        override fun handleSeek(mediaItemIndex: Int, positionMs: Long, seekCommand: Int): ListenableFuture<*> {
            seeks += positionMs
            this.positionMs = positionMs
            return Futures.immediateVoidFuture()
        }

        override fun handleSetPlaybackParameters(playbackParameters: PlaybackParameters): ListenableFuture<*> {
            rate = playbackParameters.speed
            return Futures.immediateVoidFuture()
        }

        /**
         * Accepts play and pause requests without changing state, so the player keeps reporting
         * that it is playing.
         */
        override fun handleSetPlayWhenReady(playWhenReady: Boolean): ListenableFuture<*> = Futures.immediateVoidFuture()
    }

    // Coroutines run on the test thread only when the test pumps this queue.
    private val tasks = LinkedBlockingQueue<Runnable>()
    private val scope = CoroutineScope(Executor { tasks.add(it) }.asCoroutineDispatcher())

    /**
     * Builds a fresh controller over the given audio player, with expanded forced to true; the
     * host and the controller share the queued scope.
     */
    private fun controller(audio: Player): VideoModeController {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val host = AppVideoModeHost(context, { audio }, { false }, scope)
        return VideoModeController(host, scope, VideoStreamRepository(DeviceDecoderSupport()), ExoVideoPlayerFactory(context))
            .apply { expanded = { true } }
    }

    /**
     * Returns the status recorded right after reconcile and the status once the lookup job has
     * completed, both read from VideoDiagnostics by song id.
     */
    private fun lookupStatuses(song: Song): List<VideoStatus?> {
        val controller = controller(FakePlayer(song.id, 0))
        controller.inputs = controller.inputs.copy(song = song, enabled = true)
        controller.reconcile()
        val first = VideoDiagnostics.statuses.value[song.id]
        // Runs queued tasks one at a time until the lookup Job completes; poll waits up to 30
        // seconds, and the !! fails the test if no task arrives in that time.
        while (controller.lookup?.isCompleted != true) tasks.poll(30, TimeUnit.SECONDS)!!.run()
        return listOf(first, VideoDiagnostics.statuses.value[song.id])
    }

    @Test
    fun lookupFindsTheCounterpartOrReportsNoMatch() {
        // Example: stLumen0001 is first Checking and then Available, while stLumen0002 ends as
        // NoMatch.
        assertEquals(listOf(VideoStatus.Checking, VideoStatus.Available), lookupStatuses(Song("stLumen0001", "Paper Lanterns", 204)))
        assertEquals(listOf(VideoStatus.Checking, VideoStatus.NoMatch), lookupStatuses(Song("stLumen0002", "Low Tide", 187)))
    }

    @Test
    fun largeDriftIsSeekedAndSmallDriftNudgesTheRate() {
        // The song is itself a video, and the inputs below set storedMode to VIDEO.
        val song = Song("stLumenMv01", "Paper Lanterns (Official Video)", 212, isVideoSong = true)
        val controller = controller(FakePlayer(song.id, 60_000))
        controller.inputs = controller.inputs.copy(song = song, enabled = true, storedMode = VideoMode.VIDEO)
        controller.reconcile()
        val video = FakePlayer(song.id, 62_000)
        // The video player is set directly: an ExoVideoPlayer over a FakePlayer at 62 000 ms,
        // while the audio FakePlayer sits at 60 000 ms.
        controller.player = ExoVideoPlayer(video, controller.events)

        controller.tick() // 2 s ahead of the audio
        assertEquals(listOf(60_000L), video.seeks)
        assertEquals(1f, video.rate)

        // Together with the first tick, this shows that for these positions the seek threshold
        // lies somewhere between 200 ms and 2 000 ms of drift.
        video.moveTo(60_200) // 200 ms ahead: slowed by 7 %, no seek
        controller.tick()
        assertEquals(listOf(60_000L), video.seeks)
        assertEquals(0.93f, video.rate, 0.001f)
    }

    companion object {
        /**
         * A JUnit class rule, set up once before the first test of the class and torn down after
         * the last.
         */
        @get:ClassRule @JvmStatic val standIn = YouTubeMusicStandInRule()
    }
}
