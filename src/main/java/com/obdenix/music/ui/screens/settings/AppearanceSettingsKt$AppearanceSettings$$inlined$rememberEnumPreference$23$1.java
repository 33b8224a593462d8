/*
 * Saves label and result for a collect suspended on flow. invokeSuspend puts the resumed value in
 * result, sets label's sign bit and re-enters collect with this object.
 */
package com.obdenix.music.ui.screens.settings;

import com.obdenix.music.MainActivity$ObdenixApp$$inlined$rememberEnumPreference$3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Resumption state for the suspending collect call of the mapped preference flow.
public final class AppearanceSettingsKt$AppearanceSettings$$inlined$rememberEnumPreference$23$1 extends ContinuationImpl {
    public int label;
    public Object result;
    /**
     * The flow whose collect is re-entered; it is fixed for the lifetime of this object.
     */
    public final MainActivity$ObdenixApp$$inlined$rememberEnumPreference$3 flow;

    public AppearanceSettingsKt$AppearanceSettings$$inlined$rememberEnumPreference$23$1(MainActivity$ObdenixApp$$inlined$rememberEnumPreference$3 flow,
            Continuation continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return flow.collect(null, this);
    }
}
