/*
 * Four lyrics card background styles, carrying no extra data.
 */
package com.obdenix.music.utils;

public enum LyricsCardBackground {
    GLASS, SOLID, BLUR, GRADIENT
}
