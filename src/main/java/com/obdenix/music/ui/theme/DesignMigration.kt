package com.obdenix.music.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

import com.obdenix.music.constants.ColorModeKey
import com.obdenix.music.constants.DesignVersionKey
import com.obdenix.music.constants.DynamicThemeKey
import com.obdenix.music.constants.SelectedThemeColorKey
import com.obdenix.music.constants.UiStyleKey

import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.first

import timber.log.Timber

object DesignMigration {

    /** Runs the migration; returns true if it wrote a choice, false if already migrated or on error. */
    suspend fun run(store: DataStore<Preferences>): Boolean = try {
        runOrThrow(store)
    } catch (e: CancellationException) {
        throw e // never swallow coroutine cancellation
    } catch (e: Exception) {
        Timber.w("design migration failed")
        false
    }

    internal suspend fun runOrThrow(store: DataStore<Preferences>): Boolean {
        val p = store.data.first()
        // Preserve a previously chosen theme color; with no stored color fall
        // back to the default one.
        val defaultColor = Color(0xFFC2623F).toArgb()
        val color = p[SelectedThemeColorKey] ?: defaultColor
        val dynamic = p[DynamicThemeKey] ?: false
        // An absent or unrecognized style name falls back to DEFAULT, which is then written back.
        val ui = when (p[UiStyleKey]) {
            UiStyle.EDITORIAL.name -> UiStyle.EDITORIAL
            UiStyle.GLASS.name -> UiStyle.GLASS
            else -> UiStyle.DEFAULT
        }
        val version = p[DesignVersionKey] ?: 1
        // A missing version counts as 1. At 2 or above nothing is written, so repeat runs return
        // false and leave stored choices alone.
        if (version >= 2) return false

        // Infer the color mode from the persisted source: a non-default color
        // means Kustom, dynamic theming means Sampul, otherwise Netral.
        val mode = when {
            color != defaultColor -> ColorMode.KUSTOM
            dynamic -> ColorMode.SAMPUL
            else -> ColorMode.NETRAL
        }
        // All three keys go in one edit, so the version reaches 2 only together with style and
        // mode. If the edit throws, the next run retries.
        store.edit {
            it[DesignVersionKey] = 2
            it[UiStyleKey] = ui.name
            it[ColorModeKey] = mode.name
        }
        return true
    }
}
