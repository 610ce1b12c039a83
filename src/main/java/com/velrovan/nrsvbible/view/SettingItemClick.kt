/*
 * Each instance serves one settings cell: invoke picks the action by cell position, and a cell
 * outside 0 to 8 does nothing. Some cells change state and preferences directly, while others open
 * a dialog, a sheet or another screen.
 */
package com.velrovan.nrsvbible.view

import android.app.TimePickerDialog
import android.content.Intent
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontFamily
import androidx.navigation.NavController
import com.velrovan.nrsvbible.MainActivity
import com.velrovan.nrsvbible.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * The action of one settings cell; cell is the position in settingButtonSheet's list: Dark, Font
 * Setting, Theme, Notification, Reset, Feedback, Rate Us, About Us, More Apps.
 */
class SettingItemClick(
    private val cell: Int,
    private val intent: Intent,
    private val darkmode: MutableState<Boolean>,
    private val mainActivity: MainActivity,
    private val themeStatusbar: MutableState<Int>,
    private val theme: MutableState<String>,
    private val coroutineScope: CoroutineScope,
    private val themeopen: MutableState<Boolean>,
    private val mTimePickerDialog: TimePickerDialog,
    private val sharePrefValueis: MutableState<String>,
    private val fonterFamily: MutableState<FontFamily>,
    private val sliderPosition: MutableState<Float>,
    private val fontSpacing: MutableState<Float>,
    private val lineheight: MutableState<Float>,
    private val navController: NavController,
    private val rateUs: Ref.ObjectRef<MutableState<Boolean>>,
    private val modalBottomSheetStateFont: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        when (cell) {
            0 -> {
                // The flag flips first, so the value saved and passed to statusbar is the new one.
                darkmode.value = !darkmode.value
                utils.sharedHelper.putBoolean(mainActivity, utils.dark, darkmode.value)
                statusbar(mainActivity, darkmode, theme, themeStatusbar)
            }
            // Expanding the font sheet runs in a coroutine launched on coroutineScope, not inline.
            1 -> coroutineScope.launch { expandSettingButtonSheet(modalBottomSheetStateFont) }
            2 -> themeopen.value = true
            3 -> mTimePickerDialog.show()
            4 -> {
                // Back to the settings of a fresh install.
                darkmode.value = false
                theme.value = utils.defaultTheme
                utils.sharedHelper.putBoolean(mainActivity, utils.dark, false)
                utils.sharedHelper.putString(mainActivity, utils.theme, theme.value)
                statusbar(mainActivity, darkmode, theme, themeStatusbar)
                sharePrefValueis.value = ""
                // All the font states are set before savefont receives them, so it works with the
                // reset values.
                sliderPosition.value = 18f
                fontSpacing.value = 0f
                lineheight.value = 28f
                savefont(mainActivity, sharePrefValueis, fonterFamily, sliderPosition, fontSpacing, lineheight)
            }
            5 -> navController.navigate(Screen.feedback.route)
            // Rate Us only sets the shared rateUs flag.
            6 -> rateUs.element.value = true
            7 -> navController.navigate(Screen.AboutUs.route)
            // Feedback, About Us and More Apps each navigate to their Screen route.
            8 -> navController.navigate(Screen.moreapp.route)
        }
    }
}
