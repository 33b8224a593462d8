/*
 * Two import modes, FULL and INCREMENTAL, carrying no extra data.
 */
package com.obdenix.music.utils;

public enum ImportMode { FULL, INCREMENTAL }
