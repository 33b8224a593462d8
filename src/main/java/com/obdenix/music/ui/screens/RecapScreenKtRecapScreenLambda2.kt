/*
 * Wraps a bound function reference as a function with no arguments whose action depends on
 * classId. Seven values, 0, 5, 6, 7, 9, 19 and 20, call backToMain on a NavHostController
 * receiver. Every other value, including any above 28, sets isVisible to false on a MenuState
 * receiver.
 */
package com.obdenix.music.ui.screens

import androidx.navigation.NavHostController
import com.obdenix.music.ui.component.MenuState
import com.obdenix.music.ui.utils.backToMain
import kotlin.jvm.internal.FunctionReferenceImpl

/** Function reference that either goes back to the main screen or hides the bound menu, by classId. */
class RecapScreenKtRecapScreenLambda2(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val classId: Byte
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function0<Any?> {

    /**
     * The receiver type must match the branch: a MenuState under classId 0, or a NavHostController
     * under classId 1, throws ClassCastException.
     */
    override fun invoke() {
        when (classId.toInt()) {
            // backToMain is the ui.utils function and receives the controller as its argument.
            0 -> backToMain(receiver as NavHostController)
            // Hiding only writes isVisible on the bound MenuState; nothing is returned.
            1 -> (receiver as MenuState).isVisible = false
            2 -> (receiver as MenuState).isVisible = false
            3 -> (receiver as MenuState).isVisible = false
            4 -> (receiver as MenuState).isVisible = false
            5 -> backToMain(receiver as NavHostController)
            6 -> backToMain(receiver as NavHostController)
            7 -> backToMain(receiver as NavHostController)
            8 -> (receiver as MenuState).isVisible = false
            9 -> backToMain(receiver as NavHostController)
            10 -> (receiver as MenuState).isVisible = false
            11 -> (receiver as MenuState).isVisible = false
            12 -> (receiver as MenuState).isVisible = false
            13 -> (receiver as MenuState).isVisible = false
            14 -> (receiver as MenuState).isVisible = false
            15 -> (receiver as MenuState).isVisible = false
            16 -> (receiver as MenuState).isVisible = false
            17 -> (receiver as MenuState).isVisible = false
            18 -> (receiver as MenuState).isVisible = false
            19 -> backToMain(receiver as NavHostController)
            20 -> backToMain(receiver as NavHostController)
            21 -> (receiver as MenuState).isVisible = false
            22 -> (receiver as MenuState).isVisible = false
            23 -> (receiver as MenuState).isVisible = false
            24 -> (receiver as MenuState).isVisible = false
            25 -> (receiver as MenuState).isVisible = false
            26 -> (receiver as MenuState).isVisible = false
            27 -> (receiver as MenuState).isVisible = false
            28 -> (receiver as MenuState).isVisible = false
            else -> (receiver as MenuState).isVisible = false
        }
    }
}
