/*
 * Bundles several no-argument callbacks behind one Function0, and classId picks which one runs.
 * The callbacks update a time picker selection, unregister a saved-state provider, forward a
 * screen to a two-argument callback, start playback of a playlist, and toggle playback or queue
 * songs. Constructor arguments are kept in flag, first and second, and each branch casts them back
 * to the types it needs. A classId that does not match the stored values fails at those casts.
 */
package androidx.compose.material3

import androidx.media3.exoplayer.ExoPlayerImpl
import androidx.savedstate.SavedStateRegistry

import coil3.util.UtilsKt

import com.obdenix.music.db.entities.Song
import com.obdenix.music.playback.PlayerConnection
import com.obdenix.music.playback.queues.ListQueue
import com.obdenix.music.playback.queues.YouTubeQueue
import com.obdenix.music.ui.screens.Screens
import com.obdenix.music.viewmodels.CommunityPlaylistItem

// One class for several captured lambdas; classId picks the body to run.
public class TimePickerKtExternalSyntheticLambda40(
    @JvmField val flag: Boolean,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val classId: Byte
) : Function0<Any?> {

    /**
     * The Int selection is stored as a Boolean: any non-zero value becomes true, and branch 0
     * turns it back into 1, so only selections 0 and 1 survive the round trip.
     */
    public constructor(selection: Int, state: TimePickerState, function: Function0<*>) :
        this(selection != 0, state, function, 0)

    /**
     * Arguments are reordered here: enabled goes to flag, the callback to first and the screen to
     * second, with classId fixed at 2.
     */
    public constructor(function: Function2<*, *, *>, screens: Screens, enabled: Boolean) :
        this(enabled, function, screens, 2)

    override fun invoke(): Any? {
        when (classId.toInt()) {
            0 -> {
                val selection = if (flag) 1 else 0
                val state = first as TimePickerState
                val function = second as Function0<*>
                // The setter is called only when the value actually changes; the callback runs
                // either way.
                if (selection != state.getSelection_yecRtBI()) {
                    state.setSelection_6_8s6DQ(selection)
                }
                function.invoke()
                return Unit
            }
            1 -> {
                val remove = flag
                val registry = first as SavedStateRegistry
                val key = second as String
                // Removal happens while holding impl.lock; when flag is false the provider map is
                // left untouched.
                if (remove) {
                    val impl = registry.impl
                    synchronized(impl.lock) {
                        (impl.keyToProviders as LinkedHashMap<Any?, Any?>).remove(key)
                    }
                }
                return Unit
            }
            2 -> {
                (first as Function2<Any?, Any?, Any?>).invoke(second, flag)
                return Unit
            }
            3 -> {
                val skip = flag
                val item = first as CommunityPlaylistItem
                val connection = second as PlayerConnection?
                if (!skip) {
                    val playEndpoint = item.playlist.playEndpoint
                    if (playEndpoint != null && connection != null) {
                        val queue = YouTubeQueue(playEndpoint, null, 2, null)
                        connection.playQueue(queue, true, null)
                    }
                }
                return Unit
            }
            else -> {
                val togglePlayback = flag
                val connection = first as PlayerConnection
                val songs = second as List<Song>
                // A true flag toggles play/pause based on whether the player is currently playing.
                // A false flag replaces playback with a list queue of the songs converted to media
                // items.
                if (togglePlayback) {
                    if ((connection.getPlayerSafe() as ExoPlayerImpl).isPlaying()) {
                        (connection.getPlayerSafe() as ExoPlayerImpl).setPlayWhenReady(false)
                    } else {
                        (connection.getPlayerSafe() as ExoPlayerImpl).setPlayWhenReady(true)
                    }
                } else {
                    val list = songs.map { UtilsKt.toMediaItem(it) }
                    val queue = ListQueue("Cache Songs", list, 0, 0L, false, 12, null)
                    connection.playQueue(queue, true, null)
                }
                return Unit
            }
        }
    }
}
