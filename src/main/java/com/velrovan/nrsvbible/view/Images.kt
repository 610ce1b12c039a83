/*
 * Shows one image category as a two-column grid of remote images, under a top bar with a back
 * arrow, the category name and a favourites icon. Each composition asks an activity-scoped view
 * model to load the category, then picks one of three bodies: an offline notice with Retry when
 * the remembered connectivity check is false, a spinner while the view model's loaded flag is
 * false, or the grid once it is true. Colours come from shared preferences through utils, and the
 * dark flag overrides the stored theme colour. Tapping a tile navigates to the given route with
 * the tile index and category name appended.
 */
package com.velrovan.nrsvbible.view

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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.velrovan.nrsvbible.MainActivity
import com.velrovan.nrsvbible.R
import com.velrovan.nrsvbible.navigation.Screen
import com.velrovan.nrsvbible.ui.theme.fer
import com.velrovan.nrsvbible.viewModel.Apiviewmodel_viewmodel.images_viewmodel

/**
 * The route parameter sets where a tapped tile leads, defaulting to the single-image screen.
 * favpos is written to preferences and appended to the favourites route when the favourites icon
 * is tapped.
 */
@Composable
fun images(mainActivity: MainActivity, navController: NavHostController, imagecategory_id: String, imagecategory_name: String,
           route: String = Screen.singleimage.route, favpos: Int = 0) {
    // The provider is scoped to the activity, so this view model and its loaded flag outlive this
    // screen and are shared with any other screen that asks the activity for it.
    var imageviewmodel = ViewModelProvider(mainActivity).get(images_viewmodel::class.java)
    // This call is not wrapped in remember or an effect, so it runs on every recomposition, not
    // only the first. Whether a repeat call fetches again is decided inside the view model.
    imageviewmodel.images(imagecategory_id,"Andorid","com.velrovan.nrsvbible","1.0.4","hsjd","adjhf")

    // The check runs only when this screen first enters composition, and its result is remembered.
    // It changes only when Retry is pressed, so a connection that returns later does not by itself
    // replace the offline notice.
    var networkStatus by remember { mutableStateOf(checkForInternet(mainActivity)) }

    // The dark flag selects a dark grey page background, otherwise white.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                if (utils.sharedHelper.getBoolean(mainActivity,utils.dark)){
                    Color(android.graphics.Color.parseColor("#454545"))
                } else {
                    Color(android.graphics.Color.parseColor("#FFFFFF"))
                }
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // In dark mode the bar is black. Otherwise the stored theme string is passed to
        // parseColor, so it must be a colour string that parseColor accepts, or the call throws
        // IllegalArgumentException.
        TopAppBar(
            backgroundColor = Color(android.graphics.Color.parseColor(if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)){ "#000000" } else {
                utils.sharedHelper.getString(mainActivity, utils.theme)}))
        ){

            // The same colour choice is repeated here so the full-size box paints the bar area in
            // the bar's own colour.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Color(
                            android.graphics.Color.parseColor(
                                if (utils.sharedHelper.getBoolean(
                                        mainActivity,
                                        utils.dark
                                    )
                                ) {
                                    "#000000"
                                } else {
                                    utils.sharedHelper.getString(
                                        mainActivity,
                                        utils.theme
                                    )
                                }
                            )
                        )
                    ),
                contentAlignment = Alignment.TopStart
            ) {

                // The back arrow clears loaded before popping. Because the view model outlives
                // this screen, the next visit shows the spinner until loaded is set again, instead
                // of the previous category's grid.
                Icon(
                    imageVector = Icons.Default.KeyboardArrowLeft,
                    contentDescription = "",
                    modifier = Modifier
                        .size(utils.iconfortopbar.dp)
                        .align(
                            Alignment.CenterStart
                        )
                        .clickable(
                            interactionSource = utils.interactionSource,
                            indication = null,
                            onClick = {
                                imageviewmodel.loaded = false
                                navController.popBackStack()
                            }
                        ),
                    tint = Color.White
                )
                // The category name is centred in the bar, independent of the icons aligned to
                // either side.
                Text(
                    text = imagecategory_name,
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White,
                    fontSize = utils.fontsizefortoppar.sp

                )


                // Tapping stores favpos under FAV_POS and also puts it in the route. For example,
                // favpos 3 navigates to the favourites route followed by " /3", using the same
                // space-then-slash separator as the tile routes.
                Icon(
                    painter = painterResource(id = R.drawable.faved), contentDescription = "", modifier = Modifier
                        .size(utils.iconfortopbar.dp)
                        .padding(end = 5.dp)
                        .align(
                            Alignment.CenterEnd
                        )
                        .clickable(
                            interactionSource = utils.interactionSource,
                            indication = null,
                            onClick = {
                                utils.sharedHelper.putInt(mainActivity, utils.FAV_POS, favpos)
                                navController.navigate(Screen.favouriter.route + " /" + favpos)
                            }
                        ),
                    tint = Color(android.graphics.Color.parseColor(utils.like))
                )


            }
        }

        // When offline, the whole body below the bar is replaced by this notice, and no grid or
        // spinner is shown.
        if (!networkStatus){
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center,
            ) {

                // A Box does not stack its children. The icon, message and button are placed by
                // their own align modifiers (top, centre and bottom) within the fixed 150dp
                // height.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(150.dp),
                    contentAlignment = Alignment.TopStart
                ) {

                    Image(
                        painter = painterResource(id = R.drawable.nowifi),
                        contentDescription = "",
                        modifier = Modifier
                            .size(40.dp)
                            .align(
                                Alignment.TopCenter
                            )
                    )

                    Spacer(
                        modifier = Modifier.padding(10.dp)
                    )

                    Text(
                        text = "Please check your Internet Connection And Try Again",
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.Center)
                            .padding(start = 6.dp, end = 6.dp),
                        textAlign = TextAlign.Center,

                        )

                    // Retry runs the check again and writes the state. If it now reports a
                    // connection, recomposition switches to the spinner-or-grid branch.
                    OutlinedButton(
                        onClick = {
                            networkStatus = checkForInternet(mainActivity)
                        },
                        modifier = Modifier.align(Alignment.BottomCenter),
                        shape = RoundedCornerShape(20.dp),
                        border = BorderStroke(2.dp, fer)
                    ) {
                        Text(text = "Retry")
                    }
                }

            }
        }else{

            // loaded gates the grid, and the spinner stays until it becomes true.
            if(!imageviewmodel.loaded){

                // The spinner fills the body while loaded is false.
                Column(
                    modifier = Modifier
                        .fillMaxSize(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center,
                ) {

                    CircularProgressIndicator()

                }
            }else{



                // There are always two columns, whatever the screen width. Each tile's size comes
                // from the utils height and width values, less the 7dp padding.
                LazyVerticalGrid(columns = GridCells.Fixed(2)) {


                    // One tile is made per entry, and the lambda's it is that entry's index in
                    // imageviewmodel.images.
                    items(imageviewmodel.images.size) {

                        // The tap builds route + " /" + index + " /" + name. For example, the tile
                        // at index 4 in a category named Nature gives "<route> /4 /Nature".
                        Card(
                            modifier = Modifier
                                .height(utils.heightforimage.dp)
                                .padding(7.dp)
                                .width(utils.widthforimage.dp)
                                .clickable(
                                    onClick = {
                                        navController.navigate(route + " /" + it + " /" + imagecategory_name )
                                    }
                                ),

                            ) {

                            // The image is drawn only when the list is non-empty. Otherwise the
                            // card is left blank.
                            if (!imageviewmodel.images.isNullOrEmpty()) {

                                val image_url = imageviewmodel.images[it].image_url

                                // Coil loads the URL asynchronously. The placeholder drawable
                                // shows while loading and is also used on error, so a failed
                                // download looks the same as one still in progress.
                                val painter = rememberAsyncImagePainter(
                                    ImageRequest
                                        .Builder(LocalContext.current)
                                        .data(data = image_url)
                                        .apply {
                                            placeholder(R.drawable.placeholder)
                                        }
                                        .error(R.drawable.placeholder)
                                        .build()
                                )

                                // FillBounds stretches the image to the card's bounds without
                                // keeping its aspect ratio.
                                Image(painter = painter,
                                    contentDescription = "",
                                    contentScale = ContentScale.FillBounds)

                            }
                        }
                    }
                }

            }
        }
    }
}
