/*
 * Classifies whether this device can decode a video mime type at a given size, caching one answer
 * per mime and size. kind lists the platform's regular codecs, keeps decoders that accept the mime
 * and size, turns each into a DecoderCandidate carrying its hardware flag, and lets
 * VideoBackoff.kindOf choose NONE, SOFTWARE or HARDWARE.
 */
package com.obdenix.music.video;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps `MediaCodecList` to the pure [DecoderCandidate] shape [VideoBackoff] reasons over; the
 * decisions live in [VideoBackoff].
 */
public final class DeviceDecoderSupport {
    /**
     * Keyed by strings such as "video/avc/1920/1080"; get and put are separate calls, so two
     * threads missing the same key at once may each run the probe.
     */
    public final Map cache = Collections.synchronizedMap(new HashMap());

    /**
     * The best decoder classification for [mime] at [width]x[height] on this device. Memoized per
     * mime and size; a failed probe is remembered as [DecoderKind.NONE].
     */
    public final DecoderKind kind(final int width, final int height, final String mime) {
        final Map map = this.cache;
        final String key = new StringBuilder(mime).append("/").append(width).append("/").append(height).toString();
        Object cached = map.get(key);
        if (cached == null) {
            DecoderKind result;
            try {
                // Argument 0 asks for the regular codec list rather than every codec.
                final MediaCodecInfo[] codecInfos = new MediaCodecList(0).getCodecInfos();
                final ArrayList<MediaCodecInfo> supporting = new ArrayList<>();
                for (MediaCodecInfo info : codecInfos) {
                    if (info.isEncoder()) {
                        continue;
                    }
                    for (String type : info.getSupportedTypes()) {
                        if (type.equalsIgnoreCase(mime)) {
                            boolean fits;
                            try {
                                final MediaCodecInfo.VideoCapabilities capabilities =
                                        info.getCapabilitiesForType(mime).getVideoCapabilities();
                                // The size is only checked when both dimensions are known
                                fits = capabilities == null || width <= 0 || height <= 0
                                        || capabilities.isSizeSupported(width, height);
                            } catch (Throwable e) {
                                // A decoder whose capabilities throw counts as not fitting, and
                                // the other decoders are still checked.
                                fits = false;
                            }
                            if (fits) {
                                supporting.add(info);
                            }
                            // Stopping at the first matching type means a decoder that lists the
                            // mime twice is added once.
                            break;
                        }
                    }
                }

                final ArrayList<DecoderCandidate> candidates = new ArrayList<>(supporting.size());
                for (MediaCodecInfo info : supporting) {
                    // isHardwareAccelerated exists only from API 29; older devices report null,
                    // the unknown case for kindOf.
                    candidates.add(new DecoderCandidate(info.getName(),
                            Build.VERSION.SDK_INT >= 29 ? Boolean.valueOf(info.isHardwareAccelerated()) : null));
                }
                result = VideoBackoff.kindOf(candidates);
            } catch (Throwable e) {
                // A failure of the whole probe gives NONE, which is cached like a real answer and
                // not probed again for this key.
                result = DecoderKind.NONE;
            }

            cached = result;
            map.put(key, result);
        }

        return (DecoderKind) cached;
    }
}
