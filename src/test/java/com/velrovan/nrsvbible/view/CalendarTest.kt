package com.velrovan.nrsvbible.view

import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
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
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h800dp")
class CalendarTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    private val now = Calendar.getInstance()
    private var shown = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH)

    /** Steps the shown month to [month] (0-11) of [year] with the arrows. */
    private fun stepTo(year: Int, month: Int): GregorianCalendar {
        val steps = year * 12 + month - shown
        shown += steps
        repeat(abs(steps)) { rule.onNodeWithText(if (steps > 0) ">" else "<").performClick() }
        rule.waitForIdle()
        return GregorianCalendar(year, month, 1)
    }

    private fun assertGrid(first: GregorianCalendar) {
        rule.onNodeWithText(SimpleDateFormat("MMMM").format(first.time)).assertExists()
        rule.onNodeWithText("${first.get(Calendar.YEAR)}").assertExists()
        val weekday = rule.onNodeWithText("    " + SimpleDateFormat("EEE", Locale.US).format(first.time)).getBoundsInRoot().left
        assertEquals(weekday.value, rule.onNodeWithText("1").getBoundsInRoot().left.value, 1f)
        val days = first.getActualMaximum(Calendar.DAY_OF_MONTH)
        rule.onNodeWithText("$days").assertExists()
        rule.onAllNodesWithText("${days + 1}").assertCountEquals(0)
    }

    @Test
    fun monthGridStartsOnItsWeekdayAndStepsThroughLeapFebruary() {
        rule.openShortcut("Calendar")
        assertGrid(GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), 1))
        val leap = now.get(Calendar.YEAR) / 4 * 4 + 4
        assertGrid(stepTo(leap, Calendar.FEBRUARY))
        assertGrid(stepTo(leap - 1, Calendar.FEBRUARY))
        assertGrid(stepTo(leap - 1, Calendar.MARCH))
    }

    @Test
    fun dayNoteIsSavedUpdatedRefusedEmptyAndDeletedAfterConfirmation() {
        rule.openShortcut("Calendar")
        stepTo(now.get(Calendar.YEAR) + 1, Calendar.JANUARY)
        fun write(text: String) {
            rule.onNodeWithText("15").performClick()
            rule.onNode(hasSetTextAction()).performTextReplacement(text)
            rule.onNodeWithText("Save Note").performClick()
        }
        write("Pray")
        rule.waitForText("Pray")
        rule.onNodeWithText("15 January ${now.get(Calendar.YEAR) + 1}").assertExists()
        write("Pray more")
        rule.waitForText("Pray more")
        rule.onAllNodesWithText("Pray").assertCountEquals(0)
        write("")
        assertEquals("Please enter Something...", ShadowToast.getTextOfLatestToast())
        rule.onNodeWithText("Remainder").performClick()
        rule.onNodeWithText("Pray more").assertExists()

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
        network.setActiveNetworkInfo(null)
        rule.openShortcut("Calendar")
        rule.onNodeWithText("Retry").assertExists()
        stepTo(2022, Calendar.JANUARY)
        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        rule.onNodeWithText("Retry").performClick()
        rule.waitForText("Festivel")
        val january = JSONObject(File("stubs/server/content/BibleVersion/calendar/2022.json").readText()).getJSONObject("1")
        january.keys().forEach { day ->
            rule.waitForText("$day-Jan-2022")
            rule.onNodeWithText(january.getString(day), substring = true).assertExists()
        }
    }
}
