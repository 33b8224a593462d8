/*
 * Holds wire constants that both sides of the sync must share.
 */
package com.obdenix.music.sync;

import kotlin.text.Charsets;

/**
 * Wire constants shared by both roles.
 */
public abstract class SyncProtocol {
    // Prefix of the associated data for authenticated frames.
    public static final byte[] AAD_PREFIX;


    static {
        // US-ASCII bytes of the literal; both sides must use the same bytes for authenticated
        // frames to match.
        byte[] bytes = "auralys-sync-v1".getBytes(Charsets.US_ASCII);
        bytes.getClass();
        AAD_PREFIX = bytes;
    }
}
