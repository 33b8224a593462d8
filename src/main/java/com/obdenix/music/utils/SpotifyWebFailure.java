package com.obdenix.music.utils;

/**
 * Typed failure from the Spotify web fetch.
 */
public enum SpotifyWebFailure { TIMEOUT, NETWORK, MEMORY, PAGE, UNAVAILABLE }
