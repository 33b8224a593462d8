/*
 * Provides a composition local for a bottom sheet page state, and a composable that shows such a
 * state in an animated bottom sheet. BottomSheetPage_FNF3uiM reads the state's visibility, the
 * theme's surface and onSurface colors and the focus owner. It remembers a dismiss callback keyed
 * on the focus owner and the state, then hands everything to
 * BottomSheetMenuKt.AnimatedBottomSheet_ockOeQw with content built from the state. When the group
 * ends it stores a restart block so Compose can call it again with the same arguments.
 */
package com.obdenix.music.ui.component;

import androidx.compose.material3.ButtonKt$$ExternalSyntheticLambda3;
import androidx.compose.material3.ListItemKt$$ExternalSyntheticLambda17;
import androidx.compose.material3.MaterialTheme$Values;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.material3.SheetDefaultsKt;
import androidx.compose.material3.SheetState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.RecomposeScopeImpl;
import androidx.compose.runtime.StaticProvidableCompositionLocal;
import androidx.compose.runtime.internal.Expect_jvmKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusOwner;
import androidx.compose.ui.platform.CompositionLocalsKt;

import coil3.ComponentRegistry$Builder$$ExternalSyntheticLambda2;

import com.obdenix.music.sync.Snapshot$$ExternalSyntheticLambda0;

import kotlin.jvm.functions.Function0;

public abstract class BottomSheetPageKt {
    public static final StaticProvidableCompositionLocal LocalBottomSheetPageState;

    static {
        // Reads outside any provider get their value from this default factory; as a static local,
        // a change to a provided value recomposes the whole provided subtree, not just the
        // readers.
        Snapshot$$ExternalSyntheticLambda0 defaultFactory = new Snapshot$$ExternalSyntheticLambda0((byte) 17);
        LocalBottomSheetPageState = new StaticProvidableCompositionLocal(defaultFactory, (byte) 1);
    }

    public static final void BottomSheetPage_FNF3uiM(Modifier modifier, BottomSheetPageState bottomSheetPageState, long backgroundColor, Composer composer, int changed) {
        // A null state fails here with NullPointerException.
        bottomSheetPageState.getClass();
        GapComposer gapComposer = (GapComposer) composer;
        gapComposer.startRestartGroup(1186201904);
        // In the dirty flags, 4 or 2 records whether the modifier changed, 32 or 16 whether the
        // state changed, and 0x80 is always set for backgroundColor. Example: with changed 0, an
        // unchanged modifier and a changed state give 2|32|0x80 = 0xA2.
        int dirty = changed | (gapComposer.changed(modifier) ? 4 : 2) | (gapComposer.changed(bottomSheetPageState) ? 32 : 16) | 0x80;
        // The body may be skipped only when dirty & 0x93 equals 0x92, that is, with the low bit
        // clear and both the modifier and the state unchanged. For 0xA2 the masked value is 0x82,
        // so the body runs.
        if (gapComposer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            gapComposer.startDefaults();
            int flags;
            // When the caller's low changed bit is set and defaults are still valid, the previous
            // default pass is skipped and backgroundColor keeps the value passed in. Otherwise
            // backgroundColor is overwritten whatever the caller gave.
            if ((changed & 1) != 0 && !gapComposer.getDefaultsInvalid()) {
                gapComposer.skipToGroupEnd();
                flags = dirty & ~0x380;
            } else {
                // Default background is the theme's surface color
                backgroundColor = ((MaterialTheme$Values) gapComposer.consume(MaterialThemeKt._localMaterialTheme)).colorScheme.surface;
                flags = dirty & ~0x380;
            }
            gapComposer.endDefaults();
            FocusOwner focusOwner = (FocusOwner) gapComposer.consume(CompositionLocalsKt.LocalFocusManager);
            SheetState rememberBottomSheetState = SheetDefaultsKt.rememberBottomSheetState(gapComposer);
            boolean booleanValue = (Boolean) bottomSheetPageState.isVisible$delegate.getValue();
            long onSurface = ((MaterialTheme$Values) gapComposer.consume(MaterialThemeKt._localMaterialTheme)).colorScheme.onSurface;
            // The dismiss callback is rebuilt when the focus owner instance changes or when the
            // state's changed bits read 32, meaning the state differs from the last composition.
            boolean changedInstance = gapComposer.changedInstance(focusOwner) | ((flags & 0x70) == 32);
            Object rememberedValue = gapComposer.rememberedValue();
            // Empty marks a slot with nothing remembered yet, so the first composition always
            // creates the callback.
            if (changedInstance || rememberedValue == Composer$Companion.Empty) {
                rememberedValue = new ComponentRegistry$Builder$$ExternalSyntheticLambda2(focusOwner, bottomSheetPageState, (byte) 26);
                gapComposer.updateRememberedValue(rememberedValue);
            }
            // Only the modifier's change bits reach the sheet: flags << 6 & 0x380 moves bits 0x0E
            // to 0x380, so an unchanged modifier (2) becomes 0x80. The content lambda is
            // remembered under its key and reads bottomSheetPageState.
            BottomSheetMenuKt.AnimatedBottomSheet_ockOeQw(booleanValue, (Function0) rememberedValue, modifier, rememberBottomSheetState, 0.0f, null, backgroundColor, onSurface, 0L, VolumeMath.lambda$632719135, null, null, Expect_jvmKt.rememberComposableLambda(-1660079668, new ListItemKt$$ExternalSyntheticLambda17((byte) 8, bottomSheetPageState), gapComposer), gapComposer, flags << 6 & 0x380);
        } else {
            gapComposer.skipToGroupEnd();
        }
        RecomposeScopeImpl endRestartGroup = gapComposer.endRestartGroup();
        // A null result means Compose keeps no restart scope for this group. Otherwise the block
        // repeats this call with the same modifier, state, background and original changed flags.
        if (endRestartGroup != null) {
            endRestartGroup.block = new ButtonKt$$ExternalSyntheticLambda3(modifier, bottomSheetPageState, backgroundColor, changed, (byte) 7);
        }
    }
}
