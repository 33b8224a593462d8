/*
 * Categories a playback failure is classified into, with UNKNOWN as the catch-all.
 */
package com.obdenix.music.playback;

public enum PlaybackFailureKind {
   NETWORK_DOWN,
   NETWORK_SLOW,
   STREAM_REJECTED,
   CACHE_MISMATCH,
   SONG_UNAVAILABLE,
   DECODER,
   AUDIO_OUTPUT,
   LOCAL_FILE,
   UNKNOWN;
}
