/*
 * No-argument action that hands the toggle callback the opposite of the captured enabled flag, so
 * each tap asks for the other state.
 */
package com.obdenix.music.ui.screens.settings;

import com.obdenix.music.MainActivity$$ExternalSyntheticLambda51;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PrivacyToggleAction implements Function0 {

    /**
     * Picks a branch in invoke, but all seven branches make the same call.
     */
    public final byte classId;
    public final MainActivity$$ExternalSyntheticLambda51 onToggle;
    /**
     * Fixed when the action is built; if the setting changes without a new action, invoke still
     * flips this old value, so true sends false again.
     */
    public final boolean enabled;

    public PrivacyToggleAction(byte classId, MainActivity$$ExternalSyntheticLambda51 onToggle, boolean enabled) {
        this.classId = classId;
        this.onToggle = onToggle;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke() {
        byte id = this.classId;
        Object unitResult = Unit.INSTANCE;
        boolean checked = this.enabled;
        MainActivity$$ExternalSyntheticLambda51 callback = this.onToggle;
        switch (id) {
            case 0:
                callback.invoke(!checked);
                return unitResult;
            case 1:
                callback.invoke(!checked);
                return unitResult;
            case 2:
                callback.invoke(!checked);
                return unitResult;
            case 3:
                callback.invoke(!checked);
                return unitResult;
            case 4:
                callback.invoke(!checked);
                return unitResult;
            case 5:
                callback.invoke(!checked);
                return unitResult;
            default:
                callback.invoke(!checked);
                return unitResult;
        }
    }
}
