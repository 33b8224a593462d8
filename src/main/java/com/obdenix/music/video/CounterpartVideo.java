package com.obdenix.music.video;

public final class CounterpartVideo {
    /** videoId of the counterpart video. */
    public final String videoId;
    /** Counterpart's runtime in seconds. */
    public final Integer durationSec;
    /** Offset of the song within the counterpart, in milliseconds. */
    public final Long offsetMs;
    public final boolean official;

    public CounterpartVideo(final String videoId,
                     final Integer durationSec,
                     final Long offsetMs,
                     final boolean official) {
        // Throws NullPointerException right away on a null videoId. The other three values may be
        // null.
        videoId.getClass();

        this.videoId = videoId;
        this.durationSec = durationSec;
        this.offsetMs = offsetMs;
        this.official = official;
    }
}
