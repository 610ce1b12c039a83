/*
 * Suspends until the audio sheet's show() call returns, so it must be called from a coroutine.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.material.ModalBottomSheetState

internal suspend fun expandChooseAudioSheet(chooseAudioTexttospeechSheet: ModalBottomSheetState) {
    chooseAudioTexttospeechSheet.show()
}
