/*
 * The categories of failure that a SyncException carries in its kind field.
 */
package com.obdenix.music.sync;

/**
 * What went wrong, classified.
 */
public enum SyncErrorKind {
    BAD_CODE,
    CONNECT_FAILED,
    CLOSED_BY_PC,
    TIMEOUT,
    VERSION,
    PC_ERROR,
    PROTOCOL,
    LOCAL,
    NETWORK,
    PHONE_DECLINED
}
