/*
 * Holds the saved step and resume value for an emit suspended on collector. invokeSuspend records
 * the value, flags label and re-enters emit with this object.
 */
package com.obdenix.music.ui.screens.settings;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Resumption state for the suspending emit call of the mapping collector.
public final class AppearanceSettingsKt$AppearanceSettings$$inlined$rememberEnumPreference$5$2$1
        extends ContinuationImpl {
    /**
     * Step counter; invokeSuspend adds the sign bit without touching the low bits, so 2 becomes
     * 0x80000002.
     */
    public int label;
    public Object result;
    public final ThemeScreenKt$ThemeScreen$$inlined$rememberEnumPreference$1$2 collector;

    public AppearanceSettingsKt$AppearanceSettings$$inlined$rememberEnumPreference$5$2$1(ThemeScreenKt$ThemeScreen$$inlined$rememberEnumPreference$1$2 collector,
            Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return collector.emit(null, this);
    }
}
