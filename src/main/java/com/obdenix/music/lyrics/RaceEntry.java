package com.obdenix.music.lyrics;

/** A named fetch entered in a lyrics race. */
public final class RaceEntry {
   /**
    * Both fields are set once in the constructor and never reassigned.
    */
   public final String name;
   public final LyricsHelper$ask$3 fetch;

   public RaceEntry(String name, LyricsHelper$ask$3 fetch) {
      this.name = name;
      this.fetch = fetch;
   }
}
