/*
 * Shows a category picker screen: a coloured top bar with back and favourites icons, then either
 * an offline notice or a two-column grid of category cards. The category list comes either from
 * the caller's lambda or, when none is given, from the category view model, whose fetch is started
 * on every composition. Top-bar colours are read from shared preferences on each composition.
 * Tapping a card navigates to the given route with the category id and name appended. The back
 * arrow and the system back button both return to home through the same navigation call.
 */
package com.velrovan.nrsvbible.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import com.velrovan.nrsvbible.MainActivity
import com.velrovan.nrsvbible.navigation.Screen
import com.velrovan.nrsvbible.viewModel.Apiviewmodel_viewmodel.imagecategories_viewmodel
import com.velrovan.nrsvbible.viewModel.Apiviewmodel_viewmodel.images_viewmodel
import com.velrovan.nrsvbible.ui.theme.fer
import com.velrovan.nrsvbible.R

/**
 * The title, favourites position, target route and category source are parameters, so other
 * category screens can reuse this layout by passing a different route and a lambda that supplies
 * (id, name) pairs.
 */
@Composable
fun quotes(mainActivity: MainActivity, navController: NavHostController, title: String = "Quotes ", favpos: Int = 0,
           route: String = Screen.images.route, categories: (() -> List<Pair<String, String>>)? = null) {
    // Both view models are scoped to the activity, so their state outlives this screen and is
    // shared with any other screen that asks the same activity for them.
    var imageCategoryViewModel: imagecategories_viewmodel =
        ViewModelProvider(mainActivity).get(imagecategories_viewmodel::class.java)
    var imageViewModel: images_viewmodel =
        ViewModelProvider(mainActivity).get(images_viewmodel::class.java)

    // The request runs on every recomposition while no lambda is given, not just once, because it
    // is a plain call in the composable body and not inside an effect.
    if (categories == null) imageCategoryViewModel.ImageCategories(
        "41",
        "Andorid",
        "com.velrovan.nrsvbible",
        "1.0.4"
    )
    // Each entry becomes an (id, name) pair, with first used in the navigation route and second as
    // the card label. A list the view model has not filled yet gives an empty grid.
    val categoryList = categories?.invoke() ?: imageCategoryViewModel.categoryList.map { it.category_id to it.category_name }
    // The connectivity result is remembered, so it is checked once when the screen enters
    // composition. After that it changes only when the Try Again button writes to it.
    val netcheck = remember {
        mutableStateOf<Boolean>(
            checkForInternet(context = mainActivity)
        )
    }
    // The flag on the images view model is reset on each composition of this screen.
    imageViewModel.loaded = false
    // The background is #454545 when the dark preference is set and #f6f6f6 otherwise.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Color(
                    if (utils.sharedHelper.getBoolean(mainActivity, utils.dark))
                        android.graphics.Color.parseColor("#454545") else android.graphics.Color.parseColor("#f6f6f6")
                )
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // In dark mode the bar is black. Otherwise the stored theme string goes to parseColor, so
        // it must be a colour string that parseColor accepts, such as "#RRGGBB", or parseColor
        // throws IllegalArgumentException.
        TopAppBar(
            backgroundColor = Color(
                android.graphics.Color.parseColor(
                    if (utils.sharedHelper.getBoolean(mainActivity, utils.dark))
                        "#000000" else utils.sharedHelper.getString(mainActivity, utils.theme)
                )
            )

        ) {
            // The Box repeats the bar colour and fills the bar, so the three children below can be
            // pinned to its start, centre and end.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Color(
                            android.graphics.Color.parseColor(
                                if (utils.sharedHelper.getBoolean(mainActivity, utils.dark))
                                    "#000000" else utils.sharedHelper.getString(mainActivity, utils.theme)
                            )
                        )
                    ),
                contentAlignment = Alignment.TopStart
            ) {

                Icon(
                    imageVector = Icons.Default.KeyboardArrowLeft,
                    contentDescription = "",
                    modifier = Modifier
                        .size(utils.iconfortopbar.dp)
                        .align(Alignment.CenterStart)
                        .clickable(utils.interactionSource, null) {
                            // Concatenating the Kotlin null gives the text "null", so the route
                            // becomes the home route followed by "/null /null /null /null", which
                            // fills the four home arguments with placeholders.
                            navController.navigate(
                                Screen.home.route + "/" + null + " " + "/" + null + " " + "/" + null + " " + "/" + null
                            ) {
                                // Popping up to the graph's start destination with saveState keeps
                                // the back stack from growing each time home is reached. It also
                                // saves the state of the screens that are popped.
                                popUpTo(
                                    navController.graph.findStartDestination().id
                                ) { saveState = true }

                                // launchSingleTop stops a second home entry from being stacked on
                                // top when home is already at the top.
                                launchSingleTop = true
                                // restoreState brings back any state saved earlier for home, in
                                // place of building it fresh.
                                restoreState = true
                            }
                        },
                    tint = Color.White
                )
                Text(
                    title,


                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White,
                    fontSize = utils.fontsizefortoppar.sp
                )

                // The drawable is tinted with the colour string in utils.like.
                Icon(
                    painter = painterResource(R.drawable.faved),
                    contentDescription = "",

                    modifier = Modifier
                        .size(utils.iconfortopbar.dp)
                        .padding(
                            start = 0.dp,
                            top = 0.dp,
                            end = 5.dp,
                            bottom = 0.dp
                        )
                        .align(Alignment.CenterEnd)
                        .clickable(utils.interactionSource, null) {
                            // The favourites position is set before opening favourites,
                            // matching the argument in the route below.
                            utils.sharedHelper.putInt(mainActivity, utils.FAV_POS, favpos)
                            // With favpos 0 the route is the favourites route followed by " /0".
                            // The space comes before the slash, and the screen that parses this
                            // route must expect it.
                            navController.navigate(
                                Screen.favouriter.route + " " + "/" + favpos
                            )

                        },
                    tint = Color(android.graphics.Color.parseColor(utils.like))
                )


            }

        }


        // A false value replaces the whole grid with the offline notice. The top bar stays visible
        // in both cases.
        if (!netcheck.value) {

            Column(
                modifier = Modifier
                    .fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {

                // In this fixed 150dp Box, the icon is pinned to the top, the message to the
                // centre and the button to the bottom.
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
                            .align(Alignment.TopCenter)
                    )
                    Spacer(modifier = Modifier.padding(10.dp))
                    Text(
                        text = "Please check your Internet Connection And Try Again",
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.Center),
                        textAlign = TextAlign.Center
                    )
                    // Writing a new value to netcheck triggers recomposition. If the connection is
                    // now up, the grid replaces this notice.
                    OutlinedButton(
                        onClick = {
                            netcheck.value = checkForInternet(mainActivity)

                        },
                        modifier = Modifier.align(Alignment.BottomCenter),
                        shape = RoundedCornerShape(20.dp),
                        border = BorderStroke(2.dp, fer)
                    ) {
                        Text(
                            "Try Again",
                            maxLines = 1,
                            fontSize = 12.sp,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }

        } else {
            // Two fixed columns, with each cell showing one category from categoryList.
            LazyVerticalGrid(
                columns =
                GridCells.Fixed(2)
            ) {
                // The cell count follows categoryList.size, so an empty list gives an empty grid with no
                // message.
                items(categoryList.size) { index ->
                    Column(

                        modifier = Modifier
                            .fillMaxSize()
                            .padding(4.dp)
                        ,
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {

                        // The card has only its top corners rounded, and the thin card below it
                        // supplies the rounded bottom.
                        androidx.compose.material.Card(
                            modifier = Modifier
                                .wrapContentWidth()
                                .height(60.dp)
                                .align(Alignment.CenterHorizontally)
                                .clickable {
                                    // The id and name are appended with " /" separators. With the
                                    // default route and a pair ("3", "Hope"), the route is the
                                    // images route followed by " /3 /Hope".
                                    navController.navigate(
                                        route + " /" + categoryList[index].first + " /" + categoryList[index].second
                                    )
                                },
                            shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
                            elevation = 2.dp
                        )
                        {
                            // The white inner Column centres the label both ways within the fixed
                            // 60dp card height.
                            Column(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(Color.White),
                                horizontalAlignment = Alignment.CenterHorizontally,
                                verticalArrangement = Arrangement.Center
                            ) {

                                // A shadow in the same colour as the text, offset one pixel right
                                // and down with no blur, makes the bold label look heavier.
                                val fontOffset = Offset(x = 1f, y = 1f)
                                Text(
                                    text = categoryList[index].second, // Category name using dynamic text
                                    color = Color.Black,    // text color
                                    fontWeight = FontWeight.Bold,


                                    textAlign = TextAlign.Center,  // inside text alignment
                                    style = TextStyle(
                                        fontSize = utils.fontsizefortoppar.sp,
                                        shadow = Shadow(
                                            color = Color.Black,
                                            offset = fontOffset,
                                            blurRadius = 0f
                                        )
                                    )
                                )


                            }

                        }
                        // This 4dp card has no content and only its bottom corners rounded, so it
                        // closes the cell under the label card.
                        Card(
                            modifier = Modifier
                                .wrapContentWidth()
                                .height(4.dp),
                            shape = RoundedCornerShape(bottomStart = 10.dp, bottomEnd = 10.dp)
                        ) {
                        }
                    }
                }

            }

        }




    }
    // System back repeats the top-bar arrow's navigation to home, with the same null placeholders
    // and back-stack options, so both exits leave the stack in the same state.
    BackHandler {
        navController.navigate(
            Screen.home.route + "/" + null + " " + "/" + null + " " + "/" + null + " " + "/" + null
        ) {
            popUpTo(
                navController.graph.findStartDestination().id
            ) { saveState = true }

            launchSingleTop = true
            restoreState = true
        }
    }

}
