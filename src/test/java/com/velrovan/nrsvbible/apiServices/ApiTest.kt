/*
 * Calls each content view model with the arguments the screens pass, then polls its public lists
 * until the answer from the local server fills them. The server must be running, hence the
 * @Before; the failure test stops it and restarts it in its finally, so later tests in the same
 * JVM still find it.
 */
package com.velrovan.nrsvbible.apiServices

import android.os.Looper
import com.velrovan.nrsvbible.StubServer
import com.velrovan.nrsvbible.viewModel.Apiviewmodel_viewmodel.Videoviewmodelplay
import com.velrovan.nrsvbible.viewModel.Apiviewmodel_viewmodel.imagecategories_viewmodel
import com.velrovan.nrsvbible.viewModel.Apiviewmodel_viewmodel.images_viewmodel
import com.velrovan.nrsvbible.viewModel.Apiviewmodel_viewmodel.videoviewmodel
import com.velrovan.nrsvbible.viewModel.wallpaper.wallpaperCategoty_viewmodel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The content view models, called as the screens call them, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ApiTest {
    private val pkg = "com.velrovan.nrsvbible"

    @Before
    fun server() = StubServer.start()

    /**
     * Tries up to 400 times, 25 ms apart, so about 10 s; each round first runs the main looper's
     * queued tasks, because under Robolectric posted results reach the models only when the test
     * idles that looper.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(400) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(25) }
        error("no answer")
    }

    @Test
    fun videoCategoriesThenTheVideosOfOne() {
        val categories = videoviewmodel().apply { videoCat("104", "Android", pkg, "1.0.4") }
        waitFor { categories.categoryList.isNotEmpty() }
        assertEquals(listOf("Psalms"), categories.categoryList.map { it.category_name })
        // The first category's id feeds the video request, chained as a screen does it.
        val videos = Videoviewmodelplay().apply { videoplay(categories.categoryList[0].category_id, "Android", pkg, "1.0.4", "0", "0") }
        waitFor { videos.videoList.isNotEmpty() }
        assertEquals(listOf("Morning Prayer", "Night Prayer"), videos.videoList.map { it.video_title })
        // Video URLs begin with Api.BASE_URL, the local server's address.
        assertTrue(videos.videoList[0].video_url.startsWith(Api.BASE_URL))
    }

    @Test
    fun quoteCategoriesThenTheImagesOfOne() {
        val categories = imagecategories_viewmodel().apply { ImageCategories("41", "Andorid", pkg, "1.0.4") }
        waitFor { categories.categoryList.isNotEmpty() }
        assertEquals(listOf("Faith", "Hope", "Love"), categories.categoryList.map { it.category_name })
        // Index 1 is Hope, the second of Faith, Hope and Love; the last assertion looks for that
        // name in every URL.
        val images = images_viewmodel().apply { images(categories.categoryList[1].category_id, "Andorid", pkg, "1.0.4", "hsjd", "adjhf") }
        // Waits on loaded, not on a non-empty list: the failure test expects loaded to stay false.
        waitFor { images.loaded }
        assertEquals(3, images.images.size)
        assertTrue(images.images.all { it.image_url.startsWith(Api.BASE_URL) && "/Hope/" in it.image_url })
    }

    @Test
    fun wallpaperCategories() {
        val categories = wallpaperCategoty_viewmodel().apply { WallpaperCategories("42", "Android", pkg, "1.0.4") }
        waitFor { categories.wall_post.isNotEmpty() }
        assertEquals(listOf("Light", "Sky"), categories.wall_post.map { it.category_name })
    }

    @Test
    fun serverDownLeavesEveryListEmptyWithAnError() {
        StubServer.stop()
        try {
            val videoCats = videoviewmodel().apply { videoCat("104", "Android", pkg, "1.0.4") }
            val videos = Videoviewmodelplay().apply { videoplay("10401", "Android", pkg, "1.0.4", "0", "0") }
            val imageCats = imagecategories_viewmodel().apply { ImageCategories("41", "Andorid", pkg, "1.0.4") }
            val images = images_viewmodel().apply { images("4101", "Andorid", pkg, "1.0.4", "hsjd", "adjhf") }
            val wallCats = wallpaperCategoty_viewmodel().apply { WallpaperCategories("42", "Android", pkg, "1.0.4") }
            waitFor {
                // Each model keeps its own error field; the wait ends only when all five hold
                // text.
                listOf(videoCats.errorMessage, videos.errorMessage, imageCats.errormessgae, images.errormessage,
                    wallCats.errormessgae).none { it.isEmpty() }
            }
            assertTrue(videoCats.categoryList.isEmpty() && videos.videoList.isEmpty() && imageCats.categoryList.isEmpty())
            assertTrue(images.images.isEmpty() && !images.loaded && wallCats.wall_post.isEmpty())
        } finally {
            StubServer.start()
        }
    }
}
