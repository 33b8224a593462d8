/*
 * A one-argument predicate returning a Boolean: the INSTANCE singleton tests for
 * StreamResolveException and INSTANCE_SABR tests for SabrProtocolException.
 */
package com.obdenix.music.video;

import com.obdenix.innertubex.extraction.StreamResolveException;
import com.obdenix.innertubex.sabr.SabrProtocolException;

import kotlin.jvm.functions.Function1;

public final class VideoFailures$describe$$inlined$filterIsInstance$1 implements Function1 {
    public static final VideoFailures$describe$$inlined$filterIsInstance$1
            INSTANCE = new VideoFailures$describe$$inlined$filterIsInstance$1((byte) 0);
    public static final VideoFailures$describe$$inlined$filterIsInstance$1
            INSTANCE_SABR = new VideoFailures$describe$$inlined$filterIsInstance$1((byte) 1);
    public final byte classId;

    public VideoFailures$describe$$inlined$filterIsInstance$1(byte b) {
        this.classId = b;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Only 0 selects the stream check; any other classId falls through to the SABR check, and
        // a null argument yields false for both since instanceof rejects null.
        switch (this.classId) {
            case 0:
                return Boolean.valueOf(obj instanceof StreamResolveException);
            default:
                return Boolean.valueOf(obj instanceof SabrProtocolException);
        }
    }
}
