/*
 * Builds a renderer set holding one MediaCodec video renderer and no audio, text or metadata
 * renderer, so only the video event handler and listener are wired in.
 */
package com.obdenix.music.video;

import android.content.Context;
import android.os.Handler;

import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.RenderersFactory;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.metadata.MetadataOutput;
import androidx.media3.exoplayer.text.TextOutput;
import androidx.media3.exoplayer.video.MediaCodecVideoRenderer;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

public final class VideoOnlyRenderersFactory implements RenderersFactory {
    public final Context context;

    public VideoOnlyRenderersFactory(final Context context) {
        super();
        this.context = context;
    }

    @Override // androidx.media3.exoplayer.RenderersFactory
    public final Renderer[] createRenderers(final Handler handler, final VideoRendererEventListener listener,
                                  final AudioRendererEventListener audioListener,
                                  final TextOutput textOutput,
                                  final MetadataOutput metadataOutput) {
        final MediaCodecVideoRenderer.Builder builder = new MediaCodecVideoRenderer.Builder(this.context);
        // Decoder choice goes through VideoStages.INSTANCE; with fallback enabled, a decoder that
        // fails to initialise is followed by the next one that selector lists.
        builder.setMediaCodecSelector(VideoStages.INSTANCE);
        // Allows up to 5000 ms for the renderer to catch up when it joins a playback already
        // running.
        builder.setAllowedJoiningTimeMs(5000);
        builder.setEnableDecoderFallback(true);
        builder.setEventHandler(handler);
        builder.setEventListener(listener);
        // The listener hears about dropped frames once 50 have piled up.
        builder.setMaxDroppedFramesToNotify(50);
        return new Renderer[]{builder.build()};
    }
}
