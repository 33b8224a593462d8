/*
 * Draws a horizontal row of three icon buttons inside an animated-visibility scope and, after that
 * row, up to two alert dialogs. The row's layout node is emitted by hand: it is started, created
 * or reused, given its measure policy, composition locals, key hash and modifier, filled with the
 * buttons, and then closed. Each button's click lambda is remembered against one state object, and
 * two of those same states also hold the Boolean flags that decide whether each dialog is
 * composed. Every state is read by casting its value, so each one must hold the type its cast
 * expects.
 */
package com.obdenix.music.ui.player

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.material3.CardKt
import androidx.compose.material3.`CardKt$$ExternalSyntheticLambda4`
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stack
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import com.obdenix.music.playback.PlayerConnection
import com.obdenix.music.ui.component.IosMotionKt
import kotlinx.coroutines.CoroutineScope

class QueueLambda23(
    val mediaMetadata: MutableState<Any>,
    val automixItems: MutableState<Any>,
    val isOnline: Boolean,
    val currentItem: MutableState<Any>,
    val keyboardOptions: State<Any>,
    val showTooltip: MutableState<Any>,
    val playerConnection: PlayerConnection,
    val combinedClickable3: CoroutineScope,
    val tooltip: Context,
    val hidingJob: MutableState<Any>,
    val mutableStateOf: SnackbarHostState,
) : Function3<AnimatedVisibilityScope, Composer?, Int, Unit> {
    override operator fun invoke(p1: AnimatedVisibilityScope, p2: Composer?, p3: Int) {
        val empty = Composer.Empty
        // The body runs unless shouldExecute says to skip. For example, p3 = 0x10 gives false here
        // and changed 0, while p3 = 0x11 gives true and changed 1.
        val roomplayedOnOver = (p3 and 0x11) != 0x10
        val changed = p3 and 0x1
        val skipToGroupEnd = p2 as GapComposer
        if (!skipToGroupEnd.shouldExecute(changed, roomplayedOnOver)) {
            // When skipped, the composer jumps past the whole group, so the previously emitted row
            // and dialogs stay as they were.
            skipToGroupEnd.skipToGroupEnd()
        } else {
            // Row node holding the three icon buttons
            val alignmentLine2 = RowKt.rowMeasurePolicy(OffsetKt.Start, Alignment.Top, skipToGroupEnd, 0)
            val skipped = skipToGroupEnd.compositeKeyHashCode.hashCode()
            val yesPlayer = skipToGroupEnd.currentCompositionLocalScope()
            val companion = Modifier
            val updateTimestampMs = ZIndexModifierKt.materializeModifier(skipToGroupEnd, companion)
            // A new LayoutNode is created only while the composer is inserting, which is the first
            // time this row appears. Later passes reuse the existing node.
            skipToGroupEnd.startReusableNode()
            if (skipToGroupEnd.inserting) {
                skipToGroupEnd.createNode(LayoutNode.Constructor)
            } else {
                skipToGroupEnd.useNode()
            }
            // The measure policy, locals and key hash are set before reconcile_impl, and the
            // modifier after it. The buttons are composed as children only once all of these are
            // in place.
            Stack.set_impl(skipToGroupEnd, alignmentLine2, ComposeUiNode.SetMeasurePolicy)
            Stack.set_impl(skipToGroupEnd, yesPlayer, ComposeUiNode.SetResolvedCompositionLocals)
            Stack.set_impl(skipToGroupEnd, skipped, ComposeUiNode.SetCompositeKeyHash)
            Stack.reconcile_impl(skipToGroupEnd)
            Stack.set_impl(skipToGroupEnd, updateTimestampMs, ComposeUiNode.SetModifier)
            // The first button's Boolean is true only when offline and the count from
            // Queue_TBEEUPw$lambda$4 is positive. For example, isOnline false with count 3 gives
            // true, while count 0 gives false.
            val mutableStateof = !isOnline && `Queue_TBEEUPw$lambda$4`(keyboardOptions) > 0
            // A new click lambda is built only when automixItems changed or the slot is still
            // Composer.Empty, so recompositions pass the same instance. That same automixItems
            // state later supplies the flag for the second dialog.
            var changed4 = skipToGroupEnd.changed(automixItems)
            var defaultConstructorMarker = skipToGroupEnd.rememberedValue()
            if (changed4 || defaultConstructorMarker === empty) {
                defaultConstructorMarker = QueueLambda16(automixItems, 23.toByte())
                skipToGroupEnd.updateRememberedValue(defaultConstructorMarker)
            }
            IosMotionKt.IconButton(
                defaultConstructorMarker as Function0<Unit>,
                null,
                mutableStateof,
                null,
                `_lambda$_1454951160`,
                skipToGroupEnd,
                196608,
                26,
            )
            // The second button's Boolean needs the app to be offline and the list in showTooltip
            // to have more than one entry; a single entry gives false.
            val afterTopAppBar18 = !isOnline && (showTooltip.value as List<*>).size > 1
            changed4 = skipToGroupEnd.changed(mediaMetadata)
            defaultConstructorMarker = skipToGroupEnd.rememberedValue()
            if (changed4 || defaultConstructorMarker === empty) {
                defaultConstructorMarker = QueueLambda16(mediaMetadata, 24.toByte())
                skipToGroupEnd.updateRememberedValue(defaultConstructorMarker)
            }
            IosMotionKt.IconButton(
                defaultConstructorMarker as Function0<Unit>,
                null,
                afterTopAppBar18,
                null,
                `_lambda$_1668063105`,
                skipToGroupEnd,
                196608,
                26,
            )
            changed4 = skipToGroupEnd.changed(currentItem)
            var anything2 = skipToGroupEnd.rememberedValue()
            if (changed4 || anything2 === empty) {
                anything2 = QueueLambda16(currentItem, 25.toByte())
                skipToGroupEnd.updateRememberedValue(anything2)
            }
            // The third button always receives false and gets 6 dp horizontal padding. Its content
            // lambda reads currentItem and is remembered under a fixed key.
            IosMotionKt.IconButton(
                anything2 as Function0<Unit>,
                OffsetKt.`padding_VpY3zN4$default`(companion, 6.0f, 0.0f, 2),
                false,
                null,
                Expect_jvmKt.rememberComposableLambda(
                    -432383168,
                    PlayerLambda2(currentItem, 7.toByte()),
                    skipToGroupEnd
                ),
                skipToGroupEnd,
                196656,
                28,
            )
            // This closes the row node. end(true) pairs with startReusableNode above and must come
            // before the dialogs, which are not children of the row.
            skipToGroupEnd.end(true)
            val startReplaceGroupVar = mediaMetadata.value as Boolean
            // Each branch opens a replace group with its own key, so the dialog's slots are
            // dropped when the flag turns false and rebuilt when it turns true. The empty else
            // group keeps a group present in both cases.
            if (startReplaceGroupVar) {
                skipToGroupEnd.startReplaceGroup(-1306390354)
                // The dismiss lambda is remembered against mediaMetadata, the same state that
                // supplies the flag checked above.
                val changed2 = skipToGroupEnd.changed(mediaMetadata)
                var anything = skipToGroupEnd.rememberedValue()
                if (changed2 || anything === empty) {
                    anything = QueueLambda16(mediaMetadata, 26.toByte())
                    skipToGroupEnd.updateRememberedValue(anything)
                }
                CardKt.AlertDialog_Oix01E0(
                    anything as Function0<Unit>,
                    Expect_jvmKt.rememberComposableLambda(
                        -481510,
                        QueueLambda42(mediaMetadata, playerConnection, 0.toByte()),
                        skipToGroupEnd
                    ),
                    null,
                    Expect_jvmKt.rememberComposableLambda(
                        -2053657384,
                        PlayerLambda2(mediaMetadata, 8.toByte()),
                        skipToGroupEnd
                    ),
                    null,
                    `lambda$188134038`,
                    `_lambda$_838453899`,
                    null,
                    0L,
                    0L,
                    0L,
                    0L,
                    null,
                    skipToGroupEnd,
                    1772592,
                    0,
                    16276,
                )
                skipToGroupEnd.end(false)
            } else {
                skipToGroupEnd.startReplaceGroup(-1304655749)
                skipToGroupEnd.end(false)
            }
            val startReplaceCorner = automixItems.value as Boolean
            if (startReplaceCorner) {
                skipToGroupEnd.startReplaceGroup(-1304549326)
                // Negative counts are clamped before they reach QueueLambda37; for example, -2
                // becomes 0 and 4 stays 4.
                val coerceAtLeast = `Queue_TBEEUPw$lambda$4`(keyboardOptions).coerceAtLeast(0)
                val changed2 = skipToGroupEnd.changed(automixItems)
                anything2 = skipToGroupEnd.rememberedValue()
                if (changed2 || anything2 === empty) {
                    anything2 = QueueLambda16(automixItems, 27.toByte())
                    skipToGroupEnd.updateRememberedValue(anything2)
                }
                // This dialog's content lambda is the only one here that receives
                // playerConnection, the coroutine scope, the context, hidingJob and the snackbar
                // state, along with automixItems.
                CardKt.AlertDialog_Oix01E0(
                    anything2 as Function0<Unit>,
                    Expect_jvmKt.rememberComposableLambda(
                        820897105,
                        `CardKt$$ExternalSyntheticLambda4`(
                            automixItems,
                            playerConnection,
                            combinedClickable3,
                            tooltip,
                            hidingJob,
                            mutableStateOf,
                            5.toByte()
                        ),
                        skipToGroupEnd
                    ),
                    null,
                    Expect_jvmKt.rememberComposableLambda(
                        -891128945,
                        PlayerLambda2(automixItems, 9.toByte()),
                        skipToGroupEnd
                    ),
                    null,
                    `lambda$1691812301`,
                    Expect_jvmKt.rememberComposableLambda(
                        -1311684372,
                        QueueLambda37(0.toByte(), coerceAtLeast),
                        skipToGroupEnd
                    ),
                    null,
                    0L,
                    0L,
                    0L,
                    0L,
                    null,
                    skipToGroupEnd,
                    1772592,
                    0,
                    16276,
                )
                skipToGroupEnd.end(false)
            } else {
                skipToGroupEnd.startReplaceGroup(-1302757061)
                skipToGroupEnd.end(false)
            }
        }
    }
}
