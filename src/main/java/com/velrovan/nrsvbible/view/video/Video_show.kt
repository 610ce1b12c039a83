/*
 * Shows the list of videos for one category, with a top bar that leads back to the category screen
 * or on to the favourites screen. Each time the body runs, it gets two activity-scoped view models
 * and asks one of them to load the category's videos. It also remembers the result of a
 * connectivity check made on first composition. When offline it shows a retry panel; otherwise a
 * LazyColumn draws one thumbnail-and-title card per entry in videoList. Tapping a thumbnail copies
 * the whole list into the passed-in view model and then opens the player for that row.
 */
package com.velrovan.nrsvbible.view.video

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.velrovan.nrsvbible.MainActivity
import com.velrovan.nrsvbible.R
import com.velrovan.nrsvbible.ui.theme.fer
import com.velrovan.nrsvbible.view.checkForInternet
import com.velrovan.nrsvbible.view.utils
import com.velrovan.nrsvbible.viewModel.Apiviewmodel_viewmodel.Videoviewmodelplay
import com.velrovan.nrsvbible.viewModel.Apiviewmodel_viewmodel.videoviewmodel
import androidx.lifecycle.ViewModelProvider

/**
 * category_id1 selects which videos are requested, and category_name1 only fills the top bar
 * title. viewmodelvideo serves two purposes: its class picks which view model to fetch, and its
 * videosCategoirea list receives the videos handed to the player.
 */
@Composable
fun video_show(
    navController: NavController,
    mainActivity: MainActivity,
    category_id1: String?,
    category_name1: String?,
    viewmodelvideo: Videoviewmodelplay

) {


    // ViewModelProvider scoped to the activity returns the instance already stored for this class,
    // or creates one. The list therefore survives recomposition and navigation for as long as the
    // activity lives. The result is looked up by class and is not necessarily the same object as
    // the viewmodelvideo parameter.
    val viewModel = ViewModelProvider(mainActivity).get(viewmodelvideo::class.java)
    // This view model is only read here, through its categoryList, which gates whether thumbnails
    // and titles are drawn. Nothing in this function loads that list.
    val apiviewmodelsvideocategory =
        ViewModelProvider(mainActivity).get(videoviewmodel::class.java)
    // This call sits directly in the composable body, so it runs again on every recomposition, for
    // example after Try Again flips isInternetAvailable. A null category_id1 becomes the text
    // "null" through toString().
    viewModel.videoplay(category_id1.toString(),"Android","com.velrovan.nrsvbible","1.0.4","0", "0")
    // remember keeps this value across recompositions, so connectivity is checked only on first
    // composition and when Try Again is pressed. Later changes in the network are not picked up on
    // their own.
    var isInternetAvailable by remember { mutableStateOf(checkForInternet(mainActivity)) }

    // The dark flag from shared preferences picks the page background: "#454545" when it is true
    // and "#f6f6f6" otherwise. The same test is repeated below for the bar wrapper, the cards and
    // the bar itself.
    Column(
        Modifier
            .fillMaxSize()
            .background(
                androidx.compose.ui.graphics.Color(
                    android.graphics.Color.parseColor(
                        if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) {
                            "#454545"
                        } else {
                            "#f6f6f6"
                        }
                    )
                )
            )) {
        Column(
            Modifier.background(
                androidx.compose.ui.graphics.Color(
                    android.graphics.Color.parseColor(
                        if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) {
                            "#454545"        // darkbackground
                        } else {
                            "#f6f6f6"        // light background
                        }
                    )
                )
            )
        ) {
            // The title slot holds a back icon on the left, the category name in the middle and a
            // favourites icon on the right.
            TopAppBar(
                title = {
                    Icon(
                        Icons.Default.KeyboardArrowLeft,
                        null,
                        modifier = Modifier
                            .size(utils.iconfortopbar.dp)
                            .clickable(
                                indication = null,
                                interactionSource = utils.interactionSource,
                            ) {
                                // This navigates to the "videocategory" route, pushing it onto the
                                // back stack rather than popping the current screen.
                                navController.navigate("videocategory")
                            },
                        tint = Color.White
                    )

                    Text(
                        text = category_name1.toString(),
                        modifier = Modifier.weight(1f),
                        color = Color.White,
                        fontSize = utils.fontsizefortoppar.sp,
                        textAlign = TextAlign.Center
                    )

                    Icon(
                        painterResource(R.drawable.faved),
                        null,
                        modifier = Modifier
                            .size(utils.iconfortopbar.dp)
                            .padding(end = 5.dp)
                            .clickable(
                                indication = null,
                                interactionSource = utils.interactionSource,
                            ) {
                                // The value 2 is written under FAV_POS and also sent as the route
                                // argument, so the favourites screen gets it from both places.
                                utils.sharedHelper.putInt(mainActivity, utils.FAV_POS, 2)
                                navController.navigate("favouriteScreen /${2}")

                            },
                        tint = Color(android.graphics.Color.parseColor(utils.like))
                    )

                },

                backgroundColor = androidx.compose.ui.graphics.Color(
                    android.graphics.Color.parseColor(
                        if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) {
                            "#000000"
                        } else {
                            // In light mode the bar colour is the theme string from preferences.
                            // parseColor throws IllegalArgumentException if that text is not a
                            // colour it understands.
                            utils.sharedHelper.getString(mainActivity, utils.theme)
                        }
                    )
                )
            )
        }


        // The offline panel replaces the list completely, so no rows are composed while this state
        // is false.
        if (!isInternetAvailable) {
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {

                // The 150dp Box layers its children on top of each other. The icon, message and
                // button are placed by their own align modifiers (top, centre and bottom), not by
                // the order they are written in.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(150.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.nowifi),
                        "",
                        modifier = Modifier
                            .size(40.dp)
                            .align(Alignment.TopCenter)
                    )
                    Spacer(modifier = Modifier.padding(10.dp))
                    Text(
                        "Please check your Internet Connection And Try Again",
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.Center)
                            .padding(start = 6.dp, end = 6.dp),
                        textAlign = TextAlign.Center
                    )

                    // Assigning the state triggers recomposition. If the new check returns true,
                    // the else branch draws the list and the load call at the top of the body runs
                    // again.
                    OutlinedButton(
                        border = BorderStroke(2.dp, fer),
                        shape = RoundedCornerShape(20.dp),
                        onClick = {
                            isInternetAvailable =
                                checkForInternet(mainActivity)
                        },
                        modifier = Modifier
                            .align(Alignment.BottomCenter)

                    ) {
                        Text("Try Again", color = Color.White)
                    }


                }
            }
        } else {
            //scrollable column
            LazyColumn {
                // There is one row per entry in videoList. Each row reads videoList by this index for both
                // its thumbnail and its title.
                items(viewModel.videoList.size
                ) {

                    // Each row stacks a thumbnail card directly over a title card. The thumbnail
                    // rounds only its top corners and the title only its bottom corners, so the
                    // pair reads as one rounded tile.
                    Column(
                        modifier = Modifier
                            .fillMaxSize(),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center
                    ) {
                        // Video Thumb nail start

                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(10.dp, 10.dp, 0.dp, 0.dp))
                                .fillMaxSize(),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // The height comes from utils.heightforvideoimage. The 20dp padding at
                            // top, start and end is inside that height, so the image area is 20dp
                            // shorter than the value.
                            Card(
                                modifier = Modifier
                                    .height(utils.heightforvideoimage.dp)
                                    .fillMaxWidth()
                                    .padding(start = 20.dp, top = 20.dp, end = 20.dp)
                                    .background(
                                        if (utils.sharedHelper.getBoolean(
                                                mainActivity,
                                                utils.dark
                                            )
                                        ) Color.Black else androidx.compose.ui.graphics.Color.LightGray
                                    ),
                                shape = RoundedCornerShape(10.dp, 10.dp, 0.dp, 0.dp)
                            ) {
                                // Thumbnails are only drawn once the category list (categoryList) has
                                // loaded, even though the data comes from videoList. Until then the
                                // card shows only its background colour.
                                if (!apiviewmodelsvideocategory.categoryList.isNullOrEmpty()) {


                                    // Coil loads video_thumb_img_url for this row. The same
                                    // placeholder drawable is shown while loading and when the
                                    // load fails, so a broken URL looks just like a slow one.
                                    val painter =
                                        rememberAsyncImagePainter(
                                            ImageRequest
                                                .Builder(LocalContext.current)
                                                .data(viewModel.videoList[it].video_thumb_img_url)
                                                .placeholder(R.drawable.placeholder)
                                                .error(R.drawable.placeholder)
                                                .build()
                                        )
                                    // FillBounds stretches the image to the card's width and
                                    // height without keeping its aspect ratio.
                                    Image(
                                        painter,
                                        null,
                                        contentScale = ContentScale.FillBounds,
                                        modifier = Modifier.clickable {
                                            // Clearing before addAll makes videosCategoirea an
                                            // exact, ordered copy of the current videoList.
                                            // Without it, entries from a category opened earlier
                                            // would stay in front of the new ones and shift every
                                            // index.
                                            viewmodelvideo.videosCategoirea.clear()
                                            viewmodelvideo.videosCategoirea.addAll(viewModel.videoList)
                                            // The route carries the row index and that row's
                                            // video_id. For example, tapping the third row gives
                                            // index 2, which matches its position in the copied
                                            // list. navigate throws if no destination matches this
                                            // exact text, including the space before each slash.
                                            navController.navigate("videoplay /${it} /${viewModel.videoList[it].video_id}")
                                        })


                                }
                            }
                            // The play icon sits outside the categoryList check, so it is centred over
                            // every card even when no thumbnail has been drawn.
                            Image(
                                painterResource(R.drawable.playbutton),
                                "",
                                modifier = Modifier
                                    .size(80.dp)
                                    .align(Alignment.Center)
                            )
                        }
                        // Video Thumb nail Ended

                        // Video Name start

                        Card(
                            modifier = Modifier
                                .height(50.dp)
                                .padding(start = 20.dp, end = 20.dp)
                                .fillMaxWidth()
                                .align(Alignment.CenterHorizontally),
                            shape = RoundedCornerShape(bottomEnd = 10.dp, bottomStart = 10.dp),
                        ) {
                            // The 50dp title strip always has a black background, whatever the
                            // dark setting is.
                            Column(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(Color.Black),
                                horizontalAlignment = Alignment.CenterHorizontally,
                                verticalArrangement = Arrangement.Center
                            ) {

                                // The title uses the same categoryList gate as the thumbnail, so a row
                                // shows its title only when it can also show its image.
                                if (!apiviewmodelsvideocategory.categoryList.isNullOrEmpty()) {
                                    // The white text gets a white shadow offset by (2, 2) with
                                    // blur radius 2, which gives the title a soft glow on the
                                    // black strip.
                                    Text(
                                        text = viewModel.videoList[it].video_title,
                                        color = Color.White,
                                        style = TextStyle(
                                            fontSize = 17.sp,
                                            shadow = Shadow(color = Color.White, Offset(2f, 2f), 2f)
                                        ),
                                        textAlign = TextAlign.Center,
                                    )
                                }
                            }
                        }
                        // Video Name End

                    }
                }
            }
        }
    }

}
