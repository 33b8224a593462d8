/*
 * Immutable value describing how the widget is laid out: which parts to show (cover, progress,
 * time, like and skip controls), a text scale and a streak day count. equals, hashCode and
 * toString all cover the same seven fields, so two inputs compare equal exactly when every field
 * matches, and equal inputs hash alike.
 */
package com.obdenix.music.widget;

// Render-relevant widget layout configuration.
public final class WidgetLayoutInput {
    public final boolean showCover;
    public final boolean showProgress;
    public final boolean showTime;
    public final boolean showLike;
    public final boolean showSkip;
    public final float textScale;
    public final int streakDays;

    public WidgetLayoutInput(boolean showCover, boolean showProgress, boolean showTime, boolean showLike, boolean showSkip, float textScale, int streakDays) {
      this.showCover = showCover;
      this.showProgress = showProgress;
      this.showTime = showTime;
      this.showLike = showLike;
      this.showSkip = showSkip;
      this.textScale = textScale;
      this.streakDays = streakDays;
    }

    @Override
    public final boolean equals(Object other) {
      if (this == other) {
        return true;
      }
      if (!(other instanceof WidgetLayoutInput)) {
        return false;
      }
      WidgetLayoutInput input = (WidgetLayoutInput) other;
      if (showCover != input.showCover) {
        return false;
      }
      if (showProgress != input.showProgress) {
        return false;
      }
      if (showTime != input.showTime) {
        return false;
      }
      if (showLike != input.showLike) {
        return false;
      }
      if (showSkip != input.showSkip) {
        return false;
      }
      // Float.compare rather than == makes NaN scales equal to each other and tells 0.0 from -0.0,
      // which matches how Float.hashCode treats them.
      if (Float.compare(textScale, input.textScale) != 0) {
        return false;
      }
      return streakDays == input.streakDays;
    }

    @Override
    public final int hashCode() {
      // Hash chain with multiplier 31 over the fields in declaration order, so swapping the values
      // of two flags generally changes the hash.
      int flagsHash = ((((Boolean.hashCode(showCover) * 31 + Boolean.hashCode(showProgress)) * 31
              + Boolean.hashCode(showTime)) * 31 + Boolean.hashCode(showLike)) * 31 + Boolean.hashCode(showSkip)) * 31;
      int scaleHash = (Float.hashCode(textScale) + flagsHash) * 31;
      return Integer.hashCode(streakDays) + scaleHash;
    }

    @Override
    public final String toString() {
      StringBuilder builder = new StringBuilder("WidgetLayoutInput(showCover=");
      builder.append(showCover);
      builder.append(", showProgress=");
      builder.append(showProgress);
      builder.append(", showTime=");
      builder.append(showTime).append(", showLike=").append(showLike).append(", showSkip=");
      // Produces text such as WidgetLayoutInput(showCover=true, showProgress=false, ...,
      // textScale=1.0, streakDays=3).
      return builder.append(showSkip).append(", textScale=").append(textScale)
              .append(", streakDays=").append(streakDays).append(")").toString();
    }
  }
