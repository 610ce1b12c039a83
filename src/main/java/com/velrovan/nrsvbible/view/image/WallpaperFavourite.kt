/*
 * Shows the user's favourite wallpapers full screen in a swipeable pager and lets them remove,
 * save, share or apply the one on screen. The composable reads the favourites list from a LiveData
 * in wallpaperfavourite_viewmodel and keys every action to pagerState.currentPage, so the page
 * index decides which wall_id or favourite_imageurl is used. Saving downloads the image with
 * getBitmapFromURL2, writes it under the public Pictures folder named after the wall_id, and flips
 * a shared "downloaded" flag that swaps the download icon for a check. Sharing and applying also
 * fetch the bitmap, then hand it to the MediaStore and chooser, or to WallpaperManager.
 */
package com.velrovan.nrsvbible.view.image

import android.Manifest
import android.app.Activity
import android.app.WallpaperManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.PixelCopy
import android.view.Window
import android.widget.Toast

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.kpstv.compose.kapture.attachController
import com.kpstv.compose.kapture.rememberScreenshotController
import com.skydoves.landscapist.glide.GlideImage
import com.velrovan.nrsvbible.Entity.roomEntity.wallpaper_favourite
import com.velrovan.nrsvbible.MainActivity
import com.velrovan.nrsvbible.R
import com.velrovan.nrsvbible.view.checkForInternet
import com.velrovan.nrsvbible.view.utils
import com.velrovan.nrsvbible.view.utils.Companion.fontsizefortoppar
import com.velrovan.nrsvbible.view.utils.Companion.iconfortopbar
import com.velrovan.nrsvbible.view.utils.Companion.interactionSource
import com.velrovan.nrsvbible.view.utils.Companion.like
import com.velrovan.nrsvbible.view.utils.Companion.sharedHelper
import com.velrovan.nrsvbible.view.utils.Companion.toppaddingforiconsindownloadpage
import com.velrovan.nrsvbible.view.wallpaper.getBitmapFromURL
import com.velrovan.nrsvbible.viewModel.Apiviewmodel_viewmodel.images_viewmodel
import com.velrovan.nrsvbible.viewModel.favourite_viewModel
import com.velrovan.nrsvbible.viewModel.wallpaperfavourite_viewmodel
import com.velrovan.nrsvbible.ui.theme.fer

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Identifies the storage permission request when it is passed to
 * ActivityCompat.requestPermissions.
 */
private const val REQUEST_CODE = 100
/**
 * Renders the favourites pager for the page given by indexss, with a top bar, an offline screen
 * and the action row.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun wallpaperfavourite(navController:NavHostController,mainActivity:MainActivity,indexss:String){
    val images=ViewModelProvider(mainActivity).get(images_viewmodel::class.java)
    val wallpaperviewmodel=ViewModelProvider(mainActivity).get(wallpaperfavourite_viewmodel::class.java)
    // The list starts empty until the LiveData emits, so nothing below the isNotEmpty check is
    // drawn before the first database result arrives.
    val getallWall=wallpaperviewmodel.getalldata.observeAsState(listOf()).value
    // Opens on the tapped favourite; for example indexss "2" starts on the third item, and a
    // non-numeric string makes toInt throw NumberFormatException.
    val pagerState=rememberPagerState(indexss.toInt())
    // Connectivity is sampled once when first composed; after that only the Try again button
    // re-checks it.
    val internetconnectivity= remember { mutableStateOf(checkForInternet(mainActivity)) }
    val context= LocalContext.current
    // Toasts in the remove action use this Activity, so the composable must be hosted in one or
    // the cast throws.
    val activity=context as Activity
    val favouriteviewmodel = ViewModelProvider(mainActivity).get(favourite_viewModel::class.java)
    // Holds a bitmap slot kept across recompositions; it starts as null.
    var bitmapstate by remember { mutableStateOf<Bitmap?>(null) }
    val storagepermisionstate = remember { mutableStateOf(false) }
    val controller = rememberScreenshotController()
    // While true, the favourite button is replaced by a spinner so a second removal cannot be
    // tapped during the delete.
    val clickedintent= remember { mutableStateOf(false) }
    // Every recomposition that sees the flag true posts another reset; each one writes false, so
    // the first to fire after 1000 ms ends the spinner.
    if (clickedintent.value){
        android.os.Handler(Looper.getMainLooper()).postDelayed({
            clickedintent.value=false
        },1000)
    }
    // Drives SimpleAlertDialog2 and is set to true only when the system says a permission
    // rationale should be shown.
    val openDialog = remember { mutableStateOf(false) }
    if (getallWall.isNotEmpty()){
        Column(modifier=Modifier.fillMaxSize()) {
            // Both pagers in this function share pagerState, so the page index stays in step
            // between them.
            HorizontalPager(count =getallWall.size , state = pagerState ) { index ->
                Card {
                    // The empty clickable with no indication consumes taps on the image without
                    // any visual feedback.
                    Box(modifier = Modifier
                        .fillMaxSize()
                        .clickable(interactionSource = interactionSource, indication =null){}
                        .background(Color.Black), contentAlignment = Alignment.Center){
                        Box(modifier=Modifier.fillMaxSize()) {
                            GlideImage(imageModel = {getallWall[index].favourite_imageurl },
                                modifier =Modifier.fillMaxSize().attachController(rememberScreenshotController()),
                                failure = {
                                    Text(text = "image request failed." ,color=Color.Red)
                                },
                            )
                        }
                        Column (
                            modifier = Modifier
                                .padding(bottom = 15.dp)
                                .align(Alignment.BottomCenter)){
                            Spacer(modifier = Modifier.padding(20.dp))
                            // Edge markers: with 3 favourites, page 0 shows the left image and
                            // page 2 the right one; with a single favourite, both appear on page
                            // 0.
                            if (index == 0){
                                Image(painter = painterResource(id = R.drawable.left), contentDescription ="" )
                            }
                            if (getallWall.size-1==index){
                                Image(painter = painterResource(id = R.drawable.right), contentDescription ="" )
                            }
                        }
                    }
                }
            }

            Icon(painter = painterResource(id = R.drawable.fav) , contentDescription = "")
        }
        // remember has no keys, so this existence check runs once on first composition; later
        // updates come from the scroll check below and from saveMediaToStorage3.
        val imagedownloaded= remember { mutableStateOf(folderpath4(getallWall[pagerState.currentPage].wall_id.toString(),mainActivity).exists()) }
        SimpleAlertDialog2(mainActivity,openDialog)
        Column(modifier = Modifier
            .fillMaxSize()
            .background(if (sharedHelper.getBoolean(mainActivity, utils.dark)) {
                Color.Black
            }else {Color.White})) {
            TopAppBar(
                backgroundColor = Color(android.graphics.Color.parseColor(if (sharedHelper.getBoolean(mainActivity, utils.dark)){
                    "#000000"
                }else{    sharedHelper.getString(mainActivity, utils.theme)}))

            ) {

                Box(modifier = Modifier
                    .fillMaxSize()
                    .background(Color(android.graphics.Color.parseColor(if (sharedHelper.getBoolean(mainActivity, utils.dark)){
                        "#000000"
                    }else{    sharedHelper.getString(mainActivity, utils.theme)}))),){
                    Icon(imageVector = Icons.Default.KeyboardArrowLeft, contentDescription ="" ,
                        modifier = Modifier
                            .size(iconfortopbar.dp)
                            .align(Alignment.CenterStart)
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null
                            ) {
                                // Back arrow leaves this screen by popping the navigation back
                                // stack.
                                navController.popBackStack()
                            },
                        tint = Color.White)
                    Text(
                        text = "wallpaper",
                        modifier = Modifier
                            .align(Alignment.Center)
                            .attachController(controller),
                        color = Color.White,
                        fontSize = fontsizefortoppar.sp
                    )

                }
            }
            // With no connection, an offline message and retry button replace the pager and action
            // row.
            if (!internetconnectivity.value){
                Column(modifier = Modifier
                    .fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally) {
                    Box (modifier = Modifier
                        .fillMaxWidth()
                        .height(150.dp),){
                        Image(painter =painterResource(
                            id =R.drawable.nowifi
                        ), contentDescription ="",
                            modifier = Modifier
                                .padding(top = toppaddingforiconsindownloadpage.dp)
                                .size(iconfortopbar.dp)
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
                        OutlinedButton(onClick = {

                            internetconnectivity.value= checkForInternet(mainActivity)

                        },
                            modifier = Modifier.align(Alignment.BottomCenter),
                            shape = RoundedCornerShape(20.dp),
                            border = BorderStroke(2.dp , fer)){
                            Text(text = "Try again")
                        }
                    }
                }
            }else{
                if (getallWall.isEmpty()){
                    Text(text = "No wallpaper Found")
                }else{
                    // Weights 1f here and 0.1f on the action row split the leftover height about
                    // 1/1.1, roughly 91% for the image and 9% for the buttons.
                    HorizontalPager(
                        count = getallWall.size,
                        modifier = Modifier
                            .weight(1f)
                            .padding(top = 10.dp), state = pagerState) { index ->
                        Card(modifier = Modifier.fillMaxSize()) {
                            Box(modifier = Modifier
                                .fillMaxSize()
                                .background(Color.Black), contentAlignment = Alignment.Center){
                                Box(modifier=Modifier.fillMaxSize()) {
                                    GlideImage(imageModel = {getallWall[index].favourite_imageurl },
                                        modifier = Modifier
                                            .fillMaxSize()
                                            .attachController(rememberScreenshotController()),
                                        failure = {
                                            Text(text = "image request failed." ,color=Color.Red)
                                        },
                                    )
                                }
                            }
                        }
                    }
                    // While a swipe is running, recompositions refresh the downloaded flag for
                    // whichever page is current, so the icon follows the page.
                    if (pagerState.isScrollInProgress){
                        imagedownloaded.value=folderpath3(
                            getallWall[pagerState.currentPage].wall_id.toString(),mainActivity).exists()
                    }

                    Row(
                        modifier = Modifier
                            .weight(0.1f)
                            .padding(top = 10.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The action row is drawn only while this flag is false.
                        if (!storagepermisionstate.value){
                            Row(modifier = Modifier
                                .fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceEvenly,
                                verticalAlignment = Alignment.Top) {

                                if (!clickedintent.value){
                                    Image(
                                        painter = painterResource(id = R.drawable.faved),
                                        contentDescription = "",
                                        modifier = Modifier
                                            .clickable(
                                                interactionSource = interactionSource,
                                                indication = null
                                            ){
                                                // Sets the flag that shows the spinner and starts
                                                // the one-second reset above.
                                                clickedintent.value=true
                                                Toast
                                                    .makeText(activity,
                                                        " Remove From Favourites",
                                                        Toast.LENGTH_SHORT)
                                                    .show()
                                                // When the last favourite is being removed, the
                                                // screen pops back first, since the list would be
                                                // empty after the delete.
                                                if (getallWall.size==1){
                                                    navController.popBackStack()
                                                }
                                                // Deletes by the wall_id of the page on screen, not
                                                // by the pager lambda's index.
                                                wallpaperviewmodel.deleteimage(getallWall[pagerState.currentPage].wall_id)

                                            }
                                            .padding(top = toppaddingforiconsindownloadpage.dp)
                                            .size(iconfortopbar.dp),
                                        colorFilter = ColorFilter.tint(Color(android.graphics.Color.parseColor(like))),
                                    )
                                }else{
                                    CircularProgressIndicator(modifier=Modifier.size(iconfortopbar.dp))
                                }

                                // The download icon becomes a check once a file for the current
                                // wall_id exists or a save has succeeded.
                                val icon=if (!imagedownloaded.value){
                                    R.drawable.download
                                }else{
                                    R.drawable.check
                                }
                                val color=if (sharedHelper.getBoolean(mainActivity,utils.dark )){
                                    Color.White
                                }else{
                                    Color.Black
                                }
                                Icon(painter = painterResource(icon), contentDescription ="Www" ,
                                    modifier= Modifier
                                        .clickable(
                                            interactionSource = interactionSource,
                                            indication = null
                                        ) {
                                            // Runtime permissions exist from API 23; below that,
                                            // storage access is granted at install, so the else
                                            // branch saves directly.
                                            if (Build.VERSION.SDK_INT>=23){
                                                // Denied case: if the system wants a rationale, the
                                                // dialog opens; otherwise the state is checked again
                                                // and either the save runs or the permission is
                                                // requested with REQUEST_CODE.
                                                if (ActivityCompat
                                                        .checkSelfPermission(mainActivity,
                                                            Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_DENIED){
                                                    if (ActivityCompat
                                                            .shouldShowRequestPermissionRationale(mainActivity,
                                                                Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                                                        openDialog.value=true
                                                    }else{
                                                        if (ActivityCompat
                                                                .checkSelfPermission(mainActivity,
                                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED){
                                                            // getBitmapFromURL2 yields null when the download
                                                            // throws an IOException, and then nothing is saved.
                                                            getBitmapFromURL2(
                                                                getallWall[pagerState.currentPage].favourite_imageurl)?.let { saveMediaToStorage3(it,mainActivity,pagerState.currentPage
                                                                ,imagedownloaded,getallWall) }
                                                        }else{
                                                            ActivityCompat
                                                                .requestPermissions(mainActivity,
                                                                    arrayOf(
                                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                                                    REQUEST_CODE)
                                                        }
                                                    }


                                                }else{
                                                    // Permission was not denied here, so the granted
                                                    // branch is the one expected to run and saves the
                                                    // current page's image.
                                                    if (ActivityCompat
                                                            .checkSelfPermission(mainActivity,
                                                                Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED){
                                                        getBitmapFromURL2(
                                                            getallWall[pagerState.currentPage].favourite_imageurl)?.let { saveMediaToStorage3(it,mainActivity,pagerState.currentPage
                                                            ,imagedownloaded,getallWall) }
                                                    }else{
                                                        ActivityCompat
                                                            .requestPermissions(mainActivity,
                                                                arrayOf(
                                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                                                REQUEST_CODE)
                                                    }
                                                }


                                            }else{
                                                getBitmapFromURL2(
                                                    getallWall[pagerState.currentPage].favourite_imageurl)?.let { saveMediaToStorage3(it,mainActivity,pagerState.currentPage
                                                    ,imagedownloaded,getallWall) }
                                            }
                                        }
                                        .padding(top = toppaddingforiconsindownloadpage.dp)
                                        .size(iconfortopbar.dp)
                                        .clip(RoundedCornerShape(10.dp)),
                                    tint = color)
                                val color2=if (sharedHelper.getBoolean(mainActivity, utils.dark)){
                                    Color.White
                                }else{
                                    Color.Black
                                }
                                androidx.compose.material.Icon(
                                    imageVector = Icons.Default.Share,
                                    contentDescription ="Wee",
                                    modifier = Modifier
                                        .padding(top = toppaddingforiconsindownloadpage.dp)
                                        .size(iconfortopbar.dp)
                                        .clickable {
                                            // Share fetches the current image and passes it to
                                            // shareImage2; a failed download returns null and
                                            // nothing is shared.
                                            getBitmapFromURL2(
                                                    getallWall[pagerState.currentPage].favourite_imageurl)?.let { shareImage2(it, mainActivity) }
                                        },
                                    tint=color2
                                )
                                Icon(painterResource(id = R.drawable.ic_baseline_wallpaper_24),null,
                                    modifier=Modifier
                                        .padding(top = toppaddingforiconsindownloadpage.dp)
                                        .size(iconfortopbar.dp)
                                        .clickable(
                                            interactionSource = interactionSource,
                                            indication = null
                                        ) {
                                            // Uses getBitmapFromURL from the wallpaper package,
                                            // then applies the bitmap with home true and lock
                                            // false, so only the home screen wallpaper is set.
                                            getBitmapFromURL(
                                                getallWall[pagerState.currentPage].favourite_imageurl)?.let {
                                                onWallpaperChanged1(it, true, false, mainActivity) }
                                            Toast.makeText(mainActivity, "Wallpaper set!", Toast.LENGTH_SHORT).show()

                                        })

                            }

                        }
                    }
                }


            }

        }
    }


}

/**
 * Writes a bitmap as a JPEG named after imageTitle, for example "sunset" becomes "sunset.jpg". On
 * Android Q and newer it inserts a MediaStore row under Pictures and writes through the returned
 * URI. On older versions it writes the file straight into the public Pictures directory. If the
 * insert returns null there is no stream, so nothing is written and no toast is shown; use closes
 * the stream after compressing.
 */
private fun saveMediaToStorage(
    bitmap: Bitmap,
    mainActivity: MainActivity,
    imageTitle: String,
) {

    val imageTitle = "$imageTitle.jpg"
    var outputStream: OutputStream? = null


    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        mainActivity.contentResolver?.also { resolver ->
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, imageTitle)
                // Used only on Q and newer, where RELATIVE_PATH puts the image in Pictures without
                // a direct file path.
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
                put(MediaStore.MediaColumns.RELATIVE_PATH,Environment.DIRECTORY_PICTURES)
            }
            val imageUri: Uri? = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            outputStream = imageUri?.let { resolver.openOutputStream(it) }
        }
    } else {
        val imagesDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES
        )
        val image = File(imagesDir, imageTitle)
        outputStream = FileOutputStream(image)
    }
    outputStream?.use {
        bitmap.compress(Bitmap.CompressFormat.JPEG,100, it)
        Toast.makeText(mainActivity, "saved in Gallery", Toast.LENGTH_SHORT).show()
    }
}
/**
 * Saves the bitmap to Pictures/<wall_id>.jpg for the favourite at index, unless that file already
 * exists, so repeat taps do not rewrite it. It creates the Pictures directory if needed, writes a
 * quality-100 JPEG, then sets downloaded to true so the icon changes to a check. Any exception is
 * printed and swallowed, which leaves the flag unchanged and shows no toast.
 */
private fun saveMediaToStorage3(
    bitmap: Bitmap,
    mainActivity: MainActivity,
    index:Int,
    downloaded:MutableState<Boolean>,
    images:List<wallpaper_favourite>,
) {

    try {
       val viewmodel = ViewModelProvider(mainActivity).get(images_viewmodel::class.java)
        // Uses the same path helper as the icon check, so a file from an earlier session counts as
        // already downloaded.
        if (!folderpath4(images[index].wall_id.toString(),mainActivity).exists()){
            val root =  Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .toString()

            // Make sure root directory exist
            val myDir = File(root)

            if (!myDir.exists()) myDir.mkdirs()

            val file = folderpath4(images[index].wall_id.toString(),mainActivity) // Set File Path
            val os = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)

            // The stream is flushed and closed only on success; if compress throws, the catch
            // below runs instead.
            os.flush()
            os.close()

                Toast.makeText(mainActivity, "saved in Gallery", Toast.LENGTH_SHORT).show()
                   downloaded.value=true



        }


    } catch (e: Exception) {
        e.printStackTrace()
    }

}



/**
 * Builds the file for a wallpaper id inside the public Pictures directory; for example wall_id
 * "42" gives <Pictures>/42.jpg. It only builds the path and does not create the file or the
 * directory.
 */
fun folderpath4(wall_id:String,mainActivity:MainActivity):File {
    val root =  Environment
        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        .toString()

    val myDir = File(root)


    return  File(myDir,"$wall_id.jpg")
}

/**
 * Downloads src over HttpURLConnection on the calling thread and decodes the body. The result is
 * null if an IOException occurs (MalformedURLException included) or if BitmapFactory cannot decode
 * the bytes. Other exception types are not caught and reach the caller.
 */
fun getBitmapFromURL2(src:String): Bitmap? {
    return try {
        val url = URL(src)
        val connection = url.openConnection() as HttpURLConnection
        connection.doInput = true
        connection.connect()
        val input = connection.inputStream
        // use closes the input stream even if decoding throws; disconnect runs only when decoding
        // finishes.
        val bitmap = input.use { BitmapFactory.decodeStream(it) }
        connection.disconnect()
        bitmap
    } catch (e: IOException) {
        e.printStackTrace()
        null
    }
}
/**
 * Copies this window's pixels into a new bitmap the size of the decor view using PixelCopy. The
 * copy callback runs on the main looper, so the wait is moved to Dispatchers.IO to leave the main
 * thread free to deliver it. It throws IllegalStateException if no callback arrives within
 * timeoutInMs (1000 ms by default) or if the result is anything other than SUCCESS.
 */
suspend fun Window.drawToBitmap2(
    config: Bitmap.Config = Bitmap.Config.ARGB_8888,
    timeoutInMs: Long = 1_000L
): Bitmap {
    // Starts as ERROR_UNKNOWN, so if the wait is interrupted, runCatching hides it, timeout stays
    // false, and the result check below throws instead.
    var copyResult: Int = PixelCopy.ERROR_UNKNOWN
    val latch = CountDownLatch(1)
    val bitmap= Bitmap.createBitmap(
        decorView.width,
        decorView.height,
        config
    )
    PixelCopy.request(
        this,
        bitmap,
        { result ->
            copyResult = result
            // The latch releases the waiting coroutine; countDown before the await returns also
            // makes the written copyResult visible to it.
            latch.countDown()
        },
        Handler(Looper.getMainLooper())
    )
    var timeout = false
    withContext(Dispatchers.IO) {
        runCatching {
            // await returns false when the time runs out, which sets timeout to true.
            timeout = !latch.await(timeoutInMs, TimeUnit.MILLISECONDS)
        }
    }
    if (timeout) throw IllegalStateException("Failed waiting for PixelCopy")
    if (copyResult != PixelCopy.SUCCESS) {
        throw IllegalStateException("Non success result: $copyResult")
    }
    return bitmap
}

/**
 * Writes the bitmap as a JPEG into a new MediaStore image row titled "title", puts that content
 * URI in EXTRA_STREAM, and opens the system share chooser. Write failures are printed to stderr
 * and the intent is still sent with the URI. Each call inserts a new row, so sharing the same
 * image twice stores two copies.
 */
fun shareImage2(bitmap: Bitmap, mainActivity: MainActivity) {
    val intent = Intent(Intent.ACTION_SEND)
    intent.setType("image/jpeg")

    val values = ContentValues()
    values.put(MediaStore.Images.Media.TITLE, "title")
    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
    val uri =mainActivity. contentResolver
        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!

    try {
        val outstream: OutputStream = mainActivity.contentResolver.openOutputStream(uri)!!
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outstream)
        outstream.close()
    } catch (e: Exception) {
        System.err.println(e.toString())
    }

    intent.putExtra(Intent.EXTRA_STREAM, uri)

   // The chooser lets the user pick the receiving app each time rather than using a default.
   mainActivity. startActivity(Intent.createChooser(intent, "Share Image"))
}

/**
 * Shows an AlertDialog while openDialog is true; dismissing it by tapping outside or pressing back
 * sets the flag to false. Its buttons slot holds only an empty 300 by 150 dp card.
 */
@Composable
fun SimpleAlertDialog2(
    mainActivity: MainActivity,
    openDialog:MutableState<Boolean>

) {
    if (openDialog.value) {

        AlertDialog(
            onDismissRequest = { openDialog.value = false },

            buttons = {
                Card( modifier = Modifier
                    .width(300.dp)
                    .height(150.dp)) {
                }
            }

        )
    }

}

/**
 * Applies the bitmap through WallpaperManager with allowBackup true and no crop rectangle. The
 * lock flag takes priority: when onLockScreen is true only the lock screen is set, even if
 * onHomeScreen is true. When both are false nothing is set, but the success toast is still shown.
 * An IOException prints its trace and shows "Error!".
 */
private fun onWallpaperChanged1(
    bitmap: Bitmap,
    onHomeScreen: Boolean,
    onLockScreen: Boolean,mainActivity: MainActivity
) {
    val context: Context =mainActivity
    val wallpaperManager = WallpaperManager.getInstance(context)
    try {
        if (onLockScreen) {
            wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK)
        } else {
            if (onHomeScreen) wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM)
        }
        Toast.makeText(mainActivity, "Wallpaper set!", Toast.LENGTH_SHORT).show()

    } catch (e: IOException) {
        e.printStackTrace()
        Toast.makeText(context, "Error!", Toast.LENGTH_SHORT).show()
    }
}
