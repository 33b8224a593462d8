/*
 * A no-argument function whose result depends on classId: 0 gives back the stored long, and any
 * other value builds a Highlight with a default style made from that long.
 */
package com.obdenix.music.video;

import com.obdenix.music.ui.component.backdrop.highlight.Highlight;
import com.obdenix.music.ui.component.backdrop.highlight.HighlightStyle$Default;

import kotlin.jvm.functions.Function0;

public final class ExoVideoPlayerFactory$$ExternalSyntheticLambda0 implements Function0 {
    public final byte classId;
    public final long value;

    public ExoVideoPlayerFactory$$ExternalSyntheticLambda0(byte b, long j) {
        this.classId = b;
        this.value = j;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                // The long is boxed into a Long on return.
                return this.value;
            default:
                return new Highlight(new HighlightStyle$Default(this.value, 10), 6);
        }
    }
}
