package com.obdenix.music.video;

import android.content.Context;
import android.os.Handler;

import androidx.media3.exoplayer.BaseRenderer;
import androidx.media3.exoplayer.ExoPlayerImpl$ComponentListener;
import androidx.media3.exoplayer.RenderersFactory;
import androidx.media3.exoplayer.video.MediaCodecVideoRenderer$Builder;

/**
 * Builds a single video renderer, so the player using this factory gets no audio, text or metadata
 * renderers.
 */
public final class ExoVideoPlayer$$ExternalSyntheticLambda0 implements RenderersFactory {
    public final Context context;

    public ExoVideoPlayer$$ExternalSyntheticLambda0(final Context context) {
        super();
        this.context = context;
    }

    @Override // androidx.media3.exoplayer.RenderersFactory
    public final BaseRenderer[] createRenderers(final Handler handler, final ExoPlayerImpl$ComponentListener listener,
                                  final ExoPlayerImpl$ComponentListener listener1,
                                  final ExoPlayerImpl$ComponentListener listener2,
                                  final ExoPlayerImpl$ComponentListener listener3) {
        final MediaCodecVideoRenderer$Builder builder = new MediaCodecVideoRenderer$Builder(this.context);
        builder.mediaCodecSelector = VideoStages.INSTANCE$1;
        // Up to 5000 ms to join after enabling.
        builder.allowedJoiningTimeMs = 5000;
        // When a decoder fails to initialise, the renderer moves on to the next one the selector
        // offered.
        builder.enableDecoderFallback = true;
        builder.eventHandler = handler;
        builder.eventListener = listener;
        // Dropped frames are reported to the listener once 50 accumulate.
        builder.maxDroppedFramesToNotify = 50;
        return new BaseRenderer[]{builder.build()};
    }
}
