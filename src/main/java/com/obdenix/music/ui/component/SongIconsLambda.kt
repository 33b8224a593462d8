/*
 * Composable row content that emits up to four song status icons in a fixed order: liked,
 * explicit, library, download. Liked, library and download each need their constructor flag;
 * explicit depends only on the song entity's explicit field. Both branches of every check open a
 * keyed replace group and close it, so the same number of groups is always emitted and only the
 * key differs.
 */
package com.obdenix.music.ui.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.media3.exoplayer.offline.Download

import com.obdenix.music.LocalDownloadUtil
import com.obdenix.music.db.entities.Song
import com.obdenix.music.db.entities.SongEntity
import com.obdenix.music.playback.DownloadUtil

internal class SongIconsLambda(
    private val showLiked: Boolean,
    private val song: Song,
    private val showLibrary: Boolean,
    private val showDownload: Boolean,
) : Function3<RowScope, Composer, Int, Unit> {

    override fun invoke(rowScope: RowScope, composer: Composer, changed: Int) {
        val gapComposer = composer as GapComposer
        // Emission is skipped only when shouldExecute returns false. Its second argument is false
        // just when bit 4 is set and bit 0 is clear, so changed 16 gives false while 17 and 0 give
        // true.
        if (gapComposer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
            if (showLiked && song.song.liked) {
                gapComposer.startReplaceGroup(1081294938)
                Icon.Favorite(6, gapComposer)
                gapComposer.end(false)
            } else {
                gapComposer.startReplaceGroup(1081332417)
                gapComposer.end(false)
            }
            val songEntity: SongEntity = song.song
            if (songEntity.explicit) {
                gapComposer.startReplaceGroup(1081366362)
                Icon.Explicit(6, gapComposer)
                gapComposer.end(false)
            } else {
                gapComposer.startReplaceGroup(1081403841)
                gapComposer.end(false)
            }
            if (showLibrary && songEntity.inLibrary != null) {
                gapComposer.startReplaceGroup(1081467515)
                Icon.Library(6, gapComposer)
                gapComposer.end(false)
            } else {
                gapComposer.startReplaceGroup(1081504033)
                gapComposer.end(false)
            }
            if (showDownload) {
                gapComposer.startReplaceGroup(1081540830)
                val downloadUtil = gapComposer.consume(LocalDownloadUtil) as DownloadUtil
                // Collection starts from null, so Icon.Download gets a null state until the flow
                // from getDownload emits for this song id.
                val download: Download? = downloadUtil.getDownload(songEntity.id)
                    .collectAsStateWithLifecycle(null, gapComposer, 48).value
                Icon.Download(download?.state, gapComposer, 48)
                gapComposer.end(false)
            } else {
                gapComposer.startReplaceGroup(1081728225)
                gapComposer.end(false)
            }
        } else {
            gapComposer.skipToGroupEnd()
        }
    }
}
