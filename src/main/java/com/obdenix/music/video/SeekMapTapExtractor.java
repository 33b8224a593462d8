/*
 * Wraps another Extractor and passes every call through to it. Only init differs: the inner
 * extractor is given a Splitter built from the real output and this wrapper instead of the output
 * itself.
 */
package com.obdenix.music.video;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;

import com.google.common.base.Splitter;
import com.obdenix.music.ui.menu.SongMenuKt$$ExternalSyntheticLambda79;

import java.io.EOFException;
import java.io.IOException;

/**
 * Delegates to [inner], wrapping its output so the seek map it produces reaches [onSeekMap].
 */
public final class SeekMapTapExtractor implements Extractor {
    public final Extractor inner;
    public final SongMenuKt$$ExternalSyntheticLambda79 onSeekMap;

    public SeekMapTapExtractor(final Extractor inner, final SongMenuKt$$ExternalSyntheticLambda79 onSeekMap) {
        this.inner = inner;
        this.onSeekMap = onSeekMap;
    }

    @Override
    public final void init(final ExtractorOutput output) {
        // Calling getClass on null throws NullPointerException, so a null output fails here before
        // any wrapping.
        output.getClass();
        final Splitter splitter = new Splitter(output, this, (byte) 20);
        this.inner.init(splitter);
    }

    @Override
    public final boolean sniff(final ExtractorInput input) throws IOException {
        return this.inner.sniff(input);
    }

    @Override
    public final int read(final ExtractorInput input, final PositionHolder seekPosition) throws IOException {
        // Fails fast on a null input or position holder before delegating.
        input.getClass();
        seekPosition.getClass();
        return this.inner.read(input, seekPosition);
    }

    @Override
    public final void seek(final long position, final long timeUs) {
        this.inner.seek(position, timeUs);
    }

    @Override
    public final void release() {
        // Releasing the wrapper releases the inner extractor.
        this.inner.release();
    }

    @Override
    public final Extractor getUnderlyingImplementation() {
        // Returns the inner one's underlying extractor, so callers see past this wrapper.
        return this.inner.getUnderlyingImplementation();
    }
}
