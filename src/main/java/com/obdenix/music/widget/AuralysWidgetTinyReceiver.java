package com.obdenix.music.widget;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Tiny variant of {@link AuralysWidgetReceiver}.
 */
@AndroidEntryPoint
public final class AuralysWidgetTinyReceiver extends AuralysWidgetReceiver {
}
