/*
 * Why a recovery decision ended playback instead of retrying or skipping.
 */
package com.obdenix.music.playback;

public enum PlaybackRecovery$StopReason {
    NETWORK,
    UNREACHABLE,
    SONGS_FAILING,
    SONG_FAILED,
    AUDIO_OUTPUT
}
