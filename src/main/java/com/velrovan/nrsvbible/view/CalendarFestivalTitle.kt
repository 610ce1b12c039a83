/*
 * Draws a bold 20sp heading inside a lazy list item. Its text colour comes from the dark flag read
 * through utils.sharedHelper for the given activity.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velrovan.nrsvbible.MainActivity

class CalendarFestivalTitle(private val mainActivity: MainActivity) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The flag is read again on each recomposition: white text when it is true, black when it
        // is false.
        Text(
            text = "Festivel",
            modifier = Modifier.padding(20.dp),
            color = if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) Color.White else Color.Black,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
