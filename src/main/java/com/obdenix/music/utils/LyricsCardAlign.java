/*
 * Three alignment options, LEFT, CENTER and RIGHT, carrying no data.
 */
package com.obdenix.music.utils;

public enum LyricsCardAlign {
    LEFT, CENTER, RIGHT
}
