/*
 * Checks SongMatch: sameSong needs both the title and the artist to match, loosely enough that a
 * "(Remastered)" suffix, a leading "The" and added co-artists still count. sameArtist compares
 * artists written in another script by their Latin letters. When a comparison is not possible
 * (titles in different scripts, a null artist, an artist with no letters) the answer is true.
 */
package com.obdenix.music.lyrics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SongMatchTest {
   @Test
   public void titleAndArtistMustBothMatch() {
      assertTrue(SongMatch.sameSong("Blinding Lights", "Weeknd", "Blinding Lights (Remastered)", "The Weeknd, Daft Punk"));
      assertFalse(SongMatch.sameSong("Blinding Lights", "The Weeknd", "Save Your Tears", "The Weeknd"));
      assertFalse(SongMatch.sameSong("Blinding Lights", "The Weeknd", "Blinding Lights", "Someone Else"));
   }

   @Test
   public void nonLatinArtistMatchesOnItsLatinLetters() {
      assertTrue(SongMatch.sameArtist("BTS 방탄소년단", "B-T-S 한국"));
      assertFalse(SongMatch.sameArtist("BTS 방탄소년단", "아이유"));
   }

   @Test
   public void scriptMismatchAndBlankAreNotCompared() {
      // The titles are in different scripts, so only the artist decides.
      assertTrue(SongMatch.sameSong("夜に駆ける", "YOASOBI", "Racing Into The Night", "YOASOBI"));
      assertTrue(SongMatch.sameArtist(null, "anyone"));
      assertTrue(SongMatch.sameArtist("!!!", "Someone"));
   }
}
