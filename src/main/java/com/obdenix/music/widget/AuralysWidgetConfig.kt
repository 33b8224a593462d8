package com.obdenix.music.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.auralyst.app.R

/** Background look of a widget. */
enum class WidgetStyle { GLASS, CLEAR, DARK, LIGHT, COVER }

enum class WidgetCoverShape { ROUNDED, CIRCLE, SQUARE, VINYL }

enum class WidgetTextSize(val scale: Float) { SMALL(0.85f), MEDIUM(1f), LARGE(1.18f) }

enum class WidgetPlayButton { FILLED, PLAIN }

/**
 * The settings of one placed widget, as [AuralysWidgetConfigStore] keeps them. tint 0 means the
 * cover's accent; opacity, shine, corner, frost and edge are percentages.
 */
data class AuralysWidgetConfig(
    val style: WidgetStyle = WidgetStyle.GLASS,
    val tint: Int = 0,
    val opacity: Int = 100,
    val shine: Int = 70,
    val corner: Int = 66,
    val frost: Int = 40,
    val edge: Int = 60,
    val coverShape: WidgetCoverShape = WidgetCoverShape.ROUNDED,
    val textSize: WidgetTextSize = WidgetTextSize.MEDIUM,
    val playButton: WidgetPlayButton = WidgetPlayButton.FILLED,
    val showCover: Boolean = true,
    val showProgress: Boolean = true,
    val showTime: Boolean = true,
    val showLike: Boolean = true,
    val showSkip: Boolean = true,
    val showStreak: Boolean = true,
)

object AuralysWidgetOptions {
    val allStyles: List<WidgetStyle> = WidgetStyle.entries
}

/** The label of a [WidgetStyle], by its name. */
@Composable
fun styleLabel(name: String): String = stringResource(
    when (WidgetStyle.valueOf(name)) {
        WidgetStyle.GLASS -> R.string.aw_style_glass
        WidgetStyle.CLEAR -> R.string.aw_style_clear
        WidgetStyle.DARK -> R.string.aw_style_dark
        WidgetStyle.LIGHT -> R.string.aw_style_light
        WidgetStyle.COVER -> R.string.aw_style_cover
    },
)
