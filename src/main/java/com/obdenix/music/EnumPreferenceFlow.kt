/*
 * Adapts an upstream Flow<Any?> so that every collection routes its values through an
 * EnumPreferenceCollector built from the downstream collector, the stored preferences key and a
 * byte tag. Nothing runs until collect is called, and each call builds a fresh collector and
 * collects the upstream flow anew. Separate collections share only the three constructor values.
 * The tag passed on is classId itself when it lies in 0..28, and 29 for every other byte.
 */
package com.obdenix.music

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Wraps a preferences flow; classId selects which call site's mapping the collector applies.
class EnumPreferenceFlow(
    private val flow: Flow<Any?>,
    private val key: Preferences.Key<*>,
    private val classId: Byte,
) : Flow<Any?> {
    /**
     * Suspends for as long as the upstream flow runs, and passes on whatever the upstream flow or
     * the wrapping collector throws, since both are called directly with no catch.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Picks the tag by matching classId against the byte literals 0 through 28; for example,
        // classId 7 creates EnumPreferenceCollector(collector, key, 7).
        when (classId) {
            0.toByte() -> flow.collect(EnumPreferenceCollector(collector, key, 0.toByte()))
            1.toByte() -> flow.collect(EnumPreferenceCollector(collector, key, 1.toByte()))
            2.toByte() -> flow.collect(EnumPreferenceCollector(collector, key, 2.toByte()))
            3.toByte() -> flow.collect(EnumPreferenceCollector(collector, key, 3.toByte()))
            4.toByte() -> flow.collect(EnumPreferenceCollector(collector, key, 4.toByte()))
            5.toByte() -> flow.collect(EnumPreferenceCollector(collector, key, 5.toByte()))
            6.toByte() -> flow.collect(EnumPreferenceCollector(collector, key, 6.toByte()))
            7.toByte() -> flow.collect(EnumPreferenceCollector(collector, key, 7.toByte()))
            8.toByte() -> flow.collect(EnumPreferenceCollector(collector, key, 8.toByte()))
            9.toByte() -> flow.collect(EnumPreferenceCollector(collector, key, 9.toByte()))
            10.toByte() -> flow.collect(EnumPreferenceCollector(collector, key, 10.toByte()))
            11.toByte() -> flow.collect(EnumPreferenceCollector(collector, key, 11.toByte()))
            12.toByte() -> flow.collect(EnumPreferenceCollector(collector, key, 12.toByte()))
            13.toByte() -> flow.collect(EnumPreferenceCollector(collector, key, 13.toByte()))
            14.toByte() -> flow.collect(EnumPreferenceCollector(collector, key, 14.toByte()))
            15.toByte() -> flow.collect(EnumPreferenceCollector(collector, key, 15.toByte()))
            16.toByte() -> flow.collect(EnumPreferenceCollector(collector, key, 16.toByte()))
            17.toByte() -> flow.collect(EnumPreferenceCollector(collector, key, 17.toByte()))
            18.toByte() -> flow.collect(EnumPreferenceCollector(collector, key, 18.toByte()))
            19.toByte() -> flow.collect(EnumPreferenceCollector(collector, key, 19.toByte()))
            20.toByte() -> flow.collect(EnumPreferenceCollector(collector, key, 20.toByte()))
            21.toByte() -> flow.collect(EnumPreferenceCollector(collector, key, 21.toByte()))
            22.toByte() -> flow.collect(EnumPreferenceCollector(collector, key, 22.toByte()))
            23.toByte() -> flow.collect(EnumPreferenceCollector(collector, key, 23.toByte()))
            24.toByte() -> flow.collect(EnumPreferenceCollector(collector, key, 24.toByte()))
            25.toByte() -> flow.collect(EnumPreferenceCollector(collector, key, 25.toByte()))
            26.toByte() -> flow.collect(EnumPreferenceCollector(collector, key, 26.toByte()))
            27.toByte() -> flow.collect(EnumPreferenceCollector(collector, key, 27.toByte()))
            // This is the last explicit branch. Any byte not matched above, such as 29, 100 or -1,
            // falls to the else branch and is passed on as 29, so all bytes above 28 and all
            // negative bytes end up with the same tag.
            28.toByte() -> flow.collect(EnumPreferenceCollector(collector, key, 28.toByte()))
            else -> flow.collect(EnumPreferenceCollector(collector, key, 29.toByte()))
        }
    }
}
