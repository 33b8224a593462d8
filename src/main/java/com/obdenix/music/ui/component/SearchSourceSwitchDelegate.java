/*
 * Restart callback that re-invokes one of two composables with the captured arguments. Kind 0
 * calls MenuKt.SearchSourceSwitch with the options, selected index, callback and modifier. Kind 1
 * calls SettingsHubKt.SettingsShelf with the options, callback and modifier. In both cases the
 * composer's int argument is only null-checked.
 */
package com.obdenix.music.ui.component;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Stack;
import androidx.compose.ui.Modifier;

import com.obdenix.music.ui.screens.settings.SettingsHubKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SearchSourceSwitchDelegate implements Function2 {
    // Selects which lambda body invoke runs.
    public final byte kind;
    public final List options;
    public final int selectedIndex;
    public final Function1 onSelect;
    public final Modifier modifier;

    /**
     * The trailing int is unused; on re-invocation kind 0 always passes the fixed flags 3073
     * through updateChangedFlags.
     */
    public SearchSourceSwitchDelegate(List options, int selectedIndex, Function1 onSelect, Modifier modifier, int i) {
        this.kind = 0;
        this.options = options;
        this.selectedIndex = selectedIndex;
        this.onSelect = onSelect;
        this.modifier = modifier;
    }

    /**
     * In this form selectedIndex holds the caller's changed flags, not an index; invoke ORs in 1
     * before passing them to SettingsShelf.
     */
    public SearchSourceSwitchDelegate(List options, Function1 onSelect, Modifier modifier, int i) {
        this.kind = 1;
        this.options = options;
        this.onSelect = onSelect;
        this.modifier = modifier;
        this.selectedIndex = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (b) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                MenuKt.SearchSourceSwitch(this.options, this.selectedIndex, this.onSelect, this.modifier, composer, Stack.updateChangedFlags(3073));
                return unit;

            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                SettingsHubKt.SettingsShelf(this.options, this.onSelect, this.modifier, composer2, Stack.updateChangedFlags(1 | this.selectedIndex));
                return unit;
        }
    }
}
