/*
 * Wraps a bound function reference to navigateUp on a NavHostController as a function with no
 * arguments. The arity, receiver, owner, name, signature and flags go to AdaptedFunctionReference,
 * which keeps them as the reference's metadata. invoke uses only the bound receiver.
 */
package com.obdenix.music.ui.screens

import androidx.navigation.NavHostController
import kotlin.jvm.internal.AdaptedFunctionReference

/** Function reference to navigateUp on the bound NavHostController. */
class RecapScreenKtRecapScreenLambda1(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val classId: Byte
) : AdaptedFunctionReference(arity, boundReceiver, owner, name, signature, flags), Function0<Any?> {

    /**
     * The Boolean that navigateUp returns is discarded; invoke returns Unit.
     */
    override fun invoke() {
        // Every case, from 0 to 25 and the else branch, does the same thing, so classId does not
        // change the result; a receiver that is not a NavHostController throws ClassCastException.
        when (classId.toInt()) {
            0 -> (receiver as NavHostController).navigateUp()
            1 -> (receiver as NavHostController).navigateUp()
            2 -> (receiver as NavHostController).navigateUp()
            3 -> (receiver as NavHostController).navigateUp()
            4 -> (receiver as NavHostController).navigateUp()
            5 -> (receiver as NavHostController).navigateUp()
            6 -> (receiver as NavHostController).navigateUp()
            7 -> (receiver as NavHostController).navigateUp()
            8 -> (receiver as NavHostController).navigateUp()
            9 -> (receiver as NavHostController).navigateUp()
            10 -> (receiver as NavHostController).navigateUp()
            11 -> (receiver as NavHostController).navigateUp()
            12 -> (receiver as NavHostController).navigateUp()
            13 -> (receiver as NavHostController).navigateUp()
            14 -> (receiver as NavHostController).navigateUp()
            15 -> (receiver as NavHostController).navigateUp()
            16 -> (receiver as NavHostController).navigateUp()
            17 -> (receiver as NavHostController).navigateUp()
            18 -> (receiver as NavHostController).navigateUp()
            19 -> (receiver as NavHostController).navigateUp()
            20 -> (receiver as NavHostController).navigateUp()
            21 -> (receiver as NavHostController).navigateUp()
            22 -> (receiver as NavHostController).navigateUp()
            23 -> (receiver as NavHostController).navigateUp()
            24 -> (receiver as NavHostController).navigateUp()
            25 -> (receiver as NavHostController).navigateUp()
            else -> (receiver as NavHostController).navigateUp()
        }
    }
}
