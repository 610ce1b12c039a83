/*
 * Tests the Calendar screen at 360 by 800 dp: the month grid, the note editor behind a day and the
 * festival list from the server. shown mirrors the month on screen as year * 12 + month, starting
 * at today's month; stepTo alone moves it, clicking the arrows by the difference. The note test
 * works a dialog window through its own semantics, and the festival test turns the shadow network
 * off and on.
 */
package com.velrovan.nrsvbible.view

import android.net.ConnectivityManager
import android.os.Looper
import android.net.NetworkInfo
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.test.performTouchInput
import com.velrovan.nrsvbible.MainActivity
import com.velrovan.nrsvbible.StubServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class CalendarTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    private val now = Calendar.getInstance()
    /**
     * March 2024, say, is 2024 * 12 + 2 = 24290.
     */
    private var shown = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH)

    /** Steps the shown month to [month] (0-11) of [year] with the arrows. */
    private fun stepTo(year: Int, month: Int): GregorianCalendar {
        // Signed distance in months: from 24290 (March 2024) to February 2028 (24337) is 47 clicks
        // on >, and a negative count clicks < instead.
        val steps = year * 12 + month - shown
        shown += steps
        repeat(abs(steps)) { rule.onNodeWithText(if (steps > 0) ">" else "<").performClick() }
        rule.waitForIdle()
        return GregorianCalendar(year, month, 1)
    }

    private fun assertGrid(first: GregorianCalendar) {
        rule.onNodeWithText(SimpleDateFormat("MMMM").format(first.time)).assertExists()
        rule.onNodeWithText("${first.get(Calendar.YEAR)}").assertExists()
        // The weekday header carries four leading spaces; the 1 must sit in its column, left edges
        // equal within 1 px.
        val weekday = rule.onNodeWithText("    " + SimpleDateFormat("EEE", Locale.US).format(first.time)).getBoundsInRoot().left
        assertEquals(weekday.value, rule.onNodeWithText("1").getBoundsInRoot().left.value, 1f)
        // The last day must be on exactly one node and the next number on none: 29 present and 30
        // absent for a leap February.
        val days = first.getActualMaximum(Calendar.DAY_OF_MONTH)
        rule.onNodeWithText("$days").assertExists()
        rule.onAllNodesWithText("${days + 1}").assertCountEquals(0)
    }

    @Test
    fun monthGridStartsOnItsWeekdayAndStepsThroughLeapFebruary() {
        rule.openShortcut("Calendar")
        assertGrid(GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), 1))
        // Next year divisible by four after the current one: 2025 / 4 * 4 + 4 = 2028, and 2024
        // gives 2028 too.
        val leap = now.get(Calendar.YEAR) / 4 * 4 + 4
        assertGrid(stepTo(leap, Calendar.FEBRUARY))
        // Twelve steps back land on a February of 28 days, then one forward on March with 31.
        assertGrid(stepTo(leap - 1, Calendar.FEBRUARY))
        assertGrid(stepTo(leap - 1, Calendar.MARCH))
    }

    @Test
    fun dayNoteIsSavedUpdatedRefusedEmptyAndDeletedAfterConfirmation() {
        rule.openShortcut("Calendar")
        // The note goes on the 15th of this January, so its header reads 15 January of next year.
        stepTo(now.get(Calendar.YEAR) + 1, Calendar.JANUARY)
        // Under Robolectric the editor's dialog window keeps asking for layout and never idles, so the test steps the
        // clocks itself and works the editor through its semantics.
        fun frames() = repeat(10) { rule.mainClock.advanceTimeByFrame(); shadowOf(Looper.getMainLooper()).idle() }
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: listOf())
        fun write(text: String, vararg buttons: String = arrayOf("Save Note")) {
            // Auto advance is back on at the end so the waits that follow each write move the
            // clock again.
            rule.mainClock.autoAdvance = false
            rule.onNodeWithText("15").performClick()
            frames()
            // The editor's nodes are taken once from the compose root inside the dialog's window;
            // the SetText and click actions below run on this snapshot.
            val editor = views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<ViewRootForTest>()
                .flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
            editor.first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
            buttons.forEach { label ->
                frames()
                // Each button is found by its exact label, with frames between clicks, so the
                // empty case presses Save Note and then Remainder.
                editor.first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == label } == true }.config[SemanticsActions.OnClick].action!!()
            }
            frames()
            rule.mainClock.autoAdvance = true
        }
        write("Pray")
        rule.waitForText("Pray")
        rule.onNodeWithText("15 January ${now.get(Calendar.YEAR) + 1}").assertExists()
        write("Pray more")
        rule.waitForText("Pray more")
        // Saving on the same day replaces the note: no node reads just Pray any more.
        rule.onAllNodesWithText("Pray").assertCountEquals(0)
        write("", "Save Note", "Remainder")
        // Empty text is refused with this toast and the earlier note stays.
        assertEquals("Please enter Something...", ShadowToast.getTextOfLatestToast())
        rule.onNodeWithText("Pray more").assertExists()

        // A long press asks first: Cancel keeps the note, and only Delete removes it.
        rule.onNodeWithText("Pray more").performTouchInput { longClick() }
        rule.onNodeWithText("Cancel").performClick()
        rule.onNodeWithText("Pray more").performTouchInput { longClick() }
        rule.onNodeWithText("Delete").performClick()
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Pray more").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun festivalsOfTheShownYearComeFromTheServerAfterRetry() {
        StubServer.start()
        val network = shadowOf(rule.activity.getSystemService(ConnectivityManager::class.java))
        // With no active network the screen shows Retry.
        network.setActiveNetworkInfo(null)
        rule.openShortcut("Calendar")
        rule.onNodeWithText("Retry").assertExists()
        // The year is chosen while offline, so Retry has to load the festivals of 2022, the year
        // then shown.
        stepTo(2022, Calendar.JANUARY)
        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        rule.onNodeWithText("Retry").performClick()
        rule.waitForText("Festivel")
        // Expected festivals come from the server's own file, the days under key 1 (January); each
        // must show as day-Jan-2022 with its name.
        val january = JSONObject(File("stubs/server/content/BibleVersion/calendar/2022.json").readText()).getJSONObject("1")
        january.keys().forEach { day ->
            rule.waitForText("$day-Jan-2022")
            rule.onNodeWithText(january.getString(day), substring = true).assertExists()
        }
        // Each listed year has its own file: a year without one would keep the list of the month shown before.
        stepTo(2022, Calendar.DECEMBER)
        rule.waitForText("25-Dec-2022")
        stepTo(2021, Calendar.NOVEMBER)
        rule.waitForText("1-Nov-2021")
        rule.onNodeWithText("All Saints' Day", substring = true).assertExists()
        // No Christmas in November 2021: the list holds only the shown month's entries, and
        // December 2022's are gone.
        rule.onAllNodesWithText("Christmas", substring = true).assertCountEquals(0)
        stepTo(2021, Calendar.APRIL)
        rule.waitForText("4-Apr-2021")
        rule.onNodeWithText("Easter Sunday", substring = true).assertExists()
    }
}
