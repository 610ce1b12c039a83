/*
 * Click action that navigates to the home route with four "/null" segments appended, separated by
 * spaces, using the shared navigation options.
 */
package com.velrovan.nrsvbible.view

import androidx.navigation.NavHostController

import com.velrovan.nrsvbible.navigation.Screen

class NavigateToHome(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigate(
            Screen.home.route + "/null" + " " + "/null" + " " + "/null" + " " + "/null",
            NavigateOptions(navController)
        )
    }
}
