/*
 * Adapts any source flow into a Flow<Any?> whose emissions pass through a collector picked by a
 * one-byte class id. Each collect call wraps the downstream collector and then collects the source
 * directly, so every collection runs the source again.
 */
package com.obdenix.music.utils

import com.obdenix.music.viewmodels.RecapMapCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SyncUtilsSpecialFlow(private val flow: Flow<*>, private val classId: Byte) : Flow<Any?> {
    // The class id picks which mapping collector wraps the downstream collector.
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // toInt keeps the byte's sign, so negative ids and ids 29 through 127 reach the else
        // branch.
        when (classId.toInt()) {
            0 -> flow.collect(MapCollector(collector, 0))
            // Id 1 is the one case that does not follow the id + 6 pattern used from id 2 on.
            1 -> flow.collect(MapCollector(collector, 5))
            // From here through id 23 the second argument is id + 6, for example id 10 gives 16
            // and id 23 gives 29.
            2 -> flow.collect(MapCollector(collector, 8))
            3 -> flow.collect(MapCollector(collector, 9))
            4 -> flow.collect(MapCollector(collector, 10))
            5 -> flow.collect(MapCollector(collector, 11))
            6 -> flow.collect(MapCollector(collector, 12))
            7 -> flow.collect(MapCollector(collector, 13))
            8 -> flow.collect(MapCollector(collector, 14))
            9 -> flow.collect(MapCollector(collector, 15))
            10 -> flow.collect(MapCollector(collector, 16))
            11 -> flow.collect(MapCollector(collector, 17))
            12 -> flow.collect(MapCollector(collector, 18))
            13 -> flow.collect(MapCollector(collector, 19))
            14 -> flow.collect(MapCollector(collector, 20))
            15 -> flow.collect(MapCollector(collector, 21))
            16 -> flow.collect(MapCollector(collector, 22))
            17 -> flow.collect(MapCollector(collector, 23))
            18 -> flow.collect(MapCollector(collector, 24))
            19 -> flow.collect(MapCollector(collector, 25))
            20 -> flow.collect(MapCollector(collector, 26))
            21 -> flow.collect(MapCollector(collector, 27))
            22 -> flow.collect(MapCollector(collector, 28))
            23 -> flow.collect(MapCollector(collector, 29))
            // Ids 24 through 28 pass id − 23, for example id 26 gives 3.
            24 -> flow.collect(RecapMapCollector(collector, 1))
            25 -> flow.collect(RecapMapCollector(collector, 2))
            26 -> flow.collect(RecapMapCollector(collector, 3))
            27 -> flow.collect(RecapMapCollector(collector, 4))
            28 -> flow.collect(RecapMapCollector(collector, 5))
            else -> flow.collect(RecapMapCollector(collector, 6))
        }
    }
}
