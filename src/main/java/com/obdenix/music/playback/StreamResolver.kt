package com.obdenix.music.playback

import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.ResolvingDataSource
import com.obdenix.innertube.YouTube
import com.obdenix.innertubex.extraction.PlayerClientDirector
import com.obdenix.music.db.MusicDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

/**
 * Turns a song's DataSpec (its URI and cache key are the video id) into one for the stream
 * YouTube Music gives for it: resolved once per song and kept in [urlCache] until it expires,
 * concurrent requests sharing one extraction through [gate]. The chosen format is written to
 * song.db (FormatEntity). Specs whose URI already has a scheme (files, content) pass unchanged.
 * While [smallStream] says so (the audio quality setting), the smallest audio stream of the
 * answer is played instead of the client's highest-bitrate one.
 */
class StreamResolver(
    private val database: MusicDatabase,
    scope: CoroutineScope,
    val urlCache: SongUrlCache = SongUrlCache(),
    val gate: ExtractionGate = ExtractionGate(scope),
    private val smallStream: () -> Boolean = { false },
) : ResolvingDataSource.Resolver {

    override fun resolveDataSpec(dataSpec: DataSpec): DataSpec {
        if (dataSpec.uri.scheme != null) return dataSpec
        val mediaId = dataSpec.key ?: dataSpec.uri.toString()
        val stream = urlCache[mediaId] ?: resolve(mediaId)
        return PersistFiles.withResolvedStream(dataSpec, stream)
    }

    private fun resolve(mediaId: String): CachedStreamUrl {
        val result = runBlocking { gate.await(mediaId) { YouTube.player(mediaId) } }
            ?: throw StreamResolveFailure(PlaybackFailureKind.NETWORK_SLOW, "no stream for $mediaId in time", null as Throwable?, null)
        val best = result.getOrElse { error ->
            throw StreamResolveFailure(PersistFiles.classify(error, false), "no stream for $mediaId", error, null)
        } as PlayerClientDirector.ResolvedStream
        val smallest = best.response.streamingData?.let { it.adaptiveFormats + it.formats }
            ?.filter { it.isAudio && it.url != null }?.minByOrNull { it.bitrate }
        val resolved = if (best.url != null && smallest != null && smallStream()) best.copy(format = smallest, url = smallest.url) else best
        val url = resolved.url
            ?: throw StreamResolveFailure(PlaybackFailureKind.STREAM_REJECTED, "no progressive stream for $mediaId", null as Throwable?, null)
        val expiresIn = resolved.response.streamingData?.expiresInSeconds ?: 0
        val stream = CachedStreamUrl(
            url = url,
            expiresAtMs = if (expiresIn > 0) System.currentTimeMillis() + expiresIn * 1000L else Long.MAX_VALUE,
        )
        urlCache[mediaId] = stream
        val audioConfig = resolved.response.playerConfig?.audioConfig
        database.query {
            MusicServiceFormatUpsert(
                mediaId, resolved.format, resolved.format.contentLength ?: -1L,
                audioConfig?.loudnessDb ?: resolved.format.loudnessDb, audioConfig?.perceptualLoudnessDb, resolved.response,
            ).invoke(this)
        }
        return stream
    }
}
