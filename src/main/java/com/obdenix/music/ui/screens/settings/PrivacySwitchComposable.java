/*
 * Renders a toggle switch in Compose for a captured on/off value and toggle handler. The composer
 * calls invoke with its Composer and a changed bitmask; the body first asks whether it may skip,
 * and otherwise calls ItemsKt.Switch. Ids 0 to 6 also build and remember thumb content bound to
 * the same value, each with its own key and lambda id, while 7 and every other id draw the switch
 * without thumb content.
 */
package com.obdenix.music.ui.screens.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.Expect_jvmKt;

import com.obdenix.music.MainActivity$$ExternalSyntheticLambda51;
import com.obdenix.music.ui.component.ItemsKt;
import com.obdenix.music.ui.menu.SongMenuKt$$ExternalSyntheticLambda32;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PrivacySwitchComposable implements Function2 {

    /**
     * Selects the variant in invoke; any value outside 0 to 6 acts like 7.
     */
    public final byte classId;
    /**
     * The state the switch shows; it is fixed at construction, so showing a changed state needs a
     * new instance.
     */
    public final boolean enabled;
    /**
     * Passed straight to Switch as its change handler.
     */
    public final MainActivity$$ExternalSyntheticLambda51 onToggle;

    public PrivacySwitchComposable(byte classId, MainActivity$$ExternalSyntheticLambda51 onToggle, boolean enabled) {
        this.classId = classId;
        this.enabled = enabled;
        this.onToggle = onToggle;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        byte id = this.classId;
        Object unitResult = Unit.INSTANCE;
        Composer composer = (Composer) composerObj;
        // Unboxed from the Integer the composer passes; any other type would throw
        // ClassCastException.
        int changed = ((Integer) changedObj).intValue();
        switch (id) {
            case 0: {
                // Skipping is allowed only when the low two bits are exactly 2, so shouldExecute
                // gets the low bit and the inverse of that test: changed = 2 asks (0, false),
                // changed = 0 asks (0, true).
                boolean shouldExecute = (changed & 3) == 2;
                int flag = changed & 1;
                GapComposer gapComposer = (GapComposer) composer;
                // When no work is needed, skipToGroupEnd moves past this group so the switch drawn
                // before stays in place.
                if (!gapComposer.shouldExecute(flag, !shouldExecute)) {
                    gapComposer.skipToGroupEnd();
                    return unitResult;
                }
                boolean enabled = this.enabled;
                // The fixed int key marks the remembered thumb lambda in the composition; each
                // case has its own key and lambda id, here 21, so the variants keep separate
                // remembered lambdas.
                ComposableLambdaImpl thumbContent = Expect_jvmKt.rememberComposableLambda(714385793, new PlayerSettingsKt$$ExternalSyntheticLambda18((byte) 21, enabled), gapComposer);
                // 3072 is 3 shifted left by 10, and 116 differs from the 124 used without thumb
                // content only in bit 3 (value 8), the position of the thumb argument given here.
                ItemsKt.Switch(enabled, this.onToggle, null, thumbContent, false, null, gapComposer, 3072, 116);
                return unitResult;
            }
            case 1: {
                boolean shouldExecute = (changed & 3) == 2;
                int flag = changed & 1;
                GapComposer gapComposer = (GapComposer) composer;
                if (!gapComposer.shouldExecute(flag, !shouldExecute)) {
                    gapComposer.skipToGroupEnd();
                    return unitResult;
                }
                boolean enabled = this.enabled;
                ComposableLambdaImpl thumbContent = Expect_jvmKt.rememberComposableLambda(-962016619, new SongMenuKt$$ExternalSyntheticLambda32((byte) 24, enabled), gapComposer);
                ItemsKt.Switch(enabled, this.onToggle, null, thumbContent, false, null, gapComposer, 3072, 116);
                return unitResult;
            }
            // Cases 2 to 6 repeat case 0 with lambda ids 23, 22, 25, 24 and 26 in turn, each with
            // its own key.
            case 2: {
                boolean shouldExecute = (changed & 3) == 2;
                int flag = changed & 1;
                GapComposer gapComposer = (GapComposer) composer;
                if (!gapComposer.shouldExecute(flag, !shouldExecute)) {
                    gapComposer.skipToGroupEnd();
                    return unitResult;
                }
                boolean enabled = this.enabled;
                ComposableLambdaImpl thumbContent = Expect_jvmKt.rememberComposableLambda(-2111757587, new PlayerSettingsKt$$ExternalSyntheticLambda18((byte) 23, enabled), gapComposer);
                ItemsKt.Switch(enabled, this.onToggle, null, thumbContent, false, null, gapComposer, 3072, 116);
                return unitResult;
            }
            case 3: {
                boolean shouldExecute = (changed & 3) == 2;
                int flag = changed & 1;
                GapComposer gapComposer = (GapComposer) composer;
                if (!gapComposer.shouldExecute(flag, !shouldExecute)) {
                    gapComposer.skipToGroupEnd();
                    return unitResult;
                }
                boolean enabled = this.enabled;
                ComposableLambdaImpl thumbContent = Expect_jvmKt.rememberComposableLambda(-1485726652, new PlayerSettingsKt$$ExternalSyntheticLambda18((byte) 22, enabled), gapComposer);
                ItemsKt.Switch(enabled, this.onToggle, null, thumbContent, false, null, gapComposer, 3072, 116);
                return unitResult;
            }
            case 4: {
                boolean shouldExecute = (changed & 3) == 2;
                int flag = changed & 1;
                GapComposer gapComposer = (GapComposer) composer;
                if (!gapComposer.shouldExecute(flag, !shouldExecute)) {
                    gapComposer.skipToGroupEnd();
                    return unitResult;
                }
                boolean enabled = this.enabled;
                ComposableLambdaImpl thumbContent = Expect_jvmKt.rememberComposableLambda(295494524, new PlayerSettingsKt$$ExternalSyntheticLambda18((byte) 25, enabled), gapComposer);
                ItemsKt.Switch(enabled, this.onToggle, null, thumbContent, false, null, gapComposer, 3072, 116);
                return unitResult;
            }
            case 5: {
                boolean shouldExecute = (changed & 3) == 2;
                int flag = changed & 1;
                GapComposer gapComposer = (GapComposer) composer;
                if (!gapComposer.shouldExecute(flag, !shouldExecute)) {
                    gapComposer.skipToGroupEnd();
                    return unitResult;
                }
                boolean enabled = this.enabled;
                ComposableLambdaImpl thumbContent = Expect_jvmKt.rememberComposableLambda(1848581885, new PlayerSettingsKt$$ExternalSyntheticLambda18((byte) 24, enabled), gapComposer);
                ItemsKt.Switch(enabled, this.onToggle, null, thumbContent, false, null, gapComposer, 3072, 116);
                return unitResult;
            }
            case 6: {
                boolean shouldExecute = (changed & 3) == 2;
                int flag = changed & 1;
                GapComposer gapComposer = (GapComposer) composer;
                if (!gapComposer.shouldExecute(flag, !shouldExecute)) {
                    gapComposer.skipToGroupEnd();
                    return unitResult;
                }
                boolean enabled = this.enabled;
                ComposableLambdaImpl thumbContent = Expect_jvmKt.rememberComposableLambda(-1952376633, new PlayerSettingsKt$$ExternalSyntheticLambda18((byte) 26, enabled), gapComposer);
                ItemsKt.Switch(enabled, this.onToggle, null, thumbContent, false, null, gapComposer, 3072, 116);
                return unitResult;
            }
            case 7: {
                boolean shouldExecute = (changed & 3) == 2;
                int flag = changed & 1;
                GapComposer gapComposer = (GapComposer) composer;
                // Same skip test with the branches swapped: the Switch is drawn only when
                // shouldExecute is true, with no thumb content and flags 0 and 124.
                if (gapComposer.shouldExecute(flag, !shouldExecute)) {
                    ItemsKt.Switch(this.enabled, this.onToggle, null, null, false, null, gapComposer, 0, 124);
                } else {
                    gapComposer.skipToGroupEnd();
                }
                return unitResult;
            }
            // Ids above 7 and negative bytes land here and behave exactly like case 7.
            default: {
                boolean shouldExecute = (changed & 3) == 2;
                int flag = changed & 1;
                GapComposer gapComposer = (GapComposer) composer;
                if (!gapComposer.shouldExecute(flag, !shouldExecute)) {
                    gapComposer.skipToGroupEnd();
                    return unitResult;
                }
                boolean enabled = this.enabled;
                ItemsKt.Switch(enabled, this.onToggle, null, null, false, null, gapComposer, 0, 124);
                return unitResult;
            }
        }
    }
}
