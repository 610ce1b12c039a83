// Stand-in for the ad under each chapter: the ad service is not rebuilt, so the card shows a plain
// placeholder and loads nothing.
package com.velrovan.nrsvbible.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.velrovan.nrsvbible.MainActivity
import com.velrovan.nrsvbible.R
import kotlin.jvm.internal.Ref

@Composable
fun CardContent(mainActivity: MainActivity, adChangers: Ref.ObjectRef<MutableState<Boolean>>) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(stringResource(R.string.home_ad_placeholder), color = Color.Gray)
    }
}
