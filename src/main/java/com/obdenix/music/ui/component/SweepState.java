/*
 * Holds mutable state for drawing a line's sweep highlight: an edge brush and shader, a reusable
 * matrix, per-character widths, and the timing and text layout they were prepared for. The
 * constructor starts these caches unset.
 */
package com.obdenix.music.ui.component;

import android.graphics.LinearGradient;
import android.graphics.Matrix;

import androidx.compose.ui.graphics.ShaderBrush;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.text.TextLayoutResult;
import androidx.room.concurrent.FileLock;

public final class SweepState {
    public ShaderBrush edgeBrush;
    public LinearGradient edgeShader;
    public SweepTiming preparedTiming;
    public TextLayoutResult preparedFor;
    public FileLock curve;
    public TextLayoutResult layout;
    public final Matrix edgeMatrix;
    public float[] widths;
    public long edgeInk;
    public float preparedEdge;
    public float edgeWidth;

    public SweepState() {
        float[] srgbPrimaries = ColorSpaces.INSTANCE.getSrgbPrimaries$ui_graphics();
        // Transparent black in the unspecified color space marks that no edge ink has been chosen
        // yet.
        edgeInk = ColorKt.Color(0.0f, 0.0f, 0.0f, 0.0f, ColorSpaces.INSTANCE.getUnspecified$ui_graphics());
        // A real width cannot be negative, so -1 marks it as not yet measured.
        edgeWidth = -1.0f;
        edgeMatrix = new Matrix();
        preparedEdge = -1;
        // An empty array lets readers skip null checks.
        widths = new float[0];
    }
}
