/*
 * Records where a suspended collect on flow stopped: label keeps the step, and result keeps the
 * value it resumes with. invokeSuspend saves that value, flags label and calls collect again with
 * this object as its continuation.
 */
package com.obdenix.music.ui.screens.settings;

import com.obdenix.music.MainActivity$ObdenixApp$$inlined$rememberEnumPreference$3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Resumption state for the suspending collect call of the mapped preference flow.
public final class AppearanceSettingsKt$AppearanceSettings$$inlined$rememberEnumPreference$19$1 extends ContinuationImpl {
    public int label;
    public Object result;
    public final MainActivity$ObdenixApp$$inlined$rememberEnumPreference$3 flow;

    public AppearanceSettingsKt$AppearanceSettings$$inlined$rememberEnumPreference$19$1(MainActivity$ObdenixApp$$inlined$rememberEnumPreference$3 flow,
            Continuation continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only the sign bit, so label 1 becomes 0x80000001 and the low bits are kept.
        label |= 0x80000000;
        return flow.collect(null, this);
    }
}
