/*
 * Implements one Function1 whose body is chosen by classId, and each case casts captured and the
 * argument o to the types it needs and uses flag as its only boolean input. The cases cover slider
 * semantics, back-handler enabling with a stop-or-dispose result, graphics-layer and rim-drawing
 * effects, state writes, and copying alarm entries or a song. If classId and captured do not
 * match, the first cast throws a ClassCastException. Cases that register side effects return a
 * cleanup object. The others return Unit or a new value.
 */
package androidx.compose.material3

import android.view.View
import androidx.activity.compose.`BackHandlerKt$BackHandler$lambda$3$0$$inlined$onStopOrDispose$1`
import androidx.activity.compose.ComposeBackHandler
import androidx.activity.compose.ComposePredictiveBackHandler
import androidx.activity.compose.internal.`BackHandlerCompat$navigationEventHandler$1`
import androidx.appcompat.view.menu.BaseMenuWrapper
import androidx.collection.internal.Lock
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.LinearGradient
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.node.LayoutNodeDrawScope
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertiesKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.window.`AndroidPopup_androidKt$Popup$lambda$3$0$$inlined$onDispose$1`
import androidx.core.os.BundleCompat
import androidx.fragment.app.`FragmentManager$1`
import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import coil3.size.SizeKt
import com.obdenix.music.db.entities.SongEntity
import com.obdenix.music.playback.alarm.MusicAlarmEntry
import com.obdenix.music.ui.component.GlassLight
import com.obdenix.music.ui.component.ItemsKt
import java.time.LocalDateTime
import kotlin.math.roundToInt
import kotlin.uuid.UuidKt

/**
 * captured is the one value each case closes over. flag and classId are fixed at construction, so
 * an instance always runs the same case with the same boolean.
 */
class `SliderKt$$ExternalSyntheticLambda8`(val captured: Any?, val flag: Boolean, val classId: Byte) : Function1<Any?, Any?> {

    /**
     * Builds the same object as the primary constructor but takes flag first. The two constructors
     * differ only in argument order.
     */
    constructor(flag: Boolean, captured: Any?, classId: Byte) : this(captured, flag, classId)

    override fun invoke(o: Any?): Any? {
        // Unit is the value written for Disabled and also the return value of the cases that
        // produce nothing.
        val unit = Unit
        // classId selects which of the merged lambda bodies runs
        when (classId.toInt()) {
            0 -> {
                val state = captured as SliderState
                val receiver = o as SemanticsPropertyReceiver
                // Disabled is set only when flag is false. When flag is true the property is left
                // unset, so it is not cleared either.
                if (!flag) {
                    receiver.set(SemanticsProperties.Disabled, unit)
                }
                // Rounds to two decimals before building the text, so a value of 0.123456 becomes
                // 12.3456, then 12, then 0.12, giving "0.12". The raw value is used, not the
                // coerced fraction.
                val s = ((state.`valueState$delegate`.floatValue * 100.0f).roundToInt() / 100.0f).toString()
                receiver.set(SemanticsProperties.StateDescription, s)
                SemanticsPropertiesKt.`setProgress$default`(receiver, `SliderKt$$ExternalSyntheticLambda0`(state, 0.toByte()))
                return unit
            }
            1 -> {
                // The handler's context and menu items are cast to concrete types and both receive
                // flag. The stop-or-dispose object is then built from the same scope and wrapper
                // with byte 0.
                val wrapper: BaseMenuWrapper = captured as ComposeBackHandler
                val scope = o as LifecycleStartStopEffectScope
                (wrapper.mContext as `FragmentManager$1`).isEnabled = flag
                (wrapper.mMenuItems as `BackHandlerCompat$navigationEventHandler$1`).setBackEnabled(flag)
                return `BackHandlerKt$BackHandler$lambda$3$0$$inlined$onStopOrDispose$1`(scope, wrapper, 0.toByte())
            }
            2 -> {
                val handler = captured as ComposePredictiveBackHandler
                val scope = o as LifecycleStartStopEffectScope
                // The predictive handler takes flag directly. Its stop-or-dispose object differs
                // from case 1 only in the byte 1.
                handler.setBackEnabled(flag)
                return `BackHandlerKt$BackHandler$lambda$3$0$$inlined$onStopOrDispose$1`(scope, handler, 1.toByte())
            }
            3 -> {
                val animatable = captured as Animatable<*, *>
                val scope = o as GraphicsLayerScope
                // The animatable value is passed through coerceIn with bounds 0 and 1. Any value
                // at or below 0 takes the reset branch.
                val progress = UuidKt.coerceIn((animatable.value as Number).toFloat(), 0.0f, 1.0f)
                if (progress > 0.0f) {
                    // flag puts the transform origin at the right edge (x = 1) or the left edge (x
                    // = 0), centred vertically.
                    scope.setTransformOrigin___ExYCQ(ColorKt.TransformOrigin(if (flag) 1.0f else 0.0f, 0.5f))
                    // Size is packed as width in the high and height in the low 32 bits
                    val height = Float.fromBits((scope.getSize_NH_jbRc() and 0xffffffffL).toInt())
                    val width = Float.fromBits((scope.getSize_NH_jbRc() shr 32).toInt())
                    // Width is floored at 1 to avoid dividing by zero. For a 200 by 50 layer the
                    // ratio is 0.25, and a ratio above 1 is capped at 1 below.
                    val ratio = height / (if (width < 1.0f) 1.0f else width)
                    scope.scaleX = BundleCompat.lerp(1.0f, if (ratio > 1.0f) 1.0f else ratio, progress)
                    // Alpha stays 1 until progress passes 0.55 and reaches 0 at 0.75. For example,
                    // a progress of 0.65 gives (0.75 - 0.65) / 0.2 = 0.5.
                    scope.alpha = UuidKt.coerceIn((0.75f - progress) / 0.2f, 0.0f, 1.0f)
                } else {
                    // At zero progress both values go back to 1, so an earlier frame's scale and
                    // fade do not persist.
                    scope.scaleX = 1.0f
                    scope.alpha = 1.0f
                }
                return unit
            }
            4 -> {
                val shape = captured as Shape
                val scope = o as LayoutNodeDrawScope
                // Content is drawn first so that the three rim rings below paint over it.
                scope.drawContent()
                // The tilt values are read on every draw, so the highlight follows changes in
                // GlassLight.
                val tiltX = (GlassLight.`tiltX$delegate`.value as Number).toFloat()
                val tiltY = (GlassLight.`tiltY$delegate`.value as Number).toFloat()
                val canvasDrawScope: DrawScope = scope.canvasDrawScope
                val width = Float.fromBits((canvasDrawScope.getSize_NH_jbRc() shr 32).toInt())
                val height = Float.fromBits((canvasDrawScope.getSize_NH_jbRc() and 0xffffffffL).toInt())
                val maxDimension = Math.max(width, height)
                val highlightX = `ButtonKt$$ExternalSyntheticOutline0`.m(tiltX, 0.55f, 0.12f, width)
                val highlightY = `ButtonKt$$ExternalSyntheticOutline0`.m(tiltY, 0.55f, 0.05f, height)
                // When flag is true, all ring alphas are lower: a centre of 0.34 against 0.98, an
                // edge of 0.06 against 0.28, and an opposite value of 0.4 against 0.65.
                val centerAlpha = if (flag) 0.34f else 0.98f
                val edgeAlpha = if (flag) 0.06f else 0.28f
                // The stroke is twice toPx(1) wide and is shared by all three rings.
                val stroke = Stroke(scope.toPx_0680j_4(1.0f) * 2.0f, 0.0f, 0, 0, 30)
                val outline: ColorKt = shape.createOutline_Pq9zytI(canvasDrawScope.getSize_NH_jbRc(),
                        scope.layoutDirection, scope)
                val l = Color.`copy_wmQWz5c$default`(-4294967296L, edgeAlpha, 0.0f, 0.0f, 0.0f, 14)
                val l1 = Color.`copy_wmQWz5c$default`(-4294967296L, edgeAlpha * 0.6f, 0.0f, 0.0f, 0.0f, 14)
                val colors = arrayOf(Color(l), Color(l1))
                val list = SizeKt.listOf(*colors)
                // The gradient end packs width and height in the same high/low layout as the size,
                // so the edge ring runs from the top-left corner to the bottom-right corner.
                val end = (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)
                ItemsKt.`glassRimBorder_6a0pyJM$lambda$0$0$ring`(outline, scope, stroke,
                        LinearGradient(0L, end, list, null))
                // The centre ring is a radial gradient at the highlight point with radius 0.75
                // times the larger side. It fades from centerAlpha to 35 percent of it, then to
                // Color(0L).
                val l3 = Color.`copy_wmQWz5c$default`(-4294967296L, centerAlpha, 0.0f, 0.0f, 0.0f, 14)
                val l4 = Color.`copy_wmQWz5c$default`(-4294967296L, centerAlpha * 0.35f, 0.0f, 0.0f, 0.0f, 14)
                val colors1 = arrayOf(Color(l3), Color(l4), Color(0L))
                ItemsKt.`glassRimBorder_6a0pyJM$lambda$0$0$ring`(outline, scope, stroke,
                        Lock.`radialGradient_P_Vx_Ks$default_2`(SizeKt.listOf(*colors1),
                        (highlightX.toRawBits().toLong() shl 32) or (highlightY.toRawBits().toLong() and 0xffffffffL),
                        maxDimension * 0.75f))
                // The opposite ring is centred at the mirrored point (width - highlightX, height -
                // highlightY) with half the larger side as its radius.
                val oppositeAlpha = if (flag) 0.4f else 0.65f
                val l5 = Color.`copy_wmQWz5c$default`(-4294967296L, oppositeAlpha, 0.0f, 0.0f, 0.0f, 14)
                val l6 = Color.`copy_wmQWz5c$default`(-4294967296L, 0.12f, 0.0f, 0.0f, 0.0f, 14)
                val colors2 = arrayOf(Color(l5), Color(l6), Color(0L))
                ItemsKt.`glassRimBorder_6a0pyJM$lambda$0$0$ring`(outline, scope, stroke,
                        Lock.`radialGradient_P_Vx_Ks$default_2`(SizeKt.listOf(*colors2),
                        ((width - highlightX).toRawBits().toLong() shl 32)
                        or ((height - highlightY).toRawBits().toLong() and 0xffffffffL), maxDimension * 0.5f))
                return unit
            }
            5 -> {
                @Suppress("UNCHECKED_CAST")
                val state = captured as MutableState<Any?>
                // Writes happen only when flag is true. toLong truncates toward zero, so 3.9f is
                // stored as 3.
                val floatValue = o as Float
                if (flag) {
                    state.value = floatValue.toLong()
                }
                return unit
            }
            6 -> {
                val state = captured as State<*>
                val scope = o as GraphicsLayerScope
                // When flag is false, neither scale is touched, so earlier values on the layer
                // remain.
                if (flag) {
                    scope.scaleX = (state.value as Number).toFloat()
                    scope.scaleY = (state.value as Number).toFloat()
                }
                return unit
            }
            7 -> {
                val entry = captured as MusicAlarmEntry
                @Suppress("UNCHECKED_CAST")
                val entries = o as List<MusicAlarmEntry>
                // Returns a new list in which every entry whose id matches is copied with flag. If
                // ids repeat, all matches change. Other entries are reused as they are, and an
                // empty input gives an empty list.
                return entries.map { entry1 ->
                    if (entry1.id == entry.id) {
                        MusicAlarmEntry.`copy$default`(entry1, flag, 0, 0, null, false, 0L, 125)
                    } else {
                        entry1
                    }
                }
            }
            8 -> {
                val view = captured as View
                o as DisposableEffectScope
                // Keep-screen-on follows flag. The returned dispose object is built from the same
                // view with byte 17.
                view.setKeepScreenOn(flag)
                return `AndroidPopup_androidKt$Popup$lambda$3$0$$inlined$onDispose$1`(17.toByte(), view)
            }
            else -> {
                // Any classId outside 0 to 8 lands here. The song is copied with the captured time
                // and flag, and the other arguments come from copy$default.
                val time = captured as LocalDateTime
                return SongEntity.`copy$default`(o as SongEntity, null, 0, null, null, null, null, null, true, time,
                        null, null, null, null, 0, false, false, flag, null, 130020351)
            }
        }
    }
}
