/*
 * Lets one Function2 object stand for several composable callbacks. The byte in lambdaId picks the
 * code that invoke runs, and seven untyped slots plus one Int hold the values that callback
 * captured. Branches 0, 1, 3, 4 and the else branch cast their slots back and call one composable:
 * an activity method, animated content, two home tiles, or search discovery content. Branch 2
 * draws a timing panel inline: a header, four step buttons, earlier and later captions, and a hint
 * line. Constructors must put each value in the slot the chosen branch reads, because invoke casts
 * without checks and a mismatch throws ClassCastException.
 */
package com.obdenix.music

import androidx.compose.animation.CrossfadeKt
import androidx.compose.animation.core.Transition
import androidx.compose.foundation.`MarqueeSpacing$Companion$$ExternalSyntheticLambda0`
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.`ButtonKt$$ExternalSyntheticOutline0`
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.Stack
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.text.font.FontWeight
import androidx.core.view.WindowCompat
import com.auralyst.app.R
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.playback.DownloadUtil
import com.obdenix.music.playback.PlayerConnection
import com.obdenix.music.ui.component.LyricsSourceSheetKtExternalSyntheticLambda11
import com.obdenix.music.ui.component.MenuKt
import com.obdenix.music.ui.screens.HomeScreenKt
import com.obdenix.music.ui.screens.search.SearchDiscoveryKt
import com.obdenix.music.utils.SyncUtils
import io.ktor.http.`ParserDslKt$$ExternalSyntheticLambda0`

/**
 * Shared composable callback: [lambdaId] selects which captured call is run on invoke.
 */
class MainActivityExternalSyntheticLambda11 : Function2<Any?, Any?, Any?> {
    /**
     * Picks the branch in invoke. Values 0 to 4 have their own cases, and any other value,
     * including the 5 set by the list constructor, goes to the else branch.
     */
    @JvmField val lambdaId: Byte
    /**
     * An untyped slot whose runtime type depends on lambdaId: a MainActivity for 0, a Transition
     * for 1, a ColorScheme for 2 and an ArrayList for 3. Invoke casts it without checking.
     */
    @JvmField val first: Any?
    @JvmField val flags: Int
    /**
     * Holds a Function1 in branches 0, 1 and 2 and in the else branch, but a String subtitle in
     * branches 3 and 4.
     */
    @JvmField val third: Any?
    @JvmField val fourth: Any?
    @JvmField val second: Any?
    @JvmField val fifth: Any?
    @JvmField val sixth: Any?
    @JvmField val seventh: Any?

    constructor(
        scheme: ColorScheme,
        resetVisible: Int,
        onOffsetChange: Function1<*, *>,
        onDone: Function0<*>,
        offsetLabel: String,
        largeStep: String,
        smallStep: String,
        offsetState: ParcelableSnapshotMutableIntState
    ) {
        // Id 2 sends invoke to the inline timing panel. The slots do not follow parameter order:
        // offsetLabel goes to second and resetVisible to flags, which is where branch 2 reads
        // them.
        lambdaId = 2
        first = scheme
        flags = resetVisible
        third = onOffsetChange
        fourth = onDone
        second = offsetLabel
        fifth = largeStep
        sixth = smallStep
        seventh = offsetState
    }

    /**
     * Called with the Composer and its changed bits. Each branch casts the slots back to the types
     * its call expects, runs that call and returns Unit.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val id = lambdaId
        val firstValue = first
        val unit = Unit
        // Branches 0, 1, 3, 4 and the else branch pass this value on as changed bits, while branch
        // 2 reads it as the switch for the reset pill.
        val changedFlags = flags
        val seventhValue = seventh
        val sixthValue = sixth
        val thirdValue = third
        val fifthValue = fifth
        val fourthValue = fourth
        val secondValue = second
        when (id.toInt()) {
            0 -> {
                // Branch 0 casts the slots to an activity and six arguments, then calls ObdenixApp
                // on that activity.
                val activity = firstValue as MainActivity
                val text = secondValue as String
                val function = thirdValue as Function1<*, *>
                val connection = fourthValue as PlayerConnection
                val database = fifthValue as MusicDatabase
                val util = sixthValue as DownloadUtil
                val utils = seventhValue as SyncUtils
                val composer = composerArg as Composer
                // The cast only checks that the incoming changed value is an Int. The value is not
                // used, because the stored flags are passed on instead.
                changedArg as Int
                // Bit 0 is set on the stored flags before Stack.updateChangedFlags, so stored
                // flags 4 become 5 and stored flags 5 stay 5.
                activity.ObdenixApp(text, function, connection, database, util, utils, composer,
                        Stack.updateChangedFlags(changedFlags or 1))
                return unit
            }
            1 -> {
                val transition = firstValue as Transition<*>
                val modifier = secondValue as Modifier
                val firstFunction = thirdValue as Function1<*, *>
                val alignment = fourthValue as Alignment
                val secondFunction = fifthValue as Function1<*, *>
                val thirdFunction = sixthValue as Function1<*, *>
                val impl = seventhValue as ComposableLambdaImpl
                val composer = composerArg as Composer
                changedArg as Int
                // Follows the same pattern as branch 0 and passes the seven stored slots to
                // AnimatedContentImpl in order, first through seventh.
                CrossfadeKt.AnimatedContentImpl(transition, modifier, firstFunction, alignment, secondFunction,
                        thirdFunction, impl, composer, Stack.updateChangedFlags(changedFlags or 1))
                return unit
            }
            2 -> {
                val scheme = firstValue as ColorScheme
                val onOffsetChange = thirdValue as Function1<*, *>
                val onDone = fourthValue as Function0<*>
                val offsetLabel = secondValue as String
                val largeStep = fifthValue as String
                val smallStep = sixthValue as String
                val offsetState = seventhValue as ParcelableSnapshotMutableIntState
                val composer = composerArg as Composer
                val changed = changedArg as Int
                // When the low two bits equal 2, shouldRender is false. So changed 2 gives the
                // pair (0, false) and lets the composer skip, while changed 3 gives (1, true).
                val shouldRender = (changed and 3) != 2
                val firstBit = changed and 1
                // The node calls below use the GapComposer API, so this branch needs that composer
                // type, and any other Composer throws ClassCastException here.
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(firstBit, shouldRender)) {
                    val companion = Modifier.Companion
                    // The outer column gets 16 dp and 12 dp of padding, with its children stacked
                    // from the top and aligned to the start.
                    val outerPadding = OffsetKt.padding_VpY3zN4(companion, 16.0f, 12.0f)
                    val top = OffsetKt.Top
                    val start = Alignment.Companion.Start
                    val columnPolicy = ColumnKt.columnMeasurePolicy(top, start, gapComposer, 0)
                    val columnHash = gapComposer.compositeKeyHashCode.hashCode()
                    val columnLocals = gapComposer.currentCompositionLocalScope()
                    val columnModifier = ZIndexModifierKt.materializeModifier(gapComposer, outerPadding)
                    // Every node follows the same steps: start a reusable node, create it while
                    // inserting or reuse it on recomposition, then set the measure policy,
                    // composition locals, key hash and modifier before any children. The composer
                    // matches these calls by position, so the sequence must be the same on every
                    // pass.
                    gapComposer.startReusableNode()
                    val inserting = gapComposer.inserting
                    val nodeConstructor = LayoutNode.Constructor
                    if (inserting) {
                        gapComposer.createNode(nodeConstructor)
                    } else {
                        gapComposer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
                    Stack.set_impl(gapComposer, columnPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
                    Stack.set_impl(gapComposer, columnLocals, setLocals)
                    val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                    Stack.set_impl(gapComposer, columnHash, setKeyHash)
                    Stack.reconcile_impl(gapComposer)
                    val setModifier = ComposeUiNode.Companion.SetModifier
                    Stack.set_impl(gapComposer, columnModifier, setModifier)

                    // Header row: title column, optional reset pill and done pill
                    val centerVertically = Alignment.Companion.CenterVertically
                    val rowStart = OffsetKt.Start
                    // The header row places children from the start and centers them vertically.
                    val headerPolicy = RowKt.rowMeasurePolicy(rowStart, centerVertically, gapComposer, 48)
                    val headerHash = gapComposer.compositeKeyHashCode.hashCode()
                    val headerLocals = gapComposer.currentCompositionLocalScope()
                    val headerModifier = ZIndexModifierKt.materializeModifier(gapComposer, companion)
                    gapComposer.startReusableNode()
                    if (gapComposer.inserting) {
                        gapComposer.createNode(nodeConstructor)
                    } else {
                        gapComposer.useNode()
                    }
                    Stack.set_impl(gapComposer, headerPolicy, setMeasurePolicy)
                    Stack.set_impl(gapComposer, headerLocals, setLocals)
                    `ButtonKt$$ExternalSyntheticOutline0`.m(headerHash, gapComposer, setKeyHash, gapComposer)
                    Stack.set_impl(gapComposer, headerModifier, setModifier)
                    val instance = RowScopeInstance.INSTANCE
                    // Weight 1 with fill set to true makes the title column take all the row width
                    // the pills leave, which pushes the pills to the end.
                    val titleWeight = instance.weight(companion, 1.0f, true)
                    val titlePolicy = ColumnKt.columnMeasurePolicy(top, start, gapComposer, 0)
                    val titleHash = gapComposer.compositeKeyHashCode.hashCode()
                    val titleLocals = gapComposer.currentCompositionLocalScope()
                    val titleModifier = ZIndexModifierKt.materializeModifier(gapComposer, titleWeight)
                    gapComposer.startReusableNode()
                    if (gapComposer.inserting) {
                        gapComposer.createNode(nodeConstructor)
                    } else {
                        gapComposer.useNode()
                    }
                    Stack.set_impl(gapComposer, titlePolicy, setMeasurePolicy)
                    Stack.set_impl(gapComposer, titleLocals, setLocals)
                    `ButtonKt$$ExternalSyntheticOutline0`.m(titleHash, gapComposer, setKeyHash, gapComposer)
                    Stack.set_impl(gapComposer, titleModifier, setModifier)
                    val timingTitle = WindowCompat.stringResource(R.string.auralys_lyrics_timing_title, gapComposer)
                    val materialTheme = MaterialThemeKt._localMaterialTheme
                    val labelLarge = (gapComposer.consume(materialTheme) as MaterialTheme.Values).typography.labelLarge
                    // The title uses labelLarge in the scheme's onSurfaceVariant color, and
                    // offsetLabel below it uses bold titleMedium in the default color.
                    TextKt.Text_Nvy7gAk(timingTitle, null, scheme.onSurfaceVariant, 0L, null, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, labelLarge, gapComposer, 0, 0, 131066)
                    val titleMedium = (gapComposer.consume(materialTheme) as MaterialTheme.Values).typography.titleMedium
                    TextKt.Text_Nvy7gAk(offsetLabel, null, 0L, 0L, null, FontWeight.Bold, null, 0L, null, 0L, 0, false,
                            0, 0, null, titleMedium, gapComposer, 1572864, 0, 131006)
                    // Closes the title column. The end(true) after the done pill closes the header
                    // row.
                    gapComposer.end(true)
                    val empty = Composer.Companion.Empty
                    // In this branch flags works as a switch: any nonzero value, such as 1, adds
                    // the reset pill and an 8 dp spacer before the done pill, while 0 shows only
                    // the done pill.
                    if (changedFlags != 0) {
                        // The two branches open replace groups with different keys. Turning the
                        // reset pill on or off therefore swaps its group and does not shift the
                        // remembered slots that come after it.
                        gapComposer.startReplaceGroup(1629863179)
                        val resetText = WindowCompat.stringResource(R.string.reset, gapComposer)
                        // The reset callback is remembered and rebuilt only when onOffsetChange
                        // differs from the last pass or when no value is stored yet, shown by the
                        // Empty marker. Recompositions that keep the same callback reuse one
                        // instance.
                        val resetChanged = gapComposer.changed(onOffsetChange)
                        var onReset = gapComposer.rememberedValue()
                        if (resetChanged || onReset === empty) {
                            onReset = `ParserDslKt$$ExternalSyntheticLambda0`(onOffsetChange, 2.toByte())
                            gapComposer.updateRememberedValue(onReset)
                        }
                        MenuKt.TimingPill(0, 4, gapComposer, resetText, onReset as Function0<*>, false)
                        OffsetKt.Spacer(gapComposer, SizeKt.width_3ABfNKs(companion, 8.0f))
                        gapComposer.end(false)
                    } else {
                        gapComposer.startReplaceGroup(1630016939)
                        gapComposer.end(false)
                    }
                    // The done pill always shows and gets onDone directly, with no remembered
                    // wrapper.
                    MenuKt.TimingPill(384, 0, gapComposer,
                            WindowCompat.stringResource(R.string.auralys_lyrics_timing_done, gapComposer), onDone,
                            true)
                    gapComposer.end(true)
                    // Puts a 12 dp gap between the header row and the step row.
                    OffsetKt.Spacer(gapComposer, SizeKt.size_3ABfNKs(companion, 12.0f))

                    // Step buttons row
                    val stepArrangement = Arrangement.SpacedAligned(8.0f, true,
                            `MarqueeSpacing$Companion$$ExternalSyntheticLambda0`(7.toByte()))
                    val stepsWidth = SizeKt.fillMaxWidth(companion, 1.0f)
                    val alignTop = Alignment.Companion.Top
                    val stepsPolicy = RowKt.rowMeasurePolicy(stepArrangement, alignTop, gapComposer, 6)
                    val stepsHash = gapComposer.compositeKeyHashCode.hashCode()
                    val stepsLocals = gapComposer.currentCompositionLocalScope()
                    val stepsModifier = ZIndexModifierKt.materializeModifier(gapComposer, stepsWidth)
                    gapComposer.startReusableNode()
                    if (gapComposer.inserting) {
                        gapComposer.createNode(nodeConstructor)
                    } else {
                        gapComposer.useNode()
                    }
                    Stack.set_impl(gapComposer, stepsPolicy, setMeasurePolicy)
                    Stack.set_impl(gapComposer, stepsLocals, setLocals)
                    `ButtonKt$$ExternalSyntheticOutline0`.m(stepsHash, gapComposer, setKeyHash, gapComposer)
                    Stack.set_impl(gapComposer, stepsModifier, setModifier)
                    // Each label joins a step string with an arrow. largeStep "1s" and smallStep
                    // "0.1s" give "« 1s", "‹ 0.1s", "0.1s ›" and "1s »" from left to right.
                    val largeBackLabel = "« " + largeStep
                    // Each of the four steps has weight 1, so they share the width left after
                    // spacing equally.
                    val largeBackWeight = instance.weight(companion, 1.0f, true)
                    val largeBackChanged = gapComposer.changed(onOffsetChange)
                    var onLargeBack = gapComposer.rememberedValue()
                    if (largeBackChanged || onLargeBack === empty) {
                        // Each step callback captures onOffsetChange and offsetState. Only the
                        // byte, 0 to 3, differs between the four, and each is rebuilt only when
                        // onOffsetChange changes.
                        onLargeBack = LyricsSourceSheetKtExternalSyntheticLambda11(onOffsetChange, offsetState, 0.toByte())
                        gapComposer.updateRememberedValue(onLargeBack)
                    }
                    MenuKt.TimingStep(0, gapComposer, largeBackWeight, largeBackLabel, onLargeBack as Function0<*>)
                    val smallBackLabel = "‹ " + smallStep
                    val smallBackWeight = instance.weight(companion, 1.0f, true)
                    val smallBackChanged = gapComposer.changed(onOffsetChange)
                    // The four remember calls use slots one after another. Reordering or removing
                    // a step would shift which stored callback each later step reads on
                    // recomposition.
                    var onSmallBack = gapComposer.rememberedValue()
                    if (smallBackChanged || onSmallBack === empty) {
                        onSmallBack = LyricsSourceSheetKtExternalSyntheticLambda11(onOffsetChange, offsetState, 1.toByte())
                        gapComposer.updateRememberedValue(onSmallBack)
                    }
                    MenuKt.TimingStep(0, gapComposer, smallBackWeight, smallBackLabel, onSmallBack as Function0<*>)
                    val smallForwardLabel = smallStep + " ›"
                    val smallForwardWeight = instance.weight(companion, 1.0f, true)
                    val smallForwardChanged = gapComposer.changed(onOffsetChange)
                    var onSmallForward = gapComposer.rememberedValue()
                    if (smallForwardChanged || onSmallForward === empty) {
                        onSmallForward = LyricsSourceSheetKtExternalSyntheticLambda11(onOffsetChange, offsetState, 2.toByte())
                        gapComposer.updateRememberedValue(onSmallForward)
                    }
                    MenuKt.TimingStep(0, gapComposer, smallForwardWeight, smallForwardLabel,
                            onSmallForward as Function0<*>)
                    val largeForwardLabel = largeStep + " »"
                    val largeForwardWeight = instance.weight(companion, 1.0f, true)
                    val largeForwardChanged = gapComposer.changed(onOffsetChange)
                    var onLargeForward = gapComposer.rememberedValue()
                    if (largeForwardChanged || onLargeForward === empty) {
                        onLargeForward = LyricsSourceSheetKtExternalSyntheticLambda11(onOffsetChange, offsetState, 3.toByte())
                        gapComposer.updateRememberedValue(onLargeForward)
                    }
                    MenuKt.TimingStep(0, gapComposer, largeForwardWeight, largeForwardLabel,
                            onLargeForward as Function0<*>)
                    // Closes the step row.
                    gapComposer.end(true)

                    // Earlier / later captions
                    val hintsPadding = OffsetKt.`padding_qDBjuR0$default`(SizeKt.fillMaxWidth(companion, 1.0f),
                            0.0f, 4.0f, 0.0f, 0.0f, 13)
                    val hintsPolicy = RowKt.rowMeasurePolicy(rowStart, alignTop, gapComposer, 0)
                    val hintsHash = gapComposer.compositeKeyHashCode.hashCode()
                    val hintsLocals = gapComposer.currentCompositionLocalScope()
                    val hintsModifier = ZIndexModifierKt.materializeModifier(gapComposer, hintsPadding)
                    gapComposer.startReusableNode()
                    if (gapComposer.inserting) {
                        gapComposer.createNode(nodeConstructor)
                    } else {
                        gapComposer.useNode()
                    }
                    Stack.set_impl(gapComposer, hintsPolicy, setMeasurePolicy)
                    Stack.set_impl(gapComposer, hintsLocals, setLocals)
                    `ButtonKt$$ExternalSyntheticOutline0`.m(hintsHash, gapComposer, setKeyHash, gapComposer)
                    Stack.set_impl(gapComposer, hintsModifier, setModifier)
                    val earlierText = WindowCompat.stringResource(R.string.auralys_lyrics_timing_earlier, gapComposer)
                    val labelMedium = (gapComposer.consume(materialTheme) as MaterialTheme.Values).typography.labelMedium
                    val onSurfaceVariant = scheme.onSurfaceVariant
                    // The earlier caption has weight 1, so it fills the free width and the later
                    // caption ends up at the right end of the row.
                    TextKt.Text_Nvy7gAk(earlierText, instance.weight(companion, 1.0f, true), onSurfaceVariant, 0L, null,
                            null, null, 0L, null, 0L, 0, false, 0, 0, null, labelMedium, gapComposer, 0, 0, 131064)
                    val laterText = WindowCompat.stringResource(R.string.auralys_lyrics_timing_later, gapComposer)
                    val laterLabelMedium = (gapComposer.consume(materialTheme) as MaterialTheme.Values).typography.labelMedium
                    TextKt.Text_Nvy7gAk(laterText, null, scheme.onSurfaceVariant, 0L, null, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, laterLabelMedium, gapComposer, 0, 0, 131066)
                    // Closes the caption row. The hint below sits directly in the outer column.
                    gapComposer.end(true)
                    val hintText = WindowCompat.stringResource(R.string.auralys_lyrics_timing_hint, gapComposer)
                    val bodySmall = (gapComposer.consume(materialTheme) as MaterialTheme.Values).typography.bodySmall
                    val hintColor = scheme.onSurfaceVariant
                    // The hint line uses bodySmall in onSurfaceVariant, with 6 dp of top padding.
                    TextKt.Text_Nvy7gAk(hintText,
                            OffsetKt.`padding_qDBjuR0$default`(companion, 0.0f, 6.0f, 0.0f, 0.0f, 13),
                            hintColor, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, bodySmall,
                            gapComposer, 48, 0, 131064)
                    // Closes the outer column opened at the start of this branch.
                    gapComposer.end(true)
                } else {
                    // When the composer allows skipping, the whole group is skipped and the nodes
                    // from the last pass stay as they were.
                    gapComposer.skipToGroupEnd()
                }
                return unit
            }
            3 -> {
                // Casts the slots to an items list, two strings, three actions and a modifier,
                // then calls CommunityPlaylistTile with the flags and bit 0 set.
                val items = firstValue as ArrayList<*>
                val title = secondValue as String
                val subtitle = thirdValue as String
                val firstAction = fourthValue as Function0<*>
                val secondAction = fifthValue as Function0<*>
                val thirdAction = sixthValue as Function0<*>
                val modifier = seventhValue as Modifier
                val composer = composerArg as Composer
                changedArg as Int
                HomeScreenKt.CommunityPlaylistTile(items, title, subtitle, firstAction, secondAction, thirdAction,
                        modifier, composer, Stack.updateChangedFlags(1 or changedFlags))
                return unit
            }
            4 -> {
                // The first slot is passed without a cast, so DailyDiscoverTile receives the
                // stored object unchanged. Only the other six slots are cast.
                val title = secondValue as String
                val subtitle = thirdValue as String
                val caption = fourthValue as String
                val firstAction = fifthValue as Function0<*>
                val secondAction = sixthValue as Function0<*>
                val modifier = seventhValue as Modifier
                val composer = composerArg as Composer
                changedArg as Int
                val updatedFlags = Stack.updateChangedFlags(changedFlags or 1)
                HomeScreenKt.DailyDiscoverTile(first, title, subtitle, caption, firstAction, secondAction, modifier,
                        composer, updatedFlags)
                return unit
            }
            else -> {
                // Handles every id outside 0 to 4. The cast order follows the list constructor's
                // slots, so fourth holds the third list and third holds the first callback.
                val firstList = firstValue as List<*>
                val secondList = secondValue as List<*>
                val thirdList = fourthValue as List<*>
                val action = fifthValue as Function2<*, *, *>
                val firstCallback = thirdValue as Function1<*, *>
                val secondCallback = sixthValue as Function1<*, *>
                val modifier = seventhValue as Modifier
                val composer = composerArg as Composer
                changedArg as Int
                SearchDiscoveryKt.SearchDiscoveryContent(firstList, secondList, thirdList, action, firstCallback,
                        secondCallback, modifier, composer, Stack.updateChangedFlags(changedFlags or 1))
                return unit
            }
        }
    }

    /**
     * The caller chooses lambdaId and must store values of the types that branch casts to. A
     * mismatch shows up only when invoke runs.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        sixth: Any?,
        seventh: Any?,
        flags: Int,
        lambdaId: Byte
    ) {
        this.lambdaId = lambdaId
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
        this.sixth = sixth
        this.seventh = seventh
        this.flags = flags
    }

    /**
     * Stores the arguments in the slots the else branch reads: the third list in fourth, the first
     * callback in third, and the changed bits in flags.
     */
    constructor(
        firstList: List<*>,
        secondList: List<*>,
        thirdList: List<*>,
        action: Function2<*, *, *>,
        firstCallback: Function1<*, *>,
        secondCallback: Function1<*, *>,
        modifier: Modifier,
        changedFlags: Int
    ) {
        // Id 5 is outside 0 to 4, so invoke sends it to the else branch, which calls
        // SearchDiscoveryContent.
        lambdaId = 5
        first = firstList
        second = secondList
        fourth = thirdList
        fifth = action
        third = firstCallback
        sixth = secondCallback
        seventh = modifier
        flags = changedFlags
    }
}
