/*
 * Builds a PNG file name from a fixed prefix and the current local time, formatted as
 * yyyyMMdd-HHmmss.
 */
package com.obdenix.music.poster;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class PosterSave {

  public static final SimpleDateFormat stamp = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US);

  public static String defaultFileName() {
    return "Auralys-Poster-" + stamp.format(new Date()) + ".png";
  }

}
