package com.velrovan.nrsvbible.view

import android.app.Activity
import android.app.Application

/**
 * Stand-in for the app-open ad: no ad service is built, so there is never an ad to show and
 * every request completes at once.
 */
class OpenAds : Application() {

    fun showAdIfAvailable(activity: Activity, onShowAdCompleteListener: OnShowAdCompleteListener) {
        onShowAdCompleteListener.onShowAdComplete()
    }

    interface OnShowAdCompleteListener {
        fun onShowAdComplete()
    }
}
