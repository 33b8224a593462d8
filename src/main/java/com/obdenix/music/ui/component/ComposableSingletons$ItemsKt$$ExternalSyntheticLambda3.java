/*
 * Picks one of thirty composable bodies by the byte given to the constructor, and runs it as the
 * content lambda of a Compose layout. invoke receives a receiver scope, the Composer and a boxed
 * changed-bit mask, and casts each one. Every branch first asks the composer whether it may skip.
 * Only when the body must run does it emit something: icons, text, a progress indicator, or a
 * whole Row or Box node built by hand. Labels come from string ids and colors and text styles from
 * the current MaterialTheme, both resolved during composition. The instance holds only the final
 * selector byte, so one object always yields the same fragment.
 */
package com.obdenix.music.ui.component;

import androidx.compose.foundation.MarqueeSpacing$Companion$$ExternalSyntheticLambda0;
import androidx.compose.foundation.layout.Arrangement$SpacedAligned;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.OffsetKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowMeasurePolicy;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.lazy.LazyItemScopeImpl;
import androidx.compose.material3.ButtonKt$$ExternalSyntheticOutline0;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.MaterialTheme$Values;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.material3.TextKt;
import androidx.compose.material3.TextKt$$ExternalSyntheticLambda3;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Stack;
import androidx.compose.runtime.StaticProvidableCompositionLocal;
import androidx.compose.runtime.Updater$$ExternalSyntheticLambda0;
import androidx.compose.runtime.internal.PersistentCompositionLocalHashMap;
import androidx.compose.ui.Alignment$Companion;
import androidx.compose.ui.BiasAlignment$Vertical;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier$Companion;
import androidx.compose.ui.ZIndexModifierKt;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.node.ComposeUiNode$Companion;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.text.TextStyle;
import androidx.core.view.WindowCompat;

import com.auralyst.app.R;

import io.ktor.http.Cookie$$ExternalSyntheticOutline0;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Implements Function3 with one invoke method. All three arguments arrive as Object and are cast
 * inside each branch. Passing the wrong scope type, a mask that is not an Integer, or a Composer
 * that is not a GapComposer therefore ends in a ClassCastException rather than a quiet fallback.
 */
public final class ComposableSingletons$ItemsKt$$ExternalSyntheticLambda3 implements Function3 {
    /**
     * Selects the branch for every call. The values 0 to 28 each hit their own case. Any other
     * byte, negatives included, runs the default branch with the time_transfer_convert label.
     */
    public final byte $r8$classId;

    /**
     * Stores the selector without checking its range. A value such as (byte) 40 is accepted here
     * and only later maps to the default branch.
     */
    public ComposableSingletons$ItemsKt$$ExternalSyntheticLambda3(byte b) {
        this.$r8$classId = b;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Widens the byte to int for the switch. For example, (byte) 15 becomes 15 and builds the
        // padded Row with a progress indicator, while (byte) -1 becomes -1 and reaches default.
        int i = $r8$classId;
        // The four node setters and the LayoutNode constructor are read on every call. Only cases
        // 15, 16 and 20 use them, because those cases create their own layout node.
        // nodeConstructor is called through createNode only when the composer is inserting.
        Updater$$ExternalSyntheticLambda0 setModifier = ComposeUiNode$Companion.SetModifier;
        Updater$$ExternalSyntheticLambda0 setCompositeKeyHash = ComposeUiNode$Companion.SetCompositeKeyHash;
        Updater$$ExternalSyntheticLambda0 setResolvedCompositionLocals = ComposeUiNode$Companion.SetResolvedCompositionLocals;
        Updater$$ExternalSyntheticLambda0 setMeasurePolicy = ComposeUiNode$Companion.SetMeasurePolicy;
        TextKt$$ExternalSyntheticLambda3 nodeConstructor = LayoutNode.Constructor;
        // This bare Modifier companion is the starting point for every size and padding modifier
        // below. It is also passed to helper m in cases 9, 11, 17 and 19.
        Modifier$Companion companion = Modifier$Companion.$$INSTANCE;
        // Every branch returns this same Unit, because the lambda is a composable body that
        // produces no value.
        Unit unit = Unit.INSTANCE;
        // Each case skips its content unless the changed mask (bits 0x11) says it must recompose.
        switch (i) {
            // Cases 0 to 6 run the skip check and then emit nothing on either path, so these
            // selector values give an empty slot.
            case 0:
                // obj is the receiver scope, obj2 the composer and obj3 the boxed mask. Unboxing a
                // null obj3 would throw a NullPointerException.
                RowScope rowScope = (RowScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Integer) obj3).intValue();
                // Calling getClass() on a null scope throws a NullPointerException before the
                // composer is touched.
                rowScope.getClass();
                // z is false only when bit 0x10 is set and bit 0x01 is clear. For example, a mask
                // of 16 gives 16 & 17 = 16, so z is false. Masks of 0, 1 and 17 give 0, 1 and 17,
                // so z is true.
                boolean z = (intValue & 17) != 16;
                GapComposer gapComposer = (GapComposer) composer;
                // shouldExecute gets the low bit (0 or 1) and z. When it answers false,
                // skipToGroupEnd moves the composer past this group and keeps what was emitted
                // there before.
                if (!gapComposer.shouldExecute(intValue & 1, z)) {
                    gapComposer.skipToGroupEnd();
                }
                return unit;
            // Same empty body as case 0. Cases 1 to 6 differ from it only in the selector value
            // that reaches them.
            case 1:
                RowScope rowScope2 = (RowScope) obj;
                Composer composer2 = (Composer) obj2;
                int intValue2 = ((Integer) obj3).intValue();
                rowScope2.getClass();
                boolean z2 = (intValue2 & 17) != 16;
                GapComposer gapComposer2 = (GapComposer) composer2;
                if (!gapComposer2.shouldExecute(intValue2 & 1, z2)) {
                    gapComposer2.skipToGroupEnd();
                }
                return unit;
            case 2:
                RowScope rowScope3 = (RowScope) obj;
                Composer composer3 = (Composer) obj2;
                int intValue3 = ((Integer) obj3).intValue();
                rowScope3.getClass();
                boolean z3 = (intValue3 & 17) != 16;
                GapComposer gapComposer3 = (GapComposer) composer3;
                if (!gapComposer3.shouldExecute(intValue3 & 1, z3)) {
                    gapComposer3.skipToGroupEnd();
                }
                return unit;
            case 3:
                RowScope rowScope4 = (RowScope) obj;
                Composer composer4 = (Composer) obj2;
                int intValue4 = ((Integer) obj3).intValue();
                rowScope4.getClass();
                boolean z4 = (intValue4 & 17) != 16;
                GapComposer gapComposer4 = (GapComposer) composer4;
                if (!gapComposer4.shouldExecute(intValue4 & 1, z4)) {
                    gapComposer4.skipToGroupEnd();
                }
                return unit;
            case 4:
                RowScope rowScope5 = (RowScope) obj;
                Composer composer5 = (Composer) obj2;
                int intValue5 = ((Integer) obj3).intValue();
                rowScope5.getClass();
                boolean z5 = (intValue5 & 17) != 16;
                GapComposer gapComposer5 = (GapComposer) composer5;
                if (!gapComposer5.shouldExecute(intValue5 & 1, z5)) {
                    gapComposer5.skipToGroupEnd();
                }
                return unit;
            case 5:
                RowScope rowScope6 = (RowScope) obj;
                Composer composer6 = (Composer) obj2;
                int intValue6 = ((Integer) obj3).intValue();
                rowScope6.getClass();
                boolean z6 = (intValue6 & 17) != 16;
                GapComposer gapComposer6 = (GapComposer) composer6;
                if (!gapComposer6.shouldExecute(intValue6 & 1, z6)) {
                    gapComposer6.skipToGroupEnd();
                }
                return unit;
            case 6:
                RowScope rowScope7 = (RowScope) obj;
                Composer composer7 = (Composer) obj2;
                int intValue7 = ((Integer) obj3).intValue();
                rowScope7.getClass();
                boolean z7 = (intValue7 & 17) != 16;
                GapComposer gapComposer7 = (GapComposer) composer7;
                if (!gapComposer7.shouldExecute(intValue7 & 1, z7)) {
                    gapComposer7.skipToGroupEnd();
                }
                return unit;
            case 7:
                RowScope rowScope8 = (RowScope) obj;
                Composer composer8 = (Composer) obj2;
                int intValue8 = ((Integer) obj3).intValue();
                rowScope8.getClass();
                boolean z8 = (intValue8 & 17) != 16;
                GapComposer gapComposer8 = (GapComposer) composer8;
                if (!gapComposer8.shouldExecute(intValue8 & 1, z8)) {
                    // On the skip path none of the theme reads or string lookups below run, so a
                    // skipped pass costs only the mask test.
                    gapComposer8.skipToGroupEnd();
                } else {
                    // A 16 dp square bounds the indicator. Its color is onPrimaryContainer from
                    // the MaterialTheme value that consume returns.
                    Modifier size_3abfnks = SizeKt.size_3ABfNKs(companion, 16.0f);
                    // Kept in a local so that the color read and the labelMedium read both use the
                    // same theme key.
                    StaticProvidableCompositionLocal staticProvidableCompositionLocal = MaterialThemeKt._localMaterialTheme;
                    VolumeMath.CircularProgressIndicator_LxG7B9w(size_3abfnks, ((MaterialTheme$Values) gapComposer8.consume(staticProvidableCompositionLocal)).colorScheme.onPrimaryContainer, 2.0f, 0L, 0, gapComposer8, 390, 24);
                    // The text color argument here is 0L. Case 15 shows the same label but passes
                    // onPrimaryContainer as its color. Only the labelMedium style is taken from
                    // the theme.
                    TextKt.Text_Nvy7gAk(WindowCompat.stringResource(R.string.ai_translating_lyrics, gapComposer8), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, ((MaterialTheme$Values) gapComposer8.consume(staticProvidableCompositionLocal)).typography.labelMedium, gapComposer8, 0, 0, 131070);
                }
                return unit;
            case 8:
                RowScope rowScope9 = (RowScope) obj;
                Composer composer9 = (Composer) obj2;
                int intValue9 = ((Integer) obj3).intValue();
                rowScope9.getClass();
                boolean z9 = (intValue9 & 17) != 16;
                GapComposer gapComposer9 = (GapComposer) composer9;
                if (!gapComposer9.shouldExecute(intValue9 & 1, z9)) {
                    gapComposer9.skipToGroupEnd();
                } else {
                    // The 16 dp check icon has a null content description, so the translated label
                    // that follows is the only text describing this state.
                    IconKt.Icon_ww6aTOc(IosIconsKt.painterResource(R.drawable.check, 0, gapComposer9), null, SizeKt.size_3ABfNKs(companion, 16.0f), 0L, gapComposer9, 440, 8);
                    TextKt.Text_Nvy7gAk(WindowCompat.stringResource(R.string.ai_lyrics_translated, gapComposer9), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, ((MaterialTheme$Values) gapComposer9.consume(MaterialThemeKt._localMaterialTheme)).typography.labelMedium, gapComposer9, 0, 0, 131070);
                }
                return unit;
            case 9:
                RowScope rowScope10 = (RowScope) obj;
                Composer composer10 = (Composer) obj2;
                int intValue10 = ((Integer) obj3).intValue();
                rowScope10.getClass();
                boolean z10 = (intValue10 & 17) != 16;
                GapComposer gapComposer10 = (GapComposer) composer10;
                if (!gapComposer10.shouldExecute(intValue10 & 1, z10)) {
                    gapComposer10.skipToGroupEnd();
                } else {
                    // A 20 dp sync icon whose content description is the auto_scroll string. The
                    // same id also feeds the visible label built next.
                    IconKt.Icon_ww6aTOc(IosIconsKt.painterResource(R.drawable.sync, 0, gapComposer10), WindowCompat.stringResource(R.string.auto_scroll, gapComposer10), SizeKt.size_3ABfNKs(companion, 20.0f), 0L, gapComposer10, 392, 8);
                    // The label string is whatever helper m returns. It is given 8.0f, the
                    // auto_scroll id, the composer twice and the Modifier companion. No style
                    // argument is passed (null).
                    TextKt.Text_Nvy7gAk(Cookie$$ExternalSyntheticOutline0.m(8.0f, R.string.auto_scroll, gapComposer10, gapComposer10, companion), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, gapComposer10, 0, 0, 262142);
                }
                return unit;
            case 10:
                RowScope rowScope11 = (RowScope) obj;
                Composer composer11 = (Composer) obj2;
                int intValue11 = ((Integer) obj3).intValue();
                rowScope11.getClass();
                boolean z11 = (intValue11 & 17) != 16;
                GapComposer gapComposer11 = (GapComposer) composer11;
                if (!gapComposer11.shouldExecute(intValue11 & 1, z11)) {
                    gapComposer11.skipToGroupEnd();
                } else {
                    // Emits only an icon, with no text. Its description uses the cancel id passed
                    // here, not the android.R cancel string that cases 22 and 24 use.
                    IconKt.Icon_ww6aTOc(IosIconsKt.painterResource(R.drawable.close, 0, gapComposer11), WindowCompat.stringResource(R.string.cancel, gapComposer11), SizeKt.size_3ABfNKs(companion, 20.0f), 0L, gapComposer11, 392, 8);
                }
                return unit;
            case 11:
                RowScope rowScope12 = (RowScope) obj;
                Composer composer12 = (Composer) obj2;
                int intValue12 = ((Integer) obj3).intValue();
                rowScope12.getClass();
                boolean z12 = (intValue12 & 17) != 16;
                GapComposer gapComposer12 = (GapComposer) composer12;
                if (!gapComposer12.shouldExecute(intValue12 & 1, z12)) {
                    gapComposer12.skipToGroupEnd();
                } else {
                    // The icon is described by share_selected, while the visible label next to it
                    // comes from the share id.
                    IconKt.Icon_ww6aTOc(IosIconsKt.painterResource(R.drawable.share, 0, gapComposer12), WindowCompat.stringResource(R.string.share_selected, gapComposer12), SizeKt.size_3ABfNKs(companion, 20.0f), 0L, gapComposer12, 392, 8);
                    TextKt.Text_Nvy7gAk(Cookie$$ExternalSyntheticOutline0.m(8.0f, R.string.share, gapComposer12, gapComposer12, companion), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, gapComposer12, 0, 0, 262142);
                }
                return unit;
            case 12:
                RowScope rowScope13 = (RowScope) obj;
                Composer composer13 = (Composer) obj2;
                int intValue13 = ((Integer) obj3).intValue();
                rowScope13.getClass();
                boolean z13 = (intValue13 & 17) != 16;
                GapComposer gapComposer13 = (GapComposer) composer13;
                if (!gapComposer13.shouldExecute(intValue13 & 1, z13)) {
                    gapComposer13.skipToGroupEnd();
                } else {
                    // Cases 12, 13 and 14 each emit a single Text and nothing else. Here the
                    // string is lyrics_studio_reset, with no style or color.
                    TextKt.Text_Nvy7gAk(WindowCompat.stringResource(R.string.lyrics_studio_reset, gapComposer13), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, gapComposer13, 0, 0, 262142);
                }
                return unit;
            case 13:
                RowScope rowScope14 = (RowScope) obj;
                Composer composer14 = (Composer) obj2;
                int intValue14 = ((Integer) obj3).intValue();
                rowScope14.getClass();
                boolean z14 = (intValue14 & 17) != 16;
                GapComposer gapComposer14 = (GapComposer) composer14;
                if (!gapComposer14.shouldExecute(intValue14 & 1, z14)) {
                    gapComposer14.skipToGroupEnd();
                } else {
                    TextKt.Text_Nvy7gAk(WindowCompat.stringResource(R.string.share, gapComposer14), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, gapComposer14, 0, 0, 262142);
                }
                return unit;
            case 14:
                RowScope rowScope15 = (RowScope) obj;
                Composer composer15 = (Composer) obj2;
                int intValue15 = ((Integer) obj3).intValue();
                rowScope15.getClass();
                boolean z15 = (intValue15 & 17) != 16;
                GapComposer gapComposer15 = (GapComposer) composer15;
                if (!gapComposer15.shouldExecute(intValue15 & 1, z15)) {
                    gapComposer15.skipToGroupEnd();
                } else {
                    // The style is labelLarge, read from the theme at this point in composition.
                    // The other label cases use labelMedium or no style at all.
                    TextKt.Text_Nvy7gAk(WindowCompat.stringResource(R.string.play_all, gapComposer15), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, ((MaterialTheme$Values) gapComposer15.consume(MaterialThemeKt._localMaterialTheme)).typography.labelLarge, gapComposer15, 0, 0, 131070);
                }
                return unit;
            case 15:
                // Cases 15, 16 and 20 expect a ColumnScopeInstance rather than a RowScope and
                // build their own layout node. Calling them with a RowScope fails this cast.
                ColumnScopeInstance columnScopeInstance = (ColumnScopeInstance) obj;
                Composer composer16 = (Composer) obj2;
                int intValue16 = ((Integer) obj3).intValue();
                columnScopeInstance.getClass();
                boolean z16 = (intValue16 & 17) != 16;
                GapComposer gapComposer16 = (GapComposer) composer16;
                if (!gapComposer16.shouldExecute(intValue16 & 1, z16)) {
                    gapComposer16.skipToGroupEnd();
                } else {
                    // The Row is padded 16 dp on the left and right and 8 dp on the top and
                    // bottom.
                    Modifier padding_VpY3zN4 = OffsetKt.padding_VpY3zN4(companion, 16.0f, 8.0f);
                    BiasAlignment$Vertical biasAlignment$Vertical = Alignment$Companion.CenterVertically;
                    // Children are spaced 8 dp apart and centered vertically. The policy is
                    // obtained through the composer before the node is opened.
                    RowMeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(new Arrangement$SpacedAligned(8.0f, true, new MarqueeSpacing$Companion$$ExternalSyntheticLambda0((byte) 7)), biasAlignment$Vertical, gapComposer16, 54);
                    // The composite key hash, the current composition locals and the materialized
                    // padding modifier are computed before the node starts. The setters then apply
                    // them to the node.
                    int hashCode = Long.hashCode(gapComposer16.compositeKeyHashCode);
                    PersistentCompositionLocalHashMap currentCompositionLocalScope = gapComposer16.currentCompositionLocalScope();
                    Modifier materializeModifier = ZIndexModifierKt.materializeModifier(gapComposer16, padding_VpY3zN4);
                    ComposeUiNode.Companion_2.getClass();
                    // Node emission needs this order. First start a reusable node. Then create a
                    // new LayoutNode when inserting, or reuse the existing one. Then apply the
                    // setters, emit the children, and finally call end(true). Leaving out end
                    // would leave the node group open.
                    gapComposer16.startReusableNode();
                    if (gapComposer16.inserting) {
                        gapComposer16.createNode(nodeConstructor);
                    } else {
                        gapComposer16.useNode();
                    }
                    // Measure policy, composition locals and key hash are set before
                    // reconcile_impl, and the modifier after it. Each value goes through
                    // Stack.set_impl with its matching ComposeUiNode setter.
                    Stack.set_impl(gapComposer16, rowMeasurePolicy, setMeasurePolicy);
                    Stack.set_impl(gapComposer16, currentCompositionLocalScope, setResolvedCompositionLocals);
                    Stack.set_impl(gapComposer16, hashCode, setCompositeKeyHash);
                    Stack.reconcile_impl(gapComposer16);
                    Stack.set_impl(gapComposer16, materializeModifier, setModifier);
                    // These children match case 7, a 16 dp indicator followed by the
                    // ai_translating_lyrics label. Because they are emitted after the Row node
                    // opens, they become its children.
                    Modifier size_3abfnks2 = SizeKt.size_3ABfNKs(companion, 16.0f);
                    StaticProvidableCompositionLocal staticProvidableCompositionLocal2 = MaterialThemeKt._localMaterialTheme;
                    VolumeMath.CircularProgressIndicator_LxG7B9w(size_3abfnks2, ((MaterialTheme$Values) gapComposer16.consume(staticProvidableCompositionLocal2)).colorScheme.onPrimaryContainer, 2.0f, 0L, 0, gapComposer16, 390, 24);
                    String stringResource = WindowCompat.stringResource(R.string.ai_translating_lyrics, gapComposer16);
                    TextStyle labelMedium = ((MaterialTheme$Values) gapComposer16.consume(staticProvidableCompositionLocal2)).typography.labelMedium;
                    // Unlike case 7, the label here is colored onPrimaryContainer, matching the
                    // indicator color read a few lines above.
                    TextKt.Text_Nvy7gAk(stringResource, null, ((MaterialTheme$Values) gapComposer16.consume(staticProvidableCompositionLocal2)).colorScheme.onPrimaryContainer, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, labelMedium, gapComposer16, 0, 0, 131066);
                    // Closes the Row node opened by startReusableNode. Everything emitted since
                    // then belongs to it.
                    gapComposer16.end(true);
                }
                return unit;
            case 16:
                ColumnScopeInstance columnScopeInstance2 = (ColumnScopeInstance) obj;
                Composer composer17 = (Composer) obj2;
                int intValue17 = ((Integer) obj3).intValue();
                columnScopeInstance2.getClass();
                boolean z17 = (intValue17 & 17) != 16;
                GapComposer gapComposer17 = (GapComposer) composer17;
                if (!gapComposer17.shouldExecute(intValue17 & 1, z17)) {
                    gapComposer17.skipToGroupEnd();
                } else {
                    // Same Row shell as case 15: 16 by 8 dp padding, 8 dp gaps between children,
                    // and vertical centering.
                    Modifier padding_VpY3zN42 = OffsetKt.padding_VpY3zN4(companion, 16.0f, 8.0f);
                    BiasAlignment$Vertical biasAlignment$Vertical2 = Alignment$Companion.CenterVertically;
                    RowMeasurePolicy rowMeasurePolicy2 = RowKt.rowMeasurePolicy(new Arrangement$SpacedAligned(8.0f, true, new MarqueeSpacing$Companion$$ExternalSyntheticLambda0((byte) 7)), biasAlignment$Vertical2, gapComposer17, 54);
                    int hashCode2 = Long.hashCode(gapComposer17.compositeKeyHashCode);
                    PersistentCompositionLocalHashMap currentCompositionLocalScope2 = gapComposer17.currentCompositionLocalScope();
                    Modifier materializeModifier2 = ZIndexModifierKt.materializeModifier(gapComposer17, padding_VpY3zN42);
                    ComposeUiNode.Companion_2.getClass();
                    gapComposer17.startReusableNode();
                    if (gapComposer17.inserting) {
                        gapComposer17.createNode(nodeConstructor);
                    } else {
                        gapComposer17.useNode();
                    }
                    Stack.set_impl(gapComposer17, rowMeasurePolicy2, setMeasurePolicy);
                    Stack.set_impl(gapComposer17, currentCompositionLocalScope2, setResolvedCompositionLocals);
                    Stack.set_impl(gapComposer17, hashCode2, setCompositeKeyHash);
                    Stack.reconcile_impl(gapComposer17);
                    Stack.set_impl(gapComposer17, materializeModifier2, setModifier);
                    Painter painter = IosIconsKt.painterResource(R.drawable.check, 0, gapComposer17);
                    StaticProvidableCompositionLocal staticProvidableCompositionLocal3 = MaterialThemeKt._localMaterialTheme;
                    // onTertiaryContainer is stored once as the icon tint and read again from the
                    // theme for the label color, so the icon and the text share one color.
                    long onTertiaryContainer = ((MaterialTheme$Values) gapComposer17.consume(staticProvidableCompositionLocal3)).colorScheme.onTertiaryContainer;
                    // Unlike case 8, which passes 0L, the check icon here gets an explicit tint.
                    IconKt.Icon_ww6aTOc(painter, null, SizeKt.size_3ABfNKs(companion, 16.0f), onTertiaryContainer, gapComposer17, 440, 0);
                    String stringResource2 = WindowCompat.stringResource(R.string.ai_lyrics_translated, gapComposer17);
                    TextStyle labelMedium2 = ((MaterialTheme$Values) gapComposer17.consume(staticProvidableCompositionLocal3)).typography.labelMedium;
                    TextKt.Text_Nvy7gAk(stringResource2, null, ((MaterialTheme$Values) gapComposer17.consume(staticProvidableCompositionLocal3)).colorScheme.onTertiaryContainer, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, labelMedium2, gapComposer17, 0, 0, 131066);
                    // Ends the Row node. Without this call the check icon and the label would stay
                    // inside an open group.
                    gapComposer17.end(true);
                }
                return unit;
            case 17:
                RowScope rowScope18 = (RowScope) obj;
                Composer composer18 = (Composer) obj2;
                int intValue18 = ((Integer) obj3).intValue();
                rowScope18.getClass();
                boolean z18 = (intValue18 & 17) != 16;
                GapComposer gapComposer18 = (GapComposer) composer18;
                if (!gapComposer18.shouldExecute(intValue18 & 1, z18)) {
                    gapComposer18.skipToGroupEnd();
                } else {
                    // Identical to case 9. Cases 17, 18 and 19 repeat the bodies of 9, 10 and 11
                    // under other selector values.
                    IconKt.Icon_ww6aTOc(IosIconsKt.painterResource(R.drawable.sync, 0, gapComposer18), WindowCompat.stringResource(R.string.auto_scroll, gapComposer18), SizeKt.size_3ABfNKs(companion, 20.0f), 0L, gapComposer18, 392, 8);
                    TextKt.Text_Nvy7gAk(Cookie$$ExternalSyntheticOutline0.m(8.0f, R.string.auto_scroll, gapComposer18, gapComposer18, companion), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, gapComposer18, 0, 0, 262142);
                }
                return unit;
            case 18:
                RowScope rowScope19 = (RowScope) obj;
                Composer composer19 = (Composer) obj2;
                int intValue19 = ((Integer) obj3).intValue();
                rowScope19.getClass();
                boolean z19 = (intValue19 & 17) != 16;
                GapComposer gapComposer19 = (GapComposer) composer19;
                if (!gapComposer19.shouldExecute(intValue19 & 1, z19)) {
                    gapComposer19.skipToGroupEnd();
                } else {
                    IconKt.Icon_ww6aTOc(IosIconsKt.painterResource(R.drawable.close, 0, gapComposer19), WindowCompat.stringResource(R.string.cancel, gapComposer19), SizeKt.size_3ABfNKs(companion, 20.0f), 0L, gapComposer19, 392, 8);
                }
                return unit;
            case 19:
                RowScope rowScope20 = (RowScope) obj;
                Composer composer20 = (Composer) obj2;
                int intValue20 = ((Integer) obj3).intValue();
                rowScope20.getClass();
                boolean z20 = (intValue20 & 17) != 16;
                GapComposer gapComposer20 = (GapComposer) composer20;
                if (!gapComposer20.shouldExecute(intValue20 & 1, z20)) {
                    gapComposer20.skipToGroupEnd();
                } else {
                    IconKt.Icon_ww6aTOc(IosIconsKt.painterResource(R.drawable.share, 0, gapComposer20), WindowCompat.stringResource(R.string.share_selected, gapComposer20), SizeKt.size_3ABfNKs(companion, 20.0f), 0L, gapComposer20, 392, 8);
                    TextKt.Text_Nvy7gAk(Cookie$$ExternalSyntheticOutline0.m(8.0f, R.string.share, gapComposer20, gapComposer20, companion), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, gapComposer20, 0, 0, 262142);
                }
                return unit;
            case 20:
                ColumnScopeInstance columnScopeInstance3 = (ColumnScopeInstance) obj;
                Composer composer21 = (Composer) obj2;
                int intValue21 = ((Integer) obj3).intValue();
                columnScopeInstance3.getClass();
                boolean z21 = (intValue21 & 17) != 16;
                GapComposer gapComposer21 = (GapComposer) composer21;
                if (!gapComposer21.shouldExecute(intValue21 & 1, z21)) {
                    gapComposer21.skipToGroupEnd();
                } else {
                    // A Box padded 32 dp on every side, whose measure policy is built for TopStart
                    // alignment with false as the second argument.
                    Modifier padding_3ABfNKs = OffsetKt.padding_3ABfNKs(companion, 32.0f);
                    MeasurePolicy boxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment$Companion.TopStart, false);
                    int hashCode3 = Long.hashCode(gapComposer21.compositeKeyHashCode);
                    PersistentCompositionLocalHashMap currentCompositionLocalScope3 = gapComposer21.currentCompositionLocalScope();
                    Modifier materializeModifier3 = ZIndexModifierKt.materializeModifier(gapComposer21, padding_3ABfNKs);
                    ComposeUiNode.Companion_2.getClass();
                    // The node steps follow the same order as in case 15, but the Box measure
                    // policy is set instead of a Row policy.
                    gapComposer21.startReusableNode();
                    if (gapComposer21.inserting) {
                        gapComposer21.createNode(nodeConstructor);
                    } else {
                        gapComposer21.useNode();
                    }
                    Stack.set_impl(gapComposer21, boxMeasurePolicy, setMeasurePolicy);
                    Stack.set_impl(gapComposer21, currentCompositionLocalScope3, setResolvedCompositionLocals);
                    Stack.set_impl(gapComposer21, hashCode3, setCompositeKeyHash);
                    Stack.reconcile_impl(gapComposer21);
                    Stack.set_impl(gapComposer21, materializeModifier3, setModifier);
                    // Helper m$1 receives the generating_image string, "\n" and the please_wait
                    // string. Its result is the Box's single Text child, colored onSurface.
                    TextKt.Text_Nvy7gAk(ButtonKt$$ExternalSyntheticOutline0.m$1(WindowCompat.stringResource(R.string.generating_image, gapComposer21), "\n", WindowCompat.stringResource(R.string.please_wait, gapComposer21)), null, ((MaterialTheme$Values) gapComposer21.consume(MaterialThemeKt._localMaterialTheme)).colorScheme.onSurface, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, gapComposer21, 0, 0, 262138);
                    gapComposer21.end(true);
                }
                return unit;
            case 21:
                // Case 21 is the only branch whose receiver is a LazyItemScopeImpl. A Row or
                // Column scope fails this cast.
                LazyItemScopeImpl lazyItemScopeImpl = (LazyItemScopeImpl) obj;
                Composer composer22 = (Composer) obj2;
                int intValue22 = ((Integer) obj3).intValue();
                lazyItemScopeImpl.getClass();
                boolean z22 = (intValue22 & 17) != 16;
                GapComposer gapComposer22 = (GapComposer) composer22;
                if (!gapComposer22.shouldExecute(intValue22 & 1, z22)) {
                    gapComposer22.skipToGroupEnd();
                } else {
                    String stringResource3 = WindowCompat.stringResource(R.string.sleep_timer, gapComposer22);
                    TextStyle headlineSmall = ((MaterialTheme$Values) gapComposer22.consume(MaterialThemeKt._localMaterialTheme)).typography.headlineSmall;
                    // The sleep_timer title is the only Text here that carries its own modifier:
                    // 16 dp horizontal and 12 dp vertical padding. It is styled headlineSmall.
                    TextKt.Text_Nvy7gAk(stringResource3, OffsetKt.padding_VpY3zN4(companion, 16.0f, 12.0f), 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, headlineSmall, gapComposer22, 48, 0, 131068);
                }
                return unit;
            case 22:
                RowScope rowScope23 = (RowScope) obj;
                Composer composer23 = (Composer) obj2;
                int intValue23 = ((Integer) obj3).intValue();
                rowScope23.getClass();
                boolean z23 = (intValue23 & 17) != 16;
                GapComposer gapComposer23 = (GapComposer) composer23;
                if (!gapComposer23.shouldExecute(intValue23 & 1, z23)) {
                    gapComposer23.skipToGroupEnd();
                } else {
                    // Cases 22 to 25 take their labels from android.R and alternate cancel and ok.
                    // Case 24 repeats 22, and case 25 repeats 23.
                    TextKt.Text_Nvy7gAk(WindowCompat.stringResource(android.R.string.cancel, gapComposer23), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, gapComposer23, 0, 0, 262142);
                }
                return unit;
            case 23:
                RowScope rowScope24 = (RowScope) obj;
                Composer composer24 = (Composer) obj2;
                int intValue24 = ((Integer) obj3).intValue();
                rowScope24.getClass();
                boolean z24 = (intValue24 & 17) != 16;
                GapComposer gapComposer24 = (GapComposer) composer24;
                if (!gapComposer24.shouldExecute(intValue24 & 1, z24)) {
                    gapComposer24.skipToGroupEnd();
                } else {
                    TextKt.Text_Nvy7gAk(WindowCompat.stringResource(android.R.string.ok, gapComposer24), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, gapComposer24, 0, 0, 262142);
                }
                return unit;
            case 24:
                RowScope rowScope25 = (RowScope) obj;
                Composer composer25 = (Composer) obj2;
                int intValue25 = ((Integer) obj3).intValue();
                rowScope25.getClass();
                boolean z25 = (intValue25 & 17) != 16;
                GapComposer gapComposer25 = (GapComposer) composer25;
                if (!gapComposer25.shouldExecute(intValue25 & 1, z25)) {
                    gapComposer25.skipToGroupEnd();
                } else {
                    TextKt.Text_Nvy7gAk(WindowCompat.stringResource(android.R.string.cancel, gapComposer25), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, gapComposer25, 0, 0, 262142);
                }
                return unit;
            case 25:
                RowScope rowScope26 = (RowScope) obj;
                Composer composer26 = (Composer) obj2;
                int intValue26 = ((Integer) obj3).intValue();
                rowScope26.getClass();
                boolean z26 = (intValue26 & 17) != 16;
                GapComposer gapComposer26 = (GapComposer) composer26;
                if (!gapComposer26.shouldExecute(intValue26 & 1, z26)) {
                    gapComposer26.skipToGroupEnd();
                } else {
                    TextKt.Text_Nvy7gAk(WindowCompat.stringResource(android.R.string.ok, gapComposer26), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, gapComposer26, 0, 0, 262142);
                }
                return unit;
            case 26:
                RowScope rowScope27 = (RowScope) obj;
                Composer composer27 = (Composer) obj2;
                int intValue27 = ((Integer) obj3).intValue();
                rowScope27.getClass();
                boolean z27 = (intValue27 & 17) != 16;
                GapComposer gapComposer27 = (GapComposer) composer27;
                if (!gapComposer27.shouldExecute(intValue27 & 1, z27)) {
                    // Like cases 0 to 6, this slot emits nothing after the skip check.
                    gapComposer27.skipToGroupEnd();
                }
                return unit;
            case 27:
                RowScope rowScope28 = (RowScope) obj;
                Composer composer28 = (Composer) obj2;
                int intValue28 = ((Integer) obj3).intValue();
                rowScope28.getClass();
                boolean z28 = (intValue28 & 17) != 16;
                GapComposer gapComposer28 = (GapComposer) composer28;
                if (!gapComposer28.shouldExecute(intValue28 & 1, z28)) {
                    gapComposer28.skipToGroupEnd();
                } else {
                    // Cases 27 and 28 emit single labels, support_save and support_share, with no
                    // style or color argument.
                    TextKt.Text_Nvy7gAk(WindowCompat.stringResource(R.string.support_save, gapComposer28), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, gapComposer28, 0, 0, 262142);
                }
                return unit;
            case 28:
                RowScope rowScope29 = (RowScope) obj;
                Composer composer29 = (Composer) obj2;
                int intValue29 = ((Integer) obj3).intValue();
                rowScope29.getClass();
                boolean z29 = (intValue29 & 17) != 16;
                GapComposer gapComposer29 = (GapComposer) composer29;
                if (!gapComposer29.shouldExecute(intValue29 & 1, z29)) {
                    gapComposer29.skipToGroupEnd();
                } else {
                    TextKt.Text_Nvy7gAk(WindowCompat.stringResource(R.string.support_share, gapComposer29), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, gapComposer29, 0, 0, 262142);
                }
                return unit;
            default:
                // Reached for selector 29 and for every byte outside 0 to 28. The label's color is
                // the theme's onPrimary, read through consume.
                RowScope rowScope30 = (RowScope) obj;
                Composer composer30 = (Composer) obj2;
                int intValue30 = ((Integer) obj3).intValue();
                rowScope30.getClass();
                boolean z30 = (intValue30 & 17) != 16;
                GapComposer gapComposer30 = (GapComposer) composer30;
                if (!gapComposer30.shouldExecute(intValue30 & 1, z30)) {
                    gapComposer30.skipToGroupEnd();
                } else {
                    TextKt.Text_Nvy7gAk(WindowCompat.stringResource(R.string.time_transfer_convert, gapComposer30), null, ((MaterialTheme$Values) gapComposer30.consume(MaterialThemeKt._localMaterialTheme)).colorScheme.onPrimary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, gapComposer30, 0, 0, 262138);
                }
                return unit;
        }
    }
}
