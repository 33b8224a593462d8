/*
 * One class holds two composable bodies, and kind, fixed by the constructor, picks between them.
 * Kind 0 draws a settings item's icon at 22dp in the given tint inside a Box. Kind 1 draws a
 * pull-to-refresh indicator from a boolean refreshing flag. target holds either the
 * Material3SettingsItem or the PullToRefreshStateImpl, and invoke casts it back according to kind.
 * Each branch first checks the changed flags and lets the composer skip its group when nothing
 * requires drawing.
 */
package com.obdenix.music.ui.component;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.AppBarKt$$ExternalSyntheticLambda5;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.material3.internal.FloatProducer;
import androidx.compose.material3.pulltorefresh.PullToRefreshStateImpl;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.GapComposer;
import androidx.compose.ui.Modifier$Companion;
import androidx.core.util.Preconditions;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class Material3SettingsGroupIndicator implements Function3 {
    // Selects which lambda body invoke runs.
    public final byte kind;
    public final long tint;
    /**
     * Holds a Material3SettingsItem when kind is 0 and a PullToRefreshStateImpl when kind is 1;
     * casting it under the other kind throws ClassCastException.
     */
    public final Object target;

    public Material3SettingsGroupIndicator(Material3SettingsItem item, long tint) {
        this.kind = 0;
        this.target = item;
        this.tint = tint;
    }

    public Material3SettingsGroupIndicator(long tint, PullToRefreshStateImpl pullRefreshState) {
        this.kind = 1;
        this.tint = tint;
        this.target = pullRefreshState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        byte b = this.kind;
        Unit unit = Unit.INSTANCE;
        Modifier$Companion companion = Modifier$Companion.$$INSTANCE;
        Object obj4 = this.target;
        switch (b) {
            case 0:
                BoxScope boxScope = (BoxScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Integer) obj3).intValue();
                boxScope.getClass();
                GapComposer gapComposer = (GapComposer) composer;
                // With mask 17 the value 16 means no force bit and an unchanged scope; that exact
                // pattern is the only one that allows skipping.
                if (gapComposer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    IconKt.Icon_ww6aTOc(((Material3SettingsItem) obj4).icon, null, SizeKt.size_3ABfNKs(companion, 22.0F), this.tint, gapComposer, 440, 0);
                } else {
                    gapComposer.skipToGroupEnd();
                }
                return unit;

            default:
                PullToRefreshStateImpl pullToRefreshStateImpl = (PullToRefreshStateImpl) obj4;
                boolean booleanValue = (Boolean) obj;
                Composer composer2 = (Composer) obj2;
                int intValue2 = ((Integer) obj3).intValue();
                // When the caller left the boolean's changed bits unset (mask 6 gives zero), the
                // composer compares the value itself: 4 marks it changed and 2 unchanged, so flags
                // 0 with a new value become 4.
                if ((intValue2 & 6) == 0) {
                    int differentBits = ((GapComposer) composer2).changed(booleanValue) ? 4 : 2;
                    intValue2 |= differentBits;
                }
                GapComposer gapComposer2 = (GapComposer) composer2;
                // With mask 19 only the value 18 (boolean unchanged, no force bit) lets the group
                // be skipped.
                if (gapComposer2.shouldExecute(intValue2 & 1, (intValue2 & 19) != 18)) {
                    long color = this.tint;
                    // While refreshing a spinner is shown, otherwise an arrow that follows the pull progress.
                    if (booleanValue) {
                        // The spinner and the arrow use distinct replace-group keys, so switching
                        // between them replaces the subtree instead of reusing the other branch's
                        // slots.
                        gapComposer2.startReplaceGroup(-499763759);
                        ProgressIndicatorKt.CircularProgressIndicator_4lLiAd8(2.5F, 0.0F, 0, 6, 56, color, gapComposer2,
                                SizeKt.size_3ABfNKs(companion, 16.0F));
                        gapComposer2.end(false);
                    } else {
                        gapComposer2.startReplaceGroup(-499540745);
                        // The progress producer is remembered and rebuilt only when the state
                        // object changes or nothing is stored yet, so the arrow keeps one
                        // FloatProducer across recompositions.
                        boolean changed = gapComposer2.changed(pullToRefreshStateImpl);
                        Object rememberedValue = gapComposer2.rememberedValue();
                        if (changed || rememberedValue == Composer$Companion.Empty) {
                            rememberedValue = new AppBarKt$$ExternalSyntheticLambda5((byte) 2, pullToRefreshStateImpl);
                            gapComposer2.updateRememberedValue(rememberedValue);
                        }
                        Preconditions.CircularArrowProgressIndicator_RPmYEkk((FloatProducer) rememberedValue, color, gapComposer2, 0);
                        gapComposer2.end(false);
                    }
                } else {
                    gapComposer2.skipToGroupEnd();
                }
                return unit;
        }
    }
}
