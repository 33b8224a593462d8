package com.obdenix.music.widget;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

/**
 * Base of {@link AuralysWidgetReceiver} and its four size variants: fills the injected manager
 * from the singleton component before the first broadcast is handled.
 */
public abstract class Hilt_AuralysWidgetReceiver extends AppWidgetProvider {
    public volatile boolean injected = false;
    public final Object injectedLock = new Object();

    public void inject(Context context) {
      if (!injected) {
        synchronized (injectedLock) {
          if (!injected) {
            ((AuralysWidgetReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context))
                .injectAuralysWidgetReceiver((AuralysWidgetReceiver) this);
            injected = true;
          }
        }
      }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      inject(context);
      super.onReceive(context, intent);
    }
}
