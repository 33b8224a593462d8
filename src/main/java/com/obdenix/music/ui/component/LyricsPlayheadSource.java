/*
 * Implementers supply isPlaying, positionMs and speed; changeToken, hasEvents and jumps default to
 * Unit, false and zero.
 */
package com.obdenix.music.ui.component;

import kotlin.Unit;

public interface LyricsPlayheadSource {
    default Object changeToken() {
        return Unit.INSTANCE;
    }

    default boolean hasEvents() {
        return false;
    }

    default int jumps() {
        return 0;
    }

    boolean isPlaying();

    long positionMs();

    float speed();
}
