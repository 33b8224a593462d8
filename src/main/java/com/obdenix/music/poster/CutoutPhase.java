package com.obdenix.music.poster;

/**
 * Progress of the subject cutout.
 */
public enum CutoutPhase {

    NONE,

    RUNNING,

    DONE,

    /**
     * FAILED differs from NONE, so a failed cutout can be told apart from one never started.
     */
    FAILED;
}
