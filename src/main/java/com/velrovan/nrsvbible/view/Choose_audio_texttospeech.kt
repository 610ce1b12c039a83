/*
 * Shows a modal bottom sheet, controlled by choose_audio_texttospeech_sheet, where the user picks
 * Audio Bible or Text to Speech, or cancels. Picking an option hides this sheet and then passes
 * the matching sheet state to expandChooseAudioSheet: bottomSheetState for audio, texttoSpeech for
 * speech. Both steps run in one coroutine, so the hide animation finishes before the next sheet is
 * expanded. Cancel only hides the sheet. The caller owns all three sheet states and decides when
 * this one opens.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velrovan.nrsvbible.R
import kotlinx.coroutines.launch

/**
 * ModalBottomSheetLayout and ModalBottomSheetState are experimental Material APIs, so this opt-in
 * is needed to call them.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun choose_audio_texttospeech(
    choose_audio_texttospeech_sheet: ModalBottomSheetState,
    texttoSpeech: ModalBottomSheetState,
    bottomSheetState: ModalBottomSheetState,
) {

    // hide() and show() are suspend calls, so click handlers launch them in this composition-bound scope,
    // which cancels pending animations when this leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // Only the top corners are rounded, so the sheet sits flat against the bottom edge of the
    // screen.
    val shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp, bottomStart = 0.dp, bottomEnd = 0.dp)

    // The layout's own content block is empty, so it draws nothing except the sheet and its scrim
    // while the sheet is visible.
    ModalBottomSheetLayout(sheetContent = {

        Column( modifier = Modifier
            .padding(start = 10.dp, end = 10.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .background(color = Color(android.graphics.Color.parseColor("#73A2A1A1"))),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            // A Spacer has no content, so its bottom padding becomes its height: 25dp of space
            // above the first option.
            Spacer(modifier = Modifier.padding(bottom = 25.dp))

            // Each option is only offered when its string resource flag is "1"
            if(stringResource(id =R.string.audiobible)=="1")
            {
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // hide() suspends until its animation ends. Only then does the next
                            // line run, so the two sheets never animate at the same time.
                            coroutineScope.launch {
                                choose_audio_texttospeech_sheet.hide()
                                // This receives the caller's bottomSheetState, which is paired
                                // with the Audio Bible entry.
                                expandChooseAudioSheet(bottomSheetState)
                            }
                        }
                        .height(50.dp), shape = RoundedCornerShape(10.dp)
                ){ Box(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(
                        text = "Audio Bible",
                        color = Color.Black,
                        modifier = Modifier
                            .padding(start = 15.dp, top = 7.dp)
                        ,fontFamily = mont_medium, lineHeight = 22.sp,
                        fontSize = 17.sp, letterSpacing = 0.15.sp,
                    )


                }
                }
            }

            // This 5dp gap is always added, even if one or both options are hidden by their flags.
            Spacer(modifier = Modifier.padding(bottom = 5.dp))

            // The flag is checked separately from the audio flag. If neither flag is "1", the
            // sheet shows only the spacers and Cancel.
            if(stringResource(id =R.string.TexttoSpeech)=="1")
            {
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            coroutineScope.launch {
                                choose_audio_texttospeech_sheet.hide()
                                // This is the same hide-then-expand order, but it opens the
                                // texttoSpeech sheet instead.
                                expandChooseAudioSheet(texttoSpeech)
                            }
                        }
                        .height(50.dp), shape = RoundedCornerShape(10.dp)
                ){ Box(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(
                        text = "Text to Speech",
                        color = Color.Black,
                        modifier = Modifier
                            .padding(start = 15.dp, top = 8.dp)
                        ,fontFamily = mont_medium,
                        fontSize = 17.sp,
                        lineHeight = 22.sp,
                        letterSpacing = 0.15.sp
                    )


                }
                }
            }


            // This separates the options from Cancel, which is always shown whatever the flags
            // hold.
            Spacer(modifier = Modifier.padding(bottom = 25.dp))

            // The Cancel card is 46dp tall, a little shorter than the 50dp option cards, and has
            // its own fill colour.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        coroutineScope.launch {
                            // This hides only this sheet. The other two sheet states are left as
                            // they are.
                            choose_audio_texttospeech_sheet.hide()
                        }
                    }
                    .height(46.dp), shape = RoundedCornerShape(10.dp), backgroundColor = Color(android.graphics.Color.parseColor("#FE6B59"))
            ){
                Box(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(
                        text = "Cancel",
                        color = Color.White,
                        modifier = Modifier
                            .padding(start = 118.dp, top = 8.dp)
                            , fontFamily = mont_semibold,
                        fontSize = 16.sp, letterSpacing = 0.15.sp
                    )
                }
            }
            // This bottom spacer keeps Cancel 20dp above the lower edge of the sheet.
            Spacer(modifier = Modifier.padding(bottom = 20.dp))
        }
    }, sheetState = choose_audio_texttospeech_sheet,
        sheetShape = shape,
        sheetBackgroundColor = Color(android.graphics.Color.parseColor("#73A2A1A1")),) {

    }

}
