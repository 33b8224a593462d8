/*
 * Groups the status types: four fixed statuses as shared constants, and Failed as a factory
 * building a new instance on each call.
 */
package com.obdenix.music.video;

/** Per-song video status. */
public interface VideoStatus {
    VideoStatus Unknown = VideoStatus$Unknown.INSTANCE;
    VideoStatus Checking = VideoStatus$Checking.INSTANCE;
    VideoStatus Available = VideoStatus$Available.INSTANCE;
    VideoStatus NoMatch = VideoStatus$NoMatch.INSTANCE;

    static VideoStatus Failed(final VideoFailureKind kind, final boolean retrying) {
        return new VideoStatus$Failed(kind, retrying);
    }
}
