/*
 * When passed wherever a (String) -> Unit callback is expected, stores each received string in
 * calendar_noter.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.runtime.MutableState

class CalendarNoterSetter(private val calendar_noter: MutableState<String>): (String) -> Unit {
    override fun invoke(it: String) {
        calendar_noter.value=it
    }
}
