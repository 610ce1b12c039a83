/*
 * A shared function object with no arguments that does nothing when called.
 */
package com.velrovan.nrsvbible.view.image

object SingleImageNoOp : () -> Unit {
    override fun invoke() {}
}
