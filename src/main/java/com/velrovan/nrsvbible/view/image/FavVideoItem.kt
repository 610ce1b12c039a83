/*
 * Draws one entry of a lazy list of favourite videos. The Video at index in tempArray1 supplies a
 * thumbnail, loaded asynchronously through Coil, and a title shown in a black strip along the
 * bottom of the card. A play icon is stacked over the centre of the card. Tapping the thumbnail
 * hands the list, the index and the three mutable states to videoClick, so whatever that call
 * writes into url1, vid or videoname is seen by any composable reading those states.
 */
package com.velrovan.nrsvbible.view.image

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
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
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.velrovan.nrsvbible.Entity.ApiEntity.videoEntity.Video
import com.velrovan.nrsvbible.R
import com.velrovan.nrsvbible.view.utils

/**
 * Precondition: index must be a valid position in tempArray1, since each tempArray1[index] read
 * throws otherwise. As a LazyItemScope extension it can only be called from inside a lazy list
 * item block.
 */
@Composable
fun LazyItemScope.FavVideoItem(
    tempArray1: SnapshotStateList<Video>,
    index: Int,
    url1: MutableState<String>,
    vid: MutableState<String>,
    videoname: MutableState<String>,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        // Box layers its children in order, so the play icon declared after the Card is drawn on
        // top of the thumbnail rather than below it.
        Box {
            Card(
                modifier = Modifier
                    .height(180.dp)
                    .width(250.dp)
                    .padding(start = 10.dp),
                shape = RoundedCornerShape(10.dp),
            ) {
                // The same placeholder drawable shows while the image loads and when the load
                // fails. Setting indication to null removes the press ripple, but the click still
                // fires.
                Image(
                    painter = rememberAsyncImagePainter(
                        ImageRequest.Builder(LocalContext.current).data(tempArray1[index].video_thumb_img_url)
                            .placeholder(R.drawable.placeholder).error(R.drawable.placeholder).build()
                    ),
                    contentDescription = "null",
                    modifier = Modifier.fillMaxSize().clickable(
                        interactionSource = utils.interactionSource, indication = null, onClick = {
                            videoClick(vid, tempArray1,index,videoname,url1)

                        }
                    ),
                    contentScale = ContentScale.FillBounds
                )
                // This runs on every composition or recomposition of the item, not only when the
                // thumbnail is tapped.
                println("dsddsaaaa" + tempArray1[index].video_url + " videoid Onclick" + url1.value)
                Box(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(
                        text = tempArray1[index].video_title,
                        modifier = Modifier.align(Alignment.BottomCenter)
                            .fillMaxWidth().background(Color.Black)
                            .padding(top = 4.dp),
                        color = Color.White,
                        fontSize = 10.sp,
                        textAlign = TextAlign.Center

                    )
                }
            }
            // The icon is sized 60dp and centred within the Box, which wraps the 250 by 180 card.
            Image(
                painter = painterResource(R.drawable.playbutton),
                contentDescription = "",
                modifier = Modifier
                    .size(60.dp)
                    .align(alignment = Alignment.Center),
                contentScale = ContentScale.Fit
            )
        }

    }
}
