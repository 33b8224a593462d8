package com.obdenix.music.video;

/**
 * Video codecs, each with the [decoderMime] used to look up its decoder.
 */
public enum VideoCodec {
    VP9("video/x-vnd.on2.vp9"),
    AVC("video/avc"),
    AV1("video/av01"),
    HEVC("video/hevc");

    /**
     * DeviceDecoderSupport matches this against each decoder's supported types, ignoring case.
     */
    public final String decoderMime;

    VideoCodec(String decoderMime) {
        this.decoderMime = decoderMime;
    }
}
