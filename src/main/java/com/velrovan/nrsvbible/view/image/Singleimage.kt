/*
 * Shows a swipeable pager of images from the shared images_viewmodel, opened at the page given as
 * a string index, with a top bar and a favourite, download and share button for the page in view.
 * Favourites are read and written through favourite_viewModel. A download fetches the bitmap over
 * HTTP with getBitmapFromURL and then saveMediaToStorage1 writes it to the path built by
 * folderpath. That same path decides whether the download icon shows a check. A retry panel
 * replaces the pager while checkForInternet is false, the info icon toggles a modal bottom sheet
 * with ownership links, and SimpleAlertDialog asks for the storage permission when Android says a
 * rationale should be shown.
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
import androidx.activity.compose.BackHandler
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
import androidx.compose.ui.graphics.RectangleShape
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
import com.velrovan.nrsvbible.Entity.roomEntity.favourite
import com.velrovan.nrsvbible.MainActivity
import com.velrovan.nrsvbible.R
import com.velrovan.nrsvbible.view.checkForInternet
import com.velrovan.nrsvbible.view.utils
import com.velrovan.nrsvbible.viewModel.Apiviewmodel_viewmodel.images_viewmodel
import com.velrovan.nrsvbible.viewModel.favourite_viewModel
import com.velrovan.nrsvbible.ui.theme.fer
import java.io.File
import java.io.FileNotFoundException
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
 * Request code passed with the storage permission request. Android hands it back to the activity's
 * permission-result callback, not to this composable.
 */
private const val REQUEST_CODE = 100

/**
 * Builds the whole image screen. imageindex must parse as an Int (toInt throws
 * NumberFormatException otherwise) and must be a valid index into images_viewmodel.images. images
 * must be non-null when this first composes, because several reads use !!. valuechecker is only
 * displayed as the top bar title.
 */
@OptIn(ExperimentalPagerApi::class, ExperimentalMaterialApi::class)
@Composable
fun singleimage(imageindex:String,mainActivity: MainActivity,navController: NavHostController,valuechecker:String) {
    val homeViewModel = ViewModelProvider(mainActivity).get(images_viewmodel::class.java)
   // The pager starts on the page named by imageindex, so "3" opens the fourth image.
   // rememberPagerState keeps the current page across recompositions.
   val swipeState1= rememberPagerState(initialPage = imageindex.toInt())

    // The initial value is computed once from the starting page's file. It is then overwritten on
    // each recomposition by the existence check further down, which keeps it in step with swipes.
    val filecheckstate = remember {
        mutableStateOf(folderpath(homeViewModel.images!![swipeState1.currentPage].image_id.toString(),mainActivity).exists())
          }
    // Network state is sampled once when the screen is first composed. After that it changes only
    // when the Retry button re-checks it.
    val networkstatus= remember{
        mutableStateOf(checkForInternet(mainActivity)) }
      val activity = (LocalContext.current as Activity)
    val favouriteviewmodel=ViewModelProvider(mainActivity)[favourite_viewModel::class.java]
    var bitmap by remember {
        mutableStateOf<Bitmap?>(null)
    }
    val isloading = remember {
        mutableStateOf(false)
    }

    // This controller is attached to the title Text in the top bar through attachController.
    val controller = rememberScreenshotController()

    val  scope = rememberCoroutineScope()
    val imageviewmodel = ViewModelProvider(mainActivity)[images_viewmodel::class.java]
    val pageState = remember {
        mutableStateOf(swipeState1.currentPage)
    }
    val openDialog = remember { mutableStateOf(false) }

    // Observing the favourites LiveData makes this composable recompose whenever the favourites
    // table changes. That recomposition re-runs the like check for the current page.
    val values= favouriteviewmodel.getalldata.observeAsState(listOf()).value


    // The "downloading" dialog at the end of this composable appears only while this holds 1.
    val indexint = remember{
        mutableStateOf(-1)
    }

    // Rejecting HalfExpanded means the sheet only moves between Hidden and fully Expanded.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { it != ModalBottomSheetValue.HalfExpanded }
    )


    // Enabled only while the sheet is visible, so back first closes the sheet. When the sheet is
    // hidden, back falls through to normal navigation.
    BackHandler(
        enabled = sheetState.isVisible
    ) {
        // hide() is a suspend function, so it runs in the remembered coroutine scope.
        scope.launch {
            sheetState.hide()
        }
    }
    // Draws nothing until openDialog becomes true. The download click sets it when a permission
    // rationale should be shown.
    SimpleAlertDialog(mainActivity,openDialog)

           // In dark mode the bar is black; otherwise it uses the stored theme string. parseColor
           // below throws IllegalArgumentException if that stored string is not a colour it
           // understands.
           val bar = utils.sharedHelper.getBoolean(mainActivity, utils.dark).let {
                if (it) "#000000" else utils.sharedHelper.getString(mainActivity, utils.theme)
           }

            val backgroundColor=  utils.sharedHelper.getBoolean(mainActivity, utils.dark).let {
                if (it) Color.Black else Color.White
        }

        Column(modifier= Modifier
            .fillMaxSize()
            .background(backgroundColor), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            TopAppBar(
                backgroundColor = Color( android.graphics.Color.parseColor(bar)))
            {
                Box(modifier= Modifier
                    .fillMaxSize()
                    .background(Color(android.graphics.Color.parseColor(bar))), contentAlignment = Alignment.TopStart){

                    // indication = null removes the ripple. The click pops one entry off the
                    // navigation back stack.
                    Icon(Icons.Default.KeyboardArrowLeft, contentDescription ="" , modifier = Modifier
                        .size(utils.iconfortopbar.dp)
                        .align(Alignment.CenterStart)
                        .clickable(
                            interactionSource = utils.interactionSource,
                            indication = null,
                            onClick = {
                                navController.popBackStack()

                            }), tint = Color.White)

                    Text(text =valuechecker,modifier= Modifier
                        .align(
                            Alignment.Center
                        )
                        .attachController(controller)

                        , color = Color.White,
                        fontSize = utils.fontsizefortoppar.sp
                    )
                    // The info icon toggles the bottom sheet. show() and hide() suspend, so they
                    // are launched in the scope.
                    Icon(
                        painter = painterResource(id =R.drawable.ic_baseline_info_24), contentDescription = "", modifier = Modifier
                            .size(utils.iconfortopbar.dp)
                            .padding(end = 5.dp)
                            .align(Alignment.CenterEnd)
                            .clickable(
                                interactionSource = utils.interactionSource,
                                indication = null,
                                onClick = {
                                    scope.launch {
                                        if (sheetState.isVisible) sheetState.hide() else sheetState.show()
                                    }


                                }), tint = Color.White)

                }
            }


            // Offline branch: replaces the pager and the action row with a message and a Retry
            // button.
            if (!networkstatus.value) {

                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ){

                    Box(modifier = Modifier
                        .fillMaxWidth()
                        .height(150.dp)) {
                        Image(painter = painterResource(id = R.drawable.nowifi), contentDescription ="",
                            modifier = Modifier
                                .size(40.dp)
                                .align(Alignment.TopCenter)
                        )
                        Spacer(modifier = Modifier.padding(10.dp))
                        Text(text = "Please check your Internet Connection And Try Again",
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.Center)
                                .padding(start = 6.dp, end = 6.dp), textAlign = TextAlign.Center)

                        // Re-checks the connection. If it now returns true, the state change
                        // recomposes this screen into the pager branch.
                        OutlinedButton(onClick = {
                            networkstatus.value = checkForInternet(mainActivity)

                        },
                            modifier= Modifier
                                .align(Alignment.BottomCenter),
                            shape =  RoundedCornerShape(
                                20.dp
                            ),
                            border = BorderStroke(2.dp, fer))
                        {
                            Text(text = "Retry",color= fer)
                        }
                    }}

            }
            else{
                // The initial value uses imageindex rather than the current page, and remember
                // computes it only once. It is overwritten for the current page on each
                // recomposition below.
                val like = remember {
                    mutableStateOf(if (imageviewmodel.images.isNullOrEmpty()) false else favouriteviewmodel.checkfavimage(
                        imageviewmodel.images!![imageindex.toInt()].image_id
                    ))
                }

                // The pager reads and moves swipeState1
                HorizontalPager(
                    count = imageviewmodel.images!!.size,
                    state = swipeState1,
                    modifier = Modifier
                        .weight(2f)
                        .padding(top = 10.dp)
                ) { page ->

                    Card(modifier = Modifier.fillMaxSize()) {

                        Box(
                            modifier = Modifier
                                .fillMaxSize(), contentAlignment = Alignment.Center
                        )
                        {

                            // Each page loads its own image_url asynchronously through Coil, using
                            // the page index rather than currentPage. That way neighbouring pages
                            // show their own images while swiping.
                            Image(
                                painter = rememberAsyncImagePainter(imageviewmodel.images!![page].image_url),
                                contentDescription = null,
                                modifier = Modifier
                                    .fillMaxSize()
                                    .padding(10.dp)
                                , contentScale = ContentScale.Crop
                            )

                        }

                    }

                }

                // Runs on each recomposition. A swipe changes currentPage and recomposes, so the
                // download icon switches between check and download for the page now shown.
                if (folderpath(
                        homeViewModel.images!![swipeState1.currentPage].image_id.toString(),
                        mainActivity
                    ).exists()
                ) filecheckstate.value =
                    true else filecheckstate.value = false
                // Refreshed with the same recomposition so the heart matches the page in view
                // after a swipe.
                like.value = favouriteviewmodel.checkfavimage(imageviewmodel.images!![swipeState1.currentPage].image_id)


                Row(
                    modifier = Modifier
                        .weight(0.2f)
                        .padding(top = 10.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The favourite, download and share icons are drawn only while isloading is
                    // false.
                    if (!isloading.value) {
                        Row(
                            modifier = Modifier,
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // A filled heart means the current image is a favourite. The click
                            // deletes it and then reads the state back through checkfavimage, so
                            // the icon follows what is stored rather than simply flipping.
                            if (like.value) {
                                Image(
                                    painter = painterResource(id = R.drawable.faved),
                                    contentDescription ="",
                                    modifier = Modifier
                                        .clickable(
                                            interactionSource = utils.interactionSource,
                                            indication = null,
                                            onClick = {

                                                if (!imageviewmodel.images.isNullOrEmpty()) favouriteviewmodel.deleteimage(
                                                    imageviewmodel.images!![swipeState1.currentPage].image_id
                                                )

                                                if (!imageviewmodel.images.isNullOrEmpty()) like.value =
                                                    favouriteviewmodel.checkfavimage(
                                                        imageviewmodel.images!![swipeState1.currentPage].image_id
                                                    )
                                                Toast
                                                    .makeText(
                                                        activity,
                                                        "Removed From Favourites",
                                                        Toast.LENGTH_SHORT
                                                    )
                                                    .show()

                                            }
                                        )
                                        .padding(top = utils.toppaddingforiconsindownloadpage.dp)
                                        .size(utils.iconfortopbar.dp)
                                        .weight(1f)
                                        ,

                                    colorFilter = ColorFilter.tint(
                                        Color(
                                            android.graphics.Color.parseColor(
                                                utils.like
                                            )
                                        )
                                    )
                                )
                            } else {
                                // An empty heart means the image is not a favourite. The click
                                // stores a favourite row holding 0, the image id, its URL and the
                                // current time in milliseconds, then reads the state back to
                                // update the icon.
                                Image(
                                    painter = painterResource(id = R.drawable.fav),
                                    contentDescription ="",
                                    modifier = Modifier
                                        .clickable(
                                            interactionSource = utils.interactionSource,
                                            indication = null,
                                            onClick = {
                                                Toast
                                                    .makeText(
                                                        activity,
                                                        "Added To Favourites",
                                                        Toast.LENGTH_SHORT
                                                    )
                                                    .show()

                                                val favourite = favourite(
                                                    0, imageviewmodel.images!![swipeState1.currentPage].image_id,
                                                    imageviewmodel.images!![swipeState1.currentPage].image_url,
                                                    Calendar.getInstance().timeInMillis
                                                )
                                                favouriteviewmodel.insertimages(favourite)
                                                if (!imageviewmodel.images.isNullOrEmpty()) like.value =
                                                    favouriteviewmodel.checkfavimage(
                                                        imageviewmodel.images!![swipeState1.currentPage].image_id
                                                    )
                                            }
                                        )
                                        .padding(top = utils.toppaddingforiconsindownloadpage.dp)
                                        .size(utils.iconfortopbar.dp)
                                        .weight(1f),
                                    colorFilter = ColorFilter.tint(if (utils.sharedHelper.getBoolean(
                                            mainActivity,
                                            utils.dark
                                        )
                                    ) Color.White else Color.Black)
                                )
                            }

                            // The icon is a check when the file for the current page exists,
                            // otherwise a download arrow. On API 23 and up the click checks
                            // WRITE_EXTERNAL_STORAGE first. If it is denied and a rationale should
                            // be shown, the explanation dialog opens. If it is denied without a
                            // rationale, the inner check sees the same denied state and the
                            // permission is requested. If it is granted, the image is fetched and
                            // saved.
                            Icon(
                                painter = painterResource(id =if(filecheckstate.value) R.drawable.check else  R.drawable.download ), contentDescription ="Www", modifier = Modifier
                                    .clickable(
                                        interactionSource = utils.interactionSource,
                                        indication = null,
                                        onClick = {
                                            if (Build.VERSION.SDK_INT >=23) {
                                                if (ActivityCompat.checkSelfPermission(
                                                        mainActivity,
                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                    )
                                                    == PackageManager.PERMISSION_DENIED
                                                ) {
                                                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                                                            mainActivity,
                                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                        )
                                                    ) {

                                                        // The dialog's "Yes" button hands off to
                                                        // mainActivity.grantPermision().
                                                        openDialog.value = true

                                                    } else {
                                                        if(ActivityCompat.checkSelfPermission(mainActivity,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                            == PackageManager.PERMISSION_GRANTED){
                                                            // getBitmapFromURL returns null on an IOException or
                                                            // on data that does not decode, and then nothing is
                                                            // saved.
                                                            if (!homeViewModel.images.isNullOrEmpty()) getBitmapFromURL(imageviewmodel.images!![swipeState1.currentPage].image_url)?.let { saveMediaToStorage1(it,mainActivity,swipeState1.currentPage,filecheckstate) }
                                                        }
                                                        else {

                                                            // The result arrives through the activity tagged
                                                            // with REQUEST_CODE. Nothing is saved on this tap,
                                                            // so the user taps again once the permission is
                                                            // granted.
                                                            ActivityCompat.requestPermissions(mainActivity,arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),REQUEST_CODE)
                                                        }

                                                    }
                                                } else {
                                                    // Already granted: fetch the current page's bitmap
                                                    // and save it. The save sets filecheckstate to true,
                                                    // which turns the icon into a check.
                                                    if(ActivityCompat.checkSelfPermission(mainActivity,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                        == PackageManager.PERMISSION_GRANTED){

                                                        if (!homeViewModel.images.isNullOrEmpty()) getBitmapFromURL(imageviewmodel.images!![swipeState1.currentPage].image_url)?.let { saveMediaToStorage1(it,mainActivity,swipeState1.currentPage,filecheckstate) }
                                                    }
                                                    else {

                                                        ActivityCompat.requestPermissions(mainActivity,arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),REQUEST_CODE)
                                                    }

                                                }
                                            }else{
                                                // Below API 23 the permission is granted at install
                                                // time, so the image is saved directly.
                                                if (!homeViewModel.images.isNullOrEmpty()) getBitmapFromURL(imageviewmodel.images!![swipeState1.currentPage].image_url)?.let { saveMediaToStorage1(it,mainActivity,swipeState1.currentPage,filecheckstate) }
                                            }


                                        }
                                    )
                                    .padding(top = utils.toppaddingforiconsindownloadpage.dp)
                                    .size(utils.iconfortopbar.dp)
                                    .weight(1f)
                                    .clip(RoundedCornerShape(10.dp)),
                                tint = if (utils.sharedHelper.getBoolean(
                                        mainActivity,
                                        utils.dark
                                    )
                                ) Color.White else Color.Black
                            )

                            // Share fetches the bitmap again from its URL rather than reusing a
                            // saved file. Nothing is shared when the fetch returns null.
                            Icon(
                                imageVector = Icons.Default.Share, contentDescription ="Wee", modifier = Modifier
                                    .padding(top = utils.toppaddingforiconsindownloadpage.dp)
                                    .size(utils.iconfortopbar.dp)
                                    .weight(1f)
                                    .clickable(
                                        interactionSource = utils.interactionSource,
                                        indication = null,
                                        onClick = {
                                            if (!homeViewModel.images.isNullOrEmpty()) getBitmapFromURL(
                                                    imageviewmodel.images!![swipeState1.currentPage].image_url
                                                )?.let { shareImage(it, mainActivity) }
                                        }
                                    ), tint = if (utils.sharedHelper.getBoolean(
                                    mainActivity,
                                    utils.dark
                                )
                            ) Color.White else Color.Black
                            )
                        }
                    }
                }
            }

        }
        // Composed after the Column in the same parent, so the sheet and its scrim draw over the
        // screen when shown.
        MainScreenimage(sheetState,navController,mainActivity)
        // Shows a message-only dialog whose dismiss request does nothing, so only changing
        // indexint removes it.
        if(indexint.value==1){
            AlertDialog(
                onDismissRequest = { },
                buttons = {
                    Text("The Downloading Process will be completed Shortly")
                }
            )


        }
    }

    /**
     * Hosts the bottom sheet. The content lambda is empty, so this layout adds only the scrim and
     * the sheet above the screen drawn before it. The transparent sheet background leaves just the
     * rounded cards of BottomSheetimage visible.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun MainScreenimage(
        sheetState: ModalBottomSheetState,
        navController: NavController,
        mainActivity: MainActivity
    ) {
        ModalBottomSheetLayout(
            sheetContent = {
                BottomSheetimage(navController = navController,sheetState, mainActivity)

            },
            sheetState = sheetState,
            sheetBackgroundColor = Color.Transparent

        ){

        }
    }

/**
 * Sheet content: one card with the ownership title and text plus three link buttons, and a
 * separate card with a Dismiss button. The two in-app links navigate to routes held in utils; the
 * sheet state itself is left unchanged by them.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BottomSheetimage(navController: NavController, sheetState : ModalBottomSheetState, mainActivity: MainActivity) {
    // Needed because hiding the sheet is a suspend call made from a click.
    val scope = rememberCoroutineScope()



    Column(
        modifier = Modifier
            .padding(7.dp),

        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.SpaceEvenly

    ) {
        Card(
            modifier = Modifier
                .fillMaxWidth(),shape = RoundedCornerShape(10.dp),

            ){

            Column(horizontalAlignment =  Alignment.CenterHorizontally, verticalArrangement = Arrangement.SpaceEvenly) {


                Text(
                    text = "Ownership",
                    style = MaterialTheme.typography.h6,
textAlign = TextAlign.Center,
                    modifier = Modifier.padding(12.dp)
                )
                // The body text comes from the R.string.ownership resource, justified under the
                // title.
                Text(
                    text = stringResource(id = R.string.ownership),
                    style = MaterialTheme.typography.body1,
                    textAlign = TextAlign.Justify,
                    modifier = Modifier.padding(start = 10.dp, top = 7.dp, end = 10.dp)
                )
                Divider()

Spacer(modifier = Modifier.height(6.dp))
// Navigates to the route stored in utils.imgroute.
TextButton(onClick = {
    navController.navigate(utils.imgroute)
}, modifier = Modifier.fillMaxWidth()) {
    Text(text = "In Scripture")

}
               Divider()
                // Navigates to the route stored in utils.nrsvroute.
                TextButton(onClick = {
                    navController.navigate(utils.nrsvroute)

                }, modifier = Modifier.fillMaxWidth()) {
                    Text(text = "In Bible appdev")

                }
               Divider()
                // Opens the external page with ACTION_VIEW. startActivity throws
                // ActivityNotFoundException if no app on the device can handle the intent.
                TextButton(onClick = {
                    mainActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://artwork.example/a4g")))

                }, modifier = Modifier.fillMaxWidth()) {
                    Text(text = "Art for the Glory of God")

                }
          }
        }
        Divider()
        Spacer(modifier = Modifier.padding(5.dp))
        Card(
            shape = RoundedCornerShape(
            10.dp
        )
        ) {
             // Hides the sheet; the screen underneath stays as it was.
             TextButton(onClick = {
                 scope.launch {
                     sheetState.hide()
                 }
             }, modifier = Modifier.fillMaxWidth()) {
                 Text(text = "Dismiss")
             }
        }





    }
}

/**
 * Writes a bitmap as "<imageTitle>.jpg" at JPEG quality 100. On Android Q and up it inserts a
 * MediaStore row under the Pictures relative path and writes through the returned URI. Below Q it
 * writes straight into the public Pictures folder. If the insert or openOutputStream yields null,
 * fos stays null and neither the write nor the toast happens.
 */
@Throws(FileNotFoundException::class)
private fun saveMediaToStorage(bitmap: Bitmap, mainActivity: MainActivity, imageTitle: String) {

    var fos :OutputStream? = null
    val filename: String = imageTitle + ".jpg"
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
        mainActivity.contentResolver?.also { resolver ->
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, filename)

                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)

            }
            val imageUri: Uri? = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

            // openOutputStream runs only when insert returned a URI; a null URI leaves fos null.
            fos = imageUri?.let { resolver.openOutputStream(it) }
        }
    }else{
        val imageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        val image = File(imageDir, filename)
        fos = FileOutputStream(image)
    }
    // use closes the stream even if compress throws. The toast is shown after compress whatever
    // compress returned.
    fos?.use {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
        Toast.makeText(mainActivity, "saved in Gallery", Toast.LENGTH_SHORT).show()
    }
}

/**
 * Saves the current page's bitmap to folderpath's file, but only when that file does not exist
 * yet. A second tap on an image already downloaded does nothing. currentPage indexes
 * homeViewModel.images directly. Any exception, such as an IOException, a SecurityException or an
 * out-of-range index, is caught and printed, and filecheckstate then keeps its earlier value.
 */
private fun saveMediaToStorage1(
    bitmap: Bitmap,
    mainActivity: MainActivity,
    currentPage: Int,
    filecheckstate: MutableState<Boolean>
) {

    try{
        val homeViewModel = ViewModelProvider(mainActivity).get(images_viewmodel::class.java)
        if (!homeViewModel.images.isNullOrEmpty()) {
            if (!folderpath(
                    homeViewModel.images!![currentPage].image_id.toString(),
                    mainActivity
                ).exists()
            ) {
                val folder = File(
                    Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES
                    ).toString()
                )
                // Creates the Pictures directory when it is missing; otherwise FileOutputStream
                // would fail for a file inside it.
                if (!folder.exists()) {
                    folder.mkdirs()
                }

                // This is the same path used by the existence check, so the check and the write
                // always refer to the same file.
                val f = folderpath(
                    homeViewModel.images!![currentPage].image_id.toString(),
                    mainActivity
                )
                val out = FileOutputStream(f)

                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                out.flush()
                out.close()
                Toast.makeText(mainActivity, "saved in Gallery", Toast.LENGTH_SHORT).show()
                // Flipping the shared state recomposes the screen, and the download icon becomes a
                // check.
                filecheckstate.value = true
            }

        }
    }
    catch (e:Exception){
        e.printStackTrace()
    }
}

/**
 * Maps an image id to "<id>.jpg" directly inside the public Pictures directory. For example, id 42
 * gives Pictures/42.jpg. Both the icon check and saveMediaToStorage1 depend on this exact name.
 */
fun folderpath(image_id: String, mainActivity: MainActivity): File {
    val directory = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString())

    return File(directory,"${image_id}.jpg")
}


/**
 * Downloads and decodes an image on the calling thread. A null or malformed src throws
 * MalformedURLException, which is an IOException, so the result is null. Connection and read
 * errors also return null. BitmapFactory.decodeStream returns null for data it cannot decode.
 */
fun getBitmapFromURL(src: String?): Bitmap? {
    return try {
        val url = URL(src)
        val connection: HttpURLConnection = url
            .openConnection() as HttpURLConnection
        connection.setDoInput(true)
        connection.connect()
        val input: InputStream = connection.getInputStream()
        // use closes the input stream after decoding; the connection is disconnected only after
        // that succeeds.
        input.use { BitmapFactory.decodeStream(it) }.also { connection.disconnect() }
    } catch (e: IOException) {
        e.printStackTrace()
        null
    }
}

/**
 * Captures the window into a new bitmap the size of the decor view using PixelCopy, which needs
 * API 26. Bitmap.createBitmap throws IllegalArgumentException if the decor view has not been laid
 * out and its width or height is 0.
 */
suspend fun Window.drawToBitmap(
    config: Bitmap.Config = Bitmap.Config.ARGB_8888,
    timeoutInMs: Long = 1_000L,
): Bitmap {
    // Starts as ERROR_UNKNOWN so a capture that never reports back cannot pass the success check.
    var result = PixelCopy.ERROR_UNKNOWN
    val latch = CountDownLatch(1)
    val bitmap = Bitmap.createBitmap(
        decorView.width,
        decorView.height,
        config,
    )
    // The copy callback is delivered on the main looper, which is why the wait below runs on
    // another dispatcher. Waiting on the main thread would keep the callback from ever running.
    PixelCopy.request(this, bitmap, { copyResult ->
        result = copyResult
        // countDown after writing result; the latch makes that write visible to the code after
        // await.
        latch.countDown()
    }, Handler(Looper.getMainLooper()))

    var timeout = false
    // Wait off the main thread until PixelCopy answers or the timeout passes
    withContext(Dispatchers.IO) {
        // runCatching swallows an interrupt. In that case timeout stays false and result may still
        // be ERROR_UNKNOWN, which ends in the non-success error.
        runCatching {
            timeout = !latch.await(timeoutInMs, TimeUnit.MILLISECONDS)
        }
    }
    // Both failures throw IllegalStateException through error(). For example, a callback with
    // ERROR_SOURCE_INVALID gives "Non success result: <code>".
    if (timeout) error("Failed waiting for PixelCopy")
    if (result != PixelCopy.SUCCESS) error("Non success result: $result")
    return bitmap
}

/**
 * Shares a bitmap by writing it into a new MediaStore image row and sending that URI through a
 * chooser. The row is inserted with empty ContentValues. The !! throws NullPointerException if the
 * insert returns null.
 */
fun shareImage(
    bitmap: Bitmap,
    mainActivity: MainActivity
) {
    val intent = Intent(Intent.ACTION_SEND)
    intent.type = "image/jpeg"
    val values = ContentValues()
    val uri = mainActivity.contentResolver.insert(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        values
    )!!

    // A failure while writing is printed but not rethrown, so the chooser still opens with the
    // same URI.
    try {
        val outstream: OutputStream = mainActivity.contentResolver.openOutputStream(uri)!!
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outstream)
        outstream.close()
    } catch (e: Exception) {
        System.err.println(e.toString())
    }
    // EXTRA_STREAM carries the content URI. The intent type says the stream is JPEG, which matches
    // the compress format above.
    intent.putExtra(Intent.EXTRA_STREAM, uri)
    mainActivity.startActivity(
        Intent.createChooser(
            intent,
            "Share Image"
        )
    )
}

/**
 * Permission explanation dialog driven by openDialog. Cancel, tapping outside and Yes all set it
 * back to false. Yes also calls mainActivity.grantPermision().
 */
@Composable
fun SimpleAlertDialog(mainActivity: MainActivity ,openDialog:MutableState<Boolean>) {

    if (openDialog.value) {
        AlertDialog(
            onDismissRequest = { openDialog.value = false },
            buttons = {


                Card(
                    modifier = Modifier

                        .width(300.dp)
                        .height(150.dp)
                ){
                    Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top) {

                        Text(text ="This Permission is important for this App. Please grant the permission." ,modifier= Modifier
                            .fillMaxWidth()
                            .padding(top = 30.dp, start = 10.dp, end = 10.dp), textAlign = TextAlign.Justify)
                        Divider(modifier= Modifier.padding(top = 10.dp))
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.CenterHorizontally),

                            horizontalArrangement = Arrangement.SpaceEvenly,
                            verticalAlignment = Alignment.Top
                        ) {
                            TextButton(onClick = {
                                openDialog.value = false
                            },
                                shape = RectangleShape,
                                modifier= Modifier
                                    .padding(top = 10.dp)
                                    .weight(1f)
                            ) {
                                Text("Cancel", color = fer, fontWeight = FontWeight.Bold)
                            }
                            Divider(modifier = Modifier
                                .height(60.dp)
                                .width(1.dp)
                                .background(fer))

                            // The dialog is closed before the activity call, so it does not stay
                            // open over the system permission prompt.
                            TextButton(onClick = {
                                openDialog.value = false
                                mainActivity.grantPermision()
                            },
                                shape = RectangleShape,
                                modifier= Modifier
                                    .weight(1f)
                                    .padding(top = 10.dp)
                            ) {
                                Text("Yes",color = MaterialTheme.colors.onSurface, style = MaterialTheme.typography.subtitle1)

                            }

                        }



                    }
                }


            }
        )
    }
}
