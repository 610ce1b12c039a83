/*
 * Builds the "My Library" screen: three swipeable pages under a tab bar for saved bookmarks,
 * highlighted verses and notes, plus a delete dialog for each kind. myLibrary fetches
 * activity-scoped view models and turns their LiveData into Compose state. For each page it either
 * draws an empty-state panel with a button back to reading or hands the saved records to a list
 * builder. It creates one alert flag per page and three shared number states (book, chapter,
 * verse), and passes the same state objects to the list builders and to deleteBookmark,
 * deleteHighter or deleteNote. The dialogs therefore act on whatever those states hold when a flag
 * turns true. Colours and the font come from values that utils.sharedHelper reads during
 * composition.
 */
package com.velrovan.nrsvbible.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.velrovan.nrsvbible.R
import com.velrovan.nrsvbible.MainActivity
import com.velrovan.nrsvbible.navigation.Screen
import com.velrovan.nrsvbible.ui.theme.back
import com.velrovan.nrsvbible.ui.theme.five
import com.velrovan.nrsvbible.ui.theme.four
import com.velrovan.nrsvbible.ui.theme.one
import com.velrovan.nrsvbible.ui.theme.six
import com.velrovan.nrsvbible.ui.theme.three
import com.velrovan.nrsvbible.ui.theme.two
import com.velrovan.nrsvbible.viewModel.BibleViewModel
import com.velrovan.nrsvbible.viewModel.Bookmark_viewModel
import com.velrovan.nrsvbible.viewModel.Note_viewModel
import com.velrovan.nrsvbible.viewModel.copyverse_viewmodel
import com.velrovan.nrsvbible.viewModel.verseColorSaver_viewModel
import com.velrovan.nrsvbible.viewModel.verse_viewModel

/**
 * Composable for the library route. mainActivity serves both as the ViewModelStoreOwner for every
 * view model fetched below and as the Context for the shared-preference reads. navController is
 * handed to each navigation helper built on this screen and to the three list builders.
 */
@Composable
@OptIn(ExperimentalPagerApi::class)
fun myLibrary(mainActivity: MainActivity,navController: NavHostController){
    // The clipboard manager is not used directly in this function; it is only forwarded to
    // bookmarkItems, highlightItems and noteItems.
    val manager = LocalClipboardManager.current
    // A single pager state is shared by the TabRow and the HorizontalPager, so the selected tab
    // index and the visible page always read the same currentPage value across recompositions.
    val pagerState = rememberPagerState()

    // ViewModelProvider(mainActivity) scopes each view model to the activity. These are therefore
    // the same instances any other code gets from the same activity, and their data outlives this
    // composable.
    val viewModel = ViewModelProvider(mainActivity).get(Bookmark_viewModel::class.java)
    val bible_viewModel = ViewModelProvider(mainActivity).get(BibleViewModel::class.java)
    val verse_mViewModel = ViewModelProvider(mainActivity).get(verse_viewModel::class.java)
    val verseColor = ViewModelProvider(mainActivity).get(verseColorSaver_viewModel::class.java)
    val notes_viewModel = ViewModelProvider(mainActivity).get(Note_viewModel::class.java)
    val verse_Model = ViewModelProvider(mainActivity).get(copyverse_viewmodel::class.java)

    // Each flag makes one delete dialog at the end of myLibrary compose while it is true. They
    // start false, so no dialog shows on entry. The matching list builder and the dialog content
    // both receive the same flag object.
    val bookmark_alertState = remember{ mutableStateOf(false)}
    val highlighter_alertState = remember{ mutableStateOf(false)}
    val note_alertState = remember{ mutableStateOf(false)}

    // observeAsState starts from the empty list passed as initial and switches to stored records
    // only once the LiveData delivers a value. Until then, each page's isEmpty check sees an empty
    // list and draws its empty-state panel.
    val bookmark= viewModel.getAllBookmarkRecord.observeAsState(initial = listOf())

    // Drives page 2: an empty list shows the no-notes panel, and anything else goes to noteItems.
    val notes = notes_viewModel.noteLiveData.observeAsState(listOf())

    // Drives page 1, the highlights page. Its records come from the verse-colour view model, not
    // from copyverse_viewmodel.
    val verseColorer = verseColor.getLiveverseColor.observeAsState(listOf())

    val verseText = verse_Model.gethighlighter().observeAsState(listOf())

    // Six theme colours in a fixed order. They are passed to bookmarkItems and noteItems but not
    // to highlightItems, and how a row picks one is decided inside those builders.
    val colors = listOf(one, two, three, four, five, six)

    // -1 is the starting value of the book, chapter and verse selection, held until something
    // writes a real index. These three states go both to the list builders and to every delete
    // dialog, so whatever values they hold when a dialog opens are the ones its content receives.
    val booknum = remember {
        mutableStateOf(-1)
    }
    val chapternum = remember {
        mutableStateOf(-1)
    }
    val versenum = remember {
        mutableStateOf(-1)
    }

    // Read from shared preferences when this screen first composes; the stored name selects the
    // font family below.
    val fontstyle = remember {
        mutableStateOf(utils.sharedHelper.getString(mainActivity, utils.fontis))
    }

    // Maps the stored font name to a bundled font resource, for example "OpenSans" to
    // R.font.opensans. Any name not listed falls to the else branch and gets
    // R.font.gillsansmedium. Because remember has no key, the family is chosen once per
    // composition of this screen, and a later change to fontstyle would not rebuild it.
    val fonterfamily = remember {
        val fontFamily = when (fontstyle.value) {
            "Euphemia"-> FontFamily(Font(R.font.regular))
            "Athelas"-> FontFamily(Font(R.font.athelasregular))
            "PlayfairDisplay" -> FontFamily(Font(R.font.playfairdisplayregular))
            "OpenSans" -> FontFamily(Font(R.font.opensans))
            "AmericanTypewriter" -> FontFamily(Font(R.font.americantypewriterregular))
            "FlamaSemicondensed" -> FontFamily(Font(R.font.flamasemicondensed))
            else ->FontFamily(Font(R.font.gillsansmedium))
        }
        // Kept in a MutableState because PagerTitle, GoToReadButtonContent, the list builders and
        // the dialogs all take MutableState<FontFamily> and read .value themselves.
        mutableStateOf(fontFamily)
    }

    // Unlike the font, these are read again on every recomposition, so a changed dark-mode or
    // theme preference takes effect the next time this function reruns.
    var isdark = utils.sharedHelper.getBoolean(mainActivity, utils.dark)
    var theme = utils.sharedHelper.getString(mainActivity, utils.theme)

    // In dark mode the stored theme colour is replaced with black: isdark = true gives "#000000"
    // whatever theme was saved. Otherwise theme must hold a string that
    // android.graphics.Color.parseColor accepts, such as a #RRGGBB value.
    if (isdark) theme = "#000000"

    // Any coroutine launched in this scope is cancelled when myLibrary leaves composition.
    val coroutineScope= rememberCoroutineScope()

    // The order of these titles fixes the page indices: 0 for bookmarks, 1 for highlights, 2 for
    // notes, matching the when branches in the pager. The list's size, 3, is also the pager's page
    // count.
    val tabTitles =
        remember { mutableListOf("Bookmark", "Highlights", "Notes") }

    // Outer layout: the top bar, then the tabs and the pager. The page background is black in dark
    // mode and white otherwise.
    Column(modifier = Modifier
        .fillMaxSize()
        .background(if (isdark)Color.Black else Color.White)) {
        // The bar and its inner Box compute the same colour. The Box re-reads dark mode and the
        // theme straight from preferences instead of reusing the local theme variable.
        TopAppBar(backgroundColor = Color(android.graphics.Color.parseColor(theme))) {
            Box(modifier = Modifier
                .fillMaxWidth()
                .background(
                    Color(
                        android.graphics.Color.parseColor(
                            if (utils.sharedHelper.getBoolean(
                                    mainActivity,
                                    utils.dark
                                )
                            ) "#000000" else utils.sharedHelper.getString(mainActivity, utils.theme)
                        )
                    )
                )){
                // Back arrow at the left edge of the bar. indication = null removes the ripple,
                // and the shared utils.interactionSource receives its interaction events.
                Icon(Icons.Default.KeyboardArrowLeft, "", modifier = Modifier
                    .align(Alignment.CenterStart)
                    .size(utils.iconfortopbar.dp)
                    .clickable(
                        interactionSource = utils.interactionSource,
                        indication = null
                    ) {
                        // PopBackStackAction returns an action that is invoked at once on each
                        // click. ScrollToPageAction, PagerTitle, NavigateToHome,
                        // GoToReadButtonContent and two of the dialog contents follow the same
                        // build-then-invoke pattern with a trailing ().
                        PopBackStackAction(navController)()
                    }, tint = Color.White)
                // Title centred over the full bar width, drawn in white in the font chosen from
                // preferences.
                Text(text = "My Library", modifier =  Modifier.align(Alignment.Center), color =Color.White , fontSize = utils.fontsizefortoppar.sp, fontWeight = FontWeight.Bold, fontFamily = fonterfamily.value)
            }
        }

        Column(
            modifier = Modifier.wrapContentSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Tab row background: black in dark mode, otherwise the back colour from the theme
            // package. Each Tab then paints its own background over it.
            var tabBackground = if (isdark) Color.Black else back
            // The selected tab follows the pager's current page, so swiping and tapping stay in
            // step. ScrollToPageAction is given coroutineScope to move the pager.
            TabRow(selectedTabIndex = pagerState.currentPage, backgroundColor = tabBackground) {
                // One Tab per title. In dark mode each tab is painted "#454545" rather than black,
                // and in light mode it uses the saved theme colour. Selected and unselected
                // content are both white, so the selected tab is marked only by the row's
                // indicator, not by text colour.
                tabTitles.forEachIndexed { index, title ->
                    Tab(
                        selected = pagerState.currentPage == index,
                        onClick = {
                            ScrollToPageAction(coroutineScope, pagerState, index)()
                        },
                        modifier = Modifier
                            .background(
                                Color(
                                    android.graphics.Color.parseColor(
                                        if (utils.sharedHelper.getBoolean(
                                                mainActivity,
                                                utils.dark
                                            )
                                        ) "#454545" else utils.sharedHelper.getString(mainActivity, utils.theme)
                                    )
                                )
                            ),
                        selectedContentColor = Color.White,
                        unselectedContentColor = Color.White,
                        text = { PagerTitle(fonterfamily, title)() },

                        )
                }
            }

            // count comes from tabTitles.size, so page is always 0, 1 or 2 and each value has a
            // branch below.
            HorizontalPager(
                count = tabTitles.size,
                state = pagerState,
            )
            { page ->

                when (page) {
                    // Bookmarks page: an empty-state panel when there are no records, otherwise a
                    // LazyColumn of saved bookmarks.
                    0 -> {
                        // The check runs on the current state value, so the page switches to the
                        // list when the LiveData emits a non-empty list, and back to the panel
                        // once it emits an empty one.
                        if (bookmark.value.isEmpty()){
                            Box (modifier = Modifier
                                .fillMaxSize()
                                .background(
                                    if (utils.sharedHelper.getBoolean(
                                            mainActivity,
                                            utils.dark
                                        )
                                    ) Color.Black else Color.White
                                ),
                              contentAlignment = Alignment.TopStart){
                                // Centred illustration. The messages and button sit in a separate
                                // column pinned to the bottom edge with 5 dp of padding.
                                Image(painter = painterResource(id = R.drawable.no_bookmark), contentDescription = "", modifier = Modifier.align(Alignment.Center))
                                Column(modifier = Modifier
                                    .align(
                                        Alignment.BottomCenter
                                    )
                                    .padding(bottom = 5.dp)
                                    .fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {

                                    // Text colour is the opposite of the background: white on
                                    // black in dark mode, black on white otherwise.
                                    Text(
                                        text = "No Bookmark Saved",
                                        color = Color(android.graphics.Color.parseColor(
                                            if (utils.sharedHelper.getBoolean(
                                                    mainActivity,
                                                    utils.dark
                                                )
                                            ) "#FFFFFF" else "#000000"
                                        )
                                        ),
                                        fontSize = utils.fontsizefortoppar.sp,
                                        fontFamily = fonterfamily.value
                                    )

                                    Spacer(modifier = Modifier.padding(10.dp))
                                    // The negated check gives the same colours as the line above:
                                    // black when dark mode is off, white when it is on.
                                    Text(
                                        text = "Click on any verse to add bookmark",
                                        color = Color(android.graphics.Color.parseColor(if (!utils.sharedHelper.getBoolean(
                                                mainActivity,
                                                utils.dark
                                            )
                                        ) "#000000" else "#FFFFFF")),
                                        fontSize = utils.fontsizefortoppar.sp,
                                        fontFamily = fonterfamily.value
                                    )

                                    Spacer(modifier = Modifier.padding(10.dp))

                                    // In this empty state the button leaves the library for the
                                    // reader.
                                    Button(onClick = {
                                        NavigateToHome(navController)()
                                                     },
                                        modifier = Modifier
                                            .wrapContentWidth()) {
                                        // The button label comes from GoToReadButtonContent, using
                                        // the same font state as the rest of the screen.
                                        GoToReadButtonContent(refOf(fonterfamily))()
                                    }

                                    Spacer(modifier = Modifier.padding(10.dp))

                                }
                            }
                        }

                        else {
                            Column(modifier = Modifier.fillMaxSize()) {
                                LazyColumn {
                                    // bookmarkItems adds the rows as LazyColumn items. It receives
                                    // bookmark_alertState and the three number states, the same
                                    // objects that deleteBookmark reads.
                                    bookmarkItems(bookmark.value, colors, bookmark_alertState, booknum, chapternum, versenum, verse_mViewModel, fonterfamily, bible_viewModel, mainActivity, manager, navController)
                                }
                            }
                        }
                    }

                    // Highlights page. It uses the same layout as page 0, reuses the no_bookmark
                    // image, and is driven by the saved verse colours.
                    1 -> {
                        // Empty means no verse-colour records have been delivered yet or none are
                        // stored.
                        if (verseColorer.value.isEmpty()) {
                            Box (modifier = Modifier
                                .fillMaxSize()
                                .background(
                                    if (utils.sharedHelper.getBoolean(
                                            mainActivity,
                                            utils.dark
                                        )
                                    ) Color.Black else Color.White
                                ),
                                contentAlignment = Alignment.TopStart){
                                Image(painter = painterResource(id = R.drawable.no_bookmark), contentDescription = "", modifier = Modifier.align(Alignment.Center))
                                Column(modifier = Modifier
                                    .align(
                                        Alignment.BottomCenter
                                    )
                                    .padding(bottom = 5.dp)
                                    .fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {

                                    Text(
                                        text = "No HightLight Saved",
                                        color = Color(
                                            android.graphics.Color.parseColor(
                                                if (utils.sharedHelper.getBoolean(
                                                        mainActivity,
                                                        utils.dark
                                                    )
                                                ) "#FFFFFF" else "#000000"
                                            )
                                        ),
                                        fontSize = utils.fontsizefortoppar.sp,
                                        fontFamily = fonterfamily.value
                                    )

                                    Spacer(modifier = Modifier.padding(10.dp))
                                    Text(
                                        text = "Click on any verse to add bookmark",
                                        color = Color(android.graphics.Color.parseColor(if (!utils.sharedHelper.getBoolean(
                                                mainActivity,
                                                utils.dark
                                            )
                                        ) "#000000" else "#FFFFFF")),
                                        fontSize = utils.fontsizefortoppar.sp,
                                        fontFamily = fonterfamily.value
                                    )

                                    Spacer(modifier = Modifier.padding(10.dp))

                                    Button(onClick = {
                                        NavigateToHome(navController)()
                                    },
                                        modifier = Modifier
                                            .wrapContentWidth()) {
                                        GoToReadButtonContent(refOf(fonterfamily))()
                                    }

                                    Spacer(modifier = Modifier.padding(10.dp))

                                }
                            }
                        }

                        else {
                            Column(modifier = Modifier.fillMaxSize()) {
                                LazyColumn {
                                    // highlightItems gets no colour list. It receives
                                    // highlighter_alertState, the flag that makes deleteHighter
                                    // compose.
                                    highlightItems(verseColorer.value, highlighter_alertState, booknum, chapternum, versenum, verse_mViewModel, fonterfamily, bible_viewModel, mainActivity, manager, navController)
                                }
                            }
                        }
                    }

                    // Notes page. Its empty-state panel uses the no_notes image.
                    2 -> {
                        if (notes.value.isEmpty())
                        {
                            Box (modifier = Modifier
                                .fillMaxSize()
                                .background(
                                    if (utils.sharedHelper.getBoolean(
                                            mainActivity,
                                            utils.dark)
                                    ) Color.Black else Color.White
                                ),

                                contentAlignment = Alignment.TopStart){
                                Image(painter = painterResource(id = R.drawable.no_notes), contentDescription = "", modifier = Modifier.align(Alignment.Center))
                                Column(modifier = Modifier
                                    .align(
                                        Alignment.BottomCenter
                                    )
                                    .padding(bottom = 5.dp)
                                    .fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {

                                    Text(
                                        text = "No Notes Saved",
                                        color = Color(
                                            android.graphics.Color.parseColor(
                                                if (utils.sharedHelper.getBoolean(
                                                        mainActivity,
                                                        utils.dark
                                                    )
                                                ) "#FFFFFF" else "#000000"
                                            )
                                        ),
                                        fontSize = utils.fontsizefortoppar.sp,
                                        fontFamily = fonterfamily.value
                                    )

                                    Spacer(modifier = Modifier.padding(10.dp))
                                    Text(
                                        text = "Click on any verse to add bookmark",
                                        color = Color(android.graphics.Color.parseColor(if (!utils.sharedHelper.getBoolean(
                                                mainActivity,
                                                utils.dark
                                            )
                                        ) "#000000" else "#FFFFFF")),
                                        fontSize = utils.fontsizefortoppar.sp,
                                        fontFamily = fonterfamily.value
                                    )

                                    Spacer(modifier = Modifier.padding(10.dp))

                                    Button(onClick = {
                                        NavigateToHome(navController)()
                                    },
                                        modifier = Modifier
                                            .wrapContentWidth()) {
                                        GoToReadButtonContent(refOf(fonterfamily))()
                                    }

                                    Spacer(modifier = Modifier.padding(10.dp))

                                }
                            }
                        }

                        else{
                            Column(modifier = Modifier.fillMaxSize()) {
                                LazyColumn {
                                    // noteItems is the only builder that also receives a view
                                    // model for its own records, notes_viewModel, alongside
                                    // note_alertState and the shared number states.
                                    noteItems(notes.value, colors, verse_mViewModel, fonterfamily, note_alertState, booknum, chapternum, versenum, bible_viewModel, notes_viewModel, mainActivity, manager, navController)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

// The dialogs are composed after the layout, outside the Column, and each appears only while its
// flag is true. All three take the same booknum, chapternum and versenum states, so only the flag
// decides which kind of record the dialog is about.
if (bookmark_alertState.value){deleteBookmark(bookmark_alertState, booknum, chapternum, versenum, mainActivity, fonterfamily)}

// Highlight counterpart of the line above, keyed on highlighter_alertState.
if (highlighter_alertState.value){deleteHighter(highlighter_alertState, booknum, chapternum, versenum, mainActivity, fonterfamily)}

// Note counterpart, keyed on note_alertState.
if (note_alertState.value){deleteNote(note_alertState, booknum, chapternum, versenum, mainActivity, fonterfamily)}

    // With enabled = false this handler does not take the system back press. The navigate block
    // inside it does not run, and back presses go to the normal back-stack handling.
    BackHandler(enabled = false) {
        navController.navigate(route = Screen.home.route + "/" + "0 " + "/" + "0 " + "/" + "Genesis " + "/" + "50") {
            NavigateOptions(navController)(this)
        }
    }
}


/**
 * Confirmation dialog for deleting a bookmark. It keeps no state of its own and works only on the
 * flag, number states and font state it is given.
 */
@Composable
fun deleteBookmark(bookmark_alertState: MutableState<Boolean>, booknum: MutableState<Int>, chapternum: MutableState<Int>, versenum: MutableState<Int>, mainActivity: MainActivity, fonterFamily: MutableState<FontFamily>) {

    // Fetches the same activity-scoped Bookmark_viewModel instance that myLibrary uses;
    // DeleteBookmarkContent receives it through refOf.
    val bookmark_viewModel = ViewModelProvider(mainActivity).get(Bookmark_viewModel::class.java)

    //Bookmark delete alert dialog box
    if (bookmark_alertState.value) {

        // Dismiss requests go to DeleteBookmarkNoop, and nothing in this function sets
        // bookmark_alertState to false. The flag is handed only to DeleteBookmarkContent.
        AlertDialog(onDismissRequest = {
            DeleteBookmarkNoop()
        }, buttons = {
            Card(
                modifier = Modifier
                    .height(200.dp)
                    .width(250.dp),
                backgroundColor = Color.White
            )
            {
                // Fixed 200 by 250 dp white card. The font, the flag, the wrapped view model and
                // the three number states go to DeleteBookmarkContent, whose returned content is
                // invoked in place.
                DeleteBookmarkContent(fonterFamily, bookmark_alertState, refOf(bookmark_viewModel), booknum, chapternum, versenum)()
            }
        },
            shape = RoundedCornerShape(10.dp)
        )
    }
}



/**
 * Highlight-deletion dialog with the same card and shape as deleteBookmark, built around
 * verseColorSaver_viewModel.
 */
@Composable
fun deleteHighter(highliter_alertState: MutableState<Boolean>, booknum: MutableState<Int>, chapternum: MutableState<Int>, versenum: MutableState<Int>, mainActivity: MainActivity, fonterFamily: MutableState<FontFamily>){

    val verseColor = ViewModelProvider(mainActivity).get(verseColorSaver_viewModel::class.java)
    val verse_Model = ViewModelProvider(mainActivity).get(copyverse_viewmodel::class.java)

    val verseColor_list = verseColor.getLiveverseColor.observeAsState(listOf())

    // The flag is checked again here, although myLibrary composes this function only while it is
    // true.
    if (highliter_alertState.value){

        // Dismiss requests go to DeleteHighterNoop; highliter_alertState is passed only to the
        // dialog content.
        AlertDialog(onDismissRequest = {
            DeleteHighterNoop()
        }, buttons = {
            Card(modifier = Modifier
                .height(200.dp)
                .width(250.dp), backgroundColor = Color.White) {
                // Unlike the other two dialogs, this content composable is called directly rather
                // than built and invoked, and it receives the view model itself instead of a refOf
                // wrapper.
                DeleteHighterDialogContent(fonterFamily, highliter_alertState, verseColor, booknum, chapternum, versenum)
            }
        }, shape = RoundedCornerShape(10.dp))
    }
}


/**
 * Note-deletion dialog with the same structure as deleteBookmark; Note_viewModel reaches
 * DeleteNoteDialogContent through refOf.
 */
@Composable
fun deleteNote(Note_alertState: MutableState<Boolean>, booknum: MutableState<Int>, chapternum: MutableState<Int>, versenum: MutableState<Int>, mainActivity: MainActivity, fonterFamily: MutableState<FontFamily>){

    var noter = ViewModelProvider(mainActivity).get(Note_viewModel::class.java)

    if (Note_alertState.value){

        // As in deleteBookmark, dismiss requests go to DeleteNoteNoop, and Note_alertState is
        // handed only to DeleteNoteDialogContent.
        AlertDialog(onDismissRequest = {
            DeleteNoteNoop()
        }, buttons = {
            Card(modifier = Modifier
                .height(200.dp)
                .width(250.dp), backgroundColor = Color.White) {
                // The dialog content gets the same book, chapter and verse states that the notes
                // list received.
                DeleteNoteDialogContent(fonterFamily, Note_alertState, refOf(noter), booknum, chapternum, versenum)()
            }
        }, shape = RoundedCornerShape(10.dp))
    }
}
