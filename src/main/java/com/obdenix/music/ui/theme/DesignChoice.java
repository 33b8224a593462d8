/*
 * Immutable value pairing a UiStyle with a ColorMode, with equality and hashing based on both.
 */
package com.obdenix.music.ui.theme;

public final class DesignChoice {
    public final UiStyle uiStyle;
    public final ColorMode colorMode;

    /**
     * Only uiStyle is null-checked; colorMode is stored as given.
     */
    public DesignChoice(UiStyle uiStyle, ColorMode colorMode) {
        uiStyle.getClass();
        this.uiStyle = uiStyle;
        this.colorMode = colorMode;
    }

    /**
     * Enum fields are compared by identity, which is exact for enum constants.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DesignChoice)) {
            return false;
        }
        DesignChoice designChoice = (DesignChoice) obj;
        return this.uiStyle == designChoice.uiStyle && this.colorMode == designChoice.colorMode;
    }

    /**
     * Combines the two fields in the usual 31-multiplier form, which is consistent with equals.
     */
    public final int hashCode() {
        return this.colorMode.hashCode() + (this.uiStyle.hashCode() * 31);
    }

    public final String toString() {
        return "DesignChoice(uiStyle=" + this.uiStyle + ", colorMode=" + this.colorMode + ")";
    }
}
