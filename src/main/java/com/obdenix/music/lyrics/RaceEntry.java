package com.obdenix.music.lyrics;

/** A named fetch entered in a lyrics race. */
public final class RaceEntry {
   /**
    * Both fields are set once in the constructor and never reassigned.
    */
   public final String name;
   public final RaceFetch fetch;

   public RaceEntry(String name, RaceFetch fetch) {
      this.name = name;
      this.fetch = fetch;
   }
}
