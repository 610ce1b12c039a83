package com.velrovan.nrsvbible.view

import com.velrovan.nrsvbible.MainActivity

/**
 * Stand-in for the interstitial ad: no ad service is built, so no ad is shown. ScrollTopAndAd
 * still keeps the time of each call under utils.AD_KEY.
 */
fun intersitial(mainActivity: MainActivity) {
}
