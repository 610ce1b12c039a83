/*
 * Navigates to the home screen by appending a fixed four-segment argument suffix to
 * Screen.home.route.
 */
package com.velrovan.nrsvbible.view

import androidx.navigation.NavHostController

import com.velrovan.nrsvbible.navigation.Screen

internal class NavigateHomeAction(
    val navController: NavHostController
)

internal operator fun NavigateHomeAction.invoke() {
    navController.navigate(Screen.home.route + "/null /null /null /null")
}
