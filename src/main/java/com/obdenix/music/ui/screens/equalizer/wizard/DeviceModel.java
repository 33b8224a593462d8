/*
 * Value type for a selectable device: id, display name and a flag for whether it comes in several
 * variants, with equality over all three.
 */
package com.obdenix.music.ui.screens.equalizer.wizard;

public final class DeviceModel {

    public final String id;
    public final String name;
    public final boolean hasMultipleVariants;

    public DeviceModel(String id, String name, boolean hasMultipleVariants) {
        this.id = id;
        this.name = name;
        this.hasMultipleVariants = hasMultipleVariants;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeviceModel)) {
            return false;
        }
        DeviceModel that = (DeviceModel) other;
        // A null id or name throws NullPointerException here and in hashCode.
        return this.id.equals(that.id) && this.name.equals(that.name)
                && this.hasMultipleVariants == that.hasMultipleVariants;
    }

    @Override
    public final int hashCode() {
        // 961 is 31 squared, so the name step is shifted twice before the flag is added; for id
        // "a", name "b" and true: (97*31+98)*961+1231 = 2,985,136.
        int result = (this.id.hashCode() * 31 + this.name.hashCode()) * 961;
        return Boolean.hashCode(this.hasMultipleVariants) + result;
    }

    @Override
    public final String toString() {
        // imageUrl is always printed as null; no field backs it.
        return "DeviceModel(id=" + this.id + ", name=" + this.name
                + ", imageUrl=null, hasMultipleVariants=" + this.hasMultipleVariants + ")";
    }
}
