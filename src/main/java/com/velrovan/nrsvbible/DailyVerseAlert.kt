/*
 * Shows a verse-of-the-day dialog at most once per calendar day and lets the user jump to that
 * verse's chapter. Each composition reads a stored date from shared preferences. If there is none,
 * it stores today and shows nothing. Otherwise it counts the days since that date, and when that
 * is at least one and utils.solve_popup_intercation is true, a main-thread handler sets a
 * remembered flag after nine seconds, which recomposes and shows the AlertDialog. Every way out of
 * the dialog writes today's date back. The verse location comes from verse_of_the_day_viewModel
 * via displayMaxTImeStam, and the text and book name come from verse_viewModel and BibleViewModel.
 */
package com.velrovan.nrsvbible

import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import com.velrovan.nrsvbible.navigation.Screen
import com.velrovan.nrsvbible.view.utils
import com.velrovan.nrsvbible.viewModel.BibleViewModel
import com.velrovan.nrsvbible.viewModel.verse_of_the_day_viewModel
import com.velrovan.nrsvbible.viewModel.verse_viewModel
import kotlinx.coroutines.launch

/**
 * Shows the dialog and, from its button, updates the caller-owned booknum, chapernum and versenum
 * states, scrolls pagerStateforlazycolumn to the verse, and navigates to the home route for that
 * location.
 */
@Composable
fun dailyversealert(
    navController: NavController,
    mainActivity: MainActivity,
    booknum: MutableState<Int>,
    chapernum: MutableState<Int>,
    versenum: MutableState<Int>,
    pagerStateforlazycolumn: LazyListState
) {

    // Providers keyed on mainActivity return the activity-scoped instances, so these view models
    // are the same ones any other code scoped to that activity uses.
    val verseDayviewmdels = ViewModelProvider(mainActivity).get(verse_of_the_day_viewModel::class.java)
    val verseviewModels = ViewModelProvider(mainActivity).get(verse_viewModel::class.java)
    val bibleViewModels = ViewModelProvider(mainActivity).get(BibleViewModel::class.java)
    // The flag survives recompositions but starts false whenever this composable enters
    // composition, so the dialog never appears before the delayed callback fires.
    val openDialogCustom = remember {
        mutableStateOf(false)
    }

    // The stored value and this date are compared with the pattern dd-MM-yyyy below, so both must
    // be in that form.
    val currentdate = utils.CurrentDate()
    val contextactivity = LocalContext.current
    // A null or empty value means no date has been stored yet.
    val sharedpref = utils.sharedHelper.getString(mainActivity, utils.DAILYVERSE_KEY)
    if (
        sharedpref.isNullOrEmpty()) {
        // Storing today on first use means no popup this time, and on the same day the difference
        // computed below is zero.
        utils.sharedHelper.putString(mainActivity, utils.DAILYVERSE_KEY, currentdate)
    } else {
        // For a stored date one day before today this yields 1, which meets the threshold; for
        // today's date it yields 0.
        val days_difference = utils.getCountOfDays(
            utils.sharedHelper.getString(mainActivity, utils.DAILYVERSE_KEY), currentdate, "dd-MM-yyyy"
        )

        // Both conditions must hold, so while the global flag is false the dialog never opens
        // whatever the stored date.
        if (utils.solve_popup_intercation && days_difference.toInt() >= 1) {
            // Show the popup after a delay
            Handler(Looper.getMainLooper()).postDelayed({
                // Each composition that reaches this line posts its own callback, and each
                // callback only sets the flag to true; the flag change is what triggers the
                // recomposition that draws the dialog.
                openDialogCustom.value = true}, 9000)

            // The dialog is emitted only while the flag is true, so setting it false anywhere
            // removes it on the next recomposition.
            if (openDialogCustom.value)
                // Back press or an outside tap lands here; writing today's date makes the day
                // count zero, so the popup is not offered again until the date changes.
                AlertDialog(onDismissRequest = {
                    // on dismiss we are setting it to false.
                    openDialogCustom.value = false
                    utils.sharedHelper.putString(mainActivity, utils.DAILYVERSE_KEY, currentdate)
                }, buttons = {
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        backgroundColor = Color.Gray
                    ) {
                        // Children stack top to bottom: the cancel icon, the image, the verse, its
                        // reference and the button.
                        Column(
                            modifier = Modifier,
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Box to align the cancel icon with the top and end of the column
                            Box(modifier = Modifier.fillMaxWidth())
                            {
                                // Icon representing a cancel action
                                Icon(
                                    painter = painterResource(id = R.drawable.cancel),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .align(Alignment.TopEnd)
                                        .clickable {
                                            // The cancel icon closes the dialog the same way
                                            // onDismissRequest does, including the date write.
                                            openDialogCustom.value = false
                                            // Without this write the stored date would stay old
                                            // and the popup would come back on the next
                                            // composition.
                                            utils.sharedHelper.putString(
                                                mainActivity,
                                                utils.DAILYVERSE_KEY,
                                                currentdate
                                            )
                                        }
                                )
                            }


                            // The texts after this image look up the location with
                            // displayMaxTImeStam on each call. Chapter and verse are held
                            // zero-based, which is why the reference adds 1 to each: chapter 0 and
                            // verse 4 display as "2:5"? No, as "1:5".
                            Image(
                                painter = painterResource(id = R.drawable.dailyversepopup),
                                contentDescription = null,
                                modifier = Modifier
                                    .height(400.dp)
                                    .width(370.dp),
                            )

                            // Text composable to display the verse of the day
                            Text(
                                text = verseviewModels.getverse(
                                    verseDayviewmdels.booknum(verseDayviewmdels.displayMaxTImeStam()),
                                    verseDayviewmdels.chapternum(verseDayviewmdels.displayMaxTImeStam()),
                                    verseDayviewmdels.versenum(verseDayviewmdels.displayMaxTImeStam())
                                        .toInt()
                                ).toString(),
                                modifier = Modifier.padding(5.dp),
                                color = Color.White,
                                textAlign = TextAlign.Justify
                            )
                            // Text composable to display the verse reference
                            Text(
                                text = "${
                                    bibleViewModels.getBookname(
                                        verseDayviewmdels.booknum(
                                            verseDayviewmdels.displayMaxTImeStam()
                                        )
                                    )
                                } ${verseDayviewmdels.chapternum((verseDayviewmdels.displayMaxTImeStam())) + 1}:${verseDayviewmdels.versenum((verseDayviewmdels.displayMaxTImeStam())).toInt() + 1}",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(end = 7.dp),
                                color = Color.White,
                                textAlign = TextAlign.End
                            )
                            // The scope is tied to the dialog content's composition and is needed
                            // because scrollToItem is a suspending call made from a click handler.
                            val coroutineScope = rememberCoroutineScope()
                            // Box to align the "Go to chapter" button with the center of the column
                            Box(modifier = Modifier.fillMaxWidth())
                            {
                                // Button to navigate to the chapter associated with the verse
                                Button(
                                    onClick = {
                                        utils.sharedHelper.putInt(
                                            mainActivity,
                                            utils.booknum_key,
                                            verseDayviewmdels.booknum(verseDayviewmdels.displayMaxTImeStam())
                                        )
                                        utils.sharedHelper.putInt(
                                            mainActivity,
                                            utils.chapternum,
                                            verseDayviewmdels.chapternum(verseDayviewmdels.displayMaxTImeStam())
                                        )

                                        booknum.value =
                                            utils.sharedHelper.getInt(mainActivity, utils.booknum_key)
                                        chapernum.value =
                                            utils.sharedHelper.getInt(mainActivity, utils.chapternum)

                                        utils.sharedHelper.putString(mainActivity,utils.DAILYVERSE_KEY,currentdate)
                                        coroutineScope.launch {
                                            // The zero-based verse number is used directly as the
                                            // list index, so verse 4 (shown as 5) is item 4. The
                                            // scroll is launched before navigating, on the
                                            // caller's list state.
                                            pagerStateforlazycolumn.scrollToItem(
                                                index = verseDayviewmdels.versenum(
                                                    verseDayviewmdels.displayMaxTImeStam()
                                                )
                                                    .toInt()
                                            )
                                        }
                                        versenum.value =
                                            verseDayviewmdels.versenum(verseDayviewmdels.displayMaxTImeStam())
                                                .toInt()

                                        println("verseindexis ${verseDayviewmdels.versenum(verseDayviewmdels.displayMaxTImeStam())}")

                                        navController.navigate(Screen.home.route + "/${booknum.value} /${chapernum.value} /${bibleViewModels.getBookname(booknum.value)} /${versenum.value}") {
                                            // Pops everything above the graph's start destination,
                                            // saving the popped entries' state so it can be
                                            // restored later.
                                            popUpTo(navController.graph.findStartDestination().id) {
                                                // Saved state is what restoreState below can bring
                                                // back when returning to these destinations.
                                                saveState = true
                                            }
                                            // Keeps a second copy of the destination from being
                                            // pushed if it is already on top of the stack.
                                            launchSingleTop = true
                                            // Restores state previously saved for the destination,
                                            // if any, instead of starting it fresh.
                                            restoreState = true
                                        }
                                        openDialogCustom.value = false
                                        utils.sharedHelper.putString(mainActivity,utils.DAILYVERSE_KEY,currentdate)
                                    },
                                    modifier = Modifier.align(Alignment.Center),
                                    shape = RoundedCornerShape(10.dp)
                                ) {
                                    // Text displayed on the "Go to chapter" button
                                    Text(text = "Go to chapter")
                                }
                            }
                        }
                    }
                }, shape = RoundedCornerShape(10.dp))
        }
    }
}
