/*
 * Groups small status glyphs shown beside list items. Each is tinted onSurfaceVariant, has 2dp end
 * padding and has no content description.
 */
package com.obdenix.music.ui.component

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.auralyst.app.R

object Icon {
  @Composable
  fun Download(state: Int?) {
    // State 3 shows the offline glyph and states 0 or 2 show a spinner. Null or any other value
    // draws nothing.
    when {
      // Padding comes after size, so the 2dp gap is taken from inside the 18dp box rather than
      // added to it.
      state == 3 -> Icon(
        painter = painterResource(R.drawable.offline),
        null,
        tint = MaterialTheme.colorScheme.onSurfaceVariant,
        modifier = Modifier
          .size(18.dp)
          .padding(end = 2.dp),
      )
      // The spinner is 16dp with a 2dp stroke, a little smaller than the 18dp glyphs.
      state == 0 || state == 2 -> CircularProgressIndicator(
        modifier = Modifier
          .size(16.dp)
          .padding(end = 2.dp),
        strokeWidth = 2.dp,
      )
      else -> {}
    }
  }

  @Composable
  fun Favorite() {
    // This uses the same 18dp tinted layout as Library and Explicit; only the drawable differs.
    Icon(
      painter = painterResource(R.drawable.favorite),
      null,
      tint = MaterialTheme.colorScheme.onSurfaceVariant,
      modifier = Modifier
        .size(18.dp)
        .padding(end = 2.dp),
    )
  }

  @Composable
  fun Library() {
    Icon(
      painter = painterResource(R.drawable.library_add_check),
      null,
      tint = MaterialTheme.colorScheme.onSurfaceVariant,
      modifier = Modifier
        .size(18.dp)
        .padding(end = 2.dp),
    )
  }

  @Composable
  fun Explicit() {
    Icon(
      painter = painterResource(R.drawable.explicit),
      null,
      tint = MaterialTheme.colorScheme.onSurfaceVariant,
      modifier = Modifier
        .size(18.dp)
        .padding(end = 2.dp),
    )
  }
}
