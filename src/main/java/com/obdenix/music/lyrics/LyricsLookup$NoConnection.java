/*
 * Singleton case of the lyrics lookup result for a fetch that could not reach the network.
 * Equality is by type alone, so any instance equals INSTANCE.
 */
package com.obdenix.music.lyrics;

/** The lookup could not reach the network. */
public final class LyricsLookup$NoConnection implements LyricsLookup {
   public static final LyricsLookup$NoConnection INSTANCE = new LyricsLookup$NoConnection();

   @Override
   public final String toString() {
      return "NoConnection";
   }

   @Override
   public final int hashCode() {
      // The hash is fixed, which keeps it consistent with type-only equality.
      return -1942646414;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         return other instanceof LyricsLookup$NoConnection;
      }
   }
}
