/*
 * Click callback that saves favourite position 1 under utils.FAV_POS and mirrors it into the
 * MutableState inside the shared Ref.
 */
package com.velrovan.nrsvbible.view.image

import androidx.compose.runtime.MutableState

import com.velrovan.nrsvbible.MainActivity
import com.velrovan.nrsvbible.view.utils

import kotlin.jvm.internal.Ref

class SetFavouritePosition1(
    private val mainActivity: MainActivity,
    private val positionseter: Ref.ObjectRef<MutableState<Int>>
) : () -> Unit {
    override fun invoke() {
        utils.sharedHelper.putInt(mainActivity, utils.FAV_POS, 1)
        // The state gets whatever the helper returns on read-back, not the literal 1.
        positionseter.element.value = utils.sharedHelper.getInt(mainActivity, utils.FAV_POS)
        println("positionsttervalie ${positionseter.element.value}")
    }
}
