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
import com.velrovan.nrsvbible.MainActivity
import com.velrovan.nrsvbible.StubServer
import com.velrovan.nrsvbible.apiServices.Api
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Quotes, wallpapers, videos and favourites, from the started app against the content stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MediaTest {
    private val app = RuntimeEnvironment.getApplication()

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Before
    fun setUp() {
        StubServer.start()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SET_WALLPAPER)
    }

    private fun all(m: SemanticsMatcher) = rule.onAllNodes(m, useUnmergedTree = false)

    /** Waits for a node and taps it. */
    private fun tap(m: SemanticsMatcher, index: Int = 0) {
        rule.waitUntil(20_000) { all(m).fetchSemanticsNodes().size > index }
        all(m)[index].performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForIdle()
    }

    private fun tap(text: String) = tap(hasText(text) and hasClickAction())
    private val cell = hasClickAction() and hasAnyAncestor(hasScrollAction())
    private fun toast() = ShadowToast.getTextOfLatestToast()?.trim()
    private fun startedAction() = shadowOf(rule.activity).nextStartedActivity?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.action

    /** The viewers' action rows: the icons beside download (Www) / share (Wee); the video player's row. */
    private fun sibling(of: String) = hasClickAction() and hasAnySibling(hasContentDescription(of))
    private val action = hasClickAction() and hasAnySibling(hasClickAction()) and !hasAnyAncestor(hasScrollAction())

    /** With the content stand-in down, the viewer's download and share (and [more] icons beside share) fetch nothing and go on. */
    private fun offline(more: Int = 0) {
        StubServer.stop()
        tap(hasContentDescription("Www"))
        tap(hasContentDescription("Wee"))
        repeat(more) { tap(sibling("Wee"), 2) }
        StubServer.start()
    }

    /** Back from a viewer, then the heart of the list's top bar (after its back arrow). */
    private fun backToFavourites() {
        rule.activity.onBackPressedDispatcher.onBackPressed()
        tap(hasClickAction() and !hasAnyAncestor(hasScrollAction()), 1)
    }

    /** Category, grid, viewer: favourite, download to Pictures/<image_id>.jpg, share; then the favourite's viewer unfavourites it. */
    @Test
    fun quoteImageFavouriteDownloadShareAndFavouritesTab() {
        rule.openShortcut("Quotes")
        tap("Hope")
        tap(cell)
        rule.waitForText("Hope")
        tap(sibling("Www"))
        assertEquals("Added To Favourites", toast())
        offline()
        assertFalse(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "4102001.jpg").exists())
        tap(hasContentDescription("Www"))
        assertTrue(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "4102001.jpg").exists())
        tap(hasContentDescription("Wee"))
        assertEquals(Intent.ACTION_SEND, startedAction())

        backToFavourites()
        tap(cell)
        rule.waitForText("image")
        offline()
        tap(sibling("Www"))
        rule.waitForText("No Image Found")
    }

    /** The viewer downloads, shares, sets the home wallpaper and favourites into tab 1; its action icons each have room to tap. */
    @Test
    fun wallpaperSetAsWallpaperAndFavouritesTab() {
        rule.openShortcut("Wallpaper")
        tap("Sky")
        tap(cell)
        rule.waitForText("Sky")
        assertTrue(all(sibling("Www")).fetchSemanticsNodes().all { it.size.width > 0 })
        offline(1)
        assertFalse(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "4202001.jpg").exists())
        tap(hasContentDescription("Www"))
        assertTrue(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "4202001.jpg").exists())
        tap(hasContentDescription("Wee"))
        assertEquals(Intent.ACTION_SEND, startedAction())
        tap(sibling("Wee"), 2)
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM))
        tap(sibling("Www"))
        assertEquals("Added To Favourites", toast())
        backToFavourites()
        tap(cell)
        rule.waitForText("wallpaper")
        offline(1)
    }

    /** The player gets the stand-in's URL, then a related video's; two favourites, unliked in turn from the favourites' player. */
    @Test
    fun videoPlaysFavouriteAndUnlike() {
        rule.openShortcut("Video")
        tap("Psalms")
        tap(cell)
        rule.waitForText("Morning Prayer")
        val playing = { utils.exoPlayer!!.currentMediaItem!!.localConfiguration!!.uri.toString() }
        assertEquals(Api.BASE_URL + "104-videos/Psalms/Morning%20Prayer.mp4", playing())
        tap("Night Prayer")
        assertEquals(Api.BASE_URL + "104-videos/Psalms/Night%20Prayer.mp4", playing())
        tap(action, 2)
        assertEquals("Added To Favourites", toast())
        tap("Morning Prayer")
        tap(action, 2)
        backToFavourites()
        tap(cell)
        val unliked = playing()
        tap(action)
        assertEquals("YOU UNLIKE THE video", toast())
        // The player goes on to the favourite that is left.
        assertEquals(setOf("Morning", "Night").map { Api.BASE_URL + "104-videos/Psalms/$it%20Prayer.mp4" } - unliked, listOf(playing()))
        tap(action)
        rule.waitForText("No Video Found")
    }

    @Test
    fun offlinePanelThenRetry() {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = cm.activeNetworkInfo
        shadowOf(cm).setActiveNetworkInfo(null)
        rule.openShortcut("Quotes")
        rule.waitForText("Please check your Internet Connection And Try Again")
        shadowOf(cm).setActiveNetworkInfo(online)
        tap("Try Again")
        rule.waitForText("Hope")
    }
}
