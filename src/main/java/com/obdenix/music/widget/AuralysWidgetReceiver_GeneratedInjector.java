package com.obdenix.music.widget;

/**
 * Declares no members; implementers gain no methods from it.
 */
public interface AuralysWidgetReceiver_GeneratedInjector {
}
