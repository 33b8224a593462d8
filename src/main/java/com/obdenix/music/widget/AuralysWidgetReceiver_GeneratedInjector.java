package com.obdenix.music.widget;

/**
 * Implemented by the singleton component, which fills the receiver's injected manager.
 */
public interface AuralysWidgetReceiver_GeneratedInjector {
    void injectAuralysWidgetReceiver(AuralysWidgetReceiver receiver);
}
