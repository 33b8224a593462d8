/*
 * Keeps the step counter and resume value for an emit suspended on collector. invokeSuspend
 * records the value, sets the sign bit of label and calls emit again with this object as the
 * continuation.
 */
package com.obdenix.music.ui.screens.settings;

import com.obdenix.music.ui.screens.search.SearchScreenKt$SearchScreen$$inlined$rememberEnumPreference$1$2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Resumption state for the suspending emit call of the mapping collector.
public final class AppearanceSettingsKt$AppearanceSettings$$inlined$rememberEnumPreference$21$2$1
        extends ContinuationImpl {
    public int label;
    public Object result;
    public final SearchScreenKt$SearchScreen$$inlined$rememberEnumPreference$1$2 collector;

    public AppearanceSettingsKt$AppearanceSettings$$inlined$rememberEnumPreference$21$2$1(SearchScreenKt$SearchScreen$$inlined$rememberEnumPreference$1$2 collector,
            Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        // emit is re-entered with a null value; the value it resumed with is held in result, not
        // in the argument.
        return collector.emit(null, this);
    }
}
