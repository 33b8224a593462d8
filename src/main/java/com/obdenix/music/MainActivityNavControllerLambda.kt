/*
 * Wraps one NavHostController as a one-argument function whose meaning is fixed by classId.
 * Branches 0 and 1 configure a NavOptionsBuilder that is passed in, and the rest navigate to a
 * route built from the argument. The argument must have the type its branch casts to, or
 * ClassCastException is thrown.
 */
package com.obdenix.music

import android.net.Uri
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import com.obdenix.shazamkit.models.RecognitionResult

// Navigation lambdas over one NavHostController, picked by classId.
class MainActivityNavControllerLambda(val navController: NavHostController, val classId: Byte) : (Any?) -> Any? {

    override fun invoke(obj: Any?): Any? {
        when (classId.toInt()) {
            0 -> {
                val builder = obj as NavOptionsBuilder
                // Pops back to the graph's start destination and saves the state of the popped
                // entries. Together with launchSingleTop and restoreState, this switches between
                // top-level destinations without stacking duplicates and brings back their saved
                // state.
                builder.popUpTo(navController.graph.startDestinationId) { saveState = true }
                builder.launchSingleTop = true
                builder.restoreState = true
                return Unit
            }
            1 -> {
                val builder = obj as NavOptionsBuilder
                builder.popUpTo(navController.graph.startDestinationId) { saveState = true }
                builder.launchSingleTop = true
                builder.restoreState = true
                return Unit
            }
            2 -> {
                navController.navigate(obj as String)
                return Unit
            }
            3 -> {
                val result = obj as RecognitionResult
                // Title and artist are joined by a space after the fixed prefix, and the whole
                // string is percent-encoded so that spaces and slashes cannot split the search
                // route.
                val encode = Uri.encode("__obdenix_search_query__" + (result.title + " " + result.artist))
                navController.navigate("search/" + encode)
                return Unit
            }
            else -> {
                // The playlist id is appended as-is, without encoding.
                navController.navigate("local_playlist/" + (obj as String))
                return Unit
            }
        }
    }
}
