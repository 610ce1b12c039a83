/*
 * Builds the app's Compose navigation graph: one NavHost that starts at the splash route and holds
 * a destination for each screen. Every destination first calls utils.setScreenBackCondition with a
 * tag for that screen. It then reads any string path arguments from its back stack entry and
 * passes them, with the MainActivity and the NavHostController, to the screen composable. One
 * Videoviewmodelplay is created above the NavHost and passed to the video show, play and favourite
 * destinations, so those screens share one instance. Some destinations compose nothing below a
 * given SDK level.
 */
package com.velrovan.nrsvbible.navigation

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.velrovan.nrsvbible.MainActivity
import com.velrovan.nrsvbible.view.AboutUs
import com.velrovan.nrsvbible.view.AnimationScreen
import com.velrovan.nrsvbible.view.calendar
import com.velrovan.nrsvbible.view.detail
import com.velrovan.nrsvbible.view.daily_verse
import com.velrovan.nrsvbible.view.feedback
import com.velrovan.nrsvbible.view.home
import com.velrovan.nrsvbible.view.images
import com.velrovan.nrsvbible.view.Moreapp
import com.velrovan.nrsvbible.view.myLibrary
import com.velrovan.nrsvbible.view.onboarding
import com.velrovan.nrsvbible.view.Privacypolicy
import com.velrovan.nrsvbible.view.quotes
import com.velrovan.nrsvbible.view.searcher
import com.velrovan.nrsvbible.view.TermsandCondition
import com.velrovan.nrsvbible.view.utils
import com.velrovan.nrsvbible.view.image.favouriteScreen
import com.velrovan.nrsvbible.view.image.favouritequotes
import com.velrovan.nrsvbible.view.image.singleimage
import com.velrovan.nrsvbible.view.image.favvideo
import com.velrovan.nrsvbible.view.image.wallpaperfavourite
import com.velrovan.nrsvbible.view.video.video_cat
import com.velrovan.nrsvbible.view.video.video_play
import com.velrovan.nrsvbible.view.video.video_show
import com.velrovan.nrsvbible.view.wallpaper.wallpaperdownload
import com.velrovan.nrsvbible.view.wallpaper.wallpapercategory
import com.velrovan.nrsvbible.view.wallpaper.wallpapers
import com.velrovan.nrsvbible.viewModel.Apiviewmodel_viewmodel.Videoviewmodelplay

@Composable
fun SetUpNavigation(
    navController: NavHostController,
    mainActivity: MainActivity,
) {
    // viewModel() here resolves against the ViewModelStoreOwner in scope outside the NavHost, not
    // a back stack entry, so the same instance persists while moving between video destinations.
    // Calling it inside each composable block would scope a separate instance to each entry.
    val videoviewmodelplay: Videoviewmodelplay = viewModel()
    NavHost(
        navController = navController,
        startDestination = (Screen.splash.route)
    ) {

        // The splash and onboarding destinations both set the tag "SplashScreen", so code keyed on
        // that tag cannot tell them apart.
        composable(Screen.splash.route) {
            utils.setScreenBackCondition("SplashScreen")
            AnimationScreen(
                navController, mainActivity
            )
        }
        composable(Screen.onboard.route) {
            utils.setScreenBackCondition("SplashScreen")
            onboarding(
                navController, mainActivity
            )
        }
        // The pattern has a literal space before each later slash, and the route a caller
        // navigates to must contain the same spaces. For example, route + "/5 /3 /John /16" yields
        // counter "5", chap "3", bookname "John" and versecount "16".
        composable(Screen.home.route + "/{counter} /{chap} /{bookname} /{versecount}") {
            utils.setScreenBackCondition("HomeScreen")
            // The safe call followed by toString() turns a missing bundle or key into the text
            // "null" instead of a Kotlin null, so home always receives non-null Strings.
            val counter = it.arguments?.getString("counter").toString()
            val chap = it.arguments?.getString("chap").toString()
            val bookname = it.arguments?.getString("bookname").toString()
            val versecount = it.arguments?.getString("versecount").toString()
            // Below API 28 this destination matches but composes nothing, which leaves a blank
            // screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            home(
                mainActivity, navController,counter, chap, bookname, versecount
            )
            }
        }
        composable(Screen.search.route) {
            utils.setScreenBackCondition("SearchScreen")
            searcher(mainActivity,navController)
        }
        composable(Screen.mylib.route) {
            utils.setScreenBackCondition("libScreen")
            myLibrary(mainActivity, navController)
        }

        composable(Screen.daily_verse.route) {
            utils.setScreenBackCondition("DailyVersScreen")
            daily_verse(mainActivity, navController)
        }

        // detail is the only screen here that receives no NavHostController.
        composable(Screen.detail.route) {
            utils.setScreenBackCondition("DeatiledScreen")
            detail(
                mainActivity
            )
        }
        // Unlike home, this pattern also puts a space before its first slash, so the caller's
        // route must start with route + " /".
        composable(Screen.calendar.route + " /{counter}") {
            utils.setScreenBackCondition("CalenderScreen")
            val counter = it.arguments?.getString("counter").toString()
            calendar(mainActivity, counter, navController)
        }
        composable(Screen.quotes.route) {
            utils.setScreenBackCondition("QuotesScreen")
            quotes(mainActivity, navController)
        }

        // The category id and name both arrive as Strings. As with every argument read through ?.
        // and toString(), an absent value reaches the screen as "null".
        composable(Screen.images.route + " /{imagecategoryid} /{imagecategoryname}") {
            utils.setScreenBackCondition("ImageScreen")
            val imagecategoryid = it.arguments?.getString("imagecategoryid").toString()
            val imagecategoryname = it.arguments?.getString("imagecategoryname").toString()
            images(
                mainActivity,
                navController,
                imagecategoryid, imagecategoryname
            )
        }
        // This destination shares the "ImageScreen" tag with the image list. Its composable takes
        // index first, before mainActivity.
        composable(Screen.singleimage.route + " /{index} /{value}") {
            utils.setScreenBackCondition("ImageScreen")
            val index = it.arguments?.getString("index").toString()
            val value = it.arguments?.getString("value").toString()
            // Below API 26 the destination renders nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            singleimage(index, mainActivity, navController, value)
            }
        }
        // This destination and the quotes favourites destination both set "FavScreen" but read
        // different argument names: "position" here and "index" there.
        composable(Screen.favouriter.route + " /{position}") {
            utils.setScreenBackCondition("FavScreen")
            val position = it.arguments?.getString("position").toString()
            favouriteScreen(navController, mainActivity, position)
        }
        composable(Screen.wallpapercat.route) {
            utils.setScreenBackCondition("WallScreen")
            wallpapercategory(navController,mainActivity)
        }
        // This uses the same argument pair as the images destination, but it sets the "WallScreen"
        // tag shared with the wallpaper category list.
        composable(Screen.wallpapers.route + " /{imagecategoryid} /{imagecategoryname}") {
            utils.setScreenBackCondition("WallScreen")
            val imagecategoryid = it.arguments?.getString("imagecategoryid").toString()
            val imagecategoryname = it.arguments?.getString("imagecategoryname").toString()
            wallpapers(mainActivity, navController, imagecategoryid, imagecategoryname)
        }
        composable(Screen.videoCategory.route) {
            utils.setScreenBackCondition("videoScreen")
            video_cat(navController, mainActivity)
        }

        // arguments!! throws if the entry has no bundle. getString can still return null, and that
        // nullable value goes to video_show unchanged, unlike the toString() conversions
        // elsewhere.
        composable(Screen.videoShow.route + " /{category_id} /{category_name}") {
            utils.setScreenBackCondition("videoScreen")
            val category_id = it.arguments!!.getString("category_id")
            val category_name = it.arguments!!.getString("category_name")
            video_show(
                navController, mainActivity, category_id, category_name, videoviewmodelplay)
        }
        // video_play gets the same videoviewmodelplay that video_show and favvideo receive, so
        // state one of them leaves in it can be read here. index and id may be null, as in the
        // route above.
        composable(Screen.videoplay.route + " /{index} /{video_id}") {
            utils.setScreenBackCondition("VideoplayScreen")
            val index = it.arguments!!.getString("index")
            val id = it.arguments!!.getString("video_id")
            video_play(navController, mainActivity, videoviewmodelplay, index, id)
        }
        composable(Screen.feedback.route) {
            utils.setScreenBackCondition("FeedbackScreen")
            feedback(navController,mainActivity)
        }
        composable(Screen.AboutUs.route) {
            utils.setScreenBackCondition("AboutUsScreen")
            AboutUs(navController,mainActivity)
        }
        composable(Screen.moreapp.route) {
            utils.setScreenBackCondition("MoreAppScreen")
            Moreapp(navController,mainActivity)
        }
        // The path argument is named "index" but is passed on as the position parameter. A missing
        // key becomes the text "null".
        composable(Screen.fav.route + " /{index}") {
            utils.setScreenBackCondition("FavScreen")
            val position = it.arguments!!.getString("index").toString()
            favouritequotes(navController, mainActivity, position)
        }
        composable(Screen.wallapaperfav.route + " /{index}") {
            utils.setScreenBackCondition("wallapaperfavScreen")
            val position = it.arguments!!.getString("index").toString()
            wallpaperfavourite(navController, mainActivity, position)
        }
        // Both values are converted with toString(), so favvideo never sees a Kotlin null. It
        // shares the graph-level video view model.
        composable(Screen.videofav.route + " /{videoimage} /{id}") {
            utils.setScreenBackCondition("videofavScreen")
            val videoimage = it.arguments!!.getString("videoimage").toString()
            val id = it.arguments!!.getString("id").toString()
            favvideo(navController, mainActivity, videoimage, id, videoviewmodelplay)
        }

        // Like singleimage, this destination takes index first and composes nothing below API 26.
        composable(Screen.wallpapersdownload.route + " /{index} /{value}") {
            utils.setScreenBackCondition("wallpapersdownloadScreen")
            val index = it.arguments?.getString("index").toString()
            val value = it.arguments?.getString("value").toString()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wallpaperdownload(index, mainActivity, navController, value)
            }
        }
        // The terms and privacy destinations take no arguments and set only their own tags.
        composable(Screen.termsandCondition.route) {
            utils.setScreenBackCondition("termsandConditionScreen")
            TermsandCondition(navController,mainActivity)
        }
        composable(Screen.privacy.route) {
            utils.setScreenBackCondition("privacyScreen")
            Privacypolicy(navController,mainActivity)
        }
    }
}
