/*
 * Describes one integration card: optional icon and description, composable title and trailing
 * slots, badge and highlight flags, and a nullable click action.
 */
package com.obdenix.music.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

data class IntegrationCardItem(
  val icon: Painter?,
  val title: @Composable () -> Unit,
  val description: (@Composable () -> Unit)? = null,
  val trailingContent: @Composable () -> Unit,
  val showBadge: Boolean = false,
  val isHighlighted: Boolean = false,
  val onClick: (() -> Unit)?,
)
