/*
 * On each call, puts the result of checkForInternet into a Compose state so that readers of that
 * state recompose.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.runtime.MutableState

import com.velrovan.nrsvbible.MainActivity

class CheckInternetAction(private val networkStatus: MutableState<Boolean>, private val mainActivity: MainActivity) {
    operator fun invoke() {
        networkStatus.value = checkForInternet(mainActivity)
    }
}
