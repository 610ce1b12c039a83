/*
 * Returns to the previous destination by popping the navigation back stack.
 */
package com.velrovan.nrsvbible.view

import androidx.navigation.NavHostController

internal class PopBackStackAction(
    val navController: NavHostController
)

internal operator fun PopBackStackAction.invoke() {
    navController.popBackStack()
}
