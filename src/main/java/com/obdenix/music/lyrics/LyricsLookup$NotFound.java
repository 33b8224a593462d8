/*
 * Singleton case of the lyrics lookup result for a finished lookup with no lyrics. Equality is by
 * type alone, so any instance equals INSTANCE.
 */
package com.obdenix.music.lyrics;

/** The lookup finished without finding lyrics. */
public final class LyricsLookup$NotFound implements LyricsLookup {
   public static final LyricsLookup$NotFound INSTANCE = new LyricsLookup$NotFound();

   @Override
   public final String toString() {
      return "NotFound";
   }

   @Override
   public final int hashCode() {
      // The hash is fixed, which keeps it consistent with type-only equality.
      return -1140498462;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         return other instanceof LyricsLookup$NotFound;
      }
   }
}
