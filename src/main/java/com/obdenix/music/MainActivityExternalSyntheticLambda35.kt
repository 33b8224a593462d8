/*
 * Composes the player sheet and the navigation bar at the bottom of the screen, with the layout
 * chosen by a variant byte set in the constructor. Variant 0 binds the NavBarFoldState to
 * NavBarFoldKt.LocalNavFold and composes, as the provided content, a variant-1 copy of itself
 * built from the same captured values. Variant 1 reads the current back-stack entry and remembers
 * navigation callbacks. It then either places the bottom sheet player and a bar strip straight
 * into the enclosing BoxWithConstraints scope, or builds its own Box node holding the player, the
 * navigation bar and the strip. The two constructors set the same fields and differ only in
 * parameter order and variant. Each remembered block is rebuilt only when a key value changes or
 * its slot is still empty.
 */
package com.obdenix.music

import androidx.compose.animation.core.SpringSpec
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.BoxWithConstraintsScopeImpl
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.navigation.NavBackStackEntry
import androidx.navigation.`NavController$$ExternalSyntheticLambda1`
import androidx.navigation.NavHostController

import com.obdenix.music.constants.DimensionsKt
import com.obdenix.music.playback.PlayerConnection
import com.obdenix.music.sync.SyncEngine
import com.obdenix.music.ui.component.AppNavigationKt
import com.obdenix.music.ui.component.BottomSheetState
import com.obdenix.music.ui.component.motion.NavBarFoldKt
import com.obdenix.music.ui.component.motion.NavBarFoldState
import com.obdenix.music.ui.player.QueueKt

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

import kotlinx.coroutines.CoroutineScope

/**
 * Called by the composition runtime with a Composer and its Int changed-flags; any variant other
 * than 0 takes the player and navigation branch.
 */
class `MainActivity$$ExternalSyntheticLambda35` : Function2<Any?, Any?, Any?> {

    // 0: provides the fold state to the content; 1: bottom sheet player and navigation bar
    @JvmField val variant: Byte
    @JvmField val navController: NavHostController
    @JvmField val scope: CoroutineScope
    @JvmField val engine: SyncEngine
    @JvmField val sheetState: BottomSheetState
    /**
     * A Dp value used twice: in navBarOffset (80 plus sheetHeight) and as part of the navigation
     * bar's height.
     */
    @JvmField val sheetHeight: Float
    @JvmField val isPlayerVisible: Boolean
    @JvmField val connection: PlayerConnection?
    @JvmField val compact: Boolean
    /**
     * Scope of the enclosing BoxWithConstraints. Only the player-visible branch aligns through it;
     * the other branch aligns through BoxScopeInstance inside its own Box.
     */
    @JvmField val impl: BoxWithConstraintsScopeImpl
    @JvmField val barHeight: Float
    @JvmField val showBar: Boolean
    @JvmField val showDivider: Boolean
    @JvmField val brush: Brush
    @JvmField val dividerHeight: Float
    /**
     * Read only by the navigation bar's layer block, which is rebuilt when this State object, not
     * its value, compares unequal to the recorded one.
     */
    @JvmField val titleState: State<*>
    /**
     * Passed unchanged to AppNavigationBar.
     */
    @JvmField val items: List<*>
    @JvmField val showLabels: Boolean
    /**
     * Provided to descendants by variant 0 and also handed to AppNavigationBar by variant 1.
     */
    @JvmField val foldState: NavBarFoldState
    /**
     * Must hold a non-null String whenever the navigation bar is composed, or the cast in invoke
     * fails.
     */
    @JvmField val routeState: State<*>

    /**
     * Variant-1 constructor. Variant 0 calls it with its own field values to build the content it
     * provides.
     */
    constructor(
        navController: NavHostController,
        scope: CoroutineScope,
        engine: SyncEngine,
        sheetState: BottomSheetState,
        sheetHeight: Float,
        isPlayerVisible: Boolean,
        connection: PlayerConnection?,
        compact: Boolean,
        impl: BoxWithConstraintsScopeImpl,
        barHeight: Float,
        showBar: Boolean,
        showDivider: Boolean,
        brush: Brush,
        dividerHeight: Float,
        titleState: State<*>,
        items: List<*>,
        showLabels: Boolean,
        foldState: NavBarFoldState,
        routeState: State<*>
    ) {
        variant = 1
        this.navController = navController
        this.scope = scope
        this.engine = engine
        this.sheetState = sheetState
        this.sheetHeight = sheetHeight
        this.isPlayerVisible = isPlayerVisible
        this.connection = connection
        this.compact = compact
        this.impl = impl
        this.barHeight = barHeight
        this.showBar = showBar
        this.showDivider = showDivider
        this.brush = brush
        this.dividerHeight = dividerHeight
        this.titleState = titleState
        this.items = items
        this.showLabels = showLabels
        this.foldState = foldState
        this.routeState = routeState
    }

    override fun invoke(p0: Any?, p1: Any?): Any? {
        val unit = Unit
        when (variant.toInt()) {
            0 -> {
                val composer = p0 as Composer
                val changedFlags = p1 as Int
                val shouldRun = (changedFlags and 3) != 2
                val gapComposer = composer as GapComposer
                // Same skip rule as the other branch: the composer may skip only when the low two
                // flag bits equal 2.
                if (gapComposer.shouldExecute(changedFlags and 1, shouldRun)) {
                    val local = NavBarFoldKt.LocalNavFold
                    val state = foldState
                    // Pairs foldState with LocalNavFold, so everything composed inside the
                    // provider below reads this state from it.
                    val value = local.`defaultProvidedValue$runtime`(state)
                    // The inner content is a variant-1 copy holding the same values. The player
                    // and navigation bar it composes therefore run with foldState already
                    // provided.
                    val content = `MainActivity$$ExternalSyntheticLambda35`(
                        navController, scope, engine, sheetState, sheetHeight, isPlayerVisible, connection, compact,
                        impl, barHeight, showBar, showDivider, brush, dividerHeight, titleState, items, showLabels,
                        state, routeState
                    )
                    Stack.CompositionLocalProvider(
                        value,
                        Expect_jvmKt.rememberComposableLambda(-1189466158, content, gapComposer),
                        gapComposer,
                        56
                    )
                } else {
                    gapComposer.skipToGroupEnd()
                }
                return unit
            }
            else -> {
                val composer = p0 as Composer
                val changedFlags = p1 as Int
                val alignment = Alignment.BottomCenter
                val shouldRun = (changedFlags and 3) != 2
                val forced = changedFlags and 1
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(forced, shouldRun)) {
                    // Read from the controller on every run and used only as a key. A different
                    // current entry forces the navigate callback to be rebuilt, even though the
                    // callback does not capture the entry.
                    val entry: NavBackStackEntry? =
                        navController.impl.`getCurrentBackStackEntry$navigation_runtime_release`()
                    // Using or instead of || keeps every changed call running, so the slot
                    // sequence stays the same on every run. The combined result is true if
                    // navController, scope, engine, sheetState or the entry differs from the last
                    // run.
                    val changed = gapComposer.changed(navController)
                    val scopeChanged = changed or gapComposer.changed(scope)
                    val engineChanged = scopeChanged or gapComposer.changed(engine)
                    val stateChanged = engineChanged or gapComposer.changed(sheetState)
                    val entryChanged = gapComposer.changed(entry) or stateChanged
                    var navigateBlock = gapComposer.rememberedValue()
                    val empty = Composer.Empty
                    if (entryChanged || navigateBlock === empty) {
                        // The navigate callback captures sheetState, navController, scope and
                        // engine, plus a byte 1, and is handed to AppNavigationBar as its item
                        // handler.
                        val lambda = `MainActivity$$ExternalSyntheticLambda48`(sheetState, navController, scope, engine, 1.toByte())
                        gapComposer.updateRememberedValue(lambda)
                        navigateBlock = lambda
                    }
                    val onNavigate = navigateBlock as Function2<*, *, *>
                    val controllerChanged = gapComposer.changed(navController)
                    var controllerBlock = gapComposer.rememberedValue()
                    if (controllerChanged || controllerBlock === empty) {
                        // Keyed only on the controller by equality, so the same callback survives
                        // recompositions until a navController unequal to the recorded one
                        // arrives.
                        controllerBlock = `NavController$$ExternalSyntheticLambda1`(navController, 3.toByte())
                        gapComposer.updateRememberedValue(controllerBlock)
                    }
                    val controllerAction = controllerBlock as Function0<*>
                    val animationSpec: SpringSpec<*> = DimensionsKt.NavigationBarAnimationSpec
                    // The fixed offset plus the sheet height: a sheetHeight of 64 gives 144. It
                    // feeds only the navigation bar's layer block and that block's key.
                    val navBarOffset = 80.0f + sheetHeight + 0.0f
                    val companion = Modifier.Companion
                    // Player-visible branch: no navigation bar is composed, and the player and
                    // strip go straight into the enclosing scope without a new layout node.
                    if (isPlayerVisible) {
                        gapComposer.startReplaceGroup(-1897785541)
                        gapComposer.startReplaceGroup(-1897771746)
                        // With no player connection, an empty group is emitted in place of the
                        // player, so both cases leave a group at this position.
                        if (connection != null) {
                            gapComposer.startReplaceGroup(-1897701686)
                            QueueKt.BottomSheetPlayer(sheetState, navController, null, compact, gapComposer, 0)
                            gapComposer.end(false)
                        } else {
                            gapComposer.startReplaceGroup(-1897357648)
                            gapComposer.end(false)
                        }
                        gapComposer.end(false)
                        val fullWidth = SizeKt.fillMaxWidth(companion, 1.0f)
                        // The strip spans the full width, is barHeight tall, and is aligned to the
                        // bottom centre of the enclosing BoxWithConstraints.
                        val barModifier = SizeKt.height_3ABfNKs(impl.align(fullWidth, alignment), barHeight)
                        // Keyed on the three values the layer block captures. This branch builds
                        // it with byte 1, and the other branch uses byte 0.
                        val layerChanged = gapComposer.changed(sheetState) or gapComposer.changed(showBar) or
                            gapComposer.changed(showDivider)
                        var layerBlock = gapComposer.rememberedValue()
                        if (layerChanged || layerBlock === empty) {
                            layerBlock = `MainActivity$$ExternalSyntheticLambda63`(sheetState, showBar, showDivider, 1.toByte())
                            gapComposer.updateRememberedValue(layerBlock)
                        }
                        // The brush background is applied inside the graphics layer, so any
                        // transform or alpha the layer block sets also affects the background.
                        BoxKt.Box(
                            ImageKt.`background$default`(
                                ColorKt.graphicsLayer(barModifier, layerBlock as Function1<*, *>),
                                brush,
                                null,
                                6
                            ),
                            gapComposer,
                            0
                        )
                        gapComposer.end(false)
                    } else {
                        // Other branch: builds a Box layout node by hand, using a top-start
                        // measure policy that does not propagate minimum constraints, so each
                        // child places itself through its own align modifier.
                        gapComposer.startReplaceGroup(-1901934457)
                        val measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                        val keyHash = gapComposer.compositeKeyHashCode.hashCode()
                        val localMap = gapComposer.currentCompositionLocalScope()
                        val materialized = ZIndexModifierKt.materializeModifier(gapComposer, companion)
                        // A new LayoutNode is created only while the composer is inserting. On
                        // later runs the existing node is reused, and the setters below update it
                        // where values differ.
                        gapComposer.startReusableNode()
                        if (gapComposer.inserting) {
                            gapComposer.createNode(LayoutNode.Constructor)
                        } else {
                            gapComposer.useNode()
                        }
                        Stack.set_impl(gapComposer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                        Stack.set_impl(gapComposer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                        Stack.set_impl(gapComposer, keyHash, ComposeUiNode.SetCompositeKeyHash)
                        Stack.reconcile_impl(gapComposer)
                        Stack.set_impl(gapComposer, materialized, ComposeUiNode.SetModifier)
                        // Player first, then the navigation bar, then the strip. The three are
                        // added to the node in this order.
                        if (connection != null) {
                            gapComposer.startReplaceGroup(-1095559159)
                            QueueKt.BottomSheetPlayer(sheetState, navController, null, compact, gapComposer, 0)
                            gapComposer.end(false)
                        } else {
                            gapComposer.startReplaceGroup(-1095215121)
                            gapComposer.end(false)
                        }
                        // Reading the State during composition makes a route change recompose this
                        // scope, and a null or non-String value fails the cast.
                        val route = routeState.value as String
                        val boxScope = BoxScopeInstance
                        // The navigation bar's height is sheetHeight plus dividerHeight, so 64 and
                        // 1 give 65 dp. It is aligned to the bottom centre of this Box.
                        val navModifier = SizeKt.height_3ABfNKs(
                            boxScope.align(companion, alignment),
                            sheetHeight + dividerHeight + 0.0f
                        )
                        val navLayerChanged = gapComposer.changed(titleState) or gapComposer.changed(navBarOffset) or
                            gapComposer.changed(sheetState)
                        var navLayerBlock = gapComposer.rememberedValue()
                        if (navLayerChanged || navLayerBlock === empty) {
                            // The layer block captures navBarOffset, sheetState and titleState. It
                            // is rebuilt when the offset value or either State object differs from
                            // what was recorded.
                            navLayerBlock = `MainActivity$$ExternalSyntheticLambda61`(0.toByte(), navBarOffset, sheetState, titleState)
                            gapComposer.updateRememberedValue(navLayerBlock)
                        }
                        val layeredNavModifier = ColorKt.graphicsLayer(navModifier, navLayerBlock as Function1<*, *>)
                        // changedInstance compares by identity, unlike the equality check used for
                        // the other controller callback. This block is also built with byte 4
                        // rather than 3.
                        val controllerInstanceChanged = gapComposer.changedInstance(navController)
                        var controllerInstanceBlock = gapComposer.rememberedValue()
                        if (controllerInstanceChanged || controllerInstanceBlock === empty) {
                            controllerInstanceBlock = `NavController$$ExternalSyntheticLambda1`(navController, 4.toByte())
                            gapComposer.updateRememberedValue(controllerInstanceBlock)
                        }
                        val controllerInstanceAction = controllerInstanceBlock as Function0<*>
                        // Receives the items, the current route, the remembered navigate callback,
                        // both controller callbacks, the layout flags and the fold state.
                        AppNavigationKt.AppNavigationBar(
                            items, route, onNavigate, layeredNavModifier, compact, showLabels, controllerAction,
                            controllerInstanceAction, foldState, gapComposer, 0
                        )
                        // The same bottom strip as in the visible branch, but aligned through this
                        // Box's scope and given a layer block built with byte 0.
                        val barModifier = SizeKt.height_3ABfNKs(
                            boxScope.align(SizeKt.fillMaxWidth(companion, 1.0f), alignment),
                            barHeight
                        )
                        val layerChanged = gapComposer.changed(sheetState) or gapComposer.changed(showBar) or
                            gapComposer.changed(showDivider)
                        var layerBlock = gapComposer.rememberedValue()
                        if (layerChanged || layerBlock === empty) {
                            layerBlock = `MainActivity$$ExternalSyntheticLambda63`(sheetState, showBar, showDivider, 0.toByte())
                            gapComposer.updateRememberedValue(layerBlock)
                        }
                        BoxKt.Box(
                            ImageKt.`background$default`(
                                ColorKt.graphicsLayer(barModifier, layerBlock as Function1<*, *>),
                                brush,
                                null,
                                6
                            ),
                            gapComposer,
                            0
                        )
                        // end(true) closes the node opened by startReusableNode, and the following
                        // end closes the replace group started for this branch.
                        gapComposer.end(true)
                        gapComposer.end(false)
                    }
                } else {
                    gapComposer.skipToGroupEnd()
                }
                return unit
            }
        }
    }

    /**
     * Variant-0 constructor: takes the same values as the other constructor but with foldState
     * first, and invoke rebuilds a variant-1 instance from them.
     */
    constructor(
        foldState: NavBarFoldState,
        navController: NavHostController,
        scope: CoroutineScope,
        engine: SyncEngine,
        sheetState: BottomSheetState,
        sheetHeight: Float,
        isPlayerVisible: Boolean,
        connection: PlayerConnection?,
        compact: Boolean,
        impl: BoxWithConstraintsScopeImpl,
        barHeight: Float,
        showBar: Boolean,
        showDivider: Boolean,
        brush: Brush,
        dividerHeight: Float,
        titleState: State<*>,
        items: List<*>,
        showLabels: Boolean,
        routeState: State<*>
    ) {
        variant = 0
        this.foldState = foldState
        this.navController = navController
        this.scope = scope
        this.engine = engine
        this.sheetState = sheetState
        this.sheetHeight = sheetHeight
        this.isPlayerVisible = isPlayerVisible
        this.connection = connection
        this.compact = compact
        this.impl = impl
        this.barHeight = barHeight
        this.showBar = showBar
        this.showDivider = showDivider
        this.brush = brush
        this.dividerHeight = dividerHeight
        this.titleState = titleState
        this.items = items
        this.showLabels = showLabels
        this.routeState = routeState
    }
}
