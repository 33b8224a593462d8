/*
 * Implements a two-argument composable body whose behaviour is fixed by a variant byte set in the
 * constructor. Variant 0 fades a nested content lambda in and out with a boolean state. Variant 1
 * emits one ClockText per entry of TimePickerKt.ExtraHours and wires the focus requesters to the
 * first and last labels. Each constructor stores its arguments into shared Any? fields, and invoke
 * casts them back to the types its own branch expects, so a field only means what the chosen
 * constructor put there.
 */
package com.obdenix.music

import androidx.collection.MutableIntList
import androidx.compose.animation.CrossfadeKt
import androidx.compose.animation.EnterExitTransitionKt
import androidx.compose.animation.core.ArcSplineKt
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.AnalogTimePickerState
import androidx.compose.material3.TimePickerKt
import androidx.compose.material3.`TimePickerKt$$ExternalSyntheticLambda36`
import androidx.compose.material3.`TimePickerKt$$ExternalSyntheticLambda52`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusTraversalKt
import androidx.compose.ui.semantics.SemanticsModifierKt

import com.obdenix.music.sync.SyncEngine
import com.obdenix.music.ui.theme.CoverShade

import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

/**
 * Called by the composition runtime with a Composer and its Int changed-flags; any variant other
 * than 0 takes the time picker branch.
 */
class `MainActivity$$ExternalSyntheticLambda34` : Function2<Any?, Any?, Any?> {

    // 0: animated visibility content of the app; 1: hour labels of the time picker clock
    @JvmField val variant: Byte
    /**
     * Holds a MutableState<*> for variant 0, or the FocusRequester attached to the first hour
     * label for variant 1.
     */
    @JvmField val stateOrFirstRequester: Any?
    @JvmField val engineOrLastRequester: Any?
    @JvmField val shadeOrPickerState: Any?
    @JvmField val firstFlag: Boolean
    /**
     * Like firstFlag, passed through unread: variant 0 hands both flags to the nested content
     * lambda, and variant 1 hands them to every ClockText call.
     */
    @JvmField val secondFlag: Boolean
    /**
     * Holds a WindowInsets for variant 0 and a FocusOwner for variant 1; the fields below pair
     * their two types the same way as their names.
     */
    @JvmField val insetsOrFocusOwner: Any?
    @JvmField val preferenceOrThirdRequester: Any?
    @JvmField val valueOrFourthRequester: Any?

    constructor(
        state: MutableState<*>,
        engine: SyncEngine,
        shade: CoverShade,
        firstFlag: Boolean,
        secondFlag: Boolean,
        insets: WindowInsets,
        preference: `MainActivity$ObdenixApp$$inlined$rememberEnumPreference$8`,
        value: Int?
    ) {
        // A null value is stored as is and reaches the nested content lambda unchanged.
        variant = 0
        stateOrFirstRequester = state
        engineOrLastRequester = engine
        shadeOrPickerState = shade
        this.firstFlag = firstFlag
        this.secondFlag = secondFlag
        insetsOrFocusOwner = insets
        preferenceOrThirdRequester = preference
        valueOrFourthRequester = value
    }

    /**
     * The first argument must be a Composer and the second an Int; any other type fails the casts
     * with ClassCastException.
     */
    override fun invoke(p0: Any?, p1: Any?): Any? {
        val unit = Unit
        when (variant.toInt()) {
            0 -> {
                // Each cast must match what the variant-0 constructor stored, and state must hold
                // a Boolean, because its value is read below as the visibility flag.
                val state = stateOrFirstRequester as MutableState<*>
                val engine = engineOrLastRequester as SyncEngine
                val shade = shadeOrPickerState as CoverShade
                val insets = insetsOrFocusOwner as WindowInsets
                val preference = preferenceOrThirdRequester as `MainActivity$ObdenixApp$$inlined$rememberEnumPreference$8`
                val value = valueOrFourthRequester as Int?
                val composer = p0 as Composer
                val changedFlags = p1 as Int
                // The body may be skipped only when the low two flag bits are exactly 2. Flags 6
                // give 6 and 3 = 2, so shouldRun is false; flags 1 give shouldRun true and forced
                // = 1.
                val shouldRun = (changedFlags and 3) != 2
                val forced = changedFlags and 1
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(forced, shouldRun)) {
                    // Visibility follows state.value on every run. Content fades in over a 300 ms
                    // tween and out over a 200 ms one, and the remembered inner lambda receives
                    // the other captured values.
                    CrossfadeKt.AnimatedVisibility(
                        state.value as Boolean,
                        null,
                        EnterExitTransitionKt.`fadeIn$default`(ArcSplineKt.`tween$default`(300, 0, null, 6), 0.0f, 2),
                        EnterExitTransitionKt.`fadeOut$default`(ArcSplineKt.`tween$default`(200, 0, null, 6), 0.0f, 2),
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            1693673833,
                            `MainActivity$$ExternalSyntheticLambda56`(engine, shade, firstFlag, secondFlag, insets, preference, value),
                            gapComposer
                        ),
                        gapComposer,
                        200064,
                        18
                    )
                } else {
                    // When the composer declines to execute, the group's previous output is kept
                    // as is.
                    gapComposer.skipToGroupEnd()
                }
                return unit
            }
            else -> {
                val firstRequester = stateOrFirstRequester as FocusRequester
                val lastRequester = engineOrLastRequester as FocusRequester
                val pickerState = shadeOrPickerState as AnalogTimePickerState
                val focusOwner = insetsOrFocusOwner as FocusOwner
                val thirdRequester = preferenceOrThirdRequester as FocusRequester
                val fourthRequester = valueOrFourthRequester as FocusRequester
                val composer = p0 as Composer
                val changedFlags = p1 as Int
                val hours: MutableIntList = TimePickerKt.ExtraHours
                val shouldRun = (changedFlags and 3) != 2
                val forced = changedFlags and 1
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(forced, shouldRun)) {
                    // isFirst is cleared for every index above 0 and reset to true after each
                    // pass, so in effect it is true only for index 0.
                    var isFirst = true
                    val count = hours.size
                    var index = 0
                    while (index < count) {
                        val hour = hours[index]
                        // Offsets the index by 12 to key this label's semantics: index 0 gives 12,
                        // and index 3 gives 15.
                        val hourIndex = index + 12
                        if (index != 0) {
                            isFirst = false
                        }
                        // With three hours only index 2 is last. With a single hour, index 0 is
                        // both first and last and gets both requesters.
                        val isLast = index == hours.size - 1
                        // Remembered values are matched by call order, so each iteration reads its
                        // own slots in sequence. The semantics block is rebuilt only when
                        // hourIndex differs from the value recorded at this position, or when
                        // nothing was stored yet.
                        val changed = gapComposer.changed(hourIndex)
                        var semanticsBlock = gapComposer.rememberedValue()
                        val empty = Composer.Empty
                        if (changed || semanticsBlock === empty) {
                            semanticsBlock = `TimePickerKt$$ExternalSyntheticLambda36`(2.toByte(), hourIndex)
                            gapComposer.updateRememberedValue(semanticsBlock)
                        }
                        val semanticsFunction = semanticsBlock as Function1<*, *>
                        var modifier: Modifier = Modifier.Companion
                        // The first label's chain gets firstRequester after its semantics.
                        // modifier is still Modifier.Companion at this point, so the reassignment
                        // below does not change this chain.
                        val semanticsModifier = SemanticsModifierKt.semantics(modifier, false, semanticsFunction)
                            .then(if (isFirst) FocusTraversalKt.focusRequester(modifier, firstRequester) else modifier)
                        if (isLast) {
                            // Only the last label appends lastRequester, after its semantics and
                            // any first-label requester.
                            modifier = FocusTraversalKt.focusRequester(modifier, lastRequester)
                        }
                        val clockModifier = semanticsModifier.then(modifier)
                        // Using or instead of || makes both changed calls run every time, so each
                        // iteration records the same number of slots.
                        val flagsChanged = gapComposer.changed(isFirst) or gapComposer.changed(isLast)
                        var focusBlock = gapComposer.rememberedValue()
                        if (flagsChanged || focusBlock === empty) {
                            // The focus-properties block captures both flags and the third and
                            // fourth requesters. It is rebuilt when either flag differs from the
                            // value recorded in its slot.
                            focusBlock = `TimePickerKt$$ExternalSyntheticLambda52`(isFirst, thirdRequester, isLast, fourthRequester)
                            gapComposer.updateRememberedValue(focusBlock)
                        }
                        TimePickerKt.ClockText(
                            FocusTraversalKt.focusProperties(clockModifier, focusBlock as Function1<*, *>),
                            pickerState,
                            hour,
                            firstFlag,
                            focusOwner,
                            secondFlag,
                            gapComposer,
                            0
                        )
                        index++
                        isFirst = true
                    }
                } else {
                    gapComposer.skipToGroupEnd()
                }
                return unit
            }
        }
    }

    /**
     * Variant-1 constructor: the requesters, picker state and focus owner go into the shared Any?
     * fields that the else branch casts them back from.
     */
    constructor(
        firstRequester: FocusRequester,
        lastRequester: FocusRequester,
        pickerState: AnalogTimePickerState,
        firstFlag: Boolean,
        focusOwner: FocusOwner,
        secondFlag: Boolean,
        thirdRequester: FocusRequester,
        fourthRequester: FocusRequester
    ) {
        variant = 1
        stateOrFirstRequester = firstRequester
        engineOrLastRequester = lastRequester
        shadeOrPickerState = pickerState
        this.firstFlag = firstFlag
        insetsOrFocusOwner = focusOwner
        this.secondFlag = secondFlag
        preferenceOrThirdRequester = thirdRequester
        valueOrFourthRequester = fourthRequester
    }
}
