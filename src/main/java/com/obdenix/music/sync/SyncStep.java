/*
 * The phases of a sync, in the order they are listed here.
 */
package com.obdenix.music.sync;

/** Sync phase, for the progress text. */
public enum SyncStep {
    CONNECTING,
    HANDSHAKE,
    READING,
    SENDING,
    WAITING_PC,
    BACKUP,
    APPLYING,
    FINISHING
}
