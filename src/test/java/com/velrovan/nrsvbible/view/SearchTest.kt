/*
 * Drives the search screen with three words and checks the match counts per tab and per book
 * filter, then opens one result in the reader. The counts follow from the class comment: "light"
 * gives 8 + 5 = 13 in all, and "lord" under Old gives 11 + 2 = 13.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import com.velrovan.nrsvbible.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Search of the shipped text: "light" is in Genesis 1 (8 verses) and John 1 (5); "lord" in Genesis 2 (11), Psalm 23 (2), John 1 (1). */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * onNode needs exactly one node with a set-text action, so this fails if a second text field
     * appears. The new word replaces the old one before the search icon is pressed.
     */
    private fun search(word: String) {
        rule.onNode(hasSetTextAction()).performTextReplacement(word)
        rule.onNodeWithContentDescription("Search").performClick()
    }

    @Test
    fun wordIsFoundPerTabFilteredByBookAndOpened() {
        rule.openShortcut("Search")
        search("zzz")
        rule.waitForText("0 matches for \"zzz\"")
        // The first of the "No Data Found" nodes is taken, since onNodeWithText would fail if more
        // than one matched.
        rule.onAllNodesWithText("No Data Found")[0].assertExists()

        search("light")
        rule.waitForText("13 matches for \"light\"")
        rule.onNodeWithText("Genesis 1:3").assertExists()
        rule.onNodeWithText("Old").performClick()
        rule.waitForText("8 matches for \"light\"")
        rule.onNodeWithText("New").performClick()
        rule.waitForText("5 matches for \"light\"")
        rule.onNodeWithText("John 1:4").assertExists()

        search("lord")
        rule.onNodeWithText("Old").performClick()
        rule.waitForText("13 matches for \"lord\"")
        rule.onAllNodesWithText("All Book")[0].performClick()
        // Each testament's tab offers only its own books.
        assertTrue(rule.onAllNodesWithText("John").fetchSemanticsNodes().isEmpty())
        // The book list scrolls, so Psalms is brought into view before the click. With it chosen,
        // only Psalm 23's two verses remain, which is why Genesis 2:4 must be gone.
        rule.onNodeWithText("Psalms").performScrollTo().performClick()
        rule.waitForText("2 matches for \"lord\"")
        assertTrue(rule.onAllNodesWithText("Genesis 2:4").fetchSemanticsNodes().isEmpty())
        rule.onNodeWithText("New").performClick()
        rule.onAllNodesWithText("All Book")[0].performClick()
        assertTrue(rule.onAllNodesWithText("Genesis").fetchSemanticsNodes().isEmpty())
        rule.onNodeWithText("John").performScrollTo().performClick()
        rule.waitForText("John 1:23")
        rule.onNodeWithText("John 1:23").performClick()
        // The search field vanishing marks the switch to the reader.
        rule.waitUntil(10_000) { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isEmpty() }
        rule.waitForText(" John ")
        rule.onNodeWithText("23.He said, I am the voice", substring = true).assertExists()
    }
}
