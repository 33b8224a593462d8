package com.obdenix.music.video;

/**
 * The app-wide video mode memory, shared by every playback-session controller.
 */
public abstract class GlobalVideoModeMemory {
    /**
     * Created once at class load; every controller writes to this one object.
     */
    public static final VideoModeMemory shared = new VideoModeMemory();
}
