package com.obdenix.music.widget;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Square variant of {@link AuralysWidgetReceiver}.
 */
@AndroidEntryPoint
public final class AuralysWidgetSquareReceiver extends AuralysWidgetReceiver {
}
