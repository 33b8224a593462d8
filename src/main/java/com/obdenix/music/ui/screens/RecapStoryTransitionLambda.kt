/*
 * Puts many one-argument callbacks behind one class whose classId picks the behaviour. The
 * branches cover a direction-aware slide for recap pages, fixed fades for navigation, navigation
 * argument setup, string keys for albums and recap periods, a one-year date shift, and conversion
 * to a snapshot list. p1 must be the type the chosen branch casts to, and ids outside 0..28 return
 * Unit.
 */
package com.obdenix.music.ui.screens

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.unit.IntOffset
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavType
import com.obdenix.innertube.models.AlbumItem
import com.obdenix.music.viewmodels.RecapPeriod
import java.time.LocalDateTime

class RecapStoryTransitionLambda(
    val classId: Byte,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val unit = Unit
        return when (classId.toInt()) {
            0 -> {
            // Going from page 2 to 3 gives dir 1, so the new page enters from a full width right
            // and the old one leaves a full width left. Going from 3 to 2 mirrors this, and equal
            // indices count as forward.
            val scope = p1 as AnimatedContentTransitionScope<Int>
            // Slide direction follows whether the page index moves forward or back
            val dir = if (scope.targetState >= scope.initialState) 1 else -1
            // Both slides last 420 ms, while the old page fades out in 260 ms and the new one
            // fades in over 380 ms, so the outgoing page is gone before its slide ends.
            val tween = tween<IntOffset>(420, easing = FastOutSlowInEasing)
            (
                slideInHorizontally(
                    animationSpec = tween,
                    initialOffsetX = { full -> dir * full },
                ) + fadeIn(tween(380))
            ).togetherWith(
                slideOutHorizontally(
                    animationSpec = tween(420, easing = FastOutSlowInEasing),
                    targetOffsetX = { full -> -dir * full },
                ) + fadeOut(tween(260)),
            )
        }
            1 -> {
            (p1 as NavArgumentBuilder).type = NavType.StringType
            unit
        }
            2 -> {
            (p1 as NavArgumentBuilder).type = NavType.StringType
            unit
        }
            3 -> {
            val builder = p1 as NavArgumentBuilder
            // The default of false lets a route leave this flag out.
            builder.type = NavType.BoolType
            builder.defaultValue = false
            unit
        }
            4 -> {
            (p1 as NavArgumentBuilder).type = NavType.StringType
            unit
        }
            5 -> {
            (p1 as NavArgumentBuilder).type = NavType.StringType
            unit
        }
            6 -> {
            (p1 as NavArgumentBuilder).type = NavType.StringType
            unit
        }
            7 -> {
            val builder = p1 as NavArgumentBuilder
            builder.type = NavType.StringType
            // Marking it nullable lets this argument hold null instead of a String.
            builder.nullable = true
            unit
        }
            8 -> {
            val builder = p1 as NavArgumentBuilder
            builder.type = NavType.StringType
            builder.nullable = true
            unit
        }
            9 -> {
            (p1 as NavArgumentBuilder).type = NavType.StringType
            unit
        }
            10 -> {
            (p1 as NavArgumentBuilder).type = NavType.StringType
            unit
        }
            11 -> {
            (p1 as NavArgumentBuilder).type = NavType.StringType
            unit
        }
            12 -> {
            (p1 as NavArgumentBuilder).type = NavType.StringType
            unit
        }
            13 -> {
            (p1 as NavArgumentBuilder).type = NavType.StringType
            unit
        }
            14 -> {
            (p1 as NavArgumentBuilder).type = NavType.StringType
            unit
        }
            15 -> {
            val builder = p1 as NavArgumentBuilder
            builder.type = NavType.StringType
            builder.nullable = true
            unit
        }
            16 -> {
            (p1 as NavArgumentBuilder).type = NavType.StringType
            unit
        }
            17 -> {
            val builder = p1 as NavArgumentBuilder
            builder.type = NavType.StringType
            builder.nullable = true
            unit
        }
            18 -> {
            (p1 as NavArgumentBuilder).type = NavType.StringType
            unit
        }
            19 -> {
            val builder = p1 as NavArgumentBuilder
            builder.type = NavType.BoolType
            builder.defaultValue = false
            unit
        }
            20 -> {
            // Enter transition: a 250 ms fade-in that does not depend on p1.
            fadeIn(
                animationSpec = tween(250),
            )
        }
            21 -> {
            val scope = p1 as AnimatedContentTransitionScope<NavBackStackEntry>
            // Whatever the target route, the result is a 200 ms fade-out.
            val route = scope.targetState.destination.route
            if (route != null && route.startsWith("search/")) {
                fadeOut(tween(200))
            } else {
                fadeOut(tween(200))
            }
        }
            22 -> {
            val scope = p1 as AnimatedContentTransitionScope<NavBackStackEntry>
            // As in branch 21, any initial route gives the same 250 ms fade-in.
            val route = scope.initialState.destination.route
            if (route != null && route.startsWith("search/")) {
                fadeIn(tween(250))
            } else {
                fadeIn(tween(250))
            }
        }
            23 -> {
            fadeOut(
                animationSpec = tween(200),
            )
        }
            24 -> {
            // An album id abc yields newrelease_abc, so keys stay distinct only as long as album
            // ids do.
            val album = p1 as AlbumItem
            "newrelease_${album.id}"
        }
            // Ignores p1 and returns the same string for every item.
            25 -> {
            "grid_item"
        }
            26 -> {
            // Two periods produce the same string only when both kind and year match.
            val p = p1 as RecapPeriod
            "${p.kind}_${p.year}"
        }
            27 -> {
            val date = p1 as LocalDateTime
            // java.time clamps an invalid day, so a leap-day input lands on the last day of the
            // earlier February.
            date.minusYears(1L)
        }
            28 -> {
            val items = p1 as List<*>
            // Copies the items into a new snapshot list whose later changes Compose observes, and
            // the input list stays unchanged.
            items.toMutableStateList()
        }
            else -> {
            unit
        }
        }
    }
}
