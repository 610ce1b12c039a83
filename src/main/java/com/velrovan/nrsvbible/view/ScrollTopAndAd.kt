/*
 * Click handler that moves the reader back one chapter. It resets the index and verse states,
 * shows progress and the top control, scrolls the list to its start, and persists the new chapter.
 * An interstitial may then be shown, gated by the timestamp stored under utils.AD_KEY.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

import com.velrovan.nrsvbible.MainActivity
import com.velrovan.nrsvbible.R

import java.util.Calendar

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScrollTopAndAd(
    val indexs: MutableState<Int>,
    val progress: Ref.ObjectRef<MutableState<Boolean>>,
    val showtop: MutableState<Boolean>,
    val coroutineScope: CoroutineScope,
    val chapernum: MutableState<Int>,
    val mainActivity: MainActivity,
    val verseIndex: MutableState<Int>,
    val pagerStateforlazycolumn: LazyListState
) : () -> kotlin.Unit {
    override fun invoke() {
        indexs.value = 0
        progress.element!!.value = true

        showtop.value = true
        // scrollToItem suspends, so it runs in a launched coroutine and the rest of invoke does
        // not wait for the scroll.
        coroutineScope.launch {
            pagerStateforlazycolumn.scrollToItem(0)
        }

        chapernum.value = chapernum.value - 1
        // The decremented chapter is written to shared preferences and read straight back, so
        // state and storage agree; for example, 5 becomes 4 in both.
        utils.sharedHelper.putInt(
            mainActivity, utils.chapternum,
            chapernum.value
        )
        chapernum.value = utils.sharedHelper
            .getInt(mainActivity, utils.chapternum)
        verseIndex.value = 0
        // Show an interstitial on first use, then only after the configured interval has passed
        if (utils.sharedHelper.getLong(mainActivity, utils.AD_KEY) == 0L) {
            intersitial(mainActivity)
            utils.sharedHelper.putLong(
                mainActivity, utils.AD_KEY,
                Calendar.getInstance().timeInMillis
            )
        } else {
            val currentDate = Calendar.getInstance().timeInMillis
            val enteredDate = utils.sharedHelper.getLong(mainActivity, utils.AD_KEY)
            val diff = getDuration(currentDate, enteredDate)

            // The threshold string is parsed with toInt, which throws NumberFormatException if it
            // is not a whole number. When diff is at or above it, the ad shows and the stored time
            // is reset.
            val diffInDays = mainActivity.getString(R.string.Intertial)

            if (diff >= diffInDays.toInt()) {
                intersitial(mainActivity)
                utils.sharedHelper.putLong(
                    mainActivity, utils.AD_KEY,
                    Calendar.getInstance().timeInMillis
                )

            }

        }
    }
}
