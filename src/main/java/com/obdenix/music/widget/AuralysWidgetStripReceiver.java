package com.obdenix.music.widget;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Strip variant of {@link AuralysWidgetReceiver}.
 */
@AndroidEntryPoint
public final class AuralysWidgetStripReceiver extends AuralysWidgetReceiver {
}
