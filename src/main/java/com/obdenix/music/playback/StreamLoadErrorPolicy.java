/*
 * Load error policy that refuses retries for selected HTTP status codes and otherwise uses the
 * inherited retry delay.
 */
package com.obdenix.music.playback;

import androidx.media3.common.C;
import androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException;
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy.LoadErrorInfo;

import java.util.Iterator;

import kotlin.sequences.SequencesKt;

public final class StreamLoadErrorPolicy extends DefaultLoadErrorHandlingPolicy {
    // Auth and missing-resource HTTP errors anywhere in the cause chain are not retried.
    @Override
    public final long getRetryDelayMsFor(LoadErrorInfo loadErrorInfo) {
        Object cause = loadErrorInfo.exception;
        // Throws NullPointerException before any search if the error object is null.
        cause.getClass();
        // Starts from the error and follows the generator, capped at 12 elements so the walk stays
        // bounded. The first HTTP response-code error found is the one checked.
        Iterator it = SequencesKt.take(SequencesKt.generateSequence(cause, (Object t) -> ((Throwable) t).getCause()), 12).iterator();
        while (true) {
            if (!it.hasNext()) {
                cause = null;
                break;
            }
            cause = (Throwable) it.next();
            if (cause instanceof InvalidResponseCodeException) {
                break;
            }
        }
        InvalidResponseCodeException httpError = cause instanceof InvalidResponseCodeException ? (InvalidResponseCodeException) cause : null;
        Integer responseCode = httpError != null ? Integer.valueOf(httpError.responseCode) : null;
        // Example: a 404 found in the chain returns the no-retry value. A 500, or no HTTP error at
        // all, falls through to the superclass delay.
        if ((responseCode == null || responseCode.intValue() != 401) && ((responseCode == null || responseCode.intValue() != 403) && ((responseCode == null || responseCode.intValue() != 404) && (responseCode == null || responseCode.intValue() != 410)))) {
            return super.getRetryDelayMsFor(loadErrorInfo);
        }
        return C.TIME_UNSET;
    }

    public StreamLoadErrorPolicy() {
        super();
    }
}
