/*
 * Drives the profile wizard's two-level flow from WizardViewModel's state flows. With no device
 * chosen it lists the devices found in the imported files; with one chosen it lists that device's
 * variants as checkboxes. The file picker feeds vm.import, ticks go to vm.toggle, and save writes
 * every ticked variant and then calls onBack. The open device is the ViewModel's device flow,
 * which the screen writes directly, both to open a device and to return to the list.
 */
package com.obdenix.music.ui.screens.equalizer.wizard

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.auralyst.app.R
import com.obdenix.music.ui.component.painterResource

/**
 * Adds equalizer profiles: choose ParametricEQ files, pick a device, tick its variants, save.
 * A null [viewModel] takes the destination's, from the app's graph.
 */
@Composable
fun WizardScreen(viewModel: WizardViewModel?, onBack: () -> Unit) {
    // A ViewModel passed in is used as is; otherwise viewModel() looks one up for the current
    // ViewModelStoreOwner.
    val vm = viewModel ?: viewModel<WizardViewModel>()
    val devices by vm.devices.collectAsState()
    val device by vm.device.collectAsState()
    val variants by vm.variants.collectAsState()
    val selected by vm.selected.collectAsState()
    val failed by vm.failed.collectAsState()
    // The picker returns the chosen URIs, or an empty list on cancel. An empty list clears failed
    // and leaves variants unchanged.
    val pick = rememberLauncherForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { vm.import(it) }
    Column(Modifier.fillMaxSize()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // With a device open, back returns to the device list, so leaving from a variant page
            // takes two presses.
            IconButton(onClick = { if (device != null) vm.device.value = null else onBack() }) {
                Icon(painterResource(R.drawable.arrow_back), contentDescription = null)
            }
            Text(device?.name ?: stringResource(R.string.eq_wizard_title), style = MaterialTheme.typography.titleLarge)
        }
        // Only text MIME types are offered in the picker.
        Button(onClick = { pick.launch(arrayOf("text/*")) }, modifier = Modifier.padding(horizontal = 16.dp)) {
            Text(stringResource(R.string.eq_wizard_pick_files))
        }
        // Shows names from the most recent import only, because each import replaces the failed
        // list.
        failed.forEach { Text(stringResource(R.string.error_eq_apply_failed, it), color = MaterialTheme.colorScheme.error) }
        LazyColumn(Modifier.weight(1f)) {
            // Copied to a local val because a delegated property cannot be smart-cast; the branch
            // below then uses it as non-null.
            val current = device
            if (current == null) {
                // Tapping any device opens its variant list, even when it has only one variant.
                // The chevron only marks devices with several variants.
                items(devices, key = { it.id }) { d ->
                    Row(Modifier.fillMaxWidth().clickable { vm.device.value = d }.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                        Text(d.name, modifier = Modifier.weight(1f))
                        if (d.hasMultipleVariants) Icon(painterResource(R.drawable.navigate_next), contentDescription = null)
                    }
                }
            } else {
                // Only variants whose deviceId matches the open device are listed.
                items(variants.filter { it.deviceId == current.id }, key = { it.id }) { v ->
                    VariantItem(v, v.id in selected) { vm.toggle(v) }
                }
            }
        }
        // Ticks are kept by variant id across all devices, so save also stores variants ticked
        // under other devices. The button is disabled while nothing is ticked.
        Button(onClick = { vm.save(onBack) }, enabled = selected.isNotEmpty(), modifier = Modifier.padding(16.dp)) {
            Text(stringResource(R.string.eq_wizard_save))
        }
    }
}

/** A variant row: its name and filters, ticked when [selected]. */
@Composable
fun VariantItem(variant: EQProfileVariant, selected: Boolean, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        // The checkbox ignores the new checked value and just toggles, so tapping the box and
        // tapping the row do the same thing.
        Checkbox(checked = selected, onCheckedChange = { onClick() })
        Column {
            Text(variant.name, style = MaterialTheme.typography.bodyLarge)
            // The same preamp and band-count summary used for profile rows on the equalizer
            // screen.
            Text(
                stringResource(R.string.eq_preamp, "%.1f".format(variant.profile.preamp), variant.profile.bands.size),
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
