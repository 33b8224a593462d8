/*
 * Shared pieces of the island settings: a scaled preview of the pill, description strings for each
 * style and layout, a colour picker and a placement picker. The placement dialog and the overlay
 * use one coordinate system, where x runs -1..1 across the width the pill leaves free and y counts
 * dp below the status bar top. Both convert between the small frame and the real screen by the
 * same scale, the frame's width over the screen's. Each dialog keeps its edits in its own
 * remembered state and hands them out only when OK is pressed.
 */
package com.obdenix.music.ui.screens.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.auralyst.app.R
import com.obdenix.music.constants.DynamicIslandLayout
import com.obdenix.music.constants.DynamicIslandStyle
import com.obdenix.music.ui.component.DynamicIslandActions
import com.obdenix.music.ui.component.DynamicIslandConfig
import com.obdenix.music.ui.component.DynamicIslandPill
import com.obdenix.music.ui.component.DynamicIslandUiState
import com.obdenix.music.ui.component.NoOpDynamicIslandActions
import com.obdenix.music.ui.component.VolumeMath
import kotlin.math.roundToInt

/**
 * The pill drawn inside a preview frame at [scale] of the screen: at the saved position ([posX]
 * -1..1 across, [xOffset] dp, [posY] dp under [statusBarTop]; DynamicIslandSettingsLambda115) or,
 * without one, centred at the top as the expanded card (DynamicIslandSettingsLambda117).
 */
@Composable
fun DynamicIslandOverlay(
    state: DynamicIslandUiState,
    config: DynamicIslandConfig,
    actions: DynamicIslandActions,
    posX: Float? = null,
    xOffset: Float = 0f,
    posY: Float? = null,
    statusBarTop: Dp = 0.dp,
    scale: Float,
    density: Density,
) {
    // BoxWithConstraints gives the frame's measured width, which the scale turns back into the
    // screen width the frame stands for. Example: a 200 dp frame at scale 0.5 stands for a 400 dp
    // screen.
    BoxWithConstraints(Modifier.fillMaxWidth()) {
        // The lambdas scale by the frame's width against the screen's.
        val referenceWidth = maxWidth.value / scale
        if (posX == null) {
            DynamicIslandSettingsLambda117(referenceWidth, config, density, state, actions).invoke(this)
        } else {
            // A null posY counts as 0, which puts the pill right under the status bar. The status
            // bar top is passed on as a plain dp number.
            DynamicIslandSettingsLambda115(referenceWidth, config, posX, xOffset, statusBarTop.value, posY ?: 0f, density, state, actions).invoke(this)
        }
    }
}

/**
 * The when is an expression over the enum, so a new style will not compile until it has a branch
 * here.
 */
@Composable
fun styleDescription(style: DynamicIslandStyle): String = stringResource(
    when (style) {
        DynamicIslandStyle.CLASSIC -> R.string.dynamic_island_style_classic_desc
        DynamicIslandStyle.GLASS -> R.string.dynamic_island_style_glass_desc
        DynamicIslandStyle.COVER -> R.string.dynamic_island_style_cover_desc
        DynamicIslandStyle.LIGHT -> R.string.dynamic_island_style_light_desc
        DynamicIslandStyle.LIQUID -> R.string.dynamic_island_style_liquid_desc
        DynamicIslandStyle.CUSTOM -> R.string.dynamic_island_style_custom_desc
    }
)

/**
 * Uses the same exhaustive mapping for the two layouts.
 */
@Composable
fun layoutDescription(layout: DynamicIslandLayout): String = stringResource(
    when (layout) {
        DynamicIslandLayout.CARD -> R.string.dynamic_island_layout_card_desc
        DynamicIslandLayout.ROW -> R.string.dynamic_island_layout_row_desc
    }
)

/**
 * Long literals with full alpha. toInt keeps the low 32 bits, which gives the Int form that picked
 * is compared against.
 */
private val IslandSwatches = listOf(0xFFFFFFFF, 0xFF000000, 0xFF9DB4FF, 0xFFC58BFF, 0xFFFF6B8B, 0xFFFFB74D, 0xFF4DD0A1, 0xFF2A3042).map { it.toInt() }

/**
 * Picks an ARGB colour from swatches or as RRGGBB; with [allowAuto], "auto" (0) too. [onPick]
 * gets the colour.
 */
@Composable
fun IslandColorDialog(title: String, color: Int, allowAuto: Boolean, onPick: (Int) -> Unit, onDismiss: () -> Unit) {
    // picked starts at the caller's colour and is the value OK returns. Dismissing the dialog
    // reports no colour at all.
    var picked by remember { mutableIntStateOf(color) }
    // The field shows only RRGGBB because the mask drops the alpha: 0xFF12AB34 shows as "12AB34".
    // Auto (0) starts with an empty field.
    var hex by remember { mutableStateOf(if (color == 0) "" else "%06X".format(0xFFFFFF and color)) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // A swatch click sets both the colour and the hex text. The chosen swatch gets
                    // the 3 dp border by exact Int equality, so a typed colour that equals a
                    // swatch marks that swatch too.
                    IslandSwatches.forEach { swatch ->
                        Box(
                            Modifier.size(28.dp).clip(CircleShape).background(Color(swatch))
                                .border(if (swatch == picked) 3.dp else 1.dp, MaterialTheme.colorScheme.outline, CircleShape)
                                .clickable { picked = swatch; hex = "%06X".format(0xFFFFFF and swatch) },
                        )
                    }
                }
                // Input loses a leading # and is cut to six characters. Only a full six-character
                // value that parses as hex changes picked, and its alpha is forced to FF. Example:
                // "#12ab34" becomes "12ab34" and picks 0xFF12AB34, while shorter or non-hex text
                // keeps the previous pick.
                OutlinedTextField(
                    value = hex,
                    onValueChange = { text ->
                        hex = text.removePrefix("#").take(6)
                        hex.takeIf { it.length == 6 }?.toIntOrNull(16)?.let { picked = it or 0xFF000000.toInt() }
                    },
                    label = { Text(stringResource(R.string.dynamic_island_color_hex)) },
                    singleLine = true,
                )
            }
        },
        confirmButton = { TextButton(onClick = { onPick(picked) }) { Text(stringResource(R.string.ok)) } },
        dismissButton = {
            Row {
                // Offered only with allowAuto, this button reports 0 at once, without pressing OK.
                if (allowAuto) TextButton(onClick = { onPick(0) }) { Text(stringResource(R.string.dynamic_island_color_auto)) }
                TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) }
            }
        },
    )
}

/**
 * Places the pill by a tap on a small copy of the screen; [onPlace] gets the horizontal fraction
 * (-1..1) and the dp under the status bar, as the position keys store them.
 */
@Composable
fun IslandPlaceDialog(
    config: DynamicIslandConfig,
    title: String,
    artist: String,
    statusBarTop: Dp,
    posX: Float,
    posY: Int,
    onPlace: (Float, Int) -> Unit,
    onDismiss: () -> Unit,
) {
    val screen = LocalWindowInfo.current.containerDpSize
    val density = LocalDensity.current
    // The sample state is remembered per title and artist only, so the config has to be pushed
    // into it separately.
    val state = remember(title, artist) { samplePreviewState(title, artist, false) }
    // x and y are seeded from the stored position once per dialog showing and change with each
    // tap. They reach onPlace only when OK is pressed.
    var x by remember { mutableFloatStateOf(posX) }
    var y by remember { mutableIntStateOf(posY) }
    // Runs after every successful composition and copies the current config into the remembered
    // state, so the preview follows config changes without being rebuilt.
    SideEffect { state.config = config }
    // The frame copies the screen's shape, or takes a 1:2 shape while the screen height reads 0.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.dynamic_island_place)) },
        text = {
            BoxWithConstraints(
                Modifier.fillMaxWidth().aspectRatio(if (screen.height.value > 0f) screen.width / screen.height else 0.5f)
                    .clip(PreviewShape).background(Brush.verticalGradient(PreviewWallpaper)),
            ) {
                // The frame's width over the screen's width, or 1 while the screen width is
                // unknown. Example: a 280 dp frame for a 400 dp screen gives 0.7.
                val scale = if (screen.width.value > 0f) maxWidth / screen.width else 1f
                // An empty box over the whole frame catches the taps. It is keyed on scale, so the
                // gesture detector restarts with the current factor.
                Box(
                    Modifier.matchParentSize().pointerInput(scale) {
                        // Tap positions arrive in frame pixels. Dividing by the density gives
                        // frame dp, and dividing by the scale then gives screen dp.
                        detectTapGestures { tap ->
                            val tapX = tap.x / density.density / scale
                            val tapY = tap.y / density.density / scale
                            // The pill's left edge runs over the free width as x goes -1..1
                            // (as the overlay and Lambda115 place it): centre it on the tap.
                            val pillW = config.pillWidth * config.size.scale
                            // Example on a 400 dp screen with a 120 dp pill: the free half-width
                            // is 140. A tap at 200 gives 140/140 - 1 = 0 (centred), a tap at 60
                            // gives -1, and a tap at 340 gives 1; taps closer to the edges are
                            // clamped. The divisor is at least 1, so a pill as wide as the screen
                            // never divides by zero.
                            x = ((tapX - pillW / 2f) / ((screen.width.value - pillW) / 2f).coerceAtLeast(1f) - 1f).coerceIn(-1f, 1f)
                            // Centres the pill's height on the tap, measured from the status bar
                            // top and clamped to -60..700 dp. Example: status bar top 24, pill
                            // height 36 and a tap at 100 give 100 - 24 - 18 = 58.
                            y = (tapY - statusBarTop.value - config.pillHeight / 2f).roundToInt().coerceIn(-60, 700)
                        }
                    },
                )
                // The preview gets no-op actions and an x offset of 0, so only the chosen x and y
                // decide where it is drawn.
                DynamicIslandOverlay(state, config, NoOpDynamicIslandActions.INSTANCE, x, 0f, y.toFloat(), statusBarTop, scale, density)
            }
        },
        confirmButton = { TextButton(onClick = { onPlace(x, y) }) { Text(stringResource(R.string.ok)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) } },
    )
}
