/*
 * Holds stall-tracking state for one media id: a recovery count, whether the stall came at start,
 * and two escalating step tables in milliseconds.
 */
package com.obdenix.music.playback;

public final class StallWatchdog {
    public String mediaId;
    public final long[] initialStepsMs;
    public final long[] midStepsMs;
    public int recoveries;
    public boolean stallAtStart;
    public long stallSinceMs;
    public long playedSinceRecoveryFromMs;

    public StallWatchdog() {
        StallWatchdogClock clock = StallWatchdogClock.INSTANCE;
        long[] initialSteps = {12000, 20000, 30000};
        this.initialStepsMs = initialSteps;
        long[] midSteps = {20000, 30000, 45000};
        this.midStepsMs = midSteps;
        // -1 marks that no stall time or played-since time is recorded.
        this.stallSinceMs = -1L;
        this.playedSinceRecoveryFromMs = -1L;
    }
}
