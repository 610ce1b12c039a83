/*
 * Sets up the app's single Compose screen: it initialises Firebase, then inside setContent picks
 * the status bar colour from saved preferences, builds navigation, stores a default hour, opens a
 * verse named by the launch intent's extras and offers an app-open ad. Preferences are read and
 * written through utils.sharedHelper, and the navigation controller created in composition is the
 * one later used for the verse jump. On back press the whole task is closed when
 * utils.screenBackCondition names the splash or home screen. grantPermision lets other code ask
 * for storage write permission through this activity.
 */
package com.velrovan.nrsvbible

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.rememberNavController
import com.google.firebase.FirebaseApp
import com.velrovan.nrsvbible.navigation.Screen
import com.velrovan.nrsvbible.navigation.SetUpNavigation
import com.velrovan.nrsvbible.ui.theme.BibleZTheme
import com.velrovan.nrsvbible.view.OpenAds
import com.velrovan.nrsvbible.view.utils
import com.velrovan.nrsvbible.viewModel.BibleViewModel

class MainActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Firebase is initialised before setContent, so it is ready before any composable in the
        // navigation graph runs.
        FirebaseApp.initializeApp(this)
        setContent {
            BibleZTheme {
                // Dark mode takes priority over the saved theme. Otherwise each saved hex string
                // maps to one colour resource by exact string match.
                if (utils.sharedHelper.getBoolean(this, utils.dark)) {
                    window.statusBarColor = ContextCompat.getColor(this, R.color.black)
                } else if (utils.sharedHelper.getString(this, utils.theme) == "#2462aa") {
                    window.statusBarColor = ContextCompat.getColor(this, R.color.theme)
                } else if (utils.sharedHelper.getString(this, utils.theme) == "#693fb1") {
                    window.statusBarColor = ContextCompat.getColor(this, R.color.purp)
                } else if (utils.sharedHelper.getString(this, utils.theme) == "#00944d") {
                    window.statusBarColor = ContextCompat.getColor(this, R.color.theme1)
                } else if (utils.sharedHelper.getString(this, utils.theme) == "#e9d147") {
                    window.statusBarColor = ContextCompat.getColor(this, R.color.theme2)
                } else if (utils.sharedHelper.getString(this, utils.theme) == "#ef9052") {
                    window.statusBarColor = ContextCompat.getColor(this, R.color.theme3)
                } else if (utils.sharedHelper.getString(this, utils.theme) == "#d14ae0") {
                    window.statusBarColor = ContextCompat.getColor(this, R.color.theme4)
                } else if (utils.sharedHelper.getString(this, utils.theme) == "#8d622b") {
                    window.statusBarColor = ContextCompat.getColor(this, R.color.theme5)
                } else if (utils.sharedHelper.getString(this, utils.theme) == "#f93f3d") {
                    window.statusBarColor = ContextCompat.getColor(this, R.color.theme6)
                } else if (utils.sharedHelper.getString(this, utils.theme) == "#ee1a62") {
                    window.statusBarColor = ContextCompat.getColor(this, R.color.theme7)
                } else if (utils.sharedHelper.getString(this, utils.theme) == "#9f2bac") {
                    window.statusBarColor = ContextCompat.getColor(this, R.color.theme8)
                } else if (utils.sharedHelper.getString(this, utils.theme) == "#3e54af") {
                    window.statusBarColor = ContextCompat.getColor(this, R.color.theme9)
                } else if (utils.sharedHelper.getString(this, utils.theme) == "#0898ec") {
                    window.statusBarColor = ContextCompat.getColor(this, R.color.theme10)
                } else if (utils.sharedHelper.getString(this, utils.theme) == "#00abef") {
                    window.statusBarColor = ContextCompat.getColor(this, R.color.theme11)
                } else if (utils.sharedHelper.getString(this, utils.theme) == "#00bdd2") {
                    window.statusBarColor = ContextCompat.getColor(this, R.color.theme12)
                } else if (utils.sharedHelper.getString(this, utils.theme) == "#009689") {
                    window.statusBarColor = ContextCompat.getColor(this, R.color.theme13)
                } else if (utils.sharedHelper.getString(this, utils.theme) == "#41af5d") {
                    window.statusBarColor = ContextCompat.getColor(this, R.color.theme14)
                } else if (utils.sharedHelper.getString(this, utils.theme) == "#87c15d") {
                    window.statusBarColor = ContextCompat.getColor(this, R.color.theme15)
                } else if (utils.sharedHelper.getString(this, utils.theme) == "#ccdb5a") {
                    window.statusBarColor = ContextCompat.getColor(this, R.color.theme16)
                } else if (utils.sharedHelper.getString(this, utils.theme) == "#5e7d8a") {
                    window.statusBarColor = ContextCompat.getColor(this, R.color.theme17)
                } else if (utils.sharedHelper.getString(this, utils.theme) == "#7a5549") {
                    window.statusBarColor = ContextCompat.getColor(this, R.color.theme18)
                } else if (utils.sharedHelper.getString(this, utils.theme) == "#ff9534") {
                    window.statusBarColor = ContextCompat.getColor(this, R.color.theme19)
                } else {
                    // Any saved theme string that matches none of the values above falls through
                    // to theme20.
                    window.statusBarColor = ContextCompat.getColor(this, R.color.theme20)
                }

                val policy =
                    StrictMode.ThreadPolicy.Builder().permitAll().build()
                StrictMode.setThreadPolicy(policy)
                // ViewModelProvider scoped to this activity returns the same BibleViewModel across
                // recompositions and configuration changes; it is used below only to turn a book
                // number into a book name.
                val viewModel = ViewModelProvider(this).get(BibleViewModel::class.java)

                val extras: Bundle? = this.intent.extras

                val navController = rememberNavController()
                // The navigation graph is attached to navController only on Android N (API 24) and
                // above; on older versions SetUpNavigation is never called.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    SetUpNavigation(
                        navController = navController,
                        mainActivity = this
                    )
                }
                // A stored hour of 0 is treated as unset and replaced by 8, so a saved value of 0
                // does not survive this check.
                if (utils.sharedHelper.getInt(this, utils.hour) == 0) {

                    utils.sharedHelper.putInt(this, utils.hour, 8)
                }
                // remember reads these preferences on the first composition only, so later changes
                // to the saved hour or minutes are not picked up by these states while the
                // composition lives.
                val hour = remember { mutableStateOf(utils.sharedHelper.getInt(this, utils.hour)) }
                val minutes = remember {  mutableStateOf(utils.sharedHelper.getInt(this, utils.minities)) }

                utils.sharedHelper.getBoolean(this, "NOTIFICATION_ENABLED")

                // Navigate to a verse only when all three extras are present, once per launch: not
                // again on recomposition or when the activity is recreated. booknum must parse as
                // an Int, otherwise toInt throws.
                if (savedInstanceState == null && extras != null && extras.get ("booknum")!=null
                    && extras.get ("chapternum")!=null
                    && extras.get ("versenum")!=null) LaunchedEffect(Unit) {

                    // The book number is kept as a string here and parsed with toInt when the
                    // route is built, so a non-numeric value throws inside the effect.
                    val bnum = extras.get("booknum").toString()
                    val versenum = extras.get ("versenum").toString()

                    Toast.makeText(
                        this@MainActivity, "${extras.get ("booknum")} ${extras.get ("chapternum")} ${extras.get ("versenum")}", Toast.LENGTH_SHORT).show()
                    // The route joins the parts with "/" after the home route and " /" between the
                    // rest, for example booknum 1, chapternum 3, versenum 16 gives home route +
                    // "/1 /3 /" + book name + " /16", so every segment after the first starts with
                    // a space.
                    navController.navigate(Screen.home.route + "/" + extras.get ("booknum") + " /" +extras.get ("chapternum") + " /" +
                            viewModel.getBookname(bnum.toInt()) + " /" +extras.get ("versenum") )
                }

                val application = this.application

                // The ad is offered only when the Application object is an OpenAds; with any other
                // Application class this step is skipped.
                if (application is OpenAds) {
                    application.showAdIfAvailable(
                        this@MainActivity,
                        object : OpenAds.OnShowAdCompleteListener {
                            // Nothing happens when the ad finishes, so the current screen stays as
                            // it was.
                            override fun onShowAdComplete() {
                            }
                        }
                    )

                }

            }
        }
    }
    // Asked for by the storage-permission dialog (view.image.SimpleAlertDialog).
    fun grantPermision() {
        // Request code 100 identifies this request in the activity's permission-result callback.
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 100)
    }

    /**
     * super.onBackPressed runs first, so the normal back handling has already happened before the
     * screen check below decides whether to close the task.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        // Check which screen is being navigated back from
        if (utils.screenBackCondition == "SplashScreen" ||
            utils.screenBackCondition == "HomeScreen"
        ) {
            // Exit the app completely
            finishAffinity()
            finish()
        }
    }
}
