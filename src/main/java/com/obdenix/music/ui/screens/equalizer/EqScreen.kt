/*
 * Renders the equalizer screen from EQViewModel's state: a header with back and add actions, the
 * active profile's response curve, the last apply error, and a radio list of "off" plus every
 * saved profile. Taps go to the ViewModel's select and delete, and their results come back through
 * the same state flow, so the screen keeps no state of its own. ProfileRow draws each radio row.
 * ResponseGraph draws the curve from EqualizerService.graph on a canvas with a logarithmic
 * frequency axis.
 */
package com.obdenix.music.ui.screens.equalizer

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.auralyst.app.R
import com.obdenix.music.eq.EqualizerService
import com.obdenix.music.eq.data.SavedEQProfile
import com.obdenix.music.ui.component.painterResource
import kotlin.math.log10

/**
 * The equalizer: the active profile's response, "off" and one row per saved profile (tap to
 * apply, delete icon), and an add button leading to the profile wizard (`eq_wizard`).
 */
@Composable
fun EqScreen(
    navController: NavController,
    viewModel: EQViewModel = viewModel(),
) {
    val state by viewModel.state.collectAsState()
    // The active profile is looked up by id in the current list. An id with no matching profile
    // leaves it null and marks the "off" row as selected.
    val active = state.profiles.firstOrNull { it.id == state.activeProfileId }
    Column(Modifier.fillMaxSize()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = { navController.navigateUp() }) { Icon(painterResource(R.drawable.arrow_back), contentDescription = null) }
            Text(stringResource(R.string.equalizer), style = MaterialTheme.typography.titleLarge, modifier = Modifier.weight(1f))
            // The add action opens the eq_wizard route, where new profiles are saved through
            // EQProfileRepository.
            IconButton(onClick = { navController.navigate("eq_wizard") }) {
                Icon(painterResource(R.drawable.add), contentDescription = stringResource(R.string.eq_add_profile))
            }
        }
        // No curve is drawn while the equalizer is off.
        if (active != null) ResponseGraph(active)
        // EQViewModel clears the error only when a later select succeeds, so the message stays
        // until then. A failed apply also leaves the previous active id in place.
        state.error?.let {
            Text(stringResource(R.string.error_eq_apply_failed, it), color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(16.dp))
        }
        LazyColumn {
            // The "off" row has no subtitle and no delete icon. Selecting it passes null, which
            // EQViewModel applies as turning the equalizer off.
            item { ProfileRow(stringResource(R.string.eq_disabled), null, active == null) { viewModel.select(null) } }
            // Rows are keyed by profile id. The subtitle shows the preamp with one decimal in the
            // default locale, so a preamp of -6.04 with 10 bands reads "-6.0" (or "-6,0") and 10.
            // Deleting the active profile makes the ViewModel turn the audio off first.
            items(state.profiles, key = { it.id }) { profile ->
                ProfileRow(
                    profile.name,
                    stringResource(R.string.eq_preamp, "%.1f".format(profile.preamp), profile.bands.size),
                    profile.id == active?.id,
                    onDelete = { viewModel.delete(profile) },
                ) { viewModel.select(profile) }
            }
            // The empty note appears below the "off" row, which is always present.
            if (state.profiles.isEmpty()) item { Text(stringResource(R.string.eq_no_profiles), modifier = Modifier.padding(16.dp)) }
        }
    }
}

/**
 * One selectable row. Both the whole row and its radio button call onClick, and a delete icon
 * appears only when onDelete is given.
 */
@Composable
private fun ProfileRow(title: String, subtitle: String?, selected: Boolean, onDelete: (() -> Unit)? = null, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        RadioButton(selected = selected, onClick = onClick)
        Column(Modifier.weight(1f)) {
            Text(title, style = MaterialTheme.typography.bodyLarge)
            // The subtitle line is left out when it is null.
            if (subtitle != null) Text(subtitle, style = MaterialTheme.typography.bodySmall)
        }
        if (onDelete != null) {
            IconButton(onClick = onDelete) { Icon(painterResource(R.drawable.delete), contentDescription = stringResource(R.string.delete)) }
        }
    }
}

/** The profile's frequency response over 20 Hz to 20 kHz (log axis) on its 2.5 dB grid. */
@Composable
private fun ResponseGraph(profile: SavedEQProfile) {
    // Keyed on the profile, so the graph is recomputed only when the profile value changes, not on
    // every recomposition.
    val graph = remember(profile) { EqualizerService.graph(profile) }
    val line = MaterialTheme.colorScheme.primary
    val grid = MaterialTheme.colorScheme.outlineVariant
    Canvas(Modifier.fillMaxWidth().height(160.dp).padding(16.dp)) {
        // Maps dB to pixels, with dbTop at the top edge and dbTop minus dbRange at the bottom. For
        // example, with dbTop 6, dbRange 24 and a height of 240 px, 0 dB sits at (6 − 0) / 24 ×
        // 240 = 60 px.
        fun y(db: Double) = ((graph.dbTop - db) / graph.dbRange * size.height).toFloat()
        // Draws a grid line every 2.5 dB from dbBottom up to dbTop, including dbTop when the steps
        // land on it exactly. For example, −10 to 10 gives 9 lines.
        var db = graph.dbBottom
        while (db <= graph.dbTop) {
            drawLine(grid, Offset(0f, y(db)), Offset(size.width, y(db)))
            db += 2.5
        }
        val path = Path()
        // The points are read as (frequency in Hz, gain in dB) pairs.
        @Suppress("UNCHECKED_CAST")
        (graph.points as List<Pair<Double, Double>>).forEachIndexed { i, (f, gain) ->
            val x = (log10(f / 20.0) / 3.0 * size.width).toFloat()
            // The first point starts the path and the rest are joined by straight segments, so the
            // curve is only as smooth as the points are dense.
            if (i == 0) path.moveTo(x, y(gain)) else path.lineTo(x, y(gain))
        }
        // The stroke width is 2 dp converted to pixels for the current density.
        drawPath(path, line, style = Stroke(2.dp.toPx()))
    }
}
