package com.obdenix.music.constants

/**
 * The stream quality setting (AudioQualityKey): HIGH plays a song's highest-bitrate audio
 * stream, LOW its smallest, AUTO the smallest on a validated metered network and the highest
 * otherwise.
 */
enum class AudioQuality { AUTO, HIGH, LOW }
