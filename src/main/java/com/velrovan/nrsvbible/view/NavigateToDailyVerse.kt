/*
 * Click action that sends the supplied NavController to the daily verse screen's route.
 */
package com.velrovan.nrsvbible.view

import androidx.navigation.NavController
import com.velrovan.nrsvbible.navigation.Screen

class NavigateToDailyVerse(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.navigate(Screen.daily_verse.route)
    }
}
