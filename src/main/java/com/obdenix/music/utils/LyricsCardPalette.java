/*
 * Holds two int values, accent and dark, and compares and hashes them by value. Both fields are
 * final primitives, so an instance never changes after construction.
 */
package com.obdenix.music.utils;

public final class LyricsCardPalette {
    public final int accent;
    public final int dark;

    public LyricsCardPalette(int accent, int dark) {
        this.accent = accent;
        this.dark = dark;
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof LyricsCardPalette)) return false;

        LyricsCardPalette palette = (LyricsCardPalette) obj;

        // Both fields must match for equality, and the order of the checks does not change the
        // result.
        if (this.accent != palette.accent) return false;
        return this.dark == palette.dark;
    }

    /**
     * The hash is accent*31 + dark, so (1, 2) gives 33; large values wrap silently under int
     * arithmetic.
     */
    public final int hashCode() {
        int result = Integer.hashCode(this.accent);
        result *= 31;
        return result + Integer.hashCode(this.dark);
    }

    public final String toString() {
        return "LyricsCardPalette(accent=" + this.accent + ", dark=" + this.dark + ")";
    }
}
