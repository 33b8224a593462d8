/*
 * Draws the check mark before a selectable segment's label, which fades and widens in when the
 * segment is selected and fades and narrows out when it is not.
 */
package com.obdenix.music.ui.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.auralyst.app.R

/** The check before a segment's label: it grows in when the segment is [selected]. */
@Composable
fun SegmentCheck(selected: Boolean) {
    // Expanding horizontally lets the label next to the mark slide over as the mark's width grows
    // from zero.
    AnimatedVisibility(
        visible = selected,
        enter = fadeIn() + expandHorizontally(),
        exit = fadeOut() + shrinkHorizontally(),
    ) {
        // The 6 dp end padding lies inside the animated area, so the gap to the label shrinks away
        // with the mark.
        Icon(painterResource(R.drawable.check), null, modifier = Modifier.padding(end = 6.dp).size(16.dp))
    }
}
