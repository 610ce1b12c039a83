/*
 * Polls the player every 100 ms for up to total milliseconds and copies its position into the
 * shared state behind the slider and seek buttons.
 */
package com.velrovan.nrsvbible.view

import android.os.CountDownTimer
import androidx.compose.runtime.MutableState
import com.google.android.exoplayer2.ExoPlayer

class PlaybackTimer(val position: MutableState<Int>, val player: ExoPlayer, val pauseCount: MutableState<Int>,total:Long):CountDownTimer(total,100) {
    override fun onTick(millisUntilFinished: Long) {

            position.value = player.currentPosition.toInt()
            println("playervalue "+position.value+" == "+player.duration)


            // Ticking stops at the end of the track or once a pause has set pauseCount to 1.
            if (player.duration.toInt() <= position.value
                || pauseCount.value == 1
            ) {
                cancel()
            }

    }

    override fun onFinish() {

    }

}
