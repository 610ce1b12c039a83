/*
 * Label content for a Row-scoped slot, such as a button, showing the text Read.
 */
package com.velrovan.nrsvbible

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal val readButtonLabel: @Composable (RowScope.() -> Unit) = {
        Text(text = "Read")
}
