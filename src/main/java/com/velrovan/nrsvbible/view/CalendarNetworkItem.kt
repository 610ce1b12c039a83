/*
 * Draws the lazy-list row shown for a network problem, with a no-wifi icon at the top centre and a
 * rounded Retry button at the bottom centre of a 100dp box. Clicking Retry passes the shared
 * networkStatus state and the activity to a new CheckInternetAction and invokes it. The row never
 * reads networkStatus itself, so any change after a retry shows through whatever composables read
 * that state, not through this row.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.velrovan.nrsvbible.MainActivity
import com.velrovan.nrsvbible.R
import com.velrovan.nrsvbible.ui.theme.fer

/**
 * Both values are kept only to be handed to the retry action on each click.
 */
internal class CalendarNetworkItem (
    private val networkStatus: MutableState<Boolean>,
    private val mainActivity: MainActivity
    ){
    @Composable
    operator fun invoke(item: LazyItemScope) {

        // The fixed height pins the icon and the button to opposite edges. TopStart only affects
        // children without their own align, and both children here set one.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(100.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = painterResource(R.drawable.nowifi),
                contentDescription = "",
                modifier = Modifier
                    .size(40.dp)
                    .align(Alignment.TopCenter)
            )
            // Each click builds a new CheckInternetAction from the same shared status flag, so any
            // state a retry changes lives in that flag and not in this row.
            OutlinedButton(
                onClick = {
                    CheckInternetAction(networkStatus, mainActivity).invoke()
                },
                modifier = Modifier
                    .align(Alignment.BottomCenter),
                shape = RoundedCornerShape(20.dp),
                border = BorderStroke(2.dp, fer)
            )
            {
                // The red bold label sits inside a 2dp border in the fer theme colour, with 15dp
                // of padding so the button stays large enough to tap.
                Text(
                    text = "Retry",
                    modifier = Modifier.padding(15.dp),
                    color = Color.Red,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}
