/*
 * Combines two callbacks chosen by kind: kind 0 finds the position in the item list of the row to
 * scroll to, and the download constructor applies a download action to a list of songs according
 * to mode.
 */
package com.obdenix.music.ui.component

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import androidx.media3.exoplayer.offline.DownloadService
import com.obdenix.music.db.entities.Song
import com.obdenix.music.playback.DownloadUtil

class LyricsDownloadCallback private constructor(
    private val kind: Int,
    private val action: (() -> Unit)?,
    private val list: List<*>,
    private val context: Context?,
    private val util: DownloadUtil?,
    private val mode: Int,
    private val recordsSource: List<LyricsListItem>?,
    private val anchorFor: MutableState<*>?,
    private val anchorLine: MutableIntState?,
) : () -> Any? {
    constructor(
        anchorFor: MutableState<*>,
        lineTimes: List<*>,
        anchorLine: MutableIntState,
        initialLine: Int,
        items: List<LyricsListItem>,
    ) : this(0, null, lineTimes, null, null, initialLine, items, anchorFor, anchorLine)

    /**
     * Here the Byte decides kind, while mode picks the action: 2 removes downloads, 3 runs action,
     * any other value downloads each song.
     */
    constructor(
        mode: Int,
        action: () -> Unit,
        songs: List<Song>,
        context: Context,
        util: DownloadUtil,
        kind: Byte,
    ) : this(kind.toInt(), action, songs, context, util, mode, null, null, null)

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val lines = recordsSource!!
                // The anchor only counts while it belongs to these line timings.
                val target = if (anchorFor!!.value == list) anchorLine!!.intValue else mode
                var index = 0
                val iter = lines.iterator()
                while (iter.hasNext()) {
                    val item = iter.next()
                    val shouldScroll =
                        (item is LyricsListItem.Line && item.index == target) ||
                            (item is LyricsListItem.Indicator && item.afterLineIndex == target)
                    if (shouldScroll) return index
                    index++
                }
                // No match gives 0, the top of the list.
                return 0
            }

            else -> {
                val ctx = context
                when (mode) {
                    2 -> {
                        list.forEach {
                            // Removal is by song id through the download manager; each element
                            // must be a Song or the cast throws.
                            util!!.downloadManager.removeDownload(
                                (it as Song).song.id,
                            )
                        }
                    }

                    3 -> action!!.invoke()

                    else -> {
                        list.forEach { util!!.download(it as Song) }
                    }
                }
                return Unit
            }
        }
    }
}
