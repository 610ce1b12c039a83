/*
 * Composable row item for a related-video list, which draws a fixed-size rounded card holding the
 * thumbnail content and lays a centred play-button image over it. Each Ref.ObjectRef parameter is
 * unwrapped with .element at the call site, so the thumbnail content receives the list and
 * MutableState objects the refs currently hold, not the holders themselves.
 */
package com.velrovan.nrsvbible.view.video

import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velrovan.nrsvbible.Entity.ApiEntity.videoEntity.Video
import com.velrovan.nrsvbible.MainActivity
import com.velrovan.nrsvbible.R
import com.velrovan.nrsvbible.view.utils
import com.velrovan.nrsvbible.viewModel.Apiviewmodel_viewmodel.Videoviewmodelplay
import com.velrovan.nrsvbible.viewModel.VideoViewmodel
import kotlin.jvm.internal.Ref

// Related-video list item: thumbnail card with a play button drawn on top.
@Composable
internal fun LazyItemScope.VideoItemContent(
    index: Int,
    tempArray: Ref.ObjectRef<SnapshotStateList<Video>>,
    interactionSource: MutableInteractionSource,
    viewmodel4Video: Videoviewmodelplay,
    icon: Ref.ObjectRef<MutableState<Int>>,
    fav: Ref.ObjectRef<MutableState<String>>,
    mainActivity: MainActivity,
    vid: Ref.ObjectRef<MutableState<String>>,
    videoname: Ref.ObjectRef<MutableState<String>>,
    url1: Ref.ObjectRef<MutableState<String>>,
    valuev: Ref.ObjectRef<MutableState<Boolean>>,
    viewmodelv: VideoViewmodel
) {
    Column(modifier = Modifier.fillMaxSize()) {
        // Box draws its children in declaration order, so the Image declared after the Card is
        // painted on top of it; swapping them would hide the play button behind the card.
        Box(modifier = Modifier) {
            // The padding comes after width in the modifier chain, so the 10dp start padding is
            // taken out of the utils width rather than added to it.
            Card(
                modifier = Modifier
                    .height(utils.heightforrelatedvideoimage.dp)
                    .width(utils.widthforreleatedvideoimage.dp)
                    .padding(start = 10.dp),
                shape = RoundedCornerShape(10.dp)

            )
            {
                // VideoThumbnailContent(...) returns a callable value, and the trailing () invokes
                // it right away inside the card's content.
                VideoThumbnailContent(tempArray.element, index, interactionSource, viewmodel4Video, icon.element, fav.element, mainActivity, vid.element, videoname.element, url1.element, valuev.element, viewmodelv)()
            }
            // Alignment.Center places this 60dp icon at the middle of the Box, whose size follows
            // the card.
            Image(
                painter = painterResource(id = R.drawable.playbutton),
                contentDescription = "",
                modifier = Modifier
                    .size(60.dp)
                    .align(Alignment.Center)
            )
        }
    }
}
