/*
 * Builds the settings bottom sheet and the dialogs it can open, keeping their state in Compose and
 * the chosen reminder time in shared preferences. The caller's modalBottomSheetState drives the
 * settings grid, while a second, locally remembered sheet state is handed to both the grid and
 * displayfont so they act on one instance. Picking a time in the TimePickerDialog writes hour and
 * minute to preferences, reads them back into state and copies them into the holders the grid
 * receives. Flags such as conditionweb and themeopen, set from the grid, decide whether the
 * rate-us alert and the theme picker are composed below the sheets.
 */
package com.velrovan.nrsvbible.view

import android.app.TimePickerDialog
import android.content.Intent
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.velrovan.nrsvbible.Entity.roomEntity.SettingEntity
import com.velrovan.nrsvbible.MainActivity
import com.velrovan.nrsvbible.R
import java.util.Calendar
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Every argument is a caller-owned MutableState or object, so values the grid or dialogs change
 * are seen by the caller on the next recomposition.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun settingButtonSheet(
    modalBottomSheetState: ModalBottomSheetState,
     mainActivity: MainActivity,
    fonterFamily: MutableState<FontFamily>,
    sliderPosition: MutableState<Float>,
    fontSpacing: MutableState<Float>,
    lineheight: MutableState<Float>,
    darkmode: MutableState<Boolean>,
    themeopen: MutableState<Boolean>,
    theme: MutableState<String>,
    navController: NavController,
     share_pref_valueis:MutableState<String>,
    theme_statusbar:MutableState<Int>,

    ) {
    // Passed to the grid; while true, rateus_alert is composed at the end of this function.
    var conditionweb =  remember{ mutableStateOf(false) }

    // Starts Hidden and is a different instance from modalBottomSheetState, so opening one sheet
    // does not move the other.
    val sheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden
    )
    // remember runs the preference read only on first composition; later changes come only through
    // the dialog callback.
    var house_minute= remember{mutableStateOf(utils.sharedHelper.getInt(mainActivity, utils.hour))}
    var minute= remember{mutableStateOf(utils.sharedHelper.getInt(mainActivity, utils.minities))}
    var minute1= remember{mutableStateOf(utils.sharedHelper.getInt(mainActivity, utils.minities))}
    val mContext = LocalContext.current
    val intent = Intent(mainActivity, MainActivity::class.java)
    // Seeded once from the stored hour, so before any pick the grid sees the saved value.
    var hoursample= remember{mutableStateOf(house_minute.value)}
    var minitesample= remember{mutableStateOf(minute.value)}
// picker dialog into a variable
    val mCalendar = Calendar.getInstance()
    // Rebuilt on each recomposition, so it opens at the current house_minute and minute; the false
    // argument selects 12-hour rather than 24-hour display.
    val mTimePickerDialog = TimePickerDialog(
        mContext,
        { _, mHour: Int, mMinute: Int ->
            utils.sharedHelper.putInt(mainActivity, utils.hour,mHour)
            utils.sharedHelper.putInt(mainActivity, utils.minities,mMinute)
             // Reading back after putInt makes the state match what was stored, not just what the
             // dialog reported.
             house_minute.value = utils.sharedHelper.getInt(mainActivity, utils.hour)
            minute.value = utils.sharedHelper.getInt(mainActivity, utils.minities)

            // With a pick of 7:30 this leaves mCalendar at 07:30:00 on the current day, since only
            // hour, minute and second are replaced.
            mCalendar.set(Calendar.HOUR_OF_DAY, house_minute.value)
            mCalendar.set(Calendar.MINUTE, minute.value)
            mCalendar.set(Calendar.SECOND, 0)

            // These start at the stored time and follow each picked time. The sheet content
            // receives them.
            hoursample.value=mHour
            minitesample.value=mMinute


            println(house_minute.value.toString() +" "+ minute.value.toString())
        }, house_minute.value, minute.value, false
    )
        // Built on each composition because painterResource must be called from composable code;
        // order here is the order passed to the grid.
        var mylist: List<SettingEntity> = listOf(
            SettingEntity(1, painterResource(
            id = R.drawable.ic_night_mode), "Dark"),
            SettingEntity(1, painterResource(
                id = R.drawable.ic_text_1), "Font Setting"),
            SettingEntity(
                2, painterResource(
                    id = R.drawable.ic_theme
                ), "Theme"
            ),
            SettingEntity(
                3, painterResource(
                    id = R.drawable.ic_notification
                ), "Notification"
            ),
            SettingEntity(
                4, painterResource(
                    id = R.drawable.ic_reset_1
                ), "Reset"
            ),
            SettingEntity(
                4, painterResource(
                    id = R.drawable.ic_feedback
                ), "Feedback"
            ),
            SettingEntity(
                4, painterResource(
                    id = R.drawable.ic_rate_us
                ), "Rate Us"
            ),
            SettingEntity(
                4, painterResource(
                    id = R.drawable.about_us
                ), "About Us"
            ),
            SettingEntity(
                4, painterResource(
                    id = R.drawable.ic_more_1
                ), "More Apps"
            ),


            )
    // Tied to this composition, so coroutines launched here or by the grid are cancelled when it
    // leaves.
    val sliderOpenCoroutines = rememberCoroutineScope()
    val web = LocalUriHandler.current

    // Expand the sheet fully when it is heading to the half-expanded state
    LaunchedEffect(key1 = modalBottomSheetState.currentValue, block = {
        if (modalBottomSheetState.targetValue == ModalBottomSheetValue.HalfExpanded){
            // show() is a suspend call, so it needs a coroutine; from HalfExpanded it goes on to
            // Expanded. The effect runs again each time the sheet settles in a new state.
            sliderOpenCoroutines.launch {
                modalBottomSheetState.show()
            }
        }
    })
    // The card's background follows darkmode, black when true and white otherwise.
    ModalBottomSheetLayout(
        sheetContent =  {
            Card(
                modifier = Modifier
                    .wrapContentSize(),
                shape = RoundedCornerShape(10.dp),
                backgroundColor =if (darkmode.value) Color.Black else Color.White,
            ) {
                // Each list or state is placed in a Ref.ObjectRef holder whose element is set
                // before the call, and the value SettingButtonGrid returns is invoked at once with
                // ().
                SettingButtonGrid(
                    Ref.ObjectRef<List<SettingEntity>>().apply { element = mylist }, intent, darkmode, mainActivity, theme_statusbar, theme,
                    sliderOpenCoroutines, themeopen, mTimePickerDialog, share_pref_valueis,
                    fonterFamily, sliderPosition, fontSpacing, lineheight, navController,Ref.ObjectRef<MutableState<Boolean>>().apply { element = conditionweb },
                    sheetState,
                    Ref.ObjectRef<MutableState<Int>>().apply { element = hoursample },
                    Ref.ObjectRef<MutableState<Int>>().apply { element = minitesample }
                )()

            }
        },
        sheetState = modalBottomSheetState,
        sheetShape = RoundedCornerShape(10.dp) ,
        ){

    }
    // Composed after the settings layout and driven by the shared sheetState, so it draws above
    // the settings sheet when open.
    displayfont(
        sheetState = sheetState,
        mainActivity, fonterFamily, sliderPosition, fontSpacing, lineheight, darkmode,
         share_pref_valueis
    )

            // remember keeps the holder, but the next line overwrites it with the current second
            // on every recomposition.
            var actualtimer= remember { mutableStateOf(-1) }
    var calender = Calendar.getInstance()
    actualtimer.value = calender.get(Calendar.SECOND)
    println("call" +calender.get(Calendar.HOUR_OF_DAY)+" SET TIME " +house_minute.value)
    println("call"+ calender.get(Calendar.MINUTE) + " SET MINI " +minute.value)
    println("call"+ calender.get(Calendar.SECOND) + " SET MINI 0" )
    // Compares wall-clock time with the stored reminder: with 7:30 stored, 7:30 skips the block
    // while 8:15 or 7:10 enter it; seconds are ignored.
    if ( calender.get(Calendar.HOUR_OF_DAY) !=  house_minute.value || calender.get(Calendar.MINUTE) !=  minute.value ){

        if (calender.get(Calendar.HOUR_OF_DAY) <  house_minute.value  && calender.get(Calendar.MINUTE) < minute.value ){

        }
        else if (calender.get(Calendar.HOUR_OF_DAY) == house_minute.value  && calender.get(Calendar.MINUTE) < minute.value ){

        }
        else if (calender.get(Calendar.HOUR_OF_DAY) <  house_minute.value  && calender.get(Calendar.MINUTE) >= minute.value ){

        }

    }


    // Recomposed while conditionweb is true; the alert receives the same state so it can reset it.
    if (conditionweb.value){
                rateus_alert(conditionweb,darkmode,navController, mainActivity ,"Manuvel")

            }
    // Shown only while themeopen is true; themepicker receives themeopen, theme and
    // theme_statusbar so its choices reach the caller.
    if (themeopen.value) themepicker(themeopen, theme, theme_statusbar, darkmode, mainActivity)
        }
