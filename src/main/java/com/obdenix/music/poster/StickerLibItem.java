/*
 * Pairs a sticker key with its thumbnail bitmap, both stored unchecked as given.
 */
package com.obdenix.music.poster;

import android.graphics.Bitmap;

public final class StickerLibItem {
  public final String key;
  public final Bitmap thumb;

  public StickerLibItem(String key, Bitmap thumb) {
    this.key = key;
    this.thumb = thumb;
  }
}
