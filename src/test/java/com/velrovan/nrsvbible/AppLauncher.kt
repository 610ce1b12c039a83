package com.velrovan.nrsvbible

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as a user does; not a test (its name matches no surefire pattern), run on its own:
 *   mvn -q test -Dtest=AppLauncher [-Dverse=42,0,4] [-Dwait=3000]
 * The content stand-in runs and MainActivity starts through its launcher Intent (with -Dverse: the extras booknum,
 * chapternum, versenum). It writes target/launch-splash.png at once, target/launch-onboarding.png where the first run
 * shows onboarding (then taps its button, as a user would), and after the wait target/launch.png with the visible
 * texts in target/launch.txt.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class AppLauncher {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun launch() {
        StubServer.start()
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        System.getProperty("verse")?.split(",")?.map { it.trim().toInt() }?.let { (book, chapter, verse) ->
            intent.putExtra("booknum", book).putExtra("chapternum", chapter).putExtra("versenum", verse)
        }
        val wait = System.getProperty("wait", "3000").toLong()
        val scenario = ActivityScenario.launch<MainActivity>(intent)
        fun settle() {
            rule.mainClock.advanceTimeBy(wait)
            rule.waitForIdle()
        }
        /** Writes target/[name].png of the window; returns the window's bounds. */
        fun shot(name: String): Rect {
            lateinit var bitmap: Bitmap
            scenario.onActivity {
                val view = it.window.decorView
                bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
            }
            File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            return Rect(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        }
        rule.mainClock.advanceTimeBy(500)
        shot("launch-splash")
        settle()
        val start = app.getString(R.string.start_onboard_button)
        if (rule.onAllNodesWithText(start).fetchSemanticsNodes().isNotEmpty()) {
            shot("launch-onboarding")
            rule.onNodeWithText(start).performClick()
            settle()
        }
        val screen = shot("launch")
        val texts = rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes().filter { it.boundsInWindow.overlaps(screen) }
            .flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }
        File("target/launch.txt").writeText(texts.joinToString("\n", postfix = "\n"))
    }
}
