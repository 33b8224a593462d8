/*
 * Sends one SABR streaming request and passes the response to sabrHandleResponse. The caller keeps
 * the session state in mutable Ref holders and passes them in. Anything the handler updates in
 * them, such as counters, buffered ranges, the playback cookie or the streaming URL, is therefore
 * visible to the caller's next request. The request number is read and advanced in its shared
 * holder while the URL is built, before anything is sent. The response is handled inside Ktor's
 * execute block, so the handler reads the body while the connection is still open.
 */
package com.obdenix.innertubex.sabr

import io.ktor.client.HttpClient
import io.ktor.client.request.header
import io.ktor.client.request.preparePost
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.URLBuilder
import io.ktor.http.contentType
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope

/**
 * Because it is private and inline, its body is expanded at each call site, and it returns
 * whatever sabrHandleResponse returns. currentRequestNumber reaches the handler unchanged, while
 * the requestNumber holder has already been advanced by one when the handler runs.
 */
private suspend inline fun HttpClient.sabrRetryResponse(
    stream: SabrMediaStream,
    streamingUrl: Ref.ObjectRef<String>,
    requestNumber: Ref.IntRef,
    request: ByteArray,
    lastResponseStatus: Ref.ObjectRef<Int?>,
    lastResponseContentType: Ref.ObjectRef<String?>,
    lastResponseBytes: Ref.LongRef,
    consecutiveTransientFailures: Ref.IntRef,
    transientRetryCount: Ref.IntRef,
    lastSequenceNumber: Ref.ObjectRef<SabrSequenceNumber?>,
    requestsWithoutProgress: Ref.IntRef,
    firstBufferedSegment: Ref.ObjectRef<SabrSequenceRange?>,
    bufferedRanges: Ref.ObjectRef<Map<SabrMediaContext, SabrSequenceRange?>>,
    protectionPending: Ref.BooleanRef,
    omittedAllowancePending: Ref.BooleanRef,
    protectionRetryCount: Ref.IntRef,
    protectionRetryLimit: Ref.ObjectRef<Int?>,
    omittedProtectionPendingCount: Ref.IntRef,
    playbackCookie: Ref.ObjectRef<ByteArray?>,
    contexts: Map<SabrMediaContext, *>,
    activeContextTypes: Set<SabrMediaContextType>,
    targetAudioReadaheadMs: Ref.LongRef,
    minAudioReadaheadMs: Ref.LongRef,
    maxTimeSinceLastRequestMs: Ref.LongRef,
    backoffTimeMs: Ref.LongRef,
    cumulativeMediaBytes: Ref.LongRef,
    cumulativeSegmentCount: Ref.IntRef,
    currentRequestNumber: Int,
    requestPlayerTimeMs: Long,
    observedPlaybackPositionMs: Long?,
    ended: Ref.BooleanRef,
    playerTimeMs: Ref.LongRef,
    initialization: Ref.ObjectRef<SegmentBuilder?>,
    initialized: Ref.BooleanRef,
    initSegmentEmitted: Ref.BooleanRef,
    producer: ProducerScope<*>,
    cumulativeStreamBytes: Ref.LongRef,
    seekStartEstablished: Ref.BooleanRef,
    firstSequenceNumber: Ref.ObjectRef<SabrSequenceNumber?>,
    retainedContextBytes: Ref.LongRef,
) = preparePost(
    // Each request carries its own request number in the "rn" query parameter.
    URLBuilder(streamingUrl.element).apply {
        // This is a post-increment: if the holder holds 3, this request is sent with rn=3 and the
        // holder is left at 4 for the next request, even if this request later fails.
        parameters["rn"] = (requestNumber.element++).toString()
    }.buildString()
) {
    // Tags the request with SABR_REQUEST_ATTRIBUTE so that code reading the call's attributes can
    // recognise it as a SABR request.
    attributes.put(SABR_REQUEST_ATTRIBUTE, Unit)
    // The body is a protobuf message and the reply is requested as UMP, while identity encoding
    // asks the server not to compress the body.
    contentType(ContentType.parse("application/x-protobuf"))
    header("Accept", "application/vnd.yt-ump")
    header("Accept-Encoding", "identity")
    // User-Agent is set only when the bootstrap supplies one.
    stream.bootstrap.requestUserAgent?.let { header("User-Agent", it) }
    // Origin and Referer come from the same value, with a trailing slash added to the Referer, so
    // an origin X is sent as Referer X/.
    stream.bootstrap.requestOrigin?.let {
        header("Origin", it)
        header("Referer", "$it/")
    }
    // The request bytes are sent exactly as the caller built them.
    setBody(request)
}.execute { response ->
    sabrHandleResponse(
        response = response,
        lastResponseStatus = lastResponseStatus,
        lastResponseContentType = lastResponseContentType,
        lastResponseBytes = lastResponseBytes,
        consecutiveTransientFailures = consecutiveTransientFailures,
        transientRetryCount = transientRetryCount,
        stream = stream,
        lastSequenceNumber = lastSequenceNumber,
        requestsWithoutProgress = requestsWithoutProgress,
        firstBufferedSegment = firstBufferedSegment,
        bufferedRanges = bufferedRanges,
        protectionPending = protectionPending,
        omittedAllowancePending = omittedAllowancePending,
        protectionRetryCount = protectionRetryCount,
        protectionRetryLimit = protectionRetryLimit,
        omittedProtectionPendingCount = omittedProtectionPendingCount,
        playbackCookie = playbackCookie,
        contexts = contexts,
        activeContextTypes = activeContextTypes,
        targetAudioReadaheadMs = targetAudioReadaheadMs,
        minAudioReadaheadMs = minAudioReadaheadMs,
        maxTimeSinceLastRequestMs = maxTimeSinceLastRequestMs,
        backoffTimeMs = backoffTimeMs,
        cumulativeMediaBytes = cumulativeMediaBytes,
        cumulativeSegmentCount = cumulativeSegmentCount,
        currentRequestNumber = currentRequestNumber,
        requestPlayerTimeMs = requestPlayerTimeMs,
        observedPlaybackPositionMs = observedPlaybackPositionMs,
        ended = ended,
        playerTimeMs = playerTimeMs,
        initialization = initialization,
        initialized = initialized,
        initSegmentEmitted = initSegmentEmitted,
        producer = producer,
        cumulativeStreamBytes = cumulativeStreamBytes,
        seekStartEstablished = seekStartEstablished,
        firstSequenceNumber = firstSequenceNumber,
        streamingUrl = streamingUrl,
        retainedContextBytes = retainedContextBytes,
    )
}
