/*
 * Composable content with two layouts that share two click callbacks and an inLibrary flag. The
 * constructor's argument order sets classId: (callback, callback, flag) gives 0 and (flag,
 * callback, callback) gives 1, so swapping the order at a call site switches layouts. Layout 0
 * receives an AnimatedVisibilityScope and builds a row of two filled tonal buttons. Layout 1
 * receives a RowScope and shows a weighted pill button beside an icon button.
 */
package com.obdenix.music.ui.component;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.foundation.MarqueeSpacing$Companion$$ExternalSyntheticLambda0;
import androidx.compose.foundation.layout.Arrangement$SpacedAligned;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowMeasurePolicy;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.CardKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Stack;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.PersistentCompositionLocalHashMap;
import androidx.compose.ui.Alignment$Companion;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier$Companion;
import androidx.compose.ui.ZIndexModifierKt;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.node.ComposeUiNode$Companion;
import androidx.compose.ui.node.LayoutNode;
import androidx.core.view.WindowCompat;

import com.auralyst.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class LyricsRowButtonsContent implements Function3 {
    public final byte classId;
    public final Function0 onPrimaryClick;
    public final Function0 onSecondaryClick;
    public final boolean inLibrary;

    public LyricsRowButtonsContent(Function0 onPrimaryClick, Function0 onSecondaryClick, boolean inLibrary) {
        this.classId = (byte) 0;
        this.onPrimaryClick = onPrimaryClick;
        this.onSecondaryClick = onSecondaryClick;
        this.inLibrary = inLibrary;
    }

    public LyricsRowButtonsContent(boolean inLibrary, Function0 onPrimaryClick, Function0 onSecondaryClick) {
        this.classId = (byte) 1;
        this.inLibrary = inLibrary;
        this.onPrimaryClick = onPrimaryClick;
        this.onSecondaryClick = onSecondaryClick;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        byte b = this.classId;
        Unit unit = Unit.INSTANCE;
        Modifier$Companion companion = Modifier$Companion.$$INSTANCE;
        boolean z = false;
        switch (b) {
            case 0:
                AnimatedVisibilityScope animatedVisibilityScope = (AnimatedVisibilityScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Integer) obj3).intValue();
                // getClass only forces a NullPointerException on a null scope; its result is
                // unused.
                animatedVisibilityScope.getClass();
                // z2 is false only when changed & 17 is exactly 16, for example at 16; at 17 or 0
                // it is true. Together with bit 1, it decides whether shouldExecute runs the body
                // or skips to the group end.
                boolean z2 = (intValue & 17) != 16;
                GapComposer gapComposer1 = (GapComposer) composer;
                if (gapComposer1.shouldExecute(intValue & 1, z2)) {
                    // Children are spaced 8 dp apart and centred vertically.
                    RowMeasurePolicy measurePolicy = RowKt.rowMeasurePolicy(new Arrangement$SpacedAligned(8.0f, true, new MarqueeSpacing$Companion$$ExternalSyntheticLambda0((byte) 7)), Alignment$Companion.CenterVertically, gapComposer1, 54);
                    int hashCode = Long.hashCode(gapComposer1.compositeKeyHashCode);
                    PersistentCompositionLocalHashMap currentCompositionLocalScope = gapComposer1.currentCompositionLocalScope();
                    Modifier materialized = ZIndexModifierKt.materializeModifier(gapComposer1, companion);
                    ComposeUiNode.Companion_2.getClass();
                    // A new LayoutNode is created only while inserting, on first composition; on
                    // recomposition the existing node is reused and the setters below update it.
                    gapComposer1.startReusableNode();
                    if (gapComposer1.inserting) {
                        gapComposer1.createNode(LayoutNode.Constructor);
                    } else {
                        gapComposer1.useNode();
                    }
                    // Node properties are applied in this sequence: measure policy, resolved
                    // locals and key hash, then reconcile_impl, then the modifier materialized
                    // from the empty Modifier.
                    Stack.set_impl(gapComposer1, measurePolicy, ComposeUiNode$Companion.SetMeasurePolicy);
                    Stack.set_impl(gapComposer1, currentCompositionLocalScope, ComposeUiNode$Companion.SetResolvedCompositionLocals);
                    Stack.set_impl(gapComposer1, hashCode, ComposeUiNode$Companion.SetCompositeKeyHash);
                    Stack.reconcile_impl(gapComposer1);
                    Stack.set_impl(gapComposer1, materialized, ComposeUiNode$Companion.SetModifier);
                    ComposableLambdaImpl composableLambdaImpl = VolumeMath._lambda$_1695936880;
                    // The two buttons differ only in callback, content lambda, third argument
                    // (false here, inLibrary below) and final argument (510 versus 506).
                    CardKt.FilledTonalButton(this.onPrimaryClick, null, false, null, null, null, null, composableLambdaImpl, gapComposer1, 805306368, 510);
                    ComposableLambdaImpl composableLambdaImpl2 = VolumeMath._lambda$_2095624441;
                    CardKt.FilledTonalButton(this.onSecondaryClick, null, this.inLibrary, null, null, null, null, composableLambdaImpl2, gapComposer1, 805306368, 506);
                    // end(true) closes the reusable node group opened by startReusableNode.
                    gapComposer1.end(true);
                } else {
                    gapComposer1.skipToGroupEnd();
                }
                return unit;
            default:
                RowScope rowScope = (RowScope) obj;
                Composer composer2 = (Composer) obj2;
                int intValue2 = ((Integer) obj3).intValue();
                rowScope.getClass();
                // When the bits in 6 are unset, the scope's change status is recorded: 4 if it
                // changed, otherwise 2.
                if ((intValue2 & 6) == 0) {
                    intValue2 |= ((GapComposer) composer2).changed(rowScope) ? 4 : 2;
                }
                // Skipping is possible only when changed & 19 equals 18. For example, an incoming
                // 16 with an unchanged scope gives 16|2 = 18, while a changed scope gives 20.
                if ((intValue2 & 19) != 18) {
                    z = true;
                }
                int i = intValue2 & 1;
                GapComposer gapComposer = (GapComposer) composer2;
                if (gapComposer.shouldExecute(i, z)) {
                    boolean z3 = this.inLibrary;
                    // inLibrary picks the label and icon together: remove_from_library with
                    // library_add_check, or add_to_library with library_add.
                    String stringResource = WindowCompat.stringResource(z3 ? R.string.remove_from_library : R.string.add_to_library, gapComposer);
                    int iconRes = z3 ? R.drawable.library_add_check : R.drawable.library_add;
                    // Weight 1 with fill true lets the pill take the row's width left over after
                    // the icon button.
                    Modifier weighted = rowScope.weight(companion, 1.0f, true);
                    Integer icon = iconRes;
                    // The pill receives !inLibrary as its fifth argument, the inverse of the flag
                    // that chose its label.
                    HeroHeaderKt.HeroPillButton(stringResource, this.onPrimaryClick, weighted, icon, !z3, gapComposer, 0, 0);
                    // Here onSecondaryClick drives the icon button, whereas layout 0 wires it to
                    // the second tonal button.
                    HeroHeaderKt.HeroIconButton(R.drawable.person, 0, gapComposer, null, WindowCompat.stringResource(R.string.view_channel, gapComposer), this.onSecondaryClick);
                } else {
                    gapComposer.skipToGroupEnd();
                }
                return unit;
        }
    }
}
