/*
 * Builds the screen that lists video categories as a two-column grid of tappable cards. video_cat
 * gets the video view model scoped to the activity, asks it for categories with fixed arguments,
 * and passes its categoryList to videoCategoryContent. That function draws a themed top bar and
 * then either an offline panel or the grid. Theme colors and the dark flag are read from
 * utils.sharedHelper on each composition, and a remembered network flag picks the panel until
 * Retry checks again. The back arrow, the favourites icon and each category card navigate through
 * the passed NavController using string routes.
 */
package com.velrovan.nrsvbible.view.video

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import com.velrovan.nrsvbible.Entity.ApiEntity.videoCategory.Category_v
import com.velrovan.nrsvbible.MainActivity
import com.velrovan.nrsvbible.R
import com.velrovan.nrsvbible.navigation.Screen
import com.velrovan.nrsvbible.ui.theme.fer
import com.velrovan.nrsvbible.view.checkForInternet
import com.velrovan.nrsvbible.view.utils
import com.velrovan.nrsvbible.viewModel.Apiviewmodel_viewmodel.videoviewmodel

/**
 * Entry composable with no state of its own. Scoping the view model to mainActivity keeps it alive
 * beyond this screen and lets videoCategoryContent receive the same instance.
 */
@Composable
fun video_cat(navController: NavController, mainActivity: MainActivity) {
    // This call and the one in videoCategoryContent ask the same view model for the same category
    // request.
    val videoviewmodel = ViewModelProvider(mainActivity)[videoviewmodel::class.java]
    videoviewmodel.videoCat(
        "104", "Android", "com.velrovan.nrsvbible", "1.0.4"
    )
    // categoryList is read at composition time and passed to videoCategoryContent as a list argument.
    val datalist = videoviewmodel.categoryList
    videoCategoryContent(datalist, navController, mainActivity)

}

/**
 * Needs mainActivity for three things: it owns the view model, it is the context for every
 * preference read, and it is the argument to the network check.
 */
@Composable
fun videoCategoryContent(
    categoryList: List<Category_v>, navController: NavController, mainActivity: MainActivity
) {


    // ViewModelProvider with the same activity owner and class returns the same instance video_cat
    // obtained, so videoCategoryViewModel.categoryList and the categoryList argument come from one view model.
    var videoCategoryViewModel = ViewModelProvider(mainActivity)[videoviewmodel::class.java]
    // This runs on every recomposition of videoCategoryContent with the same fixed arguments, in
    // addition to the call in video_cat.
    videoCategoryViewModel.videoCat(
        "104", "Android", "com.velrovan.nrsvbible", "1.0.4"
    )

    // remember keeps the first checkForInternet result across recompositions, so the offline panel
    // stays up even after the connection returns. Only the Retry button writes a new value, and
    // that write recomposes the Column below into the other branch.
    var isNetwork = remember {
        mutableStateOf(checkForInternet(mainActivity))
    }

    // Every preference read below goes through this helper with mainActivity as context, and
    // utils.dark and utils.theme are the keys that drive all the screen colors.
    val sharedHelper = utils.sharedHelper

    // Dark mode forces a black bar. Otherwise the stored theme string is parsed, so it must be in
    // a form parseColor accepts, such as "#RRGGBB", or parseColor throws IllegalArgumentException.
    val appBarColor = Color(
        if (sharedHelper.getBoolean(mainActivity, utils.dark)) {
            android.graphics.Color.parseColor("#000000")
        } else {
            android.graphics.Color.parseColor(
                utils.sharedHelper.getString(
                    mainActivity,
                    utils.theme
                )
            )
        }
    )

    // The page background follows the same dark flag: #454545 when it is set and #f6f6f6 when it
    // is not.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Color(
                    android.graphics.Color.parseColor(
                        if (sharedHelper.getBoolean(
                                mainActivity,
                                utils.dark
                            )
                        ) "#454545" else "#f6f6f6"
                    )
                )
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The title slot holds a full-size Box painted by the same color rule as appBarColor. Its
        // three children are placed by Box alignment, so the centered title and the two edge icons
        // overlap instead of sitting in a row.
        TopAppBar(
            title = {
                Box(modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Color(
                            if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) {
                                android.graphics.Color.parseColor("#000000")
                            } else {
                                android.graphics.Color.parseColor(
                                    utils.sharedHelper.getString(
                                        mainActivity,
                                        utils.theme
                                    )
                                )
                            }
                        )
                    ), contentAlignment = Alignment.TopStart) {
                    // indication = null removes the ripple on tap. The interactionSource comes
                    // from utils and is shared with the favourites icon on this bar.
                    Icon(imageVector = Icons.Default.KeyboardArrowLeft,
                        contentDescription = null,
                        modifier = Modifier
                            .size(utils.iconfortopbar.dp)
                            .align(Alignment.CenterStart)
                            .clickable(
                                interactionSource = utils.interactionSource,
                                indication = null
                            ) {
                                // The concatenation yields Screen.home.route + "/null /null /null
                                // /null". popUpTo the start destination clears the entries above
                                // it and saves their state, launchSingleTop stops a second home
                                // entry from being stacked, and restoreState brings back any state
                                // saved earlier for home.
                                navController.navigate(Screen.home.route + "/null " + "/null /null /null") {
                                    popUpTo(
                                        navController.graph.findStartDestination().id
                                    ) {
                                        saveState = true
                                    }
                                    // Avoid multiple copies of the same destination when
                                    // reselecting the same item
                                    launchSingleTop = true
                                    restoreState = true
                                }
                            },
                        tint = Color.White)

                    // fillMaxWidth with TextAlign.Center centers the title across the whole bar,
                    // independent of the icons drawn on top at each edge.
                    Text(
                        text = "Videos",
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(alignment = Alignment.Center),
                        color = Color.White,
                        fontSize = utils.fontsizefortoppar.sp,
                        textAlign = TextAlign.Center
                    )

                    // The tint is parsed from the utils.like string, so that value must also be a
                    // color string parseColor accepts.
                    Icon(painter = painterResource(id = R.drawable.faved),
                        contentDescription = "",
                        modifier = Modifier
                            .size(utils.iconfortopbar.dp)
                            .padding(end = 5.dp)
                            .align(Alignment.CenterEnd)
                            .clickable(
                                interactionSource = utils.interactionSource,
                                indication = null
                            ) {
                                // FAV_POS is stored as 2 before navigating, and the same 2 goes
                                // into the favourites route, so both the preference and the route
                                // carry one value.
                                utils.sharedHelper.putInt(mainActivity, utils.FAV_POS, 2)
                                navController.navigate(Screen.favouriter.route + " /2")
                            },
                        tint = Color(android.graphics.Color.parseColor(utils.like)))
                }
            }, backgroundColor = appBarColor
        )
        // The offline branch shows a centered 150dp box with the icon at the top, the message in
        // the center and Retry at the bottom, each placed by its Box alignment.
        if (!isNetwork.value) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(150.dp), contentAlignment = Alignment.TopStart
                ) {

                    Image(
                        painterResource(id = R.drawable.nowifi),
                        "",
                        modifier = Modifier
                            .size(40.dp)
                            .align(Alignment.TopCenter)
                    )

                    Spacer(modifier = Modifier.padding(10.dp))

                    Text(
                        text = "Please check your Internet Connection And Try Again",
                        Modifier
                            .fillMaxWidth()
                            .align(Alignment.Center),
                        textAlign = TextAlign.Center
                    )

                    Spacer(modifier = Modifier.padding(10.dp))

                    // Retry reruns the check and stores the result. If it now returns true, the
                    // grid branch composes on the next recomposition; if not, the panel stays
                    // unchanged.
                    OutlinedButton(
                        modifier = Modifier.align(Alignment.BottomCenter),
                        onClick = {
                            isNetwork.value = checkForInternet(mainActivity)
                        },
                        shape = RoundedCornerShape(20.dp),
                        border = BorderStroke(2.dp, fer)
                    ) {
                        Text(text = "Retry")
                    }
                }
            }
        } else {
            // Fixed(2) splits the width into two equal columns filled row by row. For example, 5
            // categories give 3 rows, and the last row holds one cell.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
            ) {
                // The item count comes from videoCategoryViewModel.categoryList, and each cell looks up
                // its category by this index.
                items(videoCategoryViewModel.categoryList.size) { item ->
                    Column(
                        Modifier
                            .fillMaxSize()
                            .padding(10.dp), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center
                    ) {

                        // This 60dp card rounds only its top corners, while the 4dp card below
                        // rounds only its bottom corners, so stacked together they form one tab
                        // shape. A tap builds the route "videoshow /" + id + " /" + name; for
                        // example, id 12 and name Psalms give "videoshow /12 /Psalms".
                        Card(
                            modifier = Modifier
                                .wrapContentWidth()
                                .height(60.dp)
                                .padding()
                                .clickable(onClick = {
                                    navController.navigate(
                                        "videoshow /" + videoCategoryViewModel.categoryList[item].category_id + " /" + videoCategoryViewModel.categoryList[item].category_name
                                    )
                                })
                                .align(Alignment.CenterHorizontally),
                            shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
                            elevation = 10.dp,
                        ) {

                            Column(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(Color.White),
                                horizontalAlignment = Alignment.CenterHorizontally,
                                verticalArrangement = Arrangement.Center
                            ) {

                                // The label is bold black text with a black shadow offset by 1
                                // pixel each way and no blur, on a white background. Its font size
                                // shares utils.fontsizefortoppar with the top bar title.
                                Text(
                                    text = categoryList[item].category_name,
                                    modifier = Modifier.padding(
                                        start = 4.dp, top = 0.dp, end = 4.dp, bottom = 0.dp
                                    ),
                                    color = Color.Black,
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Center,
                                    style = TextStyle(
                                        fontSize = utils.fontsizefortoppar.sp,
                                        shadow = Shadow(
                                            color = Color.Black,
                                            offset = Offset(1f, 1f),
                                            blurRadius = 0f
                                        )
                                    )
                                )

                            }

                        }

                        // This card holds no content and only draws the 4dp strip with rounded
                        // bottom corners that closes off the label card above it.
                        Card(
                            modifier = Modifier
                                .wrapContentWidth()
                                .height(4.dp),
                            shape = RoundedCornerShape(bottomEnd = 10.dp, bottomStart = 10.dp),
                        ) {

                        }

                    }
                }
            }
        }
    }

    BackHandler(false) {
        navController.navigate(Screen.home.route + "/null " + "/null /null /null") {
            popUpTo(navController.graph.findStartDestination().id) {
                saveState = true
            }
            // Avoid multiple copies of the same destination when
            // reselecting the same item
            launchSingleTop = true
            restoreState = true
        }
    }

}
