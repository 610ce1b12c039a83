package com.velrovan.nrsvbible.view

/**
 * A single shared instance, so using it as a callback allocates nothing.
 */
object EmptyLazyScrollAction: ()->Unit{
    override fun invoke() {
        // Do nothing here. This serves as a placeholder for a no-op action.
    }
}
