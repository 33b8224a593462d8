package com.obdenix.music.video;

import com.obdenix.music.sync.SyncEngine;

/**
 * The app-wide video mode memory, shared by every playback-session controller.
 */
public abstract class GlobalVideoModeMemory {
    /**
     * Created once at class load; every controller writes to this one object.
     */
    public static final SyncEngine shared = new SyncEngine((byte) 15);
}
