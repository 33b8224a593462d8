/*
 * Makes a pointer input handler that turns horizontal drags on a switch into calls to
 * onCheckedChange. invoke builds a drag callback from the captured checked state, haptics and
 * callback, then suspends in detectHorizontalDragGestures for as long as gesture detection runs.
 */
package com.obdenix.music.ui.component;

import androidx.compose.foundation.BorderKt$$ExternalSyntheticLambda1;
import androidx.compose.foundation.ScrollKt$$ExternalSyntheticLambda0;
import androidx.compose.foundation.gestures.ScrollableKt;
import androidx.compose.ui.hapticfeedback.HapticFeedback;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;

import io.ktor.util.StringValuesKt$$ExternalSyntheticLambda1;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;

public final class SwitchDragHandler implements PointerInputEventHandler {
    /**
     * These values are fixed at construction, so a later checked value is seen only by a new
     * handler instance.
     */
    public final boolean $checked;
    public final HapticFeedback $haptics;
    public final Function1 $onCheckedChange;

    public SwitchDragHandler(boolean checked, HapticFeedback haptics, Function1 onCheckedChange) {
        this.$checked = checked;
        this.$haptics = haptics;
        this.$onCheckedChange = onCheckedChange;
    }

    @Override
    public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
        StringValuesKt$$ExternalSyntheticLambda1 onDrag = new StringValuesKt$$ExternalSyntheticLambda1(this.$checked, this.$haptics, this.$onCheckedChange, (byte) 3);
        // The arguments go in the order drag start, drag end, drag cancel, then per-move drag;
        // only the last one carries the captured state.
        Object result = ScrollableKt.detectHorizontalDragGestures(pointerInputScope, new BorderKt$$ExternalSyntheticLambda1((byte) 26), new ScrollKt$$ExternalSyntheticLambda0((byte) 15), new ScrollKt$$ExternalSyntheticLambda0((byte) 16), onDrag, continuation);
        // COROUTINE_SUSPENDED must go back unchanged so the coroutine can resume later; any
        // completed result is reported as Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
