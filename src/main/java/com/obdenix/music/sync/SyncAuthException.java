/*
 * Signals an authentication failure as a checked security exception, separate from SyncException.
 */
package com.obdenix.music.sync;

import java.security.GeneralSecurityException;

/**
 * Authentication failure.
 */
public final class SyncAuthException extends GeneralSecurityException {
    public SyncAuthException(String message, Throwable cause) {
        super(message, cause);
    }
}
