/*
 * Composable blank cell: a single-space text that takes the same weighted, padded share of the
 * column as a numbered cell but without fillMaxSize.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class SpacerCell(private val columnScope: ColumnScope) {
    @Composable
    fun Content() {
        Text(
            text = " ",
            modifier = columnScope.run { Modifier.padding(5.dp).weight(1f) },
        )
    }
}
