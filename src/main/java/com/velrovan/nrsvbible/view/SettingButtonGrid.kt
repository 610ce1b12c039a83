/*
 * Shows the settings as an adaptive Compose grid and hands each cell to SettingItemContent along
 * with the same shared state holders, dialog, navigation controller and coroutine scope. This
 * class only keeps these objects and passes them on unchanged, so any state an item writes reaches
 * every other reader of that holder.
 */
package com.velrovan.nrsvbible.view

import android.app.TimePickerDialog
import android.content.Intent
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.velrovan.nrsvbible.Entity.roomEntity.SettingEntity
import com.velrovan.nrsvbible.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/**
 * The Ref.ObjectRef parameters are mutable boxes, so code reading their element always gets the
 * value the box holds now, not the one it held at construction.
 */
class SettingButtonGrid(
    private val iconsSetting: Ref.ObjectRef<List<SettingEntity>>,
    private val intent: Intent,
    private val darkmode: MutableState<Boolean>,
    private val mainActivity: MainActivity,
    private val theme_statusbar: MutableState<Int>,
    private val theme: MutableState<String>,
    private val coroutineScope: CoroutineScope,
    private val themeopen: MutableState<Boolean>,
    private val mTimePickerDialog: TimePickerDialog,
    private val share_pref_valueis: MutableState<String>,
    private val fonterFamily: MutableState<FontFamily>,
    private val sliderPosition: MutableState<Float>,
    private val fontSpacing: MutableState<Float>,
    private val lineheight: MutableState<Float>,
    private val navController: NavController,
    private val rate_us: Ref.ObjectRef<MutableState<Boolean>>,
    private val modalBottomSheetStateFont: ModalBottomSheetState,
    private val hoursample: Ref.ObjectRef<MutableState<Int>>,
    private val minitesample: Ref.ObjectRef<MutableState<Int>>
) {

    // Lays out one grid cell per setting entry, each at least 120dp wide.
    @ExperimentalMaterialApi
    @Composable
    operator fun invoke() {
        // Adaptive fits as many columns of at least 120dp as the width allows and shares out the
        // leftover space, so 360dp gives three 120dp columns and 400dp gives three of about 133dp.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(120.dp),
        ) {
            // The cell index runs from 0 to size minus one and is how Item picks its entry, so an
            // empty list draws no cells.
            items(iconsSetting.element.size) { cell ->
                SettingItemContent(
                    intent,
                    darkmode,
                    mainActivity,
                    theme_statusbar,
                    theme,
                    coroutineScope,
                    themeopen,
                    mTimePickerDialog,
                    share_pref_valueis,
                    fonterFamily,
                    sliderPosition,
                    fontSpacing,
                    lineheight,
                    navController,
                    rate_us,
                    modalBottomSheetStateFont,
                    iconsSetting,
                    hoursample,
                    minitesample
                ).run { Item(cell) }
            }
        }
    }
}
