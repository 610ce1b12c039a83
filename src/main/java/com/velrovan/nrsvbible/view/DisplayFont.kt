/*
 * Holds the reader's display settings: the font list, the theme colour list, a font bottom sheet,
 * a colour dialog and a rating dialog. The caller owns every MutableState; these functions only
 * read and set them and write shared preferences under utils keys. Sheet controls write into the
 * states first and then call savefont, which reads the values back from those states, so that
 * order must hold. The colour dialog stores a colour and repaints the status bar through
 * statusbar, which reads theme.value and so must run after it is set.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Slider
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.velrovan.nrsvbible.MainActivity
import com.velrovan.nrsvbible.R
import com.velrovan.nrsvbible.navigation.Screen

/** The fonts offered, by the name saved under utils.fontis; any other name reads as the last. */
val fontnames = listOf(
    "Euphemia" to R.font.regular,
    "Athelas" to R.font.athelasregular,
    "PlayfairDisplay" to R.font.playfairdisplayregular,
    "OpenSans" to R.font.opensans,
    "AmericanTypewriter" to R.font.americantypewriterregular,
    "FlamaSemicondensed" to R.font.flamasemicondensed,
    "GillSans" to R.font.gillsansmedium
)

/** The theme colours MainActivity matches for the status bar, then a fresh install's. */
val themeColours = listOf(
    "#2462aa", "#693fb1", "#00944d", "#e9d147", "#ef9052", "#d14ae0", "#8d622b", "#f93f3d", "#ee1a62", "#9f2bac",
    "#3e54af", "#0898ec", "#00abef", "#00bdd2", "#009689", "#41af5d", "#87c15d", "#ccdb5a", "#5e7d8a", "#7a5549",
    "#ff9534", utils.defaultTheme
)

/** Applies the chosen font to the verse rows and saves the font settings. */
fun savefont(
    mainActivity: MainActivity, share_pref_valueis: MutableState<String>, fonterFamily: MutableState<FontFamily>,
    sliderPosition: MutableState<Float>, fontSpacing: MutableState<Float>, lineheight: MutableState<Float>
) {
    fonterFamily.value = FontFamily(Font((fontnames.find { it.first == share_pref_valueis.value } ?: fontnames.last()).second))
    utils.sharedHelper.putString(mainActivity, utils.fontis, share_pref_valueis.value)
    // Slider values are continuous floats and toInt truncates them, so 17.8 is saved as 17 while
    // the in-memory state keeps 17.8.
    utils.sharedHelper.putInt(mainActivity, utils.fontsize, sliderPosition.value.toInt())
    utils.sharedHelper.putInt(mainActivity, utils.fontspacing, fontSpacing.value.toInt())
    utils.sharedHelper.putInt(mainActivity, utils.lineheight, lineheight.value.toInt())
}

/** The status bar as MainActivity sets it at start: black when dark, else the theme colour. */
fun statusbar(mainActivity: MainActivity, darkmode: MutableState<Boolean>, theme: MutableState<String>, theme_statusbar: MutableState<Int>) {
    // parseColor takes #RRGGBB text like every literal in themeColours and throws
    // IllegalArgumentException on text it cannot parse; in dark mode the theme string is not
    // parsed at all.
    theme_statusbar.value = if (darkmode.value) android.graphics.Color.BLACK else android.graphics.Color.parseColor(theme.value)
    // The chosen value is also kept in theme_statusbar, so callers can read back the colour last
    // applied to the window.
    mainActivity.window.statusBarColor = theme_statusbar.value
}

/** The font sheet: size, spacing and line height sliders and the font list, each saved as it changes. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun displayfont(
    sheetState: ModalBottomSheetState,
    mainActivity: MainActivity,
    fonterFamily: MutableState<FontFamily>,
    sliderPosition: MutableState<Float>,
    fontSpacing: MutableState<Float>,
    lineheight: MutableState<Float>,
    darkmode: MutableState<Boolean>,
    share_pref_valueis: MutableState<String>
) {
    val textColor = if (darkmode.value) Color.White else Color.Black
    // Every call writes all five settings, so a single slider drag saves once per onValueChange,
    // not once at release.
    val save = { savefont(mainActivity, share_pref_valueis, fonterFamily, sliderPosition, fontSpacing, lineheight) }
    ModalBottomSheetLayout(
        sheetContent = {
            Column(Modifier.fillMaxWidth().background(if (darkmode.value) Color.Black else Color.White).padding(15.dp)) {
                // Each Triple holds a label resource, the state it drives and its slider range;
                // for example, font size runs from 12 to 36.
                listOf(
                    Triple(R.string.sheets_font_size, sliderPosition, 12f..36f),
                    Triple(R.string.sheets_font_spacing, fontSpacing, 0f..10f),
                    Triple(R.string.sheets_line_height, lineheight, 16f..60f)
                ).forEach { (label, value, range) ->
                    Text("${stringResource(label)}: ${value.value.toInt()}", color = textColor, fontFamily = fonterFamily.value)
                    // The slider has no steps, so values move continuously, and the label above
                    // shows them truncated by toInt.
                    Slider(value.value, { value.value = it; save() }, valueRange = range)
                }
                // Adaptive(120.dp) fits as many columns of at least 120 dp as the width allows;
                // for example, a 390 dp sheet less 30 dp of padding leaves 360 dp, which gives 3
                // columns.
                LazyVerticalGrid(GridCells.Adaptive(120.dp)) {
                    // Each name is drawn in its own font as a preview; a tap stores the name
                    // first, so save rebuilds fonterFamily from the new choice.
                    items(fontnames.size) { i ->
                        Text(
                            fontnames[i].first,
                            Modifier.clickable { share_pref_valueis.value = fontnames[i].first; save() }.padding(10.dp),
                            color = textColor,
                            fontFamily = FontFamily(Font(fontnames[i].second))
                        )
                    }
                }
            }
        },
        sheetState = sheetState
    ) {}
}

/** The theme colour picker that the Theme cell opens; a colour is saved as utils.theme. */
@Composable
fun themepicker(
    themeopen: MutableState<Boolean>,
    theme: MutableState<String>,
    theme_statusbar: MutableState<Int>,
    darkmode: MutableState<Boolean>,
    mainActivity: MainActivity
) {
    AlertDialog(
        onDismissRequest = { themeopen.value = false },
        title = { Text(stringResource(R.string.sheets_theme)) },
        text = {
            Column {
                // The 22 colours are split into rows of 6, giving rows of 6, 6, 6 and 4 swatches.
                themeColours.chunked(6).forEach { colours ->
                    Row {
                        colours.forEach { colour ->
                            Box(
                                Modifier.padding(4.dp).size(34.dp).clip(CircleShape)
                                    .background(Color(android.graphics.Color.parseColor(colour)))
                                    .semantics { contentDescription = colour }
                                    .clickable {
                                        // theme.value is set before statusbar runs, because
                                        // statusbar reads the colour from this state.
                                        theme.value = colour
                                        utils.sharedHelper.putString(mainActivity, utils.theme, colour)
                                        statusbar(mainActivity, darkmode, theme, theme_statusbar)
                                        // The dialog closes only after the colour is saved and
                                        // applied; dismissing it any other way leaves the theme
                                        // unchanged.
                                        themeopen.value = false
                                    }
                            )
                        }
                    }
                }
            }
        },
        confirmButton = { TextButton({ themeopen.value = false }) { Text(stringResource(R.string.sheets_cancel)) } }
    )
}

/** Asks for a rating on the store page, or leads to the feedback screen. */
@Composable
fun rateus_alert(
    conditionweb: MutableState<Boolean>,
    darkmode: MutableState<Boolean>,
    navController: NavController,
    mainActivity: MainActivity,
    name: String
) {
    // The handler is a composition local, so it is read here during composition and then used
    // inside the click lambda.
    val uriHandler = LocalUriHandler.current
    AlertDialog(
        onDismissRequest = { conditionweb.value = false },
        title = { Text(stringResource(R.string.sheets_rate_title)) },
        text = { Text(stringResource(R.string.sheets_rate_text)) },
        confirmButton = {
            TextButton({
                // The dialog closes before the store page opens, so it is gone when the user
                // returns.
                conditionweb.value = false
                // The store link is built from the running app's own packageName, so it follows
                // whatever package id the build carries.
                uriHandler.openUri("https://play.google.com/store/apps/details?id=" + mainActivity.packageName)
            }) { Text(stringResource(R.string.sheets_rate_now)) }
        },
        dismissButton = {
            TextButton({
                conditionweb.value = false
                // Choosing feedback closes the dialog and pushes the feedback route on top of the
                // current screen.
                navController.navigate(Screen.feedback.route)
            }) { Text(stringResource(R.string.sheets_feedback)) }
        },
        backgroundColor = if (darkmode.value) Color.Black else Color.White,
        contentColor = if (darkmode.value) Color.White else Color.Black
    )
}
