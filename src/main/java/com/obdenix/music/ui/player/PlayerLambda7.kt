/*
 * Runs the bodies of many small composable lambdas from player, poster, home, library, settings
 * and recognition screens, plus one coroutine channel cleanup, through a single Function3 whose
 * classId picks the body. Each body casts the three captured values and the three call arguments
 * to the types it expects, so a wrong id or a wrong capture order fails with a ClassCastException
 * at the first cast. Most bodies follow one Compose pattern. They test the changed flags and skip
 * the group when shouldExecute returns false. Otherwise they keep callbacks in the slot table
 * through rememberedValue and updateRememberedValue, then call a screen component. Ids 19 and 22
 * to 25 hand off to private methods, and every other id runs inline in invoke.
 */
package com.obdenix.music.ui.player

import android.content.Context
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.LimitInsets
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.PaddingValuesImpl
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColorsKt
import androidx.compose.material3.`ButtonKt$$ExternalSyntheticOutline0`
import androidx.compose.material3.CardKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.`ExposedDropdownMenuKt$$ExternalSyntheticLambda2`
import androidx.compose.material3.`ExposedDropdownMenuKt$ExposedDropdownMenuBox$scope$1$1`
import androidx.compose.material3.IconKt
import androidx.compose.material3.`ListItemKt$$ExternalSyntheticLambda11`
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.ScrimKt
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TextKt
import androidx.compose.material3.TimePickerState
import androidx.compose.material3.carousel.CarouselItemScopeImpl
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.ParcelableSnapshotMutableLongState
import androidx.compose.runtime.Stack
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSizeKt
import androidx.compose.ui.unit.LayoutDirection
import androidx.core.view.WindowCompat
import androidx.navigation.`NavController$$ExternalSyntheticLambda1`
import androidx.navigation.NavHostController
import coil3.`ComponentRegistry$Builder$$ExternalSyntheticLambda2`
import com.auralyst.app.R
import com.obdenix.innertube.models.ArtistItem
import com.obdenix.innertube.models.PlaylistItem
import com.obdenix.innertube.models.SongItem
import com.obdenix.innertube.models.YTItem
import com.obdenix.innertube.pages.ArtistSection
import com.obdenix.innertube.pages.HomePage
import com.obdenix.innertube.pages.HomePage.Chip
import com.obdenix.innertube.pages.HomePage.Section
import com.obdenix.music.MainActivityKt
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.Album
import com.obdenix.music.db.entities.Playlist
import com.obdenix.music.db.entities.Song
import com.obdenix.music.models.SimilarRecommendation
import com.obdenix.music.poster.PosterBlur
import com.obdenix.music.poster.PosterPhoto
import com.obdenix.music.poster.PosterScreenKt
import com.obdenix.music.poster.PosterState
import com.obdenix.music.poster.PosterSticker
import com.obdenix.music.poster.PosterViewModel
import com.obdenix.music.poster.StickerKind
import com.obdenix.music.poster.StickerLibItem
import com.obdenix.music.ui.component.BottomSheetState
import com.obdenix.music.ui.component.IosIconsKt
import com.obdenix.music.ui.component.IosMotionKt
import com.obdenix.music.ui.component.ItemsKt
import com.obdenix.music.ui.component.Material3MenuItemData
import com.obdenix.music.ui.component.MenuKt
import com.obdenix.music.ui.component.MenuState
import com.obdenix.music.ui.component.VolumeMath
import com.obdenix.music.ui.menu.ArtistMenuKt
import com.obdenix.music.ui.menu.YouTubeAlbumMenuKt
import com.obdenix.music.ui.screens.library.LibraryPodcastsScreenKt
import com.obdenix.music.ui.screens.playlist.CachePlaylistScreenKt
import com.obdenix.music.ui.screens.recognition.RecognitionHistoryScreenKt
import com.obdenix.music.ui.screens.settings.AiSettingsKt
import com.obdenix.music.ui.screens.settings.DynamicIslandCustomizeKt
import com.obdenix.music.ui.theme.HorizonSpace
import com.obdenix.music.utils.UtilsKt
import com.obdenix.music.viewmodels.ArtistViewModel
import com.obdenix.music.viewmodels.CommunityPlaylistItem
import com.obdenix.music.viewmodels.HomeViewModel
import io.ktor.client.plugins.cache.`HttpCacheKt$$ExternalSyntheticLambda0`
import io.ktor.http.parsing.`ParserDslKt$$ExternalSyntheticLambda0`
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.channels.BufferedChannelKt
import kotlinx.coroutines.internal.InlineList
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.SelectImplementation
import okhttp3.internal.connection.`ConnectPlan$$ExternalSyntheticLambda0`
import java.net.Proxy
import java.util.Locale

/**
 * Lambda bodies of several screens, selected by [classId]; the three captured values
 * and the three invocation arguments mean different things for each id.
 */
class PlayerLambda7(private val captured0: Any?, private val captured1: Any?, private val captured2: Any?, private val classId: Byte) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Builds the recognition history body. It shows a centered icon and message when the list
     * state holds no entries, and a lazy column otherwise. p1 is the padding, composer is the
     * GapComposer and i carries the changed flags. captured0 must be a State whose value is a
     * List, or the emptiness check throws a ClassCastException.
     */
    private fun invokeRecognitionHistory(p1: Any?, composer: Any?, i: Any?): Any {
        val similarToTitle = captured0 as State<*>
        val navController = captured1 as NavHostController
        val showDeleteAllDialog = captured2 as MutableState<*>
        val padding = p1 as PaddingValues
        // Starts from the caller's changed flags. In the Compose layout, bit 0 is the force bit
        // and the first parameter owns bits 1 to 3.
        var startRestartGroup = i as Int
        // Both bits 1 and 2 are zero only when the caller did not know whether the padding
        // changed. The composer is then asked, and 4 (different) or 2 (same) is merged in.
        // Example: flags 0 with an unchanged padding become 2.
        if ((startRestartGroup and 6) == 0) {
            startRestartGroup = startRestartGroup or if ((composer as GapComposer).changed(padding)) 4 else 2
        }
        val selectedItems = composer as GapComposer
        // The low bit is the first argument. The second argument is false only when bits 0, 1 and
        // 4 together equal 18, meaning the padding is the same and bit 4 is set. Example: flags 18
        // masked with 0x13 give 18, so the second argument is false. When shouldExecute returns
        // false, skipToGroupEnd keeps the earlier output.
        if (selectedItems.shouldExecute(startRestartGroup and 1, (startRestartGroup and 0x13) != 18)) {
            val companion = Modifier.Companion
            // Each branch opens a replace group with its own key. Switching between the empty and
            // non-empty layouts therefore discards the other branch's slots instead of reusing
            // them by position.
            if ((similarToTitle.value as List<*>).isEmpty()) {
                // Empty history: a centered icon with a message.
                selectedItems.startReplaceGroup(-1820992802)
                // Padding is applied after fillMaxSize, so the box covers the whole area minus the
                // padding that was passed in.
                val applied = OffsetKt.padding(SizeKt.fillMaxSize(companion, 1.0f), padding)
                val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.Center, false)
                // Hash and locals are read before the node is started, so they belong to the box's
                // own position in the composition.
                val boxHash = selectedItems.compositeKeyHashCode.hashCode()
                val boxLocals = selectedItems.currentCompositionLocalScope()
                val boxModifier = ZIndexModifierKt.materializeModifier(selectedItems, applied)
                // While inserting, which is the first composition at this position, a new
                // LayoutNode is created. Later passes call useNode to reuse the existing node, and
                // the setters below then update it in place.
                selectedItems.startReusableNode()
                val constructor = LayoutNode.Constructor
                if (selectedItems.inserting) {
                    selectedItems.createNode(constructor)
                } else {
                    selectedItems.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
                // Measure policy, resolved composition locals and composite key hash are written
                // onto the node in this order, and the modifier is written last.
                Stack.set_impl(selectedItems, boxPolicy, setMeasurePolicy)
                val setLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
                Stack.set_impl(selectedItems, boxLocals, setLocals)
                val setHash = ComposeUiNode.Companion.SetCompositeKeyHash
                Stack.set_impl(selectedItems, boxHash, setHash)
                Stack.reconcile_impl(selectedItems)
                val setModifier = ComposeUiNode.Companion.SetModifier
                Stack.set_impl(selectedItems, boxModifier, setModifier)
                // A column is nested inside the centered box, with its children stacked from the
                // top and centered horizontally. The box's Center alignment then centers the whole
                // column on screen.
                val columnPolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Companion.CenterHorizontally, selectedItems, 48)
                val columnHash = selectedItems.compositeKeyHashCode.hashCode()
                val columnLocals = selectedItems.currentCompositionLocalScope()
                // The plain companion modifier is materialized, so the column wraps its content
                // and takes no padding of its own.
                val columnModifier = ZIndexModifierKt.materializeModifier(selectedItems, companion)
                selectedItems.startReusableNode()
                if (selectedItems.inserting) {
                    selectedItems.createNode(constructor)
                } else {
                    selectedItems.useNode()
                }
                Stack.set_impl(selectedItems, columnPolicy, setMeasurePolicy)
                Stack.set_impl(selectedItems, columnLocals, setLocals)
                `ButtonKt$$ExternalSyntheticOutline0`.m(columnHash, selectedItems, setHash, selectedItems)
                Stack.set_impl(selectedItems, columnModifier, setModifier)
                // The 64dp history icon is tinted with onSurfaceVariant. Only the alpha argument
                // of copy is set, to 0.5, so the tint is that color at half opacity.
                val painter = IosIconsKt.painterResource(R.drawable.history, 0, selectedItems)
                val local = MaterialThemeKt._localMaterialTheme
                IconKt.Icon_ww6aTOc(
                    painter,
                    null,
                    SizeKt.size_3ABfNKs(companion, 64.0f),
                    Color.`copy_wmQWz5c$default`((selectedItems.consume(local) as MaterialTheme.Values).colorScheme.onSurfaceVariant, 0.5f, 0.0f, 0.0f, 0.0f, 14),
                    selectedItems,
                    440,
                    0
                )
                // A 16dp spacer separates the icon from the message text below it.
                OffsetKt.Spacer(selectedItems, SizeKt.height_3ABfNKs(companion, 16.0f))
                // Typography and colors are read from the same theme local, so the message follows
                // the active theme.
                val bodyLarge = (selectedItems.consume(local) as MaterialTheme.Values).typography.bodyLarge
                TextKt.Text_Nvy7gAk(
                    "No recognition history",
                    null,
                    (selectedItems.consume(local) as MaterialTheme.Values).colorScheme.onSurfaceVariant,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    bodyLarge,
                    selectedItems,
                    6,
                    0,
                    131066
                )
                `ButtonKt$$ExternalSyntheticOutline0`.m(selectedItems, true, true, false)
            } else {
                // Non-empty branch: the entries are shown in a lazy column instead of the empty
                // message.
                selectedItems.startReplaceGroup(-1819972251)
                val applied = OffsetKt.padding(SizeKt.fillMaxSize(companion, 1.0f), padding)
                // The window insets from LocalPlayerAwareWindowInsets are limited to the sides
                // given by 32 and turned into padding values. They become the list's content
                // padding, while the padding passed in goes on the modifier, so both apply.
                val insets = selectedItems.consume(MainActivityKt.LocalPlayerAwareWindowInsets) as WindowInsets
                val contentPadding = OffsetKt.asPaddingValues(LimitInsets(insets, 32), selectedItems)
                // The remembered content lambda is rebuilt only when the list state changes or the
                // nav controller instance differs. showDeleteAllDialog is captured once, when the
                // lambda is created.
                val changed = selectedItems.changed(similarToTitle) or selectedItems.changedInstance(navController)
                var content: Any? = selectedItems.rememberedValue()
                // rememberedValue returns Composer.Empty on the first pass at this slot. After
                // updateRememberedValue, the same lambda object comes back on later passes.
                if (changed || content === Composer.Empty) {
                    content = `HttpCacheKt$$ExternalSyntheticLambda0`(similarToTitle, navController, showDeleteAllDialog, 3.toByte())
                    selectedItems.updateRememberedValue(content)
                }
                // The LazyColumn gets the padded fill-size modifier, the inset-derived content
                // padding and the remembered item builder.
                WindowCompat.LazyColumn(applied, null, contentPadding, null, null, null, false, null, content as Function1<LazyListScope, Unit>, selectedItems, 0, 506)
                // Closes the non-empty replace group that was opened at the start of this branch.
                selectedItems.end(false)
            }
        } else {
            // Nothing changed, so the previously emitted layout is kept.
            selectedItems.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Draws the proxy type picker inside an ExposedDropdownMenuBox, whose scope arrives as p1. A
     * read-only text field shows the current type. The menu lists every Proxy.Type, and picking
     * one reports it through onProxyTypeSelected and then closes the menu.
     */
    private fun invokeContentSettingsExposedMenu(p1: Any?, composer: Any?, i: Any?): Any {
        val proxyType = captured0 as Proxy.Type
        val expanded = captured1 as MutableState<Boolean>
        val onProxyTypeSelected = captured2 as Function1<Proxy.Type, Unit>
        val menuScope = p1 as `ExposedDropdownMenuKt$ExposedDropdownMenuBox$scope$1$1`
        var flags = i as Int
        if ((flags and 6) == 0) {
            // When bit 8 of the flags is set, the scope is compared by identity with
            // changedInstance. Otherwise it is compared by equality with changed. Either way, 4 or
            // 2 is merged into the first parameter's bits.
            flags = flags or if (if ((flags and 8) == 0) (composer as GapComposer).changed(menuScope) else (composer as GapComposer).changedInstance(menuScope)) 4 else 2
        }
        val settingsComposer = composer as GapComposer
        if (settingsComposer.shouldExecute(flags and 1, (flags and 0x13) != 18)) {
            // The field text is the enum constant name, such as DIRECT, HTTP or SOCKS.
            val s = proxyType.name
            // Every text field color is taken from the current scheme through
            // ColorSchemeKt.getValue with a slot index. Most disabled entries use the same base at
            // 0.38 alpha, and one uses 0.12. Nothing here is remembered, so the colors are rebuilt
            // on each pass.
            val colors = TextFieldDefaults.colors_0hiis_0(
                ColorSchemeKt.getValue(17, settingsComposer),
                ColorSchemeKt.getValue(17, settingsComposer),
                Color.`copy_wmQWz5c$default`(ColorSchemeKt.getValue(17, settingsComposer), 0.38f, 0.0f, 0.0f, 0.0f, 14),
                ColorSchemeKt.getValue(17, settingsComposer),
                0L,
                0L,
                ColorSchemeKt.getValue(25, settingsComposer),
                ColorSchemeKt.getValue(1, settingsComposer),
                settingsComposer.consume(TextSelectionColorsKt.LocalTextSelectionColors) as TextSelectionColors,
                ColorSchemeKt.getValue(25, settingsComposer),
                ColorSchemeKt.getValue(23, settingsComposer),
                Color.`copy_wmQWz5c$default`(ColorSchemeKt.getValue(17, settingsComposer), 0.12f, 0.0f, 0.0f, 0.0f, 14),
                ColorSchemeKt.getValue(1, settingsComposer),
                ColorSchemeKt.getValue(18, settingsComposer),
                ColorSchemeKt.getValue(18, settingsComposer),
                Color.`copy_wmQWz5c$default`(ColorSchemeKt.getValue(17, settingsComposer), 0.38f, 0.0f, 0.0f, 0.0f, 14),
                ColorSchemeKt.getValue(18, settingsComposer),
                ColorSchemeKt.getValue(18, settingsComposer),
                ColorSchemeKt.getValue(18, settingsComposer),
                Color.`copy_wmQWz5c$default`(ColorSchemeKt.getValue(17, settingsComposer), 0.38f, 0.0f, 0.0f, 0.0f, 14),
                ColorSchemeKt.getValue(1, settingsComposer),
                ColorSchemeKt.getValue(25, settingsComposer),
                ColorSchemeKt.getValue(18, settingsComposer),
                Color.`copy_wmQWz5c$default`(ColorSchemeKt.getValue(17, settingsComposer), 0.38f, 0.0f, 0.0f, 0.0f, 14),
                ColorSchemeKt.getValue(1, settingsComposer),
                ColorSchemeKt.getValue(18, settingsComposer),
                ColorSchemeKt.getValue(18, settingsComposer),
                Color.`copy_wmQWz5c$default`(ColorSchemeKt.getValue(17, settingsComposer), 0.38f, 0.0f, 0.0f, 0.0f, 14),
                ColorSchemeKt.getValue(18, settingsComposer),
                ColorSchemeKt.getValue(18, settingsComposer),
                ColorSchemeKt.getValue(18, settingsComposer),
                Color.`copy_wmQWz5c$default`(ColorSchemeKt.getValue(17, settingsComposer), 0.38f, 0.0f, 0.0f, 0.0f, 14),
                ColorSchemeKt.getValue(18, settingsComposer),
                ColorSchemeKt.getValue(18, settingsComposer),
                ColorSchemeKt.getValue(18, settingsComposer),
                Color.`copy_wmQWz5c$default`(ColorSchemeKt.getValue(17, settingsComposer), 0.38f, 0.0f, 0.0f, 0.0f, 14),
                ColorSchemeKt.getValue(18, settingsComposer),
                settingsComposer,
                3072,
                0,
                15
            )
            // menuAnchor ties the field to the dropdown's position, and fillMaxWidth then
            // stretches it to the parent's width.
            val modifier = SizeKt.fillMaxWidth(`ExposedDropdownMenuKt$ExposedDropdownMenuBox$scope$1$1`.`menuAnchor_2Hz36ac$default`(menuScope), 1.0f)
            // This callback is remembered with no keys, so one instance is created on the first
            // pass and kept for as long as this group stays in the composition.
            var onValueChange: Any? = settingsComposer.rememberedValue()
            if (onValueChange === Composer.Empty) {
                // The field is read-only; typed text is ignored.
                onValueChange = { _: Any? -> }
                settingsComposer.updateRememberedValue(onValueChange)
            }
            // The lambda reads expanded.value when it runs. The arrow therefore flips to
            // expand_less while the menu is open and back to expand_more when it closes.
            val trailingIcon = { c: Any?, _: Any? ->
                val iconComposer = c as GapComposer
                IconKt.Icon_ww6aTOc(
                    IosIconsKt.painterResource(if (expanded.value) R.drawable.expand_less else R.drawable.expand_more, 0, iconComposer),
                    null,
                    Modifier.Companion,
                    (iconComposer.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values).colorScheme.onSurfaceVariant,
                    iconComposer,
                    440,
                    0
                )
            }
            // The trailing icon is wrapped with rememberComposableLambda under a fixed key.
            // Recomposition then reuses the same wrapper instead of creating a new lambda each
            // pass.
            ScrimKt.OutlinedTextField(
                s,
                onValueChange as Function1<Any?, Unit>,
                modifier,
                false,
                true,
                null,
                AiSettingsKt.`_lambda$_1221693852`,
                null,
                null,
                Expect_jvmKt.rememberComposableLambda(1752655553, trailingIcon, settingsComposer),
                null,
                false,
                null,
                null,
                null,
                false,
                0,
                0,
                null,
                colors,
                settingsComposer,
                806903856,
                0,
                4193704
            )
            // Reading expanded here, during composition, makes this body recompose when the menu
            // opens or closes.
            val booleanValue = expanded.value
            var onDismiss: Any? = settingsComposer.rememberedValue()
            if (onDismiss === Composer.Empty) {
                // Dismissing by tapping outside only clears expanded. The selected proxy type
                // stays as it was.
                onDismiss = { expanded.value = false }
                settingsComposer.updateRememberedValue(onDismiss)
            }
            // One TextButton is emitted per Proxy.Type constant, in declaration order. The list is
            // read from Proxy.Type.values() on every pass.
            val menuContent = { _: Any?, c: Any?, _: Any? ->
                val menuComposer = c as GapComposer
                for (option in Proxy.Type.values()) {
                    // Each option label is remembered under its ordinal as the key, for example 0,
                    // 1 and 2. This gives every button a distinct composable lambda inside the
                    // loop.
                    val optionLabel = { _: Any?, inner: Any?, _: Any? ->
                        TextKt.Text_Nvy7gAk(option.name, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, inner as GapComposer, 0, 0, 262142)
                    }
                    CardKt.TextButton(
                        {
                            // The selection is reported before the menu is closed, so the caller
                            // sees the new type while the menu is still marked as expanded.
                            onProxyTypeSelected(option)
                            expanded.value = false
                        },
                        null,
                        false,
                        null,
                        null,
                        null,
                        Expect_jvmKt.rememberComposableLambda(option.ordinal, optionLabel, menuComposer),
                        menuComposer,
                        805306368,
                        510
                    )
                }
            }
            // The menu's open state comes from the value read earlier in this pass. The low flag
            // bits forwarded at the end carry the menu scope's changed state from this call into
            // ExposedDropdownMenu.
            CardKt.ExposedDropdownMenu_kbRbctU(
                menuScope,
                booleanValue,
                onDismiss as Function0<Unit>,
                null,
                null,
                false,
                null,
                (settingsComposer.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values).colorScheme.surface,
                0.0f,
                Expect_jvmKt.rememberComposableLambda(1646985992, menuContent, settingsComposer),
                settingsComposer,
                0x180 or (flags and 0xe)
            )
        } else {
            settingsComposer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Draws one clickable 32dp circle for each entry of DynamicIslandCustomizeKt.IslandSwatches.
     * Each circle is filled with the entry's color and ringed by a 1dp outlineVariant border. Only
     * composer and flags are used, and p1 is ignored.
     */
    private fun invokeDynamicIslandSwatches(p1: Any?, composer: Any?, i: Any?): Any {
        val firstState = captured0 as ParcelableSnapshotMutableFloatState
        val secondState = captured1 as ParcelableSnapshotMutableFloatState
        val thirdState = captured2 as ParcelableSnapshotMutableFloatState
        val flags = i as Int
        val swatchComposer = composer as GapComposer
        // This lambda has no tracked parameters, so only bit 0 and bit 4 are tested. Example:
        // flags 16 give 16, so the second argument is false.
        if (swatchComposer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
            val list = DynamicIslandCustomizeKt.IslandSwatches
            val size = list.size
            for (index in 0 until size) {
                // Entries are read as Numbers and turned into Int ARGB values.
                val swatch = (list[index] as Number).toInt()
                val modifier = SizeKt.size_3ABfNKs(Modifier.Companion, 32.0f)
                val shape = RoundedCornerShapeKt.CircleShape
                // The modifier is clipped to the circle before the background is drawn, so the
                // fill is round, and the border uses the same shape. swatch.toLong() shl 32 places
                // the ARGB int in the upper 32 bits of a Compose Color value. The sign bits that
                // toLong adds for a fully opaque (negative) int are shifted out.
                val modifier1 = ImageKt.border_xT4_qwU(
                    ImageKt.background_bw27NRU(ClipKt.clip(modifier, shape), swatch.toLong() shl 32, ColorKt.RectangleShape),
                    1.0f,
                    (swatchComposer.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values).colorScheme.outlineVariant,
                    shape
                )
                // Each click lambda is keyed on its swatch value. Inside the loop, each iteration
                // reads the next slot, so a change in the list's length shifts which stored lambda
                // each circle receives.
                val changed = swatchComposer.changed(swatch)
                var onClick: Any? = swatchComposer.rememberedValue()
                if (changed || onClick === Composer.Empty) {
                    // The click callback is built from the swatch color and all three float
                    // states.
                    onClick = `ExposedDropdownMenuKt$$ExternalSyntheticLambda2`(swatch, firstState, secondState, thirdState)
                    swatchComposer.updateRememberedValue(onClick)
                }
                // The swatch is drawn as an empty Spacer that carries the clip, background, border
                // and clickable modifiers, so it has no content of its own.
                OffsetKt.Spacer(swatchComposer, ImageKt.`clickable_oSLSa3U$default`(modifier1, false, null, null, onClick as Function0<Unit>, 15))
            }
        } else {
            swatchComposer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Emits the two buttons of a dialog. Dismiss sets showDialog to false. Confirm is a callback
     * built from the context, the database and showDialog.
     */
    private fun invokePrivacySettingsButtons(p1: Any?, composer: Any?, i: Any?): Any {
        val context = captured0 as Context
        val database = captured1 as MusicDatabase
        val showDialog = captured2 as MutableState<Boolean>
        val flags = i as Int
        val dialogComposer = composer as GapComposer
        if (dialogComposer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
            // The dismiss lambda has no keys and is created once. It only captures the dialog
            // state.
            var onDismiss: Any? = dialogComposer.rememberedValue()
            if (onDismiss === Composer.Empty) {
                onDismiss = { showDialog.value = false }
                dialogComposer.updateRememberedValue(onDismiss)
            }
            CardKt.TextButton(onDismiss as Function0<Unit>, null, false, null, null, null, AiSettingsKt.`lambda$891867812`, dialogComposer, 805306374, 510)
            // The confirm callback is rebuilt when the context or database instance differs from
            // the one captured earlier.
            val changed = dialogComposer.changedInstance(context) or dialogComposer.changedInstance(database)
            var onConfirm: Any? = dialogComposer.rememberedValue()
            if (changed || onConfirm === Composer.Empty) {
                onConfirm = `ConnectPlan$$ExternalSyntheticLambda0`(context, database, showDialog, 7.toByte())
                dialogComposer.updateRememberedValue(onConfirm)
            }
            // The confirm button comes after dismiss, in reading order.
            CardKt.TextButton(onConfirm as Function0<Unit>, null, false, null, null, null, AiSettingsKt.`_lambda$_270681139`, dialogComposer, 805306368, 510)
        } else {
            dialogComposer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Decorates the settings hub search field, with the library's inner text field arriving as p1.
     * A rounded row holds a search icon, a weighted box with the hint and the inner field, and a
     * clear button that appears only while the query is non-empty.
     */
    private fun invokeSettingsHubSearch(p1: Any?, composer: Any?, i: Any?): Any {
        val scheme = captured0 as ColorScheme
        val query = captured1 as String
        val onQueryChange = captured2 as Function1<String, Unit>
        val innerTextField = p1 as Function2<Any?, Any?, Any?>
        var flags = i as Int
        // The inner text field is a function, so it is compared by identity.
        if ((flags and 6) == 0) {
            flags = flags or if ((composer as GapComposer).changedInstance(innerTextField)) 4 else 2
        }
        val hubComposer = composer as GapComposer
        if (hubComposer.shouldExecute(flags and 1, (flags and 0x13) != 18)) {
            val companion = Modifier.Companion
            // The chain is fillMaxWidth, then height HorizonSpace.Target, then a clip with 50
            // percent corners that makes the ends fully round, then the surfaceContainerHigh fill.
            // The padding is last, with 16 at the start and 6 at the end, so it sits inside the
            // pill.
            val modifier = OffsetKt.`padding_qDBjuR0$default`(
                ImageKt.background_bw27NRU(
                    ClipKt.clip(SizeKt.height_3ABfNKs(SizeKt.fillMaxWidth(companion, 1.0f), HorizonSpace.Target), RoundedCornerShapeKt.RoundedCornerShape(50)),
                    scheme.surfaceContainerHigh,
                    ColorKt.RectangleShape
                ),
                16.0f,
                0.0f,
                6.0f,
                0.0f,
                10
            )
            // The row lays out its children from the start edge and centers them vertically.
            val rowPolicy = RowKt.rowMeasurePolicy(OffsetKt.Start, Alignment.Companion.CenterVertically, hubComposer, 48)
            val rowHash = hubComposer.compositeKeyHashCode.hashCode()
            val rowLocals = hubComposer.currentCompositionLocalScope()
            val rowModifier = ZIndexModifierKt.materializeModifier(hubComposer, modifier)
            hubComposer.startReusableNode()
            val constructor = LayoutNode.Constructor
            if (hubComposer.inserting) {
                hubComposer.createNode(constructor)
            } else {
                hubComposer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
            Stack.set_impl(hubComposer, rowPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
            Stack.set_impl(hubComposer, rowLocals, setLocals)
            val setHash = ComposeUiNode.Companion.SetCompositeKeyHash
            Stack.set_impl(hubComposer, rowHash, setHash)
            Stack.reconcile_impl(hubComposer)
            val setModifier = ComposeUiNode.Companion.SetModifier
            Stack.set_impl(hubComposer, rowModifier, setModifier)
            val painter = IosIconsKt.painterResource(R.drawable.search, 0, hubComposer)
            val onSurfaceVariant = scheme.onSurfaceVariant
            // The 22dp search icon is followed by a 12dp gap before the text area.
            IconKt.Icon_ww6aTOc(painter, null, SizeKt.size_3ABfNKs(companion, 22.0f), onSurfaceVariant, hubComposer, 440, 0)
            OffsetKt.Spacer(hubComposer, SizeKt.width_3ABfNKs(companion, 12.0f))
            // A weight of 1 with fill set lets the text box take all the width left between the
            // icon and the clear button.
            val element = LayoutWeightElement(1.0f, true)
            // Inside the box, the hint and the field are aligned to the start edge and centered
            // vertically.
            val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.CenterStart, false)
            val boxHash = hubComposer.compositeKeyHashCode.hashCode()
            val boxLocals = hubComposer.currentCompositionLocalScope()
            val boxModifier = ZIndexModifierKt.materializeModifier(hubComposer, element)
            hubComposer.startReusableNode()
            if (hubComposer.inserting) {
                hubComposer.createNode(constructor)
            } else {
                hubComposer.useNode()
            }
            Stack.set_impl(hubComposer, boxPolicy, setMeasurePolicy)
            Stack.set_impl(hubComposer, boxLocals, setLocals)
            `ButtonKt$$ExternalSyntheticOutline0`.m(boxHash, hubComposer, setHash, hubComposer)
            Stack.set_impl(hubComposer, boxModifier, setModifier)
            // The hint is drawn under the text field only while the query is empty.
            if (query.length == 0) {
                // Both branches open a replace group with its own key, so the hint's slots are
                // removed cleanly when text is typed.
                hubComposer.startReplaceGroup(1459494363)
                val hint = WindowCompat.stringResource(R.string.hub_search_hint, hubComposer)
                val bodyLarge = (hubComposer.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values).typography.bodyLarge
                TextKt.Text_Nvy7gAk(hint, null, scheme.onSurfaceVariant, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, bodyLarge, hubComposer, 0, 0, 131066)
                hubComposer.end(false)
            } else {
                hubComposer.startReplaceGroup(1459747788)
                hubComposer.end(false)
            }
            // The inner field is composed after the hint, so it draws on top of the hint within
            // the box. Only the first parameter's bits are forwarded.
            innerTextField.invoke(hubComposer, flags and 0xe)
            // Closes the weighted box node. The final end(true) closes the row, and each of these
            // must pair with a startReusableNode above.
            hubComposer.end(true)
            // The clear button uses the same pattern as the hint: a real group when the query has
            // text, and an empty one otherwise.
            if (query.length > 0) {
                hubComposer.startReplaceGroup(-1510969916)
                // The clear callback is rebuilt only when onQueryChange stops comparing equal.
                val changed = hubComposer.changed(onQueryChange)
                var onClear: Any? = hubComposer.rememberedValue()
                if (changed || onClear === Composer.Empty) {
                    // The clear callback is built from onQueryChange.
                    onClear = `ParserDslKt$$ExternalSyntheticLambda0`(onQueryChange, 15.toByte())
                    hubComposer.updateRememberedValue(onClear)
                }
                val clearIcon = { c: Any?, _: Any? ->
                    val iconComposer = c as GapComposer
                    IconKt.Icon_ww6aTOc(IosIconsKt.painterResource(R.drawable.close, 0, iconComposer), null, SizeKt.size_3ABfNKs(Modifier.Companion, 20.0f), scheme.onSurfaceVariant, iconComposer, 440, 0)
                }
                // The button is sized to 40dp around a 20dp close icon in onSurfaceVariant.
                CardKt.IconButton(
                    onClear as Function0<Unit>,
                    SizeKt.size_3ABfNKs(companion, 40.0f),
                    false,
                    null,
                    null,
                    Expect_jvmKt.rememberComposableLambda(-451989981, clearIcon, hubComposer),
                    hubComposer,
                    1572912,
                    60
                )
                hubComposer.end(false)
            } else {
                hubComposer.startReplaceGroup(-1510506714)
                hubComposer.end(false)
            }
            hubComposer.end(true)
        } else {
            hubComposer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * classId is widened from a Byte and picks one body. Any id outside 0 to 25, including a
     * negative byte, falls to the channel branch at the end.
     */
    override fun invoke(p1: Any?, composer: Any?, i: Any?): Any? {

        // Every branch returns Unit after emitting its UI or doing its work.
        val unit = Unit
        when (classId.toInt()) {
            0 -> {
                // Both states are Long snapshot states, and the sheet state is used only for
                // collapsing. p1 is not used.
                val lyricsPreview = this.captured0 as ParcelableSnapshotMutableLongState
                val showLyrics = this.captured1 as ParcelableSnapshotMutableLongState
                val orientationSize = this.captured2 as BottomSheetState
                val orientation = composer as GapComposer
                val startRestartGroup = i as Int
                // Lambdas with only a composer and flags test bit 0 and bit 4. Example: flags 17
                // give 17, which differs from 16, so the second argument is true. Flags 16 give
                // false.
                if (orientation.shouldExecute(startRestartGroup and 1, (startRestartGroup and 17) != 16)) {
                    // The collapse callback is recreated when the sheet state no longer compares
                    // equal, so it always targets the current sheet.
                    val pendingModifier = orientation.changed(orientationSize)
                    var contentColor: Any? = orientation.rememberedValue()
                    if (pendingModifier || contentColor === Composer.Empty) {
                        contentColor = {
                            orientationSize.animateToCollapsed()
                        }
                        orientation.updateRememberedValue(contentColor)
                    }
                    // MiniPlayer gets the two Long states and a callback that animates the sheet
                    // to its collapsed position.
                    QueueKt.MiniPlayer(
                        lyricsPreview,
                        showLyrics,
                        null,
                        contentColor as Function0<Unit>,
                        orientation,
                        54
                    )
                } else {

                    orientation.skipToGroupEnd()
                }
                return unit
            }

            1 -> {
                // This branch builds a path rather than emitting UI. p1 is the path being filled,
                // the composer argument is the item Size and i is the LayoutDirection, whatever
                // the local names suggest.
                val halfExpandedFraction = this.captured0 as CarouselItemScopeImpl
                val carouselItemInfo = this.captured1 as RoundedCornerShape
                val data = this.captured2 as Density
                val orientation = p1 as AndroidPath
                val size = composer as Size
                val playerConfiguration = i as LayoutDirection
                // Clip the item to its mask rectangle, then move the outline to the rectangle's origin.
                val rect = halfExpandedFraction.itemInfo.getMaskRect().intersect(IntSizeKt.Rect_tz77jQw(0L, size.packedValue))
                // The outline is created at the clipped rectangle's size. Example: a 300 by 200
                // item whose mask spans left 20 to right 280 gives a 260 by 200 outline.
                ColorKt.addOutline(
                    orientation,
                    carouselItemInfo.createOutline_Pq9zytI(rect.getSize_NH_jbRc(), playerConfiguration, data)
                )
                // left and top are packed into one Offset long, with left's float bits in the high
                // word and top's bits, masked to 32 bits, in the low word. Example: left 20f and
                // top 0f put 20f's raw bits on top and zero below. The translation is needed
                // because the outline was built at the origin.
                val left = rect.left
                val top = rect.top
                orientation.translate_k_4lQ0M(
                    (left.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL)
                )
                return unit
            }

            2 -> {
                // captured0 is the poster view model that every pill callback calls into. state
                // supplies the sticker list, and selected is the sticker the actions apply to.
                val hasPhoto = this.captured0 as PosterViewModel
                val state = this.captured1 as PosterState
                val selected = this.captured2 as PosterSticker
                val orientation = composer as GapComposer
                val playerConfiguration = i as Int
                if (orientation.shouldExecute(playerConfiguration and 1, (playerConfiguration and 17) != 16)) {
                    // The mirror pill uses Pill's defaults for the trailing arguments.
                    val lyricsPreview = WindowCompat.stringResource(R.string.poster_mirror, orientation)
                    // All pill callbacks are keyed on the view model instance. Their slots are
                    // read in a fixed order (mirror, duplicate, delete, then the optional edit),
                    // and that order must stay stable across passes.
                    val pendingModifier = orientation.changedInstance(hasPhoto)
                    var contentColor: Any? = orientation.rememberedValue()
                    if (pendingModifier || contentColor === Composer.Empty) {
                        contentColor = {
                            hasPhoto.mirror()
                        }
                        orientation.updateRememberedValue(contentColor)
                    }
                    PosterScreenKt.Pill(
                        lyricsPreview,
                        contentColor as Function0<Unit>,
                        null,
                        false,
                        false,
                        null,
                        orientation,
                        0,
                        60
                    )
                    val lyricsPreview2 = WindowCompat.stringResource(R.string.poster_duplicate, orientation)
                    val constraints = orientation.changedInstance(hasPhoto)
                    var value: Any? = orientation.rememberedValue()
                    if (constraints || value === Composer.Empty) {
                        value = {
                            hasPhoto.duplicateSelected()
                        }
                        orientation.updateRememberedValue(value)
                    }
                    // The flag passed to the duplicate pill is true only while the poster holds
                    // fewer than 30 stickers. Example: 29 gives true, and 30 or more gives false.
                    val state2 = state.stickers.size < 30
                    PosterScreenKt.Pill(
                        lyricsPreview2,
                        value as Function0<Unit>,
                        null,
                        false,
                        state2,
                        PosterBlur.`_lambda$_822738160`,
                        orientation,
                        196608,
                        12
                    )
                    // Delete always acts on the current selection through the view model.
                    val lyricsPreview3 = WindowCompat.stringResource(R.string.poster_delete, orientation)
                    val constraints2 = orientation.changedInstance(hasPhoto)
                    var value2: Any? = orientation.rememberedValue()
                    if (constraints2 || value2 === Composer.Empty) {
                        value2 = {
                            hasPhoto.deleteSelected()
                        }
                        orientation.updateRememberedValue(value2)
                    }
                    PosterScreenKt.Pill(
                        lyricsPreview3,
                        value2 as Function0<Unit>,
                        null,
                        false,
                        false,
                        PosterBlur.`_lambda$_1526601135`,
                        orientation,
                        196608,
                        28
                    )
                    val imageKey = selected.imageKey
                    // Only custom stickers that still exist in the library can be edited.
                    if ((selected.kind == StickerKind.CUSTOM) && imageKey != null) {
                        // Each library entry is cast to StickerLibItem while searching. The edit
                        // pill appears only if some entry's key equals the sticker's image key.
                        if (hasPhoto.libraryItems.any { (it as StickerLibItem).key == imageKey }) {

                            orientation.startReplaceGroup(-184456151)
                            val lyricsPreview4 = WindowCompat.stringResource(R.string.poster_sticker_edit, orientation)
                            // Keying on imageKey as well rebuilds the edit callback when the
                            // selection moves to another custom sticker.
                            val constraints3 = orientation.changedInstance(hasPhoto) or orientation.changed(imageKey)
                            var contentColor2: Any? = orientation.rememberedValue()
                            if (constraints3 || contentColor2 === Composer.Empty) {
                                // The edit callback is built from the view model and the image
                                // key.
                                contentColor2 = `ComponentRegistry$Builder$$ExternalSyntheticLambda2`(hasPhoto, imageKey, 16.toByte())
                                orientation.updateRememberedValue(contentColor2)
                            }
                            PosterScreenKt.Pill(
                                lyricsPreview4,
                                contentColor2 as Function0<Unit>,
                                null,
                                false,
                                false,
                                PosterBlur.`lambda$152741940`,
                                orientation,
                                196608,
                                28
                            )
                            orientation.end(false)
                            // Returning here after closing the edit group skips the empty group
                            // below. Each pass therefore opens exactly one of the two groups.
                            return unit
                        }
                    }
                    // An empty group stands in for the edit pill when the sticker is not editable,
                    // so the group structure matches on every pass.
                    orientation.startReplaceGroup(-184261068)
                    orientation.end(false)
                } else {
                    orientation.skipToGroupEnd()
                }
                return unit
            }

            3 -> {
                // photo may be null, and captured1 is the shared click callback used by both the
                // add pill and the change pill.
                val photo = this.captured0 as PosterPhoto?
                val onClick = this.captured1 as Function0<Unit>
                val remove = this.captured2 as PosterViewModel
                val orientation = composer as GapComposer
                val startRestartGroup = i as Int
                if (orientation.shouldExecute(startRestartGroup and 1, (startRestartGroup and 17) != 16)) {
                    // With no photo, a single add pill is shown. With a photo, change and remove
                    // pills are shown instead. Each layout opens its own replace group.
                    if (photo == null) {
                        orientation.startReplaceGroup(2020228504)
                        val changed = WindowCompat.stringResource(R.string.poster_photo_add, orientation)
                        // The add pill is the only one here given a true fourth argument and a
                        // trailing composable from PosterBlur.
                        PosterScreenKt.Pill(
                            changed,
                            onClick,
                            null,
                            true,
                            false,
                            PosterBlur.`_lambda$_1637901426`,
                            orientation,
                            199680,
                            20
                        )
                        orientation.end(false)
                    } else {

                        orientation.startReplaceGroup(2020426780)
                        val lyricsPreview = WindowCompat.stringResource(R.string.poster_photo_change, orientation)
                        PosterScreenKt.Pill(
                            lyricsPreview,
                            onClick,
                            null,
                            false,
                            false,
                            null,
                            orientation,
                            0,
                            60
                        )
                        val lyricsPreview2 = WindowCompat.stringResource(R.string.poster_photo_remove, orientation)
                        // The remove callback is rebuilt when the view model instance changes, and
                        // it calls removePhoto on it.
                        val constraints = orientation.changedInstance(remove)
                        var orientation2: Any? = orientation.rememberedValue()
                        if (constraints || orientation2 === Composer.Empty) {
                            orientation2 = {
                                remove.removePhoto()
                            }
                            orientation.updateRememberedValue(orientation2)
                        }
                        PosterScreenKt.Pill(
                            lyricsPreview2,
                            orientation2 as Function0<Unit>,
                            null,
                            false,
                            false,
                            null,
                            orientation,
                            0,
                            60
                        )
                        orientation.end(false)
                    }
                } else {

                    orientation.skipToGroupEnd()
                }
                return unit
            }

            4 -> {
                // captured0 is a nullable Int that is only tested for null, captured1 is the
                // listed item, and captured2 is the trailing row content. p1 is the RowScope.
                val duration = this.captured0 as Int?
                val song = this.captured1 as YTItem
                val content = this.captured2 as ComposableLambdaImpl
                val content2 = p1 as RowScope
                val orientation = composer as GapComposer
                var isSelected = i as Int
                // If the caller left the RowScope's changed state unknown, it is resolved with
                // changed and merged in as 4 or 2.
                if ((isSelected and 6) == 0) {
                    isSelected = isSelected or if (orientation.changed(content2)) 4 else 2
                }
                if (orientation.shouldExecute(isSelected and 1, (isSelected and 19) != 18)) {
                    // The duration text appears only when the captured Int is non-null and the
                    // item is a SongItem. Any other YTItem gets an empty group.
                    if (duration != null && song is SongItem) {
                        orientation.startReplaceGroup(-1935899709)
                        val str = song.duration
                        // The seconds are scaled to milliseconds before formatting. Example: 215
                        // becomes 215000. A null duration stays null and goes to makeTimeString as
                        // null.
                        val s = UtilsKt.makeTimeString(if (str != null) str * 1000L else null)
                        val local = MaterialThemeKt._localMaterialTheme
                        val bodyMedium = (orientation.consume(local) as MaterialTheme.Values).typography.bodyMedium
                        TextKt.Text_Nvy7gAk(
                            s,
                            null,
                            (orientation.consume(local) as MaterialTheme.Values).colorScheme.onSurfaceVariant,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            1,
                            0,
                            null,
                            bodyMedium,
                            orientation,
                            0,
                            24576,
                            114682
                        )
                        orientation.end(false)
                    } else {

                        orientation.startReplaceGroup(-1935607007)
                        orientation.end(false)
                    }
                    // The trailing content is always composed after the optional duration. It
                    // receives the same RowScope and the first parameter's bits.
                    content.invoke(content2, orientation, isSelected and 0xe)
                } else {
                    orientation.skipToGroupEnd()
                }
                return unit
            }

            5 -> {
                // This branch is the local Song counterpart of the previous one. It has no skip
                // check, so both the duration group and the content are composed on every call.
                val duration = this.captured0 as Int?
                val song = this.captured1 as Song
                val content = this.captured2 as Function3<RowScope, Composer, Int, Unit>
                val content2 = p1 as RowScope
                val orientation = composer as GapComposer
                val isSelected = i as Int
                // Only the captured Int decides whether the duration is shown, and the song's own
                // duration is always present.
                if (duration != null) {

                    orientation.startReplaceGroup(1604846090)
                    // The nested song's duration in seconds is scaled to milliseconds. Example:
                    // 180 becomes 180000.
                    val s = UtilsKt.makeTimeString(song.song.duration * 1000L)
                    val local = MaterialThemeKt._localMaterialTheme
                    val bodyMedium = (orientation.consume(local) as MaterialTheme.Values).typography.bodyMedium
                    TextKt.Text_Nvy7gAk(
                        s,
                        null,
                        (orientation.consume(local) as MaterialTheme.Values).colorScheme.onSurfaceVariant,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        1,
                        0,
                        null,
                        bodyMedium,
                        orientation,
                        0,
                        24576,
                        114682
                    )
                    orientation.end(false)
                } else {

                    orientation.startReplaceGroup(1605143628)
                    orientation.end(false)
                }
                // The trailing content gets the RowScope and the first parameter's bits, just as
                // in the YTItem case.
                content.invoke(content2, orientation, isSelected and 0xe)
                return unit
            }

            6 -> {
                // captured0 dismisses the dialog, captured1 is the time picker state and captured2
                // receives that state on confirm.
                val onDismiss = this.captured0 as Function0<Unit>
                val onConfirm = this.captured1 as TimePickerState
                val confirmButton = this.captured2 as Function1<TimePickerState, Unit>
                val confirmButton2 = composer as GapComposer
                val startRestartGroup = i as Int
                if (confirmButton2.shouldExecute(startRestartGroup and 1, (startRestartGroup and 17) != 16)) {
                    // The cancel action calls the dismiss callback directly, without any
                    // remembered wrapper.
                    CardKt.TextButton(
                        onDismiss,
                        null,
                        false,
                        null,
                        null,
                        null,
                        VolumeMath.`_lambda$_1295239762`,
                        confirmButton2,
                        805306368,
                        510
                    )
                    // The confirm wrapper is rebuilt when the picker state instance changes or the
                    // callback stops comparing equal. It passes the state object itself, so the
                    // callback reads the hour and minute when it runs.
                    val pendingModifier = confirmButton2.changedInstance(onConfirm) or confirmButton2.changed(confirmButton)
                    var contentColor: Any? = confirmButton2.rememberedValue()
                    if (pendingModifier || contentColor === Composer.Empty) {
                        contentColor = {
                            confirmButton.invoke(onConfirm)
                        }
                        confirmButton2.updateRememberedValue(contentColor)
                    }
                    // Confirm uses ItemsKt.Button, while cancel is a TextButton.
                    ItemsKt.Button(
                        contentColor as Function0<Unit>,
                        null,
                        false,
                        null,
                        null,
                        null,
                        VolumeMath.`lambda$1716948769`,
                        confirmButton2,
                        805306368,
                        510
                    )
                } else {

                    confirmButton2.skipToGroupEnd()
                }
                return unit
            }

            7 -> {
                // captured0 is the album and captured1 is the context. captured2 and p1 are not
                // used.
                val item = this.captured0 as Album
                val context = this.captured1 as Context
                val item2 = composer as GapComposer
                val startRestartGroup = i as Int
                if (item2.shouldExecute(startRestartGroup and 1, (startRestartGroup and 17) != 16)) {
                    // The first slot holds the export dialog's visibility state. It starts false
                    // and, having no keys, survives recompositions of this group.
                    var str: Any? = item2.rememberedValue()
                    if (str === Composer.Empty) {
                        str = Stack.`mutableStateOf$default`(false)
                        item2.updateRememberedValue(str)
                    }
                    val showExportDialog2 = str as MutableState<Boolean>
                    // The second slot holds the menu item's click callback, which only opens the
                    // dialog.
                    var onExportClick: Any? = item2.rememberedValue()
                    if (onExportClick === Composer.Empty) {
                        onExportClick = { showExportDialog2.value = true }
                        item2.updateRememberedValue(onExportClick)
                    }
                    // The menu group contains exactly one item, whose label and icon are static
                    // composables from ArtistMenuKt.
                    MenuKt.Material3MenuGroup(
                        coil3.size.SizeKt.listOf(
                            Material3MenuItemData(
                                ArtistMenuKt.`_lambda$_1050167624`,
                                ArtistMenuKt.`_lambda$_391784745`,
                                null,
                                onExportClick as Function0<Unit>,
                                null,
                                null,
                                52
                            )
                        ),
                        item2,
                        0
                    )
                    // The title is read on every pass because it is one of the keys for the dialog
                    // callbacks below.
                    val exportTitle = WindowCompat.stringResource(R.string.export_playlist, item2)
                    // The dialog is composed only while the visibility state is true. Setting it
                    // to false removes the dialog's group.
                    if (showExportDialog2.value) {

                        item2.startReplaceGroup(273918420)
                        var contentColor: Any? = item2.rememberedValue()
                        if (contentColor === Composer.Empty) {
                            contentColor = {
                                showExportDialog2.value = false
                            }
                            item2.updateRememberedValue(contentColor)
                        }
                        // The first one-argument callback is rebuilt when the album, the context
                        // instance or the title changes. The second is keyed on the album and
                        // context. Both ignore their argument and only close the dialog.
                        val pendingModifier4 = item2.changed(item) or item2.changedInstance(context) or item2.changed(exportTitle)
                        var isSelected2: Any? = item2.rememberedValue()
                        if (pendingModifier4 || isSelected2 === Composer.Empty) {
                            isSelected2 = { _: Any? ->
                                showExportDialog2.value = false
                            }
                            item2.updateRememberedValue(isSelected2)
                        }
                        val duration = item2.changed(item) or item2.changedInstance(context)
                        var constraints3: Any? = item2.rememberedValue()
                        if (duration || constraints3 === Composer.Empty) {
                            constraints3 = { _: Any? ->
                                showExportDialog2.value = false
                            }
                            item2.updateRememberedValue(constraints3)
                        }
                        // ExportDialog gets the no-argument dismiss callback and the two
                        // one-argument callbacks.
                        ArtistMenuKt.ExportDialog(
                            contentColor as Function0<Unit>,
                            null,
                            isSelected2 as Function1<Any?, Unit>,
                            constraints3 as Function1<Any?, Unit>,
                            item2,
                            6
                        )
                        item2.end(false)
                    } else {

                        item2.startReplaceGroup(277943088)
                        item2.end(false)
                    }
                } else {

                    item2.skipToGroupEnd()
                }
                return unit
            }

            8 -> {
                // captured0 is the playlist, captured1 the database and captured2 the current
                // syncing state.
                val playlist = this.captured0 as Playlist
                val db = this.captured1 as MusicDatabase
                val isSyncing = this.captured2 as State<Boolean>
                val playlistComposer = composer as GapComposer
                val startRestartGroup = i as Int
                if (playlistComposer.shouldExecute(startRestartGroup and 1, (startRestartGroup and 17) != 16)) {
                    // The sync toggle is shown only for playlists that cannot be edited. Editable
                    // playlists get an empty group.
                    if (!playlist.playlist.isEditable) {

                        playlistComposer.startReplaceGroup(-2010877183)
                        // The click reads isSyncing.value when it runs, not when it is composed.
                        // The callback is rebuilt when the database instance or the state object
                        // changes.
                        val pendingModifier = playlistComposer.changedInstance(db) or playlistComposer.changed(isSyncing)
                        var contentColor: Any? = playlistComposer.rememberedValue()
                        if (pendingModifier || contentColor === Composer.Empty) {
                            contentColor = {
                                db.toggleSync(isSyncing.value)
                            }
                            playlistComposer.updateRememberedValue(contentColor)
                        }
                        // The icon content is built from the syncing state and wrapped under a
                        // fixed key, so it can show the current value.
                        IosMotionKt.IconButton(
                            contentColor as Function0<Unit>,
                            null,
                            false,
                            null,
                            Expect_jvmKt.rememberComposableLambda(-1779065224, `ListItemKt$$ExternalSyntheticLambda11`(isSyncing, 11.toByte()), playlistComposer),
                            playlistComposer,
                            196608,
                            30
                        )
                        playlistComposer.end(false)
                    } else {

                        playlistComposer.startReplaceGroup(-2009723022)
                        playlistComposer.end(false)
                    }
                } else {

                    playlistComposer.skipToGroupEnd()
                }
                return unit
            }

            9 -> {
                // captured0 is the database, captured1 a state whose value is handed to the
                // bookmark toggle, and captured2 the artist.
                val database = this.captured0 as MusicDatabase
                val response = this.captured1 as State<*>
                val artist = this.captured2 as ArtistItem
                val selectedColor = composer as GapComposer
                val startRestartGroup = i as Int
                if (selectedColor.shouldExecute(startRestartGroup and 1, (startRestartGroup and 17) != 16)) {
                    // The label and the icon are two separate composables built from the same
                    // state, each wrapped under its own fixed key.
                    val composableLambda = Expect_jvmKt.rememberComposableLambda(-1185406260, `ListItemKt$$ExternalSyntheticLambda11`(response, 22.toByte()), selectedColor)
                    val iconLambda = Expect_jvmKt.rememberComposableLambda(643800077, `ListItemKt$$ExternalSyntheticLambda11`(response, 20.toByte()), selectedColor)
                    // The bookmark callback is rebuilt when the database, the state object or the
                    // artist instance changes.
                    val forceDateSelection = selectedColor.changedInstance(database) or selectedColor.changed(response) or selectedColor.changedInstance(artist)
                    var contentColor: Any? = selectedColor.rememberedValue()
                    if (forceDateSelection || contentColor === Composer.Empty) {
                        // toggleArtistBookmark receives the artist and the state's value as it is
                        // at the moment of the click.
                        contentColor = {
                            database.toggleArtistBookmark(artist, response.value)
                        }
                        selectedColor.updateRememberedValue(contentColor)
                    }
                    MenuKt.Material3MenuGroup(
                        coil3.size.SizeKt.listOf(
                            Material3MenuItemData(
                                composableLambda,
                                iconLambda,
                                null,
                                contentColor as Function0<Unit>,
                                null,
                                null,
                                52
                            )
                        ),
                        selectedColor,
                        0
                    )
                } else {

                    selectedColor.skipToGroupEnd()
                }
                return unit
            }

            10 -> {
                // captured0 is the community playlist item, captured1 the coroutine scope handed
                // to the menu and captured2 the menu state.
                val item = this.captured0 as CommunityPlaylistItem
                val scope = this.captured1 as CoroutineScope
                val menuState = this.captured2 as MenuState
                val isExtractingAudio = composer as GapComposer
                val startRestartGroup = i as Int
                if (isExtractingAudio.shouldExecute(startRestartGroup and 1, (startRestartGroup and 17) != 16)) {
                    // Only the item's playlist is passed on, along with the scope and a dismiss
                    // callback keyed on the menu state.
                    val playlist = item.playlist
                    val pendingModifier = isExtractingAudio.changed(menuState)
                    var contentColor: Any? = isExtractingAudio.rememberedValue()
                    if (pendingModifier || contentColor === Composer.Empty) {
                        contentColor = {
                            menuState.dismiss()
                        }
                        isExtractingAudio.updateRememberedValue(contentColor)
                    }
                    YouTubeAlbumMenuKt.YouTubePlaylistMenu(
                        playlist,
                        null,
                        scope,
                        contentColor as Function0<Unit>,
                        null,
                        isExtractingAudio,
                        0,
                        50
                    )
                } else {

                    isExtractingAudio.skipToGroupEnd()
                }
                return unit
            }

            11 -> {
                // captured0 is the nav controller, captured1 a state whose nullable String value
                // goes first to NavigationTitle, and captured2 a String shown in a text slot.
                val navController = this.captured0 as NavHostController
                val musicBirthday = this.captured1 as State<String?>
                val gradient = this.captured2 as String
                val selectedColor = composer as GapComposer
                val startRestartGroup = i as Int
                if (selectedColor.shouldExecute(startRestartGroup and 1, (startRestartGroup and 17) != 16)) {
                    // The title text comes from the home_s_mixes string resource.
                    val success = WindowCompat.stringResource(R.string.home_s_mixes, selectedColor)
                    val imageUrl = musicBirthday.value
                    // This slot draws the captured String with default text styling.
                    val gradientContent = { c: Any?, _: Any? ->
                        TextKt.Text_Nvy7gAk(gradient, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, c as GapComposer, 0, 0, 262142)
                    }
                    val mapper2 = Expect_jvmKt.rememberComposableLambda(660510957, gradientContent, selectedColor)
                    val pendingModifier = selectedColor.changedInstance(navController)
                    var thumbnail: Any? = selectedColor.rememberedValue()
                    if (pendingModifier || thumbnail === Composer.Empty) {
                        // The click callback is built from the nav controller and rebuilt when the
                        // controller instance differs.
                        thumbnail = `NavController$$ExternalSyntheticLambda1`(navController, 16.toByte())
                        selectedColor.updateRememberedValue(thumbnail)
                    }
                    MenuKt.NavigationTitle(
                        imageUrl,
                        null,
                        success,
                        mapper2,
                        thumbnail as Function0<Unit>,
                        null,
                        selectedColor,
                        3072,
                        34
                    )
                } else {

                    selectedColor.skipToGroupEnd()
                }
                return unit
            }

            12 -> {
                // captured0 is the home view model, captured1 holds the loaded home page and
                // captured2 holds the selected chip.
                val viewModel = this.captured0 as HomeViewModel
                val homePage = this.captured1 as MutableState<HomePage?>
                val quickPicks = this.captured2 as MutableState<Chip?>
                val startRestartGroup = composer as GapComposer
                val target = i as Int
                if (startRestartGroup.shouldExecute(target and 1, (target and 17) != 16)) {
                    // Each chip is paired with its title, in the same order. Example: three chips
                    // give three pairs. A page that has not loaded, or one without chips, gives an
                    // empty list.
                    val colorScheme2 = homePage.value
                    val chips = colorScheme2?.chips
                    val list = if (chips == null) {
                        emptyList()
                    } else {
                        chips.map { chip -> Pair(chip, chip.title) }
                    }
                    // The selected chip may be null.
                    val colorScheme = quickPicks.value
                    val pendingModifier = startRestartGroup.changedInstance(viewModel)
                    var value: Any? = startRestartGroup.rememberedValue()
                    if (pendingModifier || value === Composer.Empty) {
                        // onChip receives exactly the tapped chip, which may be null.
                        value = { chip: Chip? ->
                            viewModel.onChip(chip)
                        }
                        startRestartGroup.updateRememberedValue(value)
                    }
                    VolumeMath.ChipsRow_yrwZFoE(
                        list,
                        colorScheme,
                        value as Function1<Chip?, Unit>,
                        null,
                        0L,
                        startRestartGroup,
                        0,
                        24
                    )
                } else {

                    startRestartGroup.skipToGroupEnd()
                }
                return unit
            }

            13 -> {
                // captured0 is the row's content padding, captured1 holds the entries and
                // captured2 draws one entry.
                val contentPadding = this.captured0 as PaddingValuesImpl
                val item = this.captured1 as SimilarRecommendation
                val imageBitmap = this.captured2 as ComposableLambdaImpl
                val content = composer as GapComposer
                val isSelected = i as Int
                if (content.shouldExecute(isSelected and 1, (isSelected and 17) != 16)) {
                    val pendingModifier = content.changedInstance(item)
                    var contentColor: Any? = content.rememberedValue()
                    if (pendingModifier || contentColor === Composer.Empty) {
                        // The item builder is rebuilt only when the recommendation object is a
                        // different instance. The entries list is read each time LazyRow runs the
                        // builder.
                        contentColor = { scope: LazyListScope ->
                            val entries = item.items
                            scope.items(entries.size, null, { null }) { _, index, c, _ ->
                                imageBitmap.invoke(entries[index], c, 0)
                            }
                        }
                        content.updateRememberedValue(contentColor)
                    }
                    // Only the content padding is set, so the row uses LazyRow's other defaults.
                    WindowCompat.LazyRow(
                        null,
                        null,
                        contentPadding,
                        null,
                        null,
                        null,
                        false,
                        null,
                        contentColor as Function1<LazyListScope, Unit>,
                        content,
                        0,
                        507
                    )
                } else {

                    content.skipToGroupEnd()
                }
                return unit
            }

            14 -> {
                // captured0 is the content padding, captured1 the home section whose items fill
                // the row and captured2 draws one item.
                val contentPadding = this.captured0 as PaddingValuesImpl
                val section = this.captured1 as Section
                val imageBitmap = this.captured2 as ComposableLambdaImpl
                val content = composer as GapComposer
                val isSelected = i as Int
                if (content.shouldExecute(isSelected and 1, (isSelected and 17) != 16)) {
                    val pendingModifier = content.changedInstance(section)
                    var contentColor: Any? = content.rememberedValue()
                    if (pendingModifier || contentColor === Composer.Empty) {
                        // The builder is keyed on the section instance and indexes into
                        // section.items, in the same way as the recommendation row above.
                        contentColor = { scope: LazyListScope ->
                            val entries = section.items
                            scope.items(entries.size, null, { null }) { _, index, c, _ ->
                                imageBitmap.invoke(entries[index], c, 0)
                            }
                        }
                        content.updateRememberedValue(contentColor)
                    }
                    WindowCompat.LazyRow(
                        null,
                        null,
                        contentPadding,
                        null,
                        null,
                        null,
                        false,
                        null,
                        contentColor as Function1<LazyListScope, Unit>,
                        content,
                        0,
                        507
                    )
                } else {

                    content.skipToGroupEnd()
                }
                return unit
            }

            15 -> {
                // captured0 is the artist section, and the view model and nav controller are
                // needed only for its "more" action.
                val section = this.captured0 as ArtistSection
                val viewModel = this.captured1 as ArtistViewModel
                val navController = this.captured2 as NavHostController
                val activityIndicatorTasks = composer as GapComposer
                val isSelected = i as Int
                if (activityIndicatorTasks.shouldExecute(isSelected and 1, (isSelected and 17) != 16)) {
                    val title = section.title
                    val moreEndpoint = section.moreEndpoint
                    // When the section has no more endpoint, the callback is null. Otherwise it is
                    // a remembered lambda that calls openMore with the controller and the
                    // endpoint.
                    val function020: Function0<Unit>?
                    if (moreEndpoint == null) {

                        // The two branches use adjacent group keys and differ only in whether a
                        // callback is remembered.
                        activityIndicatorTasks.startReplaceGroup(-1814633461)
                        activityIndicatorTasks.end(false)
                        function020 = null
                    } else {

                        activityIndicatorTasks.startReplaceGroup(-1814633460)
                        // The callback is rebuilt when the nav controller, the view model or the
                        // endpoint instance changes.
                        val compositionLocals = activityIndicatorTasks.changedInstance(navController) or activityIndicatorTasks.changedInstance(viewModel) or activityIndicatorTasks.changedInstance(moreEndpoint)
                        var settings: Any? = activityIndicatorTasks.rememberedValue()
                        if (compositionLocals || settings === Composer.Empty) {
                            settings = {
                                viewModel.openMore(navController, moreEndpoint)
                            }
                            activityIndicatorTasks.updateRememberedValue(settings)
                        }
                        function020 = settings as Function0<Unit>
                        activityIndicatorTasks.end(false)
                    }
                    // The section title is passed with a plain Modifier and the optional callback.
                    MenuKt.NavigationTitle(
                        title,
                        Modifier.Companion,
                        null,
                        null,
                        function020,
                        null,
                        activityIndicatorTasks,
                        48,
                        44
                    )
                } else {

                    activityIndicatorTasks.skipToGroupEnd()
                }
                return unit
            }

            16 -> {
                // captured0 is the nav controller, captured1 holds an optional remote playlist and
                // captured2 holds the downloaded episodes.
                val navController = this.captured0 as NavHostController
                val likedSongs = this.captured1 as State<PlaylistItem?>
                val downloadedSongs = this.captured2 as State<List<Song>>
                val activityIndicatorTasks = composer as GapComposer
                val isSelected = i as Int
                if (activityIndicatorTasks.shouldExecute(isSelected and 1, (isSelected and 17) != 16)) {
                    // The card title always comes from the episodes_for_later string.
                    val title = WindowCompat.stringResource(R.string.episodes_for_later, activityIndicatorTasks)
                    val items = likedSongs.value
                    // Fall back to the first local song when the remote playlist has no thumbnail or count.
                    val thumbnail = items?.thumbnail ?: downloadedSongs.value.firstOrNull()?.song?.thumbnailUrl
                    val dayStart = likedSongs.value
                    // The count text is taken from the playlist when present. Otherwise it is the
                    // n_episode plural for the number of downloads, and null when nothing is
                    // downloaded. Example: 3 downloads give the plural for 3 with argument 3.
                    // Groups are opened only on this fallback path.
                    val songCountText = dayStart?.songCountText ?: if (!downloadedSongs.value.isEmpty()) {
                        activityIndicatorTasks.startReplaceGroup(-1093885140)
                        val text = WindowCompat.pluralStringResource(
                            R.plurals.n_episode,
                            downloadedSongs.value.size,
                            arrayOf<Any>(downloadedSongs.value.size),
                            activityIndicatorTasks
                        )
                        activityIndicatorTasks.end(false)
                        text
                    } else {
                        activityIndicatorTasks.startReplaceGroup(-1093729799)
                        activityIndicatorTasks.end(false)
                        null
                    }
                    val pendingModifier = activityIndicatorTasks.changedInstance(navController)
                    var contentColor: Any? = activityIndicatorTasks.rememberedValue()
                    if (pendingModifier || contentColor === Composer.Empty) {
                        // A tap always goes to the podcasts destination. The callback is rebuilt
                        // when the nav controller instance differs.
                        contentColor = {
                            navController.navigate(R.id.podcasts)
                        }
                        activityIndicatorTasks.updateRememberedValue(contentColor)
                    }
                    LibraryPodcastsScreenKt.AutoPlaylistCard(
                        title,
                        thumbnail,
                        songCountText,
                        contentColor as Function0<Unit>,
                        null,
                        activityIndicatorTasks,
                        0
                    )
                } else {

                    activityIndicatorTasks.skipToGroupEnd()
                }
                return unit
            }

            17 -> {
                // Every capture is passed unchanged to the cache playlist header.
                val songList = this.captured0 as List<Song>
                val context = this.captured1 as Context
                val menuState = this.captured2 as MenuState
                val activityIndicatorTasks = composer as GapComposer
                val isSelected = i as Int
                if (activityIndicatorTasks.shouldExecute(isSelected and 1, (isSelected and 17) != 16)) {
                    CachePlaylistScreenKt.CachePlaylistHeader(songList, context, menuState, null, activityIndicatorTasks, 0)
                } else {

                    activityIndicatorTasks.skipToGroupEnd()
                }
                return unit
            }

            18 -> {
                // captured0 is the scope used for the clear, captured1 the database and captured2
                // the delete dialog's visibility state.
                val coroutineScope = this.captured0 as CoroutineScope
                val database = this.captured1 as MusicDatabase
                val showDeleteDialog = this.captured2 as MutableState<Boolean>
                val dismissButton = composer as GapComposer
                val startRestartGroup = i as Int
                if (dismissButton.shouldExecute(startRestartGroup and 1, (startRestartGroup and 17) != 16)) {
                    // Cancel only closes the dialog. It has no keys and is created once.
                    var userMessage: Any? = dismissButton.rememberedValue()
                    if (userMessage === Composer.Empty) {
                        userMessage = {
                            showDeleteDialog.value = false
                        }
                        dismissButton.updateRememberedValue(userMessage)
                    }
                    CardKt.TextButton(
                        userMessage as Function0<Unit>,
                        null,
                        false,
                        null,
                        null,
                        null,
                        RecognitionHistoryScreenKt.`_lambda$_943563614`,
                        dismissButton,
                        805306374,
                        510
                    )
                    // The confirm callback is rebuilt when the scope or database instance changes.
                    val result2 = dismissButton.changedInstance(coroutineScope) or dismissButton.changedInstance(database)
                    var value3: Any? = dismissButton.rememberedValue()
                    if (result2 || value3 === Composer.Empty) {
                        // The clear runs on the IO dispatcher in a new coroutine, and the dialog
                        // closes at once without waiting for it. Any error from the clear surfaces
                        // in that coroutine, not in this click.
                        value3 = {
                            coroutineScope.launch(Dispatchers.IO) {
                                database.clearRecognitionHistory()
                            }
                            showDeleteDialog.value = false
                        }
                        dismissButton.updateRememberedValue(value3)
                    }
                    CardKt.TextButton(
                        value3 as Function0<Unit>,
                        null,
                        false,
                        null,
                        null,
                        null,
                        RecognitionHistoryScreenKt.`_lambda$_942409959`,
                        dismissButton,
                        805306368,
                        510
                    )
                } else {

                    dismissButton.skipToGroupEnd()
                }
                return unit
            }

            19 -> {
                // This id and ids 22 to 25 hand off to private methods that take the same three
                // arguments.
                return this.invokeRecognitionHistory(p1, composer, i)
            }

            20 -> {

                // captured0 cancels, captured1 receives the hour and minute, and captured2 is the
                // picker state.
                val t = this.captured0 as Function0<Unit>
                val onConfirm = this.captured1 as Function2<Int, Int, Unit>
                val confirmButton = this.captured2 as TimePickerState
                val startRestartGroup = composer as GapComposer
                val cancel = i as Int
                if (startRestartGroup.shouldExecute(cancel and 1, (cancel and 17) != 16)) {
                    CardKt.TextButton(
                        t,
                        null,
                        false,
                        null,
                        null,
                        null,
                        AiSettingsKt.`_lambda$_1151893899`,
                        startRestartGroup,
                        805306368,
                        510
                    )
                    // The confirm callback is rebuilt when the callback stops comparing equal or
                    // the picker instance changes. It reads the hour and minute when the button is
                    // pressed.
                    val foodIntakeTo = startRestartGroup.changed(onConfirm) or startRestartGroup.changedInstance(confirmButton)
                    var contentColor: Any? = startRestartGroup.rememberedValue()
                    if (foodIntakeTo || contentColor === Composer.Empty) {
                        contentColor = {
                            onConfirm.invoke(confirmButton.hour, confirmButton.minute)
                        }
                        startRestartGroup.updateRememberedValue(contentColor)
                    }
                    CardKt.TextButton(
                        contentColor as Function0<Unit>,
                        null,
                        false,
                        null,
                        null,
                        null,
                        AiSettingsKt.`_lambda$_1519387092`,
                        startRestartGroup,
                        805306368,
                        510
                    )
                } else {

                    startRestartGroup.skipToGroupEnd()
                }
                return unit
            }

            21 -> {

                // captured0 is the Locale used for formatting, and the two int states supply the
                // hour and minute parts.
                val context = this.captured0 as Locale
                val userLocale = this.captured1 as ParcelableSnapshotMutableIntState
                val rootPrefs = this.captured2 as ParcelableSnapshotMutableIntState
                val t = composer as GapComposer
                val locale = i as Int
                if (t.shouldExecute(locale and 1, (locale and 17) != 16)) {
                    // Both values are zero-padded to two digits in the given locale. Example: 7
                    // and 5 give 07:05 in a locale that uses Latin digits. The result fills
                    // alarm_time_picker_value. Reading the states here makes the text recompose
                    // when either value changes.
                    val keysBuffer = WindowCompat.stringResource(
                        R.string.alarm_time_picker_value,
                        arrayOf<Any>(String.format(context, "%02d:%02d", userLocale.intValue, rootPrefs.intValue)),
                        t
                    )
                    TextKt.Text_Nvy7gAk(
                        keysBuffer,
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        t,
                        0,
                        0,
                        262142
                    )
                } else {

                    t.skipToGroupEnd()
                }
                return unit
            }

            22 -> {
                return this.invokeContentSettingsExposedMenu(p1, composer, i)
            }

            23 -> {
                return this.invokeDynamicIslandSwatches(p1, composer, i)
            }

            24 -> {
                return this.invokePrivacySettingsButtons(p1, composer, i)
            }

            25 -> {
                return this.invokeSettingsHubSearch(p1, composer, i)
            }

            else -> {
                // Hands an element that was never delivered back to the channel's undelivered-element handler.
                val name = this.captured1 as BufferedChannel<Any?>
                // captured1 supplies the handler through onUndeliveredElement, and captured2
                // supplies the coroutine context for the call.
                val tag = this.captured2 as SelectImplementation<Any?>
                // The closed-channel marker is not an element, so only a real value is passed to
                // the handler.
                if (this.captured0 !== BufferedChannelKt.CHANNEL_CLOSED) {
                    InlineList.callUndeliveredElement(name.onUndeliveredElement, this.captured0, tag.context)
                }
                return unit
            }
        }
    }
}
