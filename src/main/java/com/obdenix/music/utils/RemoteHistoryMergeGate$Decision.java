package com.obdenix.music.utils;

/**
 * Outcome of the remote history merge eligibility check: run now, or the reason to skip.
 */
public enum RemoteHistoryMergeGate$Decision { RUN, SKIP_SIGNED_OUT, SKIP_PAUSED, SKIP_SWITCH_OFF, SKIP_DATA_SAVER, SKIP_OFFLINE, SKIP_TOO_SOON }
