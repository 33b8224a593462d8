/*
 * Logs a failed SABR media stream at error level and then rethrows the failure, except that
 * cancellation is rethrown without being logged. The log details add the failure's class name to
 * the stream's base details, plus the kind and HTTP status of the first SabrProtocolException
 * found in the cause chain.
 */
package com.obdenix.innertubex.sabr

import com.obdenix.innertubex.InnerTubeLogEvent
import com.obdenix.innertubex.InnerTubeLogLevel
import java.util.concurrent.CancellationException

private fun SabrMediaStream.logStreamFailure(t: Throwable) {
    // Rethrowing cancellation before logging keeps a cancelled coroutine from being reported as a
    // stream error.
    val cancellation = if (t is CancellationException) t else null
    if (cancellation != null) throw cancellation
    logger.log(
        InnerTubeLogEvent(
            level = InnerTubeLogLevel.ERROR,
            tag = tag,
            message = "SABR $mediaLabel stream failed",
            videoId = bootstrap.videoId,
            details = logDetails(bootstrap, selectedFormat) + buildMap {
                // Anonymous classes have no simple name, so they are logged as "Throwable".
                put("failureType", t::class.simpleName ?: "Throwable")
                // Walk the cause chain, guarding against cycles, to find the protocol error.
                val seen = mutableSetOf<Throwable>()
                var current: Throwable? = t
                var protocolException: SabrProtocolException? = null
                // seen.add returns false for a throwable already visited, which ends the loop on a
                // cyclic cause chain.
                while (current != null && seen.add(current)) {
                    if (current is SabrProtocolException) {
                        protocolException = current
                        break
                    }
                    current = current.cause
                }
                if (protocolException != null) {
                    put("sabrKind", protocolException.kind.name)
                    protocolException.httpStatusCode?.let { put("httpStatus", it.toString()) }
                }
            },
        )
    )
    // Every path ends in a throw, so this function never returns normally.
    throw t
}
