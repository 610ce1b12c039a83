/*
 * Provides a shared no-argument lambda that does nothing when invoked.
 */
package com.velrovan.nrsvbible.view

val HomeEmptyAction = { }
