/*
 * Four weights with short values 400, 500, 700 and 900, declared in ascending order.
 */
package com.obdenix.music.utils;

public enum LyricsCardWeight {
    REGULAR((short) 400), MEDIUM((short) 500), BOLD((short) 700), BLACK((short) 900);

    public final short value;

    LyricsCardWeight(short value) {
        this.value = value;
    }
}
