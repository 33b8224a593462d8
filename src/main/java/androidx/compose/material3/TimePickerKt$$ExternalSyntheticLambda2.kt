/*
 * Holds the arguments of one of four composable calls and replays that call when invoked with a
 * composer. Each constructor fixes `$r8$classId` to one value from 0 to 3 and puts its arguments
 * into the shared slots `f$0` to `f$3` and `f$5`, so which slot holds which value depends on the
 * constructor that ran. invoke reads the tag, casts the slots back to the types that branch
 * expects, and forwards them together with the composer and a flags value.
 */
package androidx.compose.material3

import androidx.compose.foundation.lazy.layout.LazyLayoutKt
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnedItemList
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Stack
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier

import com.obdenix.music.ui.screens.recognition.RecognitionScreenKt
import com.obdenix.music.ui.screens.settings.AlarmSettingsKt

/** Restart lambda that re-invokes one of several composables, selected by `$r8$classId`. */
class `TimePickerKt$$ExternalSyntheticLambda2` : Function2<Any?, Any?, Any?> {
    /**
     * Branch selector read by invoke. The constructors set it to 0, 1, 2 or 3, and any value other
     * than 0, 1 or 2 reaches the alarm dialog branch.
     */
    @JvmField
    val `$r8$classId`: Byte
    /**
     * The one int every branch passes on: layout type for tag 0, index for tag 1, the first
     * recognition argument for tag 2 and the hour for tag 3.
     */
    @JvmField
    val `f$3`: Int
    /**
     * `f$0` to `f$2` are untyped slots that each branch casts back. If a tag is paired with slots
     * filled by another constructor, the call throws ClassCastException.
     */
    @JvmField
    val `f$0`: Any?
    @JvmField
    val `f$1`: Any?
    @JvmField
    val `f$2`: Any?
    @JvmField
    val `f$5`: Int

    /**
     * Sets up tag 2. The title and message go into `f$0` and `f$1`, the callback into `f$2`, and
     * the stored flags into `f$5`.
     */
    constructor(value: Int, title: String, message: String, onAction: Function0<*>, changed: Int) {
        this.`$r8$classId` = 2
        this.`f$3` = value
        this.`f$0` = title
        this.`f$1` = message
        this.`f$2` = onAction
        this.`f$5` = changed
    }

    /**
     * The composer arrives as the first argument. changedArg is not read, so the flags come from
     * the stored fields or from a constant.
     */
    override fun invoke(composer: Any?, changedArg: Any?): Any? {
        when (this.`$r8$classId`.toInt()) {
            0 -> {
                val timePickerState = this.`f$0` as TimePickerState
                val modifier = this.`f$1` as Modifier
                val timePickerColors = this.`f$2` as TimePickerColors
                // `f$5 or 1` sets the lowest bit before the value goes through
                // Stack.updateChangedFlags. A stored 6 becomes 7, and a stored 7 stays 7.
                TimePickerKt.TimePickerImpl_NdgjQFA(timePickerState, modifier, timePickerColors, this.`f$3`, composer as Composer, Stack.updateChangedFlags(this.`f$5` or 1))
                return Unit
            }
            1 -> {
                // The key is passed from `f$0` without a cast, so any object or null goes through
                // unchanged.
                LazyLayoutKt.LazyLayoutPinnableItem(this.`f$0`, this.`f$3`, this.`f$1` as LazyLayoutPinnedItemList, this.`f$2` as ComposableLambdaImpl, composer as Composer, Stack.updateChangedFlags(this.`f$5` or 1))
                return Unit
            }
            2 -> {
                val str = this.`f$0` as String
                val str2 = this.`f$1` as String
                val function0 = this.`f$2` as Function0<*>
                RecognitionScreenKt.RecognitionMessageState(this.`f$3`, str, str2, function0, composer as Composer, Stack.updateChangedFlags(this.`f$5` or 1))
                return Unit
            }
            else -> {
                val str3 = this.`f$0` as String
                val function02 = this.`f$1` as Function0<*>
                val function2 = this.`f$2` as Function2<*, *, *>
                // In this branch `f$5` holds the minute, not flags, so the flags argument is the
                // fixed constant 27649.
                AlarmSettingsKt.AlarmTimePickerDialog(str3, this.`f$3`, this.`f$5`, function02, function2, composer as Composer, Stack.updateChangedFlags(27649))
                return Unit
            }
        }
    }

    /**
     * Sets up tag 0, the time picker body. The layout type goes into the int slot `f$3`.
     */
    constructor(timePickerState: TimePickerState, modifier: Modifier, timePickerColors: TimePickerColors, layoutType: Int, changed: Int) {
        this.`$r8$classId` = 0
        this.`f$0` = timePickerState
        this.`f$1` = modifier
        this.`f$2` = timePickerColors
        this.`f$3` = layoutType
        this.`f$5` = changed
    }

    /**
     * Sets up tag 1. The key goes into `f$0` and the index into `f$3`.
     */
    constructor(key: Any?, index: Int, lazyLayoutPinnedItemList: LazyLayoutPinnedItemList, composableLambdaImpl: ComposableLambdaImpl, changed: Int) {
        this.`$r8$classId` = 1
        this.`f$0` = key
        this.`f$3` = index
        this.`f$1` = lazyLayoutPinnedItemList
        this.`f$2` = composableLambdaImpl
        this.`f$5` = changed
    }

    /**
     * Sets up tag 3. The minute goes into `f$5`, which the other tags use for flags, and invoke
     * reads it back as the minute.
     */
    constructor(title: String, hour: Int, minute: Int, onDismiss: Function0<*>, onConfirm: Function2<*, *, *>, changed: Int) {
        this.`$r8$classId` = 3
        this.`f$0` = title
        this.`f$3` = hour
        this.`f$5` = minute
        this.`f$1` = onDismiss
        this.`f$2` = onConfirm
    }
}
