package com.obdenix.music.utils;

/**
 * The streaming service a playlist share link points at.
 */
public enum PlaylistLinkSource { SPOTIFY, APPLE_MUSIC }
