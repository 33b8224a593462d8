package com.obdenix.music.playback;

/**
 * Implemented by the service component; {@link Hilt_MusicService} casts its component to it and
 * fills MusicService's fields from the singleton providers itself, so it declares no members.
 */
public interface MusicService_GeneratedInjector {
}
