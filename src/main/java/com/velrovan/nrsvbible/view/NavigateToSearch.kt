/*
 * Click action that sends the supplied NavController to the search screen's route.
 */
package com.velrovan.nrsvbible.view

import androidx.navigation.NavController
import com.velrovan.nrsvbible.navigation.Screen

class NavigateToSearch(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.navigate(Screen.search.route)
    }
}
