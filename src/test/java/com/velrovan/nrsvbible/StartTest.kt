/*
 * Starts MainActivity through its launcher Intent under Robolectric and checks which screen
 * follows: splash, onboarding or home, a verse sent in the extras, back handling and the start
 * pages. Every test goes through launch, which sets the persisted onboarding flag and clears the
 * audio objects held statically in utils. Progress is read from utils.screenBackCondition, a
 * string the app sets to the current screen's name, and from texts in the compose tree.
 */
package com.velrovan.nrsvbible

import android.content.Intent
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.velrovan.nrsvbible.view.ONBOARDED
import com.velrovan.nrsvbible.view.utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The app as its launcher starts it: splash, onboarding or home, the verse Intent, back, and the start screens. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * Owns no activity: it works on the compose content of whatever activity launch starts, so no
     * node query may come before launch.
     */
    @get:Rule
    val rule = createEmptyComposeRule()
    private val app = RuntimeEnvironment.getApplication()

    /**
     * [intent] edits the launcher Intent, for example to add verse extras; the scenario is
     * returned so a test can recreate the activity or press back.
     */
    private fun launch(onboarded: Boolean, intent: Intent.() -> Unit = {}): ActivityScenario<MainActivity> {
        // Written before the start, as the tests below expect: false leads from the splash to
        // onboarding, true straight to home.
        utils.sharedHelper.putBoolean(app, ONBOARDED, onboarded)
        // As in a new process: the audio player and its view are kept in utils once made.
        utils.exoPlayer = null
        utils.playerView = null
        return ActivityScenario.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.apply(intent))
    }

    /**
     * Matches a substring, so part of a verse is enough; after 10 000 ms without a node the wait
     * throws and the test fails.
     */
    private fun waitForText(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    private fun tap(text: String) {
        waitForText(text)
        // Here the text must match exactly one node, so a text that passed the wait only as a
        // substring fails at the click.
        rule.onNodeWithText(text).performClick()
    }

    /** Opens home's top-bar icon [index] (widget sheet 0, settings 2), then the item [name]. */
    private fun openFromHome(index: Int, name: String) {
        val icon = hasContentDescription("") and hasClickAction()
        // Waits for at least index + 1 matching icons: index 2 needs three before the third is
        // clicked.
        rule.waitUntil(10_000) { rule.onAllNodes(icon).fetchSemanticsNodes().size > index }
        rule.onAllNodes(icon)[index].performClick()
        tap(name)
    }

    @Test
    fun firstStartGoesFromSplashThroughOnboardingToHome() {
        launch(onboarded = false)
        // Checked right after launch, before any wait, while the splash is still up.
        assertEquals("SplashScreen", utils.screenBackCondition)
        tap(app.getString(R.string.start_onboard_button))
        waitForText("In the beginning God created the heaven and the earth.")
        assertEquals("HomeScreen", utils.screenBackCondition)
        assertTrue(utils.sharedHelper.getBoolean(app, ONBOARDED))
    }

    @Test
    fun verseIntentOpensThatVerseAndBackFromHomeClosesTheApp() {
        val scenario = launch(onboarded = true) {
            putExtra("booknum", 42).putExtra("chapternum", 0).putExtra("versenum", 4)
        }
        assertEquals("42 0 4", ShadowToast.getTextOfLatestToast())
        // The expected line is John 1:5, so chapter 0 and verse 4 count from zero.
        waitForText("And the light shineth in darkness")
        assertEquals("HomeScreen", utils.screenBackCondition)
        // Recreated, as on rotation, it keeps its place and neither says nor opens the verse again.
        scenario.recreate()
        waitForText("And the light shineth in darkness")
        assertEquals(1, ShadowToast.shownToastCount())
        scenario.onActivity {
            it.onBackPressed()
            assertTrue(it.isFinishing)
        }
    }

    @Test
    fun backFromSearchShowsHomeWithoutTheSplash() {
        val scenario = launch(onboarded = true)
        openFromHome(0, "Search")
        rule.waitUntil(10_000) { utils.screenBackCondition == "SearchScreen" }
        // With the clock stopped, the check sees the state exactly 200 ms of frame time after
        // back; a splash on the way would leave SplashScreen there.
        rule.mainClock.autoAdvance = false
        scenario.onActivity { it.onBackPressed() }
        rule.mainClock.advanceTimeBy(200)
        assertEquals("HomeScreen", utils.screenBackCondition)
    }

    @Test
    fun aboutUsOpensTheDetailTermsAndPrivacyPages() {
        val scenario = launch(onboarded = true)
        openFromHome(2, "About Us")
        listOf(
            R.string.start_detail_title to R.string.start_detail_text, R.string.start_terms_title to R.string.start_terms_text,
            R.string.start_privacy_title to R.string.start_privacy_text
        ).forEach { (title, text) ->
            tap(app.getString(title))
            waitForText(app.getString(text))
            // Back must land on AboutUsScreen again before the next title is tapped, or the tap
            // would search the page just read.
            scenario.onActivity { it.onBackPressed() }
            rule.waitUntil(10_000) { utils.screenBackCondition == "AboutUsScreen" }
        }
    }

    @Test
    fun dailyVerseShowsTodaysVerseAndOpensIt() {
        // Saved book 42 gives the final check its point: home ends on Genesis only if opening the
        // daily verse replaces the saved book.
        utils.sharedHelper.putInt(app, utils.booknum_key, 42)
        launch(onboarded = true)
        openFromHome(0, "Daily Verse")
        waitForText("Genesis 1:1")
        rule.onNodeWithText("In the beginning God created the heaven and the earth.").assertExists()
        tap(app.getString(R.string.start_go_to_chapter))
        rule.waitUntil(10_000) { utils.screenBackCondition == "HomeScreen" }
        waitForText("In the beginning God created")
    }

    @Test
    fun feedbackSendsTheTypedText() {
        val scenario = launch(onboarded = true)
        openFromHome(2, "Feedback")
        rule.onNode(hasSetTextAction()).performTextInput("Good to read")
        tap(app.getString(R.string.start_feedback_send))
        scenario.onActivity {
            // The send button starts a chooser, so the typed text sits in the wrapped Intent under
            // EXTRA_INTENT.
            val chooser = shadowOf(it).nextStartedActivity
            assertEquals("Good to read", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        }
    }
}
