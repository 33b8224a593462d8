/*
 * Supplies one Compose content lambda per `classId`, and every case reads or writes the single
 * `MutableState` held by the instance. Each case first checks the changed-flags integer. It then
 * either emits its UI or skips the group: icons, texts, text buttons, icon buttons or a
 * filter-chip column. Click handlers are built from the same state as `QueueLambda`,
 * `RecapStoryLambda`, `StatsScreenLambda`, `AiSettingsLambda` or `AiSettingsActionLambda`
 * instances. These are kept in the composer's remembered slot, so recompositions reuse one
 * instance. Cases that open a replace group or node always close it before returning, so the
 * composer's group stack stays balanced.
 */
package com.obdenix.music.ui.player

import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.material3.CardKt
import androidx.compose.material3.ContentColorKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stack
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.view.WindowCompat
import coil3.size.SizeKt
import com.auralyst.app.R
import com.obdenix.innertube.pages.BrowseResult
import com.obdenix.music.constants.AlbumFilter
import com.obdenix.music.constants.ArtistFilter
import com.obdenix.music.constants.LibraryViewType
import com.obdenix.music.constants.PodcastFilter
import com.obdenix.music.db.entities.AlbumWithSongs
import com.obdenix.music.ui.component.IosIconsKt
import com.obdenix.music.ui.component.IosMotionKt
import com.obdenix.music.ui.component.VolumeMath
import com.obdenix.music.ui.screens.RecapStoryLambda
import com.obdenix.music.ui.screens.StatsScreenLambda
import com.obdenix.music.ui.screens.equalizer.EQState
import com.obdenix.music.ui.screens.equalizer.EqScreenKt
import com.obdenix.music.ui.screens.library.LibraryEditorialKt
import com.obdenix.music.ui.screens.playlist.AutoPlaylistScreenKt
import com.obdenix.music.ui.screens.playlist.CachePlaylistScreenKt
import com.obdenix.music.ui.screens.playlist.OnlinePlaylistScreenKt
import com.obdenix.music.ui.screens.playlist.TopPlaylistScreenKt
import com.obdenix.music.ui.screens.search.LocalSearchScreenKt
import com.obdenix.music.ui.screens.settings.AiSettingsActionLambda
import com.obdenix.music.ui.screens.settings.AiSettingsKt
import com.obdenix.music.ui.screens.settings.AiSettingsLambda
import io.ktor.util.`Encoder$$ExternalSyntheticBUOutline0`

// Composable content lambdas sharing one captured state; classId selects which one runs.
class PlayerLambda(
    val state: MutableState<Any?>,
    val classId: Byte,
) : Function2<Any?, Any?, Any?> {

    /**
     * Called by Compose with the active composer as `p1` and the changed-flags `Int` as `p2`. Both
     * casts throw if a caller passes other types. Every case returns `Unit`, except the
     * unmatched-ordinal paths of cases 17 and 19, which return null.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = Unit
        // `classId` is a `Byte` widened to `Int`, so any value outside 0 to 28, negative values
        // included, falls through to the final `else` branch.
        when (classId.toInt()) {
            0 -> {
                val composer = p1 as GapComposer
                val i = p2 as Int
                // Only the low two bits of the flags matter here. For example, `i` = 2 gives
                // `skip` = false, while `i` = 3 or `i` = 0 gives true.
                val skip: Boolean = (i and 3) != 2
                // Passes the lowest flag bit together with `skip`. For `i` = 3 that is 1 and true,
                // for `i` = 2 it is 0 and false. When this returns false, the whole group is
                // skipped instead of emitted.
                if (composer.shouldExecute(i and 1, skip)) {
                    // The remembered slot holds the click handler from an earlier composition.
                    // `Composer.Empty` means this is the first pass, so a new `QueueLambda` is
                    // stored and reused afterwards.
                    val key = composer.rememberedValue()
                    val effectiveKey = if (key === Composer.Empty) {
                        val newState = QueueLambda(state, 19)
                        composer.updateRememberedValue(newState)
                        newState
                    } else key
                    // The handler comes from the remembered slot and the button body is the shared
                    // `QueueKt.textButtonContent`. The trailing integers are passed through
                    // unchanged to `TextButton`.
                    CardKt.TextButton(effectiveKey as () -> Unit, null, false, null, null, null, QueueKt.textButtonContent, composer, 805306374, 510)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val composer = p1 as GapComposer
                val i = p2 as Int
                val skip = (i and 3) != 2
                if (composer.shouldExecute(i and 1, skip)) {
                    // Case 1 reads the shared state as a nullable `AlbumWithSongs`. A null album,
                    // or one with no `bookmarkedAt`, counts as not bookmarked.
                    var painter: Painter?
                    val albumWithSongs = state.value as AlbumWithSongs?
                    val bookmarkedAt = albumWithSongs?.album?.bookmarkedAt
                    // A bookmarked album shows the filled favorite icon and any other album shows
                    // the outline.
                    painter = IosIconsKt.painterResource(if (bookmarkedAt != null) R.drawable.favorite else R.drawable.favorite_border, 0, composer)
                    val theme = MaterialThemeKt._localMaterialTheme
                    val tintCache: Long
                    // The tint repeats the bookmark check. Each branch sits in its own replace
                    // group with a distinct key, so the composer can tell which colour source was
                    // read: the theme error colour or the current content colour.
                    if ((state.value as AlbumWithSongs?)?.album?.bookmarkedAt != null) {
                        composer.startReplaceGroup(382693135)
                        tintCache = composer.consume(theme).colorScheme.error
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(382694065)
                        // `LocalContentColor` yields a `Color`, and its raw packed `Long` value is
                        // what `Icon_ww6aTOc` takes as the tint here.
                        tintCache = (composer.consume(ContentColorKt.getLocalContentColor()) as Color).value
                        composer.end(false)
                    }
                    IconKt.Icon_ww6aTOc(painter, null, null, tintCache, composer, 56, 4)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                val composer = p1 as GapComposer
                val i = p2 as Int
                val skip = (i and 3) != 2
                if (composer.shouldExecute(i and 1, skip)) {
                    // The state must hold a non-null `Boolean`. True picks the filled favorite
                    // icon and false picks the outline, with the default tint.
                    val iconRes = if (state.value as Boolean) R.drawable.favorite else R.drawable.favorite_border
                    val painter = IosIconsKt.painterResource(iconRes, 0, composer)
                    IconKt.Icon_ww6aTOc(painter, null, null, 0L, composer, 56, 12)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                val composer = p1 as GapComposer
                val i = p2 as Int
                val skip = (i and 3) != 2
                if (composer.shouldExecute(i and 1, skip)) {
                    // The same `Boolean` state chooses the label: `dislike_all` when true,
                    // `like_all` when false.
                    val stringRes = if (state.value as Boolean) R.string.dislike_all else R.string.like_all
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(stringRes, composer),
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            4 -> {
                val composer = p1 as GapComposer
                val i = p2 as Int
                val skip = (i and 3) != 2
                if (composer.shouldExecute(i and 1, skip)) {
                    // True shows the library-add-check icon and false shows the plain library-add
                    // icon.
                    val iconRes = if (state.value as Boolean) R.drawable.library_add_check else R.drawable.library_add
                    val painter = IosIconsKt.painterResource(iconRes, 0, composer)
                    IconKt.Icon_ww6aTOc(painter, null, null, 0L, composer, 56, 12)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            5 -> {
                val composer = p1 as GapComposer
                val i = p2 as Int
                val skip = (i and 3) != 2
                if (composer.shouldExecute(i and 1, skip)) {
                    // The label mirrors case 4: `remove_from_library` when the state is true,
                    // `add_to_library` otherwise.
                    val stringRes = if (state.value as Boolean) R.string.remove_from_library else R.string.add_to_library
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(stringRes, composer),
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            6 -> {
                val composer = p1 as GapComposer
                val i = p2 as Int
                val skip = (i and 3) != 2
                if (composer.shouldExecute(i and 1, skip)) {
                    state.value = true
                } else {
                    composer.skipToGroupEnd()
                }
            }
            7 -> {
                val composer = p1 as GapComposer
                val i = p2 as Int
                val skip = (i and 3) != 2
                if (composer.shouldExecute(i and 1, skip)) {
                    // The icon comes from `QueueKt.isLocked(state)`, while the tint below reads
                    // `state.value` directly as a `Boolean`. The two reads are separate.
                    val painter: Int = if (QueueKt.isLocked(state)) R.drawable.lock else R.drawable.lock_open
                    val painterPainter = IosIconsKt.painterResource(painter, 0, composer)
                    val theme = MaterialThemeKt._localMaterialTheme
                    val tint: Long
                    // When the state is true, the icon is tinted with `onSurfaceVariant`, and with
                    // `onSurface` otherwise. Each colour read sits in its own keyed replace group.
                    if (state.value as Boolean) {
                        composer.startReplaceGroup(1091612432)
                        tint = composer.consume(theme).colorScheme.onSurfaceVariant
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1091613961)
                        tint = composer.consume(theme).colorScheme.onSurface
                        composer.end(false)
                    }
                    IconKt.Icon_ww6aTOc(painterPainter, null, null, tint, composer, 56, 4)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            8 -> {
                val composer = p1 as GapComposer
                val i = p2 as Int
                val skip = (i and 3) != 2
                if (composer.shouldExecute(i and 1, skip)) {
                    // `changed(state)` compares the state object itself, not its value. A new
                    // state instance therefore forces a fresh `QueueLambda` that captures it, so
                    // the handler never keeps using a stale state.
                    val key = composer.changed(state)
                    val temp = composer.rememberedValue()
                    val effectiveKey = if (key or (temp === Composer.Empty)) {
                        val newState = QueueLambda(state, 28)
                        composer.updateRememberedValue(newState)
                        newState
                    } else temp
                    // This confirm button uses `QueueKt.confirmButtonContent` and a handler built
                    // as `QueueLambda(state, 28)`.
                    CardKt.TextButton(effectiveKey as () -> Unit, null, false, null, null, null, QueueKt.confirmButtonContent, composer, 805306368, 510)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            9 -> {
                val composer = p1 as GapComposer
                val i = p2 as Int
                val skip = (i and 3) != 2
                if (composer.shouldExecute(i and 1, skip)) {
                    val key = composer.changed(state)
                    val temp = composer.rememberedValue()
                    // Same remember-or-rebuild rule as case 8, but the handler is
                    // `QueueLambda(state, 29)` and the body is the dismiss content.
                    val effectiveKey = if (key or (temp === Composer.Empty)) {
                        val newState = QueueLambda(state, 29)
                        composer.updateRememberedValue(newState)
                        newState
                    } else temp
                    CardKt.TextButton(effectiveKey as () -> Unit, null, false, null, null, null, QueueKt.dismissButtonContent, composer, 805306368, 510)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            10 -> {
                val composer = p1 as GapComposer
                val i = p2 as Int
                val skip = (i and 3) != 2
                if (composer.shouldExecute(i and 1, skip)) {
                    // The state is a nullable `BrowseResult`. A missing result or a null title
                    // both fall back to an empty string, so `Text` always receives a non-null
                    // string.
                    val browseResult = state.value as BrowseResult?
                    var currentKey = browseResult?.title
                    if (currentKey == null) currentKey = ""
                    TextKt.Text_Nvy7gAk(
                        currentKey as String,
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            11 -> {
                val composer = p1 as GapComposer
                val i = p2 as Int
                val skip = (i and 3) != 2
                if (composer.shouldExecute(i and 1, skip)) {
                    val key = composer.rememberedValue()
                    val effectiveKey = if (key === Composer.Empty) {
                        // The remembered `RecapStoryLambda(state, 14)` is created only on the
                        // first composition. Unlike cases 8 and 9, it is not rebuilt when the
                        // state object changes.
                        val newState = RecapStoryLambda(state, 14)
                        composer.updateRememberedValue(newState)
                        newState
                    } else key
                    CardKt.TextButton(effectiveKey as () -> Unit, null, false, null, null, null, EqScreenKt.textButtonContent, composer, 805306374, 510)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            12 -> {
                val composer = p1 as GapComposer
                val i = p2 as Int
                val skip = (i and 3) != 2
                if (composer.shouldExecute(i and 1, skip)) {
                    // A null banner string becomes empty text instead of failing the cast to a
                    // non-null `String`.
                    val bannerText = state.value as String?
                    val effectiveText = bannerText ?: ""
                    TextKt.Text_Nvy7gAk(
                        effectiveText,
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            13 -> {
                val composer = p1 as GapComposer
                val i = p2 as Int
                val skip = (i and 3) != 2
                if (composer.shouldExecute(i and 1, skip)) {
                    val key = composer.rememberedValue()
                    val effectiveKey = if (key === Composer.Empty) {
                        // The remembered handler `RecapStoryLambda(state, 17)` drives an
                        // `IosMotionKt.IconButton` whose body is `EqScreenKt.iconButtonContent`.
                        val newState = RecapStoryLambda(state, 17)
                        composer.updateRememberedValue(newState)
                        newState
                    } else key
                    IosMotionKt.IconButton(effectiveKey as () -> Unit, null, false, null, EqScreenKt.iconButtonContent, composer, 196614, 30)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            14 -> {
                val composer = p1 as GapComposer
                val i = p2 as Int
                val skip = (i and 3) != 2
                if (composer.shouldExecute(i and 1, skip)) {
                    val key = composer.rememberedValue()
                    val effectiveKey = if (key === Composer.Empty) {
                        // Dialog button variant: `RecapStoryLambda(state, 16)` is created once and
                        // paired with `EqScreenKt.dialogButtonContent`.
                        val newState = RecapStoryLambda(state, 16)
                        composer.updateRememberedValue(newState)
                        newState
                    } else key
                    CardKt.TextButton(effectiveKey as () -> Unit, null, false, null, null, null, EqScreenKt.dialogButtonContent, composer, 805306374, 510)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            15 -> {
                val composer = p1 as GapComposer
                val i = p2 as Int
                val skip = (i and 3) != 2
                if (composer.shouldExecute(i and 1, skip)) {
                    // The state must be an `EQState`. A null `error` becomes an empty string,
                    // which is passed as the single format argument of `error_eq_apply_failed`.
                    val errorMessage = (state.value as EQState).error ?: ""
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(R.string.error_eq_apply_failed, arrayOf<Any>(errorMessage), composer),
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            16 -> {
                val composer = p1 as GapComposer
                val i = p2 as Int
                val skip = (i and 3) != 2
                if (composer.shouldExecute(i and 1, skip)) {
                    // Cases 16, 18 and 20 each emit a top-aligned, start-aligned column node by
                    // hand. The column measure policy, composite key hash, composition locals and
                    // materialized modifier are all gathered before the node starts.
                    val columnPolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Start, composer, 0)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val compositionLocalMap = composer.currentCompositionLocalScope()
                    val modifierTemp = ZIndexModifierKt.materializeModifier(composer, Modifier)
                    // On the first composition a new `LayoutNode` is created. On later ones the
                    // existing node is reused. In both cases the measure-policy setter is then
                    // applied.
                    composer.startReusableNode()
                    val operationName: Any? = if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                        ComposeUiNode.SetMeasurePolicy
                    } else {
                        composer.useNode()
                        ComposeUiNode.SetMeasurePolicy
                    }
                    // Measure policy, resolved locals and the key hash are set before the
                    // reconcile step, and the modifier is set after it, all on the node just
                    // opened.
                    Stack.set_impl(composer, columnPolicy, operationName)
                    var opObject: Any? = ComposeUiNode.SetResolvedCompositionLocals
                    Stack.set_impl(composer, compositionLocalMap, opObject)
                    opObject = ComposeUiNode.SetCompositeKeyHash
                    Stack.set_impl(composer, hashCode, opObject)
                    Stack.reconcile_impl(composer)
                    opObject = ComposeUiNode.SetModifier
                    Stack.set_impl(composer, modifierTemp, opObject)
                    // The tab row is emitted first inside the column, above the filter chips.
                    LibraryEditorialKt.LibraryTabsFromScope(null, composer, 0)
                    // Builds three chips, each pairing an `AlbumFilter` with its localized label.
                    // The list order LIKED, LIBRARY, UPLOADED is the order passed to the chips
                    // row.
                    val pairs = arrayOf(
                        Pair(AlbumFilter.LIKED, WindowCompat.stringResource(R.string.filter_liked, composer)),
                        Pair(AlbumFilter.LIBRARY, WindowCompat.stringResource(R.string.filter_library, composer)),
                        Pair(AlbumFilter.UPLOADED, WindowCompat.stringResource(R.string.filter_uploaded, composer))
                    )
                    val listItems = SizeKt.listOf(*pairs)
                    val currentValue = state.value as AlbumFilter
                    val changed = composer.changed(state)
                    val tempValue = composer.rememberedValue()
                    var effectiveValue = tempValue
                    // The selection handler `StatsScreenLambda(state, 3)` is rebuilt when the
                    // state object changes or on first composition. Otherwise the remembered one
                    // is reused.
                    if (changed or (effectiveValue === Composer.Empty)) {
                        effectiveValue = StatsScreenLambda(state, 3)
                        composer.updateRememberedValue(effectiveValue)
                    }
                    // The chips row gets the current filter from the state, the typed selection
                    // callback and a modifier with 8 units of vertical padding.
                    VolumeMath.ChipsRow_yrwZFoE(
                        listItems,
                        currentValue,
                        effectiveValue as (AlbumFilter) -> Unit,
                        OffsetKt.`padding_VpY3zN4$default`(Modifier, 0f, 8f, 1),
                        0L,
                        composer,
                        3072,
                        16
                    )
                    // `end(true)` closes the node opened by `startReusableNode`. Without it, the
                    // chips and tabs would stay nested inside an unclosed node group.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            17 -> {
                val composer = p1 as GapComposer
                val i = p2 as Int
                val skip = (i and 3) != 2
                if (composer.shouldExecute(i and 1, skip)) {
                    val viewType = state.value as LibraryViewType
                    // Ordinal 0 shows the list icon and ordinal 1 shows the grid-view icon.
                    val painterRes = when (viewType.ordinal) {
                        0 -> R.drawable.list
                        1 -> R.drawable.grid_view
                        else -> {
                            // Any other ordinal calls this helper and then leaves `invoke`
                            // returning null, so no icon is emitted.
                            `Encoder$$ExternalSyntheticBUOutline0`.`m$1`()
                            return null
                        }
                    }
                    val painter = IosIconsKt.painterResource(painterRes, 0, composer)
                    val viewType2 = state.value as LibraryViewType
                    // The content description names the other view. Ordinal 0 says switch to grid,
                    // ordinal 1 says switch to list.
                    val contentDescRes = when (viewType2.ordinal) {
                        0 -> R.string.switch_to_grid_view
                        1 -> R.string.switch_to_list_view
                        else -> {
                            `Encoder$$ExternalSyntheticBUOutline0`.`m$1`()
                            return null
                        }
                    }
                    val contentDesc = WindowCompat.stringResource(contentDescRes, composer)
                    // Unlike the other icons, this one passes a content description, so
                    // accessibility services can announce the toggle action.
                    IconKt.Icon_ww6aTOc(painter, contentDesc, null, 0L, composer, 8, 12)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            18 -> {
                val composer = p1 as GapComposer
                val i = p2 as Int
                val skip = (i and 3) != 2
                if (composer.shouldExecute(i and 1, skip)) {
                    val columnPolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Start, composer, 0)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val compositionLocalMap = composer.currentCompositionLocalScope()
                    val modifierTemp = ZIndexModifierKt.materializeModifier(composer, Modifier)
                    composer.startReusableNode()
                    val operationName: Any? = if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                        ComposeUiNode.SetMeasurePolicy
                    } else {
                        composer.useNode()
                        ComposeUiNode.SetMeasurePolicy
                    }
                    Stack.set_impl(composer, columnPolicy, operationName)
                    var opObject: Any? = ComposeUiNode.SetResolvedCompositionLocals
                    Stack.set_impl(composer, compositionLocalMap, opObject)
                    opObject = ComposeUiNode.SetCompositeKeyHash
                    Stack.set_impl(composer, hashCode, opObject)
                    Stack.reconcile_impl(composer)
                    opObject = ComposeUiNode.SetModifier
                    Stack.set_impl(composer, modifierTemp, opObject)
                    LibraryEditorialKt.LibraryTabsFromScope(null, composer, 0)
                    // Artist variant of the chip column, with two chips: LIKED and LIBRARY. The
                    // handler is `StatsScreenLambda(state, 4)`.
                    val pairs = arrayOf(
                        Pair(ArtistFilter.LIKED, WindowCompat.stringResource(R.string.filter_liked, composer)),
                        Pair(ArtistFilter.LIBRARY, WindowCompat.stringResource(R.string.filter_library, composer))
                    )
                    val listItems = SizeKt.listOf(*pairs)
                    val currentValue = state.value as ArtistFilter
                    val changed = composer.changed(state)
                    val tempValue = composer.rememberedValue()
                    var effectiveValue = tempValue
                    if (changed or (effectiveValue === Composer.Empty)) {
                        effectiveValue = StatsScreenLambda(state, 4)
                        composer.updateRememberedValue(effectiveValue)
                    }
                    VolumeMath.ChipsRow_yrwZFoE(
                        listItems,
                        currentValue,
                        effectiveValue as (ArtistFilter) -> Unit,
                        OffsetKt.`padding_VpY3zN4$default`(Modifier, 0f, 8f, 1),
                        0L,
                        composer,
                        3072,
                        16
                    )
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            19 -> {
                val composer = p1 as GapComposer
                val i = p2 as Int
                val skip = (i and 3) != 2
                if (composer.shouldExecute(i and 1, skip)) {
                    val viewType = state.value as LibraryViewType
                    // Same icon and description mapping as case 17. Unmatched ordinals also return
                    // null.
                    val painterRes = when (viewType.ordinal) {
                        0 -> R.drawable.list
                        1 -> R.drawable.grid_view
                        else -> {
                            `Encoder$$ExternalSyntheticBUOutline0`.`m$1`()
                            return null
                        }
                    }
                    val painter = IosIconsKt.painterResource(painterRes, 0, composer)
                    val viewType2 = state.value as LibraryViewType
                    val contentDescRes = when (viewType2.ordinal) {
                        0 -> R.string.switch_to_grid_view
                        1 -> R.string.switch_to_list_view
                        else -> {
                            `Encoder$$ExternalSyntheticBUOutline0`.`m$1`()
                            return null
                        }
                    }
                    val contentDesc = WindowCompat.stringResource(contentDescRes, composer)
                    IconKt.Icon_ww6aTOc(painter, contentDesc, null, 0L, composer, 8, 12)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            20 -> {
                val composer = p1 as GapComposer
                val i = p2 as Int
                val skip = (i and 3) != 2
                if (composer.shouldExecute(i and 1, skip)) {
                    val columnPolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Start, composer, 0)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val compositionLocalMap = composer.currentCompositionLocalScope()
                    val modifierTemp = ZIndexModifierKt.materializeModifier(composer, Modifier)
                    composer.startReusableNode()
                    val operationName: Any? = if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                        ComposeUiNode.SetMeasurePolicy
                    } else {
                        composer.useNode()
                        ComposeUiNode.SetMeasurePolicy
                    }
                    Stack.set_impl(composer, columnPolicy, operationName)
                    var opObject: Any? = ComposeUiNode.SetResolvedCompositionLocals
                    Stack.set_impl(composer, compositionLocalMap, opObject)
                    opObject = ComposeUiNode.SetCompositeKeyHash
                    Stack.set_impl(composer, hashCode, opObject)
                    Stack.reconcile_impl(composer)
                    opObject = ComposeUiNode.SetModifier
                    Stack.set_impl(composer, modifierTemp, opObject)
                    LibraryEditorialKt.LibraryTabsFromScope(null, composer, 0)
                    // Podcast variant with three chips in the order EPISODES, CHANNELS,
                    // DOWNLOADED. The handler is `StatsScreenLambda(state, 5)`, rebuilt under the
                    // same rule.
                    val pairs = arrayOf(
                        Pair(PodcastFilter.EPISODES, WindowCompat.stringResource(R.string.filter_episodes, composer)),
                        Pair(PodcastFilter.CHANNELS, WindowCompat.stringResource(R.string.filter_channels, composer)),
                        Pair(PodcastFilter.DOWNLOADED, WindowCompat.stringResource(R.string.filter_downloaded, composer))
                    )
                    val listItems = SizeKt.listOf(*pairs)
                    val currentValue = state.value as PodcastFilter
                    val changed = composer.changed(state)
                    val tempValue = composer.rememberedValue()
                    var effectiveValue = tempValue
                    if (changed or (effectiveValue === Composer.Empty)) {
                        effectiveValue = StatsScreenLambda(state, 5)
                        composer.updateRememberedValue(effectiveValue)
                    }
                    VolumeMath.ChipsRow_yrwZFoE(
                        listItems,
                        currentValue,
                        effectiveValue as (PodcastFilter) -> Unit,
                        OffsetKt.`padding_VpY3zN4$default`(Modifier, 0f, 8f, 1),
                        0L,
                        composer,
                        3072,
                        16
                    )
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            21 -> {
                val composer = p1 as GapComposer
                val i = p2 as Int
                val skip = (i and 3) != 2
                if (composer.shouldExecute(i and 1, skip)) {
                    // While the auto-playlist screen reports selection mode, the leading icon is
                    // close. Otherwise it is the back arrow.
                    val selectionRes = if (AutoPlaylistScreenKt.isSelecting(state)) R.drawable.close else R.drawable.arrow_back
                    val painter = IosIconsKt.painterResource(selectionRes, 0, composer)
                    IconKt.Icon_ww6aTOc(painter, null, null, 0L, composer, 56, 12)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            22 -> {
                val composer = p1 as GapComposer
                val i = p2 as Int
                val skip = (i and 3) != 2
                if (composer.shouldExecute(i and 1, skip)) {
                    // Same close-or-back choice, decided by the cache playlist screen's
                    // `isSelecting` check.
                    val selectionRes = if (CachePlaylistScreenKt.isSelecting(state)) R.drawable.close else R.drawable.arrow_back
                    val painter = IosIconsKt.painterResource(selectionRes, 0, composer)
                    IconKt.Icon_ww6aTOc(painter, null, null, 0L, composer, 56, 12)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            23 -> {
                val composer = p1 as GapComposer
                val i = p2 as Int
                val skip = (i and 3) != 2
                if (composer.shouldExecute(i and 1, skip)) {
                    // The `Boolean` state alone picks the lock icon when true and the open-lock
                    // icon when false.
                    val iconRes = if (state.value as Boolean) R.drawable.lock else R.drawable.lock_open
                    val painter = IosIconsKt.painterResource(iconRes, 0, composer)
                    IconKt.Icon_ww6aTOc(painter, null, null, 0L, composer, 56, 12)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            24 -> {
                val composer = p1 as GapComposer
                val i = p2 as Int
                val skip = (i and 3) != 2
                if (composer.shouldExecute(i and 1, skip)) {
                    // Close-or-back choice decided by the online playlist screen's `isSelecting`
                    // check.
                    val selectionRes = if (OnlinePlaylistScreenKt.isSelecting(state)) R.drawable.close else R.drawable.arrow_back
                    val painter = IosIconsKt.painterResource(selectionRes, 0, composer)
                    IconKt.Icon_ww6aTOc(painter, null, null, 0L, composer, 56, 12)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            25 -> {
                val composer = p1 as GapComposer
                val i = p2 as Int
                val skip = (i and 3) != 2
                if (composer.shouldExecute(i and 1, skip)) {
                    // Close-or-back choice decided by the top playlist screen's `isSelecting`
                    // check.
                    val selectionRes = if (TopPlaylistScreenKt.isSelecting(state)) R.drawable.close else R.drawable.arrow_back
                    val painter = IosIconsKt.painterResource(selectionRes, 0, composer)
                    IconKt.Icon_ww6aTOc(painter, null, null, 0L, composer, 56, 12)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            26 -> {
                val composer = p1 as GapComposer
                val i = p2 as Int
                val skip = (i and 3) != 2
                if (composer.shouldExecute(i and 1, skip)) {
                    // The state must hold a `TextFieldValue`. Only the length of its plain text is
                    // checked, not its selection or composition range.
                    val textValue = state.value as TextFieldValue
                    val annotatedStringTemp = textValue.annotatedString
                    val stringTemp = annotatedStringTemp.text
                    val len = stringTemp.length
                    // For a query like "abc" (length 3), the action button is emitted. For ""
                    // nothing is emitted, but an empty replace group with its own key still opens
                    // and closes, so group positions stay stable between the two branches.
                    if (len > 0) {
                        composer.startReplaceGroup(1488149400)
                        val key = composer.changed(state)
                        val temp = composer.rememberedValue()
                        val effectiveKey = if (key or (temp === Composer.Empty)) {
                            val newState = AiSettingsLambda(state, 7)
                            composer.updateRememberedValue(newState)
                            newState
                        } else temp
                        // The handler `AiSettingsLambda(state, 7)` is rebuilt when the state
                        // object changes. The button body is
                        // `LocalSearchScreenKt.queryButtonContent`.
                        IosMotionKt.IconButton(effectiveKey as () -> Unit, null, false, null, LocalSearchScreenKt.queryButtonContent, composer, 196608, 30)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1488608758)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            27 -> {
                val composer = p1 as GapComposer
                val i = p2 as Int
                val skip = (i and 3) != 2
                if (composer.shouldExecute(i and 1, skip)) {
                    // True shows the `web_update_checking` label and false shows the
                    // `web_update_check` label.
                    val resId = if (state.value as Boolean) R.string.web_update_checking else R.string.web_update_check
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(resId, composer),
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            28 -> {
                val composer = p1 as GapComposer
                val i = p2 as Int
                val skip = (i and 3) != 2
                if (composer.shouldExecute(i and 1, skip)) {
                    val key = composer.changed(state)
                    val temp = composer.rememberedValue()
                    val effectiveKey = if (key or (temp === Composer.Empty)) {
                        // `AiSettingsActionLambda(state, 4)` is rebuilt when the state object
                        // changes and is shown with `AiSettingsKt.iconButtonContent`.
                        val newState = AiSettingsActionLambda(state, 4)
                        composer.updateRememberedValue(newState)
                        newState
                    } else temp
                    IosMotionKt.IconButton(effectiveKey as () -> Unit, null, false, null, AiSettingsKt.iconButtonContent, composer, 196608, 30)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Fallback for every unmatched `classId`. It expects a non-null `String` in the
                // state and throws on any other type.
                val composer = p1 as GapComposer
                val i = p2 as Int
                val skip = (i and 3) != 2
                if (composer.shouldExecute(i and 1, skip)) {
                    // The placeholder lookup sits in its own replace group, which closes before
                    // the `Text` call.
                    composer.startReplaceGroup(1119338410)
                    val current = state.value as String
                    // A blank value such as "" or "   " shows the localized `not_set` text. Any
                    // other value, for example " x ", is shown exactly as stored, untrimmed.
                    val resolved = if (current.isBlank()) WindowCompat.stringResource(R.string.not_set, composer) else current
                    composer.end(false)
                    TextKt.Text_Nvy7gAk(
                        resolved,
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // Cases that return here hand back `Unit`, which is what Compose expects from a content
        // lambda.
        return unit
    }
}
