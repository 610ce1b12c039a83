package com.kpstv.compose.kapture

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned

/*
 * Stand-in for the outside library com.kpstv.compose.kapture, which no registry serves: only the
 * members this app calls. The controller keeps the layout of the composable it is attached to.
 */
class ScreenshotController {
    var coordinates: LayoutCoordinates? = null
}

@Composable
fun rememberScreenshotController(): ScreenshotController = remember { ScreenshotController() }

fun Modifier.attachController(controller: ScreenshotController): Modifier =
    onGloballyPositioned { controller.coordinates = it }
