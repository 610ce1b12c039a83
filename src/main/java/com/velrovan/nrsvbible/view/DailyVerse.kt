/*
 * Shows the verse-of-the-day record with the newest stamp. The record is read from a view model
 * scoped to the activity, and its book name and text come from two more such view models.
 * Everything sits in a plainPage whose back action pops the stack.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.velrovan.nrsvbible.MainActivity
import com.velrovan.nrsvbible.R
import com.velrovan.nrsvbible.navigation.Screen
import com.velrovan.nrsvbible.viewModel.BibleViewModel
import com.velrovan.nrsvbible.viewModel.verse_of_the_day_viewModel
import com.velrovan.nrsvbible.viewModel.verse_viewModel

/**
 * The latest verse of the day with its reference (chapter and verse are stored from 0, so 1 is
 * added for reading), and a button that opens it in the reader through the home route.
 */
@Composable
fun daily_verse(mainActivity: MainActivity, navController: NavHostController) {
    // With the activity as owner, ViewModelProvider returns one stored instance on every
    // composition and to every screen of that activity.
    val verseDay = ViewModelProvider(mainActivity).get(verse_of_the_day_viewModel::class.java)
    val latest = verseDay.displayMaxTImeStam()
    val book = verseDay.booknum(latest)
    val chapter = verseDay.chapternum(latest)
    // Only the verse number is converted with toInt; book and chapter go on exactly as the view
    // model returns them.
    val verse = verseDay.versenum(latest).toInt()
    val bookName = ViewModelProvider(mainActivity).get(BibleViewModel::class.java).getBookname(book)
    plainPage(mainActivity, stringResource(R.string.start_daily_verse_title), { navController.popBackStack() }) {
        Text(
            ViewModelProvider(mainActivity).get(verse_viewModel::class.java).getverse(book, chapter, verse).toString(),
            fontSize = 20.sp, textAlign = TextAlign.Justify
        )
        Text("$bookName ${chapter + 1}:${verse + 1}", modifier = Modifier.fillMaxWidth().padding(top = 10.dp), textAlign = TextAlign.End)
        Button(
            onClick = {
                navController.navigate(Screen.home.route + "/" + book + " /" + chapter + " /" + bookName + " /" + verse) {
                    // inclusive is not set, so the splash entry itself stays if it is on the back
                    // stack, and only the entries above it are popped.
                    popUpTo(Screen.splash.route)
                }
            },
            modifier = Modifier.padding(top = 20.dp).align(Alignment.CenterHorizontally),
            shape = RoundedCornerShape(10.dp)
        ) {
            Text(stringResource(R.string.start_go_to_chapter))
        }
    }
}
