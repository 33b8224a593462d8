/*
 * Holds a single shared instance and declares no other members.
 */
package com.obdenix.music.version;

public final class VersionSwap {
    public static final VersionSwap INSTANCE = new VersionSwap();
}
