/*
 * Handles hardware key events for the clock text of the analog time picker. Each event's native
 * key code is shifted into the high 32 bits so it can be compared with packed Key values. One
 * event type drives focus movement through the FocusOwner and the picker's hour, minute and AM/PM
 * focus requesters. Another event type triggers selection through the click callback and a
 * coroutine launched on the captured scope. Returning true consumes the event; false lets it
 * propagate.
 */
package androidx.compose.material3

import android.view.KeyEvent

import androidx.compose.foundation.interaction.MutableInteractionSourceImpl
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.focus.FocusOwnerImpl
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key

import kotlinx.coroutines.AwaitKt
import kotlinx.coroutines.CoroutineScope

public class TimePickerKtClockText31(
    @JvmField val focusManager: FocusOwner,
    @JvmField val state: AnalogTimePickerState,
    @JvmField val onClockTextClick: Function1<Any?, Any?>,
    @JvmField val scope: CoroutineScope,
    @JvmField val interactionSource: MutableInteractionSourceImpl,
    @JvmField val center: MutableState<*>
) : Function1<Any?, Any?> {

    /**
     * Expects a Compose KeyEvent; the cast throws a ClassCastException for any other argument.
     */
    override fun invoke(event: Any?): Any? {
        val nativeKeyEvent: KeyEvent = (event as androidx.compose.ui.input.key.KeyEvent).nativeKeyEvent
        // Navigation keys are acted on only for this event type, so the other type of the same key
        // press falls through to the checks below and ends with false.
        if (Key.getType_ZmokQxo(nativeKeyEvent) == 2) {
            val owner = focusManager
            // Down, right and related direction keys move focus forward
            if (Key.equals_impl0(nativeKeyEvent.keyCode.toLong() shl 32, 85899345920L)
                || Key.equals_impl0(nativeKeyEvent.keyCode.toLong() shl 32, -4294967304589934592L)
                || Key.equals_impl0(nativeKeyEvent.keyCode.toLong() shl 32, 94489280512L)
                || Key.equals_impl0(nativeKeyEvent.keyCode.toLong() shl 32, -4294967313179869184L)
            ) {
                (owner as FocusOwnerImpl).moveFocus_aToIllA(1, true)
                // Returning true marks the key as handled so nothing else reacts to it.
                return true
            }
            // Up, left and related direction keys move focus back
            if (Key.equals_impl0(nativeKeyEvent.keyCode.toLong() shl 32, 81604378624L)
                || Key.equals_impl0(nativeKeyEvent.keyCode.toLong() shl 32, -4294967300294967296L)
                || Key.equals_impl0(nativeKeyEvent.keyCode.toLong() shl 32, 90194313216L)
                || Key.equals_impl0(nativeKeyEvent.keyCode.toLong() shl 32, -4294967308884901888L)
            ) {
                (owner as FocusOwnerImpl).moveFocus_aToIllA(2, true)
                return true
            }
            // Tab leaves the clock text; Shift+Tab returns to the selected field
            if (Key.equals_impl0(nativeKeyEvent.keyCode.toLong() shl 32, 261993005056L)) {
                // Shift+Tab turns dial focus off first, then focuses the hour field when selection
                // is 0 and the minute field for any other selection.
                val shiftPressed = nativeKeyEvent.isShiftPressed
                if (shiftPressed) {
                    state.setDialFocusable(false)
                    if (state.state.getSelection_yecRtBI() == 0) {
                        FocusRequester.`requestFocus_3ESFkO8$default`(state.hourNodeFocusRequester)
                    } else {
                        FocusRequester.`requestFocus_3ESFkO8$default`(state.minuteNodeFocusRequester)
                    }
                } else {
                    // Plain Tab from selection 0 goes to the minute field. Otherwise, in 24-hour
                    // mode it focuses the minute field and then steps focus forward once more. In
                    // 12-hour mode it goes straight to the AM/PM field.
                    val minuteNodeFocusRequester = state.minuteNodeFocusRequester
                    if (state.state.getSelection_yecRtBI() == 0) {
                        FocusRequester.`requestFocus_3ESFkO8$default`(minuteNodeFocusRequester)
                    } else if (state.state.is24hour()) {
                        FocusRequester.`requestFocus_3ESFkO8$default`(minuteNodeFocusRequester)
                        (owner as FocusOwnerImpl).moveFocus_aToIllA(1, true)
                    } else {
                        FocusRequester.`requestFocus_3ESFkO8$default`(state.amPmNodeFocusRequester)
                    }
                }
                return true
            }
        }
        if (Key.getType_ZmokQxo(nativeKeyEvent) == 1) {
            // The same shift as above, computed once and reused for the four comparisons.
            val keyCode = nativeKeyEvent.keyCode.toLong() shl 32
            // Center, Enter, numpad Enter or Space select the clock text
            if (Key.equals_impl0(keyCode, 98784247808L) || Key.equals_impl0(keyCode, 283467841536L)
                || Key.equals_impl0(keyCode, 687194767360L) || Key.equals_impl0(keyCode, 266287972352L)
            ) {
                // The callback runs synchronously with false, while the launched block runs later
                // on the captured scope with the interaction source and center state.
                onClockTextClick.invoke(false)
                val dragAction = `SliderState$drag$2`(interactionSource, center, null, 22)
                AwaitKt.`launch$default`(scope, null, null, dragAction, 3)
                return true
            }
        }
        // Any other key, or a key of an unhandled event type, is left unconsumed.
        return false
    }
}
