/*
 * Draws one video thumbnail from a shared list and handles taps on it. The caller supplies the
 * list, an index and a set of MutableState holders. invoke, which runs inside composition, loads
 * the image with Coil. On click, it writes the chosen video's id, title and URL into those
 * holders, sets a download or check icon, and stores viewmodelv.checkvideo's result in valuev. Any
 * composable reading these states recomposes with the new selection.
 */
package com.velrovan.nrsvbible.view.video

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.velrovan.nrsvbible.Entity.ApiEntity.videoEntity.Video
import com.velrovan.nrsvbible.MainActivity
import com.velrovan.nrsvbible.R
import com.velrovan.nrsvbible.view.utils
import com.velrovan.nrsvbible.viewModel.Apiviewmodel_viewmodel.Videoviewmodelplay
import com.velrovan.nrsvbible.viewModel.VideoViewmodel

 class VideoThumbnailContent
    ( private val tempArray:SnapshotStateList<Video>,
      private val index: Int,
      private val interactionSource: MutableInteractionSource,
      private val viewmodel4Video: Videoviewmodelplay,
      private val icon: MutableState<Int>,
      private val fav: MutableState<String>,
      private val mainActivity: MainActivity,
      private val vid: MutableState<String>,
      private val videoname: MutableState<String>,
      private val url1: MutableState<String>,
      private val valuev:MutableState<Boolean>,
      private val viewmodelv: VideoViewmodel
) {
    @Composable
    operator fun invoke() {
        // The image is drawn only when the list has entries, and index must lie within its bounds.
        if (tempArray.isNotEmpty()) {
            // The painter is remembered across recompositions, so the thumbnail request is not
            // rebuilt on every frame.
            val painter = rememberAsyncImagePainter(
                ImageRequest.Builder(LocalContext.current).data(data = tempArray[index].video_thumb_img_url)
                    .apply() {
                        // The same placeholder drawable shows while loading and also when the URL
                        // fails to load.
                        placeholder(R.drawable.placeholder)
                        error(R.drawable.placeholder)
                    }.build()
            )

            Image(painter = painter,
                contentDescription = "null",
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White)
                    .clickable(interactionSource = interactionSource, indication = null) {
                        // When post5 is null or empty, the icon keeps its previous value and only
                        // the selection fields below are updated.
                        if (viewmodel4Video.post5.isNullOrEmpty()) {
                        } else {
                            // fav.value must parse as an Int index into videosCategoirea, or
                            // toInt() throws NumberFormatException. The icon shows download when
                            // no file exists at folderpath1 for that video title, and check when one
                            // does.
                            icon.value = if (!(folderpath1( viewmodel4Video.videosCategoirea[fav.value.toInt()].video_title, mainActivity).exists()))
                                R.drawable.download else
                                R.drawable.check
                        }
                        // The selection fields are read from tempArray[index] at click time, so
                        // they reflect the list's contents at the moment of the tap.
                        vid.value = tempArray[index].video_id
                        videoname.value = tempArray[index].video_title
                        url1.value = tempArray[index].video_url
                        println("dsddsaaaa" + tempArray[index].video_thumb_img_url + " videoid Onclick"+ url1.value)
                        // valuev holds whatever checkvideo returns for this video's id.
                        valuev.value = viewmodelv.checkvideo(tempArray[index].video_id)

                    },
                contentScale = ContentScale.FillBounds)
        }

        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // The caption sits at the bottom of the full-width Box on a black band, with its size
            // taken from utils.fontsizeformyvideo.
            Text(
                text = tempArray[index].video_title,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .background(Color.Black)
                    .padding(top = 4.dp),
                color = Color.White,
                fontSize = utils.fontsizeformyvideo.sp,
                textAlign = TextAlign.Center
            )
        }

    }
}
