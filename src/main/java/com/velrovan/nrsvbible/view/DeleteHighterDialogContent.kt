/*
 * Lays out the confirmation dialog for deleting a verse highlight, with the question at the top,
 * No at bottom left and Yes at bottom right. Both buttons pass the shared MutableState holders
 * rather than their current values to action classes. Those actions therefore read the book,
 * chapter and verse, and set the alert flag, only when a button is clicked.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.velrovan.nrsvbible.viewModel.verseColorSaver_viewModel

@Composable
internal fun DeleteHighterDialogContent(
    fonterFamily: MutableState<FontFamily>,
    highliterAlertState: MutableState<Boolean>,
    vercolorChanger: verseColorSaver_viewModel,
    booknum: MutableState<Int>,
    chapternum: MutableState<Int>,
    versenum: MutableState<Int>,
) {

    // Every child sets its own align, so this TopStart default never applies to them.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The 30 dp start padding pushes the centered text to the right of true center.
        Text(
            text = "Are You Sure Want To Delete  ?",
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(start = 30.dp, top = 30.dp),
            color = Color.Black,
            fontFamily = fonterFamily.value
        )

        // Each click builds a new confirm action and invokes it at once.
        TextButton(
            onClick = {
                DeleteHighterConfirmClick(
                    vercolorChanger=vercolorChanger
                    , booknum=booknum
                    , chapternum=chapternum
                    , versenum=versenum
                    , highliterAlertState=highliterAlertState)()
            },
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 40.dp, bottom = 20.dp)
        ) {
            // The label is called with the button's row scope as its receiver.
            DeleteHighterYesText(fonterFamily = fonterFamily)(this)
        }
        TextButton(
            onClick = { DeleteHighterDismissClick(highliterAlertState = highliterAlertState)()  },
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(start = 40.dp, bottom = 20.dp)
        ) {
            DeleteHighterNoLabel(fonterFamily = fonterFamily)
        }
    }
}
