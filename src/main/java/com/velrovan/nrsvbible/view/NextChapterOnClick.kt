package com.velrovan.nrsvbible.view

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.velrovan.nrsvbible.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/**
 * The mirror of ScrollTopAndAd: the same reset, scroll and ad rule, one chapter forward.
 */
class NextChapterOnClick(
    val indexs: MutableState<Int>,
    val progress: Ref.ObjectRef<MutableState<Boolean>>,
    val showtop: MutableState<Boolean>,
    val coroutineScope: CoroutineScope,
    val chapernum: MutableState<Int>,
    val mainActivity: MainActivity,
    val verseIndex: MutableState<Int>,
    val pagerState: LazyListState
) : () -> Unit {
    override fun invoke() {
        // ScrollTopAndAd steps one chapter back, so start two ahead.
        chapernum.value = chapernum.value + 2
        ScrollTopAndAd(indexs, progress, showtop, coroutineScope, chapernum, mainActivity, verseIndex, pagerState)()
    }
}
