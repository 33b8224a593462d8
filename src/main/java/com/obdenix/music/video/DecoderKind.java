package com.obdenix.music.video;

/**
 * Declared in order from no decoder, through software only, to hardware.
 */
public enum DecoderKind {
    /** No decoder for this codec at this size. */
    NONE,
    /** Only software decoders qualify. */
    SOFTWARE,
    /** At least one hardware-accelerated decoder qualifies. */
    HARDWARE,
}
