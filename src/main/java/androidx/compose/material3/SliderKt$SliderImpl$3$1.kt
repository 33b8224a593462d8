/*
 * Measures and places a slider in two modes chosen by classId. Mode 0 finds the thumb and track
 * children by layout id and measures the track in the space left after the thumb. It then
 * positions the thumb along the track by the state's coerced fraction. The total size is written
 * into SliderState before layout returns, and the offsets go to a placement function object. Mode
 * 1, built from a Function0, fills the maximum constraints and passes the children and this policy
 * to a placement function object.
 */
package androidx.compose.material3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.`ZIndexNode$$ExternalSyntheticLambda0`
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.RulerKt
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.ConstraintsKt
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

class `SliderKt$SliderImpl$3$1` : MeasurePolicy {
    val classId: Byte
    /**
     * state holds a SliderState for mode 0 or a Function0 for mode 1. Only mode 0 casts it.
     */
    val state: Any

    constructor(state: SliderState, mutableState: MutableState<*>) {
        classId = 0
        this.state = state
    }

    constructor(function: Function0<*>) {
        classId = 1
        state = function
    }

    /**
     * Both modes report an empty alignment-line map. In mode 0, the incoming constraints l are
     * used as they are for the thumb and, offset, for the track.
     */
    override fun measure_3p2s80s(scope: MeasureScope, list: List<*>, l: Long): MeasureResult {
        val map = emptyMap<AlignmentLine, Int>()
        when (classId.toInt()) {
            0 -> {
                val sliderState = state as SliderState
                val size = list.size
                var cornerSize = 0
                for (i1 in 0 until size) {
                    val measurable = list[i1] as Measurable
                    // The first child with the THUMB id is used. Any later thumbs are ignored.
                    if (RulerKt.getLayoutId(measurable) == SliderComponents.THUMB) {
                        val thumbPlaceable: Placeable = measurable.measure_BRTryo0(l)
                        val size1 = list.size
                        for (i2 in 0 until size1) {
                            val trackMeasurable = list[i2] as Measurable
                            if (RulerKt.getLayoutId(trackMeasurable) == SliderComponents.TRACK) {
                                // The track is measured with the thumb's height (vertical) or
                                // width (horizontal) taken off l, so thumb and track together fit
                                // the incoming bound.
                                val vertical = sliderState.isVertical()
                                val steps = sliderState.steps
                                val tickFractions = sliderState.tickFractions
                                // The track is measured with the thumb's extent taken off the main axis
                                val trackPlaceable: Placeable = if (vertical)
                                    trackMeasurable.measure_BRTryo0(Constraints.`copy_Zbe2FdA$default`(0, 0, 0, 0,
                                            14, ConstraintsKt.`offset_NN6Ew_U$default`(0, -thumbPlaceable.height, 1, l)))
                                else
                                    trackMeasurable.measure_BRTryo0(Constraints.`copy_Zbe2FdA$default`(0, 0, 0, 0,
                                            11, ConstraintsKt.`offset_NN6Ew_U$default`(-thumbPlaceable.width, 0, 2, l)))
                                // thumbY is held in an IntRef because the placement object
                                // receives it as a reference and each branch assigns it.
                                val thumbY = Ref.IntRef()
                                val coercedValueAsFraction = sliderState.getCoercedValueAsFraction()
                                // If tickFractions is empty, both firstOrNull calls give null, so
                                // atEndTick is false.
                                val atEndTick = coercedValueAsFraction == tickFractions.firstOrNull()
                                        || coercedValueAsFraction == tickFractions.lastOrNull()
                                val alignment = trackPlaceable.get(SliderKt.CornerSizeAlignmentLine)
                                // Int.MIN_VALUE means the track has no corner-size line.
                                // cornerSize then stays 0 and the stepped formula matches the
                                // plain one.
                                if (alignment != Int.MIN_VALUE) {
                                    cornerSize = alignment
                                }
                                val thumbWidth = thumbPlaceable.width
                                val thumbHeight = thumbPlaceable.height
                                val vertical1 = sliderState.isVertical()
                                val trackWidth = trackPlaceable.width
                                val trackHeight = trackPlaceable.height
                                val totalWidth: Int
                                val totalHeight: Int
                                val trackX: Int
                                val thumbX: Int
                                val trackY: Int
                                if (vertical1) {
                                    totalWidth = Math.max(trackWidth, thumbWidth)
                                    totalHeight = thumbHeight + trackHeight
                                    trackX = (totalWidth - trackPlaceable.width) / 2
                                    // The track starts half a thumb down, so at fraction 0 the
                                    // thumb's centre sits on the track's top end.
                                    trackY = thumbHeight / 2
                                    thumbX = (totalWidth - thumbPlaceable.width) / 2
                                    // With steps, the position leaves out the track's corners unless it sits on an end tick
                                    val thumbOffset = if (steps > 0 && !atEndTick)
                                        ((trackHeight - cornerSize * 2) * coercedValueAsFraction).roundToInt() + cornerSize
                                    else
                                        (trackHeight * coercedValueAsFraction).roundToInt()
                                    thumbY.element = trackY - thumbPlaceable.height / 2 + thumbOffset
                                } else {
                                    // The width is thumb plus track, and the track starts half a
                                    // thumb in, so the thumb can reach both track ends without
                                    // clipping.
                                    totalWidth = thumbWidth + trackWidth
                                    totalHeight = Math.max(trackHeight, thumbHeight)
                                    trackX = thumbWidth / 2
                                    trackY = (totalHeight - trackPlaceable.height) / 2
                                    // Take a 20 px thumb and a 200 px track. At fraction 0.25 with
                                    // no steps, the thumb is at 50 + 10 - 10 = 50. With steps,
                                    // cornerSize 8 and no end tick, it is at 184 * 0.25 + 8 = 54.
                                    thumbX = (if (steps > 0 && !atEndTick)
                                        ((trackPlaceable.width - cornerSize * 2) * coercedValueAsFraction).roundToInt()
                                                + cornerSize
                                    else
                                        (trackPlaceable.width * coercedValueAsFraction).roundToInt()) + trackX -
                                            thumbPlaceable.width / 2
                                    thumbY.element = (totalHeight - thumbPlaceable.height) / 2
                                }
                                // The total size is published to the state on every measure pass,
                                // before placement runs.
                                sliderState.`totalWidth$delegate`.setIntValue(totalWidth)
                                sliderState.`totalHeight$delegate`.setIntValue(totalHeight)
                                return scope.layout(totalWidth, totalHeight, map,
                                        `SliderKt$SliderImpl$3$1$$ExternalSyntheticLambda0`(trackPlaceable, trackX, trackY,
                                        thumbPlaceable, thumbX, thumbY))
                            }
                        }
                        // Thrown when a thumb exists but no child has the TRACK id.
                        throw `ButtonKt$$ExternalSyntheticOutline0`.`m$1`("Collection contains no element matching the predicate.")
                    }
                }
                // Thrown when no child has the THUMB id. The track is never looked for in that
                // case.
                throw `ButtonKt$$ExternalSyntheticOutline0`.`m$1`("Collection contains no element matching the predicate.")
            }
            else -> return scope.layout(Constraints.getMaxWidth_impl(l), Constraints.getMaxHeight_impl(l), map,
                    `ZIndexNode$$ExternalSyntheticLambda0`(list, this, 3.toByte()))
        }
    }
}
