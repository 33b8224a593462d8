package com.obdenix.music.lyrics;

/**
 * What a lyrics fetch produced: lyrics that were found, a confirmed miss (NotFound),
 * or a fetch that could not reach the network (NoConnection).
 */
public interface LyricsLookup {
}
