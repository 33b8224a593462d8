/*
 * Holds fourteen immutable poster-card settings, thirteen floats and the int level, and defines
 * value equality over all of them. equals compares each float with Float.compare, so a NaN field
 * equals NaN and 0.0f differs from -0.0f. This matches the Float.hashCode values that hashCode
 * folds together, so equal styles always hash alike. toString prints every field in declaration
 * order.
 */
package com.obdenix.music.poster;

import org.jetbrains.annotations.NotNull;

/**
 * Visual parameters for a poster card: camera, shape, surface and shadow settings.
 */
public final class CardStyle {
    public final float camera;

    public final float radius;

    public final float thickness;

    public final float opacity;

    public final float frost;

    public final float gloss;

    public final float dof;

    public final float shadowStrength;

    public final float shadowBlur;

    public final float shadowDistance;

    public final float shadowAngle;

    /**
     * Must not be null: hashCode calls shadowTone.hashCode() and would throw on a null value.
     */
    @NotNull
    public final ShadowTone shadowTone;

    public final float rim;

    /**
     * The only int field, compared with == and hashed with Integer.hashCode.
     */
    public final int level;

    /**
     * Stores every argument as given, with no range checks.
     */
    public CardStyle(float camera, float radius, float thickness, float opacity, float frost, float gloss, float dof, float shadowStrength, float shadowBlur, float shadowDistance, float shadowAngle, @NotNull ShadowTone shadowTone, float rim, int level) {
        super();
        this.camera = camera;
        this.radius = radius;
        this.thickness = thickness;
        this.opacity = opacity;
        this.frost = frost;
        this.gloss = gloss;
        this.dof = dof;
        this.shadowStrength = shadowStrength;
        this.shadowBlur = shadowBlur;
        this.shadowDistance = shadowDistance;
        this.shadowAngle = shadowAngle;
        this.shadowTone = shadowTone;
        this.rim = rim;
        this.level = level;
    }

    @Override
    public boolean equals(@org.jetbrains.annotations.Nullable Object other) {
        // An identity shortcut that skips the fourteen field comparisons.
        if (this == other) {
            return true;
        }
        // Also rejects null; because the class is final, instanceof cannot admit a subclass that
        // would break symmetry.
        if (!(other instanceof CardStyle)) {
            return false;
        }
        CardStyle that = (CardStyle) other;
        // Float.compare instead of == keeps equals consistent with Float.hashCode for NaN and
        // signed zero.
        if (Float.compare(this.camera, that.camera) != 0) {
            return false;
        }
        if (Float.compare(this.radius, that.radius) != 0) {
            return false;
        }
        if (Float.compare(this.thickness, that.thickness) != 0) {
            return false;
        }
        if (Float.compare(this.opacity, that.opacity) != 0) {
            return false;
        }
        if (Float.compare(this.frost, that.frost) != 0) {
            return false;
        }
        if (Float.compare(this.gloss, that.gloss) != 0) {
            return false;
        }
        if (Float.compare(this.dof, that.dof) != 0) {
            return false;
        }
        if (Float.compare(this.shadowStrength, that.shadowStrength) != 0) {
            return false;
        }
        if (Float.compare(this.shadowBlur, that.shadowBlur) != 0) {
            return false;
        }
        if (Float.compare(this.shadowDistance, that.shadowDistance) != 0) {
            return false;
        }
        if (Float.compare(this.shadowAngle, that.shadowAngle) != 0) {
            return false;
        }
        // shadowTone is compared by reference.
        if (this.shadowTone != that.shadowTone) {
            return false;
        }
        if (Float.compare(this.rim, that.rim) != 0) {
            return false;
        }
        return this.level == that.level;
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31 in the same order that equals checks them.
        int result = Float.hashCode(this.camera);
        result = 31 * result + Float.hashCode(this.radius);
        result = 31 * result + Float.hashCode(this.thickness);
        result = 31 * result + Float.hashCode(this.opacity);
        result = 31 * result + Float.hashCode(this.frost);
        result = 31 * result + Float.hashCode(this.gloss);
        result = 31 * result + Float.hashCode(this.dof);
        result = 31 * result + Float.hashCode(this.shadowStrength);
        result = 31 * result + Float.hashCode(this.shadowBlur);
        result = 31 * result + Float.hashCode(this.shadowDistance);
        result = 31 * result + Float.hashCode(this.shadowAngle);
        result = 31 * result + this.shadowTone.hashCode();
        result = 31 * result + Float.hashCode(this.rim);
        return 31 * result + Integer.hashCode(this.level);
    }

    @NotNull
    @Override
    public String toString() {
        return "CardStyle(camera=" + this.camera + ", radius=" + this.radius + ", thickness=" + this.thickness + ", opacity=" + this.opacity + ", frost=" + this.frost + ", gloss=" + this.gloss + ", dof=" + this.dof + ", shadowStrength=" + this.shadowStrength + ", shadowBlur=" + this.shadowBlur + ", shadowDistance=" + this.shadowDistance + ", shadowAngle=" + this.shadowAngle + ", shadowTone=" + this.shadowTone + ", rim=" + this.rim + ", level=" + this.level + ")";
    }
}
