/*
 * Holds three optional color values, accent, top and bottom; any may be null.
 */
package com.obdenix.music.playback

internal class ArtColors(
  val accent: Int?,
  val top: Int?,
  val bottom: Int?
)
