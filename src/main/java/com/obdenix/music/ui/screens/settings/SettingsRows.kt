package com.obdenix.music.ui.screens.settings

import androidx.annotation.StringRes
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.datastore.preferences.core.Preferences
import com.obdenix.music.ui.component.Material3SettingsItem
import com.obdenix.music.ui.component.Switch
import com.obdenix.music.utils.rememberPreference

/** A row whose switch shows and writes the Boolean setting [key]. */
@Composable
internal fun switchItem(key: Preferences.Key<Boolean>, default: Boolean, @StringRes title: Int, @StringRes description: Int? = null): Material3SettingsItem {
    var value by rememberPreference(key, default)
    return Material3SettingsItem(
        title = { Text(stringResource(title)) },
        description = description?.let { { Text(stringResource(it)) } },
        trailingContent = { Switch(checked = value, onCheckedChange = { value = it }) },
        onClick = { value = !value },
    )
}

/** One row per choice of [options], the stored one marked; a click stores its choice. */
@Composable
internal fun <T> choiceItems(selected: T, options: List<Pair<T, String>>, onSelect: (T) -> Unit) = options.map { (option, label) ->
    Material3SettingsItem(
        title = { Text(label) },
        trailingContent = { RadioButton(selected = selected == option, onClick = { onSelect(option) }) },
        onClick = { onSelect(option) },
    )
}
