package com.velrovan.nrsvbible.view

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.velrovan.nrsvbible.MainActivity
import com.velrovan.nrsvbible.R

/** From a fresh start: past onboarding to home, then the shortcut [name] of the widget sheet (its icon leads the top bar). */
fun AndroidComposeTestRule<*, MainActivity>.openShortcut(name: String) {
    val start = activity.getString(R.string.start_onboard_button)
    waitUntil(10_000) { onAllNodesWithText(start).fetchSemanticsNodes().isNotEmpty() }
    onNodeWithText(start).performClick()
    val widget = hasContentDescription("") and hasClickAction()
    waitUntil(10_000) { onAllNodes(widget).fetchSemanticsNodes().isNotEmpty() }
    onAllNodes(widget)[0].performClick()
    onNodeWithText(name).performClick()
    waitForIdle()
}

/** Waits until a node shows [text] (or contains it). */
fun AndroidComposeTestRule<*, MainActivity>.waitForText(text: String, substring: Boolean = false) =
    waitUntil(10_000) { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }
