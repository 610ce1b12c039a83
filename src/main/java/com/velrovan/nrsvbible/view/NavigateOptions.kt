/*
 * Navigation options that pop the back stack to the graph's start destination while saving popped
 * state, reuse a destination already on top, and restore previously saved state.
 */
package com.velrovan.nrsvbible.view

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder

class NavigateOptions(private val navController: NavHostController) : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.popUpTo(navController.graph.findStartDestination().id, popUpToBuilder = SaveStatePopUpTo)
        options.launchSingleTop = true
        options.restoreState = true
    }
}
