package com.obdenix.music.playback

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.TransferListener
import java.io.IOException
import java.util.Locale

/**
 * Reads a request as consecutive ranged pieces of at most `chunkBytes` each. Without a positive
 * `StreamChunking` in `customData` it passes straight through to upstream.
 */
class RangeChunkDataSource(private val upstream: DataSource) : DataSource {

    /**
     * The server closed the body before delivering all the bytes of the requested range.
     * Surfaces the truncation instead of reporting a clean end of input.
     */
    internal class RangeEndedEarlyException(message: String) : IOException(message)

    private var spec: DataSpec? = null
    private var chunkBytes = 0L
    /**
     * `position` is the absolute next byte to read; `remaining` is the bytes still owed, or
     * `LENGTH_UNSET` when unknown.
     */
    private var position = 0L
    private var remaining = C.LENGTH_UNSET.toLong()
    private var pieceOpen = false
    private var pieceLeft = 0L
    private var passThrough = false

    override fun open(dataSpec: DataSpec): Long {
        val chunking = dataSpec.customData as? StreamChunking
        if (chunking == null || chunking.chunkBytes <= 0L) {
            passThrough = true
            return upstream.open(dataSpec)
        }
        passThrough = false
        spec = dataSpec
        chunkBytes = chunking.chunkBytes
        position = dataSpec.position
        remaining = dataSpec.length
        // open the first piece right away so the length can be resolved from its response:
        // `Content-Range`'s `/total` wins, else a first piece shorter than asked bounds the length.
        val firstPiece = openPiece()
        resolveLengthFromFirstPiece(firstPiece)
        return remaining
    }

    private fun resolveLengthFromFirstPiece(firstPiece: Long) {
        val suffix =
            upstream.responseHeaders.entries.firstOrNull { it.key.equals("Content-Range", ignoreCase = true) }
                ?.value?.firstOrNull()?.substringAfterLast('/', "")?.trim()?.toLongOrNull()
        val resolved = when {
            // With `Content-Range: bytes 1000-1999/50000` and position 1000, 49000 bytes remain.
            suffix != null -> (suffix - position).coerceAtLeast(0L)
            // A first piece that is full size or of unknown length says nothing about where the
            // stream ends.
            firstPiece == C.LENGTH_UNSET.toLong() || firstPiece >= chunkBytes ->
                C.LENGTH_UNSET.toLong()

            else ->
                firstPiece
        }
        if (resolved != C.LENGTH_UNSET.toLong()) {
            // Response headers can only shrink a length the caller already gave, never extend it.
            remaining = if (remaining == C.LENGTH_UNSET.toLong()) resolved else minOf(remaining, resolved)
        }
    }

    private fun openPiece(): Long {
        // a piece never asks past the bytes still to read, so a range that starts mid chunk still ends
        // at the requested `length`.
        val want = if (remaining == C.LENGTH_UNSET.toLong()) chunkBytes else minOf(chunkBytes, remaining)
        // `customData` is cleared so the piece request does not carry the chunking marker
        // upstream.
        val spec = checkNotNull(spec).buildUpon().setPosition(position).setLength(want).setCustomData(null).build()
        val got = upstream.open(spec)
        pieceOpen = true
        val responseHeaders = upstream.responseHeaders
        val contentType = PersistFiles.header("Content-Type", responseHeaders)
        if (contentType != null) {
            val type = contentType.trim().lowercase(Locale.ROOT)
            // reject bodies that are text rather than media
            if (type.startsWith("text/") || type.contains("html") || type.contains("json") || type.contains("xml")) {
                throw HttpDataSource.InvalidContentTypeException(contentType, spec)
            }
        }
        // the first byte the server actually sent, from `Content-Range: bytes <start>-<end>/<total>`
        val sentFrom = PersistFiles.header("Content-Range", responseHeaders)?.trim()
            ?.takeIf { it.startsWith("bytes", ignoreCase = true) }
            ?.substring(5)?.trim()
            ?.let { range ->
                val dash = range.indexOf('-')
                (if (dash == -1) "" else range.substring(0, dash)).trim().toLongOrNull()
            }
        // A server that ignores the range and sends from another offset would splice the wrong
        // bytes into the stream.
        if (sentFrom != null && sentFrom != spec.position) {
            throw IOException("asked for byte ${spec.position}, the server sent from byte $sentFrom")
        }
        // When upstream cannot tell the piece length, the piece is assumed to hold the full amount
        // asked.
        pieceLeft = if (got == C.LENGTH_UNSET.toLong()) want else got
        return pieceLeft
    }

    override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int {
        if (readLength == 0) {
            return 0
        }
        if (passThrough) {
            return upstream.read(buffer, offset, readLength)
        }
        while (remaining != 0L) {
            if (!pieceOpen) {
                val got = try {
                    openPiece()
                } catch (e: HttpDataSource.InvalidResponseCodeException) {
                    // a 416 past the end of a range of unknown length is the true end of input;
                    // on a range of known length it still throws.
                    if (e.responseCode == 416 && remaining == C.LENGTH_UNSET.toLong()) return C.RESULT_END_OF_INPUT
                    throw e
                }
                if (got == 0L) {
                    endOrFail()
                    return C.RESULT_END_OF_INPUT
                }
            }
            val ask = if (pieceLeft > 0) minOf(readLength.toLong(), pieceLeft).toInt() else readLength
            val n = upstream.read(buffer, offset, ask)
            if (n == C.RESULT_END_OF_INPUT) {
                val borrowed = pieceLeft > 0
                if (pieceOpen) {
                    pieceOpen = false
                    upstream.close()
                }
                // an end of input while the piece still owes bytes (`pieceLeft > 0`) ends the stream:
                // [endOrFail] throws if the range's length is known, otherwise it is the true end.
                pieceLeft = 0
                if (borrowed) {
                    endOrFail()
                    return C.RESULT_END_OF_INPUT
                }
                // A piece that owed nothing has ended, so the loop opens the next piece.
                continue
            }
            position += n
            if (pieceLeft > 0) pieceLeft -= n
            // only a range of known length counts down
            if (remaining != C.LENGTH_UNSET.toLong()) remaining -= n
            // Closing here means the next read reopens at `position`, one piece further on.
            if (pieceLeft == 0L) {
                // piece done: close it so the next read opens the next piece
                if (pieceOpen) {
                    pieceOpen = false
                    upstream.close()
                }
                pieceLeft = 0
            }
            return n
        }
        // A known length counted down to 0 ends the stream without opening another piece.
        return C.RESULT_END_OF_INPUT
    }

    private fun endOrFail() {
        // an unknown length ends here without a range to verify, so a clean EOF is accepted;
        // a range must have been delivered in full just now, so a EOF here has cut the promised bytes short
        if (remaining != C.LENGTH_UNSET.toLong()) {
            throw RangeEndedEarlyException("range ended early at byte $position")
        }
        remaining = 0L
    }

    override fun getUri(): Uri? {
        // Between pieces upstream may have no URI, so the requested one is used.
        return upstream.uri ?: spec?.uri
    }

    override fun getResponseHeaders(): Map<String, List<String>> {
        return upstream.responseHeaders
    }

    override fun addTransferListener(transferListener: TransferListener) {
        upstream.addTransferListener(transferListener)
    }

    override fun close() {
        // `finally` resets the state even if upstream's close throws, so the next open starts
        // clean.
        try {
            upstream.close()
        } finally {
            pieceOpen = false
            passThrough = false
            spec = null
            pieceLeft = 0
            remaining = C.LENGTH_UNSET.toLong()
        }
    }
}
