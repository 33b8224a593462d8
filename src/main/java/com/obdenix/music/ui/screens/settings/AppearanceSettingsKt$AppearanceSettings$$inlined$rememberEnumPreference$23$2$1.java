/*
 * Saves label and result for an emit suspended on collector. Resuming stores the value, sets the
 * sign bit of label and calls emit again with this object as the continuation.
 */
package com.obdenix.music.ui.screens.settings;

import com.obdenix.music.MainActivity$ObdenixApp$$inlined$rememberEnumPreference$3$2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Resumption state for the suspending emit call of the mapping collector.
public final class AppearanceSettingsKt$AppearanceSettings$$inlined$rememberEnumPreference$23$2$1
        extends ContinuationImpl {
    public int label;
    public Object result;
    /**
     * The collector whose emit is called again on each resume.
     */
    public final MainActivity$ObdenixApp$$inlined$rememberEnumPreference$3$2 collector;

    public AppearanceSettingsKt$AppearanceSettings$$inlined$rememberEnumPreference$23$2$1(MainActivity$ObdenixApp$$inlined$rememberEnumPreference$3$2 collector,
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
