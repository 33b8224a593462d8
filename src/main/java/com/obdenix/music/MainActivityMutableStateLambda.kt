/*
 * Wraps one nullable MutableState as a no-argument function whose branch is chosen once by
 * classId. Reading branches cast state.value to the type they expect and return it, or return a
 * value built from it. Writing branches store a fixed value (false, true, null, Unit or a menu
 * anchor type), toggle a flag, or change the ratio of a LyricsCardStyle, and return Unit. A
 * classId that does not match the stored value's real type fails with ClassCastException when
 * invoked. The file-level suppressions cover the unchecked generic casts and the lazy layout
 * classes that are not normally visible outside their library.
 */
@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.obdenix.music

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.navigation.NavBackStackEntry
import com.obdenix.music.utils.LyricsCardRatio
import com.obdenix.music.utils.LyricsCardStyle

// Several small lambdas over one MutableState, picked by classId.
class MainActivityMutableStateLambda(val state: MutableState<Any?>?, val classId: Byte) : () -> Any? {

    /**
     * Any classId above 28 runs the last branch. Every branch except 4 throws
     * NullPointerException when state is null.
     */
    override fun invoke(): Any? {
        when (classId.toInt()) {
            // Gives the route of the stored back stack entry's destination, or null when no entry
            // is stored.
            0 -> return (state!!.value as NavBackStackEntry?)?.destination?.route
            // Builds a new interval content from the stored builder lambda on every call.
            1 -> return LazyListIntervalContent(state!!.value as LazyListScope.() -> Unit)
            2 -> return LazyGridIntervalContent(state!!.value as LazyGridScope.() -> Unit)
            // The stored value is itself a function; it is called on each invocation and its
            // result is cast to an item provider.
            3 -> return (state!!.value as () -> Any?)() as LazyLayoutItemProvider
            4 -> return state?.value as List<*>?
            5 -> return state!!.value as Boolean
            // checkNotNull throws IllegalStateException when no coordinates are stored yet,
            // whereas branch 11 returns null in that case.
            6 -> return checkNotNull(state!!.value as LayoutCoordinates?)
            7 -> return checkNotNull(state!!.value as LayoutCoordinates?)
            8 -> return checkNotNull(state!!.value as LayoutCoordinates?)
            9 -> {
                state!!.value = Unit
                return Unit
            }
            10 -> {
                state!!.value = ExposedDropdownMenuAnchorType.PrimaryNotEditable
                return Unit
            }
            11 -> return state!!.value as LayoutCoordinates?
            12 -> {
                state!!.value = false
                return Unit
            }
            13 -> {
                state!!.value = null
                return Unit
            }
            14 -> {
                state!!.value = null
                return Unit
            }
            15 -> {
                state!!.value = null
                return Unit
            }
            16 -> {
                state!!.value = false
                return Unit
            }
            17 -> {
                state!!.value = false
                return Unit
            }
            18 -> {
                state!!.value = false
                return Unit
            }
            19 -> {
                state!!.value = false
                return Unit
            }
            // The Number cast accepts any numeric type, so a stored 3.7f gives 3 because toInt
            // truncates.
            20 -> return (state!!.value as Number).toInt()
            21 -> {
                // Flips the stored flag, so true becomes false and false becomes true; a value
                // that is not a Boolean throws ClassCastException.
                state!!.value = !(state.value as Boolean)
                return Unit
            }
            22 -> {
                state!!.value = true
                return Unit
            }
            23 -> {
                state!!.value = false
                return Unit
            }
            24 -> {
                state!!.value = false
                return Unit
            }
            25 -> {
                state!!.value = false
                return Unit
            }
            26 -> {
                state!!.value = false
                return Unit
            }
            27 -> return state!!.value as Boolean
            28 -> {
                // copy keeps every other field of the style and changes only the ratio; if the
                // ratio is already SQUARE, the new style equals the old one.
                state!!.value = (state.value as LyricsCardStyle).copy(ratio = LyricsCardRatio.SQUARE)
                return Unit
            }
            else -> {
                state!!.value = (state.value as LyricsCardStyle).copy(ratio = LyricsCardRatio.STORY)
                return Unit
            }
        }
    }
}
