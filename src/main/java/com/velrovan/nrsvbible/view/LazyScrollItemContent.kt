/*
 * Draws one row of a scrolling verse list, chosen by list position, and after the last row adds a
 * chapter footer. Each call to invoke reads the verse text, bookmark, note, saved colour and mark
 * status from the view models and shared states given to the constructor. It then picks one of
 * three styles: the row at startIndex, which takes its text colour from textBlinker and gets it
 * reset one second later; the row whose index matches textClickChecker, which is always
 * underlined; and every other row. Click handlers are built from the same shared states, so rows
 * and handlers work on one set of values. The footer holds previous and next chapter arrows, a
 * mark button whose look follows marker, and a card filled by CardContent.
 */
package com.velrovan.nrsvbible.view

import android.os.Handler
import android.os.Looper
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velrovan.nrsvbible.Entity.roomEntity.verse
import com.velrovan.nrsvbible.MainActivity
import com.velrovan.nrsvbible.R
import com.velrovan.nrsvbible.viewModel.Bookmark_viewModel
import com.velrovan.nrsvbible.viewModel.Note_viewModel
import com.velrovan.nrsvbible.viewModel.mark_viewModel
import com.velrovan.nrsvbible.viewModel.verseColorSaver_viewModel
import com.velrovan.nrsvbible.viewModel.verse_viewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/**
 * Holds only references. The MutableState fields and Ref.ObjectRef boxes come from the caller and
 * are read when a row is composed, so a new element or state value shows up at the next
 * composition. startIndex fixes which row gets the blink styling for the life of the instance.
 * versevalue supplies each row's verse. readAllverser is read only for the footer position and by
 * ToggleVerseSelection, and the two lists are read independently.
 */
internal class LazyScrollItemContent(private val startIndex:Int,private val darkmode: MutableState<Boolean>, private val textClickChecker: Ref.ObjectRef<MutableState<Int>>, private val marker: Ref.ObjectRef<mark_viewModel>, private val booknum: MutableState<Int>, private val chapernum: MutableState<Int>, private val colorfortopbar: MutableState<Color>, private val readAllverser: Ref.ObjectRef<List<verse>>, private val textBlinker: Ref.ObjectRef<MutableState<Color>>, private val vercolorChanger: verseColorSaver_viewModel, private val versevalue: Ref.ObjectRef<List<verse>>, private val bookmarkObj: Ref.ObjectRef<Bookmark_viewModel>, private val noter: Ref.ObjectRef<Note_viewModel>, private val sliderPosition: MutableState<Float>, private val fonterFamily: MutableState<FontFamily>, private val popUpState: MutableTransitionState<Boolean>, private val fontSpacing: MutableState<Float>, private val lineheight: MutableState<Float>, private val verseIndex: MutableState<Int>, private val ticksetter: MutableState<String>, private val copyverse: Ref.ObjectRef<verseColorSaver_viewModel>, private val verseContent: MutableState<String>, private val makeNote: MutableState<Boolean>, private val verseViewModel: Ref.ObjectRef<verse_viewModel>, private val markbutton: Ref.ObjectRef<MutableState<Boolean>>, private val totalchaptercount: MutableState<Int>, private val indexs: MutableState<Int>, private val progress: Ref.ObjectRef<MutableState<Boolean>>, private val showtop: MutableState<Boolean>, private val coroutineScope: CoroutineScope, private val mainActivity: MainActivity, private val pagerState: LazyListState, private val adchanger: Ref.ObjectRef<MutableState<Boolean>>, private val alertHelper: Ref.ObjectRef<MutableState<Boolean>>) {
    // Composes the item at position index. Every branch reads versevalue.element[index] with no
    // bounds check, so index must be a valid position in that list or the read throws. The
    // startIndex test comes first. A start row that is also the clicked row keeps the start
    // styling, with its colour from textBlinker and an underline only while popUpState.targetState
    // is true.
    @Composable
    fun invoke(
        index: Int
    ) {
            if (startIndex == index) {
                // The Handler is bound to the main looper, so the delayed colour reset and its
                // state write run on the main thread even though they are scheduled from
                // composition.
                val mainHandler = Handler(Looper.getMainLooper())
                // Restore the verse's normal colour one second after it was highlighted
                mainHandler.postDelayed(
                    {
                        // The lambda captures index, and versevalue.element[index] is read when
                        // the callback runs, one second later. If the list was replaced in the
                        // meantime, the colour comes from the new list's entry at that same
                        // position.
                        blinkTextColor(textBlinker, vercolorChanger, versevalue, index, darkmode)
                    },
                    1000
                )
                // The outer column paints the page background: #454545 in dark mode, #f6f6f6 in
                // light mode. The other two branches use the same rule, so all rows sit on one
                // colour.
                Column(
                    modifier = Modifier.background(
                        Color(
                            android.graphics.Color
                                .parseColor(if (darkmode.value) "#454545" else "#f6f6f6")
                        )
                    )
                )
                {
                    // Padding comes before background in this chain, so the 5 dp above and below
                    // stay in the column colour and only the inner area turns red for a bookmarked
                    // verse. The Text inside paints its own background across its full width after
                    // the column's 7 dp start padding. The red therefore shows only as a 7 dp
                    // strip at the left edge. BookmarkChecker is keyed by the verse's book,
                    // chapter and verse numbers, not by index.
                    Box(modifier = Modifier.wrapContentHeight()
                        .padding(top = 5.dp, bottom = 5.dp)
                        .fillMaxWidth()
                        .background(if (bookmarkObj.element.BookmarkChecker(
                                versevalue.element[index].book_num,
                                versevalue.element[index].chapter_num,
                                versevalue.element[index].verse_num,
                            )
                        ) Color.Red else Color(android.graphics.Color.parseColor(if (darkmode.value) "#454545" else "#f6f6f6")))
                    ) {
                        // This 7 dp start padding is the gap that leaves the Box background
                        // visible, producing the bookmark strip.
                        Column(modifier = Modifier
                            .wrapContentHeight()
                            .padding(start = 7.dp),) {

                            // The label is built from list position, not verse_num. Index 0 gives
                            // "1." followed by the content with no space. Font size, letter
                            // spacing and line height truncate the float settings with toInt, so
                            // 17.9 becomes 17 sp. The padding values are start, top, end and
                            // bottom. The colour is read from textBlinker, so this row changes
                            // whenever blinkTextColor writes that state.
                            Text(modifier = Modifier
                                .fillMaxWidth()
                                .background(
                                    Color(
                                        android.graphics.Color
                                            .parseColor(
                                                if (!darkmode.value) "#f6f6f6" else "#454545"
                                            )
                                    )
                                )
                                .padding(6.dp,10.dp,10.dp,10.dp)
                                .clickable(onClick = ToggleVerseSelectionFromIndex(
                                    popUpState = popUpState,
                                    index = index,
                                    booknum = booknum,
                                    textClickChecker = textClickChecker,
                                    versevalue = versevalue,
                                    chapernum = chapernum,
                                    verseIndex = verseIndex,
                                    ticksetter = ticksetter,
                                    copyverse = copyverse,
                                    verseContent = verseContent
                                )),  text = "${index + 1}." + versevalue.element[index].content,
                                color = textBlinker.element.value,fontSize = sliderPosition.value.toInt().sp,textAlign = TextAlign.Justify, fontFamily = fonterFamily.value,textDecoration = if(popUpState.targetState) TextDecoration.Underline else TextDecoration.None, letterSpacing = fontSpacing.value.toInt().sp, lineHeight = lineheight.value.toInt().sp)

                        }
                        // The pin appears only when NoteChecker reports a note for this book,
                        // chapter and verse. It is drawn inside the Box at the top end, on top of
                        // the text's top-right corner.
                        if (noter.element.NoteChecker(
                                versevalue.element[index].book_num,
                                versevalue.element[index].chapter_num,
                                versevalue.element[index].verse_num,
                            )
                        ) {
                            // In this branch the clickables use the default ripple, while the
                            // other two branches pass utils.interactionSource with no indication.
                            // This pin opens the note through SelectVerseAndNote, which does not
                            // receive verseContent or verseViewModel.
                            Image(
                                painter = painterResource(id = R.drawable.pin),
                                contentDescription = "",
                                modifier = Modifier
                                    .size(15.dp)
                                    .clickable(onClick = SelectVerseAndNote(
                                        booknum = booknum,
                                        versevalue = versevalue,
                                        index = index,
                                        chapernum = chapernum,
                                        verseIndex = verseIndex,
                                        makeNote = makeNote
                                    ))
                                    .align(Alignment.TopEnd)
                            )
                        }
                    }
                }
            } else if (textClickChecker.element.value == index) {
                // Reached only when index is not startIndex and equals the value in
                // textClickChecker. Here the underline is applied unconditionally, not tied to
                // popUpState as in the start row.
                Column(modifier = Modifier.background(Color(android.graphics.Color.parseColor(if (darkmode.value) "#454545" else "#f6f6f6"))))
                {
                    // Same bookmark rule as the other branches: a red 7 dp strip at the left when
                    // BookmarkChecker matches this verse.
                    Box(modifier = Modifier.wrapContentHeight()
                        .padding(top = 5.dp, bottom = 5.dp)
                        .fillMaxWidth()
                        .background(if (bookmarkObj.element.BookmarkChecker(
                                versevalue.element[index].book_num,
                                versevalue.element[index].chapter_num,
                                versevalue.element[index].verse_num,

                                )
                        ) Color.Red else Color(android.graphics.Color.parseColor(if (darkmode.value) "#454545" else "#f6f6f6")))

                    ) {
                        Column(modifier = Modifier
                            .wrapContentHeight()
                            .padding(start = 7.dp),) {


                            // ToggleVerseSelection is the only handler that also receives
                            // readAllverser. The text colour comes from getColor when
                            // vercolorChanger.check finds a saved colour for this verse, or else
                            // black in light mode and white in dark mode. The saved string goes to
                            // parseColor, which accepts forms such as "#RRGGBB" and throws
                            // IllegalArgumentException for text it cannot parse.
                            Text(modifier = Modifier
                                .fillMaxWidth()
                                .background(
                                    Color(
                                        android.graphics.Color.parseColor(
                                            if (!darkmode.value) "#f6f6f6" else "#454545"
                                        )
                                    )
                                )
                                .padding(6.dp,10.dp,10.dp,10.dp)
                                .clickable(
                                    interactionSource = utils.interactionSource, indication = null, onClick = ToggleVerseSelection(
                                        popUpState = popUpState,
                                        booknum = booknum,
                                        versevalue = versevalue,
                                        index = index,
                                        chapernum = chapernum,
                                        verseIndex = verseIndex,
                                        ticksetter = ticksetter,
                                        copyverse = copyverse,
                                        textClickChecker = textClickChecker,
                                        verseContent = verseContent,
                                        readAllverser = readAllverser
                                    )),
                                text = "${index + 1}." + versevalue.element[index].content,
                                color = Color(
                                    android.graphics.Color
                                        .parseColor(
                                            if (vercolorChanger.check(
                                                    versevalue.element[index].book_num,
                                                    versevalue.element[index].chapter_num,
                                                    versevalue.element[index].verse_num,
                                                )
                                            ) vercolorChanger.getColor(
                                                versevalue.element[index].book_num,
                                                versevalue.element[index].chapter_num,
                                                versevalue.element[index].verse_num,
                                            ) else if (!darkmode.value) "#000000" else "#FFFFFF"
                                        )
                                ), fontSize = sliderPosition.value.toInt().sp,textAlign = TextAlign.Justify, fontFamily = fonterFamily.value,textDecoration = TextDecoration.Underline,letterSpacing = fontSpacing.value.toInt().sp, lineHeight = lineheight.value.toInt().sp)
                        }
                        // For a clicked row, the pin opens the note through
                        // SetVerseContentAndNote, which also receives verseContent and
                        // verseViewModel.
                        if (noter.element.NoteChecker(
                                versevalue.element[index].book_num,
                                versevalue.element[index].chapter_num,
                                versevalue.element[index].verse_num,
                            )
                        ) {
                            // clickable comes before size in this chain, but the touch area still
                            // matches the 15 dp image, because size sets the node's layout bounds.
                            Image(
                                painter = painterResource(id = R.drawable.pin),
                                contentDescription = "",
                                modifier = Modifier
                                    .clickable(
                                        interactionSource = utils.interactionSource, indication = null, onClick = SetVerseContentAndNote(
                                            booknum = booknum,
                                            versevalue = versevalue,
                                            index = index,
                                            chapernum = chapernum,
                                            verseIndex = verseIndex,
                                            verseContent = verseContent,
                                            verse = verseViewModel,
                                            makeNote = makeNote
                                        )
                                    )
                                    .size(15.dp)
                                    .align(Alignment.TopEnd)
                            )
                        }

                    }

                }
            } else {
                // Default row, used when index is neither startIndex nor the clicked index. No
                // textDecoration is set, so the text is never underlined here.
                Column(modifier = Modifier.background(Color(android.graphics.Color.parseColor(if (darkmode.value) "#454545" else "#f6f6f6"))))
                {

                    // Same bookmark strip rule as the other branches: padding first, then red only
                    // when BookmarkChecker matches.
                    Box(modifier = Modifier.wrapContentHeight()
                        .padding(top = 5.dp, bottom = 5.dp)
                        .fillMaxWidth()
                        .background(if (bookmarkObj.element.BookmarkChecker(
                                versevalue.element[index].book_num,
                                versevalue.element[index].chapter_num,
                                versevalue.element[index].verse_num,
                            )
                        ) Color.Red else Color(android.graphics.Color.parseColor(if (darkmode.value) "#454545" else "#f6f6f6")))
                    ) {


                        Column(modifier = Modifier
                            .wrapContentHeight()
                            .padding(start = 7.dp),) {

                            // Uses the same click handler as the start row, but with no ripple.
                            // The colour follows the same rule as the clicked row: the saved
                            // colour when check succeeds, otherwise black or white by mode.
                            Text(modifier = Modifier
                                .fillMaxWidth()
                                .background(
                                    Color(
                                        android.graphics.Color
                                            .parseColor(
                                                if (!darkmode.value) "#f6f6f6" else "#454545"
                                            )
                                    )
                                )
                                .padding(6.dp,10.dp,10.dp,10.dp)
                                .clickable(
                                    interactionSource = utils.interactionSource, indication = null, onClick = ToggleVerseSelectionFromIndex(
                                        popUpState = popUpState,
                                        booknum = booknum,
                                        versevalue = versevalue,
                                        index = index,
                                        chapernum = chapernum,
                                        verseIndex = verseIndex,
                                        ticksetter = ticksetter,
                                        copyverse = copyverse,
                                        textClickChecker = textClickChecker,
                                        verseContent = verseContent
                                    )),  text = "${index + 1}." + versevalue.element[index].content,
                                fontSize = sliderPosition.value.toInt().sp,textAlign = TextAlign.Justify, color = Color(android.graphics.Color.parseColor(if (vercolorChanger.check(
                                    versevalue.element[index].book_num,
                                    versevalue.element[index].chapter_num,
                                    versevalue.element[index].verse_num,
                                )
                                ) vercolorChanger.getColor(
                                    versevalue.element[index].book_num,
                                    versevalue.element[index].chapter_num,
                                    versevalue.element[index].verse_num,
                                ) else if (!darkmode.value) "#000000" else "#FFFFFF")) , fontFamily = fonterFamily.value, letterSpacing = fontSpacing.value.toInt().sp, lineHeight = lineheight.value.toInt().sp)
                        }
                        // The note pin for a plain row, shown under the same NoteChecker condition
                        // as in the other branches.
                        if (noter.element.NoteChecker(
                                versevalue.element[index].book_num,
                                versevalue.element[index].chapter_num,
                                versevalue.element[index].verse_num,
                            )
                        ) {
                            // SetVerseContentAndNoteFromIndex receives the same arguments as the
                            // clicked row's pin handler, including verseContent and
                            // verseViewModel.
                            Image(
                                painter = painterResource(id = R.drawable.pin),
                                contentDescription = "",
                                modifier = Modifier
                                    .size(15.dp)
                                    .clickable(
                                        interactionSource = utils.interactionSource,
                                        indication = null,
                                        onClick = SetVerseContentAndNoteFromIndex(
                                            booknum = booknum,
                                            versevalue = versevalue,
                                            index = index,
                                            chapernum = chapernum,
                                            verseIndex = verseIndex,
                                            verseContent = verseContent,
                                            verse = verseViewModel,
                                            makeNote = makeNote
                                        ))
                                    .align(Alignment.TopEnd)
                            )
                        }

                    }
                }
            }
            // Runs after the row on every composition of every item and writes colorfortopbar:
            // green when marker.finder matches the current book and chapter, yellow otherwise. It
            // uses the booknum and chapernum states rather than the row's verse, so every row
            // writes the same value.
            if (marker.element.finder(booknum.value, chapernum.value)) {
                colorfortopbar.value = Color.Green
            } else {
                colorfortopbar.value = Color.Yellow
            }
            // The footer follows the item whose index is the last index of readAllverser. With 10
            // verses that is index 9. If the list is empty, size - 1 is -1, no index matches, and
            // no footer is drawn.
            if (index == readAllverser.element.size - 1) {
                // The Box fills the row, so the three controls can sit at the start, center and
                // end of one line.
                Column(horizontalAlignment = Alignment.CenterHorizontally)
                {
                    Row(modifier = Modifier.padding(top = 20.dp, bottom = 20.dp)) {
                        Box(modifier = Modifier
                            .fillMaxSize()
                            )
                        {

                            // The previous arrow is hidden when chapernum is 0, so chapters are
                            // counted from 0 here. ScrollTopAndAd receives pagerState under the
                            // name pagerStateforlazycolumn.
                            if (chapernum.value != 0) {
                                Icon(
                                    painter = painterResource(id = R.drawable.leftarrow),
                                    "arrow",
                                    modifier = Modifier
                                        .padding(start = utils.paddingfornext.dp)
                                        .align(alignment = Alignment.CenterStart)
                                        .clickable(
                                            interactionSource = utils.interactionSource,
                                            indication = null,
                                            onClick = ScrollTopAndAd(
                                                indexs = indexs,
                                                progress = progress,
                                                showtop = showtop,
                                                coroutineScope = coroutineScope,
                                                chapernum = chapernum,
                                                mainActivity = mainActivity,
                                                verseIndex = verseIndex,
                                                pagerStateforlazycolumn = pagerState
                                            )

                                        )
                                        .size(utils.iconcircle.dp),
                                    tint = if (darkmode.value) Color.White else Color.Black


                                )
                            }
                            // markbutton is overwritten from marker.finder on each composition
                            // before the button is chosen. Whatever a handler stored there
                            // earlier, the button shown always matches marker at that moment.
                            markbutton.element.value =
                                marker.element.finder(booknum.value, chapernum.value)
                            // An unmarked chapter shows a light gray button handled by
                            // MarkAsReadAction, the only footer handler that also gets
                            // alertHelper.
                            if (markbutton.element.value == false) {
                                Button(
                                    onClick = MarkAsReadAction(
                                        adchanger = adchanger,
                                        AlertHelper = alertHelper,
                                        booknum = booknum,
                                        chapernum = chapernum,
                                        marker = marker,
                                        markbutton = markbutton
                                    ),
                                    modifier = Modifier
                                        .wrapContentWidth()
                                        .align(alignment = Alignment.Center),
                                    colors = ButtonDefaults.buttonColors(backgroundColor = Color.LightGray)
                                ) {
                                    Text(
                                        "Mark Chapter as Read",
                                        style = TextStyle(
                                            fontSize = 13.sp,
                                            textAlign = TextAlign.Center,
                                            fontFamily = fonterFamily.value
                                        )
                                    )
                                }
                            } else {
                                // A marked chapter shows a green button handled by
                                // MarkedChapterOnClick. This green matches the top bar colour set
                                // above for the same finder result.
                                Button(

                                    onClick = MarkedChapterOnClick(
                                        adchanger = adchanger,
                                        marker = marker,
                                        booknum = booknum,
                                        chapernum = chapernum,
                                        markbutton = markbutton
                                    ),
                                    modifier = Modifier
                                        .wrapContentWidth()
                                        .align(alignment = Alignment.Center),
                                    colors = ButtonDefaults.buttonColors(
                                        backgroundColor = Color.Green
                                    )
                                ) {
                                    Text(
                                        "You have Marked this Chapter",
                                        style = TextStyle(
                                            fontSize = 13.sp,
                                            textAlign = TextAlign.Center,
                                            fontFamily = fonterFamily.value
                                        )
                                    )
                                }
                            }
                            // The next arrow is hidden on the last chapter: with totalchaptercount
                            // 50 it disappears at chapernum 49. If totalchaptercount is 0 the test
                            // becomes chapernum != -1, so the arrow shows. This arrow keeps the
                            // default ripple, and NextChapterOnClick receives the same states as
                            // the previous arrow's handler.
                            if (chapernum.value != totalchaptercount.value - 1) {
                                Icon(
                                    painter = painterResource(id = R.drawable.rightarrow),
                                    "arrow",
                                    modifier = Modifier
                                        .padding(end = utils.paddingfornext.dp)
                                        .clickable(
                                            onClick = NextChapterOnClick(
                                                indexs = indexs,
                                                progress = progress,
                                                showtop = showtop,
                                                coroutineScope = coroutineScope,
                                                chapernum = chapernum,
                                                mainActivity = mainActivity,
                                                verseIndex = verseIndex,
                                                pagerState = pagerState
                                            )
                                        )

                                        .align(alignment = Alignment.CenterEnd)
                                        .size(utils.iconcircle.dp),
                                    tint = if (darkmode.value) Color.White else Color.Black

                                )
                            }
                        }

                    }
                    // Adds 30 dp of empty height between the footer row and the card.
                    Spacer(modifier = Modifier.padding(bottom = 30.dp))
                    // A card of fixed 250 dp height with the page background colour. Its content
                    // comes from CardContent, given mainActivity and adchanger.
                    Card(
                        modifier = Modifier
                            .height(250.dp)
                            .fillMaxWidth(), backgroundColor = Color(
                            android.graphics.Color.parseColor(
                                if (!darkmode.value) "#f6f6f6" else "#454545"
                            )
                        )
                    ) {
                        CardContent(
                            mainActivity = mainActivity,
                            adChangers = adchanger


                        )
                    }
                }
                // Another 30 dp below the footer column, so the card does not sit flush against
                // the end of the list.
                Spacer(modifier = Modifier.padding(bottom = 30.dp))
            }
    }
    // Works out the start row's resting text colour and stores it in textBlinker. The parameters
    // shadow the same-named fields, and the only call passes those fields, so it acts on the same
    // objects.
    private fun blinkTextColor(
        textBlinker:Ref.ObjectRef<MutableState<Color>>,
        vercolorChanger:verseColorSaver_viewModel,
        versevalue:Ref.ObjectRef<List<verse>>,
        index:Int,
        darkmode:MutableState<Boolean>
    ) {
        // Writing this state value makes the start row, which reads textBlinker.element.value,
        // recompose with the resolved colour. The rule matches the other rows: the saved colour
        // when check succeeds, otherwise black in light mode and white in dark mode.
        textBlinker.element.value =
            Color(android.graphics.Color
                .parseColor(
                    if (vercolorChanger.check(
                            versevalue.element[index].book_num, versevalue.element[index].chapter_num, versevalue.element[index].verse_num
                        )
                    ) vercolorChanger.getColor(
                        versevalue.element[index].book_num, versevalue.element[index].chapter_num, versevalue.element[index].verse_num
                    ) else if (!darkmode.value) "#000000" else "#FFFFFF"
                ))
    }
}
