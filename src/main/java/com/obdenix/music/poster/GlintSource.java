package com.obdenix.music.poster;

/**
 * Where a [Glint] comes from.
 */
public enum GlintSource {

    PHOTO,

    /**
     * Only PHOTO gets the square-root ranking in Glint.getRank.
     */
    CARD;

    GlintSource() {
    }
}
