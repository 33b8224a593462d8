/*
 * Content of a constraint-aware box for a segmented source switch. It splits the available width
 * evenly by segmentCount and draws an indicator box one segment wide, whose horizontal offset
 * comes from a lambda built from indicatorX and the per-segment pixel width. It then emits a Row
 * layout node holding one Segment per option. The offset lambda and each segment's click lambda
 * are remembered, so they are rebuilt only when their inputs change. A segment is marked selected
 * when its position equals selectedIndex, and its click lambda is built from onSelect and that
 * position.
 */
package com.obdenix.music.ui.component;

import androidx.compose.animation.core.AnimateAsState;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxWithConstraintsScopeImpl;
import androidx.compose.foundation.layout.OffsetKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowMeasurePolicy;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.NeverEqualPolicy;
import androidx.compose.runtime.Stack;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.PersistentCompositionLocalHashMap;
import androidx.compose.ui.Alignment$Companion;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier$Companion;
import androidx.compose.ui.ZIndexModifierKt;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.node.ComposeUiNode$Companion;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.unit.Constraints;

import com.obdenix.music.video.VideoModeUiKt$$ExternalSyntheticLambda10;
import com.obdenix.music.video.VideoModeUiKt$$ExternalSyntheticLambda19;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class SearchSourceSwitchSegments implements Function3 {
    public final int segmentCount;
    /**
     * Passed with the per-segment pixel width into the offset lambda; a different state object or
     * width rebuilds that lambda.
     */
    public final State indicatorX;
    public final Modifier modifier;
    public final List options;
    /**
     * Compared with each option's position; a value outside 0 to size minus 1 leaves no segment
     * selected.
     */
    public final int selectedIndex;
    public final Function1 onSelect;

    public SearchSourceSwitchSegments(int count, AnimateAsState animateAsState, Modifier modifier, List list, int i, Function1 function1) {
        this.segmentCount = count;
        this.indicatorX = animateAsState;
        this.modifier = modifier;
        this.options = list;
        this.selectedIndex = i;
        this.onSelect = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        BoxWithConstraintsScopeImpl boxWithConstraintsScopeImpl = (BoxWithConstraintsScopeImpl) obj;
        Composer composer = (Composer) obj2;
        int intValue = ((Integer) obj3).intValue();
        boxWithConstraintsScopeImpl.getClass();
        if ((intValue & 6) == 0) {
            intValue |= ((GapComposer) composer).changed(boxWithConstraintsScopeImpl) ? 4 : 2;
        }
        GapComposer gapComposer = (GapComposer) composer;
        if (gapComposer.shouldExecute(intValue & 1, (intValue & 19) != 18)) {
            // Segment width in dp, used as the indicator's width: a 300dp box with 3 segments
            // gives 100dp per segment.
            float maxWidth_D9Ej5fM = (boxWithConstraintsScopeImpl.getMaxWidth_D9Ej5fM() / (float) this.segmentCount) + 0.0f;
            // The same share in pixels from the box constraints, fed to the offset lambda: 900px
            // over 3 segments gives 300px. With segmentCount 0 the float division yields infinity
            // or NaN instead of throwing.
            float maxWidth = Constraints.getMaxWidth_impl(boxWithConstraintsScopeImpl.constraints) / (float) this.segmentCount;
            State state = this.indicatorX;
            boolean changed = gapComposer.changed(state) | gapComposer.changed(maxWidth);
            Object rememberedValue = gapComposer.rememberedValue();
            NeverEqualPolicy neverEqualPolicy = Composer$Companion.Empty;
            if (changed || rememberedValue == neverEqualPolicy) {
                rememberedValue = new VideoModeUiKt$$ExternalSyntheticLambda19(state, maxWidth, (byte) 3);
                gapComposer.updateRememberedValue(rememberedValue);
            }
            Function1 function1 = (Function1) rememberedValue;
            Modifier$Companion companion = Modifier$Companion.$$INSTANCE;
            // Sliding indicator behind the selected segment.
            BoxKt.Box(SizeKt.width_3ABfNKs(OffsetKt.offset(companion, function1), maxWidth_D9Ej5fM).then(SizeKt.FillWholeMaxHeight)
                    .then(this.modifier), gapComposer, 0);
            Modifier fillModifier = SizeKt.fillMaxSize(companion, 1.0f);
            RowMeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(OffsetKt.Start, Alignment$Companion.Top, gapComposer, 0);
            // The composite key hash, the current composition locals and the materialized modifier
            // are gathered before the node starts, because the setters below write them onto it.
            int i = Long.hashCode(gapComposer.compositeKeyHashCode);
            PersistentCompositionLocalHashMap currentCompositionLocalScope = gapComposer.currentCompositionLocalScope();
            Modifier materializeModifier = ZIndexModifierKt.materializeModifier(gapComposer, fillModifier);
            ComposeUiNode.Companion_2.getClass();
            // The layout node is created on first insertion and reused on recomposition; measure
            // policy, locals, key hash and modifier are set before any child segment is composed.
            gapComposer.startReusableNode();
            if (gapComposer.inserting) {
                gapComposer.createNode(LayoutNode.Constructor);
            } else {
                gapComposer.useNode();
            }
            Stack.set_impl(gapComposer, rowMeasurePolicy, ComposeUiNode$Companion.SetMeasurePolicy);
            Stack.set_impl(gapComposer, currentCompositionLocalScope, ComposeUiNode$Companion.SetResolvedCompositionLocals);
            Stack.set_impl(gapComposer, i, ComposeUiNode$Companion.SetCompositeKeyHash);
            Stack.reconcile_impl(gapComposer);
            Stack.set_impl(gapComposer, materializeModifier, ComposeUiNode$Companion.SetModifier);
            gapComposer.startReplaceGroup(-2057718604);
            int i2 = 0;
            // The index is counted by hand; if it wraps negative past Integer.MAX_VALUE the helper
            // is called and a throw follows, so the loop never continues with a negative index.
            for (Object obj4 : this.options) {
                int i3 = i2 + 1;
                if (i2 < 0) {
                    coil3.size.SizeKt.throwIndexOverflow();
                    throw null;
                }
                String str = (String) obj4;
                boolean z = i2 == this.selectedIndex;
                Function1 function12 = this.onSelect;
                // Each click lambda is keyed on both the callback and the index, so a segment's
                // remembered lambda is rebuilt only when onSelect or its position changes.
                boolean z2 = gapComposer.changed(function12) | gapComposer.changed(i2);
                Object rememberedValue2 = gapComposer.rememberedValue();
                if (z2 || rememberedValue2 == neverEqualPolicy) {
                    rememberedValue2 = new VideoModeUiKt$$ExternalSyntheticLambda10(function12, i2, (byte) 2);
                    gapComposer.updateRememberedValue(rememberedValue2);
                }
                MenuKt.Segment(str, z, (Function0) rememberedValue2, gapComposer, 6);
                i2 = i3;
            }
            // The first end closes the replace group opened before the loop, and the second,
            // passed true, closes the Row's layout node.
            gapComposer.end(false);
            gapComposer.end(true);
        } else {
            gapComposer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
