/*
 * Builds composable content that lets the user choose how a thumbnail image is supplied, either as
 * one list row or as a pair of dropdown entries. Both builders take the same two callbacks and
 * return a lambda for the caller to place in a lazy list or a dropdown column. The icons and texts
 * come from shared composable values.
 */
package com.obdenix.music.ui.menu

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import com.auralyst.app.R
import com.obdenix.music.ui.component.painterResource

import com.obdenix.music.ui.component.glassListItemColors
import com.obdenix.music.ui.screens.equalizer.pickImageIcon
import com.obdenix.music.ui.screens.equalizer.pickImageText
import com.obdenix.music.ui.screens.equalizer.takePhotoIcon
import com.obdenix.music.ui.screens.equalizer.takePhotoText

/**
 * Returns a lazy-list row whose whole surface is clickable. A tap runs onTakePhotoClicked and then
 * onPickImageClicked, always in that order. The glass colors are read each time the row composes.
 */
internal fun thumbnailSourceListItem(
    onTakePhotoClicked: () -> Unit,
    onPickImageClicked: () -> Unit,
): @Composable LazyItemScope.() -> Unit = {
    val colors: ListItemColors = glassListItemColors()
    // The click handler is remembered as long as both callbacks stay the same
    val onClick = remember(onTakePhotoClicked, onPickImageClicked) {
        {
            onTakePhotoClicked()
            onPickImageClicked()
        }
    }
    ListItem(
        headlineContent = thumbnailItemHeadline,
        modifier = Modifier.clickable(onClick = onClick),
        leadingContent = thumbnailItemIcon,
        colors = colors,
    )
}

/**
 * Each dropdown item gets its own callback passed through unchanged, so no remember is needed
 * here. "Take photo" is always listed above "pick image".
 */
internal fun thumbnailSourceMenuItems(
    onTakePhotoClicked: () -> Unit,
    onPickImageClicked: () -> Unit,
): @Composable ColumnScope.() -> Unit = {
    DropdownMenuItem(
        text = takePhotoText,
        onClick = onTakePhotoClicked,
        leadingIcon = takePhotoIcon,
    )
    DropdownMenuItem(
        text = pickImageText,
        onClick = onPickImageClicked,
        leadingIcon = pickImageIcon,
    )
}

/** The custom-thumbnail row's label and icon. */
internal val thumbnailItemHeadline: @Composable () -> Unit = { Text(stringResource(R.string.custom_thumbnail)) }
internal val thumbnailItemIcon: @Composable () -> Unit = { Icon(painterResource(R.drawable.insert_photo), null) }
