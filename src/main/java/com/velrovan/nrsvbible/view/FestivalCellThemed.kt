/*
 * Composable calendar cell that writes index + 1 - setter into the shared festival date state on
 * each composition and shows that number centred, weighted within the given column.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.velrovan.nrsvbible.MainActivity

import kotlin.jvm.internal.Ref

class FestivalCellThemed(
    private val festival_date: Ref.ObjectRef<MutableState<Int>>,
    private val index: Int, private val setter: Ref.IntRef,
    private val columnScope: ColumnScope,
    private val mainActivity: MainActivity
) {
    @Composable
    fun Content() {
        // With index 6 and setter 3 the cell records and displays day 4.
        festival_date.element.value = (index + 1-setter.element)
        Text(
            text = (index + 1-setter.element).toString(),
            modifier = columnScope.run { Modifier.padding(5.dp).weight(1f) }.fillMaxSize(),
            color = Color(android.graphics.Color.parseColor(if(utils.sharedHelper.getBoolean(mainActivity, utils.Dark)){
                "#FFFFFF"}else{"#000000"})),
            textAlign = TextAlign.Center
        )
    }
}
