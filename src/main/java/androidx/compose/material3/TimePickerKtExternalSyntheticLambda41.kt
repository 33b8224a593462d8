/*
 * Two composable bodies sit behind one Function2 that takes a composer and change flags, and
 * classId picks which runs. Branch 0 emits a centered box layout node by hand and puts a text
 * showing the number inside it. Its semantics content description comes from the selection flag,
 * the 24-hour mode and the number. Branch 1 forwards a modifier, colour and flags to a cast button
 * composable. The private primary constructor is reached only through the two public ones, which
 * fix classId to 0 or 1.
 */
package androidx.compose.material3

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.`Composer$Companion`
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.compose.ui.`Alignment$Companion`
import androidx.compose.ui.Modifier
import androidx.compose.ui.`Modifier$Companion`
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.node.`ComposeUiNode$Companion`
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.semantics.SemanticsModifierKt

import com.obdenix.music.ui.component.VolumeMath

// One class for several captured composable lambdas; classId picks the body to run.
public class TimePickerKtExternalSyntheticLambda41 private constructor(
    @JvmField val classId: Byte,
    @JvmField val flag: Boolean,
    @JvmField val target: Any?,
    @JvmField val number: Int,
    @JvmField val color: Long
) : Function2<Any?, Any?, Any?> {

    /**
     * A non-zero selection is kept only as true, which branch 0 passes back as 1.
     */
    public constructor(selection: Int, state: TimePickerState, number: Int, color: Long) :
        this(0, selection != 0, state, number, color)

    /**
     * defaults is reduced to a Boolean and changedFlags rides in the number field, so branch 1 can
     * only pass 0 or 1 as defaults.
     */
    public constructor(modifier: Modifier, color: Long, changedFlags: Int, defaults: Int) :
        this(1, defaults != 0, modifier, changedFlags, color)

    override fun invoke(composerArg: Any?, flagsArg: Any?): Any? {
        val unit = Unit
        when (classId.toInt()) {
            0 -> {
                val state = target as TimePickerState
                val flags = flagsArg as Int
                // When the low two flag bits equal 2, shouldExecute may let the composer skip this
                // group; bit 0 is passed to it separately.
                val shouldRun = (flags and 3) != 2
                val skipBit = flags and 1
                val composer = composerArg as GapComposer
                if (composer.shouldExecute(skipBit, shouldRun)) {
                    val is24hour = state.is24hour()
                    val description = TimePickerKt.numberContentDescription_dSwYdS4(
                        if (flag) 1 else 0, is24hour, number, composer
                    )
                    // A center-aligned box measure policy with min-constraint propagation off,
                    // taken from the cache when possible.
                    val policy = BoxKt.maybeCachedBoxMeasurePolicy(`Alignment$Companion`.Center, false)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val map = composer.currentCompositionLocalScope()
                    val companion = `Modifier$Companion`.`$$INSTANCE`
                    val modifier = ZIndexModifierKt.materializeModifier(composer, companion)
                    // The node is started here and closed by composer.end(true) below. It is
                    // created only while inserting and reused otherwise, which keeps the slot
                    // table and node tree in step.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    // Measure policy, composition locals and key hash are set first, then
                    // reconcile runs, then the modifier is set.
                    Stack.set_impl(composer, policy, `ComposeUiNode$Companion`.SetMeasurePolicy)
                    Stack.set_impl(composer, map, `ComposeUiNode$Companion`.SetResolvedCompositionLocals)
                    Stack.set_impl(composer, hashCode, `ComposeUiNode$Companion`.SetCompositeKeyHash)
                    Stack.reconcile_impl(composer)
                    Stack.set_impl(composer, modifier, `ComposeUiNode$Companion`.SetModifier)
                    // The semantics lambda is remembered and rebuilt only when the description
                    // changes or nothing is stored yet, so recomposition with the same text reuses
                    // it.
                    val changed = composer.changed(description)
                    var semanticsBlock = composer.rememberedValue()
                    if (changed || semanticsBlock === `Composer$Companion`.Empty) {
                        semanticsBlock = `IconKt$$ExternalSyntheticLambda1`(description, 7)
                        composer.updateRememberedValue(semanticsBlock)
                    }
                    val semanticsModifier = SemanticsModifierKt.semantics(
                        companion, false, semanticsBlock as Function1<*, *>
                    )
                    // The number is converted to a locale-formatted string through toLocalString
                    // before being shown in the given colour.
                    TextKt.Text_Nvy7gAk(
                        CalendarLocale_jvmAndAndroidKt.`toLocalString$default`(number, 14), semanticsModifier, color,
                        0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262136
                    )
                    composer.end(true)
                } else {
                    // Skipping leaves the previously emitted node and text as they were.
                    composer.skipToGroupEnd()
                }
                return unit
            }
            else -> {
                val modifier = target as Modifier
                val composer = composerArg as Composer
                // Bit 0 is set on the stored changed flags before they are normalized for the
                // child call.
                val updateChangedFlags = Stack.updateChangedFlags(number or 1)
                VolumeMath.CastButton_iJQMabo(modifier, color, composer, updateChangedFlags, if (flag) 1 else 0)
                return unit
            }
        }
    }
}
