/*
 * Closes the calendar note alert by setting the shared display flag to false.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

internal class CalendarDismissAlert(
    private val alert_displayer: Ref.ObjectRef<MutableState<Boolean>>
) : Function0<Unit> {
    override fun invoke() {
        alert_displayer.element!!.value = false
    }
}
