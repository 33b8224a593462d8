package com.obdenix.music.video;

/**
 * The one video session shared by the whole app.
 */
public abstract class GlobalVideoSession {
    /**
     * Callers lock on this object when changing its counters, as onRenderedFirstFrame does.
     */
    public static final VideoSession shared = new VideoSession();
}
