/*
 * Builds the Bible reading screen. It takes shared view models from the activity, picks the book
 * and chapter from the route strings or the saved preferences, and lists that chapter's verses in
 * a LazyColumn under a top bar. Book, chapter, verse index and display settings are held in
 * MutableState values, some wrapped by refOf, and handed to helper builders such as HomeContent,
 * LazyScrollItemContent and HomeDismissibleAppBarContent, so the rows, top bar, sheets and popup
 * all read and write the same values. A popup for the selected verse lets the user highlight,
 * bookmark, copy, share or annotate it, and closing it clears the selection. Modal bottom sheets
 * for books, widgets, settings, sharing, audio and speech sit over the screen and are opened by
 * click handlers.
 */
package com.velrovan.nrsvbible.view

import android.content.Intent
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.velrovan.nrsvbible.Entity.roomEntity.Bookmarks
import com.velrovan.nrsvbible.Entity.roomEntity.verse
import com.velrovan.nrsvbible.MainActivity
import com.velrovan.nrsvbible.R
import com.velrovan.nrsvbible.dailyversealert
import com.velrovan.nrsvbible.ui.theme.bluer
import com.velrovan.nrsvbible.viewModel.BibleViewModel
import com.velrovan.nrsvbible.viewModel.Bookmark_viewModel
import com.velrovan.nrsvbible.viewModel.Note_viewModel
import com.velrovan.nrsvbible.viewModel.mark_viewModel
import com.velrovan.nrsvbible.viewModel.verseColorSaver_viewModel
import com.velrovan.nrsvbible.viewModel.verse_viewModel

/** The text colours a verse can be highlighted with. */
private val highlightColours = listOf("#E53935", "#1E88E5", "#43A047", "#FB8C00", "#8E24AA")

/**
 * Wraps the text in a plain-text ACTION_SEND intent inside a chooser with no title, so the user
 * picks the app; the popup's Share and the share sheet both use it.
 */
private fun shareText(mainActivity: MainActivity, text: String) {
    mainActivity.startActivity(
        Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null)
    )
}

/**
 * The reader. Numbers in the route (book, chapter, verse; "null" when absent) open that verse;
 * otherwise the saved book and chapter open at the top. While gridOpen (the parts' counter) is true
 * the chapter grid takes the place of the verses, and of the book list in the book sheet.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalPagerApi::class)
@Composable
fun home(
    mainActivity: MainActivity,
    navController: NavHostController,
    counter: String,
    chap: String,
    bookname: String,
    versecount: String
) {
    // Each get returns the ViewModel held in the activity's store, so these instances outlive
    // recomposition and are shared with anything else asking the same activity.
    val provider = ViewModelProvider(mainActivity)
    val vm = provider.get(BibleViewModel::class.java)
    val verseViewModel = provider.get(verse_viewModel::class.java)
    val marker = provider.get(mark_viewModel::class.java)
    val vercolorChanger = provider.get(verseColorSaver_viewModel::class.java)
    val bookmarkObj = provider.get(Bookmark_viewModel::class.java)
    val noter = provider.get(Note_viewModel::class.java)
    // Sheet show and hide calls are launched in this scope, which is cancelled when home leaves
    // the composition.
    val coroutineScope = rememberCoroutineScope()

    // The route's verse as a zero-based index, or -1 when the argument is "null" or not a number:
    // "4" gives 4 and "null" gives -1. Being remembered without keys, it is read only on first
    // composition.
    val startIndex = remember { versecount.trim().toIntOrNull() ?: -1 }
    // A numeric route argument wins; "null" falls back to the book saved by the LaunchedEffect
    // below.
    val booknum = remember { mutableStateOf(counter.trim().toIntOrNull() ?: utils.sharedHelper.getInt(mainActivity, utils.booknum_key)) }
    val chapernum = remember { mutableStateOf(chap.trim().toIntOrNull() ?: utils.sharedHelper.getInt(mainActivity, utils.chapternum)) }
    // maxOf turns the -1 of a missing verse into 0, so the first verse counts as selected.
    val verseIndex = remember { mutableStateOf(maxOf(startIndex, 0)) }
    // Opens the list with the route's verse as its first visible item, or at the top when there is
    // none.
    val pagerStateforlazycolumn = rememberLazyListState(maxOf(startIndex, 0))
    // The verse index handed to the speech player and the rows; it goes back to 0 whenever the
    // chapter changes.
    val indexs = remember { mutableStateOf(0) }
    // The chapter shown is the one a later start opens; its speech starts at its first verse.
    LaunchedEffect(booknum.value, chapernum.value) {
        // Keyed on book and chapter, so this runs on first composition and after every change,
        // which saves a route-opened chapter as well.
        indexs.value = 0
        utils.sharedHelper.putInt(mainActivity, utils.booknum_key, booknum.value)
        utils.sharedHelper.putInt(mainActivity, utils.chapternum, chapernum.value)
    }

    val darkmode = remember { mutableStateOf(utils.sharedHelper.getBoolean(mainActivity, utils.dark)) }
    val theme = remember { mutableStateOf(utils.sharedHelper.getString(mainActivity, utils.theme)) }
    val share_pref_valueis = remember { mutableStateOf(utils.sharedHelper.getString(mainActivity, utils.fontis)) }
    // Looks for the saved font name among fontnames' first values; no match, including nothing
    // saved, falls back to the list's last pair.
    val fonterFamily = remember {
        mutableStateOf(FontFamily(Font((fontnames.find { it.first == share_pref_valueis.value } ?: fontnames.last()).second)))
    }
    // Sizes are saved as whole numbers; none saved yet reads 0 and gives the default.
    val sliderPosition = remember { mutableStateOf(utils.sharedHelper.getInt(mainActivity, utils.fontsize).takeIf { it > 0 }?.toFloat() ?: 18f) }
    // Unlike size and line height, spacing has no default: a saved 0 stays 0f, while a saved 0
    // line height gives 28f.
    val fontSpacing = remember { mutableStateOf(utils.sharedHelper.getInt(mainActivity, utils.fontspacing).toFloat()) }
    val lineheight = remember { mutableStateOf(utils.sharedHelper.getInt(mainActivity, utils.lineheight).takeIf { it > 0 }?.toFloat() ?: 28f) }
    val themeopen = remember { mutableStateOf(false) }
    val theme_statusbar = remember { mutableStateOf(0) }

    val gridOpen = remember { mutableStateOf(false) }
    // The chapter count shown by the grid; while the grid is closed it is overwritten with the
    // current book's count on each recomposition.
    val counters = remember { mutableStateOf(0) }
    val tempbooknumber = remember { mutableStateOf(0) }
    val tempbookname = remember { mutableStateOf("") }
    val bookTitle = remember { mutableStateOf("") }
    val sheetOpen = remember { mutableStateOf(false) }
    val booleanState = remember { mutableStateOf(true) }
    val sk = remember { mutableStateOf(false) }
    val isRotated = remember { mutableStateOf(false) }
    val isEnabled = remember { mutableStateOf(true) }
    // Animates between 0 and 360 degrees whenever isRotated flips; the top bar receives the
    // animated value.
    val angle = animateFloatAsState(if (isRotated.value) 360f else 0f)
    val interactionSource = remember { MutableInteractionSource() }

    // Setting targetState animates the bottom popup in or out; the button further down reads
    // targetState, so it reacts as soon as the popup starts to open or close.
    val popUpState = remember { MutableTransitionState(false) }
    // -1 means no verse is selected.
    val textClickChecker = remember { refOf(mutableStateOf(-1)) }
    val ticksetter = remember { mutableStateOf("") }
    val verseContent = remember { mutableStateOf("") }
    val makeNote = remember { mutableStateOf(false) }
    val showtop = remember { mutableStateOf(true) }
    val colorfortopbar = remember { mutableStateOf(Color.Yellow) }
    val textBlinker = remember { refOf(mutableStateOf(Color(android.graphics.Color.parseColor("#5287FF")))) }
    val markbutton = remember { refOf(mutableStateOf(false)) }
    val progress = remember { refOf(mutableStateOf(false)) }
    val adchanger = remember { refOf(mutableStateOf(false)) }
    val alertHelper = remember { refOf(mutableStateOf(false)) }

    // Every sheet starts hidden and skips the half-expanded state, so show() opens it fully.
    val booknames = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val widgetSheet = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val settingSheet = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val shareSheet = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val chooseSheet = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val texttoSpeechSheet = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val audioSheet = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val sharePagerState = rememberPagerState()

    // Empty until the LiveData first emits, so the chapter-count lookup below finds nothing at
    // first and counters keeps its value.
    val readName = vm.readAllData.observeAsState(listOf()).value
    // While the grid is closed it is the book being read whose chapters count.
    if (!gridOpen.value) readName.find { it.book_num == booknum.value }?.let { counters.value = it.chapter_count }
    // The verses are fetched again only when the book or chapter changes, not on every
    // recomposition.
    val verses = remember(booknum.value, chapernum.value) { verseViewModel.versebybook(booknum.value, chapernum.value) }
    val versevalue = refOf(verses)
    // Stored chapter and verse are zero-based and shown one higher: chapter 2 and verse 15 read as
    // "3:16" after the book name. Copy and share use this text.
    val reference = "${vm.getBookname(booknum.value)} ${chapernum.value + 1}:${verseIndex.value + 1}"

    // The same chapter-grid builder is used inside the book sheet and in place of the verse list
    // while gridOpen is true.
    val homeContent = HomeContent(
        darkmode, theme, bookTitle, fonterFamily, gridOpen, booknames, counters, marker, tempbooknumber,
        booknum, chapernum, verseIndex, mainActivity, sheetOpen, coroutineScope, booleanState, verseViewModel
    )
    // One builder for every list item, invoked with the item's index. It receives the states the
    // popup reads (verseContent, verseIndex, ticksetter, popUpState), along with the colour,
    // bookmark and note view models.
    val row = LazyScrollItemContent(
        startIndex, darkmode, textClickChecker, refOf(marker), booknum, chapernum, colorfortopbar, versevalue,
        textBlinker, vercolorChanger, versevalue, refOf(bookmarkObj), refOf(noter), sliderPosition, fonterFamily,
        popUpState, fontSpacing, lineheight, verseIndex, ticksetter, refOf(vercolorChanger), verseContent, makeNote,
        refOf(verseViewModel), markbutton, counters, indexs, progress, showtop, coroutineScope, mainActivity,
        pagerStateforlazycolumn, adchanger, alertHelper
    )
    // Closing the popup resets textClickChecker, which every row reads, so the rows redraw with
    // the colour, bookmark or note just saved.
    val closePopup = {
        popUpState.targetState = false
        textClickChecker.element.value = -1
    }

    Box(Modifier.fillMaxSize()) {
        // The book sheet shows the chapter grid while gridOpen is true and the testament book
        // lists otherwise.
        ModalBottomSheetLayout(
            sheetState = booknames,
            sheetContent = {
                if (gridOpen.value) homeContent()
                else HomePagerColumn(
                    darkmode, theme, mainActivity, sheetOpen, coroutineScope, booknames, fonterFamily, readName, vm,
                    booknum, tempbookname, gridOpen, counters, tempbooknumber, bookTitle, marker
                )()
            }
        ) {
            Column(Modifier.fillMaxSize().background(if (darkmode.value) Color(0xFF454545) else Color(0xFFF6F6F6))) {
                TopAppBar {
                    HomeDismissibleAppBarContent(
                        darkmode, theme, interactionSource, mainActivity, sk, coroutineScope, widgetSheet,
                        refOf(colorfortopbar), refOf(vm), booknum, fonterFamily, gridOpen, counters, bookTitle,
                        tempbooknumber, chapernum, sheetOpen, booknames, shareSheet, sharePagerState, angle,
                        isRotated, isEnabled, settingSheet
                    ).invoke(this)
                }
                if (gridOpen.value) homeContent()
                else LazyColumn(state = pagerStateforlazycolumn) {
                    // An empty chapter gives zero items and an empty list.
                    items(verses.size) { row.invoke(it) }
                }
            }
        }

        // Drawn after the sheet layout in the Box, so the card lies over the verse list at the
        // bottom edge.
        AnimatedVisibility(visibleState = popUpState, modifier = Modifier.align(Alignment.BottomCenter)) {
            val clipboard = LocalClipboardManager.current
            // Verse text, then the reference on the next line; Copy and Share both send this.
            val text = "${verseContent.value}\n$reference"
            Card(Modifier.fillMaxWidth().padding(10.dp), elevation = 10.dp, backgroundColor = if (darkmode.value) Color.Black else Color.White) {
                Column(Modifier.padding(10.dp)) {
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                        // One circle per highlight colour; a tap saves that colour for the
                        // selected verse and closes the popup. The check mark shows on the colour
                        // equal to ticksetter.
                        highlightColours.forEach { colour ->
                            Box(
                                Modifier.size(32.dp).clip(CircleShape).background(Color(android.graphics.Color.parseColor(colour)))
                                    .semantics { contentDescription = colour }
                                    .clickable {
                                        vercolorChanger.saveColor(booknum.value, chapernum.value, verseIndex.value, colour)
                                        closePopup()
                                    },
                                contentAlignment = Alignment.Center
                            ) {
                                if (ticksetter.value == colour) Icon(Icons.Default.Check, null, tint = Color.White)
                            }
                        }
                    }
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                        // Toggles the bookmark: when one exists for this book, chapter and verse
                        // it is deleted, otherwise a new one is inserted.
                        TextButton(onClick = {
                            if (bookmarkObj.BookmarkChecker(booknum.value, chapernum.value, verseIndex.value))
                                bookmarkObj.deleteBookmark(booknum.value, chapernum.value, verseIndex.value)
                            else bookmarkObj.insertBookmark(Bookmarks(0, booknum.value, chapernum.value, verseIndex.value))
                            closePopup()
                        }) { Text(stringResource(R.string.home_bookmark)) }
                        TextButton(onClick = {
                            clipboard.setText(AnnotatedString(text))
                            Toast.makeText(mainActivity, R.string.home_copied, Toast.LENGTH_SHORT).show()
                            closePopup()
                        }) { Text(stringResource(R.string.home_copy)) }
                        TextButton(onClick = { shareText(mainActivity, text); closePopup() }) { Text(stringResource(R.string.home_share)) }
                        // Only opens the note dialog; the popup stays up until the note is saved.
                        TextButton(onClick = { makeNote.value = true }) { Text(stringResource(R.string.home_note)) }
                    }
                }
            }
        }
        // Both the button and the popup sit at the bottom, so the button is left out while the
        // popup is wanted or the grid is open.
        if (!popUpState.targetState && !gridOpen.value) {
            FloatingActionButton(
                onClick = ExpandChooseAudioSheetClick(coroutineScope, chooseSheet),
                modifier = Modifier.align(Alignment.BottomEnd).padding(16.dp)
            ) { Icon(Icons.Default.PlayArrow, stringResource(R.string.home_listen)) }
        }

        // Each of these sheets stays composed and hidden until a click handler shows its state.
        shareSheet(shareSheet, sharePagerState, verses, vm.getBookname(booknum.value), mainActivity)
        ModalBottomSheetSingleSwipe(widgetSheet, navController, fonterFamily, darkmode, theme)
        settingButtonSheet(
            settingSheet, mainActivity, fonterFamily, sliderPosition, fontSpacing, lineheight, darkmode, themeopen,
            theme, navController, share_pref_valueis, theme_statusbar
        )
        choose_audio_texttospeech(chooseSheet, texttoSpeechSheet, audioSheet)
        audiobible(mainActivity, audioSheet)
        // Left out of the composition while the chapter has no verses.
        if (verses.isNotEmpty()) texttospeech(texttoSpeechSheet, booknum, chapernum, mainActivity, indexs)
        dailyversealert(navController, mainActivity, booknum, chapernum, verseIndex, pagerStateforlazycolumn)

        if (makeNote.value) {
            // Remembered only while the editor is open, so each note starts empty.
            val note = remember { mutableStateOf(TextFieldValue()) }
            // If saveNote leaves makeNote false, the Save button also closes the popup; if
            // makeNote is still true, the dialog and popup stay open.
            val saveNote = SaveNote(mainActivity, booknum, chapernum, verseIndex, refOf(noter), makeNote, note)
            AlertDialog(
                onDismissRequest = { makeNote.value = false },
                title = { Text(verseContent.value) },
                text = { TextField(note.value, UpdateNoteText(note), placeholder = { Text(stringResource(R.string.home_note_hint)) }) },
                confirmButton = {
                    TextButton(onClick = {
                        saveNote()
                        if (!makeNote.value) closePopup()
                    }) { Text(stringResource(R.string.home_save)) }
                },
                dismissButton = { TextButton(onClick = { makeNote.value = false }) { Text(stringResource(R.string.home_cancel)) } }
            )
        }
    }
}

/** The gallery of the chapter: one card per verse, and the shown one shared as text. */
@OptIn(ExperimentalMaterialApi::class, ExperimentalPagerApi::class)
@Composable
private fun shareSheet(sheetState: ModalBottomSheetState, pagerState: PagerState, verses: List<verse>, bookname: String, mainActivity: MainActivity) {
    // Builds a card's text with one-based numbers: chapter_num 0 and verse_num 0 read as "1:1"
    // after the book name.
    val cardText = { shown: verse -> "${shown.content}\n$bookname ${shown.chapter_num + 1}:${shown.verse_num + 1}" }
    // The pager has one page per verse, so page numbers run from 0 to verses.size - 1. Share uses
    // getOrNull, so nothing is sent when the chapter is empty.
    ModalBottomSheetLayout(sheetState = sheetState, sheetContent = {
        HorizontalPager(count = verses.size, state = pagerState) { page ->
            Card(Modifier.fillMaxWidth().height(250.dp).padding(10.dp), backgroundColor = bluer) {
                Box(contentAlignment = Alignment.Center) {
                    Text(cardText(verses[page]), Modifier.padding(15.dp), color = Color.White, textAlign = TextAlign.Center)
                }
            }
        }
        Button(
            onClick = { verses.getOrNull(pagerState.currentPage)?.let { shareText(mainActivity, cardText(it)) } },
            modifier = Modifier.align(Alignment.CenterHorizontally).padding(10.dp)
        ) { Text(stringResource(R.string.home_share)) }
    }) {}
}
