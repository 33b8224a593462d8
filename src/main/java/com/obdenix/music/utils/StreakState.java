/*
 * Names the four states a streak can be in.
 */
package com.obdenix.music.utils;

public enum StreakState {
    NONE,
    ACTIVE,
    WAITING,
    RECOVERABLE,
}
