package com.velrovan.nrsvbible.view

import android.Manifest
import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Environment
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.printToString
import com.velrovan.nrsvbible.MainActivity
import com.velrovan.nrsvbible.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Quotes, wallpapers, videos and favourites, from the started app against the content stand-in. */
@RunWith(RobolectricTestRunner::class)
class MediaTest {
    private val app = RuntimeEnvironment.getApplication()

    @get:Rule(order = 0)
    val setup = object : ExternalResource() {
        override fun before() {
            StubServer.start()
            utils.sharedHelper.putBoolean(app, ONBOARDED, true)
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SET_WALLPAPER)
        }
    }

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private fun all(m: SemanticsMatcher) = rule.onAllNodes(m, useUnmergedTree = false)

    /** Waits for a node and taps it (also where it is off screen, as in a hidden sheet). */
    private fun tap(m: SemanticsMatcher, index: Int = 0) {
        try { rule.waitUntil(15_000) { all(m).fetchSemanticsNodes().size > index } } catch (e: Throwable) { println("DEBUGTREE " + rule.onAllNodes(androidx.compose.ui.test.isRoot()).fetchSemanticsNodes().size); rule.onAllNodes(androidx.compose.ui.test.isRoot())[0].printToString().let(::println); println(toast()); throw e }
        all(m)[index].performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForIdle()
    }

    private fun tap(text: String) = tap(hasText(text) and hasClickAction())
    private fun shown(text: String) = rule.waitUntil(15_000) { all(hasText(text)).fetchSemanticsNodes().isNotEmpty() }
    private val cell = hasClickAction() and hasAnyAncestor(hasScrollAction())
    private fun toast() = ShadowToast.getTextOfLatestToast()?.trim()
    private fun startedAction() = shadowOf(rule.activity).nextStartedActivity?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.action

    /** Home's shortcut sheet item. */
    private fun shortcut(name: String) {
        rule.waitUntil(20_000) { all(hasText(name)).fetchSemanticsNodes().isNotEmpty() }
        all(hasText(name))[0].performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForIdle()
    }

    private fun sibling(of: String) = hasClickAction() and hasAnySibling(hasContentDescription(of))
    private val action = hasClickAction() and hasAnySibling(hasClickAction()) and !hasAnyAncestor(hasScrollAction())

    /** Back from a viewer, then the heart of the list's top bar (after its back arrow). */
    private fun backToFavourites() {
        rule.activity.onBackPressedDispatcher.onBackPressed()
        tap(hasClickAction() and !hasAnyAncestor(hasScrollAction()), 1)
    }

    @Test
    fun quoteImageFavouriteDownloadShareAndFavouritesTab() {
        shortcut("Quotes")
        tap("Hope")
        tap(cell)
        shown("Hope")
        tap(sibling("Www"))
        assertEquals("Added To Favourites", toast())
        tap(hasContentDescription("Www"))
        assertTrue(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "4102001.jpg").exists())
        tap(hasContentDescription("Wee"))
        assertEquals(Intent.ACTION_SEND, startedAction())

        backToFavourites()
        tap(cell)
        shown("image")
        tap(hasClickAction() and hasAnySibling(hasContentDescription("Www")))
        shown("No Image Found")
    }

    @Test
    fun wallpaperSetAsWallpaperAndFavouritesTab() {
        shortcut("Wallpaper")
        tap("Sky")
        tap(cell)
        shown("Sky")
        tap(sibling("Wee"), 2)
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM))
        tap(sibling("Www"))
        assertEquals("Added To Favourites", toast())
        backToFavourites()
        tap(cell)
        shown("wallpaper")
    }

    @Test
    fun videoPlaysFavouriteAndUnlike() {
        shortcut("Video")
        tap("Psalms")
        tap(cell)
        shown("Morning Prayer")
        assertEquals(StubServerUrl.video, utils.exoPlayer!!.currentMediaItem!!.localConfiguration!!.uri.toString())
        tap(action, 2)
        assertEquals("Added To Favourites", toast())
        backToFavourites()
        tap(cell)
        tap(action)
        assertEquals("YOU UNLIKE THE video", toast())
        shown("No Video Found")
    }

    @Test
    fun offlinePanelThenRetry() {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = cm.activeNetworkInfo
        shadowOf(cm).setActiveNetworkInfo(null)
        shortcut("Quotes")
        shown("Please check your Internet Connection And Try Again")
        shadowOf(cm).setActiveNetworkInfo(online)
        tap("Try Again")
        shown("Hope")
    }
}

private object StubServerUrl {
    const val video = "http://127.0.0.1:8765/104-videos/Psalms/Morning%20Prayer.mp4"
}
