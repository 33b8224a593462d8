/*
 * Wraps an upstream flow and decides how to collect it from classId. Case 0 collects through a
 * collector that is given a shared counter, the downstream collector and a fresh owner token, and
 * it treats an AbortFlowException carrying that token as a normal end. Every other case wraps the
 * downstream collector in the shared wrapper with a selector number.
 */
package kotlinx.coroutines.flow

import com.obdenix.music.viewmodels.`RecapViewModel$special$$inlined$map$2$2`
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.internal.AbortFlowException

// One class shared by several flows; classId picks which one this instance is.
class `FlowKt__LimitKt$take$$inlined$unsafeFlow$1`(
    @JvmField val upstream: Flow<Any?>,
    @JvmField val classId: Byte
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Because toInt keeps the sign, negative ids and ids above 12 fall to else and use
        // selector 18.
        when (classId.toInt()) {
            0 -> {
                // A new token for each collect call lets the catch below tell this collection's
                // abort apart by identity.
                val owner = Any()
                // The counter starts at 0 and is shared with the collector.
                val consumed = Ref.IntRef()
                try {
                    upstream.collect(`FlowKt__LimitKt$take$2$1`(consumed, collector, owner, 0))
                } catch (e: AbortFlowException) {
                    if (e.owner !== owner) throw e // Rethrow aborts that belong to another flow
                }
            }
            // The remaining flows map each value through the shared collector wrapper
            1 -> upstream.collect(`RecapViewModel$special$$inlined$map$2$2`(collector, 7))
            2 -> upstream.collect(`RecapViewModel$special$$inlined$map$2$2`(collector, 8))
            3 -> upstream.collect(`RecapViewModel$special$$inlined$map$2$2`(collector, 9))
            4 -> upstream.collect(`RecapViewModel$special$$inlined$map$2$2`(collector, 10))
            5 -> upstream.collect(`RecapViewModel$special$$inlined$map$2$2`(collector, 11))
            6 -> upstream.collect(`RecapViewModel$special$$inlined$map$2$2`(collector, 12))
            // Out of sequence: id 7 maps to selector 0, while ids 1 to 6 map to 7 to 12.
            7 -> upstream.collect(`RecapViewModel$special$$inlined$map$2$2`(collector, 0))
            8 -> upstream.collect(`RecapViewModel$special$$inlined$map$2$2`(collector, 13))
            9 -> upstream.collect(`RecapViewModel$special$$inlined$map$2$2`(collector, 14))
            10 -> upstream.collect(`RecapViewModel$special$$inlined$map$2$2`(collector, 15))
            11 -> upstream.collect(`RecapViewModel$special$$inlined$map$2$2`(collector, 16))
            12 -> upstream.collect(`RecapViewModel$special$$inlined$map$2$2`(collector, 17))
            else -> upstream.collect(`RecapViewModel$special$$inlined$map$2$2`(collector, 18))
        }
    }
}
