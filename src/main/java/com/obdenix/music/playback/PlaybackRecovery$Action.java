/*
 * Kinds of step a recovery decision can ask the player to take.
 */
package com.obdenix.music.playback;

public enum PlaybackRecovery$Action {
    RETRY,
    WAIT_FOR_NETWORK,
    SKIP,
    STOP
}
