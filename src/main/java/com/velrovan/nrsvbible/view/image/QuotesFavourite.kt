/*
 * Shows the user's favourite images in a swipeable pager, with buttons to remove a favourite, save
 * the current image to the public Pictures folder, and share it. The composable observes the
 * favourites list from favourite_viewModel, and every action reads the entry at the pager's
 * current page. Whether an image is already saved is tracked as a Boolean, set from whether
 * folderpath3's file for that image_id exists, and it is refreshed while swiping and after saving.
 * Saving and sharing both fetch the bitmap with getBitmapFromURLimage first, then pass it to
 * saveMediaToStorage2 or shareImage1. A storage-permission dialog is shown through a flag that is
 * shared with SimpleAlertDialogimage.
 */
package com.velrovan.nrsvbible.view.image

import android.Manifest
import android.app.Activity
import android.content.ContentValues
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
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.compose.runtime.livedata.observeAsState
import androidx.navigation.NavHostController
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.kpstv.compose.kapture.attachController
import com.kpstv.compose.kapture.rememberScreenshotController
import com.velrovan.nrsvbible.Entity.roomEntity.favourite
import com.velrovan.nrsvbible.MainActivity
import com.velrovan.nrsvbible.R
import com.velrovan.nrsvbible.ui.theme.fer
import com.velrovan.nrsvbible.view.checkForInternet
import com.velrovan.nrsvbible.view.utils
import com.velrovan.nrsvbible.viewModel.Apiviewmodel_viewmodel.images_viewmodel
import com.velrovan.nrsvbible.viewModel.favourite_viewModel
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
 * Request code sent with every WRITE_EXTERNAL_STORAGE request in this file, both from the download
 * button and from the OK button of the permission dialog.
 */
private const val REQUEST_CODE = 100

/**
 * indexs is parsed with toInt to pick the pager's first page, so a non-numeric string throws
 * NumberFormatException. Nothing below the guard is drawn until the observed favourites list holds
 * at least one entry.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun favouritequotes(
    navController: NavHostController, mainActivity: MainActivity, indexs: String) {

    // ViewModelProvider scoped to mainActivity returns one instance per class for that owner, so
    // this object and the one fetched later for viewModel are the same favourite_viewModel.
    val favouriteviewmodel = ViewModelProvider(mainActivity).get(favourite_viewModel::class.java)
    // The starting page is used only as the initial value. After that, the pager state tracks
    // swipes itself.
    val pagerState = rememberPagerState(indexs.toInt())
    // The initial empty list means the first composition sees no data, so the screen stays blank
    // until the LiveData emits.
    val getalldata = favouriteviewmodel.getalldata.observeAsState(initial = emptyList()).value
    var isClickable by remember { mutableStateOf(false) }
    val imagesviewmodel = ViewModelProvider(mainActivity).get(images_viewmodel::class.java)
    // Checked once when first composed and kept across recompositions. After that it changes only
    // when the Try Again button runs the check again.
    var isOnline by remember { mutableStateOf(checkForInternet(mainActivity)) }
    // The cast throws ClassCastException if the composition is not hosted directly in an Activity.
    val context = LocalContext.current as Activity
    val viewModel = ViewModelProvider(mainActivity).get(favourite_viewModel::class.java)
    val bitmapState = remember { mutableStateOf<Bitmap?>(null) }
    val loading = remember { mutableStateOf(false) }
    val controller = rememberScreenshotController()
    val scope = rememberCoroutineScope()
    val images_viewmodell = ViewModelProvider(mainActivity).get(images_viewmodel::class.java)
    var currentpage by remember {
        mutableStateOf(pagerState.currentPage)
    }
    // Shared with SimpleAlertDialogimage: the download handler sets it to true when a permission
    // rationale should be shown, and the dialog resets it to false.
    var openDialog = remember {
        mutableStateOf(false)
    }
    // Set to true right after a removal. While true, the favourite button is swapped for a spinner
    // so the same page cannot be removed twice in quick succession.
    var loadclicker = remember {
        mutableStateOf(false)
    }

    // Re-enable the favourite button one second after a removal
    if (loadclicker.value == true) {
        // The callback is posted to the main looper, so the state write happens on the UI thread.
        // Any recomposition while the flag is still true posts one more callback.
        Handler(Looper.getMainLooper()).postDelayed({
            loadclicker.value = false
        }, 1000)

    }

    // Everything after this, including the remembered download flag, depends on indexing
    // getalldata by the current page, so it needs a non-empty list.
    if (getalldata.isNotEmpty()) {
        // remember has no keys, so this first value reflects only the starting page. Later values
        // come from the scroll check below and from the save routines.
        val isImageDownloaded = remember {
            mutableStateOf(
                folderpath3(
                    getalldata[pagerState.currentPage].image_id.toString(),
                    mainActivity
                ).exists()
            )
        }
        // Composed ahead of the layout but draws nothing unless openDialog is true.
        SimpleAlertDialogimage(mainActivity,openDialog)

        // The dark flag read from shared preferences picks a black or white page background.
        Column(modifier = Modifier
            .fillMaxSize()
            .background(if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) Color.Black else Color.White)

            , verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

            // In dark mode the bar is black. Otherwise it uses the stored theme string, and
            // parseColor throws IllegalArgumentException if that string is not a recognised
            // colour.
            TopAppBar(backgroundColor = Color(
                android.graphics.Color.parseColor(
                    if(utils.sharedHelper.getBoolean(mainActivity, utils.dark))"#000000" else utils.sharedHelper.getString(mainActivity, utils.theme)
                ))) {


                // The inner Box fills the bar with the same colour, so the bar's own content
                // padding does not show a different shade.
                Box(
                    Modifier.fillMaxSize().background(
                        Color(
                            android.graphics.Color.parseColor(if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) "#000000"
                            else
                                utils.sharedHelper.getString(mainActivity, utils.theme)))),
                    contentAlignment = Alignment.TopStart, ) {


                    // The back arrow pops the navigation back stack. With indication set to null,
                    // no ripple is drawn on tap.
                    Icon(imageVector = Icons.Default.KeyboardArrowLeft,
                        contentDescription = "",
                        modifier = Modifier
                            .size(utils.iconfortopbar.dp)
                            .align(Alignment.CenterStart)
                            .clickable(
                                interactionSource = utils.interactionSource, indication = null, onClick = {

                                    navController.popBackStack()


                                }
                            ),

                        tint = Color.White)

                    // The screenshot controller from rememberScreenshotController is bound to this
                    // title Text through attachController.
                    Text(text = "image", modifier = Modifier
                        .align(alignment = Alignment.Center)
                        .attachController(controller ), color = Color.White,
                        fontSize = utils.fontsizefortoppar.sp)

                }

            }
            // When offline, this block replaces the whole pager and button row, so no image loads
            // or actions can run.
            if (isOnline.equals(false)) {

                Column(modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally) {


                    Box(modifier = Modifier
                        .fillMaxWidth()
                        .height(150.dp),contentAlignment = Alignment.TopStart){

                        Image(painterResource(id = R.drawable.nowifi),
                            contentDescription = "", modifier = Modifier
                                .padding(top = utils.toppaddingforiconsindownloadpage.dp)
                                .size(utils.iconfortopbar.dp)
                                .align(
                                    Alignment.TopCenter
                                ))

                        Spacer(modifier = Modifier.padding(10.dp))

                        Text(
                            text = "Please check your Internet Connection And Try Again",
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.Center),
                            textAlign = TextAlign.Center)


                        // Running checkForInternet again and assigning isOnline triggers
                        // recomposition. A true result swaps this panel for the pager.
                        OutlinedButton(onClick = {
                            isOnline = checkForInternet(mainActivity)

                        },modifier = Modifier.align(alignment = Alignment.BottomCenter),
                            shape = RoundedCornerShape(20.dp), border = BorderStroke(2.dp, fer),
                            content ={
                                Text(text = "Try Again")
                            } )
                    }


                }
            }else{

            if(getalldata.isEmpty()){
                Text(text = "No Images Found")                      }
            else {
                // The pager takes weight 1f and the action row takes 0.1f, so together they split
                // the leftover height about 91% to 9% (1/1.1 and 0.1/1.1).
                HorizontalPager(
                    count = getalldata.size,
                    modifier = Modifier
                        .weight(1f)
                        .padding(top = 10.dp),
                    state = pagerState
                ) { page ->

                    Card(
                        Modifier.fillMaxSize()
                    )
                    {

                        Box(modifier = Modifier.fillMaxSize()) {
                            // This local shadows the Activity-typed context above and is used only
                            // to build the Coil image request.
                            val context = LocalContext.current
                            // Favourites store the image URL. A null or empty value, or a failed
                            // load, shows the error_img drawable instead.
                            Image(
                                painter = rememberAsyncImagePainter(ImageRequest.Builder(context)
                                    .data(getalldata[page].favourite_imageurl).error(R.drawable.error_img).build()),
                                contentDescription = "Youtube",
                                contentScale = ContentScale.Crop,
                                modifier = Modifier.fillMaxSize().align(Alignment.Center)
                            )

                            // The logo row is declared after the image inside the Box, so it is
                            // drawn on top of the photo in the top-start corner.
                            Row(
                                modifier = Modifier.padding(8.dp),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Center
                            ) {
                                androidx.compose.foundation.Image(
                                    painter = painterResource(id = R.drawable.logo_of_app),
                                    contentDescription = "Profile Image",
                                    modifier = Modifier
                                        .width(30.dp)
                                        .height(30.dp)
                                        .clip(CircleShape)
                                )

                                Text(
                                    text = "NRSVBIBLE",
                                    color = Color.White,
                                    modifier = Modifier.padding(start = 8.dp)
                                )

                            }
                        }





                    }

                }

                // The download flag is recomputed only in compositions where a swipe is in
                // progress, each time for whichever page is current at that moment. A page change
                // with no such composition keeps the old value.
                if (pagerState.isScrollInProgress){

                    isImageDownloaded.value = folderpath3(
                        getalldata[pagerState.currentPage].image_id.toString(),
                        mainActivity
                    ).exists()

                }
                // The weight of 0.1f gives this row roughly a tenth of the space the pager gets.
                Row(
                    Modifier
                        .weight(0.1f)
                        .padding(top = 10.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {

                    // The whole action row, with remove, download and share, is hidden while
                    // loading is true, and only an empty row is drawn.
                    if (loading.value == false) {

                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceEvenly,
                            verticalAlignment = Alignment.Top,

                        ) {

                           // Shows the filled favourite icon, which removes the current entry when
                           // tapped, unless a removal just happened. In that case the spinner is
                           // shown for about one second.
                           if (!loadclicker.value){
                               Image(painterResource(id = R.drawable.faved),
                                                  contentDescription = "",
                                                  modifier = Modifier
                                                      .clickable(
                                                          onClick = {
                                                              Toast
                                                                  .makeText(
                                                                      context,
                                                                      " Remove From Favourites",
                                                                      Toast.LENGTH_SHORT
                                                                  )
                                                                  .show()

                                                              if (getalldata.size == 1){
                                                                  // Removing the only remaining favourite leaves the
                                                                  // screen first, because the emptied list would
                                                                  // otherwise render nothing under the isNotEmpty
                                                                  // guard.
                                                                  navController.popBackStack()
                                                              }
                                                              viewModel
                                                                  .deleteimage(
                                                                      getalldata[pagerState.currentPage].image_id
                                                                  )
                                                               loadclicker.value = true

                                                          })
                                                      .padding(top = utils.toppaddingforiconsindownloadpage.dp)
                                                      .size(utils.iconfortopbar.dp),
                                                  colorFilter = ColorFilter.tint(Color(
                                                      android.graphics.Color.parseColor(
                                                          utils.like
                                                      )
                                                  ))
                                              )
                           }
                            else{

                               // The spinner is given the same size as the icon it replaces, so
                               // the row layout does not shift.
                               CircularProgressIndicator(modifier = Modifier.size(utils.iconfortopbar.dp))
                           }

                            // Shows the check icon once a file for this image_id exists in
                            // Pictures, and the download icon otherwise. The icon changes only
                            // when isImageDownloaded is updated.
                            Icon(painter =  if(!isImageDownloaded.value)painterResource(id = R.drawable.download)
                            else painterResource(id = R.drawable.check),
                                contentDescription = "Www", modifier = Modifier
                                    .clickable(onClick = {
                                        if (Build.VERSION.SDK_INT >= 23) {
                                            // From API 23 onward storage access is a runtime
                                            // permission, so the denied case is handled before any
                                            // file is written.
                                            if (ActivityCompat.checkSelfPermission(
                                                    mainActivity,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                ) == PackageManager.PERMISSION_DENIED
                                            ) {

                                                // When the system says a rationale should be shown,
                                                // the custom dialog explains the need, and its OK
                                                // button sends the actual permission request.
                                                if (ActivityCompat.shouldShowRequestPermissionRationale(
                                                        mainActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                    )
                                                ) {
                                                    openDialog.value = true
                                                } else {
                                                    if (ActivityCompat.checkSelfPermission(
                                                            mainActivity,
                                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                        ) == PackageManager.PERMISSION_GRANTED
                                                    ) {
                                                        // Quyền đã được cấp, tiếp tục
                                                        getBitmapFromURLimage(getalldata[pagerState.currentPage].favourite_imageurl)?.let { saveMediaToStorage2(it,
                                                            mainActivity,
                                                            pagerState.currentPage,
                                                            isImageDownloaded,getalldata
                                                        ) }
                                                    } else {
                                                        // Quyền chưa được cấp, yêu cầu quyền
                                                        ActivityCompat.requestPermissions(
                                                            mainActivity, arrayOf(
                                                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                            ), REQUEST_CODE
                                                        )
                                                    }
                                                }
                                            } else {
                                                // Permission is already granted, so the image is
                                                // fetched and saved. saveMediaToStorage2 writes
                                                // nothing if the file for this image_id already
                                                // exists.
                                                if (ActivityCompat.checkSelfPermission(
                                                        mainActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                    ) == PackageManager.PERMISSION_GRANTED
                                                ) {
                                                    // Quyền đã được cấp, tiếp tục
                                                    getBitmapFromURLimage(getalldata[pagerState.currentPage].favourite_imageurl)?.let { saveMediaToStorage2(it,
                                                        mainActivity,
                                                        pagerState.currentPage,
                                                        isImageDownloaded,getalldata
                                                    ) }

                                                } else {
                                                    // Quyền chưa được cấp, yêu cầu quyền
                                                    ActivityCompat.requestPermissions(
                                                        mainActivity,
                                                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                                        REQUEST_CODE
                                                    )
                                                }
                                            }
                                        } else {
                                            // Below API 23 the permission is granted at install
                                            // time, so the save runs with no runtime check.
                                            getBitmapFromURLimage(getalldata[pagerState.currentPage].favourite_imageurl)?.let { saveMediaToStorage2(it,
                                                mainActivity,
                                                pagerState.currentPage,
                                                isImageDownloaded,getalldata
                                            ) }

                                            // Re-reads the disk after the save. If the bitmap
                                            // fetch returned null and nothing was written, the
                                            // flag stays false.
                                            isImageDownloaded.value = folderpath3(
                                                getalldata[pagerState.currentPage].image_id.toString(),
                                                mainActivity
                                            ).exists()
                                        }



                                    })
                                    .padding(top = utils.toppaddingforiconsindownloadpage.dp)
                                    .size(utils.iconfortopbar.dp).clip(RoundedCornerShape(10.dp)),
                                tint = if (utils.sharedHelper.getBoolean(mainActivity, utils.dark))Color.White else Color.Black)

                            // Sharing downloads the image again from its URL rather than reading a
                            // saved copy, so it works even when the download flag is false.
                            Icon(
                                imageVector = Icons.Default.Share,
                                contentDescription = "Wee", modifier = Modifier
                                    .padding(top = utils.toppaddingforiconsindownloadpage.dp)
                                    .size(utils.iconfortopbar.dp)
                                    .clickable(onClick = {

                                        getBitmapFromURLimage(
                                                getalldata[pagerState.currentPage].favourite_imageurl
                                            )?.let { shareImage1(it, mainActivity) }

                                    }
                                    ),
                                tint = if (utils.sharedHelper.getBoolean(mainActivity, utils.dark))Color.White else Color.Black)


                        }

                    }
                }
            }

        }
            }
    }

}

/**
 * On Android Q and later, writes a JPEG named imageTitle.jpg through a new MediaStore row under
 * Pictures. On earlier versions it writes a File straight into the public Pictures directory. If
 * the MediaStore insert or stream open returns null, nothing is written and no toast is shown.
 */
private fun saveMediaToStorage(bitmap: Bitmap, mainActivity: MainActivity,
    imageTitle: String
) {
    val filename = "$imageTitle.jpg"
    var fos: OutputStream? = null
    // From Q onward, RELATIVE_PATH lets the resolver choose the location, so no direct file path
    // is needed.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        mainActivity.contentResolver?.also { resolver ->
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }

            // insert returns the content URI of the new, empty entry, or null if the row could not
            // be created.
            val imageUri: Uri? = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            fos = imageUri?.let { resolver.openOutputStream(it) }
        }
    } else {
        // Before Q the file is opened by absolute path in the shared Pictures directory.
        val imagesDir = Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_PICTURES)
        val image = File(imagesDir, filename)
        fos = FileOutputStream(image)
    }
    // use closes the stream even if compress throws. The toast runs only after compress has
    // returned.
    fos?.use {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
        Toast.makeText(mainActivity, "saved in Gallery", Toast.LENGTH_SHORT).show()
    }
}

/**
 * Writes the bitmap as a full-quality JPEG to folderpath3's file for the entry at currentPage,
 * then sets isImageDownloaded to true. If the file already exists, nothing happens, so repeated
 * taps never overwrite it. Any exception, such as an index out of range or an I/O error, is
 * printed and swallowed, and the flag is left unchanged.
 */
private fun saveMediaToStorage2(bitmap: Bitmap, mainActivity: MainActivity,
                                 currentPage: Int,
                                isImageDownloaded: MutableState<Boolean>,
                                img : List<favourite>
) {
    try {
        val viewmodell = ViewModelProvider(mainActivity).get(images_viewmodel::class.java)

        if (!folderpath3(
                img[currentPage].image_id.toString(),
                mainActivity
            ).exists()
        ) {
            //If image is not downloaded and user wish to download it
            val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .toString()
            // The Pictures directory is created first because FileOutputStream fails if the parent
            // folder is missing.
            val file = File(path)

            if (!file.exists()) {
                file.mkdirs()
            }

            // The target path comes from folderpath3, the same function the existence checks use,
            // so the check icon and the saved file always agree on the name.
            val fileOutputStream =
                FileOutputStream(
                    folderpath3(
                        img[currentPage].image_id.toString(),
                        mainActivity
                    )
                )
            // Compress the bitmap.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
            // The stream is closed only on the success path; an exception thrown before this line
            // skips the close.
            fileOutputStream.flush()
            fileOutputStream.close()

            Toast.makeText(mainActivity, "saved in Gallery", Toast.LENGTH_SHORT).show()
            // Setting the flag here recomposes the download icon into the check icon without
            // another disk read.
            isImageDownloaded.value = true
        }
    } catch (e: Exception) {
        e.printStackTrace()   }
}



/**
 * Builds the path Pictures/<image_id>.jpg in shared external storage, for example image_id 42
 * becomes .../Pictures/42.jpg. The same name is used for saving and for every downloaded check.
 * mainActivity does not affect the result.
 */
fun folderpath3(image_id: String, mainActivity: MainActivity): File {

    val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString()
    val myDir = File(path)
    return File(myDir, "$image_id.jpg")
}

/**
 * Opens an HTTP connection on the calling thread and decodes the response body into a Bitmap,
 * blocking until the body is read. A null or malformed src throws MalformedURLException, a
 * subclass of IOException, so it returns null just like a network failure. decodeStream also
 * returns null for data it cannot decode.
 */
fun getBitmapFromURLimage(src: String?): Bitmap? {
    return try {
        val url = URL(src)
        val connection = url.openConnection() as HttpURLConnection
        connection.doInput = true
        connection.connect()
        val input = connection.inputStream
        // The stream is closed by use before also disconnects the connection. The decoded Bitmap,
        // or null, is what gets returned.
        input.use { BitmapFactory.decodeStream(it) }.also { connection.disconnect() }
    } catch (e: IOException) {
        e.printStackTrace()
        null
    }
}

/**
 * Copies the window's current pixels into a new bitmap the size of the decor view, waiting at most
 * timeoutInMs for PixelCopy to report back. The wait runs on Dispatchers.IO so the main thread
 * stays free to deliver the callback, which is posted through a main-looper Handler.
 */
suspend fun Window.drawToBitmap1(
    config: Bitmap.Config = Bitmap.Config.ARGB_8888,
    timeoutInMs: Long = 1000L
): Bitmap {
    // Starting at ERROR_UNKNOWN means a wait that ends without a callback is still reported as a
    // failure, not a success.
    var copyResult = PixelCopy.ERROR_UNKNOWN
    val latch = CountDownLatch(1)
    val bitmap = Bitmap.createBitmap(decorView.width, decorView.height, config)

    PixelCopy.request(
        this,
        bitmap,
        { result ->
            copyResult = result
            latch.countDown()
        },
        Handler(Looper.getMainLooper())
    )

    var timeout = false
    withContext(Dispatchers.IO) {
        // runCatching swallows an InterruptedException, leaving timeout false. The result check
        // below then throws with the untouched ERROR_UNKNOWN code.
        runCatching {
            timeout = !latch.await(timeoutInMs, TimeUnit.MILLISECONDS)
        }
    }

    // await returns false when the time limit passes before countDown, for example after 1000 ms
    // with the default.
    if (timeout) throw IllegalStateException("Failed waiting for PixelCopy")

    if (copyResult != PixelCopy.SUCCESS) {
        throw IllegalStateException("Non success result: $copyResult")
    }

    return bitmap
}

/**
 * Inserts a new MediaStore image entry titled "title", writes the bitmap into it as a JPEG, and
 * opens a share chooser with that URI as EXTRA_STREAM. Each share creates another entry. A null
 * insert result throws at the !!, while a failure during compression is only printed and the
 * chooser still opens.
 */
fun shareImage1(bitmap: Bitmap, mainActivity: MainActivity) {
    val intent = Intent(Intent.ACTION_SEND)

    intent.type = "image/jpeg"

    val values = ContentValues().apply {
        put(MediaStore.Images.Media.TITLE, "title")
        put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
    }
    val uri =
        mainActivity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
    try {
        val outputStream = mainActivity.contentResolver.openOutputStream(uri)
        bitmap.compress(
            Bitmap.CompressFormat.JPEG,
            100,
            outputStream!!
        )
        outputStream.close()
    } catch (e: Exception) {
        System.err.println(e.toString())
    }
    // The chooser receives the content URI rather than a file path, so the receiving app reads the
    // image through the content resolver.
    intent.putExtra(Intent.EXTRA_STREAM, uri)
    mainActivity.startActivity(Intent.createChooser(intent, "Share Image"))
}

/**
 * Draws a permission-explanation dialog only while openDialog is true. Dismissing it or tapping
 * Cancel clears the flag, and OK clears it and then requests WRITE_EXTERNAL_STORAGE with the
 * shared request code.
 */
@Composable
fun SimpleAlertDialogimage(mainActivity: MainActivity, openDialog: MutableState<Boolean>) {
    if (openDialog.value) {
        // Keyed on the state object, so the same dismiss lambda is reused across recompositions as
        // long as openDialog is the same holder.
        val onDismiss =  remember(openDialog) {
            { openDialog.value = false }
        }

        AlertDialog(
            onDismissRequest = onDismiss,
            buttons = {
                Card(modifier = Modifier
                    .width(300.dp)
                    .height(150.dp)) {
                    Column(
                        modifier = Modifier.padding(16.dp),
                        verticalArrangement = Arrangement.SpaceBetween
                    ) {
                        Text(text = "Storage permission is needed to save images")
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.End
                        ) {
                            TextButton(onClick = { openDialog.value = false }) {
                                Text(text = "Cancel")
                            }
                            // The flag is cleared before the request, so the dialog has already
                            // gone when the system permission prompt appears.
                            TextButton(onClick = {
                                openDialog.value = false
                                ActivityCompat.requestPermissions(
                                    mainActivity,
                                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                    REQUEST_CODE
                                )
                            }) {
                                Text(text = "OK")
                            }
                        }
                    }
                }
            },

            )
    }
}
