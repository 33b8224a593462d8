/*
 * Lists each video failure kind with a short key and the broad family it belongs to: network,
 * video content, or playback path.
 */
package com.obdenix.music.video;

public enum VideoFailureKind {
    OFFLINE("offline", VideoFailureClass.NETWORK),
    TIMEOUT("timeout", VideoFailureClass.NETWORK),
    STALL("stall", VideoFailureClass.NETWORK),
    NO_FORMAT("no_format", VideoFailureClass.VIDEO),
    UNPLAYABLE("unplayable", VideoFailureClass.VIDEO),
    AGE_GEO("age_geo", VideoFailureClass.VIDEO),
    UNSUPPORTED_CODEC("codec", VideoFailureClass.VIDEO),
    BOT_CHECK("bot_check", VideoFailureClass.PATH),
    FORBIDDEN("forbidden", VideoFailureClass.PATH),
    ATTESTATION("attestation", VideoFailureClass.PATH),
    SABR_PROTOCOL("sabr", VideoFailureClass.PATH),
    DECODER("decoder", VideoFailureClass.PATH),
    UNKNOWN("unknown", VideoFailureClass.PATH);

    /**
     * Short text form of the kind; CounterpartLookupFailed appends it to its exception message.
     */
    public final String key;
    /**
     * DECODER and UNKNOWN are grouped with PATH, not VIDEO.
     */
    public final VideoFailureClass family;

    VideoFailureKind(final String key, final VideoFailureClass family) {
        this.key = key;
        this.family = family;
    }
}
