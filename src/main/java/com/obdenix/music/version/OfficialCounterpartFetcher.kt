/*
 * Requests the web-remix next response for a video id and hands its text to the parser. The
 * outcome, which may be null, is wrapped in a Result.
 */
package com.obdenix.music.version

import com.obdenix.innertube.YouTube
import com.obdenix.innertubex.models.YouTubeClient
import io.ktor.client.statement.bodyAsText
import java.util.concurrent.CancellationException

object OfficialCounterpartFetcher {
    suspend fun fetch(videoId: String): Result<OfficialCounterpart?> =
        try {
            val body =
                YouTube.innerTube
                    .next(YouTubeClient.WEB_REMIX, videoId, null, null, null, null, null)
                    .bodyAsText()
            Result.success(OfficialCounterpartParser.parse(body, videoId))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
}
