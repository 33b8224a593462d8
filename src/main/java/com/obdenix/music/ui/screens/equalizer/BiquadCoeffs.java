/*
 * Immutable value holder for five double coefficients, compared and hashed field by field so equal
 * sets can be found again or used as map keys.
 */
package com.obdenix.music.ui.screens.equalizer;

public final class BiquadCoeffs {

    public final double b0;
    public final double b1;
    public final double b2;
    public final double a1;
    public final double a2;

    public BiquadCoeffs(double b0, double b1, double b2, double a1, double a2) {
        this.b0 = b0;
        this.b1 = b1;
        this.b2 = b2;
        this.a1 = a1;
        this.a2 = a2;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BiquadCoeffs)) {
            return false;
        }
        BiquadCoeffs that = (BiquadCoeffs) other;
        // Double.compare is used instead of ==, so NaN equals NaN while 0.0 and -0.0 count as
        // different; a set holding NaN still equals itself.
        return Double.compare(this.b0, that.b0) == 0
                && Double.compare(this.b1, that.b1) == 0
                && Double.compare(this.b2, that.b2) == 0
                && Double.compare(this.a1, that.a1) == 0
                && Double.compare(this.a2, that.a2) == 0;
    }

    @Override
    public final int hashCode() {
        // Folds the five hashes in field order, multiplying by 31 between steps with silent int
        // overflow; all zeros hash to 0, while a2 = -0.0 alone gives Integer.MIN_VALUE, in line
        // with equals.
        int result = Double.hashCode(this.b0) * 31;
        result = (result + Double.hashCode(this.b1)) * 31;
        result = (result + Double.hashCode(this.b2)) * 31;
        result = (result + Double.hashCode(this.a1)) * 31;
        return Double.hashCode(this.a2) + result;
    }

    @Override
    public final String toString() {
        return "BiquadCoeffs(b0=" + this.b0 + ", b1=" + this.b1 + ", b2=" + this.b2 + ", a1=" + this.a1
                + ", a2=" + this.a2 + ")";
    }
}
