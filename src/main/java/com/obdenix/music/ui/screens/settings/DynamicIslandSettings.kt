/*
 * Builds the settings screen for the floating now-playing pill: toggles, presets, a live two-part
 * preview, style, size, behaviour and position options, and the dialogs that edit enum and colour
 * values. Style options live in one DynamicIslandConfig read from the preferences DataStore. An
 * edit first goes into a local pending copy, so labels and previews react at once; it is then
 * written through saveDynamicIslandConfig, and the fresh stored value clears the pending copy.
 * Position is kept apart in three single preferences mirrored by local float states, which sliders
 * change freely and persist when a gesture ends.
 */
package com.obdenix.music.ui.screens.settings

import android.content.Intent
import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.auralyst.app.R
import com.obdenix.music.constants.DynamicIslandAnimation
import com.obdenix.music.constants.DynamicIslandButtonStyle
import com.obdenix.music.constants.DynamicIslandCompactContent
import com.obdenix.music.constants.DynamicIslandCoverShape
import com.obdenix.music.constants.DynamicIslandEnabledKey
import com.obdenix.music.constants.DynamicIslandEqColor
import com.obdenix.music.constants.DynamicIslandEqStyle
import com.obdenix.music.constants.DynamicIslandGlowColor
import com.obdenix.music.constants.DynamicIslandLayout
import com.obdenix.music.constants.DynamicIslandLongPressAction
import com.obdenix.music.constants.DynamicIslandSize
import com.obdenix.music.constants.DynamicIslandStyle
import com.obdenix.music.constants.DynamicIslandTapAction
import com.obdenix.music.constants.DynamicIslandXKey
import com.obdenix.music.constants.DynamicIslandXOffsetKey
import com.obdenix.music.constants.DynamicIslandYKey
import com.obdenix.music.ui.component.DynamicIslandConfig
import com.obdenix.music.ui.component.DynamicIslandPreset
import com.obdenix.music.ui.component.DynamicIslandUiState
import com.obdenix.music.ui.component.EnumDialog
import com.obdenix.music.ui.component.Material3SettingsGroup
import com.obdenix.music.ui.component.Material3SettingsItem
import com.obdenix.music.ui.component.painterResource
import com.obdenix.music.ui.utils.BarsBottomSpacer
import com.obdenix.music.ui.utils.BarsTopSpacer
import com.obdenix.music.ui.utils.horizontalBarInsets
import com.obdenix.music.utils.dataStore
import com.obdenix.music.utils.rememberPreference
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Lazily evaluates to null, so every sample state built by samplePreviewState carries no artwork
 * bitmap.
 */
private val sampleArtwork: ImageBitmap? by lazy { null }

/**
 * Shared by both preview boxes for clipping and for the outline, so the border follows the clipped
 * corners exactly.
 */
val PreviewShape = RoundedCornerShape(28.dp)

/**
 * Three gradient stops, top to bottom, behind the collapsed pill preview that stands in for a
 * phone screen.
 */
val PreviewWallpaper = listOf(Color(0xFF3A4458), Color(0xFF1B1F29), Color(0xFF101217))

/**
 * Two gradient stops behind the expanded card preview, kept apart from PreviewWallpaper so the two
 * boxes read as different surfaces.
 */
val CardWallpaper = listOf(Color(0xFF2C3446), Color(0xFF151821))

/**
 * Shows the island twice: collapsed on a phone-sized backdrop, and expanded as a card.
 */
@Composable
fun DynamicIslandPreview(
    collapsed: DynamicIslandUiState,
    expanded: DynamicIslandUiState,
    config: DynamicIslandConfig,
    posX: Float,
    xOffset: Float,
    posY: Float,
    onInteract: () -> Unit,
) {
    // Density converts the status-bar inset from pixels to dp here, and the same object is handed
    // to both overlays.
    val density = LocalDensity.current
    // The real window width in dp. Dividing each preview box's measured width by it gives the
    // factor at which the overlay draws a shrunken copy of the full screen.
    val screenWidth = LocalWindowInfo.current.containerDpSize.width
    val statusBarTop = with(density) { WindowInsets.statusBars.getTop(density).toDp() }
    // Holds the newest onInteract without rebuilding previewActions. The lambda given to the
    // actions reads this state when it is called, so a parent that passes a fresh lambda on every
    // recomposition is still the one invoked.
    val currentOnInteract by rememberUpdatedState(onInteract)
    // Rebuilt only when a different pair of state objects arrives. Otherwise the same actions
    // object survives recomposition, and cardActions, keyed on it, stays the same object too.
    val previewActions = remember(collapsed, expanded) {
        DynamicIslandPreviewActions(collapsed, expanded) { currentOnInteract() }
    }
    // The expanded card shares the preview's actions but never collapses itself.
    val cardActions = remember(previewActions) {
        // Delegates play/pause, skips, seek and drag to the preview's actions, so play/pause on
        // the card also updates the pill.
        DynamicIslandPreviewCardActions(previewActions)
    }
    val onSurfaceVariant = MaterialTheme.colorScheme.onSurfaceVariant

    // Two labelled boxes stacked vertically: the pill placed as on a real screen, then the opened
    // card on its own backdrop.
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = stringResource(R.string.dynamic_island_preview_on_screen),
            modifier = Modifier.padding(start = 4.dp, bottom = 6.dp),
            color = onSurfaceVariant,
            style = MaterialTheme.typography.labelLarge,
        )
        // BoxWithConstraints exposes maxWidth, the box's measured width, for the scale below. A
        // tap on the backdrop outside the pill sets expanded to false on the collapsed state.
        // Indication null means the tap shows no ripple.
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxWidth()
                .clip(PreviewShape)
                .background(Brush.verticalGradient(PreviewWallpaper))
                .border(1.dp, MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f), PreviewShape)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) { collapsed.expanded = false },
        ) {
            // The collapsed preview receives the same posX, xOffset and posY as the real island,
            // plus the real status-bar height, and is then shrunk by scale. For example, a 340 dp
            // box on a 400 dp wide window gives a scale of 0.85.
            DynamicIslandOverlay(
                state = collapsed,
                config = config,
                actions = previewActions,
                posX = posX,
                xOffset = xOffset,
                posY = posY,
                statusBarTop = statusBarTop,
                scale = maxWidth / screenWidth,
                density = density,
            )
        }
        // Fixed gap between the two preview boxes.
        Spacer(Modifier.height(14.dp))
        Text(
            text = stringResource(R.string.dynamic_island_preview_expanded),
            modifier = Modifier.padding(start = 4.dp, bottom = 6.dp),
            color = onSurfaceVariant,
            style = MaterialTheme.typography.labelLarge,
        )
        // A tap anywhere on this backdrop sets expanded on the collapsed preview state, not the
        // expanded one, so the pill in the box above opens as if it had been tapped.
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxWidth()
                .clip(PreviewShape)
                .background(Brush.verticalGradient(CardWallpaper))
                .border(1.dp, MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f), PreviewShape)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) { collapsed.expanded = true },
        ) {
            // The placement arguments are left out here, so the overlay falls back to its own
            // defaults for them. The always-open state is drawn with cardActions.
            DynamicIslandOverlay(
                state = expanded,
                config = config,
                actions = cardActions,
                scale = maxWidth / screenWidth,
                density = density,
            )
        }
    }
}

/**
 * The opt-in covers the Material 3 APIs marked experimental that this screen calls, such as
 * TopAppBar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DynamicIslandSettings(
    navController: NavHostController,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Each rememberPreference pair is the stored value and its setter. The second argument is the
    // value used while the key is absent: off, posX 0, posY 6, x offset 0. Reset all relies on
    // these same fallbacks after it removes the position keys.
    val (enabled, setEnabled) = rememberPreference(DynamicIslandEnabledKey, false)
    val (savedPosX, setPosX) = rememberPreference(DynamicIslandXKey, 0f)
    val (savedPosY, setPosY) = rememberPreference(DynamicIslandYKey, 6)
    val (savedXOffset, setXOffset) = rememberPreference(DynamicIslandXOffsetKey, 0)

    // Remembered so the mapped flow is built once and not on every recomposition.
    // distinctUntilChanged drops emissions where other preferences changed but the converted
    // config is equal. Until the first read arrives, the screen shows a default
    // DynamicIslandConfig.
    val savedConfig by remember {
        context.dataStore.data.map { it.toDynamicIslandConfig() }.distinctUntilChanged()
    }.collectAsStateWithLifecycle(initialValue = DynamicIslandConfig())

    // Edits that have not been saved yet, e.g. while a slider is being dragged.
    var pendingConfig by remember { mutableStateOf<DynamicIslandConfig?>(null) }

    // Each new stored config drops the local override. During a slider drag nothing is saved,
    // savedConfig stays the same and the pending copy survives. Once the save lands, the store
    // emits and this effect resets the pending copy to null, so config falls back to what was
    // written.
    LaunchedEffect(savedConfig) { pendingConfig = null }

    // Everything below reads config, never savedConfig directly. An unsaved edit therefore shows
    // at once in labels, in which conditional rows appear, and in the preview.
    val config = pendingConfig ?: savedConfig

    // Used for one-shot edits such as switches, chips and dialog picks. The local copy changes in
    // the same frame and the write runs in the screen's coroutine scope. Remembering it against
    // scope and context hands callers the same lambda across recompositions.
    val applyConfig: (DynamicIslandConfig) -> Unit = remember(scope, context) {
        { newConfig ->
            pendingConfig = newConfig
            scope.launch { context.saveDynamicIslandConfig(newConfig) }
        }
    }
    // Slider rows only set pendingConfig while dragging and call this when the gesture ends, so
    // the store is written once per gesture instead of on every drag frame. A null pending value
    // means there is nothing to write.
    val commitConfig: () -> Unit = remember(applyConfig) {
        { pendingConfig?.let(applyConfig) }
    }

    // Re-seeded whenever the stored value changes, and clamped to the slider's -1..1 range so an
    // out-of-range stored value cannot put the thumb off its track.
    val posXState = remember(savedPosX) { mutableFloatStateOf(savedPosX.coerceIn(-1f, 1f)) }
    var posX by posXState
    // Stored as an Int but held as a Float for the slider. A stored 900 becomes 700f, and a stored
    // -100 becomes -60f.
    val posYState = remember(savedPosY) { mutableFloatStateOf(savedPosY.coerceIn(-60, 700).toFloat()) }
    var posY by posYState
    // Same pattern for the fine horizontal nudge, clamped to the -80..80 of its slider. Slider
    // drags write only these local states; each finish handler below is given the matching setter
    // and state holder.
    val xOffsetState = remember(savedXOffset) { mutableFloatStateOf(savedXOffset.coerceIn(-80, 80).toFloat()) }
    var xOffset by xOffsetState

    val view = LocalView.current
    // Read once on first composition, then refreshed by the lifecycle observer below.
    val overlayGranted = remember { mutableStateOf(Settings.canDrawOverlays(context)) }
    val lifecycleOwner = LocalLifecycleOwner.current
    // The permission is granted on a system screen outside the app, so the check is repeated on
    // every ON_RESUME, which fires when the user comes back. The observer is removed on dispose,
    // so it does not outlive this screen or a replaced lifecycle owner.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                overlayGranted.value = Settings.canDrawOverlays(context)
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    // Opens the system overlay-permission page for this package through a package: URI. NEW_TASK
    // is needed because LocalContext is not guaranteed to be an Activity, and starting an activity
    // from a non-Activity context without this flag throws.
    val requestOverlayPermission: () -> Unit = remember(context) {
        {
            context.startActivity(
                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, "package:${context.packageName}".toUri())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }

    val sampleTitle = stringResource(R.string.dynamic_island_sample_title)
    val sampleArtist = stringResource(R.string.dynamic_island_sample_artist)
    // One state per preview box, rebuilt only when the resolved strings change, for example after
    // a locale switch. The first starts closed and the second starts open.
    val collapsedPreview = remember(sampleTitle, sampleArtist) { samplePreviewState(sampleTitle, sampleArtist, false) }
    val expandedPreview = remember(sampleTitle, sampleArtist) { samplePreviewState(sampleTitle, sampleArtist, true) }

    // Theme values read during composition, so they are current when the side effect below runs.
    val primary = MaterialTheme.colorScheme.primary
    // The theme counts as dark when the surface colour's relative luminance is below one half.
    val isDark = MaterialTheme.colorScheme.surface.luminance() < 0.5f
    // Runs after every successful composition. It receives both preview states, the current config
    // with any pending edits, the theme primary colour and the dark flag.
    SideEffect(DynamicIslandSettingsLambda46(collapsedPreview, config, expandedPreview, primary, isDark) as () -> Unit)

    // Bumped on every preview interaction so the auto-collapse timer starts over.
    var previewTouches by remember { mutableIntStateOf(0) }
    // Any change of key cancels the running wait and starts it again. With autoCollapseSec at 5, a
    // preview touch 3 s after opening resets the count, so the pill closes 5 s after the last
    // touch, not 2 s later. Collapsing by hand also cancels the wait.
    LaunchedEffect(collapsedPreview.expanded, previewTouches, config.autoCollapseSec) {
        if (collapsedPreview.expanded) {
            delay(config.autoCollapseSec * 1000L)
            collapsedPreview.expanded = false
        }
    }

    // Null means no dialog. Each of these is a single nullable value, so at most one enum dialog
    // and one colour dialog can be open at a time.
    var choiceDialog by remember { mutableStateOf<IslandChoice?>(null) }
    var colorTarget by remember { mutableStateOf<IslandColorTarget?>(null) }
    var showPlaceDialog by remember { mutableStateOf(false) }

    // Status-bar height converted to dp, passed to the placement dialog.
    val statusBarTop = with(LocalDensity.current) { WindowInsets.statusBars.getTop(this).toDp() }

    // Null when the config matches no preset, for example after a slider change that no preset
    // shares. The title then shows the presets description text and no chip is selected.
    val currentPreset = DynamicIslandPreset.entries.firstOrNull { it.matches(config) }
    // Labels are resolved here in composition because presetLabel is composable, and each chip
    // needs its preset paired with its text.
    val presetLabels = DynamicIslandPreset.entries.map { it to presetLabel(it) }

    // horizontalBarInsets keeps content clear of side system bars, and the whole screen scrolls as
    // a single column.
    Column(
        horizontalBarInsets()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp)
    ) {
        BarsTopSpacer()

        // In the main toggle row, the switch and the row click do the same thing. Each stores the
        // new flag and opens the permission page only when turning on without the overlay
        // permission; turning off never asks. The permission row below highlights itself only
        // while the feature is on but the permission is missing.
        Material3SettingsGroup(
            title = stringResource(R.string.dynamic_island),
            items = listOf(
                Material3SettingsItem(
                    icon = painterResource(R.drawable.ic_dynamic_island),
                    title = { Text(stringResource(R.string.dynamic_island_main_toggle_title)) },
                    description = { Text(stringResource(R.string.dynamic_island_main_toggle_desc)) },
                    trailingContent = {
                        IslandSwitch(
                            checked = enabled,
                            onCheckedChange = { checked ->
                                setEnabled(checked)
                                if (checked && !overlayGranted.value) requestOverlayPermission()
                            },
                        )
                    },
                    onClick = {
                        val checked = !enabled
                        setEnabled(checked)
                        if (checked && !overlayGranted.value) requestOverlayPermission()
                    },
                ),
                Material3SettingsItem(
                    icon = painterResource(if (overlayGranted.value) R.drawable.check else R.drawable.close),
                    title = { Text(stringResource(R.string.overlay_permission)) },
                    description = {
                        Text(
                            text = if (overlayGranted.value) stringResource(R.string.dynamic_island_overlay_granted) else stringResource(R.string.dynamic_island_overlay_description),
                            color = if (overlayGranted.value) MaterialTheme.colorScheme.primary else Color.Unspecified,
                        )
                    },
                    isHighlighted = enabled && !overlayGranted.value,
                    onClick = requestOverlayPermission,
                ),
            ),
        )

        // Same fixed gap between every pair of groups, from SectionSpacer.
        SectionSpacer()

        // Presets — each applies the full style as a bundle
        Material3SettingsGroup(
            title = stringResource(R.string.dynamic_island_presets),
            items = listOf(
                Material3SettingsItem(
                    title = {
                        Text(currentPreset?.let { presetLabel(it) } ?: stringResource(R.string.dynamic_island_presets_desc))
                    },
                    description = {
                        LazyRow(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            modifier = Modifier.fillMaxWidth(),
                        ) {
                            // Keying by ordinal gives each chip a stable identity, since the
                            // entries' order is fixed. A tap hands the current config to the
                            // preset's apply and saves the result in one step.
                            items(presetLabels, key = { it.first.ordinal }) { (preset, label) ->
                                FilterChip(
                                    selected = preset == currentPreset,
                                    onClick = { applyConfig(preset.apply(config)) },
                                    label = { Text(label) },
                                )
                            }
                        }
                    },
                    onClick = null,
                ),
            ),
        )

        SectionSpacer()

        // A heading row only; onClick null leaves it without a click action, and the preview
        // itself follows below.
        Material3SettingsGroup(
            title = stringResource(R.string.dynamic_island_preview),
            items = listOf(
                Material3SettingsItem(
                    title = { Text(stringResource(R.string.dynamic_island_preview)) },
                    description = { Text(stringResource(R.string.dynamic_island_preview_desc)) },
                    onClick = null,
                ),
            ),
        )
        Spacer(Modifier.height(8.dp))
        // Every interaction with either preview bumps previewTouches, which restarts the
        // auto-collapse wait set up above.
        DynamicIslandPreview(collapsedPreview, expandedPreview, config, posX, xOffset, posY) {
            previewTouches++
        }

        SectionSpacer()

        // Appearance
        Material3SettingsGroup(
            title = stringResource(R.string.dynamic_island_appearance),
            items = listOfNotNull(
                choiceItem(
                    iconRes = R.drawable.palette,
                    title = stringResource(R.string.dynamic_island_style),
                    value = styleLabel(config.style),
                    onClick = { choiceDialog = IslandChoice.STYLE },
                ),
                sliderItem(
                    iconRes = R.drawable.crop,
                    title = stringResource(R.string.dynamic_island_roundness),
                    valueLabel = stringResource(R.string.dynamic_island_percent, config.roundness),
                    value = config.roundness.toFloat(),
                    range = 0f..100f,
                    onValueChange = { pendingConfig = config.copy(roundness = it.roundToInt()) },
                    onValueChangeFinished = commitConfig,
                ),
                sliderItem(
                    iconRes = R.drawable.contrast,
                    title = stringResource(R.string.dynamic_island_opacity),
                    valueLabel = stringResource(R.string.dynamic_island_percent, config.opacity),
                    value = config.opacity.toFloat(),
                    range = 60f..100f,
                    onValueChange = { pendingConfig = config.copy(opacity = it.roundToInt()) },
                    onValueChangeFinished = commitConfig,
                ),
                if (config.style == DynamicIslandStyle.LIQUID) {
                    // Blur is offered only for the LIQUID style. listOfNotNull drops the null
                    // branch, so the row disappears instead of leaving an empty slot.
                    sliderItem(
                        iconRes = R.drawable.contrast,
                        title = stringResource(R.string.dynamic_island_blur),
                        valueLabel = stringResource(R.string.dynamic_island_percent, config.blur),
                        value = config.blur.toFloat(),
                        range = 0f..100f,
                        onValueChange = { pendingConfig = config.copy(blur = it.roundToInt()) },
                        onValueChangeFinished = commitConfig,
                    )
                } else null,
                if (config.style == DynamicIslandStyle.LIQUID || config.style == DynamicIslandStyle.GLASS) {
                    // Shine is offered for the LIQUID and GLASS styles only.
                    sliderItem(
                        iconRes = R.drawable.gradient,
                        title = stringResource(R.string.dynamic_island_shine),
                        valueLabel = stringResource(R.string.dynamic_island_percent, config.shine),
                        value = config.shine.toFloat(),
                        range = 0f..100f,
                        onValueChange = { pendingConfig = config.copy(shine = it.roundToInt()) },
                        onValueChangeFinished = commitConfig,
                    )
                } else null,
                if (config.style == DynamicIslandStyle.CUSTOM) {
                    // The two gradient-stop rows appear only for CUSTOM. They pass no auto label,
                    // since their dialog does not allow auto.
                    colorItem(
                        title = stringResource(R.string.dynamic_island_custom_top),
                        color = config.customTop,
                        autoLabel = null,
                        onClick = { colorTarget = IslandColorTarget.CUSTOM_TOP },
                    )
                } else null,
                if (config.style == DynamicIslandStyle.CUSTOM) {
                    colorItem(
                        title = stringResource(R.string.dynamic_island_custom_bottom),
                        color = config.customBottom,
                        autoLabel = null,
                        onClick = { colorTarget = IslandColorTarget.CUSTOM_BOTTOM },
                    )
                } else null,
                colorItem(
                    title = stringResource(R.string.dynamic_island_text_color),
                    color = config.textColor,
                    autoLabel = stringResource(R.string.dynamic_island_color_auto),
                    onClick = { colorTarget = IslandColorTarget.TEXT },
                ),
                colorItem(
                    title = stringResource(R.string.dynamic_island_accent_color),
                    color = config.accentColor,
                    autoLabel = stringResource(R.string.dynamic_island_color_auto),
                    onClick = { colorTarget = IslandColorTarget.ACCENT },
                    description = stringResource(R.string.dynamic_island_accent_color_desc),
                ),
                sliderItem(
                    iconRes = R.drawable.crop,
                    title = stringResource(R.string.dynamic_island_border_width),
                    valueLabel = when (config.borderWidth) {
                        -1 -> stringResource(R.string.dynamic_island_color_auto)
                        // The slider spans -1..4 with 4 steps, which gives six stops: -1, 0, 1, 2,
                        // 3, 4. -1 shows the auto label, 0 the no-border label, and any other
                        // value the width text.
                        0 -> stringResource(R.string.dynamic_island_border_none)
                        else -> stringResource(R.string.dynamic_island_border_value, config.borderWidth)
                    },
                    value = config.borderWidth.toFloat(),
                    range = -1f..4f,
                    onValueChange = { pendingConfig = config.copy(borderWidth = it.roundToInt()) },
                    onValueChangeFinished = commitConfig,
                    steps = 4,
                ),
                if (config.borderWidth != 0) {
                    // Width 0 leaves no border to colour, so the colour row is hidden. The auto
                    // width (-1) still shows it.
                    colorItem(
                        title = stringResource(R.string.dynamic_island_border_color),
                        color = config.borderColor,
                        autoLabel = stringResource(R.string.dynamic_island_color_auto),
                        onClick = { colorTarget = IslandColorTarget.BORDER },
                    )
                } else null,
                switchItem(
                    iconRes = R.drawable.gradient,
                    title = stringResource(R.string.dynamic_island_glow),
                    checked = config.glow,
                    onCheckedChange = { applyConfig(config.copy(glow = it)) },
                    description = stringResource(R.string.dynamic_island_glow_desc),
                ),
                if (config.glow) {
                    // Intensity and glow colour rows exist only while glow is on. Their stored
                    // values stay untouched while it is off.
                    sliderItem(
                        iconRes = R.drawable.tune,
                        title = stringResource(R.string.dynamic_island_glow_intensity),
                        valueLabel = stringResource(R.string.dynamic_island_percent, config.glowIntensity),
                        value = config.glowIntensity.toFloat(),
                        range = 0f..100f,
                        onValueChange = { pendingConfig = config.copy(glowIntensity = it.roundToInt()) },
                        onValueChangeFinished = commitConfig,
                    )
                } else null,
                if (config.glow) {
                    choiceItem(
                        iconRes = R.drawable.palette,
                        title = stringResource(R.string.dynamic_island_glow_color),
                        value = stringResource(
                            when (config.glowColor) {
                                DynamicIslandGlowColor.COVER -> R.string.dynamic_island_glow_color_cover
                                DynamicIslandGlowColor.ACCENT -> R.string.dynamic_island_glow_color_accent
                                DynamicIslandGlowColor.WHITE -> R.string.dynamic_island_glow_color_white
                            }
                        ),
                        onClick = { choiceDialog = IslandChoice.GLOW_COLOR },
                    )
                } else null,
                choiceItem(
                    iconRes = R.drawable.album,
                    title = stringResource(R.string.dynamic_island_cover_shape),
                    value = stringResource(
                        when (config.coverShape) {
                            DynamicIslandCoverShape.ROUNDED -> R.string.dynamic_island_cover_rounded
                            DynamicIslandCoverShape.CIRCLE -> R.string.dynamic_island_cover_circle
                        }
                    ),
                    onClick = { choiceDialog = IslandChoice.COVER_SHAPE },
                ),
                if (config.coverShape == DynamicIslandCoverShape.CIRCLE) {
                    // Spinning is offered only for the circular cover shape.
                    switchItem(
                        iconRes = R.drawable.sync,
                        title = stringResource(R.string.dynamic_island_spin_cover),
                        checked = config.spinCover,
                        onCheckedChange = { applyConfig(config.copy(spinCover = it)) },
                        description = stringResource(R.string.dynamic_island_spin_cover_desc),
                    )
                } else null,
            ),
        )

        // Settings for the collapsed pill. Width and height sliders have no steps and are rounded
        // to whole units on every change.
        SectionSpacer()

        // Collapsed — the playing-state pill
        Material3SettingsGroup(
            title = stringResource(R.string.dynamic_island_compact),
            items = listOf(
                sliderItem(
                    iconRes = R.drawable.fullscreen,
                    title = stringResource(R.string.dynamic_island_pill_width),
                    valueLabel = stringResource(R.string.dynamic_island_vertical_value, config.pillWidth),
                    value = config.pillWidth.toFloat(),
                    range = 80f..320f,
                    onValueChange = { pendingConfig = config.copy(pillWidth = it.roundToInt()) },
                    onValueChangeFinished = commitConfig,
                ),
                sliderItem(
                    iconRes = R.drawable.tune,
                    title = stringResource(R.string.dynamic_island_pill_height),
                    valueLabel = stringResource(R.string.dynamic_island_vertical_value, config.pillHeight),
                    value = config.pillHeight.toFloat(),
                    range = 24f..64f,
                    onValueChange = { pendingConfig = config.copy(pillHeight = it.roundToInt()) },
                    onValueChangeFinished = commitConfig,
                ),
                choiceItem(
                    iconRes = R.drawable.lyrics,
                    title = stringResource(R.string.dynamic_island_compact_content),
                    value = compactContentLabel(config.compactContent),
                    onClick = { choiceDialog = IslandChoice.COMPACT_CONTENT },
                ),
                choiceItem(
                    iconRes = R.drawable.graphic_eq,
                    title = stringResource(R.string.dynamic_island_eq_style),
                    value = stringResource(
                        when (config.eqStyle) {
                            DynamicIslandEqStyle.BARS -> R.string.dynamic_island_eq_bars
                            DynamicIslandEqStyle.WAVE -> R.string.dynamic_island_eq_wave
                            DynamicIslandEqStyle.DOTS -> R.string.dynamic_island_eq_dots
                        }
                    ),
                    onClick = { choiceDialog = IslandChoice.EQ_STYLE },
                ),
                choiceItem(
                    iconRes = R.drawable.equalizer,
                    title = stringResource(R.string.dynamic_island_eq_color),
                    value = stringResource(
                        when (config.eqColor) {
                            DynamicIslandEqColor.COVER -> R.string.dynamic_island_eq_color_cover
                            DynamicIslandEqColor.WHITE -> R.string.dynamic_island_eq_color_white
                        }
                    ),
                    onClick = { choiceDialog = IslandChoice.EQ_COLOR },
                ),
            ),
        )

        SectionSpacer()

        // Expanded — the full player card that pops out
        val isCard = config.layout == DynamicIslandLayout.CARD
        // When layout is ROW, the progress switch shows unchecked and disabled, but showProgress
        // keeps its stored value. The button-style row is likewise disabled while buttons are
        // hidden.
        Material3SettingsGroup(
            title = stringResource(R.string.dynamic_island_expanded),
            items = listOfNotNull(
                choiceItem(
                    iconRes = R.drawable.grid_view,
                    title = stringResource(R.string.dynamic_island_layout),
                    value = stringResource(
                        when (config.layout) {
                            DynamicIslandLayout.CARD -> R.string.dynamic_island_layout_card
                            DynamicIslandLayout.ROW -> R.string.dynamic_island_layout_row
                        }
                    ),
                    onClick = { choiceDialog = IslandChoice.LAYOUT },
                ),
                sliderItem(
                    iconRes = R.drawable.fullscreen,
                    title = stringResource(R.string.dynamic_island_expanded_width),
                    valueLabel = stringResource(R.string.dynamic_island_vertical_value, config.expandedWidth),
                    value = config.expandedWidth.toFloat(),
                    range = 240f..420f,
                    onValueChange = { pendingConfig = config.copy(expandedWidth = it.roundToInt()) },
                    onValueChangeFinished = commitConfig,
                ),
                // -1 means the expanded card uses the pill's roundness
                switchItem(
                    iconRes = R.drawable.crop,
                    title = stringResource(R.string.dynamic_island_follow_roundness),
                    checked = config.expandedRoundness == -1,
                    onCheckedChange = { follow ->
                        applyConfig(config.copy(expandedRoundness = if (follow) -1 else config.roundness))
                    },
                ),
                if (config.expandedRoundness != -1) {
                    // The slider starts where the follow switch left it. Turning follow off copies
                    // the pill's roundness, so a pill roundness of 40 gives an expanded roundness
                    // of 40 instead of a jump.
                    sliderItem(
                        iconRes = R.drawable.crop,
                        title = stringResource(R.string.dynamic_island_expanded_roundness),
                        valueLabel = stringResource(R.string.dynamic_island_percent, config.expandedRoundness),
                        value = config.expandedRoundness.toFloat(),
                        range = 0f..100f,
                        onValueChange = { pendingConfig = config.copy(expandedRoundness = it.roundToInt()) },
                        onValueChangeFinished = commitConfig,
                    )
                } else null,
                sliderItem(
                    iconRes = R.drawable.album,
                    title = stringResource(R.string.dynamic_island_cover_size),
                    valueLabel = stringResource(R.string.dynamic_island_percent, config.coverScale),
                    value = config.coverScale.toFloat(),
                    range = 70f..140f,
                    onValueChange = { pendingConfig = config.copy(coverScale = it.roundToInt()) },
                    onValueChangeFinished = commitConfig,
                ),
                sliderItem(
                    iconRes = R.drawable.lyrics,
                    title = stringResource(R.string.dynamic_island_text_size),
                    valueLabel = stringResource(R.string.dynamic_island_percent, config.textScale),
                    value = config.textScale.toFloat(),
                    range = 70f..140f,
                    onValueChange = { pendingConfig = config.copy(textScale = it.roundToInt()) },
                    onValueChangeFinished = commitConfig,
                ),
                switchItem(
                    iconRes = R.drawable.music_note,
                    title = stringResource(R.string.dynamic_island_show_artist),
                    checked = config.showArtist,
                    onCheckedChange = { applyConfig(config.copy(showArtist = it)) },
                ),
                // The progress bar only exists in the card layout
                switchItem(
                    iconRes = R.drawable.linear_scale,
                    title = stringResource(R.string.dynamic_island_show_progress),
                    checked = config.showProgress && isCard,
                    onCheckedChange = { applyConfig(config.copy(showProgress = it)) },
                    description = stringResource(R.string.dynamic_island_show_progress_desc),
                    enabled = isCard,
                ),
                switchItem(
                    iconRes = R.drawable.play,
                    title = stringResource(R.string.dynamic_island_show_buttons),
                    checked = config.showButtons,
                    onCheckedChange = { applyConfig(config.copy(showButtons = it)) },
                ),
                choiceItem(
                    iconRes = R.drawable.skip_next,
                    title = stringResource(R.string.dynamic_island_button_style),
                    value = stringResource(
                        when (config.buttonStyle) {
                            DynamicIslandButtonStyle.FILLED -> R.string.dynamic_island_buttons_filled
                            DynamicIslandButtonStyle.OUTLINE -> R.string.dynamic_island_buttons_outline
                        }
                    ),
                    onClick = { choiceDialog = IslandChoice.BUTTON_STYLE },
                    enabled = config.showButtons,
                ),
            ),
        )

        SectionSpacer()

        // The auto-collapse slider spans 2..15 with 12 steps, giving 14 stops one second apart.
        // The hide-after-pause slider spans 15..300 with 18 steps, giving 20 stops 15 s apart (285
        // / 19), so 15, 30 … 300.
        Material3SettingsGroup(
            title = stringResource(R.string.dynamic_island_behaviour),
            items = listOf(
                sliderItem(
                    iconRes = R.drawable.timer,
                    title = stringResource(R.string.dynamic_island_auto_collapse),
                    valueLabel = stringResource(R.string.dynamic_island_seconds, config.autoCollapseSec),
                    value = config.autoCollapseSec.toFloat(),
                    range = 2f..15f,
                    onValueChange = { pendingConfig = config.copy(autoCollapseSec = it.roundToInt()) },
                    onValueChangeFinished = commitConfig,
                    steps = 12,
                ),
                sliderItem(
                    iconRes = R.drawable.timer,
                    title = stringResource(R.string.dynamic_island_hide_after_pause),
                    valueLabel = stringResource(R.string.dynamic_island_seconds, config.hideAfterPauseSec),
                    value = config.hideAfterPauseSec.toFloat(),
                    range = 15f..300f,
                    onValueChange = { pendingConfig = config.copy(hideAfterPauseSec = it.roundToInt()) },
                    onValueChangeFinished = commitConfig,
                    steps = 18,
                ),
                switchItem(
                    iconRes = R.drawable.pause,
                    title = stringResource(R.string.dynamic_island_only_playing),
                    checked = config.onlyWhilePlaying,
                    onCheckedChange = { applyConfig(config.copy(onlyWhilePlaying = it)) },
                    description = stringResource(R.string.dynamic_island_only_playing_desc),
                ),
                choiceItem(
                    iconRes = R.drawable.ic_dynamic_island,
                    title = stringResource(R.string.dynamic_island_tap_action),
                    value = stringResource(
                        when (config.tapAction) {
                            DynamicIslandTapAction.EXPAND -> R.string.dynamic_island_tap_expand
                            DynamicIslandTapAction.OPEN -> R.string.dynamic_island_tap_open
                            DynamicIslandTapAction.PLAY_PAUSE -> R.string.dynamic_island_tap_play_pause
                        }
                    ),
                    onClick = { choiceDialog = IslandChoice.TAP_ACTION },
                ),
                choiceItem(
                    iconRes = R.drawable.drag_handle,
                    title = stringResource(R.string.dynamic_island_long_press),
                    value = stringResource(
                        when (config.longPressAction) {
                            DynamicIslandLongPressAction.DRAG -> R.string.dynamic_island_long_press_drag
                            DynamicIslandLongPressAction.HIDE -> R.string.dynamic_island_long_press_hide
                        }
                    ),
                    onClick = { choiceDialog = IslandChoice.LONG_PRESS },
                ),
                switchItem(
                    iconRes = R.drawable.tune,
                    title = stringResource(R.string.dynamic_island_haptics),
                    checked = config.haptics,
                    onCheckedChange = { applyConfig(config.copy(haptics = it)) },
                ),
                choiceItem(
                    iconRes = R.drawable.speed,
                    title = stringResource(R.string.dynamic_island_animation),
                    value = stringResource(
                        when (config.animation) {
                            DynamicIslandAnimation.CALM -> R.string.dynamic_island_animation_calm
                            DynamicIslandAnimation.NORMAL -> R.string.dynamic_island_animation_normal
                            DynamicIslandAnimation.BOUNCY -> R.string.dynamic_island_animation_bouncy
                        }
                    ),
                    onClick = { choiceDialog = IslandChoice.ANIMATION },
                ),
            ),
        )

        SectionSpacer()

        // posX as a percentage of its -1..1 travel. For example, -0.37 gives -37 and is shown as
        // left 37.
        val horizontalPercent = (posX * 100f).roundToInt()
        // The size slider maps enum entries to stops by ordinal. Its range is 0..lastIndex with
        // size - 2 inner steps, so three sizes give stops 0, 1 and 2. coerceAtLeast keeps the step
        // count from going negative.
        val sizes = DynamicIslandSize.entries
        Material3SettingsGroup(
            title = stringResource(R.string.dynamic_island_position),
            items = listOf(
                Material3SettingsItem(
                    icon = painterResource(R.drawable.ic_dynamic_island),
                    title = { Text(stringResource(R.string.dynamic_island_place)) },
                    description = { Text(stringResource(R.string.dynamic_island_place_desc)) },
                    isHighlighted = true,
                    onClick = { showPlaceDialog = true },
                ),
                sliderItem(
                    iconRes = R.drawable.drag_handle,
                    title = stringResource(R.string.dynamic_island_horizontal),
                    valueLabel = when {
                        // On an Int, abs below 1 holds only for 0, so only an exact rounded zero
                        // shows as centre.
                        abs(horizontalPercent) < 1 -> stringResource(R.string.dynamic_island_center)
                        horizontalPercent < 0 -> stringResource(R.string.dynamic_island_left, abs(horizontalPercent))
                        else -> stringResource(R.string.dynamic_island_right, horizontalPercent)
                    },
                    value = posX,
                    range = -1f..1f,
                    onValueChange = { posX = it },
                    onValueChangeFinished = DynamicIslandSettingsLambda48(setPosX as (Any?) -> Any?, posXState, 0),
                ),
                sliderItem(
                    iconRes = R.drawable.drag_handle,
                    title = stringResource(R.string.dynamic_island_fine_x),
                    valueLabel = stringResource(R.string.dynamic_island_vertical_value, xOffset.roundToInt()),
                    value = xOffset,
                    range = -80f..80f,
                    onValueChange = { xOffset = it },
                    onValueChangeFinished = DynamicIslandSettingsLambda48(setXOffset as (Any?) -> Any?, xOffsetState, 2),
                ),
                sliderItem(
                    iconRes = R.drawable.tune,
                    title = stringResource(R.string.dynamic_island_vertical),
                    valueLabel = stringResource(R.string.dynamic_island_vertical_value, posY.roundToInt()),
                    value = posY,
                    range = -60f..700f,
                    onValueChange = { posY = it },
                    onValueChangeFinished = DynamicIslandSettingsLambda48(setPosY as (Any?) -> Any?, posYState, 1),
                ),
                sliderItem(
                    iconRes = R.drawable.ic_dynamic_island,
                    title = stringResource(R.string.dynamic_island_size),
                    valueLabel = sizeLabel(config.size),
                    value = config.size.ordinal.toFloat(),
                    range = 0f..sizes.lastIndex.toFloat(),
                    onValueChange = { pendingConfig = config.copy(size = sizes[it.roundToInt()]) },
                    onValueChangeFinished = commitConfig,
                    steps = (sizes.size - 2).coerceAtLeast(0),
                ),
                Material3SettingsItem(
                    icon = painterResource(R.drawable.ic_dynamic_island),
                    title = { Text(stringResource(R.string.dynamic_island_fit_cutout)) },
                    description = { Text(stringResource(R.string.dynamic_island_fit_cutout_desc)) },
                    onClick = {
                        // Size and centre the pill on the camera cutout, if the display reports one.
                        val cutout = view.rootWindowInsets?.displayCutout?.boundingRects?.firstOrNull()
                        if (cutout != null && view.rootView.width > 0) {
                            // The cutout rectangle is in pixels; dividing by display density gives
                            // dp. For example, a 90 by 90 px cutout at density 3 becomes a 30 by
                            // 30 dp pill. With no cutout reported, or before the root view has a
                            // width, the tap does nothing.
                            val density = context.resources.displayMetrics.density
                            applyConfig(
                                config.copy(
                                    pillWidth = (cutout.width() / density).roundToInt(),
                                    pillHeight = (cutout.height() / density).roundToInt(),
                                )
                            )
                            // Maps the cutout centre onto posX's -1..1 scale. A centre at 540 on a
                            // 1080 px root view gives 0, and one at 270 gives -0.5. The width
                            // check above keeps this from dividing by zero.
                            posX = cutout.exactCenterX() / view.rootView.width * 2f - 1f
                            posY = 0f
                            xOffset = 0f
                            // The position goes straight to DataStore in one edit, not through the
                            // three setters. posX here reads the value assigned just above.
                            scope.launch {
                                context.dataStore.edit { prefs ->
                                    prefs[DynamicIslandXKey] = posX
                                    prefs[DynamicIslandYKey] = 0
                                    prefs[DynamicIslandXOffsetKey] = 0
                                }
                            }
                        }
                    },
                ),
                Material3SettingsItem(
                    icon = painterResource(R.drawable.restore),
                    title = { Text(stringResource(R.string.dynamic_island_reset_position)) },
                    description = { Text(stringResource(R.string.dynamic_island_reset_position_desc)) },
                    onClick = {
                        posX = 0f
                        posY = 6f
                        xOffset = 0f
                        setPosX(0f)
                        setPosY(6)
                        setXOffset(0)
                    },
                ),
            ),
        )

        SectionSpacer()

        // Two informational rows describing gestures. They have no click action.
        Material3SettingsGroup(
            title = stringResource(R.string.dynamic_island_gestures),
            items = listOf(
                Material3SettingsItem(
                    icon = painterResource(R.drawable.swipe),
                    title = { Text(stringResource(R.string.dynamic_island_gesture_swipe)) },
                    onClick = null,
                ),
                Material3SettingsItem(
                    icon = painterResource(R.drawable.ic_dynamic_island),
                    title = { Text(stringResource(R.string.dynamic_island_gesture_hold)) },
                    onClick = null,
                ),
            ),
        )

        SectionSpacer()

        // Shows the default config at once through pendingConfig and saves it. The three position
        // keys are removed rather than set, so rememberPreference falls back to its defaults of 0,
        // 6 and 0, which match the local values set here.
        Material3SettingsGroup(
            items = listOf(
                Material3SettingsItem(
                    icon = painterResource(R.drawable.restore),
                    title = { Text(stringResource(R.string.dynamic_island_reset_all)) },
                    description = { Text(stringResource(R.string.dynamic_island_reset_all_desc)) },
                    isHighlighted = true,
                    onClick = {
                        pendingConfig = DynamicIslandConfig()
                        posX = 0f
                        posY = 6f
                        xOffset = 0f
                        scope.launch {
                            // The config save and the key removal run in order in one coroutine,
                            // but as two separate DataStore writes.
                            context.saveDynamicIslandConfig(DynamicIslandConfig())
                            context.dataStore.edit { prefs ->
                                prefs.remove(DynamicIslandXKey)
                                prefs.remove(DynamicIslandYKey)
                                prefs.remove(DynamicIslandXOffsetKey)
                            }
                        }
                    },
                ),
            ),
        )

        SectionSpacer()

        // Bottom spacer keeps the last group clear of the navigation bar when scrolled to the end.
        BarsBottomSpacer()
    }

    // Each branch opens IslandEnumDialog with the current value marked. A pick applies and saves a
    // copied config, and the wrapper then calls onDismiss, which clears choiceDialog.
    when (choiceDialog) {
        null -> Unit
        // Style and layout also pass a per-value description; the other branches show labels only.
        IslandChoice.STYLE -> IslandEnumDialog(
            title = stringResource(R.string.dynamic_island_style),
            current = config.style,
            values = DynamicIslandStyle.entries,
            valueText = { styleLabel(it) },
            onSelect = { applyConfig(config.copy(style = it)) },
            onDismiss = { choiceDialog = null },
            valueDescription = { styleDescription(it) },
        )
        IslandChoice.GLOW_COLOR -> IslandEnumDialog(
            title = stringResource(R.string.dynamic_island_glow_color),
            current = config.glowColor,
            values = DynamicIslandGlowColor.entries,
            valueText = {
                stringResource(
                    when (it) {
                        DynamicIslandGlowColor.COVER -> R.string.dynamic_island_glow_color_cover
                        DynamicIslandGlowColor.ACCENT -> R.string.dynamic_island_glow_color_accent
                        DynamicIslandGlowColor.WHITE -> R.string.dynamic_island_glow_color_white
                    }
                )
            },
            onSelect = { applyConfig(config.copy(glowColor = it)) },
            onDismiss = { choiceDialog = null },
        )
        IslandChoice.COVER_SHAPE -> IslandEnumDialog(
            title = stringResource(R.string.dynamic_island_cover_shape),
            current = config.coverShape,
            values = DynamicIslandCoverShape.entries,
            valueText = {
                stringResource(
                    when (it) {
                        DynamicIslandCoverShape.ROUNDED -> R.string.dynamic_island_cover_rounded
                        DynamicIslandCoverShape.CIRCLE -> R.string.dynamic_island_cover_circle
                    }
                )
            },
            onSelect = { applyConfig(config.copy(coverShape = it)) },
            onDismiss = { choiceDialog = null },
        )
        IslandChoice.COMPACT_CONTENT -> IslandEnumDialog(
            title = stringResource(R.string.dynamic_island_compact_content),
            current = config.compactContent,
            values = DynamicIslandCompactContent.entries,
            valueText = { compactContentLabel(it) },
            onSelect = { applyConfig(config.copy(compactContent = it)) },
            onDismiss = { choiceDialog = null },
        )
        IslandChoice.EQ_STYLE -> IslandEnumDialog(
            title = stringResource(R.string.dynamic_island_eq_style),
            current = config.eqStyle,
            values = DynamicIslandEqStyle.entries,
            valueText = {
                stringResource(
                    when (it) {
                        DynamicIslandEqStyle.BARS -> R.string.dynamic_island_eq_bars
                        DynamicIslandEqStyle.WAVE -> R.string.dynamic_island_eq_wave
                        DynamicIslandEqStyle.DOTS -> R.string.dynamic_island_eq_dots
                    }
                )
            },
            onSelect = { applyConfig(config.copy(eqStyle = it)) },
            onDismiss = { choiceDialog = null },
        )
        IslandChoice.EQ_COLOR -> IslandEnumDialog(
            title = stringResource(R.string.dynamic_island_eq_color),
            current = config.eqColor,
            values = DynamicIslandEqColor.entries,
            valueText = {
                stringResource(
                    when (it) {
                        DynamicIslandEqColor.COVER -> R.string.dynamic_island_eq_color_cover
                        DynamicIslandEqColor.WHITE -> R.string.dynamic_island_eq_color_white
                    }
                )
            },
            onSelect = { applyConfig(config.copy(eqColor = it)) },
            onDismiss = { choiceDialog = null },
        )
        IslandChoice.LAYOUT -> IslandEnumDialog(
            title = stringResource(R.string.dynamic_island_layout),
            current = config.layout,
            values = DynamicIslandLayout.entries,
            valueText = {
                stringResource(
                    when (it) {
                        DynamicIslandLayout.CARD -> R.string.dynamic_island_layout_card
                        DynamicIslandLayout.ROW -> R.string.dynamic_island_layout_row
                    }
                )
            },
            onSelect = { applyConfig(config.copy(layout = it)) },
            onDismiss = { choiceDialog = null },
            valueDescription = { layoutDescription(it) },
        )
        IslandChoice.BUTTON_STYLE -> IslandEnumDialog(
            title = stringResource(R.string.dynamic_island_button_style),
            current = config.buttonStyle,
            values = DynamicIslandButtonStyle.entries,
            valueText = {
                stringResource(
                    when (it) {
                        DynamicIslandButtonStyle.FILLED -> R.string.dynamic_island_buttons_filled
                        DynamicIslandButtonStyle.OUTLINE -> R.string.dynamic_island_buttons_outline
                    }
                )
            },
            onSelect = { applyConfig(config.copy(buttonStyle = it)) },
            onDismiss = { choiceDialog = null },
        )
        IslandChoice.TAP_ACTION -> IslandEnumDialog(
            title = stringResource(R.string.dynamic_island_tap_action),
            current = config.tapAction,
            values = DynamicIslandTapAction.entries,
            valueText = {
                stringResource(
                    when (it) {
                        DynamicIslandTapAction.EXPAND -> R.string.dynamic_island_tap_expand
                        DynamicIslandTapAction.OPEN -> R.string.dynamic_island_tap_open
                        DynamicIslandTapAction.PLAY_PAUSE -> R.string.dynamic_island_tap_play_pause
                    }
                )
            },
            onSelect = { applyConfig(config.copy(tapAction = it)) },
            onDismiss = { choiceDialog = null },
        )
        IslandChoice.LONG_PRESS -> IslandEnumDialog(
            title = stringResource(R.string.dynamic_island_long_press),
            current = config.longPressAction,
            values = DynamicIslandLongPressAction.entries,
            valueText = {
                stringResource(
                    when (it) {
                        DynamicIslandLongPressAction.DRAG -> R.string.dynamic_island_long_press_drag
                        DynamicIslandLongPressAction.HIDE -> R.string.dynamic_island_long_press_hide
                    }
                )
            },
            onSelect = { applyConfig(config.copy(longPressAction = it)) },
            onDismiss = { choiceDialog = null },
        )
        IslandChoice.ANIMATION -> IslandEnumDialog(
            title = stringResource(R.string.dynamic_island_animation),
            current = config.animation,
            values = DynamicIslandAnimation.entries,
            valueText = {
                stringResource(
                    when (it) {
                        DynamicIslandAnimation.CALM -> R.string.dynamic_island_animation_calm
                        DynamicIslandAnimation.NORMAL -> R.string.dynamic_island_animation_normal
                        DynamicIslandAnimation.BOUNCY -> R.string.dynamic_island_animation_bouncy
                    }
                )
            },
            onSelect = { applyConfig(config.copy(animation = it)) },
            onDismiss = { choiceDialog = null },
        )
    }

    // Open while colorTarget is set. The target chooses the dialog title, the starting colour, and
    // the single field a pick will overwrite.
    colorTarget?.let { target ->
        val title = stringResource(
            when (target) {
                IslandColorTarget.CUSTOM_TOP -> R.string.dynamic_island_custom_top
                IslandColorTarget.CUSTOM_BOTTOM -> R.string.dynamic_island_custom_bottom
                IslandColorTarget.TEXT -> R.string.dynamic_island_text_color
                IslandColorTarget.ACCENT -> R.string.dynamic_island_accent_color
                IslandColorTarget.BORDER -> R.string.dynamic_island_border_color
            }
        )
        val current = when (target) {
            IslandColorTarget.CUSTOM_TOP -> config.customTop
            IslandColorTarget.CUSTOM_BOTTOM -> config.customBottom
            IslandColorTarget.TEXT -> config.textColor
            IslandColorTarget.ACCENT -> config.accentColor
            IslandColorTarget.BORDER -> config.borderColor
        }
        // The custom gradient stops always need a real colour; the others may fall back to auto.
        val allowAuto = target != IslandColorTarget.CUSTOM_TOP && target != IslandColorTarget.CUSTOM_BOTTOM
        // A pick saves the new colour and closes the dialog. Dismissing closes it with no change.
        IslandColorDialog(
            title = title,
            color = current,
            allowAuto = allowAuto,
            onPick = { color ->
                applyConfig(
                    when (target) {
                        IslandColorTarget.CUSTOM_TOP -> config.copy(customTop = color)
                        IslandColorTarget.CUSTOM_BOTTOM -> config.copy(customBottom = color)
                        IslandColorTarget.TEXT -> config.copy(textColor = color)
                        IslandColorTarget.ACCENT -> config.copy(accentColor = color)
                        IslandColorTarget.BORDER -> config.copy(borderColor = color)
                    }
                )
                colorTarget = null
            },
            onDismiss = { colorTarget = null },
        )
    }

    if (showPlaceDialog) {
        // The dialog receives posY rounded to an Int. Its confirm callback sets the local states,
        // resets the fine offset to 0, closes the dialog, and writes all three keys in one edit.
        IslandPlaceDialog(
            config,
            sampleTitle,
            sampleArtist,
            statusBarTop,
            posX,
            posY.roundToInt(),
            { x: Float, y: Int ->
                posX = x
                posY = y.toFloat()
                xOffset = 0f
                showPlaceDialog = false
                scope.launch {
                    context.dataStore.edit { prefs ->
                        prefs[DynamicIslandXKey] = x
                        prefs[DynamicIslandYKey] = y
                        prefs[DynamicIslandXOffsetKey] = 0
                    }
                }
            },
            { showPlaceDialog = false },
        )
    }

    // The back icon pops the navigation stack. contentDescription null leaves it without a spoken
    // label.
    TopAppBar(
        title = { Text(stringResource(R.string.dynamic_island)) },
        navigationIcon = {
            IconButton(onClick = navController::navigateUp) {
                Icon(
                    painter = painterResource(R.drawable.arrow_back),
                    contentDescription = null,
                )
            }
        },
    )
}

/**
 * Fixed sample state for the previews: visible and playing, at 42_000 of 200_000 (21 percent),
 * with the given title and artist and fixed accent and cover colours. The expanded flag decides
 * which of the two preview boxes it serves.
 */
fun samplePreviewState(title: String, artist: String, expanded: Boolean): DynamicIslandUiState =
    DynamicIslandUiState().apply {
        visible = true
        this.expanded = expanded
        this.title = title
        this.artist = artist
        isPlaying = true
        position = 42_000L
        duration = 200_000L
        artwork = sampleArtwork
        accent = Color(0xFFC58BFF)
        coverTop = Color(0xFF4A2D6B)
        coverBottom = Color(0xFF170E28)
    }

/**
 * Builds a row that shows the current value under the title; a click anywhere on the row runs
 * onClick. enabled is passed as the row's isEnabled.
 */
@Composable
fun choiceItem(
    iconRes: Int,
    title: String,
    value: String,
    onClick: () -> Unit,
    enabled: Boolean = true,
): Material3SettingsItem {
    return Material3SettingsItem(
        icon = painterResource(iconRes),
        title = { Text(title) },
        description = { Text(value) },
        isEnabled = enabled,
        onClick = onClick,
    )
}

/**
 * Builds a row whose click toggles to !checked, the same call the switch makes, so tapping either
 * gives one result. enabled goes to both the switch and the row.
 */
@Composable
fun switchItem(
    iconRes: Int,
    title: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    description: String? = null,
    enabled: Boolean = true,
): Material3SettingsItem {
    // A missing description stays null instead of becoming an empty Text.
    val descriptionContent: (@Composable () -> Unit)? = description?.let { { Text(it) } }
    return Material3SettingsItem(
        icon = painterResource(iconRes),
        title = { Text(title) },
        description = descriptionContent,
        trailingContent = { IslandSwitch(checked = checked, onCheckedChange = onCheckedChange, enabled = enabled) },
        isEnabled = enabled,
        onClick = { onCheckedChange(!checked) },
    )
}

/**
 * Builds a row for a packed colour Int. The label masks off alpha and prints six hex digits, so
 * 0xFF112233 becomes #112233. A value of 0 shows autoLabel, or an empty string when that is null.
 * The swatch is transparent with an outline for 0, and the colour itself otherwise.
 */
@Composable
fun colorItem(
    title: String,
    color: Int,
    autoLabel: String?,
    onClick: () -> Unit,
    description: String? = null,
): Material3SettingsItem {
    // 0 stands for "automatic"
    val valueLabel = if (color == 0) autoLabel ?: "" else "#%06X".format(0xFFFFFF and color)
    return Material3SettingsItem(
        icon = painterResource(R.drawable.palette),
        title = { Text(title) },
        description = {
            Column {
                Text(valueLabel)
                // The optional description line is drawn smaller, under the value label.
                if (description != null) {
                    Text(description, style = MaterialTheme.typography.bodySmall)
                }
            }
        },
        trailingContent = {
            Box(
                Modifier
                    .size(24.dp)
                    .clip(CircleShape)
                    .background(if (color == 0) Color.Transparent else Color(color))
                    .border(1.dp, MaterialTheme.colorScheme.outline, CircleShape)
            )
        },
        onClick = onClick,
    )
}

/**
 * Builds a row without a click action; the slider body comes from DynamicIslandSettingsLambda120,
 * given the label, value, range, step count and both callbacks. With the default steps of 0,
 * values between stops are possible, which is why callers round with roundToInt.
 */
@Composable
fun sliderItem(
    iconRes: Int,
    title: String,
    valueLabel: String,
    value: Float,
    range: ClosedFloatingPointRange<Float>,
    onValueChange: (Float) -> Unit,
    onValueChangeFinished: () -> Unit,
    steps: Int = 0,
): Material3SettingsItem {
    return Material3SettingsItem(
        icon = painterResource(iconRes),
        title = { Text(title) },
        description = { DynamicIslandSettingsLambda120(valueLabel, value, range, steps, onValueChange, onValueChangeFinished).invoke() },
    )
}

/**
 * Wraps EnumDialog for any value type. Callers pass Compose resources through valueText and the
 * optional valueDescription, since both are composable.
 */
@Composable
fun <T> IslandEnumDialog(
    title: String,
    current: T,
    values: List<T>,
    valueText: @Composable (T) -> String,
    onSelect: (T) -> Unit,
    onDismiss: () -> Unit,
    valueDescription: (@Composable (T) -> String)? = null,
) {
    // Picking a value also closes the dialog.
    val select: (T) -> Unit = remember(onSelect) {
        { value ->
            onSelect(value)
            // Runs after onSelect, so the value is applied before the caller's dialog state is
            // cleared.
            onDismiss()
        }
    }
    // Arguments are positional, so their order must follow EnumDialog's parameter list.
    EnumDialog(onDismiss, select, title, current, values, valueText, valueDescription)
}

@Composable
fun IslandSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    enabled: Boolean = true,
) {
    // The thumb shows a check icon when on and a close icon when off, sized to the switch's
    // standard icon size.
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        thumbContent = {
            Icon(
                painter = painterResource(if (checked) R.drawable.check else R.drawable.close),
                contentDescription = null,
                modifier = Modifier.size(SwitchDefaults.IconSize),
            )
        },
        enabled = enabled,
    )
}

/**
 * Maps each style to its string resource. Each of these label helpers uses an exhaustive when over
 * its enum, so adding an entry fails to compile until it gets a string here.
 */
@Composable
fun styleLabel(style: DynamicIslandStyle): String = stringResource(
    when (style) {
        DynamicIslandStyle.CLASSIC -> R.string.dynamic_island_style_classic
        DynamicIslandStyle.GLASS -> R.string.dynamic_island_style_glass
        DynamicIslandStyle.COVER -> R.string.dynamic_island_style_cover
        DynamicIslandStyle.LIGHT -> R.string.dynamic_island_style_light
        DynamicIslandStyle.LIQUID -> R.string.dynamic_island_style_liquid
        DynamicIslandStyle.CUSTOM -> R.string.dynamic_island_style_custom
    }
)

/**
 * Used for the size slider's value label, so its text follows the stop the slider rounds to.
 */
@Composable
fun sizeLabel(size: DynamicIslandSize): String = stringResource(
    when (size) {
        DynamicIslandSize.SMALL -> R.string.dynamic_island_size_small
        DynamicIslandSize.NORMAL -> R.string.dynamic_island_size_normal
        DynamicIslandSize.LARGE -> R.string.dynamic_island_size_large
    }
)

@Composable
fun compactContentLabel(content: DynamicIslandCompactContent): String = stringResource(
    when (content) {
        DynamicIslandCompactContent.COVER_EQUALIZER -> R.string.dynamic_island_content_cover_eq
        DynamicIslandCompactContent.COVER -> R.string.dynamic_island_content_cover
        DynamicIslandCompactContent.EQUALIZER -> R.string.dynamic_island_content_eq
        DynamicIslandCompactContent.COVER_TITLE -> R.string.dynamic_island_content_cover_title
    }
)

/**
 * Also used for the presets row title when the config matches a preset.
 */
@Composable
fun presetLabel(preset: DynamicIslandPreset): String = stringResource(
    when (preset) {
        DynamicIslandPreset.IPHONE -> R.string.dynamic_island_preset_iphone
        DynamicIslandPreset.GLASS -> R.string.dynamic_island_preset_glass
        DynamicIslandPreset.COLOURFUL -> R.string.dynamic_island_preset_colourful
        DynamicIslandPreset.MINIMAL -> R.string.dynamic_island_preset_minimal
        DynamicIslandPreset.LIQUID -> R.string.dynamic_island_preset_liquid
        DynamicIslandPreset.NEON -> R.string.dynamic_island_preset_neon
    }
)

@Composable
fun SectionSpacer() {
    // Fixed 27 dp gap used between every settings group.
    Spacer(Modifier.height(27.dp))
}
