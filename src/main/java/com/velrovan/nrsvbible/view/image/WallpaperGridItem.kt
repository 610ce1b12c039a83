/*
 * Composable grid cell that shows one wallpaper in a fixed-size card, loaded asynchronously by
 * Coil from the string at the given index of the shared list. Tapping the card navigates to the
 * route with that index appended.
 */
package com.velrovan.nrsvbible.view.image

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import coil.compose.rememberAsyncImagePainter

import com.velrovan.nrsvbible.navigation.Screen
import com.velrovan.nrsvbible.view.utils

import kotlin.jvm.internal.Ref

class WallpaperGridItem(
    private val navController: NavController,
    private val getalldata: Ref.ObjectRef<List<String?>>,
    private val route: String = Screen.wallapaperfav.route
) {
    @Composable
    operator fun invoke(index: Int) {
        Card(modifier = Modifier
            .height(utils.heightforimage.dp)
            .clickable(onClick = {
                navController.navigate(route + " /" + index.toString())
                println("indexer $index")
            })
            .padding(7.dp)
            .width(utils.widthforimage.dp)) {

            // getalldata.element is read when the cell composes, so index must be within the
            // list's current bounds, and a null entry is passed to Coil unchanged.
            var imagechoser = rememberAsyncImagePainter(getalldata.element[index])

            Image(painter = imagechoser, contentDescription = "",
                contentScale = ContentScale.FillBounds)
        }

    }
}
