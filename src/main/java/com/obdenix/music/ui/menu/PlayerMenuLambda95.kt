/*
 * Navigates to one route and calls a callback when invoked; which constructor was used fixes both
 * the route and the order of the two steps.
 */
package com.obdenix.music.ui.menu

import androidx.navigation.NavHostController

class PlayerMenuLambda95 private constructor(
    val function: Function0<*>,
    val controller: NavHostController,
    val classId: Byte
) : Function0<Unit> {

    /**
     * Passing the controller first selects classId 1: navigate to "equalizer", then call the
     * callback.
     */
    constructor(controller: NavHostController, function: Function0<*>) : this(function, controller, 1)

    /**
     * Passing the callback first selects classId 0: call the callback, then navigate to "ambient".
     */
    constructor(function: Function0<*>, controller: NavHostController) : this(function, controller, 0)

    override fun invoke() {
        when (classId) {
            0.toByte() -> {
                function.invoke()
                controller.navigate("ambient")
            }

            else -> {
                controller.navigate("equalizer")
                function.invoke()
            }
        }
    }
}
