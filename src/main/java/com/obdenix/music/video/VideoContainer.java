/*
 * Names the two container formats for video streams, WebM and MP4.
 */
package com.obdenix.music.video;

public enum VideoContainer {
    WEBM,
    MP4
}
