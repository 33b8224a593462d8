/*
 * Carries the saved step and resume value for an emit suspended on collector. When resumed, it
 * stores the value in result, flags label and re-enters emit with itself as the continuation.
 */
package com.obdenix.music.ui.screens.settings;

import com.obdenix.music.MainActivity$ObdenixApp$$inlined$rememberEnumPreference$3$2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Resumption state for the suspending emit call of the mapping collector.
public final class AppearanceSettingsKt$AppearanceSettings$$inlined$rememberEnumPreference$19$2$1
        extends ContinuationImpl {
    public int label;
    public Object result;
    public final MainActivity$ObdenixApp$$inlined$rememberEnumPreference$3$2 collector;

    public AppearanceSettingsKt$AppearanceSettings$$inlined$rememberEnumPreference$19$2$1(MainActivity$ObdenixApp$$inlined$rememberEnumPreference$3$2 collector,
            Continuation continuation) {
        // Links this object to the caller's continuation, which is resumed when emit finally
        // finishes.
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
