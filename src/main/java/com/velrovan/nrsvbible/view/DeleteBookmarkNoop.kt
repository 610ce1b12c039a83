/*
 * Supplies a shared callback that does nothing when invoked.
 */
package com.velrovan.nrsvbible.view

internal object DeleteBookmarkNoop : () -> Unit {
    override fun invoke() {
    }
}
