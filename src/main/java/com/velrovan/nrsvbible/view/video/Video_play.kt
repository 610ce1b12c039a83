/*
 * Builds the video playback screen. video_play finds the chosen entry in Videoviewmodelplay's list
 * by its index and colours the status bar and top bar from stored preferences. It then shows
 * either an offline panel or the player area. The player area receives shared MutableState holders
 * (url, favourite flag, list position, download icon) that videoComposable reads to drive one
 * ExoPlayer and StyledPlayerView kept in utils. Picking a related video rewrites those holders, so
 * playback, favourite and share follow the new entry. Helpers build the share intent, the Pictures
 * download path and a background download, and MainScreenvideo with BottomSheetvideo supply an
 * info sheet opened from the top bar.
 */
package com.velrovan.nrsvbible.view.video

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_FILL
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.velrovan.nrsvbible.Entity.ApiEntity.videoEntity.Video
import com.velrovan.nrsvbible.Entity.roomEntity.VideoEntity
import com.velrovan.nrsvbible.MainActivity
import com.velrovan.nrsvbible.R
import com.velrovan.nrsvbible.ui.theme.fer
import com.velrovan.nrsvbible.view.checkForInternet
import com.velrovan.nrsvbible.view.utils
import com.velrovan.nrsvbible.viewModel.Apiviewmodel_viewmodel.Videoviewmodelplay
import com.velrovan.nrsvbible.viewModel.VideoViewmodel
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.launch

private const val REQUEST_CODE = 100

/**
 * Entry composable for the player screen. index is the chosen video's position in videosCategoirea
 * as a decimal string, and videoid is its video_id. index is force-unwrapped and parsed with toInt
 * inside the remember blocks, so a null or non-numeric index throws during the first composition.
 * videoid may be null; then no entry matches it below and fav keeps the value from index.
 */
@SuppressLint("ResourceAsColor", "QueryPermissionsNeeded")
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun video_play(
    navController: NavController,
    mainActivity: MainActivity,
    viewmodel4Video: Videoviewmodelplay,
    index: String?,
    videoid: String?
) {
    // apply makes the activity the receiver, so members such as window are reached without
    // qualification in the whole body.
    mainActivity.apply {

        // fav holds the playing video's list position as a string. It starts from index, and each
        // online recomposition rewrites it to the position whose video_id matches video_id1. This
        // keeps the favourite and share actions in videoComposable on the entry now playing
        // whenever a match exists.
        @SuppressLint("ResourceAsColor")
        val fav = remember {
            mutableStateOf(
                index
            )
        }
        // Starting download icon: check when the .mp4 at the path folderpath1 builds for this
        // title already exists, otherwise download. remember evaluates this only once, so later
        // changes come only from assignments to icon.value, such as the related-video click.
        var icon = remember {
            mutableStateOf(
                if (folderpath1(
                        viewmodel4Video.videosCategoirea[fav.value!!.toInt()].video_title,
                        mainActivity
                    ).exists()
                )
                    R.drawable.check else R.drawable.download
            )
        }
        // Visibility flag handed to the image package's SimpleAlertDialog; it starts false.
        val openAlertDialog = remember { mutableStateOf(false) }
        com.velrovan.nrsvbible.view.image.SimpleAlertDialog(mainActivity, openAlertDialog)
        // This one source is shared by the back arrow and every related-video item. It is not
        // remembered, so a new instance is made on each recomposition.
        val interactionSource4 = MutableInteractionSource()
        // Obtained through the activity's ViewModelProvider, so the instance is scoped to the
        // activity rather than to this composable.
        val viewmodelv = ViewModelProvider(mainActivity).get(VideoViewmodel::class.java)
        // Favourite flag for the playing video, first computed by checkvideo for the starting
        // entry's id. The related-video click recomputes it for the new id, and the icons in
        // videoComposable read it and flip it on add or remove.
        var valuev = remember {
            mutableStateOf(
                viewmodelv.checkvideo(
                    viewmodel4Video.videosCategoirea[index!!.toInt()].video_id
                )
            )
        }
        // Stream URL for the player. videoComposable compares it with the player's current item on
        // each recomposition, so writing a new value here is what changes playback.
        var url1 = remember {
            mutableStateOf(
                viewmodel4Video.videosCategoirea[index!!.toInt()].video_url
            )
        }
        // Scope tied to this composition; the info icon and BackHandler use it because show and
        // hide on the sheet state are suspend calls.
        val coroutineScope = rememberCoroutineScope()

        // Title shown in the top bar; only the related-video click changes it after the first
        // composition.
        var videoname = remember {
            mutableStateOf(
                viewmodel4Video.videosCategoirea[index!!.toInt()].video_title
            )
        }
        // Id of the video now playing. The online branch uses it to leave that video out of the
        // related row and to move fav to its position.
        var video_id1 = remember {
            mutableStateOf(
                videoid
            )
        }
        val context = LocalContext.current
        // The connection is checked once, on first composition. Afterwards only the Try Again
        // button re-checks, so regaining a connection does not by itself bring back the player.
        var networkstatus = remember { mutableStateOf(checkForInternet(mainActivity)) }
        // These three vals have no initializer, so each branch of the dark-mode test below must
        // assign all of them exactly once.
        val iconColor: Color
        val textColor: Color
        val statusColorSource: String
        // In dark mode the top bar uses black. In light mode it uses the stored theme string,
        // which must be a colour that parseColor accepts.
        if (utils.sharedHelper.getBoolean(
                mainActivity, utils.dark
            )
        ) {
            iconColor = Color.White
            textColor = Color.White
            window.statusBarColor =
                ContextCompat.getColor(
                    mainActivity,
                    R.color.black
                )
            // A fixed hex string, so the TopAppBar's parseColor gets a valid value in dark mode.
            statusColorSource = "#000000"
        } else {
            iconColor = Color.Black
            // Title text stays white in both modes. Only iconColor, used by the link icon and the
            // Related Video label, turns black in light mode.
            textColor = Color.White
            window.statusBarColor =
                ContextCompat.getColor(
                    mainActivity,
                    R.color.black
                )
            // Read from preferences on every recomposition, unlike themeColor below, which
            // remember reads once.
            statusColorSource = utils.sharedHelper.getString(
                mainActivity, utils.theme
            )
        }

        // themeColor and darkModeEnabled are read once and kept by remember. darkMode simply
        // copies darkModeEnabled's starting value.
        val themeColor = remember { mutableStateOf(utils.sharedHelper.getString(mainActivity, utils.theme)) }
        val darkModeEnabled = remember { mutableStateOf(utils.sharedHelper.getBoolean(mainActivity, utils.dark)) }
        val darkMode = remember { mutableStateOf(darkModeEnabled.value) }

        // Maps the stored theme string to a colour resource. Dark mode gives black regardless of
        // theme. Otherwise the string must equal one of the listed hex strings exactly, including
        // case, and any other value falls to theme20. For example, a stored "#00944d" yields
        // R.color.theme1 and "#00944D" yields theme20.
        val statusbarColor = remember {
            mutableStateOf(
                when {
                    darkMode.value -> R.color.black
                    else -> when (themeColor.value) {
                        "#2462aa" -> R.color.theme
                        "#693fb1" -> R.color.purp
                        "#00944d" -> R.color.theme1
                        "#e9d147" -> R.color.theme2
                        "#ef9052" -> R.color.theme3
                        "#d14ae0" -> R.color.theme4
                        "#8d622b" -> R.color.theme5
                        "#f93f3d" -> R.color.theme6
                        "#ee1a62" -> R.color.theme7
                        "#9f2bac" -> R.color.theme8
                        "#3e54af" -> R.color.theme9
                        "#0898ec" -> R.color.theme10
                        "#00abef" -> R.color.theme11
                        "#00bdd2" -> R.color.theme12
                        "#009689" -> R.color.theme13
                        "#41af5d" -> R.color.theme14
                        "#87c15d" -> R.color.theme15
                        "#ccdb5a" -> R.color.theme16
                        "#5e7d8a" -> R.color.theme17
                        "#7a5549" -> R.color.theme18
                        "#ff9534" -> R.color.theme19
                        "#2b47ac" -> R.color.reset
                        else -> R.color.theme20
                    }
                }
            )
        }
        // This runs after the dark-mode branch above, so the black status bar set there is
        // replaced by the statusbarColor resource on every composition.
        window.statusBarColor =
            ContextCompat.getColor(mainActivity, statusbarColor.value)

        // Writes the current id to standard output each time this body recomposes.
        println("video_idon page_id${video_id1.value}")
        // The sheet starts hidden. confirmValueChange vetoes any change to HalfExpanded, so the
        // sheet is either hidden or taken past the half state.
        val state =
            rememberModalBottomSheetState(
                initialValue = ModalBottomSheetValue.Hidden,
                confirmValueChange = { it != ModalBottomSheetValue.HalfExpanded }
            )

        // Enabled only while the sheet is visible, so a back press first hides the sheet. Once the
        // sheet is hidden, back presses go to the dispatcher's other callbacks.
        BackHandler(
            enabled =
            state.isVisible
        ) {
            coroutineScope.launch {
                state.hide()
            }
        }
        // The back arrow goes through this dispatcher rather than popping navigation directly, so
        // the BackHandler above still gets first turn. If no dispatcher owner is present the value
        // is null and the arrow does nothing.
        val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
        // With an empty list, only the sheet layout at the end of this function is composed.
        if (viewmodel4Video.videosCategoirea.isNotEmpty()) {
            // Page background is one of two fixed greys picked by the dark flag, which is read
            // again on each recomposition.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Color(
                            if (utils.sharedHelper.getBoolean(
                                    mainActivity, utils.dark
                                )
                            ) {
                                android.graphics.Color.parseColor("#454545")
                            } else {
                                android.graphics.Color.parseColor("#f6f6f6")
                            }
                        )
                    ),
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The title slot is a row scope. The title Text uses weight(1f) to fill the space
                // between the back arrow and the info icon.
                TopAppBar(
                    title = {
                        androidx.compose.material.Icon(
                            imageVector = Icons.Default.KeyboardArrowLeft,
                            contentDescription = null,
                            tint = androidx.compose.ui.graphics.Color.White,
                            modifier = Modifier
                                .size(utils.iconfortopbar.dp)
                                .clickable(
                                    interactionSource = (interactionSource4),
                                    indication = null,
                                    onClick = {
                                        dispatcher?.onBackPressed()
                                    }
                                )
                        )
                        Text(
                            text = videoname.value,
                            textAlign = TextAlign.Center,

                            color = textColor,
                            fontSize = utils.fontsizeformylibrary.sp,
                            modifier = Modifier.weight(1f)
                        )
                        Icon(
                            painterResource(R.drawable.ic_baseline_info_24),
                            "",
                            modifier = Modifier
                                .size(utils.iconfortopbar.dp)
                                .padding(end = 5.dp)
                                .clickable(interactionSource = utils.interactionSource,
                                    indication = null,
                                    onClick = {
                                        coroutineScope.launch {
                                            // show suspends until the sheet settles, hence the
                                            // coroutine launch. confirmValueChange above still
                                            // applies to the target state.
                                            state.show()
                                        }
                                    }),
                            tint = androidx.compose.ui.graphics.Color.White
                        )
                    },
                    backgroundColor = Color(
                        android.graphics.Color.parseColor(statusColorSource)
                    )
                )
                // Remembered across recompositions, but cleared and refilled on each composition
                // of the online branch.
                var tempArray = remember {
                    mutableStateListOf<Video>()
                }
                // Offline panel: a 150 dp box holding the image at top centre, the message in the
                // middle and the retry button at bottom centre.
                if (!networkstatus.value) {
                    Column(
                        modifier = Modifier
                            .fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(150.dp),
                            contentAlignment = Alignment.TopStart
                        ) {
                            Image(
                                painter = painterResource(R.drawable.nowifi),
                                "",
                                modifier = Modifier
                                    .size(40.dp)
                                    .align(Alignment.TopCenter)
                            )
                            Spacer(modifier = Modifier.padding(10.dp))
                            Text(
                                text = "Please check your Internet Connection And Try Again",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .align(Alignment.Center)
                                    .padding(start = 6.dp, end = 6.dp),
                                textAlign = TextAlign.Center
                            )
                            val shape = RoundedCornerShape(20.dp)
                            val border = BorderStroke(2.dp, color = fer)

                            // Writing networkstatus triggers recomposition. If the check now
                            // succeeds, the else branch replaces this panel with the player.
                            OutlinedButton(
                                onClick = {

                                    networkstatus.value = checkForInternet(mainActivity)


                                },
                                modifier = Modifier.align(Alignment.BottomCenter),
                                shape = shape,
                                border = border
                            ) {
                                val onclick = remember { mutableStateOf("") }
                                Text(
                                    text = "Try Again",
                                    modifier = Modifier
                                        .align(Alignment.CenterVertically)
                                        .padding(start = 6.dp, end = 6.dp)
                                        .then(
                                            if (onclick.value == "b") {
                                                Modifier
                                                    .fillMaxWidth()
                                                    .background(
                                                        color = com.velrovan.nrsvbible.ui.theme.black,
                                                        shape = RoundedCornerShape(
                                                            bottomEnd = 8.dp,
                                                            bottomStart = 8.dp,
                                                            topEnd = 8.dp,
                                                            topStart = 8.dp
                                                        )
                                                    )
                                            } else {
                                                Modifier
                                                    .fillMaxWidth()
                                            }
                                        )
                                )


                            }
                        }
                    }

                } else {
                    // The related list is rebuilt from the full list, so it follows video_id1.
                    // After a pick, the new video leaves the row and the previous one comes back.
                    // Example: with ids A, B, C and video_id1 = B, tempArray becomes [A, C] and
                    // fav becomes "1".
                    tempArray.clear()
                    for (i in viewmodel4Video.videosCategoirea.indices) {
                        if (viewmodel4Video.videosCategoirea[i].video_id != video_id1.value) {
                            // Copies the five fields in the Video constructor's order: id,
                            // thumbnail URL, title, type, URL.
                            tempArray.add(
                                Video(
                                    viewmodel4Video.videosCategoirea[i].video_id,
                                    viewmodel4Video.videosCategoirea[i].video_thumb_img_url,
                                    viewmodel4Video.videosCategoirea[i].video_title,
                                    viewmodel4Video.videosCategoirea[i].video_type,
                                    viewmodel4Video.videosCategoirea[i].video_url
                                )
                            )
                        } else {
                            // The matching entry is left out of the row and its position recorded
                            // instead.
                            fav.value = i.toString()
                        }
                    }
                    // This is the only weighted child of the page column, so it takes all height
                    // left after the top bar.
                    Column(
                        modifier = Modifier
                            .weight(2f)
                            .fillMaxWidth(), verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Passes the shared holders themselves, so the player area's writes to
                        // valuev and icon, and its reads of url1 and fav, stay in step with this
                        // screen.
                        videoComposable(
                            videoid,
                            url1,
                            mainActivity,
                            viewmodel4Video,
                            tempArray,
                            valuev,
                            viewmodelv,
                            fav,
                            icon
                        )

                        Spacer(modifier = Modifier.padding(12.dp))
                        Row(
                            modifier = Modifier
                                .padding(start = 10.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {

                            Icon(
                                painter = painterResource(R.drawable.ic_baseline_link_24),
                                contentDescription = "Link",
                                tint = iconColor,
                                modifier = Modifier
                                    .rotate(125f)
                                    .padding(start = 15.dp)
                            )
                            Spacer(modifier = Modifier.padding(start = 5.dp))
                            Text(
                                text = "Related Video",
                                modifier = Modifier,
                                color = iconColor,
                                fontWeight = FontWeight.Bold
                            )

                        }
                        Spacer(modifier = Modifier.padding(8.dp))
                        LazyRow(
                            modifier = Modifier
                        ) {
                            // Inside items, index is the position in tempArray and shadows the
                            // function's own index parameter.
                            items(tempArray.size) { index ->
                                // Selecting a related video switches the player to it
                                Column(
                                    modifier = Modifier
                                        .padding(5.dp)
                                        .clickable(
                                            interactionSource = interactionSource4,
                                            indication = null
                                        ) {
                                            // The five holders are updated together. The id change
                                            // re-filters the row and moves fav, the title updates
                                            // the top bar, the URL swaps the player's item, the
                                            // favourite flag is recomputed, and the download icon
                                            // is tested against the new title's file.
                                            video_id1.value = tempArray[index].video_id
                                            videoname.value = tempArray[index].video_title
                                            url1.value = tempArray[index].video_url
                                            valuev.value = viewmodelv.checkvideo(tempArray[index].video_id)
                                            icon.value =
                                                if (folderpath1(tempArray[index].video_title, mainActivity).exists())
                                                    R.drawable.check else R.drawable.download
                                        },
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    Text(text = tempArray[index].video_title)
                                }
                            }
                        }
                    }
                }

            }
        }
        // Gets the same sheet state that the info icon shows and BackHandler hides.
        MainScreenvideo(
            state,
            navController,
            mainActivity,
        )
    }
}

/**
 * Shows the player and an action bar. The player and its view live in utils, so they outlive this
 * composable. They are built only when utils.exoPlayer is null, with an HTTP source that follows
 * redirects across http and https. The favourite and share actions index videosCategoirea by fav,
 * so fav must hold a valid decimal position when they are tapped.
 */
@Composable
fun videoComposable(
    videoid: String?,
    url1: MutableState<String>,
    mainActivity: MainActivity,
    viewmodel4Video: Videoviewmodelplay,
    tempArray: SnapshotStateList<Video>,
    valuev: MutableState<Boolean>,
    viewmodelv: VideoViewmodel,
    fav: MutableState<String?>,
    icon: MutableState<Int>
) {
    // run gives the activity as receiver, as apply does in video_play.
    mainActivity.run {

        // One source serves all action icons; with indication null, taps show no ripple.
        val interactionSource = MutableInteractionSource()
        val openAlertDialog = remember { mutableStateOf(false) }
        com.velrovan.nrsvbible.view.image.SimpleAlertDialog(mainActivity, openAlertDialog)
        // The action icons are composed while this flag is false, its starting value.
        val showActions = remember { androidx.compose.runtime.mutableStateOf(false) }
        // The cast throws ClassCastException if the composition's context is not an Activity.
        val context = LocalContext.current as Activity

        Column(
            Modifier,
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(300.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // These factories are rebuilt on every recomposition but are used only when the
                // player is first created below.
                val httpdatasourcefactory =
                    DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true)
                val defaultdatasourcefactory =
                    DefaultDataSource.Factory(context, httpdatasourcefactory)
                // The player and its view are created together, so after this block both are
                // non-null. The !! calls below depend on that.
                if (utils.exoPlayer == null) {
                    utils.exoPlayer = ExoPlayer.Builder(context)
                        .setMediaSourceFactory(DefaultMediaSourceFactory(defaultdatasourcefactory))
                        .build()
                    // The view is bound to the shared player once, at creation; later screens
                    // reuse both objects.
                    utils.playerView = StyledPlayerView(context)
                    utils.playerView!!.player = utils.exoPlayer
                }

                // This runs on every recomposition of this column; only a change to url1 replaces
                // the player's current item.
                val mediaitem = MediaItem.fromUri(Uri.parse(url1.value))
                // currentMediaItem is null before any item is set, so the first pass always sets
                // one.
                if (utils.exoPlayer!!.currentMediaItem != mediaitem) utils.exoPlayer!!.setMediaItem(mediaitem)
                // Buffering is shown only while playback is requested, and the video is stretched
                // to fill the 300 dp column.
                utils.playerView!!.setShowBuffering(StyledPlayerView.SHOW_BUFFERING_WHEN_PLAYING)
                utils.playerView!!.resizeMode = RESIZE_MODE_FILL

                // factory runs once per AndroidView instance, that is, each time this screen
                // enters composition. It prepares the player and starts playback once ready, then
                // returns the shared view. prepare here also restarts loading after the onDispose
                // below has stopped the player.
                AndroidView(
                    factory = {
                        utils.exoPlayer!!.prepare()
                        utils.exoPlayer!!.playWhenReady = true
                        utils.playerView!!
                    }
                )
                // The Unit key means this effect is set up once and disposed only when the
                // composable leaves composition. At that point the shared player is stopped, not
                // released, so the next screen can reuse it.
                DisposableEffect(key1 = Unit) {
                    onDispose {
                        utils.exoPlayer?.stop()
                    }
                }
            }

            Row(
                modifier = Modifier
                    .height(60.dp)
                    .fillMaxWidth()
                    .background(
                        color = Color.Black
                    ),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {

                if (!showActions.value) {

                    Row(
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    )
                    {

                        // Tapping sets valuev before the insert, so the filled icon appears at
                        // once. The stored VideoEntity copies the entry at fav, with id 0.
                        if (!valuev.value) {
                            Icon(
                                painterResource(R.drawable.fav),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(utils.iconfortopbar.dp)
                                    .weight(1f)
                                    .clickable(
                                        interactionSource = (interactionSource),
                                        indication = null,
                                        onClick = {
                                            valuev.value = true
                                            Toast
                                                .makeText(context, " Added To Favourites", Toast.LENGTH_SHORT)
                                                .show()
                                            viewmodelv.Insertvideo(
                                                VideoEntity(
                                                    id = 0,
                                                    video_id = viewmodel4Video.videosCategoirea[fav.value!!
                                                        .toInt()].video_id,
                                                    video_thumb_img_url = viewmodel4Video.videosCategoirea[fav.value!!
                                                        .toInt()].video_thumb_img_url,
                                                    video_title = viewmodel4Video.videosCategoirea[fav.value!!
                                                        .toInt()].video_title,
                                                    video_url = viewmodel4Video.videosCategoirea[fav.value!!
                                                        .toInt()].video_url,
                                                    video_type = viewmodel4Video.videosCategoirea[fav.value!!
                                                        .toInt()].video_type
                                                )

                                            )
                                        }
                                    ),
                                tint = Color.White
                            )
                        } else {
                            // Removal is by the video_id of the entry at fav. The filled icon's
                            // tint is the colour string in utils.like, parsed on each composition.
                            Icon(
                                painterResource(R.drawable.faved),
                                contentDescription = null,
                                modifier = Modifier
                                    .weight(1f)
                                    .size(utils.iconfortopbar.dp)
                                    .clickable(
                                        interactionSource = (interactionSource),
                                        indication = null,
                                        onClick = {
                                            valuev.value = false
                                            Toast
                                                .makeText(context, "Removed From Favourites", Toast.LENGTH_SHORT)
                                                .show()
                                            viewmodelv.deletevideo(viewmodel4Video.videosCategoirea[fav.value!!
                                                .toInt()].video_id)
                                        }
                                    ),
                                tint = Color(
                                    android.graphics.Color.parseColor(utils.like)
                                )
                            )
                        }

                        val view = LocalView.current
                        // Shares the URL of the entry at fav, which follows related-video picks,
                        // not the starting index.
                        Icon(
                            painterResource(R.drawable.share),
                            "",
                            modifier = Modifier
                                .size(utils.iconfortopbar.dp)
                                .weight(1f)
                                .clickable(
                                    interactionSource = interactionSource,
                                    indication = null,
                                    onClick = {
                                        shareTextContent(
                                            mainActivity,
                                            viewmodel4Video.videosCategoirea[fav.value!!
                                                .toInt()].video_url
                                        )
                                    }

                                ),
                            tint = androidx.compose.ui.graphics.Color.White
                        )
                    }
                }

            }

        }
    }
}

/**
 * Shares the video URL as EXTRA_TEXT, typed as plain text, through a system chooser. A null id
 * sends a null extra.
 */
fun shareTextContent(activity: Context, id: String?) {

    // createChooser wraps the ACTION_SEND intent, so the system picker is shown rather than a
    // remembered default app.
    val shareIntent = Intent.createChooser(Intent().apply {
        action = Intent.ACTION_SEND
        type = "text/plain"
        val videoValues = ContentValues()
        videoValues.put(MediaStore.Video.Media.TITLE, "title")
        videoValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
        putExtra(Intent.EXTRA_TEXT, id)
    }, "Share")
    activity.startActivity(shareIntent)

}

/**
 * Draws a ring that fills clockwise from the top, with a number that counts up alongside it. The
 * target starts at 0 and switches to percentage when the LaunchedEffect sets animationPlayed. The
 * tween then runs once over animDuration ms, 45 s by default, after animDelay. The label is
 * curPercentage times number, truncated. For example, percentage 0.5 and number 100 end at "50"
 * with a 180° arc.
 */
@Composable
fun circular_progressbar(
    percentage: Float,
    number: Int,
    fontSize: TextUnit = 17.sp,
    radius: Dp = 20.dp,
    color: Color = Color.Green,
    strokeWidth: Dp = 7.dp,
    animDuration: Int = 45000,
    animDelay: Int = 0
) {
    var animationPlayed by remember {
        mutableStateOf(false)
    }
    val curPercentage = animateFloatAsState(
        targetValue = if (animationPlayed) {
            percentage
        } else 0f,
        animationSpec = tween(
            durationMillis = animDuration,
            delayMillis = animDelay
        )
    )
    // The constant key means this runs once per entry into composition, which starts the single
    // animation.
    LaunchedEffect(key1 = true) {
        animationPlayed = true
    }
    Box(
        modifier = Modifier
            .size(radius * 2),
        contentAlignment = Alignment.Center
    ) {
        Canvas(modifier = Modifier.size(radius * 2)) {
            // An angle of -90° is twelve o'clock, and the sweep is 360 times the animated
            // fraction.
            drawArc(
                color = color,
                -90f, // start angle
                sweepAngle = 360 * curPercentage.value,
                useCenter = false,
                style = Stroke(strokeWidth.toPx(), cap = StrokeCap.Round)
            )
        }
        Text(
            text = (curPercentage.value * number).toInt().toString(),
            color = Color.Black,
            fontSize = fontSize,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * The path is Pictures/<app_name>/Videos/<video_title>.mp4, where downloadFromUrl writes. The
 * download icon logic tests whether this file exists. The directory is not created here.
 */
fun folderpath1(video_title: String, mainActivity: MainActivity): File {
    // The path is built by joining the public Pictures directory, the app name and "Videos" with
    // separators. doInBackground builds the same string, so the two must stay identical for the
    // icon test to find downloaded files. A title containing File.separator would point into a
    // subfolder.
    val folder =
        File(
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES
            ).toString() + File.separator + mainActivity.resources.getString(R.string.app_name) + File.separator + "Videos"
        )
    return File(folder, "$video_title.mp4")
}

/**
 * Posts a runnable to the main looper that first runs after 1000 ms. Each run re-posts itself with
 * an 800 ms delay and does no other work. Every call to hand starts another such chain.
 */
fun hand() {
    val handler = Handler(Looper.getMainLooper())
    handler.postDelayed(object : Runnable {
        override fun run() {
            handler.postDelayed(this, 800)
        }
    }, 1000)
}

/**
 * Emits the download and check drawables straight into the caller's layout, with no container of
 * its own.
 */
@Composable
fun icons() {
    Icon(painterResource(R.drawable.download), "")
    Icon(painterResource(R.drawable.check), "")

}


/**
 * Downloads the entry at fav into Pictures/<app_name>/Videos as <video_title>.mp4. Progress is
 * written into percent as text such as "42%", and icon becomes check on success. The address is
 * read from videosCategoirea at fav; inside doInBackground a local named url shadows the url
 * parameter.
 */
@SuppressLint("StaticFieldLeak")
private fun downloadFromUrl(
    url: MutableState<String>,
    video_title: String,
    mainActivity: MainActivity,
    viewmodel4Video: Videoviewmodelplay,
    fav: MutableState<String?>,
    icon: MutableState<Int>,
    percent: MutableState<String>,
) {
    mainActivity.run {
        // This catch covers only building and starting the task; failures inside doInBackground
        // are handled by its own catch.
        try {


            // doInBackground runs off the main thread and onPostExecute runs after it.
            // doInBackground returns true only when the copy finished.
            object : utils.Companion.AsyncTaskCoroutine<Int, Boolean>() {
                override fun onPostExecute(result: Boolean?) {
                    // The icon switches to check when the download succeeded. The toast appears
                    // only if folderpath1 finds the file.
                    if (result == true) icon.value = R.drawable.check
                    val file =
                        folderpath1(video_title, mainActivity)
                    if (file.exists()) {
                        Toast
                            .makeText(
                                mainActivity,
                                mainActivity.resources.getString(R.string.downloaded),
                                Toast.LENGTH_SHORT
                            )
                            .show()
                    }
                }

                /**
                 * Creates the Videos folder if missing, streams the response body to the file in
                 * 1024-byte chunks and returns true after closing the streams and connection.
                 */
                override fun doInBackground(vararg params: Int?): Boolean? {
                    try {

                            val path =
                                Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES
                                )
                                    .toString() + File.separator + mainActivity.resources.getString(R.string.app_name) + File.separator + "Videos"
                            val file = File(path)
                            if (!file.exists()) {
                                file.mkdirs()
                            }

                            // The address is read from the list at the current fav when this line
                            // runs, not taken from the url parameter.
                            val url =
                                URL(viewmodel4Video.videosCategoirea[fav.value!!.toInt()].video_url)
                            val connection =
                                url.openConnection() as HttpURLConnection
                            connection.requestMethod = "GET"
                            connection.setDoInput(true)
                            connection.connect()

                            // contentLength is -1 when the server sends no length or the length
                            // exceeds Int range, and then no percentage is written.
                            val fileLength = connection.contentLength

                            val pdfFile = File(file, "$video_title.mp4")

                            val fileOutputStream = FileOutputStream(pdfFile)
                            val inputStream = connection.inputStream

                            val buffer = ByteArray(1024)
                            var len1 = 0
                            var total: Long = 0

                            // read returns the number of bytes filled, or -1 at end of stream;
                            // also stores that count in len1 for the write below.
                            while (inputStream.read(buffer).also { len1 = it } != -1) {
                                total += len1.toLong()
                                if (fileLength > 0) // only if total length is known
                                {
                                    // total is a Long, so total * 100 cannot overflow before the
                                    // division. Example: 512000 bytes read of 2048000 gives
                                    // 51200000 / 2048000 = 25, so percent becomes "25%".
                                    val percentage = (total * 100 / fileLength).toInt()
                                    println("onPostExecute percertagae $percentage")
                                    percent.value =  "$percentage%"
                                }
                                fileOutputStream.write(buffer, 0, len1)
                            }

                            fileOutputStream.close()
                            inputStream.close()
                            connection.disconnect()
                            return true


                    } catch (e: Exception) {
                        // Any failure ends the copy and is only logged. onPostExecute then leaves
                        // the icon as it is.
                        Log.d("error", e.toString())
                    }
                    return null
                }

                override fun onPreExecute() {
                }
            }.execute()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * Shows a card with the app name and an OK text while openDialog is true. Tapping OK, or
 * dismissing the dialog, sets the flag false, and the next composition then omits the dialog.
 */
@Composable
fun SimpleAlertDialog(mainActivity: MainActivity, openDialog: MutableState<Boolean>) {
    val interactionSource2 = MutableInteractionSource()
    if (openDialog.value) {//show Dialog when openDialog is true

        AlertDialog(
            onDismissRequest = { openDialog.value = false },
            buttons = {
                Card(
                    modifier = Modifier
                        .width(300.dp)
                        .height(150.dp)
                ) {
                    Column(
                        modifier = Modifier.padding(10.dp),
                        verticalArrangement = Arrangement.SpaceEvenly,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = stringResource(R.string.app_name),
                            fontWeight = FontWeight.Bold
                        )
                        Text(
                            text = "OK",
                            modifier = Modifier.clickable(
                                interactionSource = interactionSource2,
                                indication = null
                            ) {
                                openDialog.value = false
                            }
                        )
                    }
                }
            }
        )
    }
}

/**
 * Hosts BottomSheetvideo as the sheet of a ModalBottomSheetLayout driven by the given state. The
 * layout's main content is empty, and the transparent sheet background lets the cards' rounded
 * shapes show.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MainScreenvideo(
    sheetState: ModalBottomSheetState,
    navController: NavController,

    mainActivity: MainActivity,
) {
    ModalBottomSheetLayout(
        sheetContent = {

            BottomSheetvideo(
                navController,
                sheetState,
                mainActivity = mainActivity,
            )
        },
        sheetState = sheetState,
        sheetBackgroundColor = Color.Transparent
    ) {
    }
}


/**
 * Sheet body with two cards. The first holds the ownership text and three buttons: two leave the
 * screen through navigation and one only shows a toast. The second card holds a Dismiss button.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BottomSheetvideo(
    navController: NavController,
    sheetState: ModalBottomSheetState,
    mainActivity: MainActivity
) {
    // Needed because hide is a suspend call; the scope belongs to this composable.
    val coroutineScope = rememberCoroutineScope()
    Column(
        modifier = Modifier.padding(7.dp),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Card(
            modifier = Modifier
                .fillMaxWidth(),
            RoundedCornerShape(10.dp),
        )
        {

            Column(
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Text(
                    text = "Ownership",
                    modifier = Modifier
                        .padding(12.dp),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h6,
                )

                Text(
                    text = stringResource(R.string.ownership),
                    modifier = Modifier
                        .padding(start = 10.dp, top = 7.dp, end = 10.dp),
                    textAlign = TextAlign.Justify,
                    style = MaterialTheme.typography.body1,
                )

                Divider()
                Spacer(modifier = Modifier.height(6.dp))

                    // Leaves the player through navigateUp, which follows the graph's up
                    // hierarchy; the Back button below uses popBackStack instead.
                    TextButton(
                        onClick = { navController.navigateUp() },
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        Spacer(modifier = Modifier.padding(12.dp))
                        Text("ownership link ",
                            modifier = Modifier
                                .fillMaxWidth()
                            ,
                            textAlign = TextAlign.Center,
                        )

                    }
                    Divider()
                    // popBackStack removes the current entry from the back stack, returning to
                    // whatever destination preceded the player.
                    TextButton(
                        onClick = { navController.popBackStack() },
                        modifier = Modifier.fillMaxWidth(),

                    ) {
                        Text("<---- Back",
                            modifier = Modifier
                                .fillMaxWidth()
                            ,
                            textAlign = TextAlign.Center,
                        )
                    }
                    Divider()

                    // Only shows a toast; no navigation or other action happens.
                    TextButton(
                        onClick = {
                            Toast.makeText(mainActivity, "support ownership", Toast.LENGTH_SHORT).show()
                        },
                        modifier = Modifier.fillMaxWidth(),

                        ) {
                        Text("support ownership",
                            modifier = Modifier
                                .fillMaxWidth()
                            ,
                            textAlign = TextAlign.Center,
                        )
                    }

            }

        }
        Divider()
        Spacer(modifier = Modifier.padding(5.dp))
        Card(
            shape = RoundedCornerShape(10.dp),
        )
        {
            // Hides the sheet and leaves navigation untouched. The system back key does the same
            // through BackHandler in video_play.
            TextButton(
                onClick = {
                    coroutineScope.launch {
                        sheetState.hide()
                    }
                },
                modifier = Modifier.fillMaxWidth(),

                ) {
                Text("Dismiss", modifier = Modifier.fillMaxWidth())
            }
        }


    }
}
