/*
 * Shows one bold row at the end of a lazy list saying that no more data was found. Its text is
 * white when the dark flag stored through utils.sharedHelper for the activity is true, and red
 * otherwise.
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

import com.velrovan.nrsvbible.MainActivity

internal class CalendarEmptyItem (
    private val mainActivity: MainActivity
    ){
    @Composable
    operator fun invoke(item: LazyItemScope){
        // The flag is read again each time this row composes, so a changed setting takes effect on
        // the next recomposition.
        Text(
            text = "No more data found ",
            modifier = Modifier.padding(20.dp),
            color = if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) Color.White else Color.Red,
            fontWeight = FontWeight.Bold
        )
    }
}
