/*
 * Turns a PosterGrade into a cached ToneSpec. spec picks fixed contrast, gamma, toe, white and
 * saturation values for the grade. Under a lock on the shared map, it builds the three channel
 * tables and the saturation factor once per grade. Later calls for the same grade return that same
 * object, and ASLI gets null.
 */
package com.obdenix.music.poster;


import java.util.HashMap;

import kotlin.math.MathKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.ranges.RangesKt;

/**
 * Per-grade tone curves: three 256-entry channel tables scaled to 0..4080 plus a /256
 * saturation factor, built once per grade and cached.
 */
public abstract class PosterTone {

  public static ToneSpec spec(PosterGrade g) {
    g.getClass();
    GradeParams p;
    // ASLI has no tone spec and returns null. The other grades use fixed parameters.
    switch (g) {
      case ASLI:
        return null;
      case HANGAT:
        p = new GradeParams(
            0.2f, new float[] {0.965f, 0.995f, 1.05f}, new float[] {0.016f, 0.012f, 0.014f},
            new float[] {0.995f, 0.972f, 0.918f}, 0.97f);
        break;
      case SEJUK:
        p = new GradeParams(
            0.16f, new float[] {1.045f, 1.0f, 0.965f}, new float[] {0.008f, 0.016f, 0.032f},
            new float[] {0.935f, 0.972f, 0.998f}, 0.93f);
        break;
      case NEON:
        p = new GradeParams(
            0.3f, new float[] {1.0f, 1.035f, 0.975f}, new float[] {0.014f, 0.008f, 0.042f},
            new float[] {0.992f, 0.948f, 0.985f}, 1.06f);
        break;
      case FILM:
        p = new GradeParams(
            0.06f, new float[] {0.985f, 0.99f, 1.025f}, new float[] {0.058f, 0.062f, 0.07f},
            new float[] {0.975f, 0.952f, 0.9f}, 0.86f);
        break;
      default:
        throw new NoWhenBranchMatchedException();
    }
    // Parameters are rebuilt on every call, but tables only when the grade is missing from the
    // cache; the lock keeps two callers from building and storing the same grade at once.
    synchronized (cache) {
      ToneSpec spec = (ToneSpec) cache.get(g);
      if (spec == null) {
        spec = new ToneSpec(
            MathKt.roundToInt(p.sat * 256f),
            channelTable(p, 0),
            channelTable(p, 1),
            channelTable(p, 2));
        cache.put(g, spec);
      }
      return spec;
    }
  }

  /** Channel table: gamma, then a symmetric S-curve of strength contrast, mapped onto toe..white. */
  public static final int[] channelTable(GradeParams p, int ch) {
    int[] t = new int[256];
    for (int i = 0; i < 256; i++) {
      float c = p.contrast;
      float g = p.gamma[ch];
      float toe = p.toe[ch];
      float white = p.white[ch];
      float x = (float) Math.pow(RangesKt.coerceIn(i / 255f, 0f, 1f), (double) g);
      // The curve x^e/(x^e+(1-x)^e) with e=contrast+1 keeps 0, 0.5 and 1 fixed and steepens the
      // midtones; the sum check skips division when it is near zero.
      double e = c + 1f;
      float hi = (float) Math.pow(x, e);
      float sum = (float) Math.pow(1f - x, e) + hi;
      if (!(sum <= 1e-09f)) {
        x = hi / sum;
      }
      float v = toe + x * (white - toe);
      // Output is scaled to 0..4080 and clamped: for HANGAT red at i=255, x=1 and v=0.995, giving
      // 4060; at i=0, v is the toe.
      t[i] = RangesKt.coerceIn(MathKt.roundToInt(v * 4080f), 0, 4080);
    }
    return t;
  }

  public static final HashMap cache = new HashMap();
}
