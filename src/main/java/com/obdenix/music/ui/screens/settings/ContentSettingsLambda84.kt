/*
 * Draws a 16 dp status icon for a boolean setting: the check drawable when checked is true, the
 * close drawable when it is false. An instance is built with a classId and a checked flag and is
 * then called from composition through its composable invoke operator. It keeps no state of its
 * own, so the icon shows the checked value the instance was created with. To show a different
 * value, recomposition has to build a new instance rather than change this one.
 */
package com.obdenix.music.ui.screens.settings

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.auralyst.app.R
import com.obdenix.music.ui.component.painterResource

// Shows a check icon when checked, otherwise a close icon; every classId draws the same.
private class ContentSettingsLambda84(private val classId: Byte, private val checked: Boolean) {
    @Composable
    operator fun invoke() {
        // The else branch catches any id outside 0–28, negative ones included, so no classId value
        // can make this when fail to draw.
        when (classId.toInt()) {
            0 -> {
                // painterResource here is imported from the project's own ui.component package,
                // and it gets a drawable id from the R class of com.auralyst.app. With checked =
                // true it loads R.drawable.check, and with false it loads R.drawable.close. The
                // choice is made again on every call.
                Icon(painterResource(if (checked) R.drawable.check else R.drawable.close), contentDescription = null, modifier = Modifier.size(16.dp))
            }
            1 -> {
                // contentDescription = null marks the icon as decorative for accessibility
                // services, so the row around it has to carry the setting's meaning in text.
                Icon(painterResource(if (checked) R.drawable.check else R.drawable.close), contentDescription = null, modifier = Modifier.size(16.dp))
            }
            2 -> {
                Icon(painterResource(if (checked) R.drawable.check else R.drawable.close), contentDescription = null, modifier = Modifier.size(16.dp))
            }
            3 -> {
                Icon(painterResource(if (checked) R.drawable.check else R.drawable.close), contentDescription = null, modifier = Modifier.size(16.dp))
            }
            4 -> {
                Icon(painterResource(if (checked) R.drawable.check else R.drawable.close), contentDescription = null, modifier = Modifier.size(16.dp))
            }
            5 -> {
                Icon(painterResource(if (checked) R.drawable.check else R.drawable.close), contentDescription = null, modifier = Modifier.size(16.dp))
            }
            6 -> {
                Icon(painterResource(if (checked) R.drawable.check else R.drawable.close), contentDescription = null, modifier = Modifier.size(16.dp))
            }
            7 -> {
                Icon(painterResource(if (checked) R.drawable.check else R.drawable.close), contentDescription = null, modifier = Modifier.size(16.dp))
            }
            8 -> {
                Icon(painterResource(if (checked) R.drawable.check else R.drawable.close), contentDescription = null, modifier = Modifier.size(16.dp))
            }
            9 -> {
                Icon(painterResource(if (checked) R.drawable.check else R.drawable.close), contentDescription = null, modifier = Modifier.size(16.dp))
            }
            // Material3 Icon tints with LocalContentColor when no tint is passed, so the color of
            // this icon comes from the surrounding content color, not from the drawable.
            10 -> {
                Icon(painterResource(if (checked) R.drawable.check else R.drawable.close), contentDescription = null, modifier = Modifier.size(16.dp))
            }
            11 -> {
                Icon(painterResource(if (checked) R.drawable.check else R.drawable.close), contentDescription = null, modifier = Modifier.size(16.dp))
            }
            12 -> {
                Icon(painterResource(if (checked) R.drawable.check else R.drawable.close), contentDescription = null, modifier = Modifier.size(16.dp))
            }
            13 -> {
                Icon(painterResource(if (checked) R.drawable.check else R.drawable.close), contentDescription = null, modifier = Modifier.size(16.dp))
            }
            14 -> {
                Icon(painterResource(if (checked) R.drawable.check else R.drawable.close), contentDescription = null, modifier = Modifier.size(16.dp))
            }
            15 -> {
                Icon(painterResource(if (checked) R.drawable.check else R.drawable.close), contentDescription = null, modifier = Modifier.size(16.dp))
            }
            16 -> {
                Icon(painterResource(if (checked) R.drawable.check else R.drawable.close), contentDescription = null, modifier = Modifier.size(16.dp))
            }
            17 -> {
                Icon(painterResource(if (checked) R.drawable.check else R.drawable.close), contentDescription = null, modifier = Modifier.size(16.dp))
            }
            18 -> {
                Icon(painterResource(if (checked) R.drawable.check else R.drawable.close), contentDescription = null, modifier = Modifier.size(16.dp))
            }
            // Modifier.size(16.dp) fixes both width and height in density-independent pixels. At a
            // screen density of 2.0 the icon is 32 × 32 px, and at 3.0 it is 48 × 48 px.
            19 -> {
                Icon(painterResource(if (checked) R.drawable.check else R.drawable.close), contentDescription = null, modifier = Modifier.size(16.dp))
            }
            20 -> {
                Icon(painterResource(if (checked) R.drawable.check else R.drawable.close), contentDescription = null, modifier = Modifier.size(16.dp))
            }
            21 -> {
                Icon(painterResource(if (checked) R.drawable.check else R.drawable.close), contentDescription = null, modifier = Modifier.size(16.dp))
            }
            22 -> {
                Icon(painterResource(if (checked) R.drawable.check else R.drawable.close), contentDescription = null, modifier = Modifier.size(16.dp))
            }
            23 -> {
                Icon(painterResource(if (checked) R.drawable.check else R.drawable.close), contentDescription = null, modifier = Modifier.size(16.dp))
            }
            // Each branch builds its own Icon call, so an edit to the drawable, size or
            // description in one branch affects only that classId. The others keep drawing the
            // shared check and close pair.
            24 -> {
                Icon(painterResource(if (checked) R.drawable.check else R.drawable.close), contentDescription = null, modifier = Modifier.size(16.dp))
            }
            25 -> {
                Icon(painterResource(if (checked) R.drawable.check else R.drawable.close), contentDescription = null, modifier = Modifier.size(16.dp))
            }
            26 -> {
                Icon(painterResource(if (checked) R.drawable.check else R.drawable.close), contentDescription = null, modifier = Modifier.size(16.dp))
            }
            27 -> {
                Icon(painterResource(if (checked) R.drawable.check else R.drawable.close), contentDescription = null, modifier = Modifier.size(16.dp))
            }
            28 -> {
                Icon(painterResource(if (checked) R.drawable.check else R.drawable.close), contentDescription = null, modifier = Modifier.size(16.dp))
            }
            else -> {
                // Ids above 28 land here and get the same 16 dp check or close icon as the
                // numbered branches.
                Icon(painterResource(if (checked) R.drawable.check else R.drawable.close), contentDescription = null, modifier = Modifier.size(16.dp))
            }
        }
    }
}
