/*
 * Renders one row of a lazy list for one of several screens, with classId choosing the row: a
 * selectable artist row with a checkbox, a poster song row capped at five picks, an equalizer
 * variant item, a recognition history entry, a fixed-width song card, or a selectable playlist
 * card. Each call gets the lazy item scope, the item index, the composer and the caller's change
 * bits. It reads items[index] and then either skips the whole group or emits the row's layout
 * nodes directly. The two captured values sArtists and toggleArtistSelection hold different
 * objects per branch, such as a selection list, a view model, a navigation controller or mutable
 * state, and each branch casts them to what it needs. Click handlers are kept in the composer's
 * remembered slots and rebuilt only when their inputs report a change.
 */
package com.obdenix.music.ui.screens

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.`MarqueeSpacing$Companion$$ExternalSyntheticLambda0`
import androidx.compose.foundation.layout.`Arrangement$SpacedAligned`
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.`ButtonKt$$ExternalSyntheticOutline0`
import androidx.compose.material3.CardKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.`MaterialTheme$Values`
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stack
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.navigation.NavHostController
import coil3.compose.AsyncImageKt
import com.auralyst.app.R
import com.obdenix.music.db.entities.Artist
import com.obdenix.music.db.entities.Playlist
import com.obdenix.music.db.entities.RecognitionHistory
import com.obdenix.music.db.entities.Song
import com.obdenix.music.poster.PosterSong
import com.obdenix.music.poster.PosterViewModel
import com.obdenix.music.ui.component.IosIconsKt
import com.obdenix.music.ui.component.ItemsKt
import com.obdenix.music.ui.screens.equalizer.wizard.EQProfileVariant
import com.obdenix.music.ui.screens.equalizer.wizard.WizardScreenKt
import com.obdenix.music.ui.screens.recognition.RecognitionHistoryScreenKt
import com.obdenix.music.ui.screens.search.`SearchDiscoveryKt$SearchDiscoveryContent$1$1$1$1$2$2$1$1`
import com.obdenix.music.ui.screens.settings.`AlarmSettingsKt$AlarmEditorDialog$5$1$1$2$2`
import com.obdenix.music.ui.theme.HorizonColors
import com.obdenix.music.ui.theme.HorizonRadius
import okhttp3.internal.http2.`Http2Connection$ReaderRunnable`

/**
 * Holds the list shown by the lazy list plus two untyped captured values whose meaning depends on
 * classId. Values 0 to 4 pick the artist, poster song, equalizer variant, recognition and song
 * card rows, and any other value falls to the playlist card branch. A classId paired with captured
 * values of the wrong types fails with ClassCastException at that branch's first cast.
 */
class StatsScreenItemContent(
    val items: List<*>,
    val sArtists: Any?,
    val toggleArtistSelection: Any?,
    val classId: Byte,
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * p1 is the lazy item scope, p2 the item index, p3 the composer and p4 the incoming change
     * bits, and every branch returns Unit. When p2 is outside the list, items[index] throws
     * IndexOutOfBoundsException before anything is emitted.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any {
        // The node setters and the node constructor are read once here, so every branch's node
        // emission below uses the same references.
        val setModifier = ComposeUiNode.SetModifier
        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
        val setResolvedCompositionLocals = ComposeUiNode.SetResolvedCompositionLocals
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        val nodeConstructor = LayoutNode.Constructor
        // Composer.Empty marks a remembered slot that has never been written, so each comparison
        // against it decides when a handler is built for the first time.
        val empty = Composer.Empty
        when (classId.toInt()) {
            0 -> {
                val lazyItemScopeImpl = p1 as LazyItemScopeImpl
                val index = p2 as Int
                val composer = p3 as GapComposer
                val changed = p4 as Int
                val selectedArtists = sArtists as SnapshotStateList<*>
                val toggleArtist = toggleArtistSelection as Function1<Any?, Unit>
                // The lowest change bits describe the scope parameter: when (changed and 6) is
                // zero the composer is asked directly and records 4 for different or 2 for same,
                // otherwise changed is OR-ed with itself and the caller's bits stay as they were.
                var dirty =
                    changed or (if ((changed and 6) == 0) (if (composer.changed(lazyItemScopeImpl)) 4 else 2) else changed)
                // Same treatment for the index: with bits 48 clear, 32 is added if the index
                // differs from the last composition and 16 if it matches.
                if (((changed and 48) == 0)) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                // The second argument is false only when the masked bits equal 146. For example,
                // with changed 0 and nothing different, dirty is 2 or 16 = 18, and 18 and 147 =
                // 18, so the argument is true.
                if (composer.shouldExecute(dirty and 1, (dirty and 147) != 146)) {
                    // This branch expects the list to hold Artist entities; any other element type
                    // throws ClassCastException here.
                    val artist = items[index] as Artist
                    // The replace group key keeps this row's slot layout apart from the other
                    // branches' layouts in the same composer.
                    composer.startReplaceGroup(-2033681447)
                    // The entity is turned into the innertube Artist model built from name and id,
                    // because the selection list and the toggle callback are matched against that
                    // model.
                    val artistItem = com.obdenix.innertube.models.Artist(artist.artist.name, artist.artist.id)
                    selectedArtists.any { (it as com.obdenix.innertube.models.Artist).id == artistItem.id }
                    val vertical = Alignment.CenterVertically
                    val rowModifier = SizeKt.fillMaxWidth(Modifier, 1.0f)
                    // The click handler is rebuilt only when the toggle callback or the artist
                    // model reports a change, so the row does not get a new handler on each
                    // recomposition.
                    val clickChanged = composer.changed(toggleArtist) or composer.changedInstance(artistItem)
                    var onClick = composer.rememberedValue()
                    if (clickChanged || onClick === empty) {
                        // Byte 11 and the two captured values go into
                        // `Http2Connection$ReaderRunnable`, and that object becomes the row's
                        // click action.
                        onClick = `Http2Connection$ReaderRunnable`(toggleArtist, artistItem, 11.toByte())
                        composer.updateRememberedValue(onClick)
                    }
                    // Clickable is applied first and the 8 dp padding after it, so the padding
                    // lies inside the tappable area.
                    val clickableModifier = OffsetKt.padding_3ABfNKs(
                        ImageKt.`clickable_oSLSa3U$default`(rowModifier, false, null, null, onClick as Function0<Unit>, 15),
                        8.0f
                    )
                    val rowPolicy = RowKt.rowMeasurePolicy(OffsetKt.Start, vertical, composer, 48)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = ZIndexModifierKt.materializeModifier(composer, clickableModifier)
                    // A reusable node is started, and a new LayoutNode is created only while the
                    // composer is inserting; existing nodes are reused otherwise. Then the measure
                    // policy, composition locals and key hash are written, reconcile_impl runs,
                    // and the modifier is set last, so the setters always have a node to write to.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Stack.set_impl(composer, rowPolicy, setMeasurePolicy)
                    Stack.set_impl(composer, localMap, setResolvedCompositionLocals)
                    Stack.set_impl(composer, hashCode, setCompositeKeyHash)
                    Stack.reconcile_impl(composer)
                    Stack.set_impl(composer, materialized, setModifier)
                    // Weight 1 with fill lets the artist item take all the width the checkbox
                    // leaves at the end of the row.
                    ItemsKt.ArtistListItem(artist, LayoutWeightElement(1.0f, true), null, null, composer, 0, 12)
                    // Selection is tested with contains on a freshly built model with the same
                    // name and id, so the result depends on how that model compares for equality.
                    val isSelected = selectedArtists.contains(
                        com.obdenix.innertube.models.Artist(artist.artist.name, artist.artist.id)
                    )
                    val checkChanged = composer.changed(toggleArtist) or composer.changedInstance(artistItem)
                    var onCheckedChange = composer.rememberedValue()
                    if (checkChanged || onCheckedChange === empty) {
                        // The checkbox handler is keyed on the same two inputs as the row click,
                        // so both the row tap and the checkbox reach toggleArtist with the same
                        // artist.
                        onCheckedChange = `StatsScreenKt$StatsScreen$6$1$1$12$2$1$1`(toggleArtist, artistItem, 0.toByte())
                        composer.updateRememberedValue(onCheckedChange)
                    }
                    CardKt.Checkbox(isSelected, onCheckedChange as Function1<Any?, Any?>, null, false, null, composer, 0)
                    // end(true) closes the row node, then end(false) closes the replace group
                    // opened for this item.
                    composer.end(true)
                    composer.end(false)
                } else {
                    // When skipping is allowed and no input changed, the row keeps its previous
                    // content without rebuilding anything.
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            1 -> {
                val lazyItemScopeImpl = p1 as LazyItemScopeImpl
                val index = p2 as Int
                val composer = p3 as GapComposer
                val changed = p4 as Int
                // In this branch sArtists is the poster view model and toggleArtistSelection is
                // the colour set used for every tint below.
                val viewModel = sArtists as PosterViewModel
                val hColors = toggleArtistSelection as HorizonColors
                var dirty =
                    changed or (if ((changed and 6) == 0) (if (composer.changed(lazyItemScopeImpl)) 4 else 2) else changed)
                if (((changed and 48) == 0)) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if (composer.shouldExecute(dirty and 1, (dirty and 147) != 146)) {
                    val song = items[index] as PosterSong
                    composer.startReplaceGroup(1108806538)
                    // isPicked and isLimitReached both read the same picked collection, so they
                    // agree with each other within one composition.
                    val isPicked = viewModel.picked.contains(song.id)
                    // For example, with five songs picked and this song not among them, the flag
                    // is true. A song that is already picked never counts as limited, so it stays
                    // clickable at any count.
                    val isLimitReached = viewModel.picked.contains(song.id).not()
                            && viewModel.picked.size >= 5
                    // A limited row is drawn at 45 percent alpha; every row is 64 dp high across
                    // the full width.
                    val itemModifier = ClipKt.alpha(
                        SizeKt.height_3ABfNKs(SizeKt.fillMaxWidth(Modifier, 1.0f), 64.0f),
                        if (isLimitReached) 0.45f else 1.0f
                    )
                    // Handler keyed on the view model and the song instance, built with byte 1.
                    val clickChanged = composer.changedInstance(viewModel) or composer.changedInstance(song)
                    var onClick = composer.rememberedValue()
                    if (clickChanged || onClick === empty) {
                        onClick = `Http2Connection$ReaderRunnable`(viewModel, song, 1.toByte())
                        composer.updateRememberedValue(onClick)
                    }
                    // The clickable's enabled flag is !isLimitReached, so a limited row ignores
                    // taps. The 20 dp horizontal padding comes after it and sits inside the tap
                    // area.
                    val rippleClickable = OffsetKt.`padding_VpY3zN4$default`(
                        ImageKt.`clickable_oSLSa3U$default`(
                            itemModifier, !isLimitReached, null, null, onClick as Function0<Unit>, 14
                        ),
                        20.0f, 0.0f, 2
                    )
                    val vertical = Alignment.CenterVertically
                    val rowPolicy = RowKt.rowMeasurePolicy(OffsetKt.Start, vertical, composer, 48)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = ZIndexModifierKt.materializeModifier(composer, rippleClickable)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Stack.set_impl(composer, rowPolicy, setMeasurePolicy)
                    Stack.set_impl(composer, localMap, setResolvedCompositionLocals)
                    Stack.set_impl(composer, hashCode, setCompositeKeyHash)
                    Stack.reconcile_impl(composer)
                    Stack.set_impl(composer, materialized, setModifier)
                    // The cover is 44 dp with 8 dp rounded corners, and the surface2 background is
                    // drawn behind the loaded image.
                    val coverModifier = ClipKt.clip(
                        SizeKt.size_3ABfNKs(Modifier, 44.0f),
                        RoundedCornerShapeKt.RoundedCornerShape_0680j_4(8.0f)
                    )
                    // ink is held for the mark circle and check icon further down.
                    val ink = hColors.ink
                    val rectangleShape = ColorKt.RectangleShape
                    AsyncImageKt.AsyncImage_10Xjiaw(
                        song.coverUrl,
                        ImageKt.background_bw27NRU(coverModifier, hColors.surface2, rectangleShape),
                        ContentScale.Crop, composer, 1572912, 1976
                    )
                    // The text column takes the width left between cover and mark, with 14 dp
                    // horizontal padding.
                    val columnModifier = OffsetKt.`padding_VpY3zN4$default`(LayoutWeightElement(1.0f, true), 14.0f, 0.0f, 2)
                    val columnPolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Start, composer, 0)
                    val columnHashCode = composer.compositeKeyHashCode.hashCode()
                    val columnLocalMap = composer.currentCompositionLocalScope()
                    val columnMaterialized = ZIndexModifierKt.materializeModifier(composer, columnModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Stack.set_impl(composer, columnPolicy, setMeasurePolicy)
                    Stack.set_impl(composer, columnLocalMap, setResolvedCompositionLocals)
                    `ButtonKt$$ExternalSyntheticOutline0`.m(columnHashCode, composer, setCompositeKeyHash, composer)
                    Stack.set_impl(composer, columnMaterialized, setModifier)
                    // The title uses ink with bodyLarge and the artist uses text2 with bodySmall,
                    // both read from the current Material theme.
                    val localTheme = MaterialThemeKt._localMaterialTheme
                    val bodyLarge = (composer.consume(localTheme) as `MaterialTheme$Values`).typography.bodyLarge
                    TextKt.Text_Nvy7gAk(
                        song.title, null, hColors.ink, 0L, null, null, null, 0L, null, 0L, 2, false, 1, 0,
                        null, bodyLarge, composer, 0, 24960, 110586
                    )
                    val bodySmall = (composer.consume(localTheme) as `MaterialTheme$Values`).typography.bodySmall
                    TextKt.Text_Nvy7gAk(
                        song.artist, null, hColors.text2, 0L, null, null, null, 0L, null, 0L, 2, false, 1, 0,
                        null, bodySmall, composer, 0, 24960, 110586
                    )
                    // The text column node is closed before the mark box starts, so the mark
                    // becomes a sibling in the row rather than a child of the column.
                    composer.end(true)
                    val circleShape = RoundedCornerShapeKt.CircleShape
                    // Filled circle with the ink colour when picked, transparent otherwise
                    val markModifier = ImageKt.border_xT4_qwU(
                        ImageKt.background_bw27NRU(
                            ClipKt.clip(SizeKt.size_3ABfNKs(Modifier, 26.0f), circleShape),
                            if (isPicked) ink else 0L,
                            rectangleShape
                        ),
                        1.5f,
                        if (isPicked) ink else hColors.text3,
                        circleShape
                    )
                    // The mark box centres its content inside the 26 dp circle, whose 1.5 dp
                    // border is ink when picked and text3 otherwise.
                    val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                    val boxHashCode = composer.compositeKeyHashCode.hashCode()
                    val boxLocalMap = composer.currentCompositionLocalScope()
                    val boxMaterialized = ZIndexModifierKt.materializeModifier(composer, markModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Stack.set_impl(composer, boxPolicy, setMeasurePolicy)
                    Stack.set_impl(composer, boxLocalMap, setResolvedCompositionLocals)
                    `ButtonKt$$ExternalSyntheticOutline0`.m(boxHashCode, composer, setCompositeKeyHash, composer)
                    Stack.set_impl(composer, boxMaterialized, setModifier)
                    // The picked and unpicked cases use different group keys, so the check icon is
                    // inserted or removed as its own group when the state flips.
                    if (isPicked) {
                        composer.startReplaceGroup(879569494)
                        // An 18 dp check icon tinted with bg, which stands out on the ink fill.
                        val painter = IosIconsKt.painterResource(R.drawable.check, 0, composer)
                        IconKt.Icon_ww6aTOc(painter, null, SizeKt.size_3ABfNKs(Modifier, 18.0f), hColors.bg, composer, 440, 0)
                    } else {
                        composer.startReplaceGroup(879657906)
                    }
                    composer.end(false)
                    `ButtonKt$$ExternalSyntheticOutline0`.m(composer, true, true, false)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            2 -> {
                var lazyItemScopeImpl = p1 as LazyItemScopeImpl
                val index = p2 as Int
                val composer = p3 as GapComposer
                // Unlike the other branches, dirty starts as p4 and bits are added only when the
                // caller left them unknown.
                var dirty = p4 as Int
                // Here toggleArtistSelection is the variant toggle callback and sArtists a set of
                // selected variant ids.
                var toggleVariant = toggleArtistSelection as Function1<Any?, Unit>
                if ((dirty and 6) == 0) {
                    dirty = dirty or (if (composer.changed(lazyItemScopeImpl)) 4 else 2)
                }
                if (((dirty and 48) == 0)) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if (composer.shouldExecute(dirty and 1, (dirty and 147) != 146)) {
                    val preset = items[index] as EQProfileVariant
                    composer.startReplaceGroup(1226855034)
                    // The variant counts as selected when the set holds preset.id.
                    val isVariantSelected = (sArtists as Set<*>).contains(preset.id)
                    // Handler keyed on the callback and the preset, built with byte 16.
                    val clickChanged = composer.changed(toggleVariant) or composer.changedInstance(preset)
                    var onClick = composer.rememberedValue()
                    if (clickChanged || onClick === empty) {
                        onClick = `Http2Connection$ReaderRunnable`(toggleVariant, preset, 16.toByte())
                        composer.updateRememberedValue(onClick)
                    }
                    WizardScreenKt.VariantItem(preset, isVariantSelected, onClick as Function0<Unit>, composer, 0)
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            3 -> {
                val lazyItemScopeImpl = p1 as LazyItemScopeImpl
                val index = p2 as Int
                val composer = p3 as GapComposer
                val changed = p4 as Int
                // sArtists is the navigation controller in this branch.
                val navController = sArtists as NavHostController
                var dirty =
                    changed or (if ((changed and 6) == 0) (if (composer.changed(lazyItemScopeImpl)) 4 else 2) else changed)
                if (((changed and 48) == 0)) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if (composer.shouldExecute(dirty and 1, (dirty and 147) != 146)) {
                    val record = items[index] as RecognitionHistory
                    composer.startReplaceGroup(704436023)
                    // The navigation handler is keyed on the record and the controller, built with
                    // byte 19.
                    val clickChanged = composer.changedInstance(record) or composer.changedInstance(navController)
                    var navigate = composer.rememberedValue()
                    if (clickChanged || navigate === empty) {
                        navigate = `Http2Connection$ReaderRunnable`(record, navController, 19.toByte())
                        composer.updateRememberedValue(navigate)
                    }
                    // The delete handler is keyed on the record alone and captures
                    // toggleArtistSelection as mutable state with byte 20.
                    val deleteChanged = composer.changedInstance(record)
                    var showDeleteDialog = composer.rememberedValue()
                    if (deleteChanged || showDeleteDialog === empty) {
                        showDeleteDialog = `Http2Connection$ReaderRunnable`(
                            record,
                            toggleArtistSelection as MutableState<*>,
                            20.toByte()
                        )
                        composer.updateRememberedValue(showDeleteDialog)
                    }
                    // Both remembered handlers go to RecognitionHistoryItem with flag 8.
                    RecognitionHistoryScreenKt.RecognitionHistoryItem(
                        record,
                        navigate as Function0<Unit>,
                        showDeleteDialog as Function0<Unit>,
                        composer,
                        8
                    )
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            4 -> {
                val lazyItemScopeImpl = p1 as LazyItemScopeImpl
                val index = p2 as Int
                val composer = p3 as GapComposer
                val changed = p4 as Int
                // toggleArtistSelection is the whole song list and sArtists the two-argument click
                // callback; the handler captures both along with the tapped song.
                val list = toggleArtistSelection as List<*>
                val onSongClick = sArtists as Function2<Any?, Any?, Unit>
                var dirty =
                    changed or (if ((changed and 6) == 0) (if (composer.changed(lazyItemScopeImpl)) 4 else 2) else changed)
                if (((changed and 48) == 0)) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if (composer.shouldExecute(dirty and 1, (dirty and 147) != 146)) {
                    var song = items[index] as Song
                    composer.startReplaceGroup(-700664818)
                    // The card is 140 dp wide and pressScale is given 0.96.
                    val itemModifier = ItemsKt.pressScale(SizeKt.width_3ABfNKs(Modifier, 140.0f), 0.96f)
                    // The song is compared with changed rather than changedInstance, while the
                    // list uses changedInstance.
                    val clickChanged = composer.changed(onSongClick) or composer.changedInstance(list) or
                            composer.changed(song)
                    var onClick = composer.rememberedValue()
                    if (clickChanged || onClick === empty) {
                        onClick = `AccountScreenKt$AccountScreen$1$1$11$1$1`(onSongClick, list, song, 11.toByte())
                        composer.updateRememberedValue(onClick)
                    }
                    val columnModifier = ImageKt.`clickable_oSLSa3U$default`(
                        itemModifier, false, null, null, onClick as Function0<Unit>, 15
                    )
                    // Children are spaced 6 dp apart vertically and aligned to the start edge.
                    val columnPolicy = ColumnKt.columnMeasurePolicy(
                        `Arrangement$SpacedAligned`(6.0f, true, `MarqueeSpacing$Companion$$ExternalSyntheticLambda0`(7.toByte())),
                        Alignment.Start, composer, 6
                    )
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = ZIndexModifierKt.materializeModifier(composer, columnModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Stack.set_impl(composer, columnPolicy, setMeasurePolicy)
                    Stack.set_impl(composer, localMap, setResolvedCompositionLocals)
                    Stack.set_impl(composer, hashCode, setCompositeKeyHash)
                    Stack.reconcile_impl(composer)
                    Stack.set_impl(composer, materialized, setModifier)
                    val thumbnailUrl = song.song.thumbnailUrl
                    val all = HorizonRadius.all
                    // A 140 dp square thumbnail with 16 dp corners over the theme's
                    // surfaceContainerHigh background.
                    val imageModifier = ClipKt.clip(
                        SizeKt.size_3ABfNKs(Modifier, 140.0f),
                        RoundedCornerShapeKt.RoundedCornerShape_0680j_4(16.0f)
                    )
                    val localTheme = MaterialThemeKt._localMaterialTheme
                    AsyncImageKt.AsyncImage_10Xjiaw(
                        thumbnailUrl,
                        ImageKt.background_bw27NRU(
                            imageModifier,
                            (composer.consume(localTheme) as `MaterialTheme$Values`).colorScheme.surfaceContainerHigh,
                            ColorKt.RectangleShape
                        ),
                        ContentScale.Crop, composer, 1572912, 1976
                    )
                    TextKt.Text_Nvy7gAk(
                        song.song.title, null, 0L, 0L, null, null, null, 0L, null, 0L, 2, false, 1, 0, null,
                        (composer.consume(localTheme) as `MaterialTheme$Values`).typography.titleSmall,
                        composer, 0, 24960, 110590
                    )
                    // The transform is remembered with no keys because it is the single INSTANCE
                    // object, so it is stored once and reused.
                    var artistName = composer.rememberedValue()
                    if (artistName === empty) {
                        artistName = `SearchDiscoveryKt$SearchDiscoveryContent$1$1$1$1$2$2$1$1`.INSTANCE
                        composer.updateRememberedValue(artistName)
                    }
                    // joinToString uses its default ", " separator: two artists give their
                    // transformed values joined by ", ", and an empty artists list gives an empty
                    // string.
                    val artistNames = song.artists.joinToString(transform = artistName as Function1<Any?, CharSequence>)
                    val bodySmall = (composer.consume(localTheme) as `MaterialTheme$Values`).typography.bodySmall
                    TextKt.Text_Nvy7gAk(
                        artistNames, null,
                        (composer.consume(localTheme) as `MaterialTheme$Values`).colorScheme.onSurfaceVariant, 0L,
                        null, null, null, 0L, null, 0L, 2, false, 1, 0, null, bodySmall, composer, 0, 24960,
                        110586
                    )
                    // end(true) closes the column node and end(false) the item's replace group.
                    composer.end(true)
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            else -> {
                // Any classId other than 0 to 4 lands here, including negative values.
                val lazyItemScopeImpl = p1 as LazyItemScopeImpl
                val index = p2 as Int
                val composer = p3 as GapComposer
                val changed = p4 as Int
                // sArtists holds the id of the selected playlist, with null meaning none.
                val selectedPlaylistId = sArtists as MutableState<String?>
                var dirty =
                    changed or (if ((changed and 6) == 0) (if (composer.changed(lazyItemScopeImpl)) 4 else 2) else changed)
                if (((changed and 48) == 0)) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if (composer.shouldExecute(dirty and 1, (dirty and 147) != 146)) {
                    val playlist = items[index] as Playlist
                    composer.startReplaceGroup(-27849567)
                    // Reading the state value during composition makes this row recompose when the
                    // selected id changes.
                    val isSelected = playlist.playlist.id == selectedPlaylistId.value
                    // Full width with 4 dp vertical padding between cards.
                    val cardModifier = OffsetKt.`padding_VpY3zN4$default`(SizeKt.fillMaxWidth(Modifier, 1.0f), 0.0f, 4.0f, 1)
                    val containerColor: Long
                    // Each colour is read inside its own replace group with its own key, so
                    // switching selection swaps one group for the other.
                    if (isSelected) {
                        composer.startReplaceGroup(-27377469)
                        containerColor = (composer.consume(MaterialThemeKt._localMaterialTheme) as `MaterialTheme$Values`)
                            .colorScheme.primaryContainer
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-27257871)
                        // When not selected, the card uses surfaceVariant with alpha 0.35 in place
                        // of primaryContainer.
                        containerColor = Color.`copy_wmQWz5c$default`(
                            (composer.consume(MaterialThemeKt._localMaterialTheme) as `MaterialTheme$Values`)
                                .colorScheme.surfaceVariant,
                            0.35f, 0.0f, 0.0f, 0.0f, 14
                        )
                        composer.end(false)
                    }
                    val colors = CardKt.cardColors_ro_MJ88(containerColor, 0L, composer, 14)
                    // Handler keyed on the playlist only; it captures the selected id state and
                    // toggleArtistSelection as a second mutable state, with byte 12.
                    val clickChanged = composer.changed(playlist)
                    var onClick = composer.rememberedValue()
                    if (clickChanged || onClick === empty) {
                        onClick = `AccountScreenKt$AccountScreen$1$1$11$1$1`(
                            playlist,
                            selectedPlaylistId,
                            toggleArtistSelection as MutableState<*>,
                            12.toByte()
                        )
                        composer.updateRememberedValue(onClick)
                    }
                    // The card's content is a remembered composable lambda with key 1977916024,
                    // holding isSelected and the playlist.
                    CardKt.Card(
                        onClick as Function0<Unit>, cardModifier, false, null, colors, null,
                        Expect_jvmKt.rememberComposableLambda(
                            1977916024,
                            `AlarmSettingsKt$AlarmEditorDialog$5$1$1$2$2`(isSelected, playlist),
                            composer
                        ),
                        composer, 102236208
                    )
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
