/*
 * Holds the saved step and resume value for a collect suspended on flow. Resuming records the
 * value in result, flags label and calls collect again with this object as the continuation.
 */
package com.obdenix.music.ui.screens.settings;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Resumption state for the suspending collect call of the mapped preference flow.
public final class AppearanceSettingsKt$AppearanceSettings$$inlined$rememberEnumPreference$5$1 extends ContinuationImpl {
    public int label;
    public Object result;
    public final ThemeScreenKt$ThemeScreen$$inlined$rememberEnumPreference$1 flow;

    public AppearanceSettingsKt$AppearanceSettings$$inlined$rememberEnumPreference$5$1(ThemeScreenKt$ThemeScreen$$inlined$rememberEnumPreference$1 flow,
            Continuation continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // result is stored before re-entry, so it is already set when collect runs again.
        this.result = result;
        label |= 0x80000000;
        return flow.collect(null, this);
    }
}
