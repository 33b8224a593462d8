/*
 * Holds the single OkHttpClient supplied when the object is built.
 */
package com.obdenix.music.playback;

import okhttp3.OkHttpClient;

public final class StreamProbe {
    public final OkHttpClient client;

    public StreamProbe(OkHttpClient client) {
        this.client = client;
    }
}
