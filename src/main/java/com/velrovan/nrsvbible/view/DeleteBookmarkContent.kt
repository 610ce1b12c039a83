/*
 * Builds the body of a confirmation dialog for deleting a bookmark. A prompt sits at the top, with
 * No at the bottom left and Yes at the bottom right. Both buttons close the dialog by setting
 * bookmarkAlertState to false. Only Yes first deletes the bookmark, using the book, chapter and
 * verse numbers in the shared states at the moment of the click.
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.velrovan.nrsvbible.viewModel.Bookmark_viewModel
import kotlin.jvm.internal.Ref

/**
 * Implements the composable function type, so an instance can be passed wherever composable
 * content is expected. It keeps the state holders, not their values, so each read sees the latest
 * value.
 */
internal class DeleteBookmarkContent(
    private val fonterFamily: MutableState<FontFamily>,
    private val bookmarkAlertState: MutableState<Boolean>,
    private val bookmarkObj: Ref.ObjectRef<Bookmark_viewModel>,
    private val booknum: MutableState<Int>,
    private val chapternum: MutableState<Int>,
    private val versenum: MutableState<Int>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Box(modifier = Modifier.fillMaxSize()) {
            // Reading fonterFamily.value during composition means a font change recomposes this
            // text and both button labels.
            Text(
                "Are You Sure Want To Delete Bookmark ?",
                modifier = Modifier
                    .align(alignment = Alignment.TopCenter)
                    .padding(start = 30.dp, top = 30.dp),
                color = Color.Black,
                fontWeight = FontWeight.Bold,
                fontFamily = fonterFamily.value
            )
            // bookmarkObj.element and the three numbers are read when the click happens, so
            // whatever was last assigned is used. The deletion runs before the dialog is hidden.
            TextButton(
                onClick = {
                    bookmarkObj.element.deleteBookmark(
                        booknum.value,
                        chapternum.value,
                        versenum.value
                    )
                    bookmarkAlertState.value = false
                },
                modifier = Modifier
                    .align(alignment = Alignment.BottomEnd)
                    .padding(end = 40.dp, bottom = 20.dp)
            ) { Text("Yes", color = Color.Black, fontWeight = FontWeight.ExtraBold,fontFamily = fonterFamily.value) }
            // Dismissing only hides the dialog and leaves the bookmark and the selected verse
            // numbers unchanged.
            TextButton(
                onClick = {
                    bookmarkAlertState.value = false
                },
                modifier = Modifier
                    .align(alignment = Alignment.BottomStart)
                    .padding(start = 40.dp, bottom = 20.dp)
            ) { Text("No", color = Color.LightGray,fontFamily = fonterFamily.value) }
        }
    }
}
