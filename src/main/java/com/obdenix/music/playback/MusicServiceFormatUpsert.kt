/*
 * Builds a FormatEntity from one stream format and its response, then writes it with the
 * database's upsert when invoked with a MusicDatabase. All values are captured at construction, so
 * each run of the same instance writes the same row.
 */
package com.obdenix.music.playback

import com.obdenix.innertubex.models.response.PlayerResponse
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.FormatEntity
import kotlin.Unit
import kotlin.jvm.functions.Function1

/**
 * Upserts the resolved-format row for one video.
 */
internal class MusicServiceFormatUpsert(
    private val videoId: String,
    private val format: PlayerResponse.StreamingData.Format,
    private val contentLength: Long,
    private val loudnessDb: Double?,
    private val perceptualLoudnessDb: Double?,
    private val playbackData: PlayerResponse,
) : Function1<MusicDatabase, Unit> {
    
    override fun invoke(op: MusicDatabase) {

        with(op) {
            // mimeType keeps the text before the first ';'. codecs takes what follows "codecs=",
            // cuts at the next ';', trims, and drops surrounding quotes. So `audio/webm;
            // codecs="opus"` gives "audio/webm" and "opus". Without "codecs=", codecs is empty.
            // playbackUrl is null when the tracking data is missing.
            upsert(
                FormatEntity(
                    id = videoId,
                    itag = format.itag,
                    mimeType = format.mimeType.substringBefore(";"),
                    codecs = format.mimeType.substringAfter("codecs=", "")
                        .substringBefore(";")
                        .trim()
                        .removeSurrounding("\""),
                    bitrate = format.bitrate,
                    sampleRate = format.audioSampleRate,
                    contentLength = contentLength,
                    loudnessDb = loudnessDb,
                    perceptualLoudnessDb = perceptualLoudnessDb,
                    playbackUrl = playbackData.playbackTracking?.videostatsPlaybackUrl?.baseUrl,
                ),
            )
        }
    }
}
