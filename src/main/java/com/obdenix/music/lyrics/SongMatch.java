package com.obdenix.music.lyrics;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;
import kotlin.text.RegexOption;
import kotlin.text.StringsKt;

/** Does a fetched track actually belong to the song that's playing? */
public abstract class SongMatch {
   /**
    * Any run of characters that are not letters or digits in any script; normalize turns each run
    * into one space.
    */
   public static final Regex notLetters = new Regex("[^\\p{L}\\p{N}]+");
   /**
    * Credit separators: comma, ideographic comma, &, ; and /, or the words and, feat, feat., ft,
    * ft. and x (any case). The words only split when surrounded by spaces.
    */
   public static final Regex artistSeparators = new Regex("[,、&;/]| and | feat\\.? | ft\\.? | x ", RegexOption.IGNORE_CASE);

   public SongMatch() {
   }

   /** True when the text has no letter beyond U+024F, i.e. only Latin letters. */
   public static boolean isLatin(String s) {
      for(int i = 0; i < s.length(); ++i) {
         char c = s.charAt(i);
         // U+024F ends Latin Extended-B. Digits, punctuation and symbols never make text
         // non-Latin, so empty text counts as Latin.
         if (Character.isLetter(c) && c > '\u024f') {
            return false;
         }
      }

      return true;
   }

   /** The lowercased a-z letters of a text that contains non-Latin letters.
    *  Empty for purely Latin text. */
   public static String latinLetters(String s) {
      if (isLatin(s)) {
         return "";
      } else {
         String lower = s.toLowerCase(Locale.ROOT);
         StringBuilder destination = new StringBuilder();

         for(int index = 0; index < lower.length(); ++index) {
            char element = lower.charAt(index);
            // '{' follows 'z', so only a-z is kept; for example "BTS 방탄소년단" gives "bts".
            if ('a' <= element && element < '{') {
               destination.append(element);
            }
         }

         return destination.toString();
      }
   }

   public static String normalize(String text) {
      String lower = text.toLowerCase(Locale.ROOT);
      String replaced = notLetters.replace(lower, " ");
      // Trimming drops the spaces left by leading or trailing punctuation, e.g. "Don't Stop!"
      // becomes "don t stop".
      return StringsKt.trim(replaced).toString();
   }

   /** The queried artist matches when its normalized form contains, or is contained in, one of the
    *  result's credits. Artists in different scripts, or blank ones, are not compared and count as
    *  a match. Non-Latin artists also match on equal a-z letters of a credit. */
   public static boolean sameArtist(String queried, String result) {
      // A null or blank query, a blank result, or a script mismatch falls through to the final
      // true.
      if (queried != null && !StringsKt.isBlank(queried) && !StringsKt.isBlank(result)
            && isLatin(queried) == isLatin(result)) {
         String needle = normalize(queried);
         // An artist made only of punctuation normalizes to empty and counts as a match.
         if (needle.length() != 0) {
            List<String> parts = artistSeparators.split(result, 0);
            ArrayList<String> normalized = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
            for (String part : parts) {
               normalized.add(normalize(part));
            }

            ArrayList<String> credits = new ArrayList<>();
            for (String credit : normalized) {
               if (credit.length() > 0) {
                  credits.add(credit);
               }
            }

            // A result with no non-empty credits counts as a match.
            if (!credits.isEmpty()) {
               for (String credit : credits) {
                  // Containment works either way, so "weeknd" matches the credit "the weeknd".
                  if (StringsKt.contains(needle, credit, false) || StringsKt.contains(credit, needle, false)) {
                     return true;
                  }
               }

               // Fall back to comparing the a-z letters of each credit
               String latin = latinLetters(queried);
               // Latin queries give "" here and never reach this fallback. Raw, unnormalized parts
               // are compared, and an empty part cannot equal a name of two or more letters.
               if (latin.length() >= 2) {
                  List<String> latinParts = artistSeparators.split(result, 0);
                  if (!latinParts.isEmpty()) {
                     for (String part : latinParts) {
                        if (latinLetters(part).equals(latin)) {
                           return true;
                        }
                     }
                     return false;
                  }
               }

               return false;
            }
         }
      }

      // Any case that was not compared counts as a match.
      return true;
   }

   /** Does the fetched lyrics actually belong to the queried song
    *  ({@code queried} = what's playing, {@code result} = what the provider returned).
    *  Titles match when either normalized title contains the other; titles that are blank, empty
    *  after normalizing or in different scripts are not compared. The artists must match too. */
   public static boolean sameSong(String queried, String queriedArtist, String result, String resultArtist) {
      boolean titleOk;
      if (queried != null && !StringsKt.isBlank(queried)) {
         titleOk = true;
         String qn = normalize(queried);
         String rn = normalize(result);
         // Titles made only of punctuation are not compared.
         if (qn.length() == 0 || rn.length() == 0) {
            titleOk = true;
         } else if (isLatin(queried) != isLatin(result)) {
            titleOk = true;
         } else if (!StringsKt.contains(qn, rn, false) && !StringsKt.contains(rn, qn, false)) {
            titleOk = false;
         } else {
            titleOk = true;
         }
      } else {
         titleOk = true;
      }
      boolean match;
      // The artist is only checked once the title passes; a null or blank queried artist still
      // matches.
      if (titleOk) {
         match = sameArtist(queriedArtist, resultArtist);
      } else {
         match = false;
      }

      return match;
   }
}
