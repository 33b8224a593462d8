package com.obdenix.music.constants

/**
 * The stream quality setting (AudioQualityKey): HIGH plays a song's highest-bitrate audio
 * stream, LOW its smallest, AUTO the highest on an unmetered network and the smallest on a
 * metered one.
 */
enum class AudioQuality { AUTO, HIGH, LOW }
