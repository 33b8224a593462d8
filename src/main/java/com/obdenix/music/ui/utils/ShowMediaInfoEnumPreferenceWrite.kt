package com.obdenix.music.ui.utils

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.obdenix.music.utils.dataStore
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The write of an enum preference (rememberEnumPreference's setter, merged over its call sites,
 * [classId]): stores the constant's name under [key]. [continuation] is the optimiser's slot and
 * is not read.
 */
@Suppress("UNCHECKED_CAST")
class EnumPreferenceWriter(
    private val context: Context,
    private val key: Preferences.Key<*>,
    private val value: Enum<*>,
    @Suppress("unused") private val continuation: Continuation<*>?,
    val classId: Byte,
) : suspend (CoroutineScope) -> Unit {
    constructor(context: Context, key: Preferences.Key<*>, value: Enum<*>, classId: Int) : this(context, key, value, null, classId.toByte())

    override suspend fun invoke(scope: CoroutineScope) {
        context.dataStore.edit { it[key as Preferences.Key<String>] = value.name }
    }
}
