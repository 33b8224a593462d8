/*
 * Click handlers for a sort header's menu that act on the shared menuExpanded state. Kind 0 flips
 * it, reading the current value through MenuKt.SortHeader$lambda_1, and every other kind sets it
 * to false.
 */
package com.obdenix.music.ui.component;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SortHeaderKt$SortHeader$1$2$1 implements Function0 {
    // Selects which lambda body invoke runs.
    public final byte kind;
    public final MutableState $menuExpanded$delegate;

    /**
     * The byte picks the handler; 1 and any value other than 0 behave the same, both closing the
     * menu.
     */
    public SortHeaderKt$SortHeader$1$2$1(MutableState mutableState, byte b) {
        this.kind = b;
        this.$menuExpanded$delegate = mutableState;
    }

    @Override
    public final Object invoke() {
        byte b = this.kind;
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.$menuExpanded$delegate;
        switch (b) {
            case 0:
                mutableState.setValue(Boolean.valueOf(!MenuKt.SortHeader$lambda_1(mutableState)));
                return unit;

            case 1:
                mutableState.setValue(Boolean.FALSE);
                return unit;

            default:
                mutableState.setValue(Boolean.FALSE);
                return unit;
        }
    }
}
