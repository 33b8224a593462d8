/*
 * Describes one downloadable release file: name, download URL, size, architecture and variant.
 * equals and hashCode compare all five fields, and toString lists them in field order. The strings
 * are used without null checks.
 */
package com.obdenix.music.utils;

public final class ReleaseAsset {
    public final String name;
    public final String downloadUrl;
    public final long size;
    public final String architecture;
    public final String variant;

    /**
     * The constructor takes size first, unlike the field order that equals, hashCode and toString
     * use. The four String arguments can be swapped by mistake without any compile error.
     */
    public ReleaseAsset(long size, String name, String downloadUrl, String architecture, String variant) {
        this.name = name;
        this.downloadUrl = downloadUrl;
        this.size = size;
        this.architecture = architecture;
        this.variant = variant;
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ReleaseAsset)) return false;

        ReleaseAsset asset = (ReleaseAsset) obj;

        // All four strings must be non-null on this side, because each equals call dereferences
        // them. A null field here throws NullPointerException, while a null field on the other
        // side only yields false.
        if (!this.name.equals(asset.name)) return false;
        if (!this.downloadUrl.equals(asset.downloadUrl)) return false;
        if (this.size != asset.size) return false;
        if (!this.architecture.equals(asset.architecture)) return false;
        return this.variant.equals(asset.variant);
    }

    public final int hashCode() {
        int result = this.name.hashCode();
        result = result * 31 + this.downloadUrl.hashCode();
        // Long.hashCode folds the high 32 bits into the low 32: a size of 5 contributes 5, while
        // 2^32 contributes 1.
        result = result * 31 + Long.hashCode(this.size);
        result = result * 31 + this.architecture.hashCode();
        return result * 31 + this.variant.hashCode();
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ReleaseAsset(name=");
        sb.append(this.name);
        sb.append(", downloadUrl=");
        sb.append(this.downloadUrl);
        sb.append(", size=");
        sb.append(this.size);
        sb.append(", architecture=");
        sb.append(this.architecture);
        sb.append(", variant=");
        sb.append(this.variant);
        sb.append(")");
        return sb.toString();
    }
}
