/*
 * Load error policy that refuses retries for selected HTTP status codes and otherwise uses the
 * inherited retry delay.
 */
package com.obdenix.music.playback;

import androidx.media3.datasource.HttpDataSource$InvalidResponseCodeException;
import androidx.media3.extractor.text.CueDecoder;

import com.obdenix.music.sync.SyncModelsKt$$ExternalSyntheticLambda0;

import java.util.Iterator;

import kotlin.sequences.SequencesKt;

import okio.PriorityQueue;

public final class StreamLoadErrorPolicy extends CueDecoder {
    // Auth and missing-resource HTTP errors anywhere in the cause chain are not retried.
    @Override
    public final long getRetryDelayMsFor(PriorityQueue priorityQueue) {
        Object cause = priorityQueue.array;
        // Throws NullPointerException before any search if the error object is null.
        cause.getClass();
        // Starts from the error and follows the generator, capped at 12 elements so the walk stays
        // bounded. The first HTTP response-code error found is the one checked.
        Iterator it = SequencesKt.take(SequencesKt.generateSequence(cause, new SyncModelsKt$$ExternalSyntheticLambda0((byte) 3)), 12).iterator();
        while (true) {
            if (!it.hasNext()) {
                cause = null;
                break;
            }
            cause = (Throwable) it.next();
            if (cause instanceof HttpDataSource$InvalidResponseCodeException) {
                break;
            }
        }
        HttpDataSource$InvalidResponseCodeException httpError = cause instanceof HttpDataSource$InvalidResponseCodeException ? (HttpDataSource$InvalidResponseCodeException) cause : null;
        Integer responseCode = httpError != null ? Integer.valueOf(httpError.responseCode) : null;
        // Example: a 404 found in the chain returns the no-retry value. A 500, or no HTTP error at
        // all, falls through to the superclass delay.
        if ((responseCode == null || responseCode.intValue() != 401) && ((responseCode == null || responseCode.intValue() != 403) && ((responseCode == null || responseCode.intValue() != 404) && (responseCode == null || responseCode.intValue() != 410)))) {
            return super.getRetryDelayMsFor(priorityQueue);
        }
        // This value equals Long.MIN_VALUE + 1.
        return -9223372036854775807L;
    }

    public StreamLoadErrorPolicy(byte b) {
        super(b);
    }
}
