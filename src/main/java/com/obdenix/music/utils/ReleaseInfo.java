/*
 * Holds one release: tag, version name, description, release date as text, and a raw ArrayList of
 * assets. All five fields take part in equals, hashCode and toString, in declaration order. The
 * assets list is held by reference, so changing it later changes this object's equality and hash.
 */
package com.obdenix.music.utils;

import java.util.ArrayList;

public final class ReleaseInfo {
    public final String tagName;
    public final String versionName;
    public final String description;
    public final String releaseDate;
    /**
     * This is a raw type, so the compiler checks no element type. Equality relies on each
     * element's own equals.
     */
    public final ArrayList assets;

    /**
     * Every argument must be non-null for equals and hashCode to work, since both call methods on
     * each field.
     */
    public ReleaseInfo(String tagName, String versionName, String description, String releaseDate, ArrayList assets) {
        this.tagName = tagName;
        this.versionName = versionName;
        this.description = description;
        this.releaseDate = releaseDate;
        this.assets = assets;
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ReleaseInfo)) return false;

        ReleaseInfo info = (ReleaseInfo) obj;

        if (!this.tagName.equals(info.tagName)) return false;
        if (!this.versionName.equals(info.versionName)) return false;
        if (!this.description.equals(info.description)) return false;
        // Dates compare as plain strings, so two texts naming the same day in different formats
        // are unequal.
        if (!this.releaseDate.equals(info.releaseDate)) return false;
        return this.assets.equals(info.assets);
    }

    public final int hashCode() {
        int result = this.tagName.hashCode();
        result = result * 31 + this.versionName.hashCode();
        result = result * 31 + this.description.hashCode();
        result = result * 31 + this.releaseDate.hashCode();
        // Folds as result*31 + next. ArrayList hashes element by element, so asset order affects
        // the value.
        return result * 31 + this.assets.hashCode();
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ReleaseInfo(tagName=");
        sb.append(this.tagName);
        sb.append(", versionName=");
        sb.append(this.versionName);
        sb.append(", description=");
        sb.append(this.description);
        sb.append(", releaseDate=");
        sb.append(this.releaseDate);
        sb.append(", assets=");
        sb.append(this.assets);
        sb.append(")");
        return sb.toString();
    }
}
