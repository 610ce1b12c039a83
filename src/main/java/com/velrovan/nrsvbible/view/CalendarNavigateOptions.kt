package com.velrovan.nrsvbible.view

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder

/*
 * Navigation options used when navigating away from the calendar screen.
 *
 * Parameters:
 *   - navOptions: NavOptionsBuilder - The builder object to configure navigation options.
 *
 * Context Set:
 *   - popUpTo start destination: Pops the backstack up to the graph's start destination,
 *     saving the state of the popped destinations.
 *   - launchSingleTop: Prevents re-launching the same destination multiple times if already at the top.
 *   - restoreState: Restores any previously saved state for the target destination.
 */

class CalendarNavigateOptions(
    private val navController: NavHostController
) : Function1<NavOptionsBuilder, Unit> {

    /**
     * The start destination id is looked up on each call, so it follows the graph currently set on
     * navController.
     */
    override operator fun invoke(navOptions: NavOptionsBuilder) {
        // Pop up to the start destination of the graph
        navOptions.popUpTo(navController.graph.findStartDestination().id) {
            // This saved state is what restoreState brings back when that destination is navigated
            // to again.
            saveState = true // Save the state of the current destination
        }
        navOptions.launchSingleTop = true // Avoid multiple copies of the same destination
        navOptions.restoreState = true // Restore the state of the target destination
    }
}
