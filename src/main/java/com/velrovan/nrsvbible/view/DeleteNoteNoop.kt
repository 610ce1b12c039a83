/*
 * A no-argument action that does nothing when invoked, shared as a single object instance.
 */
package com.velrovan.nrsvbible.view

internal object DeleteNoteNoop : () -> Unit { override fun invoke() { } }
