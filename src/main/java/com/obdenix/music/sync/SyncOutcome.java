/*
 * Reports a finished sync: the PC's name, the merge counts, whether the archive was declined, and
 * the backup file of the old library.
 */
package com.obdenix.music.sync;

import java.io.File;

/**
 * Result of a sync: what was added, the PC's device name, whether the archive
 * was declined, and [backupFile], the backup of the old library.
 */
public final class SyncOutcome {
    public final String pcName;
    public final MergeSummary summary;
    public final boolean declined;
    public final File backupFile;
    /** Null on success; PHONE_DECLINED when the archive was declined; else why the sync failed. */
    public final SyncErrorKind error;
    public final String detail;

    public SyncOutcome(String pcName, MergeSummary summary, boolean declined, File backupFile) {
        // Throws NullPointerException on a null pcName; summary and backupFile are not checked.
        pcName.getClass();
        this.pcName = pcName;
        this.summary = summary;
        this.declined = declined;
        this.backupFile = backupFile;
        this.error = declined ? SyncErrorKind.PHONE_DECLINED : null;
        this.detail = null;
    }

    /** A failed sync: no counts, no backup. */
    public SyncOutcome(String pcName, SyncErrorKind error, String detail) {
        pcName.getClass();
        this.pcName = pcName;
        this.summary = null;
        this.declined = false;
        this.backupFile = null;
        this.error = error;
        this.detail = detail;
    }
}
