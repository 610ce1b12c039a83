/*
 * Draws the app's static pages on one shared layout, plainPage: a top bar in barColor with a back
 * arrow and a centred title, above a padded column that scrolls. Each composition reads the dark
 * flag and the theme colour straight from SharedHelper, so a changed setting shows once the page
 * recomposes. Text pages pass string resource ids, and back pops the navigation stack, except on
 * detail, which goes through the activity's onBackPressed. feedback keeps the typed text in
 * remembered state and hands it to a system share chooser.
 */
package com.velrovan.nrsvbible.view

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.velrovan.nrsvbible.MainActivity
import com.velrovan.nrsvbible.R
import com.velrovan.nrsvbible.navigation.Screen

/**
 * The bar colour of every screen: black in dark mode, else the saved theme colour.
 */
fun barColor(mainActivity: MainActivity) = Color(
    android.graphics.Color.parseColor(
        if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) "#000000"
        else utils.sharedHelper.getString(mainActivity, utils.theme)
    )
)

/**
 * A plain page: a top bar with a back arrow and the title, then the content, scrolling.
 */
@Composable
fun plainPage(mainActivity: MainActivity, title: String, onBack: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    // A plain preference read, not Compose state, so writing the setting does not by itself
    // recompose this page.
    val dark = utils.sharedHelper.getBoolean(mainActivity, utils.dark)
    // The page background is a dark grey in dark mode and an off-white otherwise; the bar colour
    // comes from barColor.
    Column(modifier = Modifier.fillMaxSize().background(if (dark) Color(0xFF454545) else Color(0xFFF6F6F6))) {
        TopAppBar(backgroundColor = barColor(mainActivity)) {
            Box(modifier = Modifier.fillMaxSize()) {
                // The arrow uses the shared utils.interactionSource with a null indication, so a
                // tap shows no ripple.
                Icon(
                    imageVector = Icons.Default.KeyboardArrowLeft,
                    contentDescription = "",
                    modifier = Modifier
                        .size(utils.iconfortopbar.dp)
                        .align(Alignment.CenterStart)
                        .clickable(utils.interactionSource, null, onClick = onBack),
                    tint = Color.White
                )
                // The title is centred in the whole Box, not in the space to the right of the
                // arrow.
                Text(title, modifier = Modifier.align(Alignment.Center), color = Color.White, fontSize = utils.fontsizefortoppar.sp)
            }
        }
        // Text in content that sets no colour of its own picks up white in dark mode and black
        // otherwise.
        CompositionLocalProvider(LocalContentColor provides if (dark) Color.White else Color.Black) {
            // Only the content scrolls; the bar above stays fixed.
            Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(15.dp), content = content)
        }
    }
}

/**
 * title and text are string resource ids, resolved here with stringResource.
 */
@Composable
fun plainTextPage(navController: NavHostController, mainActivity: MainActivity, title: Int, text: Int) =
    plainPage(mainActivity, stringResource(title), { navController.popBackStack() }) { Text(stringResource(text)) }

/**
 * Back goes through the activity's onBackPressed rather than a NavHostController, since this page
 * is given no controller.
 */
@Composable
fun detail(mainActivity: MainActivity) =
    plainPage(mainActivity, stringResource(R.string.start_detail_title), { mainActivity.onBackPressed() }) {
        Text(stringResource(R.string.start_detail_text))
    }

/**
 * Under its text, the details, terms and privacy pages, each a tap away.
 */
@Composable
fun AboutUs(navController: NavHostController, mainActivity: MainActivity) =
    plainPage(mainActivity, stringResource(R.string.start_about_title), { navController.popBackStack() }) {
        Text(stringResource(R.string.start_about_text))
        // Each pair links a title string to a Screen. A tap navigates to that screen's route, and
        // the list order is the order shown.
        listOf(
            R.string.start_detail_title to Screen.detail, R.string.start_terms_title to Screen.termsandCondition,
            R.string.start_privacy_title to Screen.privacy
        ).forEach { (title, screen) ->
            Text(
                stringResource(title), fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(top = 15.dp).clickable { navController.navigate(screen.route) }
            )
        }
    }

@Composable
fun Moreapp(navController: NavHostController, mainActivity: MainActivity) =
    plainTextPage(navController, mainActivity, R.string.start_moreapp_title, R.string.start_moreapp_text)

@Composable
fun TermsandCondition(navController: NavHostController, mainActivity: MainActivity) =
    plainTextPage(navController, mainActivity, R.string.start_terms_title, R.string.start_terms_text)

@Composable
fun Privacypolicy(navController: NavHostController, mainActivity: MainActivity) =
    plainTextPage(navController, mainActivity, R.string.start_privacy_title, R.string.start_privacy_text)

/**
 * The typed feedback goes out as plain text through the system's share chooser.
 */
@Composable
fun feedback(navController: NavHostController, mainActivity: MainActivity) {
    // remember keeps the typed text across recompositions but not across a configuration change
    // such as a rotation.
    val text = remember { mutableStateOf("") }
    plainPage(mainActivity, stringResource(R.string.start_feedback_title), { navController.popBackStack() }) {
        OutlinedTextField(
            value = text.value,
            onValueChange = { text.value = it },
            modifier = Modifier.fillMaxWidth().height(200.dp),
            placeholder = { Text(stringResource(R.string.start_feedback_hint)) }
        )
        // Blank or whitespace-only text sends nothing. Otherwise the feedback title becomes the
        // subject and the typed text the body, and a chooser with no title lets the user pick the
        // app.
        Button(onClick = {
            if (text.value.isNotBlank()) mainActivity.startActivity(
                Intent.createChooser(
                    Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_SUBJECT, mainActivity.getString(R.string.start_feedback_title))
                        .putExtra(Intent.EXTRA_TEXT, text.value), null
                )
            )
        }, modifier = Modifier.padding(top = 10.dp).align(Alignment.CenterHorizontally)) {
            Text(stringResource(R.string.start_feedback_send))
        }
    }
}
