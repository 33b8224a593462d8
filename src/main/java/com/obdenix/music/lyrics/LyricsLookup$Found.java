/*
 * Case of the lyrics lookup result that carries the resolved lyrics. Equality, hashing and
 * toString all delegate to the one wrapped value, so two results are equal exactly when their
 * lyrics are equal.
 */
package com.obdenix.music.lyrics;

/** Lyrics were resolved; {@code lyrics} holds them together with the provider that supplied them. */
public final class LyricsLookup$Found implements LyricsLookup {
   public final LyricsWithProvider lyrics;

   public LyricsLookup$Found(LyricsWithProvider lyrics) {
      this.lyrics = lyrics;
   }

   @Override
   public final String toString() {
      return "Found(lyrics=" + this.lyrics + ")";
   }

   @Override
   public final int hashCode() {
      // This reads lyrics directly, so a null lyrics throws here and in equals.
      return this.lyrics.hashCode();
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LyricsLookup$Found)) {
         return false;
      } else {
         LyricsLookup$Found found = (LyricsLookup$Found)other;
         return this.lyrics.equals(found.lyrics);
      }
   }
}
