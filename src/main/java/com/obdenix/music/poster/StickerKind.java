package com.obdenix.music.poster;

public enum StickerKind {
  /** Built-in bird sticker. */
  BURUNG,

  /** Built-in glint sticker. */
  KILAU,

  /**
   * Any sticker that is neither of the built-in procedural kinds.
   */
  CUSTOM,
}
