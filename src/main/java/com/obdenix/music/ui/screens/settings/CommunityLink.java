/*
 * Holds no fields: its label, icon and link are fixed constants, so every instance is
 * interchangeable with every other.
 */
package com.obdenix.music.ui.screens.settings;

import androidx.collection.IntIntPair$$ExternalSyntheticOutline0;

import com.auralyst.app.R;

public final class CommunityLink {

    @Override
    public final boolean equals(Object other) {
        // Any two instances are equal, which agrees with hashCode returning one value for all of
        // them.
        return this == other || other instanceof CommunityLink;
    }

    @Override
    public final int hashCode() {
        int result = Integer.hashCode(R.string.credits_license_name) * 31;
        // The trailing constant is the precomputed hash contribution of the fixed url.
        return (Integer.hashCode(R.drawable.info) + result) * 31 - 516194342;
    }

    @Override
    public final String toString() {
        return IntIntPair$$ExternalSyntheticOutline0.m(R.string.credits_license_name, "CommunityLink(labelRes=",
                ", iconRes=", R.drawable.info, ", url=https://www.gnu.org/licenses/gpl-3.0.html)");
    }
}
