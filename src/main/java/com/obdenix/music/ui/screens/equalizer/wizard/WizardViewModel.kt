/*
 * Holds the wizard's state as flows: the variants read from picked files, the devices derived from
 * them, the open device, the ticked variant ids and the names that failed to import. import reads
 * and parses files on the IO dispatcher and merges the results by URI. toggle edits the ticks, and
 * save writes each ticked variant's profile to EQProfileRepository before calling back. devices is
 * recomputed from variants on every change, so the two always agree.
 */
package com.obdenix.music.ui.screens.equalizer.wizard

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdenix.music.eq.data.EQProfileRepository
import com.obdenix.music.eq.data.SavedEQProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** One measured profile of a device (a file such as "Brand Model (sample 2) ParametricEQ.txt"). */
data class EQProfileVariant(val id: String, val deviceId: String, val name: String, val profile: SavedEQProfile)

/**
 * The profile wizard: reads the chosen ParametricEQ files, groups them by device, lets the user
 * pick variants and saves the picked ones as equalizer profiles.
 */
class WizardViewModel(
    private val context: Context,
    private val repository: EQProfileRepository,
) : ViewModel() {
    /**
     * Each variant's id is its document URI string, so importing the same file twice keeps one
     * entry.
     */
    val variants = MutableStateFlow<List<EQProfileVariant>>(emptyList())
    /**
     * Groups variants by deviceId and names each device after its first variant's name up to " (".
     * For example, "Brand Model (sample 1)" and "Brand Model (sample 2)" become one device "Brand
     * Model" with hasMultipleVariants true.
     */
    val devices: StateFlow<List<DeviceModel>> = variants.map { list ->
        list.groupBy { it.deviceId }.map { (id, group) -> DeviceModel(id, group.first().name.substringBefore(" ("), group.size > 1) }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    /**
     * Null means the device list is shown.
     */
    val device = MutableStateFlow<DeviceModel?>(null)
    /**
     * Nothing here clears these ids, so they survive device switches, re-imports and saves.
     */
    val selected = MutableStateFlow<Set<String>>(emptySet())
    val failed = MutableStateFlow<List<String>>(emptyList())

    /**
     * Runs on IO because the content resolver query and the stream reads block.
     */
    fun import(uris: List<Uri>) {
        viewModelScope.launch(Dispatchers.IO) {
            val errors = mutableListOf<String>()
            val read = uris.mapNotNull { uri ->
                val name = displayName(uri).substringBeforeLast('.').removeSuffix(" ParametricEQ").trim()
                runCatching {
                    // A null stream fails at !!, and like a parse error it is caught by
                    // runCatching and recorded under the file's name.
                    val text = context.contentResolver.openInputStream(uri)!!.use { it.reader().readText() }
                    val profile = EQProfileRepository.parseParametric(uri.toString(), name, text)
                    // The device id is the name before " (", lowercased, so variants that differ
                    // only in letter case fall into one group.
                    EQProfileVariant(uri.toString(), name.substringBefore(" (").lowercase(), name, profile)
                }.onFailure { errors += name }.getOrNull()
            }
            // New reads replace earlier variants with the same URI and go to the end. For example,
            // existing [a, b] plus read [b', c] gives [a, b', c].
            variants.value = (variants.value.filter { v -> read.none { it.id == v.id } } + read)
            failed.value = errors
        }
    }

    /**
     * Uses the provider's display name. If the cursor is empty or null, it falls back to the URI's
     * last path segment, and then to an empty string.
     */
    private fun displayName(uri: Uri): String =
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        } ?: uri.lastPathSegment.orEmpty()

    fun toggle(variant: EQProfileVariant) {
        // Adds the id if it is absent and removes it if it is present.
        selected.value = selected.value.let { if (variant.id in it) it - variant.id else it + variant.id }
    }

    fun save(onDone: () -> Unit) {
        viewModelScope.launch {
            // Saves the profiles one at a time in variants order. onDone runs only after the last
            // save returns.
            variants.value.filter { it.id in selected.value }.forEach { repository.save(it.profile) }
            onDone()
        }
    }
}
