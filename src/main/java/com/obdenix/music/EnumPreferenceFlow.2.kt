package com.obdenix.music

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that maps stored preference values to an enum, falling back to [defaultValue].
 * [classId] selects the mapping variant applied by the collector.
 */
class EnumPreferenceFlow<T : Enum<*>>(
    private val source: Flow<T?>,
    private val key: Preferences.Key<T>,
    private val defaultValue: T,
    private val classId: Byte,
) : Flow<T> {
    /**
     * Each collect subscribes to source afresh, so every collector maps values independently using
     * the same key, default and classId.
     */
    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect(EnumPreferenceCollector(collector, key, defaultValue, classId))
    }
}
