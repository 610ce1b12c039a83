/*
 * Tests the reading screen, reached in each test through the onboarding button, and checks what it
 * shows and what it stores: chapter, book and AD_KEY in shared preferences, and marks, colours,
 * bookmarks and notes through the DAO view models. Book, chapter and verse count from zero in
 * storage, so Genesis 2 is chapter 1 and Genesis 1:1 is 0, 0, 0. Verse rows read as the number, a
 * dot and the text.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.ui.test.assertHasClickAction
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import com.velrovan.nrsvbible.MainActivity
import com.velrovan.nrsvbible.R
import com.velrovan.nrsvbible.viewModel.Bookmark_viewModel
import com.velrovan.nrsvbible.viewModel.Note_viewModel
import com.velrovan.nrsvbible.viewModel.mark_viewModel
import com.velrovan.nrsvbible.viewModel.verseColorSaver_viewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val genesis1 = "1.In the beginning God created the heaven and the earth."
    private val genesis2 = "1.Thus the heavens and the earth were finished, and all the host of them."
    /**
     * A new provider on each access, yet get returns the instances in the activity's store, the
     * same ones the screens use.
     */
    private val models get() = ViewModelProvider(rule.activity)

    /**
     * The rule starts MainActivity before the test body, so openHome finds onboarding first;
     * [firstVerse] is the first row of the saved chapter.
     */
    private fun openHome(firstVerse: String = genesis1) {
        val start = rule.activity.getString(R.string.start_onboard_button)
        rule.waitForText(start)
        rule.onNodeWithText(start).performClick()
        rule.waitForText(firstVerse)
    }

    /** Scrolls the verse list to its last row, which holds the footer. */
    private fun footer(lastIndex: Int) {
        // Genesis 1 has 31 verses, so its last index is 30; Genesis 2 has 25, so 24. The first
        // scrollable node is taken as the verse list.
        rule.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToIndex(lastIndex)
        rule.waitForIdle()
    }

    private fun tapVerse(text: String, action: String) {
        rule.onNodeWithText(text).performClick()
        rule.waitForText(action)
    }

    @Test
    fun readsTheSavedChapter() {
        // Saved before the onboarding tap, so home opens on chapter index 1, Genesis 2, and its
        // chapter button reads 2.
        utils.sharedHelper.putInt(rule.activity, utils.chapternum, 1)
        openHome(genesis2)
        rule.onNodeWithText(" Genesis ").assertExists()
        rule.onAllNodesWithText("2").onFirst().assertHasClickAction()
        // The gallery icon opens the share sheet on the chapter's first verse.
        rule.onAllNodes(hasContentDescription("") and hasClickAction())[1].performClick()
        rule.waitForIdle()
        rule.onNodeWithText("Genesis 2:1", substring = true).assertIsDisplayed()
    }

    @Test
    fun picksChapterAndBook() {
        openHome()
        // The chapter button opens the grid of the book being read, in place of the verses.
        rule.onAllNodesWithText("1").onFirst().performClick()
        rule.waitForIdle()
        // In the grid, 2 picks chapter index 1.
        rule.onAllNodesWithText("2").onFirst().performClick()
        rule.waitForText(genesis2)
        rule.onNodeWithText(" Genesis ").performClick()
        rule.onNodeWithText("New Testament").performClick()
        rule.onAllNodesWithText("John").onLast().performClick()
        rule.waitForIdle()
        rule.onAllNodesWithText("1").onLast().performClick()
        rule.waitForText("1.In the beginning was the Word, and the Word was with God, and the Word was God.")
        assertEquals(42, utils.sharedHelper.getInt(rule.activity, utils.booknum_key))
    }

    @Test
    fun arrowsStepChaptersAndThrottleTheAd() {
        openHome()
        footer(30)
        // At the end of Genesis 1 only one arrow exists, the next one; in Genesis 2 the first of
        // two steps back.
        rule.onNodeWithContentDescription("arrow").performClick()
        rule.waitForText(genesis2)
        assertEquals(1, utils.sharedHelper.getInt(rule.activity, utils.chapternum))
        // The step stores a non-zero long under AD_KEY.
        assertNotEquals(0L, utils.sharedHelper.getLong(rule.activity, utils.AD_KEY))
        footer(24)
        rule.onAllNodesWithContentDescription("arrow").onFirst().performClick()
        rule.waitForText(genesis1)
        assertEquals(0, utils.sharedHelper.getInt(rule.activity, utils.chapternum))
    }

    @Test
    fun marksTheChapterAsRead() {
        openHome()
        footer(30)
        rule.onNodeWithText("Mark Chapter as Read").performClick()
        rule.waitForText("You have Marked this Chapter")
        // Book 0, chapter 0: Genesis 1.
        assertTrue(models[mark_viewModel::class.java].finder(0, 0))
    }

    @Test
    fun versePopupSavesHighlightAndBookmark() {
        openHome()
        tapVerse(genesis1, "Bookmark")
        // The swatch is found by its colour code, the same string getColor returns for Genesis
        // 1:1.
        rule.onNodeWithContentDescription("#43A047").performClick()
        rule.waitForIdle()
        assertEquals("#43A047", models[verseColorSaver_viewModel::class.java].getColor(0, 0, 0))
        tapVerse(genesis1, "Bookmark")
        rule.onNodeWithText("Bookmark").performClick()
        rule.waitForIdle()
        assertTrue(models[Bookmark_viewModel::class.java].BookmarkChecker(0, 0, 0))
    }

    @Test
    fun noteIsSaved() {
        openHome()
        tapVerse(genesis1, "Note")
        rule.onNodeWithText("Note").performClick()
        // onNode needs exactly one text field on screen, the note editor's.
        rule.onNode(hasSetTextAction()).performTextInput("Light first")
        rule.onNodeWithText("Save").performClick()
        rule.waitForIdle()
        assertTrue(models[Note_viewModel::class.java].NoteChecker(0, 0, 0))
    }
}
