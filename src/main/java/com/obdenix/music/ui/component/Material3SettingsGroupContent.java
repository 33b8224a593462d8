/*
 * Composable callback whose branch is set by the constructor through kind: kind 0 renders a
 * settings item's title slot, and kind 1 re-invokes the whole item row through
 * MenuKt.Material3SettingsItemRow.
 */
package com.obdenix.music.ui.component;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Stack;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class Material3SettingsGroupContent implements Function2 {
    // Selects which lambda body invoke runs.
    public final byte kind;
    public final Material3SettingsItem item;

    public Material3SettingsGroupContent(Material3SettingsItem item) {
        this.kind = 0;
        this.item = item;
    }

    /**
     * The int argument is ignored; it only selects this overload, which sets kind to 1 so invoke
     * re-runs the full row.
     */
    public Material3SettingsGroupContent(Material3SettingsItem item, int i) {
        this.kind = 1;
        this.item = item;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.kind;
        Unit unit = Unit.INSTANCE;
        Material3SettingsItem material3SettingsItem = this.item;
        Composer composer = (Composer) obj;
        Integer integer = (Integer) obj2;
        switch (b) {
            case 0:
                int intValue = integer;
                GapComposer gapComposer = (GapComposer) composer;
                // The first argument is the force bit (bit 0), and the second is true unless the
                // two low flag bits equal 2, meaning the input is unchanged; only when the
                // composer may skip does the title go uncomposed.
                if (gapComposer.shouldExecute(1 & intValue, (intValue & 3) != 2)) {
                    material3SettingsItem.title.invoke(gapComposer, 0);
                } else {
                    gapComposer.skipToGroupEnd();
                }
                return unit;

            default:
                // Here the composer's int is only null-checked; the row gets fixed flags from
                // updateChangedFlags(9).
                integer.getClass();
                MenuKt.Material3SettingsItemRow(material3SettingsItem, composer, Stack.updateChangedFlags(9));
                return unit;
        }
    }
}
