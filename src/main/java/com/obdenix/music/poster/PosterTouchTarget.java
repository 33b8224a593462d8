/*
 * Closed set of things a poster gesture can hit. Photo and None are singletons, while Sticker,
 * StickerHandle and Card carry an index. Equality goes by class and index, so Sticker(2) equals
 * another Sticker(2) but never StickerHandle(2) or Card(2). This lets targets be compared directly
 * or used as hash keys.
 */
package com.obdenix.music.poster;

/** The tappable thing this gesture acts on. */
public interface PosterTouchTarget {

  /**
   * Photo target; equals also accepts any other Photo instance, and hashCode is a fixed constant
   * that matches it.
   */
  final class Photo implements PosterTouchTarget {
    public static final Photo INSTANCE = new Photo();

    @Override
    public final boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      return o instanceof Photo;
    }

    @Override
    public final int hashCode() {
      return -724381677;
    }

    @Override
    public final String toString() {
      return "Photo";
    }
  }

  final class Sticker implements PosterTouchTarget {
    /**
     * Sticker position as given; no range check is made here.
     */
    public final int index;

    public Sticker(int index) {
      this.index = index;
    }

    @Override
    public final boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof Sticker)) {
        return false;
      }
      return index == ((Sticker) o).index;
    }

    @Override
    public final int hashCode() {
      return Integer.hashCode(index);
    }

    @Override
    public final String toString() {
      return "Sticker(index=" + index + ")";
    }
  }

  final class StickerHandle implements PosterTouchTarget {
    /**
     * Kept as a separate class from Sticker, so a handle touch and a sticker touch with the same
     * index never compare equal.
     */
    public final int index;

    public StickerHandle(int index) {
      this.index = index;
    }

    @Override
    public final boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof StickerHandle)) {
        return false;
      }
      return index == ((StickerHandle) o).index;
    }

    @Override
    public final int hashCode() {
      return Integer.hashCode(index);
    }

    @Override
    public final String toString() {
      return "StickerHandle(index=" + index + ")";
    }
  }

  final class Card implements PosterTouchTarget {
    /**
     * Card position as given; equality and hashCode depend on it alone.
     */
    public final int index;

    public Card(int index) {
      this.index = index;
    }

    @Override
    public final boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof Card)) {
        return false;
      }
      return index == ((Card) o).index;
    }

    @Override
    public final int hashCode() {
      return Integer.hashCode(index);
    }

    @Override
    public final String toString() {
      return "Card(index=" + index + ")";
    }
  }

  /**
   * Target for a gesture that hit nothing; like Photo, it compares by class and has a constant
   * hashCode.
   */
  final class None implements PosterTouchTarget {
    public static final None INSTANCE = new None();

    @Override
    public final boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      return o instanceof None;
    }

    @Override
    public final int hashCode() {
      return -1685988041;
    }

    @Override
    public final String toString() {
      return "None";
    }
  }
}
