/*
 * Renders the settings hub's search in two parts. The first is a decoration for a text field whose
 * editable part arrives as innerTextField. The second is a text view that bolds every
 * case-insensitive occurrence of the query's words. The decoration only draws around the field,
 * and the value and onValueChange passed in decide the hint and drive the clear button.
 */
package com.obdenix.music.ui.screens.settings

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.auralyst.app.R
import com.obdenix.music.ui.component.painterResource

/**
 * The decoration of the hub's search field: a search icon, the hint under the text while the
 * query is empty, and a clear button while it is not.
 */
@Composable
internal fun PlayerSearchField(value: String, onValueChange: (String) -> Unit, innerTextField: @Composable () -> Unit) {
    val scheme = MaterialTheme.colorScheme
    Surface(Modifier.fillMaxWidth().padding(horizontal = 16.dp), shape = RoundedCornerShape(24.dp), color = scheme.surfaceContainerHigh) {
        Row(Modifier.height(48.dp).padding(start = 16.dp, end = 4.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(painterResource(R.drawable.search), null, Modifier.size(22.dp), tint = scheme.onSurfaceVariant)
            Spacer(Modifier.width(12.dp))
            // The hint and the editable text share one box, so the hint sits under the cursor
            // while the query is empty.
            Box(Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
                if (value.isEmpty()) Text(stringResource(R.string.hub_search_hint), color = scheme.onSurfaceVariant, style = MaterialTheme.typography.bodyLarge)
                innerTextField()
            }
            // Clearing goes through onValueChange with an empty string. Once value is empty, the
            // button is dropped on the next composition.
            if (value.isNotEmpty()) IconButton(onClick = { onValueChange("") }, Modifier.size(40.dp)) {
                Icon(painterResource(R.drawable.close), null, Modifier.size(20.dp), tint = scheme.onSurfaceVariant)
            }
        }
    }
}

/** [text] with the parts that match the words of [query] (case-insensitive) in bold. */
@Composable
internal fun SearchHighlightedText(text: String, query: String) {
    // Splits on single spaces and drops blank pieces, so runs of spaces and an empty query add no
    // words.
    val words = query.split(' ').filter { it.isNotBlank() }
    // One flag per character. Matches of different words may overlap and simply set the same
    // flags.
    val bold = BooleanArray(text.length)
    for (word in words) {
        var at = text.indexOf(word, ignoreCase = true)
        while (at >= 0) {
            for (i in at until at + word.length) bold[i] = true
            // The next search starts after the current match, so the loop ends once no match is
            // left. Example: text "Lyrics" with query "ly" marks characters 0 and 1.
            at = text.indexOf(word, at + word.length, ignoreCase = true)
        }
    }
    Text(buildAnnotatedString {
        // Each bold character is appended inside its own bold span, and plain characters are
        // appended unstyled.
        text.forEachIndexed { i, c -> if (bold[i]) withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(c) } else append(c) }
    })
}
