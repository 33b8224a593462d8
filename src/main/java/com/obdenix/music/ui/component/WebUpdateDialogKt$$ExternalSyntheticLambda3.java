/*
 * Serves as a Compose content lambda that takes a Composer and changed flags. The selector byte
 * decides what is emitted from the same text and action: 0 calls MenuKt.WebUpdateDialog, 1 draws a
 * Text with a remembered graphicsLayer modifier, 2 calls RecognitionScreenKt.ErrorState, and any
 * other value calls NoMatchState. Every branch returns Unit.
 */
package com.obdenix.music.ui.component;

import androidx.compose.material3.AppBarKt$$ExternalSyntheticLambda8;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Stack;
import androidx.compose.ui.Modifier$Companion;
import androidx.compose.ui.graphics.ColorKt;

import com.obdenix.music.ui.screens.recognition.RecognitionScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class WebUpdateDialogKt$$ExternalSyntheticLambda3 implements Function2 {
    public final /* synthetic */ byte $r8$classId;
    public final Function0 action;
    public final String text;

    /**
     * Fixes the selector to 1, the Text branch.
     */
    public WebUpdateDialogKt$$ExternalSyntheticLambda3(String str, Function0 function0) {
        this.$r8$classId = 1;
        this.text = str;
        this.action = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // The incoming flags are read but ignored, here and in the last two branches;
                // fixed flags are passed on instead.
                MenuKt.WebUpdateDialog(this.text, this.action, composer, Stack.updateChangedFlags(49));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                GapComposer gapComposer = (GapComposer) composer2;
                // If the low two bits of the flags are not 2, the body must run. When they equal
                // 2, the composer may skip, and skipToGroupEnd keeps what was emitted before.
                if (gapComposer.shouldExecute(1 & intValue, (intValue & 3) != 2)) {
                    String str = this.text;
                    // A null text renders as an empty string rather than failing.
                    if (str == null) {
                        str = "";
                    }
                    Function0 function0 = this.action;
                    boolean changed = gapComposer.changed(function0);
                    Object rememberedValue = gapComposer.rememberedValue();
                    // The modifier callback is rebuilt only when action changes or nothing has
                    // been remembered yet, so the same instance is reused across recompositions.
                    if (changed || rememberedValue == Composer$Companion.Empty) {
                        rememberedValue = new AppBarKt$$ExternalSyntheticLambda8(function0, (byte) 19);
                        gapComposer.updateRememberedValue(rememberedValue);
                    }
                    TextKt.Text_Nvy7gAk(str, ColorKt.graphicsLayer(Modifier$Companion.$$INSTANCE, (Function1) rememberedValue), 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, gapComposer, 0, 0, 262140);
                } else {
                    gapComposer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                RecognitionScreenKt.ErrorState(this.text, this.action, composer3, Stack.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                Composer composer4 = (Composer) obj;
                ((Number) obj2).intValue();
                RecognitionScreenKt.NoMatchState(this.text, this.action, composer4, Stack.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }

    /**
     * Takes the selector from b; i is never read.
     */
    public WebUpdateDialogKt$$ExternalSyntheticLambda3(String str, Function0 function0, int i, byte b) {
        this.$r8$classId = b;
        this.text = str;
        this.action = function0;
    }
}
