/*
 * Shows a modal bottom sheet holding a grid of labelled icons, each of which opens a different
 * screen when tapped. The caller owns the sheet state and passes mutable states for font and dark
 * mode, which are read during composition to pick the card colour, text colour and label font. A
 * tapped cell's position in the icon list, not the entry's number, decides which route is opened.
 * The layout's main content slot is empty, so this composable adds only the sheet layer over
 * whatever the caller draws.
 */
package com.velrovan.nrsvbible.view

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination

import com.velrovan.nrsvbible.R
import com.velrovan.nrsvbible.Entity.roomEntity.SettingEntity
import com.velrovan.nrsvbible.navigation.Screen

import kotlinx.coroutines.launch

@SuppressLint("UnusedMaterialScaffoldPaddingParameter", "NotConstructor")
@Composable
fun ModalBottomSheetSingleSwipe(
    modalBottomSheetState: ModalBottomSheetState,
    navController: NavController,
    fonterFamily: MutableState<FontFamily>,
    darkmode: MutableState<Boolean>,
    theme: MutableState<String>,

) {



    // One interaction source is shared by every grid cell, and with the null indication below,
    // taps show no ripple.
    val interactionSource = MutableInteractionSource()
    // The click handler maps list positions 0 to 6 to routes, so reordering these entries changes
    // which label opens which screen. The first argument of each entry plays no part in that
    // choice.
    var iconsSetting = listOf<SettingEntity>(
        SettingEntity(1, painterResource(id = R.drawable.ic_quotes), "Quotes"),
        SettingEntity(3, painterResource(id = R.drawable.ic_videos), "Video"),
        SettingEntity(4, painterResource(id = R.drawable.ic_wallpapers), "Wallpaper"),
        SettingEntity(4, painterResource(id = R.drawable.ic_search_1), "Search"),
        SettingEntity(
            4,
            painterResource(id = R.drawable.ic_verse_of_the_day),
            "Daily Verse"
        ),
        SettingEntity(4, painterResource(id = R.drawable.ic_my_library), "My library"),
        SettingEntity(4, painterResource(id = R.drawable.ic_calender), "Calendar")
    )
    // The scope is tied to this composable and is used to call the suspending hide() from inside
    // the effect.
    val coroutineScope = rememberCoroutineScope()
    // A half-expanded sheet is closed right away, so the sheet only opens fully or not at all
    LaunchedEffect(modalBottomSheetState.currentValue) {
        // The effect reruns whenever currentValue changes, but it checks targetValue, so a sheet
        // that is moving toward half-expanded is sent back to hidden.
        if (modalBottomSheetState.targetValue == ModalBottomSheetValue.HalfExpanded) {
            coroutineScope.launch {
                modalBottomSheetState.hide()
            }
        }
    }
    // This shape is passed as sheetShape, so the sheet's outline keeps the same 15 dp corners as
    // the card inside it.
    val shape = RoundedCornerShape(15.dp)
    ModalBottomSheetLayout(
        sheetContent = {
            Card(
                modifier = Modifier.wrapContentSize(),
                shape = RoundedCornerShape(15.dp),
                backgroundColor = if (darkmode.value) Color.Black else Color.White
                ) {
                // Columns are at least 120 dp wide, so a grid about 360 dp wide gets 3 columns and
                // lays out the seven icons in rows of 3, 3 and 1.
                LazyVerticalGrid(columns = GridCells.Adaptive(120.dp),

                    ) {
                    // The index is the list position. It drives both the route choice below and
                    // the image and label lookup.
                    items(iconsSetting.size) { index ->
                        Column(modifier = Modifier
                            .clickable(interactionSource = interactionSource, indication = null) {
                                // There is no else branch, so any position outside 0 to 6 does
                                // nothing.
                                when (index) {
                                    0 -> {
                                        navController.navigate(Screen.quotes.route) {
                                            // Pops back to the graph's start destination and saves
                                            // the state of the popped screens. launchSingleTop
                                            // stops a repeat tap from stacking a second copy, and
                                            // restoreState brings back any saved state for the
                                            // target.
                                            popUpTo(navController.graph.findStartDestination().id) {
                                                saveState = true
                                            }
                                            launchSingleTop = true
                                            restoreState = true
                                        }
                                    }
                                    1 -> {
                                        // Uses the same back-stack options as the quotes entry, so
                                        // these screens swap in place rather than piling up.
                                        navController.navigate(Screen.videoCategory.route) {
                                            popUpTo(navController.graph.findStartDestination().id) {
                                                saveState = true
                                            }
                                            launchSingleTop = true
                                            restoreState = true
                                        }
                                    }
                                    2 -> {
                                        navController.navigate(Screen.wallpapercat.route) {
                                            popUpTo(navController.graph.findStartDestination().id) {
                                                saveState = true
                                            }
                                            launchSingleTop = true
                                            restoreState = true
                                        }

                                    }
                                    3 -> {
                                        navController.navigate(Screen.search.route) {
                                            popUpTo(navController.graph.findStartDestination().id) {
                                                saveState = true
                                            }
                                            launchSingleTop = true
                                            restoreState = true
                                        }
                                    }
                                    4 -> {
                                        // With no options, each tap pushes a new entry on top of
                                        // the current back stack, so pressing back returns to the
                                        // screen that was showing.
                                        navController.navigate(Screen.daily_verse.route)


                                    }
                                    5 -> {
                                        // This also navigates without options, so it stacks in the
                                        // same way as the daily verse entry.
                                        navController.navigate(Screen.mylib.route)
                                    }
                                    6 -> {
                                        // The appended text, a space followed by "/true", must
                                        // match a route pattern registered for the calendar
                                        // screen. Otherwise navigate throws
                                        // IllegalArgumentException. The calendar keeps the same
                                        // back-stack options as the first four entries.
                                        navController.navigate(Screen.calendar.route + " /true") {
                                            popUpTo(navController.graph.findStartDestination().id) {
                                                saveState = true
                                            }
                                            launchSingleTop = true
                                            restoreState = true
                                        }
                                    }
                                }
                            }.padding(top = 20.dp, bottom = 20.dp).wrapContentSize(),
                            horizontalAlignment = Alignment.CenterHorizontally,


                            ) {

                            // The icon size comes from utils.iconsformoduels and is applied as dp.
                            Image(painter = iconsSetting[index].img,
                                contentDescription = "painters",
                                modifier = Modifier.size(utils.iconsformoduels.dp))

                            Column(modifier = Modifier.fillMaxWidth(),
                                horizontalAlignment = Alignment.CenterHorizontally) {
                                // Labels are white on the black card and gray on the white card.
                                // The font is read from the caller's state, so a font change
                                // recomposes every label.
                                Text(text = iconsSetting[index].name,
                                    color = if (darkmode.value) Color.White else Color.Gray,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = fonterFamily.value
                                )
                            }

                        }
                    }
                }

            }
        },
        sheetState = modalBottomSheetState,
        sheetShape = shape,

        ) {


    }
}
