/*
 * Immutable pair of flags compared by value: two instances are equal when both flags match.
 */
package com.obdenix.music.ui.component;

/** What a screen is allowed to animate. */
public final class LyricsMotionEnv {
    public final boolean blurAllowed;
    public final boolean animate;

    public LyricsMotionEnv(boolean blurAllowed, boolean animate) {
        this.blurAllowed = blurAllowed;
        this.animate = animate;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LyricsMotionEnv)) {
            return false;
        }
        LyricsMotionEnv lyricsMotionEnv = (LyricsMotionEnv) obj;
        if (this.blurAllowed != lyricsMotionEnv.blurAllowed) {
            return false;
        }
        return this.animate == lyricsMotionEnv.animate;
    }

    /**
     * Computes 31 * hash(blurAllowed) + hash(animate). Boolean.hashCode gives 1231 for true and
     * 1237 for false, so blurAllowed true with animate false yields 38161 + 1237 = 39398.
     */
    public final int hashCode() {
        return Boolean.hashCode(this.animate) + (Boolean.hashCode(this.blurAllowed) * 31);
    }

    public final String toString() {
        return "LyricsMotionEnv(blurAllowed=" + this.blurAllowed + ", animate=" + this.animate + ")";
    }
}
