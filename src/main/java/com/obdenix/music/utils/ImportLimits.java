/*
 * Stateless value type with fixed equality, hash and text: every ImportLimits equals every other,
 * and each one reports maxPages 40, maxEntries 2000 and timeoutMs 60000.
 */
package com.obdenix.music.utils;

public final class ImportLimits {

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImportLimits)) {
            return false;
        }

        return true;
    }

    public final int hashCode() {
        // The hash is always the constant 160440, computed as (40*31 + 2000)*31 + 60000.
        int result = Integer.hashCode(40);
        result = result * 31 + 2000;
        return result * 31 + Long.hashCode(60000L);
    }

    public final String toString() {
        return "ImportLimits(maxPages=40, maxEntries=2000, timeoutMs=60000)";
    }

}
