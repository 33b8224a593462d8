/*
 * Immutable settings for one render of the glass panel: output size, inset, corner radius,
 * refraction band and amount, veil colors, and the highlight and glow strengths and widths, each
 * read as a field by the renderer.
 */
package com.obdenix.music.widget;

public final class LiquidGlass$Params {
    public final float glowAlpha;
    public final float glowWidth;
    public final float highlightAlpha;
    public final float highlightWidth;
    public final float inset;
    public final int[] veils;
    public final int height;
    public final float radius;
    public final float refractionAmount;
    public final float refractionHeight;
    public final float saturation;
    public final int width;

    public LiquidGlass$Params(int width, int height, float inset, float radius, float refractionHeight, float refractionAmount, int[] veils, float highlightAlpha, float highlightWidth, float glowAlpha, float glowWidth, int defaultsMask) {
      this.width = width;
      this.height = height;
      this.inset = inset;
      this.radius = radius;
      this.refractionHeight = refractionHeight;
      this.refractionAmount = refractionAmount;
      // Saturation is fixed at 1.5 whatever arguments are passed, so the renderer always takes its
      // saturation boost branch rather than the pass-through one.
      this.saturation = 1.5f;
      this.veils = veils;
      this.highlightAlpha = highlightAlpha;
      this.highlightWidth = highlightWidth;
      this.glowAlpha = glowAlpha;
      this.glowWidth = glowWidth;
    }
  }
