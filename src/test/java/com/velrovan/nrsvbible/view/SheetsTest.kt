/*
 * The tests start from onboarding, work one sheet of the reader and then check what it left
 * behind. They look at the screen marker in utils, values in utils.sharedHelper, the window's
 * status bar colour and the text style of Genesis 1:1. They also check the speech engine's spoken
 * list, the shared player's state and a downloaded file. Preferences seeded before openHome steer
 * the daily-verse popup and the ad throttle.
 */
package com.velrovan.nrsvbible.view

import android.os.Environment
import android.os.Looper
import android.speech.tts.TextToSpeech
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import com.google.android.exoplayer2.Player
import com.velrovan.nrsvbible.MainActivity
import com.velrovan.nrsvbible.R
import com.velrovan.nrsvbible.StubServer
import com.velrovan.nrsvbible.apiServices.Api
import com.velrovan.nrsvbible.viewModel.verse_of_the_day_viewModel
import com.velrovan.nrsvbible.viewModel.verse_viewModel
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import java.util.Calendar

/** The sheets of the reader: shortcuts, settings, theme, audio, text to speech, daily verse, ad throttle. */
@RunWith(RobolectricTestRunner::class)
class SheetsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * The reader shows a verse with its number and a dot in front, so this exact string marks
     * Genesis 1 as loaded.
     */
    private val genesis1 = "1.In the beginning God created the heaven and the earth."
    /**
     * Chapters are indexed from 0 here: verses(0) is Genesis 1 and verses(1) is Genesis 2, as the
     * speech test relies on.
     */
    private fun verses(chapter: Int) = ViewModelProvider(rule.activity)[verse_viewModel::class.java].versebybook(0, chapter)

    private fun openHome() {
        val start = rule.activity.getString(R.string.start_onboard_button)
        rule.waitForText(start)
        rule.onNodeWithText(start).performClick()
        rule.waitForText(genesis1)
    }

    /** The top bar's settings icon (after the shortcut and gallery icons). */
    private fun openSettings() = rule.onAllNodes(hasContentDescription("") and hasClickAction())[2].performClick()

    /**
     * Waits up to 10 s for more than index matches, then invokes the OnClick semantics action
     * instead of injecting a touch. It idles afterwards so the click's effect is composed before
     * the caller checks it.
     */
    private fun tap(m: SemanticsMatcher, index: Int = 0) {
        rule.waitUntil(10_000) { rule.onAllNodes(m).fetchSemanticsNodes().size > index }
        rule.onAllNodes(m)[index].performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForIdle()
    }

    /**
     * Runs the node's GetTextLayoutResult action, which appends its layout to the list, and
     * returns the TextStyle that layout was made with. It fails if the node has no such action.
     */
    private fun style(text: String) = mutableListOf<TextLayoutResult>().also {
        rule.onNodeWithText(text).fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(it)
    }[0].layoutInput.style

    @Test
    fun shortcutSheetOpensItsScreens() {
        rule.openShortcut("Daily Verse")
        assertEquals("DailyVersScreen", utils.screenBackCondition)
        // Back is sent on the UI thread; the home verse reappearing shows the reader is in front
        // again.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.waitForText(genesis1)
        tap(hasText("My library"))
        assertEquals("libScreen", utils.screenBackCondition)
    }

    @Test
    fun settingsDarkModeAndFontSizeAreSavedAndApplied() {
        openHome()
        openSettings()
        tap(hasText("Dark"))
        assertTrue(utils.sharedHelper.getBoolean(rule.activity, utils.dark))
        assertEquals(android.graphics.Color.BLACK, rule.activity.window.statusBarColor)
        tap(hasText("Font Setting"))
        // The first node with a SetProgress action is taken as the font slider. Setting it to 24
        // must be saved as the int 24 and reach the verse as 24.sp.
        rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress)).onFirst()
            .performSemanticsAction(SemanticsActions.SetProgress) { it(24f) }
        rule.waitForIdle()
        assertEquals(24, utils.sharedHelper.getInt(rule.activity, utils.fontsize))
        assertEquals(24.sp, style(genesis1).fontSize)
    }

    @Test
    fun themePickerSavesTheColour() {
        openHome()
        openSettings()
        tap(hasText("Theme"))
        rule.onNodeWithContentDescription("#00944d").performClick()
        assertEquals("#00944d", utils.sharedHelper.getString(rule.activity, utils.theme))
        assertEquals(android.graphics.Color.parseColor("#00944d"), rule.activity.window.statusBarColor)
    }

    @Test
    fun textToSpeechSpeaksTheChapter() {
        openHome()
        rule.onNodeWithContentDescription(rule.activity.getString(R.string.home_listen)).performClick()
        tap(hasText("Text to Speech"))
        // The init callback is fired by hand with SUCCESS so the sheet treats the engine as ready
        // before any control is used.
        shadowOf(texttospeechs).onInitListener.onInit(TextToSpeech.SUCCESS)
        // Controls are the clickable icons beside the text of the chapter's first verse, so the
        // matcher follows the sheet from one chapter to the next.
        val controls = { chapter: Int -> hasContentDescription("") and hasClickAction() and hasAnySibling(hasText(verses(chapter)[0].content)) }
        // A step on in Genesis 1, then Genesis 2 from the grid: its speech starts at its first verse.
        tap(controls(0), 2)
        tap(hasText("1"))
        tap(hasText("2"))
        // Robolectric's engine reports no word ranges; a device's does, and the sheet re-reads the chapter at each.
        shadowOf(texttospeechs).utteranceProgressListener.onRangeStart("utteranceId", 0, 4, 0)
        tap(controls(1), 1)
        // Equality means the record holds Genesis 2's verse texts in order and nothing else.
        assertEquals(verses(1).map { it.content }, shadowOf(texttospeechs).spokenTextList)
    }

    @Test
    fun audioBibleDownloadsItsMp3() {
        // The player already holds the audio's URL right after Audio Bible is tapped, so the
        // server is up before the sheet opens.
        StubServer.start()
        openHome()
        rule.onNodeWithContentDescription(rule.activity.getString(R.string.home_listen)).performClick()
        tap(hasText("Audio Bible"))
        // The player holds the named audio (Audio1), prepared.
        assertEquals(Api.BASE_URL + "examples/mp3/SoundHelix-Song-15.mp3", utils.exoPlayer!!.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertNotEquals(Player.STATE_IDLE, utils.exoPlayer!!.playbackState)
        val controls = hasContentDescription("") and hasClickAction() and hasAnySibling(hasContentDescription("image")) and !hasText("Audio1")
        // Played a while, paused and refreshed: the slider, where the next play starts, is back at the beginning.
        val player = utils.exoPlayer!!
        // Each run advances the main looper by 100 ms of fake time and also sleeps 50 ms of real
        // time, so work off the main thread can move on as well.
        val run = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50) }
        rule.waitUntil(10_000) { run(); player.duration > 0 }
        tap(hasContentDescription("image"))
        rule.waitUntil(10_000) { run(); player.currentPosition > 100 }
        tap(hasContentDescription("image"))
        repeat(5) { run() }
        tap(controls, 3)
        val slider = rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo) and hasAnySibling(hasContentDescription("image")))
        assertEquals(0f, slider.fetchSemanticsNode().config[SemanticsProperties.ProgressBarRangeInfo].current)
        tap(controls)
        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "NRSV Bible/Videos/Audio1.mp3")
        val served = File("stubs/server/content/examples/mp3/SoundHelix-Song-15.mp3").readBytes()
        // The download completes asynchronously, so the test waits until the file reaches the
        // served file's length before comparing every byte.
        rule.waitUntil(10_000) { saved.length() == served.size.toLong() }
        assertArrayEquals(served, saved.readBytes())
    }

    @Test
    fun dailyVersePopupGoesToItsChapter() {
        // A stored day other than the current one is expected to make the popup due. The 10 s of
        // idle main-looper time let it appear.
        utils.sharedHelper.putString(rule.activity, utils.DAILYVERSE_KEY, "01-01-2020")
        openHome()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        tap(hasText("Go to chapter"))
        val day = ViewModelProvider(rule.activity)[verse_of_the_day_viewModel::class.java]
        val time = day.displayMaxTImeStam()
        // The day's verse is located from displayMaxTImeStam, and Go to chapter must have stored
        // its book and chapter as the reader's current position.
        assertEquals(day.booknum(time), utils.sharedHelper.getInt(rule.activity, utils.booknum_key))
        assertEquals(day.chapternum(time), utils.sharedHelper.getInt(rule.activity, utils.chapternum))
        assertEquals(utils.CurrentDate(), utils.sharedHelper.getString(rule.activity, utils.DAILYVERSE_KEY))
    }

    @Test
    fun interstitialShowsAtMostOncePerDay() {
        // 2 * 86,400,000 ms is 172,800,000 ms, or two days, beyond the one-day gap the throttle
        // keeps.
        val twoDaysAgo = Calendar.getInstance().timeInMillis - 2 * 86_400_000L
        utils.sharedHelper.putLong(rule.activity, utils.AD_KEY, twoDaysAgo)
        openHome()
        // onNodeWithContentDescription requires a single "arrow" once item 30 is in view. The tap
        // is expected to show the interstitial and move AD_KEY to a later time.
        rule.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToIndex(30)
        rule.onNodeWithContentDescription("arrow").performClick()
        rule.waitForIdle()
        val shown = utils.sharedHelper.getLong(rule.activity, utils.AD_KEY)
        assertTrue(shown > twoDaysAgo)
        // A second change right after the first must leave AD_KEY untouched. Here more than one
        // arrow may match, so the first is taken.
        rule.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToIndex(24)
        rule.onAllNodesWithContentDescription("arrow").onFirst().performClick()
        rule.waitForIdle()
        assertEquals(shown, utils.sharedHelper.getLong(rule.activity, utils.AD_KEY))
    }
}
