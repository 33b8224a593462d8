package com.obdenix.music.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The chosen UI style; static, so a change recomposes the whole subtree under the provider. */
val LocalUiStyle = staticCompositionLocalOf { UiStyle.DEFAULT }

/** The playing cover's colour, when the design tints surfaces with it; null for none. */
val LocalCoverTint = staticCompositionLocalOf<Color?> { null }

@Composable
fun isGlassStyle(): Boolean = LocalUiStyle.current == UiStyle.GLASS

/** The first radius applies to GLASS, the second to every other style. */
@Composable
fun styledRadius(glass: Dp, other: Dp): Dp = if (isGlassStyle()) glass else other

@Composable
fun styledShape(): RoundedCornerShape = RoundedCornerShape(HorizonRadius.snap(styledRadius(50.dp, 8.dp)))
