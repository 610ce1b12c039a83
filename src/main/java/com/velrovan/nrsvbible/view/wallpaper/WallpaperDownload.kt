/*
 * Shows a full-screen wallpaper viewer: a top bar, a horizontal pager of remote images taken from
 * the activity-scoped images view model, and a row of actions to favourite, download, share or set
 * the current image as the home-screen wallpaper. Every action reads the pager's current page and
 * uses it as an index into that same images list, so the pager and the list must stay aligned. A
 * download fetches a bitmap with getBitmapFromURL and writes it through saveMediaToStorage1 to the
 * Pictures path that folderpath4 builds. Whether that file exists decides which download icon is
 * drawn. An info icon opens a modal bottom sheet built by MainScreen and BottomSheet, and the back
 * key hides that sheet while it is visible.
 */
package com.velrovan.nrsvbible.view.wallpaper

import android.Manifest
import android.app.Activity
import android.app.WallpaperManager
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
import androidx.activity.compose.BackHandler
import androidx.annotation.RequiresApi
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import coil.compose.rememberAsyncImagePainter
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.kpstv.compose.kapture.attachController
import com.kpstv.compose.kapture.rememberScreenshotController
import com.velrovan.nrsvbible.Entity.roomEntity.wallpaper_favourite
import com.velrovan.nrsvbible.MainActivity
import com.velrovan.nrsvbible.R
import com.velrovan.nrsvbible.ui.theme.fer
import com.velrovan.nrsvbible.view.checkForInternet
import com.velrovan.nrsvbible.view.utils
import com.velrovan.nrsvbible.viewModel.Apiviewmodel_viewmodel.images_viewmodel
import com.velrovan.nrsvbible.viewModel.favourite_viewModel
import com.velrovan.nrsvbible.viewModel.wallpaperfavourite_viewmodel
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Calendar
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Expects the images list to be loaded already and to hold an entry at imageindex. The string is
 * parsed with toInt, so a non-numeric value throws NumberFormatException. The state declared at
 * the top is remembered across recompositions and is then read or updated by the click handlers
 * further down.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalPagerApi::class)
@Composable
fun wallpaperdownload(
    imageindex: String,
    mainActivity: MainActivity,
    navController: NavHostController,
    categoryname:String
) {
    val openDialog = remember { mutableStateOf(false) }
    val writeexternalstoragepermission = remember {
        mutableStateOf("")
    }
    val imagesviewmodel = ViewModelProvider(mainActivity).get(images_viewmodel::class.java)
    // The pager opens on the tapped image. For example, imageindex "3" starts on the fourth entry
    // of the list.
    val pagerState = rememberPagerState(imageindex.toInt())
    val isdownloaded = remember {
        mutableStateOf(
            folderpath4(
                imagesviewmodel.images.get(pagerState.currentPage).image_id.toString(),
                mainActivity
            ).exists()
        )
    }
    // Connectivity is checked once when this state is created. After that, only the RETRY button
    // checks again.
    val haveInternet = remember { mutableStateOf(checkForInternet(mainActivity)) }
    val mycontext = LocalContext.current as Activity
    val favviewModel = ViewModelProvider(mainActivity).get(favourite_viewModel::class.java)
    var imageofffav by remember {
        mutableStateOf<Bitmap?>(null)
    }
    val favnotvisible = remember {
        mutableStateOf(false)
    }

    val controller = rememberScreenshotController()
    val scope = rememberCoroutineScope()
    val imageviewmodel = ViewModelProvider(mainActivity).get(images_viewmodel::class.java)
    val scrollitem = remember {
        mutableStateOf(pagerState.currentPage)
    }
    // Reading the observed value subscribes this composable to the favourites LiveData. Any change
    // there triggers a recomposition, which reruns the download and favourite checks at 313–323.
    // The list itself is not kept.
    favviewModel.getalldata.observeAsState(listOf()).value
    val openDialogapply = remember { mutableStateOf(-1) }
    // Set to true by the download handler when Android asks for a permission rationale. It is
    // passed to the dialog composable on the next line, which reads it on recomposition.
    val alert = remember { mutableStateOf(false) }
    com.velrovan.nrsvbible.view.image.SimpleAlertDialog(mainActivity, alert)
    // Rejecting HalfExpanded in confirmValueChange keeps the sheet moving only between Hidden and
    // Expanded.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { it != ModalBottomSheetValue.HalfExpanded }
    )
    // The handler is enabled only while the sheet is visible. While it is visible, back hides the
    // sheet instead of leaving the screen. Once the sheet is hidden, back falls through to normal
    // navigation.
    BackHandler(sheetState.isVisible) {
        scope.launch { sheetState.hide() }
    }

    // The screen background is black when the stored dark flag is true and white otherwise. Icon
    // tints below use the opposite colour so they stay visible.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) Color.Black else Color.White)
    ) {


        // In dark mode the bar colour is "#000000". Otherwise it is the stored theme string passed
        // to parseColor, which throws IllegalArgumentException for a string it cannot parse.
        TopAppBar(
            backgroundColor = Color(
                android.graphics.Color.parseColor(
                    if (utils.sharedHelper.getBoolean(
                            mainActivity,
                            utils.dark
                        )
                    ) "#000000" else utils.sharedHelper.getString(mainActivity, utils.theme)
                )
            )
        ) {
            // The Box repeats the bar colour and fills the bar, so the back icon, title and info
            // icon can be placed with align at start, centre and end.
            Box(
                Modifier
                    .fillMaxSize()
                    .background(
                        Color(
                            android.graphics.Color.parseColor(
                                if (utils.sharedHelper.getBoolean(
                                        mainActivity,
                                        utils.dark
                                    )
                                ) "#000000" else utils.sharedHelper.getString(
                                    mainActivity,
                                    utils.theme
                                )
                            )
                        )
                    )
            ) {
                // The back arrow uses a click with no ripple indication, and tapping it pops this
                // screen via navigateUp.
                Icon(
                    imageVector = Icons.Default.KeyboardArrowLeft,
                    contentDescription = "",
                    modifier = Modifier
                        .size(utils.iconfortopbar.dp)
                        .align(Alignment.CenterStart)
                        .clickable(interactionSource = utils.interactionSource, indication = null) {
                            navController.navigateUp()
                        },
                    tint = Color.White

                )
                // attachController binds the remembered screenshot controller to this title Text
                // only.
                Text(
                    text = categoryname,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .attachController(controller),
                    color = Color.White,
                    fontSize = utils.fontsizefortoppar.sp
                )

                // The info icon opens the bottom sheet composed by MainScreen at the end of this
                // function.
                Icon(
                    painter = painterResource(id = R.drawable.ic_baseline_info_24),
                    contentDescription = "",
                    modifier = Modifier
                        .size(utils.iconfortopbar.dp)
                        .padding(5.dp)
                        .align(Alignment.CenterEnd)
                        .clickable(interactionSource = utils.interactionSource, indication = null) {
                            // show suspends until its animation ends, so it runs in the remembered
                            // coroutine scope rather than directly in the click lambda.
                            scope
                                .launch {
                                    sheetState.show()
                                }
                        },
                    tint = Color.White
                )

            }
        }

        // When offline, this message and retry layout take the place of both the pager and the
        // action row.
        if (haveInternet.value == false) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(150.dp)
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.nowifi),
                        contentDescription = "",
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
                    // The button stores the fresh connectivity result in state. If it is now true,
                    // the recomposition switches this screen to the pager branch.
                    OutlinedButton(
                        onClick = {
                            haveInternet.value = checkForInternet(mainActivity)
                        },
                        modifier = Modifier.align(Alignment.BottomCenter),
                        shape = RoundedCornerShape(20.dp),
                        border = BorderStroke(2.dp, fer),
                        content = { Text(text = "RETRY") }
                    )
                }
            }
        } else {
            // The favourite wallpapers view model is also activity-scoped. It supplies
            // checkfavimage, insertimages and deleteimage for the toggle below.
            val imageoffavviewmodel =
                ViewModelProvider(mainActivity).get(wallpaperfavourite_viewmodel::class.java)


            val favedornot = remember {
                mutableStateOf(
                    if (imageviewmodel.images.isNullOrEmpty()) false else imageoffavviewmodel.checkfavimage(
                        imageviewmodel.images.get(
                            imageindex.toInt()
                        ).image_id
                    )
                )
            }

            // The page count comes from the list size. Weights 2f here and 0.2f on the action row
            // split the leftover height about 2/2.2 ≈ 91% to the pager and 9% to the row.
            HorizontalPager(
                count = imageviewmodel.images.size,
                modifier = Modifier
                    .weight(2f)
                    .padding(top = 20.dp), state = pagerState
            ) { page ->
                Card(
                    modifier = Modifier.fillMaxSize(),
                ) {


                    // Coil loads each page's image_url asynchronously, and Crop fills the card
                    // without distortion, trimming the edges.
                    Image(
                        painter = rememberAsyncImagePainter(imageviewmodel.images.get(page).image_url),
                        contentDescription = "",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )


                }


            }
            // This runs on every recomposition. currentPage is pager state, so settling on a new
            // page recomputes the flag from that page's file and switches between the download and
            // check icons.
            isdownloaded.value =
                if (imageviewmodel.images.isNullOrEmpty()) false else folderpath4(
                    imagesviewmodel.images.get(pagerState.currentPage).image_id.toString(),
                    mainActivity
                ).exists()

            if (!imageviewmodel.images.isNullOrEmpty()) {
                // The favourite flag is refreshed the same way for whichever page is current, so
                // the heart icon follows swipes.
                favedornot.value = imageoffavviewmodel.checkfavimage(
                    imageviewmodel.images.get(pagerState.currentPage).image_id
                )
            }

            Row(
                modifier = Modifier
                    .weight(0.2f)
                    .padding(top = 10.dp)
            ) {
                // The favourite toggle is drawn only while favnotvisible is false, which is its
                // initial value.
                if (!favnotvisible.value) {
                    Row(
                        modifier = Modifier.weight(1f)
                    ) {
                        // This branch covers an image that is not a favourite yet: an outline icon
                        // whose tap adds it.
                        if (favedornot.value == false) {

                            Image(
                                painter = painterResource(id = R.drawable.fav),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(top = utils.toppaddingforiconsindownloadpage.dp)
                                    .clickable(
                                        interactionSource = utils.interactionSource,
                                        indication = null
                                    ) {

                                        // The toast is shown before the insert, so it does not
                                        // depend on the insert's outcome.
                                        Toast
                                            .makeText(
                                                mycontext,
                                                " Added To Favourites",
                                                Toast.LENGTH_SHORT
                                            )
                                            .show()
                                        // The timestamp comes from Calendar as epoch milliseconds,
                                        // so a later addition carries a larger value.
                                        val favimage = wallpaper_favourite(
                                            0,
                                            imageviewmodel.images
                                                .get(pagerState.currentPage).image_id,
                                            imageviewmodel.images
                                                .get(pagerState.currentPage).image_url,
                                            Calendar.getInstance().timeInMillis
                                        )
                                        imageoffavviewmodel.insertimages(favimage)

                                        // The flag is re-read through checkfavimage rather than
                                        // set to true, so the icon shows whatever the favourites
                                        // store reports at this moment.
                                        if (!imageviewmodel.images.isNullOrEmpty()) {
                                            favedornot.value =
                                                imageoffavviewmodel.checkfavimage(
                                                    imageviewmodel.images.get(pagerState.currentPage).image_id
                                                )
                                        }


                                    }
                                    .size(utils.iconfortopbar.dp)
                                    .weight(1f),
                                colorFilter = ColorFilter.tint(
                                    if (utils.sharedHelper.getBoolean(
                                            mainActivity,
                                            utils.dark
                                        )
                                    ) Color.White else Color.Black
                                )
                            )
                        }
                        else if (favedornot.value == true) {

                            // A favourite image gets the filled icon, tinted with the colour
                            // string held in utils.like.
                            Image(
                                painter = painterResource(id = R.drawable.faved),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(top = utils.toppaddingforiconsindownloadpage.dp)
                                    .clickable(
                                        interactionSource = utils.interactionSource,
                                        indication = null
                                    ) {
                                        Toast
                                            .makeText(
                                                mycontext,
                                                "Remove From Favourites",
                                                Toast.LENGTH_SHORT
                                            )
                                            .show()


                                        // The row is deleted by the current image's id. The
                                        // empty-list guard keeps get from throwing on an empty
                                        // list.
                                        if (!imageviewmodel.images.isNullOrEmpty()) {
                                            imageoffavviewmodel.deleteimage(
                                                imageviewmodel.images.get(
                                                    pagerState.currentPage
                                                ).image_id,
                                            )
                                        }
                                        if (!imageviewmodel.images.isNullOrEmpty()) {
                                            favedornot.value =
                                                imageoffavviewmodel.checkfavimage(
                                                    imageviewmodel.images.get(pagerState.currentPage).image_id
                                                )
                                        }
                                    }
                                    .size(utils.iconfortopbar.dp)
                                    .weight(1f),
                                colorFilter = ColorFilter.tint(
                                    Color(
                                        android.graphics.Color.parseColor(
                                            utils.like
                                        )
                                    )
                                )
                            )
                        }


                    }
                }


                // The icon shows the download drawable until this image's file exists in Pictures,
                // and the check drawable after that.
                Icon(
                    painter = painterResource(id = if (isdownloaded.value == false) R.drawable.download else R.drawable.check),
                    contentDescription = "Www",
                    modifier = Modifier
                        .padding(top = utils.toppaddingforiconsindownloadpage.dp)
                        .clickable(
                            interactionSource = utils.interactionSource,
                            indication = null
                        ) {

                            // On API 23 and above, storage access is a runtime permission. The
                            // handler splits into three cases: denied with a rationale, denied
                            // without one, and granted.
                            val currentapiVersion = Build.VERSION.SDK_INT
                            if (currentapiVersion >= Build.VERSION_CODES.M) {
                                if (ActivityCompat.checkSelfPermission(
                                        mainActivity,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    )
                                    == PackageManager.PERMISSION_DENIED
                                ) {
                                    // True after an earlier denial. The explanation dialog is
                                    // shown first, and its Yes button makes the request.
                                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                                            mainActivity,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                        )
                                    ) {
                                        alert.value = true
                                    } else {

                                        if (ActivityCompat.checkSelfPermission(
                                                mainActivity,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                                            )
                                            == PackageManager.PERMISSION_GRANTED
                                        ) {
                                            if (!imageviewmodel.images.isNullOrEmpty()) {
                                                var b = getBitmapFromURL(
                                                    imageviewmodel.images.get(pagerState.currentPage).image_url
                                                )
                                                if (b != null) saveMediaToStorage1(
                                                    b,
                                                    mainActivity,
                                                    pagerState.currentPage,
                                                    isdownloaded
                                                )
                                            }
                                        } else {
                                            // Without a rationale, for example on the very first
                                            // tap, the system prompt is requested directly with
                                            // REQUEST_CODE.
                                            ActivityCompat.requestPermissions(
                                                mainActivity,
                                                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                                REQUEST_CODE
                                            )
                                        }


                                    }
                                } else if (ActivityCompat.checkSelfPermission(
                                        mainActivity,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    )
                                    == PackageManager.PERMISSION_GRANTED
                                ) {
                                    // With permission granted, the current page's image is fetched
                                    // and saved. A null bitmap, returned when fetching fails with
                                    // an IOException, means nothing is written and isdownloaded
                                    // stays false.
                                    if (!imageviewmodel.images.isNullOrEmpty()) {
                                        var b = getBitmapFromURL(
                                            imageviewmodel.images.get(pagerState.currentPage).image_url
                                        )
                                        if (b != null) saveMediaToStorage1(
                                            b,
                                            mainActivity,
                                            pagerState.currentPage,
                                            isdownloaded
                                        )
                                    }
                                } else {
                                    // This request is made in the branch where the permission is
                                    // neither denied nor granted.
                                    ActivityCompat.requestPermissions(
                                        mainActivity,
                                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                        REQUEST_CODE
                                    )
                                }
                            } else {

                                // Below API 23, storage permission is granted at install time, so
                                // the image is fetched and saved with no runtime check.
                                if (!imageviewmodel.images.isNullOrEmpty()) {
                                    var b = getBitmapFromURL(
                                        imageviewmodel.images.get(pagerState.currentPage).image_url
                                    )
                                    if (b != null) saveMediaToStorage1(
                                        b,
                                        mainActivity,
                                        pagerState.currentPage,
                                        isdownloaded
                                    )
                                }
                            }


                        }
                        .size(utils.iconfortopbar.dp)
                        .weight(1f)
                        .clip(RoundedCornerShape(10.dp)),
                    tint = if (utils.sharedHelper.getBoolean(
                            mainActivity,
                            utils.dark
                        )
                    ) Color.White else Color.Black,

                )
                // Share fetches the current page's bitmap and hands it to shareImage. A null
                // result from a failed fetch skips sharing.
                Icon(
                    imageVector = Icons.Default.Share,
                    contentDescription = "Wee",
                    modifier = Modifier
                        .padding(top = utils.toppaddingforiconsindownloadpage.dp)
                        .size(utils.iconfortopbar.dp)
                        .weight(1f)
                        .clickable(
                            interactionSource = utils.interactionSource,
                            indication = null
                        ) {
                            // To Share image
                            var b = getBitmapFromURL(
                                imageviewmodel.images.get(pagerState.currentPage).image_url
                            )
                            if (b != null) shareImage(b, mainActivity)
                        },
                    tint = if (utils.sharedHelper.getBoolean(
                            mainActivity,
                            utils.dark
                        )
                    ) Color.White else Color.Black,
                )


                // This icon fetches the current image and applies it as the wallpaper.
                Icon(

                    painter = painterResource(id = R.drawable.ic_baseline_wallpaper_24),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = utils.toppaddingforiconsindownloadpage.dp)
                        .size(utils.iconfortopbar.dp)
                        .weight(1f)
                        .clickable(
                            interactionSource = utils.interactionSource,
                            indication = null
                        ) {
                            var bitmap =
                                getBitmapFromURL(imageviewmodel.images.get(pagerState.currentPage).image_url)

                            // Passing home true and lock false selects the FLAG_SYSTEM branch in
                            // onWallpaperChanged, so only the home-screen wallpaper changes.
                            if (bitmap != null) onWallpaperChanged(bitmap, true, false, mainActivity)
                            Toast.makeText(
                                mainActivity, "Wallpaper set!", Toast.LENGTH_SHORT
                            )
                                .show()

                        }
                )
            }


        }
    }


    // The sheet layout is composed after the Column, so it sits on top of the whole screen. Its
    // visibility is driven only by sheetState.
    MainScreen(
        sheetState,
        navController,
        mainActivity
    )

    // onDismissRequest does nothing, so tapping outside or pressing back does not close this
    // dialog. Only changing openDialogapply does.
    if (openDialogapply.value == 1) {
        AlertDialog(onDismissRequest = { }, buttons = {
            Text(
                text = "Wallpaper setup via",
                modifier = Modifier
                    .padding(10.dp)
                    .fillMaxWidth(), textAlign = TextAlign.Center
            )
        })


    }
}

/**
 * lockEnabled takes precedence over homeEnabled. A null crop hint applies the whole bitmap, and
 * true allows the wallpaper to be backed up. An IOException from setBitmap is printed and reported
 * with an "Error!" toast.
 */
@RequiresApi(Build.VERSION_CODES.N)
private fun onWallpaperChanged(
    b: Bitmap?,
    homeEnabled: Boolean,
    lockEnabled: Boolean,
    mainActivity: MainActivity
) {
    val wallpaperManager = WallpaperManager.getInstance(mainActivity)
    try {
        if (lockEnabled) {
            wallpaperManager.setBitmap(b, null, true, WallpaperManager.FLAG_LOCK)
        } else if (homeEnabled) {
            wallpaperManager.setBitmap(b, null, true, WallpaperManager.FLAG_SYSTEM)
        }
        Toast.makeText(mainActivity, "Wallpaper set!", Toast.LENGTH_SHORT).show()
    } catch (e: IOException) {
        e.printStackTrace()
        Toast.makeText(mainActivity, "Error!", Toast.LENGTH_SHORT).show()
    }
}

/**
 * On API 29 and above, a Pictures entry named imageTitle + ".jpg" is inserted into MediaStore and
 * written through the resolver. Older versions write the file directly into the public Pictures
 * folder. For example, imageTitle "42" becomes 42.jpg.
 */
private fun saveMediaToStorage(bitmap: Bitmap, mainActivity: MainActivity, imageTitle: String) {
    val filename = "$imageTitle.jpg"
    var fos: OutputStream? = null
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        mainActivity.contentResolver?.also { resolver ->
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }

            // insert can return null. In that case fos stays null, the use block below is skipped,
            // and no toast appears.
            val imageUri: Uri? =
                resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            fos = imageUri?.let { resolver.openOutputStream(it) }
        }
    } else {
        val imagesDir =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        val image = File(imagesDir, filename)
        fos = FileOutputStream(image)
    }
    // use closes the stream even if compress throws. The JPEG is written at quality 100, the
    // highest.
    fos?.use {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
        Toast.makeText(mainActivity, "saved in Gallery", Toast.LENGTH_SHORT).show()
    }
}

/**
 * index is a pager page, mapped to an image through the activity-scoped list. The file is written
 * only when it does not already exist, so repeated taps never overwrite it. Any exception is
 * printed and swallowed, which leaves isdownloaded unchanged.
 */
private fun saveMediaToStorage1(
    bitmap: Bitmap,
    mainActivity: MainActivity,
    index: Int,
    isdownloaded: MutableState<Boolean>
) {
    try {

        val imageviewmodel = ViewModelProvider(mainActivity).get(images_viewmodel::class.java)
        if (!folderpath4(
                imageviewmodel.images.get(index).image_id.toString(),
                mainActivity
            ).exists()
        ) {
            // This path is the same Pictures directory that folderpath4 builds, created here in
            // case it does not exist yet.
            val imageSavePath = File(
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES
                )
                    .toString()
            )
            if (!imageSavePath.exists()) {
                imageSavePath.mkdirs()
            }
            // The target file is named from the image id, so a later call to folderpath4 with that
            // id finds this file.
            val file1 =
                folderpath4(
                    imageviewmodel.images.get(index).image_id.toString(),
                    mainActivity
                )
            val fOutputStream: OutputStream = FileOutputStream(file1)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOutputStream)
            fOutputStream.flush()
            fOutputStream.close()
            Toast.makeText(mainActivity, "saved in Gallery", Toast.LENGTH_SHORT).show()
            // Setting the MutableState recomposes the caller, which switches the download icon to
            // the check mark.
            isdownloaded.value = true
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Builds the public Pictures path plus wall_id + ".jpg". For example, "17" becomes
 * Pictures/17.jpg. Both the save step and the downloaded check rely on this one path.
 */
fun folderpath4(wall_id: String, mainActivity: MainActivity): File {
    val imageSavePath = File(
        Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES
        )
            .toString()
    )
    return File(imageSavePath, "$wall_id.jpg")
}

/**
 * Opens the connection and blocks until the whole response is decoded. It returns null when an
 * IOException occurs. A null src makes URL throw MalformedURLException, which is an IOException,
 * so it also returns null. decodeStream returns null for data it cannot decode as an image.
 */
fun getBitmapFromURL(src: String?): Bitmap? {
    return try {
        val url = URL(src)
        val connection = url.openConnection() as HttpURLConnection
        connection.setDoInput(true)
        connection.connect()
        val input: InputStream = connection.getInputStream()
        // use closes the input stream after decoding, and also then disconnects the connection.
        input.use { BitmapFactory.decodeStream(it) }.also { connection.disconnect() }
    } catch (e: IOException) {
        e.printStackTrace()
        null
    }
}

/**
 * Copies the window's current pixels into a new bitmap the size of the decor view using PixelCopy,
 * which needs API 26. It suspends for up to timeoutInMs, 1000 ms by default, and throws
 * IllegalStateException on a timeout or a non-success result.
 */
suspend fun Window.drawToBitmap(
    config: Bitmap.Config = Bitmap.Config.ARGB_8888,
    timeoutInMs: Long = 1000L
): Bitmap {
    // result starts at ERROR_UNKNOWN, so if the callback never runs, the success check below
    // fails.
    var result = PixelCopy.ERROR_UNKNOWN
    val latch = CountDownLatch(1)
    val bitmap = Bitmap.createBitmap(
        decorView.width,
        decorView.height,
        config
    )

    // Above sdk 26, use PixelCopy to copy from surface directly.
    PixelCopy.request(
        this,
        bitmap,
        { copyResult ->
            result = copyResult
            // The callback runs on the main looper, and counting down releases the await below.
            latch.countDown()
        },
        Handler(Looper.getMainLooper())
    )
    // await returns false when the time runs out. runCatching swallows an interruption, which
    // leaves timeout false, so the result check then decides the outcome.
    var timeout = false
    // Waiting on the IO dispatcher keeps the latch from blocking the main looper, which must stay
    // free to deliver the PixelCopy callback.
    withContext(Dispatchers.IO) {
        // Make sure we never wait forever
        runCatching { timeout = !latch.await(timeoutInMs, TimeUnit.MILLISECONDS) }
    }
    check(!timeout) { "Failed waiting for PixelCopy" }
    check(result == PixelCopy.SUCCESS) { "Non success result: $result" }
    return bitmap
}

/**
 * Inserts an empty MediaStore image row, writes the bitmap into it as a JPEG and sends its uri
 * through an ACTION_SEND chooser. The !! throws NullPointerException if insert or openOutputStream
 * returns null.
 */
fun shareImage(bitmap: Bitmap, mainActivity: MainActivity) {
    // Create a Sharing Intent
    val share = Intent(Intent.ACTION_SEND)
    share.setType("image/jpeg")
    val values = ContentValues()


    val imageuri = mainActivity.contentResolver
        .insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            values
        )!!
    try {
        val outstream = mainActivity.contentResolver
            .openOutputStream(imageuri)!!
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outstream)
        outstream.close()
    } catch (e: java.lang.Exception) {
        // A write failure is only printed. The intent is still sent with the uri, which may then
        // hold no image data.
        System.err.println(e.toString())
    }
    share.putExtra(Intent.EXTRA_STREAM, imageuri)
    mainActivity.startActivity(Intent.createChooser(share, "Share Image"))
}

/**
 * Visible while openDialog is true. Dismissing or pressing Cancel clears the flag. Allow clears it
 * as well and then asks for the storage permission with REQUEST_CODE.
 */
@Composable
fun SimpleAlertDialog(
    mainActivity: MainActivity,
    openDialog: MutableState<Boolean>
) {
    if (openDialog.value) {
        AlertDialog(
            onDismissRequest = { openDialog.value = false },
            buttons = {
                Card(modifier = Modifier
                    .width(300.dp)
                    .height(150.dp)) {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(10.dp),
                        verticalArrangement = Arrangement.SpaceEvenly,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = "Storage permission is needed to save wallpapers",
                            textAlign = TextAlign.Center
                        )
                        Row {
                            TextButton(onClick = { openDialog.value = false }) {
                                Text(text = "Cancel")
                            }
                            TextButton(onClick = {
                                openDialog.value = false
                                ActivityCompat.requestPermissions(
                                    mainActivity,
                                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                    REQUEST_CODE
                                )
                            }) {
                                Text(text = "Allow")
                            }
                        }
                    }
                }


            }
        )
    }
}


/**
 * The host layout has empty content, so only the sheet appears over the caller's screen. Its
 * visibility is controlled entirely by the sheetState the caller passes in.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MainScreen(
    sheetState: ModalBottomSheetState,
    navController: NavController,
    mainActivity: MainActivity
) {
    ModalBottomSheetLayout(
        sheetContent = {
            BottomSheet(
                navController,
                sheetState,
                mainActivity
            )
        },
        sheetState = sheetState,
        sheetBackgroundColor = Color.Transparent,
        content = { }
    )
}


/**
 * The sheet shows the ownership text, three item buttons and a separate Close card.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BottomSheet(
    navController: NavController,
    sheetState: ModalBottomSheetState,
    mainActivity: MainActivity
) {
    val scope = rememberCoroutineScope()
    Column(
        modifier = Modifier.padding(7.dp),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(10.dp)) {
            Column(
                verticalArrangement = Arrangement.SpaceEvenly,

                horizontalAlignment = Alignment.CenterHorizontally

            ) {

                Text(
                    text = "Ownership",
                    modifier = Modifier.padding(12.dp),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h6
                )
                Text(
                    text = stringResource(R.string.ownership),
                    modifier = Modifier.padding(
                        start = 10.dp,
                        end = 10.dp,
                        top = 7.dp
                    ),
                    textAlign = TextAlign.Justify,
                    style = MaterialTheme.typography.body1
                )
                Divider()
                Spacer(modifier = Modifier.height(6.dp))
                // navigateUp leaves the viewer for the previous destination. The sheet goes away
                // along with the screen.
                TextButton(
                    onClick = {
                        navController.navigateUp()
                    }, modifier = Modifier
                        .fillMaxWidth(),
                    content = { Text(text = "First Item", modifier = Modifier) }

                )
                Divider()
                // popBackStack removes the current destination from the back stack.
                TextButton(
                    onClick = {
                        navController.popBackStack()
                    }, modifier = Modifier
                        .fillMaxWidth(),
                    content = { Text(text = "Second Item", modifier = Modifier) }

                )
                Divider()
                TextButton(
                    onClick = {
                        Toast.makeText(mainActivity, "Third Item", Toast.LENGTH_SHORT).show()
                    }, modifier = Modifier
                        .fillMaxWidth(),
                    content = { Text(text = "Third Item", modifier = Modifier) }

                )


            }
        }
        Divider()
        Spacer(modifier = Modifier.padding(5.dp))
        Card(shape = RoundedCornerShape(10.dp)) {

            // hide suspends during its animation, so it runs in this composable's own remembered
            // scope.
            TextButton(
                onClick = {
                    scope.launch { sheetState.hide() }
                }, modifier = Modifier
                    .fillMaxWidth(),
                content = { Text(text = "Close", fontWeight = FontWeight.ExtraBold, color = Color.Red) }

            )
        }

    }
}


/**
 * All three permission requests in this file share this code, so the activity's permission result
 * gets 100 whichever path asked.
 */
private const val REQUEST_CODE = 100
