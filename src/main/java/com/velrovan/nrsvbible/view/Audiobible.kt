/*
 * Builds an audio bottom sheet whose Compose controls drive one ExoPlayer kept in utils and reused
 * across compositions, with a hidden StyledPlayerView attached to it. audiobible creates that
 * player on first use and loads the first URL of its list while the sheet is visible. It then
 * passes the selected URL and name, plus the shared playing and downloaded flags, to
 * AudioPlayerControls. The controls keep the playback position in Compose state and seek the
 * player from the slider and the step buttons. Each play or pause click starts a PlaybackTimer
 * that copies the player's position back into that state. Downloading streams the MP3 into a
 * Videos folder under public Pictures in the background and reports percent progress, and
 * filecheck tests whether that file exists.
 */
package com.velrovan.nrsvbible.view

import android.net.Uri
import android.os.Environment
import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.clickable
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
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Slider
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.accompanist.pager.rememberPagerState
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.velrovan.nrsvbible.MainActivity
import com.velrovan.nrsvbible.apiServices.Api
import com.velrovan.nrsvbible.R
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

@ExperimentalMaterialApi
@Composable
fun audiobible(mainActivity: MainActivity, bottomSheetState: ModalBottomSheetState) {
    data class audiourls(val url: String, val name: String)

    var playing = remember { mutableStateOf(false) }
    // Only entry 0 is ever loaded into the player and shown on the card. The other entries are
    // reachable only through index, which stays 0 here.
    val audioUrls = listOf(
        audiourls(Api.BASE_URL+"examples/mp3/SoundHelix-Song-15.mp3", "Audio1"),
        audiourls(Api.BASE_URL+"examples/mp3/SoundHelix-Song-2.mp3", "Audio2"),
        audiourls(Api.BASE_URL+"examples/mp3/SoundHelix-Song-3.mp3", "Audio3"),
        audiourls(Api.BASE_URL+"examples/mp3/SoundHelix-Song-4.mp3", "Audio4")
    )

    val context = LocalContext.current

    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        val dataSourceFactory = DefaultHttpDataSource.Factory()
            .setAllowCrossProtocolRedirects(true)
        val mediaSourceFactory = DefaultDataSource.Factory(context, dataSourceFactory)

        // The player and view live in utils rather than in remembered state, so they outlive this
        // composable. They are built once, and later calls reuse them together with whatever item
        // and position they hold.
        if(utils.exoPlayer==null) {
            utils.exoPlayer = ExoPlayer.Builder(context)
                .setMediaSourceFactory(DefaultMediaSourceFactory(mediaSourceFactory))
                .build()
            utils.playerView = StyledPlayerView(context)
            utils.playerView!!.player = utils.exoPlayer
        }

        val mediaItem = MediaItem.fromUri(Uri.parse(audioUrls[0].url))
        // The named audio is handed over and prepared while the sheet shows, and only when the
        // player holds another item or was stopped, so recompositions keep the position.
        if (bottomSheetState.isVisible && (utils.exoPlayer!!.currentMediaItem != mediaItem || utils.exoPlayer!!.playbackState == Player.STATE_IDLE)) {
            utils.exoPlayer!!.setMediaItem(mediaItem)
            utils.exoPlayer!!.prepare()
        }

        utils.playerView!!.setShowBuffering(1)
        utils.playerView!!.useController=false
        // The zero-size Card keeps the StyledPlayerView attached without showing it; its
        // controller is off, and the visible controls are the Compose icons in AudioPlayerControls.
        Card(modifier = Modifier.size(0.dp)) {
            // An Android View can have only one parent, so the shared view is detached from any
            // earlier host before this AndroidView adopts it again.
            AndroidView(factory = {
                (utils.playerView!!.parent as? android.view.ViewGroup)?.removeView(utils.playerView)
                utils.playerView!!
            })
        }

        var start by remember {
            mutableStateOf(false)
        }
    }

    val firstUrl = audioUrls[0].url
    val firstName = audioUrls[0].name

    // Picks the entry handed to AudioPlayerControls. At 0 the red arrow marks the single card as
    // the current one.
    var index by remember { mutableStateOf(0) }

    val sheetContent: @Composable () -> Unit = {
        var downloaded = remember { mutableStateOf(filecheck(audioUrls.get(0).name,mainActivity)) }

        val uri = audioUrls.get(index).url
        if (Uri.parse(uri) != null) {


            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 0.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
            }

            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .padding(5.dp)
                    .clickable(enabled = true) {
                    },
            ) {
                Box(modifier = Modifier.fillMaxSize()) {
                    Text(
                        text = audioUrls[0].name,
                        modifier = Modifier.align(Alignment.Center)

                    )
                    if (index == 0) {
                        Icon(
                            imageVector = Icons.Default.KeyboardArrowRight,
                            contentDescription = "",
                            modifier = Modifier.align(Alignment.CenterEnd),
                            tint = Color.Red,
                        )

                    }
                }
            }
            // The player comes from utils and may be null only if the block above has not run.
            // playing and downloaded are shared state objects, so changes made inside the controls
            // recompose this sheet too.
            AudioPlayerControls(utils.exoPlayer,mainActivity, audioUrls[index].url, audioUrls[index].name,
            playing,downloaded,bottomSheetState)

            Spacer(modifier = Modifier.padding(bottom = 40.dp))

        }
    }
    // The sheet's body is empty. The caller shows or hides the sheet through bottomSheetState,
    // which also decides whether the audio is loaded and whether it keeps playing.
    ModalBottomSheetLayout(
        sheetContent = {
            sheetContent()
        },
        sheetState = bottomSheetState
    ) {

    }
}
@Composable
fun AudioPlayerControls(
    player: ExoPlayer?,
    mainActivity: MainActivity,
    url: String,
    name: String,
    playing: MutableState<Boolean>,
    downloadvar: MutableState<Boolean>,
    bottomSheetState: ModalBottomSheetState
) {
    // Hiding the sheet pauses audio that was playing, so playback does not continue behind a
    // closed sheet.
    if (playing.value && !bottomSheetState.isVisible){
        player!!.pause()
        playing.value=false
    }
    var downloadFinished by remember {
        mutableStateOf(false)
    }
    // The flag is recomputed from the player on every recomposition, which keeps the play/pause
    // icon in step with the player even when something outside these controls changes its state.
    if(utils.exoPlayer!!.isPlaying){
        playing.value=true
    }else{
        playing.value=false
    }
    var forwardposition = remember {
        mutableStateOf(0)
    }
    var rewindposition = remember {
        mutableStateOf(0)
    }
    var pagerstate = rememberPagerState()
    var percentage = remember {
        mutableStateOf(0)
    }
    var duration =  remember {
        mutableStateOf(0L)
    }
    var pauseCount =  remember {
        mutableStateOf(0)
    }

    // Position in milliseconds, stored as Int. It feeds the slider and the step buttons and is
    // refreshed by PlaybackTimer while a timer runs.
    var playerposition = remember {
        mutableStateOf(0)
    }
    var scope= rememberCoroutineScope()
    println("From A function "+player?.isPlaying)

    if (player != null) {
        Column(modifier = Modifier, horizontalAlignment = Alignment.Start) {
            println("pagerstate " + pagerstate.currentPage)
            // The range runs from 0 to duration, which is filled only on a play click. Before the
            // first play the range is 0..0. Dragging seeks the player directly to the dragged
            // millisecond.
            Slider(
                value = playerposition.value.toFloat(),
                onValueChange = {
                    playerposition.value = it.toInt()
                    player.seekTo(it.toLong())
                },
                valueRange = 0f..duration.value.toFloat()
            )

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            )
            {
                // The ring replaces the icon only while a download is between 1 and 99 percent. At
                // 0 (not started, failed, or unknown length) and at 100 the download or check icon
                // is shown.
                if (percentage.value!=0&&percentage.value!=100){

                    Box(modifier = Modifier.size(50.dp)){
                        CircularProgressIndicator(
                            // 0f  to 1f, but it represents 0-100
                            progress = (percentage.value).toFloat() / 100f,
                            modifier = Modifier.align(Alignment.Center)
                                .size(50.dp),
                            color = Color.Green,
                        )
                        Text("${percentage.value}%", modifier = Modifier.align(Alignment.Center))

                    }

                }else{
                    Icon(
                    painterResource(id = if (!downloadvar.value)R.drawable.download else R.drawable.check),
                    contentDescription = "",
                    modifier = Modifier
                        .clickable {

                            // A file already marked as downloaded only shows a toast. Otherwise
                            // the download starts, and no second request is blocked until the
                            // progress ring appears.
                            if (downloadvar.value) {
                               downloadvar.value=true
                                Toast.makeText(mainActivity, "Already file Exsist", Toast.LENGTH_SHORT)
                                    .show()
                            }
                            else {
                                downloadvar.value=false

                                Toast.makeText(
                                    mainActivity,
                                    "start Downloading...",
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                                // The download runs asynchronously and this call returns at once;
                                // the downloaded flag turns true when the transfer has finished.
                                downloadFromUrl2(mainActivity, percentage,url,name,downloadvar)
                            }

                        }
                )
                }

                Icon(
                    painter = painterResource(id = R.drawable.rewind),
                    contentDescription = "",
                    modifier = Modifier.clickable {

                        // Steps back 5000 ms only when more than 5000 ms have played. At 12000 the
                        // player seeks to 7000; at 4000 nothing happens and the icon is grey.
                        if (playerposition.value > 5000) {
                            playerposition.value -= 5000
                            player.seekTo(playerposition.value.toLong())
                        }
                    }, tint = if (playerposition.value > 5000) Color.Black else Color.Gray
                )
                // The pause icon shows only while playing and not yet at the end. A position equal
                // to the duration shows play again.
                Icon(
                    painterResource(
                        id = if (playing.value && player.currentPosition != player.duration)
                            R.drawable.pause else R.drawable.play
                    ),
                    contentDescription = "image",

                    modifier = Modifier
                        .size(20.dp)
                        .clickable {
                            // Pausing after a play raises pauseCount from 0 to 1, which stops the
                            // running timer on its next tick. Playing resets pauseCount to 0 and
                            // resumes from the stored position, not from the player's own
                            // position.
                            if (playing.value == true) {
                                pauseCount.value++
                                player.pause()
                                playing.value = false
                            } else {
                                pauseCount.value = 0
                                // A player that does not know its length yet reports a negative
                                // duration, so this is clamped to 0 to keep the slider range
                                // valid.
                                duration.value = player.duration.coerceAtLeast(0)
                                player.seekTo(
                                    playerposition.value.toLong()
                                )
                                player.play()
                                playing.value = true

                            }
                            // A new timer is started on every click, including a pause. That timer
                            // counts down from the full duration and, because pauseCount is now 1,
                            // cancels on its first tick.
                            var total = player.duration

                            var timer =
                                PlaybackTimer(
                                    playerposition,
                                    player,
                                    pauseCount,
                                    total
                                )
                            timer.start()

                        }, tint = Color.Red

                )

                Icon(
                    painterResource(id = R.drawable.forward), contentDescription = "",
                    modifier = Modifier.clickable {
                        // Steps forward 5000 ms only when more than 5000 ms remain. With duration
                        // 60000 and position 56000 only 4000 remain, so nothing happens and the
                        // icon is grey.
                        if ((player.duration - playerposition.value.toLong()) > 5000) {
                            playerposition.value += 5000
                            player.seekTo(playerposition.value.toLong())
                        }

                        println("forwardposition " + playerposition.value)
                    },
                    tint = if ((player.duration - playerposition.value.toLong()) > 5000) Color.Black else Color.Gray
                )

                Icon(
                    imageVector = Icons.Default.Refresh,
                    contentDescription = "",
                    modifier = Modifier.clickable {
                        // Back to the start, so the next play begins there; playback is left
                        // paused.
                        playerposition.value = 0
                        playing.value = false
                        player.seekTo(0)
                        player.pause()
                    }
                )
            }
        }
    }

    if (percentage.value==100){
        downloadFinished=false
    }

}

/**
 * Saves url as name.mp3 and reports progress through percentage. On success downloadvar turns
 * true; on failure the partial file is deleted and the progress is reset.
 */
private fun downloadFromUrl2(
    mainActivity: MainActivity,
    percentage: MutableState<Int>,
    url: String,
    name: String,
    downloadvar: MutableState<Boolean>
) {
    try {
        object : utils.Companion.AsyncTaskCoroutine<Int, Boolean>() {

            override fun onPreExecute() {
            }

            /**
             * Returns true after a complete transfer, or null after any exception. onPostExecute
             * treats null as failure.
             */
            override fun doInBackground(vararg params: Int?): Boolean? {
                var audioFile: File? = null
                try {
                    // The target folder is the public Pictures directory plus the app name plus
                    // Videos. mkdirs also creates any missing parent folders.
                    val destinationFile = File(
                        Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES
                        ).toString() +
                                File.separator + mainActivity.resources.getString(R.string.app_name) +
                                File.separator + "Videos"
                    )

                    if (!destinationFile.exists()) {
                        destinationFile.mkdirs()
                    }

                    val url = URL(url)

                    val conn = url.openConnection() as HttpURLConnection
                    conn.requestMethod = "GET"
                    conn.connect()
                    // HttpURLConnection gives -1 when the server sends no length. Progress is then
                    // never reported and the ring stays hidden.
                    val lengthOfFile = conn.contentLength

                    audioFile = File(destinationFile, "$name.mp3")
                    val output = FileOutputStream(audioFile)
                    val input = conn.inputStream

                    // Copies in blocks of up to 1024 bytes. read returns -1 at end of stream,
                    // which ends the loop.
                    val data = ByteArray(1024)
                    var count = input.read(data)
                    var cnt = 0

                    while (count != -1) {
                        cnt += count
                        if(lengthOfFile > 0){
                            // The 100L makes the product a Long, so large files do not overflow.
                            // For example, 30,000,000 bytes read times 100 exceeds the Int range,
                            // while 512000 of 1024000 bytes gives 50.
                            val progress = (cnt * 100L / lengthOfFile).toInt()
                            println("onPostExecute percertagae $progress")
                            percentage.value = progress
                        }
                        output.write(data, 0, count)
                        count = input.read(data)
                    }

                    output.close()
                    input.close()
                    conn.disconnect()
                    return true
                } catch (e: Exception) {
                    Log.d("error", e.toString());
                    // A partial file would pass filecheck as downloaded.
                    audioFile?.delete()
                }

                return null
            }

            // A failed download clears the progress ring and keeps the download icon.
            override fun onPostExecute(result: Boolean?) {
                downloadvar.value = result == true
                if (result != true) percentage.value = 0
            }
        }.execute()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Returns true when name.mp3 exists in the same Pictures, app-name, Videos folder that the
 * download writes to. It checks only existence, not size or completeness.
 */
fun filecheck(filename:String, mainActivity: MainActivity):Boolean{
    val sdCard = Environment.getExternalStorageDirectory()
    val f = File(
        sdCard.absolutePath + "/" + Environment.DIRECTORY_PICTURES + "/" + mainActivity.resources.getString(
            R.string.app_name)+"/" + "Videos/"+filename+".mp3")
    if (f.exists()) {
        return true
    }
    return false
}
