/*
 * Draws one tile of a settings grid: an icon and a bold label read from the settings list at the
 * tile's index, plus a tap handler that SettingItemClick builds from the same shared state. The
 * constructor only stores state objects owned by the caller. Item reads them while it composes, so
 * changes to dark mode, the font family or the reminder time show up in each tile drawn later.
 * Tile 3 also shows a 12-hour clock time built from the hour and minute values.
 */
package com.velrovan.nrsvbible.view

import android.app.TimePickerDialog
import android.content.Intent

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

import com.velrovan.nrsvbible.Entity.roomEntity.SettingEntity
import com.velrovan.nrsvbible.MainActivity

import kotlinx.coroutines.CoroutineScope

import kotlin.jvm.internal.Ref

/**
 * Holds the screen's state for use by Item. The Ref.ObjectRef parameters are read through their
 * element field each time Item composes, so Item sees whatever list or state holder the caller has
 * placed there by then.
 */
class SettingItemContent(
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
    private val modalBottomSheetStateFont: ModalBottomSheetState,
    private val iconsSetting: Ref.ObjectRef<List<SettingEntity>>,
    private val hoursample: Ref.ObjectRef<MutableState<Int>>,
    private val minitesample: Ref.ObjectRef<MutableState<Int>>
) {
    //================================== item View
    @Composable
    fun LazyGridItemScope.Item(cell: Int) {
        // The whole tile is one click target. Its handler receives the cell index and most of the
        // shared state, but not the icon list or the hour and minute refs.
        Column(
            modifier = Modifier.clickable(
                onClick = SettingItemClick(
                    cell,
                    intent,
                    darkmode,
                    mainActivity,
                    themeStatusbar,
                    theme,
                    coroutineScope,
                    themeopen,
                    mTimePickerDialog,
                    sharePrefValueis,
                    fonterFamily,
                    sliderPosition,
                    fontSpacing,
                    lineheight,
                    navController,
                    rateUs,
                    modalBottomSheetStateFont
                )
            )
                .wrapContentSize()
                .padding(top = 10.dp, bottom = 10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The cell must be a valid index into the iconsSetting list, or reading element[cell]
            // throws. Tile 3 puts a smaller icon with no padding above a time line. Every other
            // cell gets a padded icon.
            when (cell) {
                0 -> Image(
                    iconsSetting.element[cell].img,
                    contentDescription = "painters",
                    modifier = Modifier
                        .padding(10.dp)
                        .size(utils.iconsformoduels.dp)
                )
                // fillMaxSize lets this inner column take the tile's full space, so the icon and
                // time stay centred as one block.
                3 -> Column(
                    modifier = Modifier
                        .fillMaxSize(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        iconsSetting.element[cell].img,
                        contentDescription = "painters",
                        modifier = Modifier
                            .padding(0.dp)
                            .size(utils.iconsformoduels.dp)
                    )

                    val hours = hoursample.element.value

                    val minutes = minitesample.element.value

                    // Converts the 24-hour hour to 12-hour form and adds a leading zero only to
                    // one-digit minutes. For example, hours 0 and minutes 5 give "12:05 AM", hours
                    // 12 gives PM with 12 kept, and hours 13 with minutes 30 gives "1:30 PM".
                    val temp =
                        "${if (hours > 12) hours - 12 else if (hours == 0) 12 else hours}:${if (minutes.toString().length == 1) "0${minutes}" else minutes} ${if (hours >= 12) "PM" else "AM"}"
                    // The time uses the same dark-mode colour and font family as the label, at a
                    // fixed 12sp.
                    Text(
                        text = temp,
                        modifier = Modifier.padding(bottom = 2.dp),
                        color = if (darkmode.value) Color.White else Color.Black,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = fonterFamily.value
                    )
                }
                else -> Image(
                    iconsSetting.element[cell].img,
                    contentDescription = "painters",
                    modifier = Modifier
                        .padding(10.dp)
                        .size(utils.iconsformoduels.dp)
                )
            }
            // This column spans the tile's full width, so TextAlign.Center on the label centres
            // wrapped lines across the tile rather than within the text's own width.
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = iconsSetting.element[cell].name,
                    modifier = Modifier
                        .fillMaxWidth(),
                    color = if (darkmode.value) Color.White else Color.Black,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.Bold,
                    fontFamily = fonterFamily.value

                )
            }
        }
    }
}
