/*
 * Draws the home screen's top app bar and connects its taps to bottom sheets, pager state and
 * view-model data held by the caller. The class keeps no state of its own: every field is a
 * reference to state owned elsewhere, and invoke reads those values while composing. Each tappable
 * element gets a separate click-handler object, built from the fields it needs, as its onClick.
 * The bar holds a widget icon on the left, a chapter button above a book-name label in the middle,
 * and gallery and settings icons on the right.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.pager.PagerState
import com.velrovan.nrsvbible.MainActivity
import com.velrovan.nrsvbible.R
import com.velrovan.nrsvbible.viewModel.BibleViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/**
 * The caller must construct this once with its shared state objects. vm and colorfortopbar are
 * Ref.ObjectRef holders, so invoke reads whatever element they hold when it composes.
 */
class HomeDismissibleAppBarContent(
    private val darkmode: MutableState<Boolean>,
    private val theme: MutableState<String>,
    private val interactionSource: MutableInteractionSource,
    private val mainActivity: MainActivity,
    private val sk: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val modalBottomSheetStateWidget: ModalBottomSheetState,
    private val colorfortopbar: Ref.ObjectRef<MutableState<Color>>,
    private val vm: Ref.ObjectRef<BibleViewModel>,
    private val booknum: MutableState<Int>,
    private val fonterFamily: MutableState<FontFamily>,
    private val counter: MutableState<Boolean>,
    private val totalchaptercount: MutableState<Int>,
    private val BookTitle: MutableState<String>,
    private val tempbooknumber: MutableState<Int>,
    private val chapernum: MutableState<Int>,
    private val state: MutableState<Boolean>,
    private val booknames: ModalBottomSheetState,
    private val ShareBottomSheet: ModalBottomSheetState,
    private val pagerState: PagerState,
    private val angle: State<Float>,
    private val isRotated: MutableState<Boolean>,
    private val isEnabled: MutableState<Boolean>,
    private val modalBottomSheetStateSetting: ModalBottomSheetState,
) {
    /**
     * Reading darkmode, theme, booknum, fonterFamily, angle and colorfortopbar's state inside this
     * function makes Compose recompose the bar when any of them changes.
     */
    @Composable
    fun invoke(rowScope: RowScope){
        // Dark mode forces a black background. Otherwise theme.value goes straight to parseColor,
        // so it must be a colour string that Android accepts, such as "#RRGGBB". Any other string
        // throws IllegalArgumentException while composing.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color(android.graphics.Color.parseColor(if (darkmode.value) "#000000" else theme.value))),
            contentAlignment = Alignment.TopStart
        ) {

            // Setting indication to null removes the ripple on tap. The same interactionSource is
            // also given to the gallery and settings icons, so it receives press interactions from
            // all three.
            Icon(painter = painterResource(R.drawable.widget), contentDescription = "",
                modifier = Modifier
                    .size(utils.iconfortopbar.dp)
                    .align(Alignment.CenterStart)
                    .clickable(interactionSource = interactionSource, indication = null, onClick = HomeDismissibleAppBarWidgetClick(mainActivity, sk, coroutineScope, modalBottomSheetStateWidget)),
                tint = Color.White)

            // The 50dp end padding moves the centre column left, away from the right-hand icon
            // row. Its children then add their own start padding on top of this.
            Column(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(end = 50.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // The 150dp start padding pushes the pill-shaped button to the right of the label
                // below it. Its colour is read from colorfortopbar's current element on each
                // composition, and its label is drawn by the content object built from chapernum
                // and fonterFamily.
                Button(
                    onClick = HomeDismissibleAppBarButtonClick(counter, totalchaptercount, vm, booknum, BookTitle, tempbooknumber),
                    modifier = Modifier
                        .padding(start = 150.dp)
                        .height(30.dp)
                        .wrapContentWidth(),
                    shape = RoundedCornerShape(50.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = colorfortopbar.element.value),
                    content = HomeDismissibleAppBarButtonContent(chapernum, fonterFamily)
                )

                // The book name comes from the view model for the current booknum and is wrapped
                // in one space on each side as padding. clip comes before background, so the
                // rectangular fill is cut to 5dp rounded corners. This clickable gets no
                // interactionSource or indication, so unlike the icons it shows the default
                // ripple.
                Text(
                    text = " ${vm.element.getBookname(booknum.value)} ",
                    color = Color.White,
                    modifier = Modifier
                        .padding(start = 50.dp, top = 2.dp)
                        .wrapContentWidth()
                        .clip(RoundedCornerShape(5.dp))
                        .background(
                            color = Color(
                                android.graphics.Color.parseColor(
                                    if (darkmode.value) "#C0C3CA" else "#5287FF"
                                )
                            ), shape = RectangleShape
                        )
                        .clickable(onClick = HomeDismissibleAppBarTextClick(state, coroutineScope, booknames)),
                    fontSize = utils.textcontent.sp,
                    fontWeight = FontWeight.ExtraBold,
                    fontFamily = fonterFamily.value,
                    textAlign = TextAlign.Center
                )
            }

            // The icon row is pinned to the right edge, and vertical alignment inside it is Top.
            Row(
                modifier = Modifier.align(Alignment.CenterEnd),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {

                // Tapping this icon runs a handler built from the coroutine scope, the share sheet
                // and the pager state.
                Icon(painter = painterResource(R.drawable.gallery), contentDescription = "",
                    modifier = Modifier
                        .size(utils.iconfortopbar.dp)
                        .clickable(interactionSource = interactionSource, indication = null, onClick = HomeDismissibleAppBarGalleryClick(coroutineScope, ShareBottomSheet, pagerState)),
                    tint = Color.White)

                // A Spacer with only start padding takes up 15dp of width, which keeps the gallery
                // and settings icons apart.
                Spacer(modifier = Modifier.padding(start = 15.dp))

                // rotate comes before clickable, so the icon is drawn turned by angle.value
                // degrees, for example 90f for a quarter turn. Its handler receives isRotated,
                // isEnabled and sk together with the settings sheet.
                Icon(painter = painterResource(R.drawable.setting), contentDescription = "",
                    modifier = Modifier
                        .size(utils.iconfortopbar.dp)
                        .rotate(angle.value)
                        .clickable(interactionSource = interactionSource, indication = null, onClick = RotateAndExpandSheet(isRotated, isEnabled, sk, coroutineScope, modalBottomSheetStateSetting)),
                    tint = Color.White)

            }
        }
    }
}
