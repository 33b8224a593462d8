/*
 * Three reasons a playlist link fails: invalid link, failed fetch, empty.
 */
package com.obdenix.music.utils;

public enum PlaylistLinkException$Reason { INVALID_LINK, FETCH_FAILED, EMPTY }
