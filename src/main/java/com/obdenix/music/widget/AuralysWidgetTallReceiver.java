package com.obdenix.music.widget;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Tall variant of {@link AuralysWidgetReceiver}.
 */
@AndroidEntryPoint
public final class AuralysWidgetTallReceiver extends AuralysWidgetReceiver {
}
