/*
 * Pop-up rule that saves the state of the destinations it pops.
 */
package com.velrovan.nrsvbible.view

import androidx.navigation.PopUpToBuilder

object SaveStatePopUpTo : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpTo: PopUpToBuilder) {
        popUpTo.saveState = true
    }
}
