/*
 * An immutable set of seven lens settings, three of them in dp, whose equals, hashCode and
 * toString all compare or print every field in the same order.
 */
package com.obdenix.music.ui.component;


public final class GlassLensRecipe {
    public final float blurDp;
    public final boolean depth;
    public final float dispersion;
    public final float lensAmountDp;
    public final float lensHeightDp;
    public final float saturation;
    public final float veilScale;

    /**
     * The parameters put depth last, while equals, hashCode and toString place it right after
     * lensAmountDp.
     */
    public GlassLensRecipe(float blurDp, float saturation, float lensHeightDp, float lensAmountDp, float dispersion, float veilScale, boolean depth) {
        this.blurDp = blurDp;
        this.saturation = saturation;
        this.lensHeightDp = lensHeightDp;
        this.lensAmountDp = lensAmountDp;
        this.depth = depth;
        this.dispersion = dispersion;
        this.veilScale = veilScale;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof GlassLensRecipe)) {
                return false;
            }
            GlassLensRecipe recipe = (GlassLensRecipe) obj;
            // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, so two
            // recipes can differ here even when == on the fields would say they match.
            if (Float.compare(this.blurDp, recipe.blurDp) != 0 || Float.compare(this.saturation, recipe.saturation) != 0 || Float.compare(this.lensHeightDp, recipe.lensHeightDp) != 0 || Float.compare(this.lensAmountDp, recipe.lensAmountDp) != 0 || this.depth != recipe.depth || Float.compare(this.dispersion, recipe.dispersion) != 0 || Float.compare(this.veilScale, recipe.veilScale) != 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in with a multiply by 31, in the order blurDp, saturation,
        // lensHeightDp, lensAmountDp, depth, dispersion, veilScale. Float.hashCode agrees with
        // Float.compare, so equal recipes always hash alike.
        int hash = Float.hashCode(this.blurDp) * 31;
        hash = (Float.hashCode(this.saturation) + hash) * 31;
        hash = (Float.hashCode(this.lensHeightDp) + hash) * 31;
        // depth is multiplied by 31 twice more before the result, so flipping it alone (1231
        // against 1237) moves the hash by 6 × 961 = 5766, wrapped to int.
        hash = (Boolean.hashCode(this.depth) + (Float.hashCode(this.lensAmountDp) + hash) * 31) * 31;
        hash = (Float.hashCode(this.dispersion) + hash) * 31;
        return Float.hashCode(this.veilScale) + hash;
    }

    @Override
    public final String toString() {
        // The text follows field order, not constructor order, so depth appears before dispersion
        // and veilScale.
        StringBuilder builder = new StringBuilder("GlassLensRecipe(blurDp=").append(this.blurDp).append(", saturation=").append(this.saturation).append(", lensHeightDp=");
        builder.append(this.lensHeightDp).append(", lensAmountDp=").append(this.lensAmountDp).append(", depth=");
        builder.append(this.depth);
        builder.append(", dispersion=");
        builder.append(this.dispersion);
        builder.append(", veilScale=");
        builder.append(this.veilScale);
        builder.append(")");
        return builder.toString();
    }
}
