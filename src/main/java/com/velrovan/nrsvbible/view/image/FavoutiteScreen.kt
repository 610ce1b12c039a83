/*
 * Shows the favourites screen: a top bar with Image, Wallpaper and Video tabs, and below it the
 * saved items for the selected tab. The selected tab index is read from shared preferences on
 * first composition and kept in remembered state. Each tab click writes the new index back to
 * preferences, so the choice survives leaving the screen. Each tab composable gets its view model
 * from the activity, observes that view model's LiveData list, and shows either a "No ... Found"
 * text or a lazy grid whose cells are drawn by grid-item composables. The dark flag in preferences
 * picks the background and text colors.
 */
package com.velrovan.nrsvbible.view.image

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import com.velrovan.nrsvbible.Entity.roomEntity.VideoEntity
import com.velrovan.nrsvbible.Entity.roomEntity.favourite
import com.velrovan.nrsvbible.Entity.roomEntity.wallpaper_favourite
import com.velrovan.nrsvbible.MainActivity
import com.velrovan.nrsvbible.R
import com.velrovan.nrsvbible.ui.theme.topbar
import com.velrovan.nrsvbible.view.utils
import com.velrovan.nrsvbible.viewModel.VideoViewmodel
import com.velrovan.nrsvbible.viewModel.favourite_viewModel
import com.velrovan.nrsvbible.viewModel.wallpaperfavourite_viewmodel

/**
 * Composes the tab bar and the tab content in one column. The title colors are written in the
 * selection branch after the top bar has read them, so a new selection shows in the titles on the
 * recomposition those state writes trigger.
 */
@Composable
fun favouriteScreen(navController: NavController, mainActivity: MainActivity, position: String) {
    //selected tab: 0 image, 1 wallpaper, 2 video
    val positionseter = remember { mutableStateOf(utils.sharedHelper.getInt(mainActivity, utils.FAV_POS)) }
    // Can be null when no back-press dispatcher owner is provided; the safe call in the back
    // icon's click handler then does nothing.
    val backPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

    // Title colors for the Image, Wallpaper and Video tabs, in that order. All start white, and
    // the selection branch turns exactly one of them green.
    val textcolor1 = remember { mutableStateOf(Color.White) }
    val textcolor2 = remember { mutableStateOf(Color.White) }
    val textcolor3 = remember { mutableStateOf(Color.White) }
    // Background of the whole screen; it is reassigned in both branches below before any use.
    var color = Color.White
    //dark theme uses a black background

    if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) {
        color = Color.Black
        // The status bar is set from R.color.black here.
        mainActivity.window.statusBarColor =
            androidx.core.content.ContextCompat.getColor(mainActivity, R.color.black)
    } else {
        color = Color.White
        mainActivity.window.statusBarColor =
            androidx.core.content.ContextCompat.getColor(mainActivity, R.color.black)
    }

    // The top bar row comes first, then the content of whichever tab is selected fills the rest of
    // the screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Row(
            // Arrangement.Start used to align item at start
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            // The title slot holds the back icon and three tab texts. Each text has weight 1f, so
            // the three share the width left after the icon equally. The bar is black in dark
            // mode; otherwise it uses the theme color string from preferences, and
            // Color.parseColor throws IllegalArgumentException if that string is not a color it
            // recognises.
            TopAppBar(

                title = {
                    Icon(
                        imageVector = Icons.Default.KeyboardArrowLeft,
                        contentDescription = null,
                        modifier = Modifier
                            .size(utils.iconfortopbar.dp)
                            .clickable(
                                interactionSource = utils.interactionSource,
                                indication = null,
                                onClick = {
                                    backPressedDispatcher?.onBackPressed()
                                }

                            ), tint = Color.White
                    )

                    Text(
                        text = "Image",
                        modifier = Modifier
                            .weight(1f)
                            .clickable(
                                onClick = {
                                    positionseter.value = 0
                                    utils.sharedHelper.putInt(mainActivity, utils.FAV_POS, 0)
                                }

                            ),
                        color = textcolor1.value,
                        fontSize = utils.fontsizefortoppar.sp,
                        textAlign = TextAlign.Center
                    )
                    Text(
                        text = "Wallpaper",
                        modifier = Modifier
                            .weight(1f) // Take up available space
                            .clickable(
                                onClick = {
                                    positionseter.value = 1
                                    utils.sharedHelper.putInt(mainActivity, utils.FAV_POS, 1)
                                }

                            ),
                        color = textcolor2.value,
                        fontSize = utils.fontsizefortoppar.sp,
                        textAlign = TextAlign.Center
                    )

                    Text(
                        text = "Video",
                        modifier = Modifier
                            .weight(1f) // Take up available space
                            .clickable(
                                onClick = {
                                    positionseter.value = 2
                                    utils.sharedHelper.putInt(mainActivity, utils.FAV_POS, 2)
                                }
                            ),
                        color = textcolor3.value,
                        fontSize = utils.fontsizefortoppar.sp,
                        textAlign = TextAlign.Center
                    )
                },
                backgroundColor = Color(
                    android.graphics.Color.parseColor(
                        if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) "#000000"
                        else utils.sharedHelper.getString(mainActivity, utils.theme)
                    )
                )
            )

        }
        // Only 0 and 1 are tested, so any other stored index falls to the Video tab. For example,
        // a stored 5 shows videos with the third title green.
        if (positionseter.value == 0) {
            textcolor1.value = Color.Green
            textcolor2.value = Color.White
            textcolor3.value = Color.White
            Imagek(navController = navController, mainActivity = mainActivity)
        } else if (positionseter.value == 1) {
            textcolor1.value = Color.White
            textcolor2.value = Color.Green
            textcolor3.value = Color.White
            wallpaper(navController = navController, mainActivity = mainActivity)
        } else {

            textcolor1.value = Color.White
            textcolor2.value = Color.White
            textcolor3.value = Color.Green
            Video(navController = navController, mainActivity = mainActivity)
        }

    }
}

/**
 * Shows favourite images. ViewModelProvider keyed on the activity returns the same view model on
 * every recomposition and across tabs, so the LiveData is not re-created when the user switches
 * back to this tab.
 */
@Composable
fun Imagek(navController: NavController, mainActivity: MainActivity) {
    //getviewmodel single instance
    val favouriteviewmodel =
        ViewModelProvider(mainActivity)[favourite_viewModel::class.java]
    // The initial empty list means the first frame shows "No Image Found" until the LiveData
    // delivers its first value.
    val alldata = favouriteviewmodel.getalldata.observeAsState(
        initial = emptyList<favourite>()
    ).value

    //set for empty view when there is no data has been  add
    if (alldata.isEmpty()) {
        // Empty state: a single full-size centered text whose color contrasts with the dark or
        // light background.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "No Image Found",
                modifier = Modifier.fillMaxSize(),
                color = if (utils.sharedHelper.getBoolean(
                        mainActivity,
                        utils.dark
                    )
                ) Color.White else Color.Black,
                textAlign = TextAlign.Center
            )
        }
    } else {
        //lazy grid to view all data in grid view
        LazyVerticalGrid(
            columns = GridCells.Fixed(2), // Adjust the number of columns as needed
        ) {

            // The whole list and an index are passed, and imageGridItem picks its own element.
            // With two fixed columns, 5 favourites fill three rows and the last row has one cell.
            items(alldata.size) { index ->
                imageGridItem(
                    navController = navController,
                    item = alldata, index = index
                )
            }
        }
    }
}
/**
 * Shows favourite wallpapers, following the same pattern as Imagek but with the wallpaper
 * favourites view model and wallpaperGridItem.
 */
@Composable
fun wallpaper(navController: NavController,mainActivity: MainActivity) {

    //getviewmodel single instance
    val wallpaperviewmodel =
        ViewModelProvider(mainActivity)[wallpaperfavourite_viewmodel::class.java]
    // Starts as an empty list, so "No Wallpaper Found" appears until the LiveData emits.
    val alldata = wallpaperviewmodel.getalldata.observeAsState(
        initial = emptyList<wallpaper_favourite>()
    ).value

    // Empty state uses white text in dark mode and black text otherwise, matching the screen
    // background set by favouriteScreen.
    if (alldata.isEmpty()) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "No Wallpaper Found",
                modifier = Modifier.fillMaxSize(),
                color = if (utils.sharedHelper.getBoolean(
                        mainActivity,
                        utils.dark
                    )
                ) Color.White else Color.Black,
                textAlign = TextAlign.Center
            )
        }
    } else {
        //lazy grid to view all data in grid view
        LazyVerticalGrid(
            columns = GridCells.Fixed(2), // Adjust the number of columns as needed
        ) {
            // Two columns here as well. For example, 4 wallpapers make two full rows, each cell
            // drawn by wallpaperGridItem from the shared list and its index.
            items(alldata.size) { index ->
                wallpaperGridItem(
                    navController = navController,
                    item = alldata, index = index
                )
            }
        }



    }

}
/**
 * Shows saved videos as a single-column list with 5dp content padding on a theme-dependent
 * background. It gets the activity-scoped VideoViewmodel in the same way as the other tabs.
 */
@Composable
fun Video(navController: NavController, mainActivity: MainActivity) {

    //getviewmodel single instance
    val videoviewmodel = ViewModelProvider(mainActivity)[VideoViewmodel::class.java]

    // Starts empty, so "No Video Found" shows until the allvideo LiveData first emits.
    val alldata =
        videoviewmodel.allvideo.observeAsState(initial = emptyList<VideoEntity>()).value

    val context =  LocalContext.current
    var color = Color.White
    var back = Color.White
    // Painted behind the video grid: black in dark mode, white otherwise.
    var background = Color.White
    var dash = Color.LightGray

    //pick colors for the current theme

    if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) {


        // Dark theme: black backgrounds with white text color.
        color = Color.White
        back = Color.Black
        background = Color.Black
        dash = Color.Black
        mainActivity.window.statusBarColor =
            androidx.core.content.ContextCompat.getColor(mainActivity, R.color.black)


    } else {

        // Light theme: white grid background, light gray back color and the topbar color for dash.
        color = Color.White
        back = Color.LightGray
        background = Color.White
        dash = topbar
        mainActivity.window.statusBarColor =
            androidx.core.content.ContextCompat.getColor(mainActivity, R.color.black)

    }

    // Empty state, styled the same way as the image and wallpaper tabs.
    if (alldata.isEmpty()) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "No Video Found",
                modifier = Modifier.fillMaxSize(),
                color = if (utils.sharedHelper.getBoolean(
                        mainActivity,
                        utils.dark
                    )
                ) Color.White else Color.Black,
                textAlign = TextAlign.Center
            )
        }
    } else {

        //lazy grid to view all data in grid view
        LazyVerticalGrid(
            columns = GridCells.Fixed(1), // Adjust the number of columns as needed
            contentPadding = PaddingValues(5.dp),
           modifier = Modifier.background(background)
        ) {

            // One fixed column puts each video on its own row, so 3 videos make 3 rows.
            // videoGridItem gets the whole list and the index of the row it draws.
            items(alldata.size) { index ->
                videoGridItem(navController = navController, item = alldata, index = index)

            }
        }
    }
}
