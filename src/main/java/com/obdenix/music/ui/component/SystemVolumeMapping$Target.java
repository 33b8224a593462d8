/*
 * Pairs a volume step index with a linear gain trim, as returned by SystemVolumeMapping.target.
 * Equality, hashing and the text form all cover both fields.
 */
package com.obdenix.music.ui.component;

public final class SystemVolumeMapping$Target {
    public final float trim;
    public final int index;

    public SystemVolumeMapping$Target(int index, float trim) {
        this.index = index;
        this.trim = trim;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SystemVolumeMapping$Target)) {
            return false;
        }
        SystemVolumeMapping$Target systemVolumeMapping$Target = (SystemVolumeMapping$Target) obj;
        if (this.index != systemVolumeMapping$Target.index) {
            return false;
        }
        // Float.compare treats NaN as equal to itself and tells 0.0 from -0.0, which keeps equals
        // consistent with Float.hashCode.
        return Float.compare(this.trim, systemVolumeMapping$Target.trim) == 0;
    }

    public final int hashCode() {
        int hash = Integer.hashCode(index) * 31;
        return Float.hashCode(trim) + hash;
    }

    public final String toString() {
        return "Target(index=" + index + ", trim=" + trim + ")";
    }
}
