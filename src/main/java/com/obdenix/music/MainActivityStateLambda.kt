/*
 * Wraps one nullable State as a no-argument reader whose conversion is fixed by classId. Most
 * branches cast the value to a Float, Int, Long, Boolean, Offset or database entity and return it.
 * Branches 6 to 10 accept a null state and fall back to a default: 1f for branch 7 and 0f for the
 * others. Every other branch throws NullPointerException on a null state, and any classId above 21
 * reads a Float.
 */
package com.obdenix.music

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.navigation.NavBackStackEntry
import com.obdenix.music.db.entities.LyricsEntity
import com.obdenix.music.db.entities.Song

// Several small lambdas over one State, picked by classId.
class MainActivityStateLambda(val state: State<Any?>?, val classId: Byte) : () -> Any? {

    override fun invoke(): Any? {
        when (classId.toInt()) {
            0 -> {
                // A null route counts as not being on a search screen.
                val routeValue = state!!.value as String?
                return routeValue != null && routeValue.startsWith("search/")
            }
            1 -> return state!!.value as Offset
            2 -> return state!!.value as Offset
            3 -> return (state!!.value as Number).toFloat()
            4 -> return (state!!.value as Number).toFloat()
            5 -> return (state!!.value as Number).toFloat()
            // A null state or a value of 0 gives false, and any value above 0 gives true.
            6 -> return (if (state != null) (state.value as Number).toFloat() else 0f) > 0f
            7 -> return if (state != null) (state.value as Number).toFloat() else 1f
            8 -> return if (state != null) (state.value as Number).toFloat() else 0f
            9 -> return if (state != null) (state.value as Number).toFloat() else 0f
            10 -> return (if (state != null) (state.value as Number).toFloat() else 0f) > 0f
            11 -> {
                val backStack = state!!.value as List<*>
                // Keeps only the back stack entries whose navigator is named composable, dropping
                // entries such as dialogs.
                return backStack.filter { (it as NavBackStackEntry).destination.navigatorName == "composable" }
            }
            12 -> {
                // Scales the value by 1.5 and caps the result at 1.08. For example, 0.5 gives
                // 0.75, and 0.8 gives 1.2, which is capped to 1.08.
                val scale = (state!!.value as Number).toFloat() * 1.5f
                return if (scale > 1.08f) 1.08f else scale
            }
            13 -> return (state!!.value as Number).toInt()
            14 -> return state!!.value as Boolean
            15 -> return (state!!.value as Number).toLong()
            16 -> return state!!.value as LyricsEntity?
            17 -> return (state!!.value as Song?)?.song
            18 -> return (state!!.value as Song?)?.song
            19 -> return state!!.value as Boolean
            20 -> return state!!.value as Boolean
            21 -> return (state!!.value as Number).toFloat()
            else -> return (state!!.value as Number).toFloat()
        }
    }
}
