/*
 * Shows the user's saved (favourite) videos as a player screen with a row of related videos
 * underneath. favvideo reads the saved list from an activity-scoped VideoViewmodel. It turns the
 * selected id in videoid into an index (fav), a link (url1) and a title, and passes those states
 * to video. video plays url1 in one ExoPlayer and StyledPlayerView kept in utils, and offers
 * unlike and share actions. downloadFromUrl streams a video to a file in the background, updating
 * a percent state and the download icon, and SimpleAlertDialogvideo offers to open the download
 * folder.
 */
package com.velrovan.nrsvbible.view.image

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import coil.compose.rememberImagePainter
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.velrovan.nrsvbible.Entity.ApiEntity.videoEntity.Video
import com.velrovan.nrsvbible.Entity.roomEntity.VideoEntity
import com.velrovan.nrsvbible.MainActivity
import com.velrovan.nrsvbible.R
import com.velrovan.nrsvbible.view.utils
import com.velrovan.nrsvbible.view.video.folderpath1
import com.velrovan.nrsvbible.viewModel.Apiviewmodel_viewmodel.Videoviewmodelplay
import com.velrovan.nrsvbible.viewModel.VideoViewmodel
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * Request code passed with the open-folder chooser started from SimpleAlertDialogvideo.
 */
private const val REQUEST_CODE = 100

/**
 * indexx must be the decimal string of a valid position in the saved list, because it is parsed
 * with toInt and used to index that list. A non-number throws NumberFormatException and an
 * out-of-range value throws IndexOutOfBoundsException. videoidf seeds the current video id.
 * Nothing below the theme setup is drawn until the LiveData list is non-empty.
 */
@Composable
fun favvideo(
    navController: NavHostController,
    mainActivity: MainActivity,
    indexx: String,
    videoidf: String,
    viewmodel4Video: Videoviewmodelplay,
) {
    // This runs on every composition and stores 2 under FAV_POS in shared preferences.
    utils.sharedHelper.putInt(mainActivity, utils.FAV_POS, 2)
    val alert = remember {
        mutableStateOf("")
    }

    // Owned here and read by SimpleAlertDialogvideo, which shows while it is true. It is also
    // passed into video as alert.
    val openDialog = remember { mutableStateOf(false) }
    var textcolor: Color
    var Likecolors1: Color
    var starColor: Color
    var starColorhighlited: Color
    var backColor: String

    // The dark flag comes from shared preferences and selects the colour set. The status bar is
    // black in both branches. backColor is either "#000000" or the stored theme string, and it is
    // later parsed with parseColor.
    val isDark = utils.sharedHelper.getBoolean(mainActivity, utils.dark)
    if (isDark) {
        textcolor = Color.White
        Likecolors1 = Color.White
        starColor = Color.Black
        starColorhighlited = Color.Black
        mainActivity.window.statusBarColor = ContextCompat.getColor(mainActivity, R.color.black)
        backColor = "#000000"
    } else {
        textcolor = Color.Black
        Likecolors1 = Color.White
        starColor = Color.LightGray
        starColorhighlited = Color.White
        mainActivity.window.statusBarColor = ContextCompat.getColor(
            mainActivity,
            R.color.black
        )
        backColor = utils.sharedHelper.getString(mainActivity, utils.theme)
    }

    // ViewModelProvider scoped to mainActivity returns the same VideoViewmodel instance on every
    // recomposition. The player section below also uses it for deletes.
    val viewModel = ViewModelProvider(mainActivity).get(VideoViewmodel::class.java)
    // observeAsState starts from an empty list, so the first frame shows only the side effects
    // above until the LiveData emits.
    val tasklist = viewModel.allvideo.observeAsState(emptyList())
    // Everything remembered inside this branch is dropped if the list becomes empty and the branch
    // leaves composition. It is seeded again from indexx when the list returns.
    if (tasklist.value.isNotEmpty()) {
        // This is one remembered list that is cleared and refilled during each composition, not a
        // new list each time.
        val temparray = remember { mutableStateListOf<Video>() }
        // The current video's position in the saved list, kept as a string. The loop below, the
        // unlike action, the share action and downloadFromUrl all convert it with toInt.
        val fav = remember { mutableStateOf(indexx) }
        // remember evaluates this only on first composition, so the icon reflects whether
        // the download of the starting index existed. Later changes come through
        // icon.value.
        val icondownload =
            remember {
                mutableStateOf(
                    if (!folderpathvideo(
                            tasklist.value[fav.value.toInt()].video_title,
                            mainActivity
                        ).exists()
                    ) {
                        R.drawable.download
                    } else {
                        R.drawable.check
                    }
                )
            }
        // The single source of truth for which video is current. The related-row click and the
        // unlike action change it, and the loop below derives fav, url1 and title from it.
        val videoid = remember { mutableStateOf(videoidf) }
        // The owner can be null outside an activity that provides one. The back icon then does
        // nothing, because backDispatcher is null.
        val onBackPressedDispatcherOwner = LocalOnBackPressedDispatcherOwner.current
        val backDispatcher = onBackPressedDispatcherOwner?.onBackPressedDispatcher
        // url1 and title are seeded once from indexx. After that they follow videoid, the current
        // video.
        val url1 = remember { mutableStateOf(tasklist.value[indexx.toInt()].video_url) }
        val title = remember { mutableStateOf(tasklist.value[indexx.toInt()].video_title) }

        SimpleAlertDialogvideo(mainActivity, openDialog)
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            // parseColor accepts forms such as "#RRGGBB". A theme string in any other form throws
            // IllegalArgumentException here.
            var color = android.graphics.Color.parseColor(backColor)

            TopAppBar(
                title = {

                    Icon(
                        imageVector = Icons.Default.KeyboardArrowLeft,
                        contentDescription = null,
                        Modifier
                            .size(utils.iconfortopbar.dp)
                            .clickable(
                                interactionSource = utils.interactionSource,
                                indication = null,
                                onClick = { backDispatcher?.onBackPressed() }
                            ),
                        tint = Color.White
                    )

                    Text(
                        title.value, modifier = Modifier.weight(1f),
                        color = Likecolors1,
                        fontSize = utils.fontsizefortoppar.sp,
                        textAlign = TextAlign.Center
                    )
                },
                backgroundColor = Color(color),
            )
            // This is rebuilt on every composition. It holds every video except the current one
            // and records the current one's index in fav, its link in url1 and its title. For ids
            // A, B, C with videoid B, temparray becomes [A, C] and fav becomes "1". If videoid
            // matches nothing, fav keeps its previous value.
            temparray.clear()
            for (i in tasklist.value.indices) {
                if (tasklist.value[i].video_id != videoid.value) {
                    // Copies the entity's fields into a Video in the order id, thumbnail URL,
                    // title, type, URL, so the row works on Video items and not on the Room
                    // entities.
                    val name = Video(
                        tasklist.value[i].video_id,
                        tasklist.value[i].video_thumb_img_url,
                        tasklist.value[i].video_title,
                        tasklist.value[i].video_type,
                        tasklist.value[i].video_url
                    )
                    temparray.add(name)
                } else {
                    // The index is stored as a string because fav is typed that way. With a 4-item
                    // list and the current video at position 3, fav becomes "3".
                    fav.value = i.toString()
                    url1.value = tasklist.value[i].video_url
                    title.value = tasklist.value[i].video_title
                }
            }
            // weight(2f) makes this column take the space left after the top bar.
            Column(
                modifier = Modifier
                    .weight(2f)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // video receives the same state objects, not copies. Its actions write videoid,
                // and it reads url1 and fav on each composition.
                video(
                    videoid,
                    url1,
                    mainActivity,
                    viewmodel4Video,
                    temparray,
                    viewModel,
                    fav,
                    icondownload,
                    tasklist.value,
                    openDialog,
                    navController
                )

                Spacer(modifier = Modifier.padding(12.dp))
                Row(
                    modifier = Modifier.padding(start = 10.dp),
                    content = {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_baseline_link_24),
                            contentDescription = "Link",
                            modifier = Modifier
                                .rotate(125f)
                                .padding(start = 5.dp),
                            tint = textcolor

                        )
                        Spacer(modifier = Modifier.padding(15.dp))
                        Text(
                            "Related Video",
                            color = textcolor,
                            fontWeight = FontWeight.Bold
                        )
                    })
                Spacer(modifier = Modifier.padding(8.dp))
                // Items are addressed by position in temparray, so after a click refills the list,
                // the indices map to different videos.
                LazyRow(
                    content = {
                        items(temparray.size, itemContent = {
                            Column(
                                modifier = Modifier
                                    .padding(start = 8.dp)
                                    .padding(end = 14.dp)
                                    .clickable {
                                        // All three states are set together. The videoid change
                                        // makes the loop above move the clicked video out of
                                        // temparray and set fav to its position. The url1 change
                                        // makes video select a new media item on the next
                                        // composition.
                                        url1.value = temparray[it].video_url
                                        videoid.value = temparray[it].video_id
                                        title.value = temparray[it].video_title
                                    },
                                verticalArrangement = Arrangement.SpaceEvenly,
                                horizontalAlignment = Alignment.CenterHorizontally,
                                content = {
                                    Box(modifier = Modifier.padding(8.dp)) {
                                        Card(
                                            modifier = Modifier.size(200.dp),
                                            shape = RoundedCornerShape(3.dp),
                                            elevation = 10.dp

                                        ) {
                                            // Coil loads the thumbnail with a crossfade. The
                                            // placeholder shows while loading and on error, and
                                            // the fallback image shows when the URL is null.
                                            Image(
                                                painter = rememberImagePainter(
                                                    data = temparray[it].video_thumb_img_url,
                                                    builder = {
                                                        this.crossfade(true)
                                                        error(R.drawable.placeholder)
                                                        fallback(R.drawable.playgrounderror)
                                                        placeholder(R.drawable.placeholder)
                                                    }
                                                ),
                                                contentDescription = null,
                                                contentScale = ContentScale.FillBounds,
                                                modifier = Modifier.size(200.dp)
                                            )
                                        }
                                    }
                                    Spacer(modifier = Modifier.padding(1.dp))
                                    Text(
                                        temparray[it].video_title,
                                        modifier = Modifier,
                                        textAlign = TextAlign.Center,
                                        fontSize = 15.sp,
                                        fontWeight = FontWeight.Bold
                                    )

                                })
                        }

                        )
                    }

                )


            }
        }
    }
}

/**
 * Draws the player area and the unlike and share bar for the current video. allvideo is the saved
 * list from the caller's composition, and fav indexes into it. icon and viewmodel4Video are not
 * read in the code shown here.
 */
@Composable
fun video(
    videoid: MutableState<String>,
    url1: MutableState<String>,
    mainActivity: MainActivity,
    viewmodel4Video: Videoviewmodelplay,
    tempArray: SnapshotStateList<Video>,
    viewmodelv: VideoViewmodel,
    fav: MutableState<String>,
    icon: MutableState<Int>,
    allvideo: List<VideoEntity>,
    alert: MutableState<Boolean>,
    navController: NavHostController,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Context taken from the composition, used only for the unlike toast.
        val mContext = LocalContext.current
        // Logs the current URL to standard output on every composition.
        println("viddo1" + url1.value)
        Column(

            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                modifier = Modifier
                    .height(300.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The factory is rebuilt on every composition but only used when a new player is
                // built below. setAllowCrossProtocolRedirects lets HTTP sources follow redirects
                // between http and https.
                val dataSourceFactory = DefaultDataSource.Factory(
                    mainActivity, DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true)
                )
                // Create an instance of ExoPlayer only if it hasn't been created yet
                if (utils.exoPlayer == null) {

                    utils.exoPlayer =
                        ExoPlayer.Builder(mainActivity)
                            .setMediaSourceFactory(
                                DefaultMediaSourceFactory(dataSourceFactory)
                            )
                            .build()
                    // The view is built with the activity context and bound to the new player.
                    // Both are stored in utils so later compositions reuse them.
                    utils.playerView = StyledPlayerView(mainActivity)
                    utils.playerView!!.player = utils.exoPlayer
                }
                // Create a MediaItem for the video URI
                val mediaItem = MediaItem.fromUri(Uri.parse(url1.value))

                // Set the media item to ExoPlayer, unless it holds it already
                if (utils.exoPlayer!!.currentMediaItem != mediaItem) utils.exoPlayer!!.setMediaItem(mediaItem)

                // Configure the PlayerView
                utils.playerView!!.setShowBuffering(StyledPlayerView.SHOW_BUFFERING_WHEN_PLAYING)
                // RESIZE_MODE_FILL stretches the video to the 300 dp box and ignores its aspect
                // ratio.
                utils.playerView!!.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL

                // The factory ignores ctx, starts the player and hands back the shared view, so the
                // same StyledPlayerView is attached each time.
                val videoPlayerFactory: (Context) -> StyledPlayerView = { ctx ->
                    utils.exoPlayer!!.prepare()
                    utils.exoPlayer!!.playWhenReady = true
                    utils.playerView!! // Return the PlayerView as the view for the Composable
                }
                // AndroidView calls the factory only when this view first enters composition.
                // Later URL changes reach the player only through the setMediaItem check above.
                AndroidView(
                    factory = videoPlayerFactory,
                )
                // With the Unit key, the effect is set up once and its dispose runs only when this
                // composable leaves composition.
                DisposableEffect(Unit) {
                    onDispose {

                        // Stop comes before release, and both come before the fields are nulled.
                        // The null check at the top of this block then builds a fresh player and
                        // view the next time video is composed.
                        utils.exoPlayer?.stop()
                        utils.exoPlayer?.release()

                        utils.exoPlayer = null
                        utils.playerView = null
                    }

                }

            }
            Row(
                modifier = Modifier
                    .height(60.dp)
                    .fillMaxWidth()
                    .background(color = Color.Black)
                    .padding(5.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Bottom,
                content = {
                    Row(

                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Unlike action. It shows a toast, leaves the screen if this is the last
                        // saved video, deletes the current entry by its id, and makes the first
                        // video returned by AllvideoAfterDelete current. For saved videos A, B, C
                        // with B current, B is deleted and, if that call returns [A, C], A becomes
                        // current.
                        Icon(
                            painter = painterResource(id = R.drawable.faved),
                            contentDescription = null,
                            modifier = Modifier
                                .weight(1f)
                                .size(utils.iconfortopbar.dp)
                                .clickable(
                                    interactionSource = utils.interactionSource,
                                    indication = null,
                                    onClick = {
                                        Toast
                                            .makeText(
                                                mContext,
                                                " YOU UNLIKE THE video",
                                                Toast.LENGTH_SHORT
                                            )
                                            .show()

                                        if (allvideo.size == 1) {
                                            // popBackStack only navigates. The delete below still
                                            // runs for the last remaining video.
                                            navController.popBackStack()
                                        }
                                        viewmodelv.deletevideo(allvideo[fav.value.toInt()].video_id)
                                        var favtemp = viewmodelv.AllvideoAfterDelete()
                                        if (favtemp.isNotEmpty()) {
                                            videoid.value = favtemp[0].video_id

                                        }

                                    }
                                ),
                            tint = Color(
                                android.graphics.Color.parseColor(utils.like)
                            )
                        )

                        // Shares the current video's link, taken from allvideo at index fav.
                        Icon(
                            painter = painterResource(id = R.drawable.share),
                            contentDescription = "",
                            modifier = Modifier
                                .size(utils.iconfortopbar.dp)
                                .weight(1f)
                                .clickable(
                                    interactionSource = utils.interactionSource,
                                    indication = null,
                                    onClick = {
                                        shareTextContent1(
                                            mainActivity,
                                            allvideo[fav.value.toInt()].video_url
                                        )
                                    }
                                ),
                            tint = Color.White
                        )
                    }

                }
            )
        }
    }
}

// Shares the video URL as text through a chooser
fun shareTextContent1(activity: Context, videoUrl: String) {
    // The URL goes out as EXTRA_TEXT, typed as plain text.
    val shareIntent = Intent(Intent.ACTION_SEND)
    shareIntent.type = "text/plain"
    val values = ContentValues()
    values.put(MediaStore.Video.Media.TITLE, "title")
    values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")

    shareIntent.putExtra(
        Intent.EXTRA_TEXT,
        videoUrl
    )
    // The chooser titled "Share" lets the user pick the receiving app. It is started from the
    // passed Context.
    activity.startActivity(
        Intent.createChooser(
            shareIntent,
            "Share"
        )
    )
}


/**
 * Draws the two drawables that icondownload switches between: download when the file is absent and
 * check when it exists.
 */
@Composable
fun icons() {
    Icon(painter = painterResource(id = R.drawable.download), contentDescription = "")
    Icon(painter = painterResource(id = R.drawable.check), contentDescription = "")
}

/**
 * A download-finished dialog shown while openDialog is true. Dismissing it and tapping OK both set
 * the flag to false. The third action also starts a folder viewer through the activity.
 */
@Composable
fun SimpleAlertDialogvideo(mainActivity: MainActivity, openDialog: MutableState<Boolean>) {
    // This is created on every composition, not remembered, and both clickable texts share it.
    val interactionSource = MutableInteractionSource()

    if (openDialog.value) {
        AlertDialog(onDismissRequest = { openDialog.value = false }, buttons = {

            Card(modifier = Modifier
                .width(300.dp)
                .height(150.dp)) {
                val HorizontalPadding = 24.dp
                Column(
                    Modifier
                        .fillMaxSize()
                        .padding(horizontal = HorizontalPadding),
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top
                ) {
                    // Uses the same downloaded string that downloadFromUrl shows in its toast.
                    Text(
                        text = mainActivity.resources.getString(R.string.downloaded),
                    )
                    Spacer(modifier = Modifier.padding(16.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceAround,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            mainActivity.resources.getString(R.string.ok),
                            modifier = Modifier.clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                onClick = {
                                    openDialog.value = false
                                }
                            ))
                        Spacer(modifier = Modifier.padding(16.dp))
                        Text(
                            mainActivity.resources.getString(R.string.openfolder),
                            modifier = Modifier.clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                onClick = {

                                    openDialog.value = false
                                    val intent = Intent(Intent.ACTION_VIEW)
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) intent.data =
                                        Uri.parse(
                                            Environment.getExternalStorageDirectory()
                                                .toString() + File.separator + Environment.DIRECTORY_MOVIES + File.separator +
                                                    mainActivity.resources.getString(R.string.app_name) + File.separator + "Videos"
                                        ) else intent.setDataAndType(
                                        Uri.parse(
                                            Environment.getExternalStorageDirectory()
                                                .toString() + File.separator + Environment.DIRECTORY_MOVIES + File.separator +
                                                    mainActivity.resources.getString(R.string.app_name) + File.separator + "Videos"
                                        ),
                                        "*/video/*"
                                    )
                                    mainActivity.startActivityForResult(
                                        Intent.createChooser(
                                            intent,
                                            "Open folder"
                                        ), REQUEST_CODE
                                    )

                                }
                            ))
                    }
                }

            }
        },
        )
    }
}

/**
 * Starts a background download of the video at allvideo[fav] and returns at once. The percent
 * state is updated while bytes arrive, and icon is updated in onPostExecute. The outer try only
 * covers building and starting the task. Errors during the transfer are caught inside
 * doInBackground.
 */
@SuppressLint("StaticFieldLeak")
fun downloadFromUrl(
    url: MutableState<String>,
    video_title: String,
    mainActivity: MainActivity,
    fav: MutableState<String>,
    icon: MutableState<Int>,
    percent: MutableState<String>,
    allvideo: List<VideoEntity>,
) {
    try {
        // An anonymous AsyncTaskCoroutine subclass, started by the execute() call at its end.
        // onPreExecute does nothing.
        object : utils.Companion.AsyncTaskCoroutine<Int, Boolean>() {

            override fun onPreExecute() {}
            /**
             * The icon switches to the check mark when the download succeeded. The toast appears
             * only when its file exists.
             */
            override fun onPostExecute(result: Boolean?) {
                // result is true only when the whole stream was copied. The toast check is
                // separate, so a file left from an earlier download still shows the toast even
                // after a failed transfer.
                if (result == true) icon.value = R.drawable.check
                if (folderpathvideo(video_title, mainActivity).exists())
                    Toast.makeText(
                        mainActivity,
                        mainActivity.resources.getString(R.string.downloaded),
                        Toast.LENGTH_SHORT
                    ).show()
            }

            /**
             * The params are ignored. Every input comes from the captured fav, allvideo,
             * video_title and mainActivity.
             */
            override fun doInBackground(vararg params: Int?): Boolean? {
                try {
                    // The target directory is <public Pictures>/<app_name>/Videos, built from the
                    // app_name string resource.
                    val root =
                        (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString()
                                + File.separator + mainActivity.resources.getString(R.string.app_name)) + File.separator + "Videos"
                    val myDir = File(root)

                    // The result of mkdirs is not checked. If the directory cannot be made,
                    // opening the output file throws and the catch below handles it.
                    if (!myDir.exists()) myDir.mkdirs()

                    // fav is read when the background work runs, not when the download was
                    // requested, so a selection change in between changes which URL is fetched.
                    val downloadUrl = allvideo[fav.value.toInt()].video_url
                    val url = URL(downloadUrl)
                    val connection: HttpURLConnection = url.openConnection() as HttpURLConnection
                    connection.requestMethod = "GET"
                    connection.doInput = true
                    connection.connect()
                    // contentLength is -1 when the server sends no length. Percent is then never
                    // updated, but the file is still written.
                    val filelength = connection.contentLength

                    // The file name is the title plus ".mp4". FileOutputStream overwrites any
                    // existing file with that name.
                    val file = File(myDir, video_title + ".mp4")
                    val ou: OutputStream = FileOutputStream(file)
                    val `in` = connection.inputStream
                    // The copy uses a 1024-byte buffer, and read returns -1 at end of stream,
                    // which ends the loop.
                    val buf = ByteArray(1024)
                    var total = 0
                    var the = 0


                    var len1 = `in`.read(buf)
                    while (len1 != -1) {
                        // total is an Int running count of bytes written so far. It is also used
                        // for the percent.
                        total += len1

                        // The 100L makes the multiplication Long. At 30,000,000 bytes, total*100
                        // is 3,000,000,000, which would overflow an Int.
                        if (filelength > 0) {
                            // This truncates. For example, 512000 of 2048000 bytes gives 25,
                            // shown as "25%".
                            the = (total * 100L / filelength).toInt()
                            println("onPostExecute percertagae $the")
                            // Writes a string such as "25%" into the caller's state for display.
                            percent.value = "$the%"
                        }
                        ou.write(buf, 0, len1)
                        len1 = `in`.read(buf)
                    }
                    // close
                    ou.close()
                    `in`.close()
                    connection.disconnect()
                    // A true result tells onPostExecute to switch the icon to the check mark.
                    return true


                } catch (e: Exception) {
                    // Any failure during connect, read or write is only logged. onPostExecute
                    // then leaves the icon as it is.
                    Log.d("error", e.toString())
                }
                // Reached only after an exception. null fails the result == true test, so the icon
                // stays as it was.
                return null
            }
        }.execute()


    } catch (e: Exception) {
        // Only exceptions thrown while constructing or starting the task land here.
        e.printStackTrace()

    }
}

/**
 * This returns Pictures/<app_name>/Videos/<video_title>.mp4, where downloadFromUrl writes. The file
 * may not exist yet.
 */
fun folderpathvideo(video_title: String, mainActivity: MainActivity): File =
    folderpath1(video_title, mainActivity)


fun hand() {
    // The handler is bound to the main looper, so run executes on the main thread. It is local and
    // not returned, so the caller keeps no reference to it.
    val handler = Handler(Looper.getMainLooper())
    // Re-posts itself every 800 ms after an initial 1000 ms delay
    handler.postDelayed(object : Runnable {
        // run only schedules itself again. It does no other work on each tick.
        override fun run() {
            handler.postDelayed(this, 800)
        }
    }, 1000)
}
