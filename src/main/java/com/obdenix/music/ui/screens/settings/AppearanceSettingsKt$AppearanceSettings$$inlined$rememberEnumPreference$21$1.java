/*
 * Stores the step counter and resume value for a collect suspended on flow. Resuming writes the
 * value into result, marks label with the sign bit and calls collect again, passing this object
 * back in.
 */
package com.obdenix.music.ui.screens.settings;

import com.obdenix.music.ui.screens.search.SearchScreenKt$SearchScreen$$inlined$rememberEnumPreference$1;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Resumption state for the suspending collect call of the mapped preference flow.
public final class AppearanceSettingsKt$AppearanceSettings$$inlined$rememberEnumPreference$21$1 extends ContinuationImpl {
    public int label;
    public Object result;
    public final SearchScreenKt$SearchScreen$$inlined$rememberEnumPreference$1 flow;

    public AppearanceSettingsKt$AppearanceSettings$$inlined$rememberEnumPreference$21$1(SearchScreenKt$SearchScreen$$inlined$rememberEnumPreference$1 flow,
            Continuation continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        // The collector argument is null on re-entry; only flow's collect, null and this
        // continuation are involved.
        return flow.collect(null, this);
    }
}
