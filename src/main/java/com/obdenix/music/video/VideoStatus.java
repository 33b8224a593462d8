package com.obdenix.music.video;

/** Per-song video status. */
public interface VideoStatus {
}
