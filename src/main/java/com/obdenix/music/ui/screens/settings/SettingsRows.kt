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
internal fun switchItem(key: Preferences.Key<Boolean>, default: Boolean, @StringRes title: Int, @StringRes description: Int? = null): Material3SettingsItem =
    switchItem(key, default, { Text(stringResource(title)) }, description?.let { { Text(stringResource(it)) } })

/** A row whose switch shows and writes the Boolean setting [key], its title and description given as content. */
@Composable
internal fun switchItem(key: Preferences.Key<Boolean>, default: Boolean, title: @Composable () -> Unit, description: (@Composable () -> Unit)? = null): Material3SettingsItem {
    var value by rememberPreference(key, default)
    return Material3SettingsItem(
        title = title,
        description = description,
        trailingContent = { Switch(checked = value, onCheckedChange = { value = it }, thumbContent = { PlayerSettingsIconLambda(false, value)() }) },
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
