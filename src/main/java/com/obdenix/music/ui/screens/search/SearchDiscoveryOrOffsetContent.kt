/*
 * Serves two unrelated pieces of Compose content chosen by classId. Branch 0 draws SearchDiscovery
 * as a lazy list item; the other branch builds a Modifier that follows an animated Offset derived
 * from callback. The two public constructors differ only in argument order, and that order sets
 * the classId. All state lives in the composer's slot table, so the remembered values must be read
 * in the same order on every pass.
 */
package com.obdenix.music.ui.screens.search

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.text.selection.OffsetDisplacementThreshold
import androidx.compose.foundation.text.selection.UnspecifiedSafeOffsetVectorConverter
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset

import coil3.`RealImageLoader$execute$2`

import com.obdenix.music.AnimationStateReader

/**
 * classId 0: the search discovery list item.
 * Other classIds: a modifier that follows an animated offset read from [callback].
 */
class SearchDiscoveryOrOffsetContent private constructor(val callback: () -> Any?, val transform: (Any?) -> Any?, val classId: Byte) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Taking callback first selects classId 1, the offset branch, while the overload below takes
     * transform first and selects 0. Swapping the argument order therefore switches the behavior
     * entirely.
     */
    constructor(callback: () -> Any?, transform: (Any?) -> Any?) : this(callback, transform, 1)

    constructor(transform: (Any?) -> Any?, callback: () -> Any?) : this(callback, transform, 0)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val empty: Any = Composer.Empty
        when (this.classId.toInt()) {
            0 -> {
                p1 as LazyItemScopeImpl
                val composer = p2 as GapComposer
                val flags = p3 as Int
                if (composer.shouldExecute(flags and 1, flags and 17 != 16)) {
                    // The query handler captures both inputs, so it is rebuilt whenever either one
                    // changes, and also on the first pass.
                    val isDirty = composer.changed(this.transform) or composer.changed(this.callback)
                    var remembered = composer.rememberedValue()
                    if (isDirty || remembered === empty) {
                        val newValue = InvokeThenCallback(this.transform, this.callback, 0)
                        composer.updateRememberedValue(newValue)
                        remembered = newValue
                    }
                    // SearchDiscovery receives the wrapper, which passes the chosen text to
                    // transform and then calls callback. It also receives callback on its own as
                    // its second handler.
                    SearchDiscovery(remembered as Function1<String, Unit>, this.callback as Function0<Unit>, null, null, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                p1 as Modifier?
                val composer = p2 as GapComposer
                p3 as Int
                // This branch has no skip check, so it runs in full on every call. The group
                // closed by end(false) below holds its four remembered slots.
                composer.startReplaceGroup(759876635)
                val rememberedState = composer.rememberedValue()
                val stateValue = if (rememberedState === empty) {
                    // Because it is remembered without keys, the derived state is created on the
                    // first pass and kept for as long as this group lives. It recomputes whenever
                    // state read inside callback changes.
                    val newState = derivedStateOf(this.callback)
                    composer.updateRememberedValue(newState)
                    newState
                } else {
                    rememberedState
                }
                val currentOffset = stateValue as State<Offset?>
                val rememberedAnimatable = composer.rememberedValue()
                val animatableValue = if (rememberedAnimatable === empty) {
                    // The animatable is seeded once from the derived value at first composition.
                    // This line never runs again, so later offsets never reset it here.
                    val newAnimatable = Animatable(currentOffset.value as Offset, UnspecifiedSafeOffsetVectorConverter, OffsetDisplacementThreshold)
                    composer.updateRememberedValue(newAnimatable)
                    newAnimatable
                } else {
                    rememberedAnimatable
                }
                val offsetAnimatable = animatableValue as Animatable<Offset, *>
                val animatableChanged = composer.changedInstance(offsetAnimatable)
                val rememberedEffect = composer.rememberedValue()
                val effect = if (animatableChanged || rememberedEffect === empty) {
                    val newEffect = `RealImageLoader$execute$2`(currentOffset, offsetAnimatable, null, 17.toByte())
                    composer.updateRememberedValue(newEffect)
                    newEffect
                } else {
                    rememberedEffect
                }
                // Keyed on Unit, the effect starts once when the group enters composition and is
                // not restarted by recomposition. It is cancelled when the group leaves
                // composition.
                Stack.LaunchedEffect(composer, Unit, effect as Function2<Any?, Any?, Any?>)
                val internalState = offsetAnimatable.internalState
                val stateChanged = composer.changed(internalState)
                var rememberedReader = composer.rememberedValue()
                // The reader is rebuilt only if the animatable's internal state object changes,
                // which keeps the lambda handed to transform stable across passes.
                if (stateChanged || rememberedReader === empty) {
                    val newReader = AnimationStateReader(internalState, 1.toByte())
                    composer.updateRememberedValue(newReader)
                    rememberedReader = newReader
                }
                // transform turns the reader lambda into the Modifier that this branch returns.
                // Branch 0 returns Unit instead, so callers of this branch must use the returned
                // value.
                val offsetModifier = this.transform(rememberedReader as Function0<*>) as Modifier
                composer.end(false)
                return offsetModifier
            }
        }
    }
}
