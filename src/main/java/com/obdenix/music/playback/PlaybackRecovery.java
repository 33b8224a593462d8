/*
 * Tracks per-song retry counts and a run of consecutive song failures, and turns a failed song
 * into a recovery decision. bump counts attempts for one media id. songFailed forgets that id's
 * count and then chooses to skip or stop, so repeated failures across songs end playback.
 */
package com.obdenix.music.playback;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;

public final class PlaybackRecovery {
    public final HashMap attempts;
    public int fastEndsInARow;
    public int failedSongsInARow;
    public boolean softwareDecoderTried;
    public int unreachableTries;
    public final HashMap prematureEnds;
    public final Function0 clock;
    public final Function0 jitter;
    public String progressMediaId;
    public long progressBaseMs;
    public long unreachableSinceMs;
    public static final long[] UNREACHABLE_BACKOFF_MS = {1000, 3000, 8000, 20000, 45000, 90000};
    public static final long[] REJECTED_BACKOFF_MS = {800, 2000, 4000};
    public static final long[] SLOW_BACKOFF_MS = {1500, 4000, 8000, 15000};

    public PlaybackRecovery() {
        PlaybackRecoveryClock clockSource = PlaybackRecoveryClock.INSTANCE;
        Function0 jitterSource = () -> Double.valueOf(Math.random());
        this.clock = clockSource;
        this.jitter = jitterSource;
        this.attempts = new HashMap();
        // Long.MIN_VALUE and -1 mark the time and progress fields as not yet set.
        this.unreachableSinceMs = Long.MIN_VALUE;
        this.progressBaseMs = -1L;
        this.prematureEnds = new HashMap();
    }

    /**
     * Returns the new attempt count for mediaId: an id with no entry yields 1, then 2, and so on.
     */
    public final int bump(String mediaId) {
        HashMap counts = this.attempts;
        Integer count = (Integer) counts.get(mediaId);
        int intValue = (count != null ? count.intValue() : 0) + 1;
        counts.put(mediaId, Integer.valueOf(intValue));
        return intValue;
    }

    public final PlaybackRecovery$Decision songFailed(String mediaId, boolean canSkip) {
        this.attempts.remove(mediaId);
        int i = this.failedSongsInARow + 1;
        this.failedSongsInARow = i;
        PlaybackRecovery$Action stopAction = PlaybackRecovery$Action.STOP;
        // The run is reset before stopping, so the next failure starts again from 1. With canSkip
        // true, three failures in a row give SKIP, SKIP, then STOP with SONGS_FAILING.
        if (i >= 3) {
            this.failedSongsInARow = 0;
            return new PlaybackRecovery$Decision(stopAction, 0L, true, false, PlaybackRecovery$StopReason.SONGS_FAILING, 0, 442);
        }
        if (canSkip) {
            return new PlaybackRecovery$Decision(PlaybackRecovery$Action.SKIP, 0L, true, false, null, 0, 506);
        }
        // The run also resets when no skip is possible, so an unskippable failure never counts
        // toward SONGS_FAILING.
        this.failedSongsInARow = 0;
        return new PlaybackRecovery$Decision(stopAction, 0L, true, false, PlaybackRecovery$StopReason.SONG_FAILED, 0, 442);
    }
}
