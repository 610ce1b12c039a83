/*
 * Seeds a bookmark, a highlight and a note through the activity's view models, then walks the
 * library's three tabs. Each list shows its entry. A "No" in the confirmation dialog keeps the
 * row, a "Yes" empties the tab to its placeholder, and "Go to Read" leaves for the reader at the
 * saved verse. The second test checks the same exit from a library with nothing saved.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import com.velrovan.nrsvbible.Entity.roomEntity.Bookmarks
import com.velrovan.nrsvbible.Entity.roomEntity.NoteEntity
import com.velrovan.nrsvbible.MainActivity
import com.velrovan.nrsvbible.viewModel.Bookmark_viewModel
import com.velrovan.nrsvbible.viewModel.Note_viewModel
import com.velrovan.nrsvbible.viewModel.verseColorSaver_viewModel
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyLibraryTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Opens the confirmation by tapping the last clickable node of that matcher, then answers with
     * the button labelled confirm. Labels are matched exactly, so the notes tab's "NO" is passed
     * in its own case.
     */
    private fun delete(confirm: String) {
        rule.onAllNodes(hasContentDescription("") and hasClickAction()).onLast().performClick()
        rule.onNodeWithText(confirm).performClick()
        rule.waitForIdle()
    }

    @Test
    fun savedVersesShowDeleteAfterConfirmationAndOpen() {
        // The rows are inserted through the activity's own provider before the library is opened,
        // so the screen has them when it first loads.
        val models = ViewModelProvider(rule.activity)
        models[Bookmark_viewModel::class.java].insertBookmark(Bookmarks(0, 0, 0, 0))
        models[verseColorSaver_viewModel::class.java].saveColor(0, 0, 2, "#FFEB3B")
        models[Note_viewModel::class.java].InsertNote(NoteEntity(0, 42, 0, 0, "The Word", 1L))
        rule.openShortcut("My library")

        rule.waitForText("Genesis 1:1")
        rule.onNodeWithText("In the beginning God created the heaven and the earth.").assertExists()
        delete("No")
        rule.onNodeWithText("Genesis 1:1").assertExists()
        delete("Yes")
        rule.waitForText("No Bookmark Saved")

        rule.onNodeWithText("Highlights").performClick()
        rule.waitForText("Genesis 1:3")
        delete("No")
        rule.onNodeWithText("Genesis 1:3").assertExists()
        delete("Yes")
        rule.waitForText("No HightLight Saved")

        rule.onNodeWithText("Notes").performClick()
        rule.waitForText("John 1:1")
        rule.onNodeWithText("The Word").assertExists()
        delete("NO")
        rule.onNodeWithText("Go to Read").performClick()
        // Leaving is detected by the "My Library" title disappearing, and only then is the
        // reader's text awaited, so a lingering library node can't satisfy the next wait.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("My Library")).fetchSemanticsNodes().isEmpty() }
        // Matched whole, spaces included, since waitForText defaults to substring = false.
        rule.waitForText(" John ")
        rule.onNodeWithText("1.In the beginning was the Word", substring = true).assertExists()
    }

    @Test
    fun emptyTabGoesToRead() {
        rule.openShortcut("My library")
        rule.waitForText("No Bookmark Saved")
        rule.onNodeWithText("Go to Read").performClick()
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("My Library")).fetchSemanticsNodes().isEmpty() }
        rule.waitForText("1.In the beginning God created the heaven and the earth.")
    }
}
