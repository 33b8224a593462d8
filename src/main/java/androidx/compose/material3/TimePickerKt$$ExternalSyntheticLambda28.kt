/*
 * Draws one of the two period labels of the time picker as text, and chooses the font weight from
 * the picker state. Tag 0 draws the AM label and bolds it when the state is not PM. Every other
 * tag draws the PM label and bolds it when the state is PM. For a given state, exactly one of the
 * two labels is bold. Each call first asks the composer whether it must run and otherwise skips to
 * the end of the group.
 */
package androidx.compose.material3

import androidx.compose.material3.internal.Icons
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

import com.auralyst.app.R

/** Period toggle label: `$r8$classId` 0 draws the AM label, any other value the PM label; the active one is bold. */
class `TimePickerKt$$ExternalSyntheticLambda28` : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Any value except 0 selects the PM label.
     */
    @JvmField
    val `$r8$classId`: Byte
    /**
     * Read on every call through TimePickerKt.isPm, so the bold label follows the current period.
     */
    @JvmField
    val `f$0`: TimePickerState
    /**
     * Base style for both labels. Only the active label gets a copy with FontWeight.Bold.
     */
    @JvmField
    val `f$1`: TextStyle

    /**
     * Stores the state, the base style and the caller's tag, so one class serves both labels.
     */
    constructor(timePickerState: TimePickerState, textStyle: TextStyle, classId: Byte) {
        this.`$r8$classId` = classId
        this.`f$0` = timePickerState
        this.`f$1` = textStyle
    }

    /**
     * changedArg must be an Int, and the cast throws otherwise. The scope argument is not read.
     */
    override fun invoke(scope: Any?, composer: Any?, changedArg: Any?): Any? {
        val b = this.`$r8$classId`
        val timePickerState = this.`f$0`
        when (b.toInt()) {
            0 -> {
                val changed = changedArg as Int
                // Masks the flags with 0x11 and compares with 16. A value of 16 gives 16, so this
                // is false. A value of 17 gives 17 and 0 gives 0, so both make it true.
                val parametersChanged = (changed and 0x11) != 16
                val forceFlags = changed and 1
                val gapComposer = composer as GapComposer
                // When shouldExecute returns false, no text is drawn and the composer skips to the
                // end of the group.
                if (gapComposer.shouldExecute(forceFlags, parametersChanged)) {
                    val isPm = TimePickerKt.isPm(timePickerState)
                    val textStyle = this.`f$1`
                    // Not being PM means AM is the active period, so AM gets the bold copy.
                    val labelStyle = if (!isPm) TextStyle.`copy_p1EtxEg$default`(textStyle, 0L, 0L, FontWeight.Bold, null, 0L, null, 0L, null, null, 16777211) else textStyle
                    // The label text comes from a string resource, resolved with the composer.
                    TextKt.Text_Nvy7gAk(Icons.Filled.getString_2EP1pXo(R.string.m3c_time_picker_am, gapComposer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, labelStyle, gapComposer, 0, 0, 131070)
                } else {
                    gapComposer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val changed = changedArg as Int
                // Same flag test as the AM branch: the value 16 alone is the case that counts as
                // unchanged.
                val parametersChanged = (changed and 0x11) != 16
                val forceFlags = changed and 1
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(forceFlags, parametersChanged)) {
                    val isPm = TimePickerKt.isPm(timePickerState)
                    val textStyle = this.`f$1`
                    // The condition is the reverse of the AM branch.
                    val labelStyle = if (isPm) TextStyle.`copy_p1EtxEg$default`(textStyle, 0L, 0L, FontWeight.Bold, null, 0L, null, 0L, null, null, 16777211) else textStyle
                    TextKt.Text_Nvy7gAk(Icons.Filled.getString_2EP1pXo(R.string.m3c_time_picker_pm, gapComposer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, labelStyle, gapComposer, 0, 0, 131070)
                } else {
                    gapComposer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
