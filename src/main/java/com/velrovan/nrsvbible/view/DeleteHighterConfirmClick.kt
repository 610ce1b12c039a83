/*
 * On click, removes the highlight color saved for the selected book, chapter and verse through the
 * view model, then hides the highlighter alert.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.runtime.MutableState
import com.velrovan.nrsvbible.viewModel.verseColorSaver_viewModel

internal class DeleteHighterConfirmClick(
    private val vercolorChanger: verseColorSaver_viewModel,
    private val booknum: MutableState<Int>,
    private val chapternum: MutableState<Int>,
    private val versenum: MutableState<Int>,
    private val highliterAlertState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        vercolorChanger.deleteColor(
            booknum.value,
            chapternum.value,
            versenum.value
        )
        // If deleteColor throws, this line is not reached and the alert stays open.
        highliterAlertState.value = false
    }
}
