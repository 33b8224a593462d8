/*
 * Answers playhead queries by calling the stored lambdas on every read, so each value is live
 * rather than cached. The change token, events and jumps keep the interface defaults.
 */
package com.obdenix.music.ui.component;

import com.obdenix.music.ui.menu.AlbumMenuKt$$ExternalSyntheticLambda3;
import com.obdenix.music.ui.player.PlayerKt$$ExternalSyntheticLambda15;

import kotlin.jvm.functions.Function0;

/** Adapter for callers that feed the clock from raw lambdas. */
public final class LambdaPlayheadSource implements LyricsPlayheadSource {
    public final PlayerKt$$ExternalSyntheticLambda15 position;
    public final PlayerKt$$ExternalSyntheticLambda15 playing;
    public final Function0 rate;

    public LambdaPlayheadSource(PlayerKt$$ExternalSyntheticLambda15 position, PlayerKt$$ExternalSyntheticLambda15 playing) {
        // Speed comes from a fixed lambda built here, not from the caller.
        AlbumMenuKt$$ExternalSyntheticLambda3 defaultRate = new AlbumMenuKt$$ExternalSyntheticLambda3((byte) 6);
        this.position = position;
        this.playing = playing;
        this.rate = defaultRate;
    }

    @Override
    public final boolean isPlaying() {
        // A null result throws NullPointerException on unboxing.
        return ((Boolean) this.playing.invoke()).booleanValue();
    }

    @Override
    public final long positionMs() {
        // Any Number works; longValue truncates fractional values.
        return ((Number) this.position.invoke()).longValue();
    }

    @Override
    public final float speed() {
        return ((Number) this.rate.invoke()).floatValue();
    }
}
