/*
 * Implements one shared two-argument function whose behavior depends on a byte tag, `classId`, and
 * up to three captured values. Most branches are composable bodies: they take a `GapComposer` and
 * an `Int` of changed flags, then either draw UI or skip the whole group. Branches 1 and 14 take a
 * `Float` instead, to move a scroll or to launch a coroutine. The composable branches share a few
 * patterns: objects remembered in composer slots and rebuilt when their key changes, and the same
 * node-emission steps for layouts built by hand. The constructors only store the tag and values;
 * all the work happens in `invoke`.
 */
package com.obdenix.music

import android.content.Context
import android.content.Intent
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.ScrollingLogic
import androidx.compose.foundation.gestures.`ScrollingLogic$nestedScrollScope$1`
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.internal.InlineClassHelperKt
import androidx.compose.foundation.text.BasicTextKt
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.material3.AnalogTimePickerState
import androidx.compose.material3.`AppBarKt$$ExternalSyntheticLambda3`
import androidx.compose.material3.`ButtonKt$$ExternalSyntheticOutline0`
import androidx.compose.material3.CardKt
import androidx.compose.material3.`ListItemKt$$ExternalSyntheticLambda11`
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.NavigationRailItemColors
import androidx.compose.material3.ScrimKt
import androidx.compose.material3.SegmentedButtonContentMeasurePolicy
import androidx.compose.material3.TimePickerColors
import androidx.compose.material3.TimePickerKt
import androidx.compose.material3.`TimePickerKt$$ExternalSyntheticLambda20`
import androidx.compose.material3.TimePickerState
import androidx.compose.material3.`TooltipKt$$ExternalSyntheticLambda5`
import androidx.compose.material3.internal.Icons
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stack
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.focus.FocusTraversalKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MultiContentMeasurePolicyImpl
import androidx.compose.ui.layout.RulerKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ComposeViewContext
import androidx.compose.ui.platform.WrappedComposition
import androidx.compose.ui.platform.`WrappedComposition$setContent$1$2$1$1`
import androidx.core.view.WindowCompat
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.MediaItem
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.`NavHostKt$NavHost$29$1$1$1`
import androidx.tracing.Trace
import coil3.`ComponentRegistry$Builder$$ExternalSyntheticLambda2`
import coil3.size.SizeKt
import com.auralyst.app.R
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.Album
import com.obdenix.music.db.entities.Artist
import com.obdenix.music.poster.PosterScreenKt
import com.obdenix.music.poster.StickerKind
import com.obdenix.music.poster.sticker.StickerEditFlow
import com.obdenix.music.poster.sticker.StickerEditFlowAction
import com.obdenix.music.poster.sticker.StickerEditScreenAction
import com.obdenix.music.poster.sticker.StickerEditScreenIconContent
import com.obdenix.music.poster.sticker.StickerEditSession
import com.obdenix.music.sync.RoomSyncStoreCallback
import com.obdenix.music.sync.SyncEngine
import com.obdenix.music.ui.component.ItemsKt
import com.obdenix.music.ui.component.MenuKt
import com.obdenix.music.ui.component.VolumeMath
import com.obdenix.music.ui.menu.ArtistMenuKt
import com.obdenix.music.ui.menu.SongMenuContent
import com.obdenix.music.ui.player.QueueMenuCallback
import com.obdenix.music.ui.theme.HorizonColors
import java.util.List
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.AwaitKt
import kotlinx.coroutines.CoroutineScope

/**
 * Shared two-argument lambda; [classId] selects which body runs, with the captured values in
 * [first], [second] and [third].
 */
@Suppress("UNCHECKED_CAST")
class MainActivityContent : Function2<Any?, Any?, Any?> {
    /**
     * Branches 0 through 27 are matched one by one, and any other value runs the final branch. The
     * `TimePickerState` constructor fixes the tag to 9, and the `Modifier`/`MutableState`
     * constructor fixes it to 3.
     */
    val classId: Byte
    /**
     * Each branch casts these values to its own types, so a value stored under the wrong `classId`
     * fails with a `ClassCastException` when `invoke` runs, not when the object is built.
     */
    val first: Any?
    val second: Any?
    val third: Any?

    // The float argument is not stored.
    constructor(ignored: Float, state: TimePickerState, colors: TimePickerColors, function: Function0<*>) {
        // This matches branch 9, which reads `first` as the state, `second` as the colors and
        // `third` as the callback.
        classId = 9
        first = state
        second = colors
        third = function
    }

    /**
     * The first argument is a `Composer` in the composable branches and a `Float` in branches 1
     * and 14. The second is the changed-flags `Int` where a branch reads it, and it is ignored
     * elsewhere. Every branch returns `Unit`.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // These `ComposeUiNode` setters and the `LayoutNode` constructor are read once up front.
        // Branches 3, 5, 6, 8 and 9 share them when they emit a layout node by hand.
        val setModifier = ComposeUiNode.SetModifier
        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
        val setResolvedCompositionLocals = ComposeUiNode.SetResolvedCompositionLocals
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        val nodeConstructor = LayoutNode.Constructor
        // `Composer.Empty` marks a slot with nothing remembered yet. It is compared by identity
        // (`===`) in each remember step below.
        val empty = Composer.Empty
        when (classId.toInt()) {
            0 -> {
                // Branch 0 shows `AuralysSplash` with two callbacks, each cached in its own
                // composer slot.
                val mainActivity = first as MainActivity
                val composeView = second as ComposeView
                val mutableState = third as MutableState<Any?>
                val composer = p1 as GapComposer
                val flags = p2 as Int
                // The body runs only when `shouldExecute` returns true for the lowest flag bit and
                // for the test `(flags and 3) != 2`. For example, flags of 2 give false as the
                // second argument, while flags of 0 or 3 give true.
                if (composer.shouldExecute(flags and 1, (flags and 3) != 2)) {
                    val activityChanged = composer.changedInstance(mainActivity)
                    var activityAction = composer.rememberedValue()
                    // The cached action is rebuilt whenever a different `MainActivity` instance
                    // arrives or the slot is empty. Otherwise the same object is reused across
                    // recompositions.
                    if (activityChanged || activityAction === empty) {
                        activityAction = MainActivityAction(0.toByte(), mainActivity)
                        composer.updateRememberedValue(activityAction)
                    }
                    val function0 = activityAction as Function0<Any?>
                    val viewChanged = composer.changedInstance(composeView)
                    var viewAction = composer.rememberedValue()
                    // This is keyed only on the `ComposeView` instance. A new `mutableState`
                    // alone, with the same view, keeps the old cached lambda.
                    if (viewChanged || viewAction === empty) {
                        viewAction = `ComponentRegistry$Builder$$ExternalSyntheticLambda2`(composeView, mutableState, 13.toByte())
                        composer.updateRememberedValue(viewAction)
                    }
                    VolumeMath.AuralysSplash(function0, viewAction as Function0<Any?>, null, composer, 0)
                } else {
                    // Skipping moves the composer past the group's stored slots, so later groups
                    // still line up with what earlier compositions recorded.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                // Branch 1 treats `value` as a running total. `floatRef` holds how much of that
                // total has been applied so far, so each call scrolls only the new part.
                val floatRef = first as Ref.FloatRef
                val scrollingLogic = second as ScrollingLogic
                val scrollScope = third as `ScrollingLogic$nestedScrollScope$1`
                val value = p1 as Float
                // The step is the difference since the last call. For example, with `floatRef` at
                // 10 and `value` at 25, a step of 15 is turned into an offset and scrolled.
                val offset = scrollingLogic.toOffset_tuRUvjQ(scrollingLogic.reverseIfNeeded(value - floatRef.element))
                val outerLogic = scrollScope.`this$0`
                // `reverseIfNeeded` is applied both to the step going in and to the amount
                // consumed coming out. The accumulator therefore stays in the same direction
                // convention as `value`.
                val scrolled = scrollingLogic.reverseIfNeeded(
                    scrollingLogic.toFloat_k_4lQ0M(outerLogic.performScroll_3eAAhYA(outerLogic.outerStateScope, offset, 1))
                )
                // Only the consumed amount is added. If just 12 of the 15 above is consumed,
                // `floatRef` becomes 22, and the leftover 3 is part of the next call's difference.
                floatRef.element += scrolled
                return Unit
            }
            2 -> {
                // Branches 2, 4, 10, 11, 13, 15, 17 to 23 and 26 only forward their three values
                // to one composable. They ignore `p2` and pass a fixed value through
                // `Stack.updateChangedFlags` instead.
                val modifier2 = first as Modifier
                val textFieldSelectionManager = second as TextFieldSelectionManager
                val content = third as ComposableLambdaImpl
                BasicTextKt.CoreTextFieldRootBox(modifier2, textFieldSelectionManager, content, p1 as Composer, Stack.updateChangedFlags(385))
                return Unit
            }
            3 -> {
                // Branch 3 builds a top-start `Box` by hand and reports its global position
                // through a remembered callback that holds `mutableState`.
                val modifier = first as Modifier
                val mutableState = third as MutableState<Any?>
                val content = second as ComposableLambdaImpl
                val composer = p1 as GapComposer
                val flags = p2 as Int
                if (composer.shouldExecute(flags and 1, (flags and 3) != 2)) {
                    var positionCallback = composer.rememberedValue()
                    // The callback is remembered with no key, so it is made once per slot and
                    // keeps the first `mutableState` it was given.
                    if (positionCallback === empty) {
                        positionCallback = `TooltipKt$$ExternalSyntheticLambda5`(mutableState, 6.toByte())
                        composer.updateRememberedValue(positionCallback)
                    }
                    val positioned = RulerKt.onGloballyPositioned(modifier, positionCallback as Function1<Any?, Any?>)
                    val measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, true)
                    // The hash, composition locals and materialized modifier are read before the
                    // node starts, because they are written into that node just after.
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = ZIndexModifierKt.materializeModifier(composer, positioned)
                    // On the first composition (`inserting`), a new `LayoutNode` is created. On
                    // later ones, the existing node is reused.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    // The measure policy, composition locals, key hash and modifier are set in
                    // this order on the current node. `reconcile_impl` runs before the modifier is
                    // applied.
                    Stack.set_impl(composer, measurePolicy, setMeasurePolicy)
                    Stack.set_impl(composer, localMap, setResolvedCompositionLocals)
                    Stack.set_impl(composer, hashCode, setCompositeKeyHash)
                    Stack.reconcile_impl(composer)
                    Stack.set_impl(composer, materialized, setModifier)
                    `ButtonKt$$ExternalSyntheticOutline0`.m(0, content, composer, true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            4 -> {
                val badge = first as ComposableLambdaImpl
                val modifier = second as Modifier
                val content = third as ComposableLambdaImpl
                CardKt.BadgedBox(badge, modifier, content, p1 as Composer, Stack.updateChangedFlags(391))
                return Unit
            }
            5 -> {
                // Branch 5 lays out a weighted `Box` for content between optional leading and
                // trailing parts. It adds 12 of start or end padding only on the side where that
                // part is present.
                val leading = first as Function2<Any?, Any?, Any?>?
                val trailing = second as Function2<Any?, Any?, Any?>?
                val content = third as ComposableLambdaImpl
                val composer = p1 as GapComposer
                val flags = p2 as Int
                if (composer.shouldExecute(flags and 1, (flags and 3) != 2)) {
                    // A weight of 1.0 passes the positive check and the clamp unchanged. With fill
                    // set to true, the box takes the row space left after its siblings.
                    val weight = 1.0f
                    if (!(weight > 0.0f)) {
                        InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero")
                    }
                    // For example, with only `leading` present, the start padding is 12 and the
                    // end padding is 0. With neither present, both are 0.
                    val modifier = OffsetKt.`padding_qDBjuR0$default`(
                        LayoutWeightElement(if (weight > Float.MAX_VALUE) Float.MAX_VALUE else weight, true),
                        if (leading != null) 12.0f else 0.0f, 0.0f,
                        if (trailing != null) 12.0f else 0.0f, 0.0f, 10
                    )
                    val measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = ZIndexModifierKt.materializeModifier(composer, modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Stack.set_impl(composer, measurePolicy, setMeasurePolicy)
                    Stack.set_impl(composer, localMap, setResolvedCompositionLocals)
                    Stack.set_impl(composer, hashCode, setCompositeKeyHash)
                    Stack.reconcile_impl(composer)
                    Stack.set_impl(composer, materialized, setModifier)
                    `ButtonKt$$ExternalSyntheticOutline0`.m(0, content, composer, true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            6 -> {
                // Branch 6 builds a `Column`, arranged to the top and aligned to the start. Its
                // width is the widest child's maximum intrinsic width, and it scrolls through
                // `scrollState`.
                val modifier = first as Modifier
                val scrollState = second as ScrollState
                val content = third as ComposableLambdaImpl
                val composer = p1 as GapComposer
                val flags = p2 as Int
                if (composer.shouldExecute(flags and 1, (flags and 3) != 2)) {
                    // Padding is applied first, then the intrinsic width, then scrolling. So the
                    // scroll region includes the padding.
                    val scrolled = ImageKt.`scroll$default`(
                        OffsetKt.width(OffsetKt.`padding_VpY3zN4$default`(modifier, 0.0f, 8.0f, 1), IntrinsicSize.Max),
                        scrollState, true
                    )
                    val measurePolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Start, composer, 0)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = ZIndexModifierKt.materializeModifier(composer, scrolled)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Stack.set_impl(composer, measurePolicy, setMeasurePolicy)
                    Stack.set_impl(composer, localMap, setResolvedCompositionLocals)
                    Stack.set_impl(composer, hashCode, setCompositeKeyHash)
                    Stack.reconcile_impl(composer)
                    Stack.set_impl(composer, materialized, setModifier)
                    // The content runs with `ColumnScopeInstance` as its receiver. The node is
                    // then closed with `end(true)`, which matches the `startReusableNode` above.
                    content.invoke(ColumnScopeInstance, composer, 6)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            7 -> {
                // Branch 7 draws the selected-item indicator: a `Box` tagged with the layout id
                // "indicator" and filled with `selectedIndicatorColor` in the given shape.
                val state = first as State<Any?>
                val colors = second as NavigationRailItemColors
                val shape = third as Shape
                val composer = p1 as GapComposer
                val flags = p2 as Int
                if (composer.shouldExecute(flags and 1, (flags and 3) != 2)) {
                    val indicator = RulerKt.layoutId(Modifier, "indicator")
                    // The layer block is keyed with `changed` on the `State` object, so it is
                    // rebuilt when a different `State` instance is passed.
                    val stateChanged = composer.changed(state)
                    var layerBlock = composer.rememberedValue()
                    if (stateChanged || layerBlock === empty) {
                        layerBlock = `AppBarKt$$ExternalSyntheticLambda3`(state, 2.toByte())
                        composer.updateRememberedValue(layerBlock)
                    }
                    // The graphics layer wraps the layout-id modifier before the background, so
                    // the layer block also applies to the background.
                    BoxKt.Box(
                        ImageKt.background_bw27NRU(
                            ColorKt.graphicsLayer(indicator, layerBlock as Function1<Any?, Any?>),
                            colors.selectedIndicatorColor, shape
                        ),
                        composer, 0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            8 -> {
                // Branch 8 measures two content lambdas together, as virtual layouts, under a
                // `SegmentedButtonContentMeasurePolicy`.
                val content = first as ComposableLambdaImpl
                val content1 = second as ComposableLambdaImpl
                val animationSpec = third as FiniteAnimationSpec<*>
                val composer = p1 as GapComposer
                val flags = p2 as Int
                if (composer.shouldExecute(flags and 1, (flags and 3) != 2)) {
                    // The three remember calls take consecutive slots in this order: scope,
                    // content policy, then measure policy. Each is created once, and reordering
                    // them would read the wrong slot's value.
                    var rememberedScope = composer.rememberedValue()
                    if (rememberedScope === empty) {
                        rememberedScope = Stack.createCompositionCoroutineScope(composer)
                        composer.updateRememberedValue(rememberedScope)
                    }
                    val coroutineScope = rememberedScope as CoroutineScope
                    var rememberedContentPolicy = composer.rememberedValue()
                    if (rememberedContentPolicy === empty) {
                        // The policy captures the composition coroutine scope and `animationSpec`.
                        // It is never rebuilt here, so a later `animationSpec` is not picked up.
                        rememberedContentPolicy = SegmentedButtonContentMeasurePolicy(coroutineScope, animationSpec)
                        composer.updateRememberedValue(rememberedContentPolicy)
                    }
                    val segmentedButtonContentMeasurePolicy = rememberedContentPolicy as SegmentedButtonContentMeasurePolicy
                    val modifier = OffsetKt.height()
                    // The two lambdas are combined in order, first `content` and then `content1`,
                    // so the measure policy sees them in that order.
                    val combined = RulerKt.combineAsVirtualLayouts(SizeKt.listOf(arrayOf<Function2<*, *, *>>(content, content1)))
                    var rememberedPolicy = composer.rememberedValue()
                    if (rememberedPolicy === empty) {
                        rememberedPolicy = MultiContentMeasurePolicyImpl(segmentedButtonContentMeasurePolicy)
                        composer.updateRememberedValue(rememberedPolicy)
                    }
                    val measurePolicy = rememberedPolicy as MeasurePolicy
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = ZIndexModifierKt.materializeModifier(composer, modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Stack.set_impl(composer, measurePolicy, setMeasurePolicy)
                    Stack.set_impl(composer, localMap, setResolvedCompositionLocals)
                    Stack.set_impl(composer, hashCode, setCompositeKeyHash)
                    Stack.reconcile_impl(composer)
                    Stack.set_impl(composer, materialized, setModifier)
                    `ButtonKt$$ExternalSyntheticOutline0`.m(0, combined, composer, true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            9 -> {
                // Branch 9 lays out a time-input row: an hour selector of 96 by 80, a 24 by 80
                // separator, then a minute selector of 96 by 80.
                val timePickerState = first as TimePickerState
                val timePickerColors = second as TimePickerColors
                val function = third as Function0<Any?>
                val composer = p1 as GapComposer
                val flags = p2 as Int
                if (composer.shouldExecute(flags and 1, (flags and 3) != 2)) {
                    val measurePolicy = RowKt.rowMeasurePolicy(OffsetKt.Start, Alignment.Top, composer, 0)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val companion: Modifier = Modifier
                    val materialized = ZIndexModifierKt.materializeModifier(composer, companion)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Stack.set_impl(composer, measurePolicy, setMeasurePolicy)
                    Stack.set_impl(composer, localMap, setResolvedCompositionLocals)
                    Stack.set_impl(composer, hashCode, setCompositeKeyHash)
                    Stack.reconcile_impl(composer)
                    Stack.set_impl(composer, materialized, setModifier)
                    val hourSize = androidx.compose.foundation.layout.SizeKt.size_VpY3zN4(companion, 96.0f, 80.0f)
                    // Three callbacks, for hour focus, minute focus and minute focus properties,
                    // each get their own slot keyed on the state instance. The tags 0, 1 and 2
                    // pick which one `TimePickerKt` builds.
                    val hourChanged = composer.changedInstance(timePickerState)
                    var hourFocusCallback = composer.rememberedValue()
                    if (hourChanged || hourFocusCallback === empty) {
                        hourFocusCallback = `TimePickerKt$$ExternalSyntheticLambda20`(timePickerState, 0.toByte())
                        composer.updateRememberedValue(hourFocusCallback)
                    }
                    // The hour selector gets its focus requester from the state only when the
                    // state is an `AnalogTimePickerState`. Otherwise it chains the plain
                    // `Modifier`, which adds nothing. Its value comes from `getHourForDisplay`,
                    // not from the raw hour.
                    TimePickerKt.TimeSelector_iO60bNI(
                        FocusTraversalKt.onFocusChanged(hourSize, hourFocusCallback as Function1<Any?, Any?>)
                            .then(
                                if (timePickerState is AnalogTimePickerState)
                                    FocusTraversalKt.focusRequester(companion, timePickerState.hourNodeFocusRequester)
                                else companion
                            ),
                        TimePickerKt.getHourForDisplay(timePickerState), timePickerState, 0,
                        TimePickerKt.toTimeInputColors(timePickerColors, composer), function, composer, 196608
                    )
                    // The separator is placed between the two selectors so the row reads hour,
                    // separator, minute from the start edge.
                    TimePickerKt.DisplaySeparator(
                        androidx.compose.foundation.layout.SizeKt.size_VpY3zN4(companion, 24.0f, 80.0f), composer, 0
                    )
                    val minuteSize = androidx.compose.foundation.layout.SizeKt.size_VpY3zN4(companion, 96.0f, 80.0f)
                    val minuteChanged = composer.changedInstance(timePickerState)
                    var minuteFocusCallback = composer.rememberedValue()
                    if (minuteChanged || minuteFocusCallback === empty) {
                        minuteFocusCallback = `TimePickerKt$$ExternalSyntheticLambda20`(timePickerState, 1.toByte())
                        composer.updateRememberedValue(minuteFocusCallback)
                    }
                    // Unlike the hour selector, the minute modifier also applies the
                    // focus-properties block before any focus requester.
                    val modifierOnFocusChanged2 = FocusTraversalKt.onFocusChanged(minuteSize, minuteFocusCallback as Function1<Any?, Any?>)
                    val propertiesChanged = composer.changedInstance(timePickerState)
                    var focusPropertiesBlock = composer.rememberedValue()
                    if (propertiesChanged || focusPropertiesBlock === empty) {
                        focusPropertiesBlock = `TimePickerKt$$ExternalSyntheticLambda20`(timePickerState, 2.toByte())
                        composer.updateRememberedValue(focusPropertiesBlock)
                    }
                    // The minute selector shows `timePickerState.minute` directly and passes 1
                    // where the hour passed 0. Both selectors share the same colors and callback.
                    TimePickerKt.TimeSelector_iO60bNI(
                        FocusTraversalKt.focusProperties(modifierOnFocusChanged2, focusPropertiesBlock as Function1<Any?, Any?>)
                            .then(
                                if (timePickerState is AnalogTimePickerState)
                                    FocusTraversalKt.focusRequester(companion, timePickerState.minuteNodeFocusRequester)
                                else companion
                            ),
                        timePickerState.minute, timePickerState, 1,
                        TimePickerKt.toTimeInputColors(timePickerColors, composer), function, composer, 196608
                    )
                    // This closes the row node that was opened with `startReusableNode` above.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            10 -> {
                val owner = first as LifecycleOwner
                val function = second as Function1<Any?, Any?>
                val function1 = third as Function0<Any?>
                Icons.Filled.ObserveState(owner, function, function1, p1 as Composer, Stack.updateChangedFlags(1))
                return Unit
            }
            11 -> {
                val context = first as ComposeViewContext
                val view = second as AndroidComposeView
                val content = third as ComposableLambdaImpl
                context.`ProvideCompositionLocals$ui`(view, content, p1 as Composer, Stack.updateChangedFlags(1))
                return Unit
            }
            12 -> {
                // Branch 12 starts two effects keyed on the composition's owner and then provides
                // composition locals around the content.
                val wrappedComposition = first as WrappedComposition
                val context = second as ComposeViewContext
                val content = third as ComposableLambdaImpl
                val composer = p1 as GapComposer
                val flags = p2 as Int
                if (composer.shouldExecute(flags and 1, (flags and 3) != 2)) {
                    val owner = wrappedComposition.owner
                    // Each effect lambda has its own slot keyed on the `WrappedComposition`
                    // instance. The tags 0 and 1 pick which body the effect runs.
                    val compositionChanged = composer.changedInstance(wrappedComposition)
                    var firstEffect = composer.rememberedValue()
                    if (compositionChanged || firstEffect === empty) {
                        firstEffect = `WrappedComposition$setContent$1$2$1$1`(wrappedComposition, null, 0.toByte())
                        composer.updateRememberedValue(firstEffect)
                    }
                    // Keyed on `owner`, each effect restarts only when the owner changes, not on
                    // every recomposition.
                    Stack.LaunchedEffect(composer, owner, firstEffect as Function2<Any?, Any?, Any?>)
                    val compositionChanged1 = composer.changedInstance(wrappedComposition)
                    var secondEffect = composer.rememberedValue()
                    if (compositionChanged1 || secondEffect === empty) {
                        secondEffect = `WrappedComposition$setContent$1$2$1$1`(wrappedComposition, null, 1.toByte())
                        composer.updateRememberedValue(secondEffect)
                    }
                    Stack.LaunchedEffect(composer, owner, secondEffect as Function2<Any?, Any?, Any?>)
                    // The locals are provided after both effects are registered, using the same
                    // `owner` as the effect keys.
                    context.`ProvideCompositionLocals$ui`(owner, content, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            13 -> {
                val navBackStackEntry = first as NavBackStackEntry
                val holder = second as SaveableStateHolder
                val content = third as ComposableLambdaImpl
                Trace.LocalOwnersProvider(navBackStackEntry, holder, content, p1 as Composer, Stack.updateChangedFlags(385))
                return Unit
            }
            14 -> {
                // Branch 14 starts a coroutine in `coroutineScope` with the given progress,
                // transition state and back-stack entry. It returns without waiting for that work
                // to finish.
                val coroutineScope = first as CoroutineScope
                val transitionState = second as SeekableTransitionState<*>
                val navBackStackEntry = third as NavBackStackEntry
                val progress = p1 as Float
                AwaitKt.`launch$default`(
                    coroutineScope, null, null,
                    `NavHostKt$NavHost$29$1$1$1`(progress, transitionState, navBackStackEntry, null), 3
                )
                return Unit
            }
            15 -> {
                val kind = first as StickerKind
                val label = second as String
                val function = third as Function0<Any?>
                PosterScreenKt.StickerButton(kind, label, function, p1 as Composer, Stack.updateChangedFlags(7))
                return Unit
            }
            16 -> {
                // Branch 16 shows undo and redo icon buttons and a done pill for the sticker
                // editor. A null session keeps all three disabled.
                val stickerEditSession = first as StickerEditSession?
                val stickerEditFlow = second as StickerEditFlow
                val colors = third as HorizonColors
                val composer = p1 as GapComposer
                val flags = p2 as Int
                if (composer.shouldExecute(flags and 1, (flags and 3) != 2)) {
                    // The undo action is remembered even when the session is null, so a button is
                    // always present. Its enabled flag is what stops taps.
                    val sessionChanged = composer.changedInstance(stickerEditSession)
                    var undoAction = composer.rememberedValue()
                    if (sessionChanged || undoAction === empty) {
                        undoAction = StickerEditScreenAction(stickerEditSession, 1.toByte())
                        composer.updateRememberedValue(undoAction)
                    }
                    // Undo is enabled only when there is a session and `canUndo` is true. The icon
                    // content is remembered under its own fixed key.
                    CardKt.IconButton(
                        undoAction as Function0<Any?>, null,
                        stickerEditSession != null && stickerEditSession.canUndo, null, null,
                        Expect_jvmKt.rememberComposableLambda(
                            249646309, StickerEditScreenIconContent(stickerEditSession, colors, 0.toByte()), composer
                        ),
                        composer, 1572864, 58
                    )
                    val sessionChanged1 = composer.changedInstance(stickerEditSession)
                    var redoAction = composer.rememberedValue()
                    if (sessionChanged1 || redoAction === empty) {
                        redoAction = StickerEditScreenAction(stickerEditSession, 2.toByte())
                        composer.updateRememberedValue(redoAction)
                    }
                    // Redo follows the same rules as undo but reads `canRedo`, and its icon uses a
                    // different key and tag.
                    CardKt.IconButton(
                        redoAction as Function0<Any?>, null,
                        stickerEditSession != null && stickerEditSession.canRedo, null, null,
                        Expect_jvmKt.rememberComposableLambda(
                            454790620, StickerEditScreenIconContent(stickerEditSession, colors, 1.toByte()), composer
                        ),
                        composer, 1572864, 58
                    )
                    // The done label comes from string resources, so it follows the device locale.
                    val doneLabel = WindowCompat.stringResource(R.string.poster_sticker_done, composer)
                    val flowChanged = composer.changedInstance(stickerEditFlow)
                    var doneAction = composer.rememberedValue()
                    // The done action is keyed on the flow, not the session, so changing only the
                    // session keeps the same action.
                    if (flowChanged || doneAction === empty) {
                        doneAction = StickerEditFlowAction(stickerEditFlow, 3.toByte())
                        composer.updateRememberedValue(doneAction)
                    }
                    // Done is enabled only when there is a session that is not busy and the flow
                    // is not saving.
                    PosterScreenKt.Pill(
                        doneLabel, doneAction as Function0<Any?>, null, true,
                        stickerEditSession != null && !stickerEditSession.busy && !stickerEditFlow.saving,
                        null, composer, 3072, 36
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            17 -> {
                val function = first as Function0<Any?>
                val function1 = second as Function0<Any?>
                val modifier4 = third as Modifier
                // This calls the same splash as branch 0, but with the caller's callbacks and
                // modifier instead of remembered ones.
                VolumeMath.AuralysSplash(function, function1, modifier4, p1 as Composer, Stack.updateChangedFlags(1))
                return Unit
            }
            18 -> {
                val list = first as List<*>
                val function = second as Function1<Any?, Any?>
                val modifier = third as Modifier
                ItemsKt.DraggableLyricsProviderList(list, function, modifier, p1 as Composer, Stack.updateChangedFlags(7))
                return Unit
            }
            19 -> {
                val engine = first as SyncEngine
                val modifier = second as Modifier
                val content = third as ComposableLambdaImpl
                ItemsKt.GlassTopFadeContainer(engine, modifier, content, p1 as Composer, Stack.updateChangedFlags(433))
                return Unit
            }
            20 -> {
                val modifier5 = first as Modifier
                val item = second as MediaItem
                val content = third as ComposableLambdaImpl
                ItemsKt.SwipeToSongBox(modifier5, item, content, p1 as Composer, Stack.updateChangedFlags(391))
                return Unit
            }
            21 -> {
                val list = first as List<*>
                val color = second as Color
                val function = third as Function1<Any?, Any?>
                MenuKt.Swatches_ZLcQsz0(list, color, function, p1 as Composer, Stack.updateChangedFlags(385))
                return Unit
            }
            22 -> {
                val label = first as String
                val modifier = second as Modifier
                val function = third as Function0<Any?>
                // `TimingStep` takes the flags and composer first and then the modifier, label and
                // callback, unlike the other forwarding branches.
                MenuKt.TimingStep(Stack.updateChangedFlags(1), p1 as Composer, modifier, label, function)
                return Unit
            }
            23 -> {
                val label = first as String
                val list = second as List<*>
                val mutableState = third as MutableState<Any?>
                MenuKt.SongSelectDropdown(label, list, mutableState, p1 as Composer, Stack.updateChangedFlags(385))
                return Unit
            }
            24 -> {
                // Branch 24 first calls `function` and then opens the system share sheet with
                // plain text built from a fixed prefix and the album's `playlistId`.
                val function = first as Function0<Any?>
                val context = second as Context
                val album = third as Album
                val composer = p1 as GapComposer
                val flags = p2 as Int
                if (composer.shouldExecute(flags and 1, (flags and 3) != 2)) {
                    // `function` runs before the intent is sent, so whatever it does happens even
                    // if no share target is picked.
                    function.invoke()
                    val intent = Intent()
                    intent.action = "android.intent.action.SEND"
                    intent.type = "text/plain"
                    intent.putExtra(
                        "android.intent.extra.TEXT",
                        "https://music.youtube.com/playlist?list=" + album.album.playlistId
                    )
                    // A null title passed to `createChooser` leaves the chooser with the system's
                    // default heading.
                    context.startActivity(Intent.createChooser(intent, null))
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            25 -> {
                // Branch 25 matches branch 24, except that the shared text joins a different
                // prefix with the artist's id.
                val function = first as Function0<Any?>
                val context = second as Context
                val artist = third as Artist
                val composer = p1 as GapComposer
                val flags = p2 as Int
                if (composer.shouldExecute(flags and 1, (flags and 3) != 2)) {
                    function.invoke()
                    val intent = Intent()
                    intent.action = "android.intent.action.SEND"
                    intent.type = "text/plain"
                    intent.putExtra(
                        "android.intent.extra.TEXT",
                        "https://music.youtube.com/channel/" + artist.artist.id
                    )
                    context.startActivity(Intent.createChooser(intent, null))
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            26 -> {
                val function = first as Function0<Any?>
                val callback = second as QueueMenuCallback
                val function1 = third as Function0<Any?>
                ArtistMenuKt.CustomThumbnailMenu(function, callback, function1, p1 as Composer, Stack.updateChangedFlags(1))
                return Unit
            }
            27 -> {
                // Branch 27 shows a `Switch` whose checked value is read from `mutableState`. The
                // remembered change handler receives the same state and the database.
                val function = first as Function0<Any?>
                val database = second as MusicDatabase
                val mutableState = third as MutableState<Any?>
                val composer = p1 as GapComposer
                val flags = p2 as Int
                if (composer.shouldExecute(flags and 1, (flags and 3) != 2)) {
                    val checked = mutableState.value as Boolean
                    // `or` (not `||`) makes both `changed` calls run every time, so both inputs
                    // are recorded in the composer on each recomposition.
                    val inputsChanged = composer.changed(function) or composer.changedInstance(database)
                    var onCheckedChange = composer.rememberedValue()
                    if (inputsChanged || onCheckedChange === empty) {
                        onCheckedChange = MainActivityCallback(function, mutableState, database, 21.toByte())
                        composer.updateRememberedValue(onCheckedChange)
                    }
                    val function1 = onCheckedChange as Function1<Any?, Any?>
                    // The thumb content is remembered under a fixed key with `mutableState`, so
                    // the thumb can follow the same value as the switch.
                    val thumbContent = Expect_jvmKt.rememberComposableLambda(
                        1235270199, SongMenuContent(mutableState, 17.toByte()), composer
                    )
                    val local = MaterialThemeKt._localMaterialTheme
                    // The theme is read through the composer. The `onPrimary`, `primary` and
                    // `primaryContainer` colors from the current scheme are handed to the switch
                    // colors.
                    val primaryContainer = (composer.consume(local) as MaterialTheme.Values).colorScheme.primaryContainer
                    ItemsKt.Switch(
                        checked, function1, null, thumbContent, false,
                        ScrimKt.colors_V1nXRL4(
                            (composer.consume(local) as MaterialTheme.Values).colorScheme.onPrimary,
                            (composer.consume(local) as MaterialTheme.Values).colorScheme.primary, primaryContainer,
                            composer
                        ),
                        composer, 3072, 84
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // This branch serves every `classId` outside 0 to 27. It mirrors branch 27 but
                // reads a read-only `State` and builds its handler with `RoomSyncStoreCallback`.
                val function = first as Function0<Any?>
                val database = second as MusicDatabase
                val state = third as State<Any?>
                val composer = p1 as GapComposer
                val flags = p2 as Int
                if (composer.shouldExecute(flags and 1, (flags and 3) != 2)) {
                    val checked = state.value as Boolean
                    // Both keys are checked in full here as well, so a new function or a new
                    // database instance rebuilds the handler.
                    val inputsChanged = composer.changed(function) or composer.changedInstance(database)
                    var onCheckedChange = composer.rememberedValue()
                    if (inputsChanged || onCheckedChange === empty) {
                        onCheckedChange = RoomSyncStoreCallback(function, database, 20.toByte())
                        composer.updateRememberedValue(onCheckedChange)
                    }
                    val function1 = onCheckedChange as Function1<Any?, Any?>
                    // The thumb lambda here uses its own key and captures the read-only `state`.
                    val thumbContent = Expect_jvmKt.rememberComposableLambda(
                        -18824168, `ListItemKt$$ExternalSyntheticLambda11`(state, 6.toByte()), composer
                    )
                    val local = MaterialThemeKt._localMaterialTheme
                    val primaryContainer = (composer.consume(local) as MaterialTheme.Values).colorScheme.primaryContainer
                    ItemsKt.Switch(
                        checked, function1, null, thumbContent, false,
                        ScrimKt.colors_V1nXRL4(
                            (composer.consume(local) as MaterialTheme.Values).colorScheme.onPrimary,
                            (composer.consume(local) as MaterialTheme.Values).colorScheme.primary, primaryContainer,
                            composer
                        ),
                        composer, 3072, 84
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }

    constructor(modifier: Modifier, state: MutableState<*>, impl: ComposableLambdaImpl) {
        // The fixed tag 3 pairs with branch 3, which reads `second` as the content lambda and
        // `third` as the state. Hence they are stored crosswise to the argument order.
        classId = 3
        first = modifier
        third = state
        second = impl
    }

    constructor(first: Any?, second: Any?, third: Any?, classId: Byte) {
        // Callers must pass values in the order and types that the chosen branch casts to. Nothing
        // is checked here.
        this.classId = classId
        this.first = first
        this.second = second
        this.third = third
    }

    // The int argument is not stored.
    constructor(first: Any?, second: Any?, third: Any?, ignored: Int, classId: Byte) {
        // This stores the same fields as the four-argument form. Only the extra `Int` differs, and
        // it is dropped.
        this.classId = classId
        this.first = first
        this.second = second
        this.third = third
    }
}
