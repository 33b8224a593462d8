/*
 * Draws two procedural stickers. The bird is one lazily built path, shared across calls, scaled
 * into the cell and filled with a shared Paint. The glint is handed to GlintSprites with an
 * opacity eased from the given alpha. Because birdPaint is static, drawBird resets it on entry and
 * removes its mask filter when done.
 */
package com.obdenix.music.poster;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.compose.ui.graphics.AndroidCanvas_androidKt;
import androidx.compose.ui.graphics.AndroidPath;
import androidx.compose.ui.graphics.Canvas;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.drawscope.DrawScope;

import com.obdenix.music.MainActivityKt$$ExternalSyntheticLambda6;

import io.ktor.util.Encoder$$ExternalSyntheticBUOutline0;

import kotlin.SynchronizedLazyImpl;
import kotlin.uuid.UuidKt;

/** The shared procedural stickers: bird and glint. */
public abstract class PosterStickerArt {

/** Bird path scaled to half the cell, optionally softened with a blur mask. */
  public static void drawBird(DrawScope draw, float cell, boolean grain) {
    float u = cell / 2f;
    Canvas a = draw.getDrawContext().getCanvas();
    AndroidPath p = (AndroidPath) bird$delegate.getValue();
    if (!(p instanceof AndroidPath)) {
      Encoder$$ExternalSyntheticBUOutline0.m$2("Unable to obtain android.graphics.Path");
      return;
    }
    // Transforms a copy so the cached path stays at unit scale for later calls.
    Path q = new Path(p.internalPath);
    Matrix mtx = new Matrix();
    mtx.setScale(u, u);
    q.transform(mtx);
    Paint fill = birdPaint;
    fill.reset();
    fill.setAntiAlias(true);
    fill.setColor(ColorKt.toArgb_8_81llA(-66118998592323584L));
    if (grain) {
      // Blur radius grows with cell size and is capped at 1.6: cell 400 gives 0.6+0.7=1.3, and
      // cell 800 gives 1.9, clamped to 1.6.
      float blurPx = cell * 0.0015f + 0.7f;
      fill.setMaskFilter(
          PosterBlur.blurMask(blurPx > 1.6f ? 1.6f : blurPx));
    }
    AndroidCanvas_androidKt.getNativeCanvas(a).drawPath(q, fill);
    // Removes the blur so the shared paint carries no mask into later use.
    fill.setMaskFilter(null);
  }

/** Glint sprite at half of `size`, faded in by a smoothstep over `a`. */
  public static void drawGlint_ikp_DcA(
      android.graphics.Canvas canvas,
      GlintSprites sprites,
      float cx,
      float cy,
      float size,
      float hueBase,
      float hueRange,
      long sat,
      float a,
      boolean eFlare) {
    canvas.getClass();
    sprites.getClass();
    // Maps a from 0.35..0.85 onto 0..1, then applies smoothstep: a=0.6 gives tw=0.5, g=0.5 and a
    // drawn alpha of 0.6*0.5=0.3.
    float tw = UuidKt.coerceIn((a - 0.35f) / 0.5f, 0.0f, 1.0f);
    float g = tw * tw * (3.0f - 2.0f * tw);
    sprites.draw_3csKH6Y(
        canvas, cx, cy, size / 2f, hueBase, 1.0f, sat, hueRange, 0.6f * g, eFlare, true);
  }

  public static final SynchronizedLazyImpl bird$delegate = new SynchronizedLazyImpl(new MainActivityKt$$ExternalSyntheticLambda6((byte) 25));

  public static final Paint birdPaint = new Paint(1);
}
