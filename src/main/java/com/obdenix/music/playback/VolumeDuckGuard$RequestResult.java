/*
 * Three outcomes a request can report: granted, delayed or failed.
 */
package com.obdenix.music.playback;

public enum VolumeDuckGuard$RequestResult {
    GRANTED,
    DELAYED,
    FAILED
}
