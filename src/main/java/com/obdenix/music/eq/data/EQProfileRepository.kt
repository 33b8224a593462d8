package com.obdenix.music.eq.data

import android.content.Context
import androidx.datastore.preferences.core.stringPreferencesKey
import com.obdenix.music.utils.dataStore
import com.obdenix.music.utils.safeDataStoreEdit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/** One filter of a parametric profile: peaking (PK), low shelf (LSC) or high shelf (HSC). */
@Serializable
data class ParametricEQBand(
    val frequency: Double,
    val gain: Double,
    val q: Double,
    val type: String = "PK",
)

/** A saved equalizer profile: a preamp and a cascade of filters, usually made for one headphone. */
@Serializable
data class SavedEQProfile(
    val id: String,
    val name: String,
    val preamp: Double,
    val bands: List<ParametricEQBand>,
)

/**
 * Keeps the equalizer profiles and which one is active in the app's settings, so every holder of
 * a repository (the screen, the wizard, the service) sees the same state.
 */
class EQProfileRepository(private val context: Context) {
    val profiles: Flow<List<SavedEQProfile>> =
        context.dataStore.data.map { decode(it[ProfilesKey]) }.distinctUntilChanged()

    val activeProfileId: Flow<String?> = context.dataStore.data.map { it[ActiveProfileKey] }.distinctUntilChanged()

    /** The active profile, null when the equalizer is off or its profile was deleted. */
    val activeProfile: Flow<SavedEQProfile?> = context.dataStore.data.map { prefs ->
        val id = prefs[ActiveProfileKey]
        decode(prefs[ProfilesKey]).firstOrNull { it.id == id }
    }.distinctUntilChanged()

    /** Adds the profile, replacing one with the same id. */
    suspend fun save(profile: SavedEQProfile) = context.safeDataStoreEdit { prefs ->
        val list = decode(prefs[ProfilesKey]).filter { it.id != profile.id } + profile
        prefs[ProfilesKey] = json.encodeToString(list)
    }

    suspend fun delete(id: String) = context.safeDataStoreEdit { prefs ->
        prefs[ProfilesKey] = json.encodeToString(decode(prefs[ProfilesKey]).filter { it.id != id })
        if (prefs[ActiveProfileKey] == id) prefs.remove(ActiveProfileKey)
    }

    /** Makes the profile active; null turns the equalizer off. */
    suspend fun setActive(id: String?) = context.safeDataStoreEdit { prefs ->
        if (id == null) prefs.remove(ActiveProfileKey) else prefs[ActiveProfileKey] = id
    }

    companion object {
        private val ProfilesKey = stringPreferencesKey("eqProfiles")
        private val ActiveProfileKey = stringPreferencesKey("eqActiveProfile")
        private val json = Json { ignoreUnknownKeys = true }
        private val filterLine =
            Regex("""Filter\s*\d*:\s*ON\s+(PK|LSC|HSC|LS|HS)\s+Fc\s+([\d.]+)\s*Hz\s+Gain\s+(-?[\d.]+)\s*dB(?:\s+Q\s+([\d.]+))?""", RegexOption.IGNORE_CASE)
        private val preampLine = Regex("""Preamp:\s*(-?[\d.]+)\s*dB""", RegexOption.IGNORE_CASE)

        private fun decode(text: String?): List<SavedEQProfile> =
            if (text.isNullOrEmpty()) emptyList() else runCatching { json.decodeFromString<List<SavedEQProfile>>(text) }.getOrDefault(emptyList())

        /**
         * Reads a parametric profile in the Equalizer APO text form ("Preamp: -6 dB",
         * "Filter 1: ON PK Fc 100 Hz Gain -3.5 dB Q 1.41"); filters that are OFF are skipped.
         */
        fun parseParametric(id: String, name: String, text: String): SavedEQProfile {
            val bands = filterLine.findAll(text).map { m ->
                val type = when (m.groupValues[1].uppercase()) {
                    "LS", "LSC" -> "LSC"
                    "HS", "HSC" -> "HSC"
                    else -> "PK"
                }
                ParametricEQBand(m.groupValues[2].toDouble(), m.groupValues[3].toDouble(), m.groupValues[4].toDoubleOrNull() ?: 0.707, type)
            }.toList()
            require(bands.isNotEmpty()) { "no filters in $name" }
            val preamp = preampLine.find(text)?.groupValues?.get(1)?.toDouble() ?: 0.0
            return SavedEQProfile(id, name, preamp, bands)
        }
    }
}
