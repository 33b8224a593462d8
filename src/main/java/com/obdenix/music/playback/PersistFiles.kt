/*
 * Provides persistence and playback-error helpers: `write` and `read` store one Java-serialized
 * value per file, and `write` replaces the target by moving a finished temp file over it.
 * `hasBytes` and `pinned` only query a SimpleCache and turn any cache failure into false or null.
 * `classify` walks a throwable's cause chain and maps it to a PlaybackFailureKind, using
 * `networkKind` for socket-level causes. `withResolvedStream` points a DataSpec at a resolved
 * stream URL and attaches StreamChunking when the stream needs range chunks.
 */
package com.obdenix.music.playback

import android.net.Uri
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackException.ERROR_CODE_AUDIO_TRACK_INIT_FAILED
import androidx.media3.common.PlaybackException.ERROR_CODE_AUDIO_TRACK_WRITE_FAILED
import androidx.media3.common.PlaybackException.ERROR_CODE_DECODER_INIT_FAILED
import androidx.media3.common.PlaybackException.ERROR_CODE_DECODING_FAILED
import androidx.media3.common.PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS
import androidx.media3.common.PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND
import androidx.media3.common.PlaybackException.ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE
import androidx.media3.common.PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED
import androidx.media3.common.PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT
import androidx.media3.common.PlaybackException.ERROR_CODE_IO_UNSPECIFIED
import androidx.media3.common.PlaybackException.ERROR_CODE_PARSING_CONTAINER_MALFORMED
import androidx.media3.common.PlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED
import androidx.media3.common.PlaybackException.ERROR_CODE_PARSING_MANIFEST_MALFORMED
import androidx.media3.common.PlaybackException.ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED
import androidx.media3.common.PlaybackException.ERROR_CODE_REMOTE_ERROR
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.cache.CacheKeyFactory
import androidx.media3.datasource.cache.SimpleCache
import com.obdenix.innertubex.extraction.StreamResolveException
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InterruptedIOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.URI
import java.net.UnknownHostException
import java.nio.charset.StandardCharsets
import java.nio.file.AtomicMoveNotSupportedException
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.Locale
import javax.net.ssl.SSLException
import kotlinx.coroutines.TimeoutCancellationException

internal object PersistFiles {

    fun isGoogleVideoUrl(url: String): Boolean =
        runCatching { URI(url) }
            .getOrNull()
            ?.takeIf { uri -> uri.host != null && uri.scheme.equals("https", ignoreCase = true) }
            ?.host
            ?.lowercase(Locale.ROOT)
            ?.let { host -> host == "googlevideo.com" || host.endsWith(".googlevideo.com") } == true

    @Throws(IOException::class)
    fun <T> write(
        file: File,
        value: T,
        durable: Boolean,
    ) {
        val parent =
            file.absoluteFile.parentFile ?: throw IOException("no folder for $file")
        // isDirectory is checked again after mkdirs fails, because another thread may have created
        // the folder in between.
        if (!parent.isDirectory && !parent.mkdirs() && !parent.isDirectory) {
            throw IOException("cannot create $parent")
        }
        // The temp file is made in the target's own folder so the move below stays on one file
        // system and can replace the file atomically.
        val temp = File.createTempFile("${file.name}.", ".tmp", parent)
        try {
            FileOutputStream(temp).use { output ->
                val objectOutput = ObjectOutputStream(output.buffered())
                objectOutput.writeObject(value)
                objectOutput.flush()
                // Sync comes after flush so the buffered serialized bytes have reached the
                // descriptor before it is synced.
                if (durable) {
                    // Syncing to disk is best effort.
                    try {
                        output.fd.sync()
                    } catch (ignored: IOException) {
                    }
                }
                // Closing the object stream closes the whole chain; the later close from `use`
                // then acts on an already closed stream.
                objectOutput.close()
            }
            try {
                Files.move(
                    temp.toPath(),
                    file.toPath(),
                    StandardCopyOption.ATOMIC_MOVE,
                    StandardCopyOption.REPLACE_EXISTING,
                )
            } catch (notSupported: AtomicMoveNotSupportedException) {
                // Without atomic move support, rename is tried first, then a plain replacing move;
                // readers may briefly see a partial state here.
                if (!temp.renameTo(file)) {
                    Files.move(
                        temp.toPath(),
                        file.toPath(),
                        StandardCopyOption.REPLACE_EXISTING,
                    )
                }
            }
        } catch (e: Throwable) {
            // Any failure, including an Error, removes the temp file and rethrows, so a failed
            // write leaves no temp file behind.
            temp.delete()
            throw e
        }
    }

    /**
     * Separates "no file" from "file present but unreadable", so callers can tell a first run from
     * a corrupt file.
     */
    sealed interface ReadResult<out T> {
        data object Missing : ReadResult<Nothing>

        data class Ok<T>(
            val value: T,
        ) : ReadResult<T>

        data class Broken(
            val cause: Throwable,
        ) : ReadResult<Nothing>
    }

    /**
     * `cast` runs inside the try, so a cast that throws yields Broken rather than escaping.
     */
    fun <T> read(file: File, cast: (Any?) -> T): ReadResult<T> {
        // Directories and absent paths both count as Missing.
        if (!file.isFile) return ReadResult.Missing
        return try {
            FileInputStream(file).use { input ->
                ObjectInputStream(input.buffered()).use { objectInput ->
                    ReadResult.Ok(cast(objectInput.readObject()))
                }
            }
        } catch (e: Exception) {
            ReadResult.Broken(e)
        } catch (e: StackOverflowError) {
            ReadResult.Broken(e)
        }
    }

    /**
     * True when the cache holds at least one span under the key videoId; a throwing cache counts
     * as no bytes.
     */
    fun hasBytes(cache: SimpleCache, videoId: String): Boolean =
        runCatching { cache.getCachedSpans(videoId).isNotEmpty() }.getOrDefault(false)

    fun pinned(cache: SimpleCache, videoId: String): String? =
        runCatching {
            val metadata = cache.getContentMetadata(videoId)
            // Only a ByteArray entry is decoded as UTF-8; a missing entry or any other type gives
            // null.
            when (val bytes = metadata.get("auralys_file", null as ByteArray?)) {
                is ByteArray ->
                    String(bytes, StandardCharsets.UTF_8)
                else -> null
            }
        }.getOrNull()

    fun signature(itag: Int, url: String): String {
        var lastModified = ""
        var xtags = ""
        var urlItag: Int? = null
        url.substringAfter('?', "").split('&').forEach { parameter ->
            when {
                parameter.startsWith("lmt=") -> lastModified = parameter.substring(4)
                parameter.startsWith("xtags=") -> xtags = parameter.substring(6)
                // A later duplicate parameter overwrites an earlier one; a non-numeric itag sets
                // null, which falls back to the argument.
                parameter.startsWith("itag=") -> urlItag = parameter.substring(5).toIntOrNull()
            }
        }
        val effectiveItag = urlItag ?: itag
        return "$effectiveItag|$lastModified|$xtags"
    }

    fun classify(
        error: Throwable,
        downloadPhase: Boolean,
    ): PlaybackFailureKind {
        // Cause chain, outermost first, capped at 12 entries; only direct self-causes are cut, and
        // the cap bounds longer cycles.
        val chain =
            generateSequence(error) { throwable ->
                throwable.cause?.takeIf { throwable !== it }
            }
                .take(12)
                .toList()
        // A StreamResolveFailure anywhere in the chain decides the kind before every other rule,
        // download phase included.
        chain.filterIsInstance<StreamResolveFailure>().firstOrNull()?.let { resolve ->
            return resolve.kind
        }

        // In the download phase only the top-level error's code is checked; any cause other than
        // audio output counts as LOCAL_FILE.
        if (downloadPhase) {
            val code = (error as? PlaybackException)?.errorCode
            return when (code) {
                ERROR_CODE_AUDIO_TRACK_INIT_FAILED,
                ERROR_CODE_AUDIO_TRACK_WRITE_FAILED,
                -> PlaybackFailureKind.AUDIO_OUTPUT
                else -> PlaybackFailureKind.LOCAL_FILE
            }
        }

        // Collects codes from every PlaybackException in the chain, so a wrapped code still
        // matches the rules below.
        val codes = chain.mapNotNull { (it as? PlaybackException)?.errorCode }
        if (
            codes.any { code ->
                code == ERROR_CODE_AUDIO_TRACK_INIT_FAILED ||
                    code == ERROR_CODE_AUDIO_TRACK_WRITE_FAILED
            }
        ) {
            return PlaybackFailureKind.AUDIO_OUTPUT
        }

        if (codes.any { it == ERROR_CODE_DECODING_FAILED || it == ERROR_CODE_DECODER_INIT_FAILED }) {
            return PlaybackFailureKind.DECODER
        }

        // The first HTTP status in the chain decides: 416 gives CACHE_MISMATCH, 503 gives
        // NETWORK_SLOW, and 400 gives STREAM_REJECTED.
        val http = chain.filterIsInstance<HttpDataSource.InvalidResponseCodeException>().firstOrNull()
        if (http != null) {
            return when (http.responseCode) {
                403, 410, 401, 404 -> PlaybackFailureKind.STREAM_REJECTED
                416 -> PlaybackFailureKind.CACHE_MISMATCH
                in 500..599 -> PlaybackFailureKind.NETWORK_SLOW
                else -> PlaybackFailureKind.STREAM_REJECTED
            }
        }

        val resolve = chain.filterIsInstance<StreamResolveException>().firstOrNull()
        if (resolve != null) {
            return when (resolve.reason) {
                StreamResolveException.Reason.UNPLAYABLE,
                StreamResolveException.Reason.DRM_PROTECTED,
                -> PlaybackFailureKind.STREAM_REJECTED

                StreamResolveException.Reason.LOGIN_REQUIRED,
                StreamResolveException.Reason.PRIVATE_VIDEO,
                StreamResolveException.Reason.INVALID_VIDEO_ID,
                StreamResolveException.Reason.RETRIES_EXHAUSTED,
                -> PlaybackFailureKind.SONG_UNAVAILABLE

                // A transient resolve failure takes the chain's network kind, and NETWORK_SLOW
                // when none is found.
                StreamResolveException.Reason.TRANSIENT -> networkKind(chain)
                    ?: PlaybackFailureKind.NETWORK_SLOW
                else -> PlaybackFailureKind.SONG_UNAVAILABLE
            }
        }

        // Socket-level causes are checked before the file and code rules, so a timeout wrapped in
        // an IO-unspecified code still reads as network.
        networkKind(chain)?.let { return it }
        if (chain.any { it is RangeChunkDataSource.RangeEndedEarlyException }) {
            return PlaybackFailureKind.STREAM_REJECTED
        }
        if (chain.any { it is FileNotFoundException }) {
            return PlaybackFailureKind.CACHE_MISMATCH
        }

        if (codes.any { it == ERROR_CODE_IO_FILE_NOT_FOUND }) {
            return PlaybackFailureKind.CACHE_MISMATCH
        }
        if (codes.any { code ->
                code == ERROR_CODE_PARSING_CONTAINER_MALFORMED ||
                    code == ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED ||
                    code == ERROR_CODE_PARSING_MANIFEST_MALFORMED ||
                    code == ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED
            }
        ) {
            return PlaybackFailureKind.CACHE_MISMATCH
        }
        if (codes.any { it == ERROR_CODE_IO_NETWORK_CONNECTION_FAILED }) {
            return PlaybackFailureKind.NETWORK_DOWN
        }
        if (codes.any { it == ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT }) {
            return PlaybackFailureKind.NETWORK_SLOW
        }
        if (
            codes.any { code ->
                code == ERROR_CODE_IO_BAD_HTTP_STATUS ||
                    code == ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE ||
                    code == ERROR_CODE_REMOTE_ERROR ||
                    code == ERROR_CODE_IO_UNSPECIFIED
            }
        ) {
            return PlaybackFailureKind.STREAM_REJECTED
        }

        return PlaybackFailureKind.UNKNOWN
    }

    /**
     * Branch order matters: ConnectException and NoRouteToHostException are SocketExceptions, and
     * SocketTimeoutException is an InterruptedIOException, so NETWORK_DOWN must be tested first; a
     * chain holding both UnknownHostException and SocketTimeoutException yields NETWORK_DOWN.
     */
    fun networkKind(chain: List<Throwable>): PlaybackFailureKind? =
        when {
            chain.any {
                it is UnknownHostException ||
                    it is ConnectException ||
                    it is NoRouteToHostException
            } ->
                PlaybackFailureKind.NETWORK_DOWN

            chain.any {
                it is SocketTimeoutException ||
                    it is InterruptedIOException
            } ->
                PlaybackFailureKind.NETWORK_SLOW

            chain.any {
                it is SSLException ||
                    it is SocketException
            } -> PlaybackFailureKind.NETWORK_SLOW

            chain.any { it is TimeoutCancellationException } -> PlaybackFailureKind.NETWORK_SLOW
            else -> null
        }

    /**
     * Case-insensitive lookup returning the first value of the first matching key; null if the key
     * is absent or its list is empty.
     */
    fun header(name: String, headers: Map<String, List<String>>): String? =
        headers.entries
            .firstOrNull { (key, _) -> key.equals(name, ignoreCase = true) }
            ?.value
            ?.firstOrNull()

    fun withResolvedStream(
        spec: DataSpec,
        stream: CachedStreamUrl,
    ): DataSpec {
        // Map addition lets the stream's headers override same-named headers from the spec.
        val resolvedHeaders = spec.httpRequestHeaders + stream.requestHeaders
        val resolved =
            spec.buildUpon()
                .setUri(Uri.parse(stream.url))
                .setHttpRequestHeaders(resolvedHeaders)
                .build()
        // Explicit chunking with a positive size uses that size; googlevideo hosts otherwise
        // default to 1_048_576 bytes (1 MiB); any other stream returns the rewritten spec without
        // chunking.
        val chunkBytes =
            when {
                (stream.requireBoundedRange || stream.useRangeChunks) &&
                    stream.rangeChunkSizeBytes > 0L -> stream.rangeChunkSizeBytes
                isGoogleVideoUrl(stream.url) ->
                    stream.rangeChunkSizeBytes
                        .takeIf { it > 0L }
                        ?: 1_048_576L
                else -> null
            } ?: return resolved
        // setCustomData replaces the spec's previous customData with the StreamChunking marker.
        return resolved.buildUpon()
            .setCustomData(StreamChunking(chunkBytes))
            .build()
    }

    /**
     * Uses the spec's explicit key, or else the URI string; both factories use the same rule, so
     * either layer finds entries the other wrote for the same spec.
     */
    @JvmField
    val playerLayerKeys: CacheKeyFactory = CacheKeyFactory { spec ->
        spec.key ?: spec.uri.toString()
    }

    @JvmField
    val downloadLayerKeys: CacheKeyFactory = CacheKeyFactory { spec ->
        spec.key ?: spec.uri.toString()
    }
}
