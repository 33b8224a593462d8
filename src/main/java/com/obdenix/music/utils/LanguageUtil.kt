package com.obdenix.music.utils

import android.app.LocaleManager
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.LocaleList
import java.util.Locale

/**
 * The app's language and text size: [setLocale] sets the app's own locales (the system's list
 * for [SYSTEM]); [setDynamicFont] lets text follow the system font scale, or pins it at 1.0.
 */
class LanguageUtil(private val context: Context) {

    fun setLocale(language: String) {
        val locales = if (language.isBlank() || language == SYSTEM) LocaleList.getEmptyLocaleList()
        else LocaleList.forLanguageTags(language)
        val manager = context.getSystemService(LocaleManager::class.java) ?: return
        // Only a change is applied: new locales restart the app's activities.
        if (manager.applicationLocales == locales) return
        manager.applicationLocales = locales
        Locale.setDefault(if (locales.isEmpty) Resources.getSystem().configuration.locales[0] else locales[0])
    }

    @Suppress("DEPRECATION")
    fun setDynamicFont(enabled: Boolean) {
        val resources = context.resources
        val config = Configuration(resources.configuration)
        config.fontScale = if (enabled) Resources.getSystem().configuration.fontScale else 1f
        if (config.fontScale != resources.configuration.fontScale) resources.updateConfiguration(config, resources.displayMetrics)
    }

    companion object {
        /** The stored value for "follow the system language". */
        const val SYSTEM = "system"
    }
}
