package com.velrovan.nrsvbible.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.window.Popup

/**
 * Only targetState changes, so the exit slide plays and currentState stays true until it finishes.
 */
private fun hideAll(stateAll: MutableTransitionState<Boolean>){
    stateAll.targetState= false
}

private fun hideOld(stateOld: MutableTransitionState<Boolean>){
    stateOld.targetState = false
}
private fun hideNew(statenew: MutableTransitionState<Boolean>){
    statenew.targetState = false

}

/**
 * Shared by the enter and exit slides.
 */
private const val POPUPER_DOWN_DURATION_MILLIS: Int = 1_000

@Composable
fun popuper(
    count: Int,
    state: MutableTransitionState<Boolean>,
    fonterFamily: MutableState<FontFamily>,
    word: TextFieldValue){
    Popup(alignment = Alignment.TopStart){
        // Offsets are in pixels. Entry slides down from 700 above, while exit rises only 120
        // before the content is removed, over the same second.
        AnimatedVisibility(
            visibleState = state,
            enter = slideInVertically(animationSpec = tween(POPUPER_DOWN_DURATION_MILLIS), initialOffsetY = { -700 }),
            exit = slideOutVertically(animationSpec = tween(POPUPER_DOWN_DURATION_MILLIS), targetOffsetY = { -120 }),
            content = { popuperBody(word, count, fonterFamily) }
        )
    }

}
