/*
 * Pairs a display label with a query string; two tiles are equal only when both strings match.
 */
package com.obdenix.music.ui.screens.search;

import androidx.compose.material3.ButtonKt$$ExternalSyntheticOutline0;

public final class GenreTile {

    public final String label;
    public final String query;

    public GenreTile(String label, String query) {
        this.label = label;
        this.query = query;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GenreTile)) {
            return false;
        }
        GenreTile that = (GenreTile) other;
        return this.label.equals(that.label) && this.query.equals(that.query);
    }

    @Override
    public final int hashCode() {
        // Label hash times 31 plus query hash: label "a" with query "b" gives 97*31+98 = 3105; a
        // null field would throw here and in equals.
        return this.query.hashCode() + this.label.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return ButtonKt$$ExternalSyntheticOutline0.m("GenreTile(label=", this.label, ", query=", this.query, ")");
    }
}
