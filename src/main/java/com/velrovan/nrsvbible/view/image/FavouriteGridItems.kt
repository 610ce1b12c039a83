/*
 * Draws the cells of the favourites grids and switches the related video being played. Image and
 * wallpaper cells copy each favourite's image URL into a list held by a Ref.ObjectRef and pass it,
 * with the tapped index, to WallpaperGridItem; only the image cell also passes Screen.fav.route.
 * The video cell draws its own card and handles its own navigation.
 */
package com.velrovan.nrsvbible.view.image

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.velrovan.nrsvbible.Entity.ApiEntity.videoEntity.Video
import com.velrovan.nrsvbible.Entity.roomEntity.VideoEntity
import com.velrovan.nrsvbible.Entity.roomEntity.favourite
import com.velrovan.nrsvbible.Entity.roomEntity.wallpaper_favourite
import com.velrovan.nrsvbible.R
import com.velrovan.nrsvbible.navigation.Screen
import com.velrovan.nrsvbible.view.utils
import kotlin.jvm.internal.Ref

// The cells of the favourites tabs: a tap opens the tab's viewer at the tapped position.
@Composable
fun imageGridItem(navController: NavController, item: List<favourite>, index: Int) =
    WallpaperGridItem(navController, Ref.ObjectRef<List<String?>>().apply { element = item.map { it.favourite_imageurl } }, Screen.fav.route)(index)

@Composable
fun wallpaperGridItem(navController: NavController, item: List<wallpaper_favourite>, index: Int) =
    WallpaperGridItem(navController, Ref.ObjectRef<List<String?>>().apply { element = item.map { it.favourite_imageurl } })(index)

@Composable
fun videoGridItem(navController: NavController, item: List<VideoEntity>, index: Int) {
    // The route appends the position and the video id, each after a space and a slash, so index 2
    // adds " /2 /" and then the id.
    Box(Modifier.clickable { navController.navigate(Screen.videofav.route + " /" + index + " /" + item[index].video_id) }) {
        Card(Modifier.height(utils.heightforvideoimage.dp).fillMaxWidth(), shape = RoundedCornerShape(10.dp)) {
            // Coil shows the placeholder drawable while the thumbnail loads and also when loading
            // fails.
            Image(rememberAsyncImagePainter(ImageRequest.Builder(LocalContext.current).data(item[index].video_thumb_img_url)
                .placeholder(R.drawable.placeholder).error(R.drawable.placeholder).build()), "", contentScale = ContentScale.FillBounds)
        }
        // The title sits on a black band along the bottom of the card, with the play icon centred
        // on top.
        Text(item[index].video_title, Modifier.align(Alignment.BottomCenter).fillMaxWidth().background(Color.Black),
            Color.White, textAlign = TextAlign.Center)
        Image(painterResource(R.drawable.playbutton), "", Modifier.size(60.dp).align(Alignment.Center))
    }
}

// A tapped related video becomes the one playing.
fun videoClick(vid: MutableState<String>, tempArray1: SnapshotStateList<Video>, index: Int, videoname: MutableState<String>, url1: MutableState<String>) {
    // All three values come from the same entry, so index must be within tempArray1 or the lookup
    // throws.
    vid.value = tempArray1[index].video_id
    videoname.value = tempArray1[index].video_title
    url1.value = tempArray1[index].video_url
}
