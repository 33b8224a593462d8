package com.obdenix.music.video;

/**
 * The testable view of one `MediaCodecInfo` for a mime type.
 * [DeviceDecoderSupport] maps a live `MediaCodecList` into these before deciding; the pure
 * [VideoBackoff.kindOf] reads them here without touching MediaCodec.
 *
 * @param hardwareAccelerated `true`/`false` where the API reports it, `null` where unknown.
 */
public final class DecoderCandidate {
    public final String name;
    /**
     * DeviceDecoderSupport sets this only on SDK 29 and up; below that it is always null.
     */
    public final Boolean hardwareAccelerated;

    public DecoderCandidate(final String name, final Boolean hardwareAccelerated) {
        this.name = name;
        this.hardwareAccelerated = hardwareAccelerated;
    }
}
