/*
 * Draws settings rows, each described by a Material3SettingsItem, inside one rounded surface that
 * takes its colours from LocalHorizon. A divider goes before every row except the first.
 * Material3SettingsItemRow lays out each row and picks one tint for it, the primary colour when
 * the row is highlighted and horizon ink otherwise. That tint is supplied as the content colour to
 * the icon and the title, while the description uses text2. A row is clickable only if it has
 * onClick, and a disabled row is drawn at half alpha.
 */
package com.obdenix.music.ui.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.material3.LocalContentColor
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import com.obdenix.music.ui.theme.LocalHorizon

/** A row of a settings group: icon, title, description, trailing content; highlighted rows take the accent. */
class Material3SettingsItem(
    val icon: Painter? = null,
    val title: @Composable () -> Unit,
    val description: (@Composable () -> Unit)? = null,
    val trailingContent: (@Composable () -> Unit)? = null,
    val isHighlighted: Boolean = false,
    val onClick: (() -> Unit)? = null,
    val isEnabled: Boolean = true,
)

/** Settings rows on one rounded surface, under an optional [title], with dividers between them. */
@Composable
fun Material3SettingsGroup(title: String? = null, items: List<Material3SettingsItem>) {
    val horizon = LocalHorizon.current
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        if (title != null) Text(
            title,
            style = MaterialTheme.typography.labelLarge,
            color = horizon.text2,
            modifier = Modifier.padding(start = 8.dp, bottom = 8.dp),
        )
        Surface(shape = RoundedCornerShape(20.dp), color = horizon.surface1) {
            Column {
                items.forEachIndexed { index, item ->
                    if (index > 0) HorizontalDivider(Modifier.padding(start = if (item.icon != null) 56.dp else 16.dp), color = horizon.divider)
                    Material3SettingsItemRow(item)
                }
            }
        }
    }
}

/**
 * Lays out one row from its item, icon first and trailing content last.
 */
@Composable
private fun Material3SettingsItemRow(item: Material3SettingsItem) {
    val horizon = LocalHorizon.current
    val tint = if (item.isHighlighted) MaterialTheme.colorScheme.primary else horizon.ink
    Row(
        Modifier.fillMaxWidth()
            .let { if (item.onClick != null) it.clickable(enabled = item.isEnabled, onClick = item.onClick) else it }
            .alpha(if (item.isEnabled) 1f else 0.5f)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        item.icon?.let {
            Icon(it, null, Modifier.size(22.dp), tint = tint)
            Spacer(Modifier.width(18.dp))
        }
        // The weighted column takes all the width left over, which pushes the trailing content to
        // the end of the row.
        Column(Modifier.weight(1f)) {
            CompositionLocalProvider(LocalContentColor provides tint) {
                ProvideTextStyle(MaterialTheme.typography.titleMedium) { item.title() }
            }
            item.description?.let {
                CompositionLocalProvider(LocalContentColor provides horizon.text2) {
                    ProvideTextStyle(MaterialTheme.typography.bodyMedium) { it() }
                }
            }
        }
        // The spacer is added only when there is trailing content, so rows without it lose no
        // width.
        item.trailingContent?.let {
            Spacer(Modifier.width(12.dp))
            it()
        }
    }
}
