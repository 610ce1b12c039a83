/*
 * Wraps content in Material's light colours with topbar as primary, while every other colour keeps
 * its lightColors default.
 */
package com.velrovan.nrsvbible.ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

@Composable
fun BibleZTheme(content: @Composable () -> Unit) {
    MaterialTheme(colors = lightColors(primary = topbar), content = content)
}
