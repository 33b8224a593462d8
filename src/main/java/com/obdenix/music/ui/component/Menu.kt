/*
 * Provides three pieces of list UI. Material3MenuGroup draws Material3MenuItemData rows in one
 * glass-shaped column, SortHeader lets a list choose its sort type and direction, and
 * SupportDialog shows a bundled QR image with save and share buttons. SortHeader keeps only the
 * open state of its menu; the sort type and direction belong to the caller and change through its
 * callbacks. SupportDialog renders the drawable to a bitmap once and gives it, with the scope and
 * context, to both button handlers.
 */
package com.obdenix.music.ui.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.Image
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.compose.ui.unit.dp
import com.auralyst.app.R
import com.obdenix.music.ui.theme.HorizonSpace

/**
 * One row of a [Material3MenuGroup]: [title] with an optional leading [icon], a [description]
 * under the title and [trailingContent] at the end; a tap runs [onClick].
 */
class Material3MenuItemData(
    val title: @Composable () -> Unit,
    val icon: (@Composable () -> Unit)? = null,
    val description: (@Composable () -> Unit)? = null,
    val onClick: () -> Unit,
    val trailingContent: (@Composable () -> Unit)? = null,
)

/** Menu rows in one rounded group (glass under the glass style), divided by hairlines. */
@Composable
fun Material3MenuGroup(items: List<Material3MenuItemData>, modifier: Modifier = Modifier) {
    val shape = glassShape(28.dp, 16.dp)
    Column(
        modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp)
            .glass(shape),
    ) {
        items.forEachIndexed { index, item ->
            if (index > 0) {
                // The 56 dp inset equals 16 dp of padding, a 24 dp icon box and a 16 dp spacer, so
                // the divider lines up with the titles of rows that have an icon.
                HorizontalDivider(
                    Modifier.padding(start = if (item.icon != null) 56.dp else 16.dp),
                    color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f),
                )
            }
            // heightIn keeps short rows at least SettingsRowHeight tall, and the whole row is the
            // tap target.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = HorizonSpace.SettingsRowHeight)
                    .clickable(onClick = item.onClick)
                    .padding(horizontal = 16.dp, vertical = 10.dp),
            ) {
                if (item.icon != null) {
                    Box(Modifier.size(24.dp), contentAlignment = Alignment.Center) {
                        // Icons read LocalContentColor, so they take the primary colour unless
                        // they set their own.
                        CompositionLocalProvider(LocalContentColor provides MaterialTheme.colorScheme.primary) {
                            item.icon.invoke()
                        }
                    }
                    Spacer(Modifier.width(16.dp))
                }
                // The weighted column fills the spare width, so the trailing content ends up at
                // the row's end.
                Column(Modifier.weight(1f)) {
                    CompositionLocalProvider(LocalContentColor provides MaterialTheme.colorScheme.onSurface) {
                        item.title()
                    }
                    if (item.description != null) {
                        CompositionLocalProvider(LocalContentColor provides MaterialTheme.colorScheme.onSurfaceVariant) {
                            item.description.invoke()
                        }
                    }
                }
                item.trailingContent?.invoke()
            }
        }
    }
}

/**
 * The sort row of a list: the current sort's label opens a menu of all of [sortTypes]; unless
 * the sort is [customType] (a hand-made order), an arrow flips the direction.
 */
@Composable
fun <T : Enum<T>> SortHeader(
    sortType: T,
    sortDescending: Boolean,
    onSortTypeChange: (T) -> Unit,
    onSortDescendingChange: (Boolean) -> Unit,
    sortTypeText: (T) -> Int,
    sortTypes: List<T>,
    modifier: Modifier = Modifier,
    customType: T? = null,
) {
    // Only the open state lives here; it is remembered but not saved, so the menu starts closed
    // again after a recreation.
    var menuExpanded by remember { mutableStateOf(false) }
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .padding(vertical = 8.dp)
            .then(if (isGlass()) Modifier.glass(RoundedCornerShape(50)).padding(horizontal = 8.dp) else Modifier),
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .clickable { menuExpanded = !menuExpanded }
                .padding(horizontal = 4.dp, vertical = 8.dp),
        ) {
            Text(
                androidx.compose.ui.res.stringResource(sortTypeText(sortType)),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.labelMedium,
            )
            Icon(
                painterResource(R.drawable.expand_more),
                null,
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.padding(start = 2.dp).size(18.dp),
            )
        }
        DropdownMenu(
            expanded = menuExpanded,
            onDismissRequest = { menuExpanded = false },
            modifier = Modifier.widthIn(min = 172.dp),
        ) {
            // Lists every type in sortTypes and checks the current one; picking a type reports it
            // and closes the menu, even if it is already the current type.
            sortTypes.forEach { type ->
                DropdownMenuItem(
                    text = { Text(androidx.compose.ui.res.stringResource(sortTypeText(type))) },
                    trailingIcon = {
                        if (type == sortType) Icon(painterResource(R.drawable.check), null)
                    },
                    onClick = {
                        onSortTypeChange(type)
                        menuExpanded = false
                    },
                )
            }
        }
        // customType defaults to null, and sortType can never be null, so without a customType the
        // arrow is always shown.
        if (sortType != customType) {
            // Reports the opposite of the current direction; the icon points down while sorting
            // descending and up otherwise.
            IconButton(onClick = { onSortDescendingChange(!sortDescending) }, modifier = Modifier.size(32.dp)) {
                Icon(
                    painterResource(if (sortDescending) R.drawable.arrow_downward else R.drawable.arrow_upward),
                    null,
                    tint = MaterialTheme.colorScheme.onSurface,
                    modifier = Modifier.padding(8.dp),
                )
            }
        }
    }
}

/** The support dialog: the QRIS code, which can be saved to the gallery or shared. */
@Composable
fun SupportDialog(onDismiss: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Renders the drawable at 290 by 290 pixels once per composition lifetime, and the same bitmap
    // is used for display and by both buttons.
    val qr = remember { ContextCompat.getDrawable(context, R.drawable.support_qris)!!.toBitmap(290, 290) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.support_title)) },
        text = {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(stringResource(R.string.support_caption))
                // FilterQuality.None scales the 290 px bitmap to 200 dp without smoothing, so the
                // code's squares keep hard edges.
                Image(qr.asImageBitmap(), null, Modifier.padding(top = 16.dp).size(200.dp), filterQuality = FilterQuality.None)
            }
        },
        confirmButton = {
            TextButton(onClick = SupportDialogLambda3(scope, context, qr, 1)) { Text(stringResource(R.string.support_share)) }
        },
        dismissButton = {
            TextButton(onClick = SupportDialogLambda3(scope, context, qr, 0)) { Text(stringResource(R.string.support_save)) }
        },
    )
}
