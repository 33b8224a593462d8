/*
 * Two playback modes: audio only, or with video shown.
 */
package com.obdenix.music.video;

public enum VideoMode {
    AUDIO, VIDEO;
}
