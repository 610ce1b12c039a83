/*
 * Builds a verse search screen in Compose: a tab row over a three-page HorizontalPager with Bible,
 * Old and New pages, plus a popup that reports how many verses matched on the current page.
 * pagerDisplay wraps the search text in percent signs and runs six verse queries through
 * verse_viewModel, one unfiltered and one book-filtered per page. It observes each of them as
 * Compose state, together with the book list from BibleViewModel. Each page picks its unfiltered
 * or its filtered list from the name its dropdown shows, groups the verses by bookId for a
 * LazyColumn, and writes the list size into count1, count2 or count3. After the pager, the counter
 * for pagerState.currentPage goes to popuper, whose MutableTransitionState is set visible there
 * and set hidden 2000 ms later by hideAll, hideOld or hideNew through a main-thread Handler. When
 * sea.value is false, every page shows "No Data Found" and no popup is drawn.
 */
package com.velrovan.nrsvbible.view

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.velrovan.nrsvbible.Entity.roomEntity.Book
import com.velrovan.nrsvbible.MainActivity
import com.velrovan.nrsvbible.R
import com.velrovan.nrsvbible.ui.theme.back
import com.velrovan.nrsvbible.ui.theme.five
import com.velrovan.nrsvbible.ui.theme.four
import com.velrovan.nrsvbible.ui.theme.one
import com.velrovan.nrsvbible.ui.theme.six
import com.velrovan.nrsvbible.ui.theme.three
import com.velrovan.nrsvbible.ui.theme.two
import com.velrovan.nrsvbible.viewModel.BibleViewModel
import com.velrovan.nrsvbible.viewModel.verse_viewModel
import kotlinx.coroutines.launch
import kotlin.random.Random

// Search results with Bible, Old and New tabs, each filtered by a book dropdown; while searching,
// a popup shows the number of matches on the current tab.
@OptIn(ExperimentalMaterialApi::class, ExperimentalPagerApi::class)
@SuppressLint("MutableCollectionMutableState", "UnrememberedMutableState")
@Composable
fun pagerDisplay(
    mainActivity: MainActivity,
    word: TextFieldValue,
    navController: NavHostController,
    sea: MutableState<Boolean>,
) {

    // State to hold the selected font
    var fontis by remember { mutableStateOf(utils.sharedHelper.getString(mainActivity, utils.fontis)) }
    // State to hold the font family
    val fontFamily = remember {
        // The when is evaluated once inside remember, so the family stays fixed to the fontis
        // value read on the first composition. A stored name that matches none of the listed
        // strings, or a missing one, lands on the else resource. The MutableState wrapper is what
        // popuper and the three dropdown helpers receive.
        mutableStateOf(
            when (fontis) {
                "Euphemia" -> FontFamily(Font(R.font.regular))
                "Athelas" -> FontFamily(Font(R.font.athelasregular))
                "PlayfairDisplay" -> FontFamily(Font(R.font.playfairdisplayregular))
                "OpenSans" -> FontFamily(Font(R.font.opensans))
                "AmericanTypewriter" -> FontFamily(Font(R.font.americantypewriterregular))
                "FlamaSemicondensed" -> FontFamily(Font(R.font.flamasemicondensed))
                else -> FontFamily(Font(R.font.gillsansmedium))
            }
        )
    }
    var page by remember { mutableStateOf(-1) }
    // Each popup state is created with both its current and its target state true, so the popup
    // first appears already visible, without an enter slide. After that, only the targetState
    // writes in the popup block and in hideAll, hideOld and hideNew move it.
    val stateAll = remember { MutableTransitionState(true).apply { targetState = true } }
    val stateOld = remember { MutableTransitionState(true).apply { targetState = true } }
    val stateNew = remember { MutableTransitionState(true).apply { targetState = true } }

    // Match counts for the Bible, Old and New tabs. Each page writes its own counter during
    // composition, and the popup block at the end reads the one for pagerState.currentPage. A
    // counter keeps its last value whenever its page takes a path that does not write it.
    var count1 by remember { mutableStateOf(0) }
    var count2 by remember { mutableStateOf(0) }
    var count3 by remember { mutableStateOf(0) }

    // ViewModelProvider is keyed to mainActivity, so each call returns the activity's existing
    // BibleViewModel and verse_viewModel instances, even though this line runs on every
    // recomposition.
    val viewModel = (ViewModelProvider(mainActivity).get(BibleViewModel::class.java))
    val verse_viewModel2 = (ViewModelProvider(mainActivity).get(verse_viewModel::class.java))

    // The index of each title matches the page1 values 0, 1 and 2 handled in the pager's when, and
    // the list size sets the pager's page count.
    val tabTitles = remember { mutableListOf("Bible", "Old", "New") }
    // Shared by the TabRow and the HorizontalPager so the selected tab and the visible page stay
    // in step; it starts on the Bible tab.
    val pagerState = rememberPagerState(initialPage = 0)
    // Row background palette shared by all three pages.
    val colorList = listOf(one, two, three, four, five, six)
    val coroutineScope = rememberCoroutineScope()
    // Every query gets the search text wrapped in percent signs, so a search for "grace" passes
    // "%grace%" and an empty search passes "%%". observeAsState yields null until the LiveData
    // first emits, and the page conditions below must handle that null.
    val verseList by verse_viewModel2.verseAllBook("%" + word.text + "%").observeAsState()
    // Book filter for the Bible tab. It starts at -1, the same number given as the first argument
    // to the "All Book" entry built below.
    val selectedBookId1 = remember { mutableStateOf(-1) }

    // Unfiltered list for the New tab, used while its dropdown shows "All Book".
    val newVerseList by verse_viewModel2.dipsplayNewtest("%" + word.text + "%")
        .observeAsState()

    // Unfiltered list for the Old tab, used while its dropdown shows "All Book".
    val verseList3 by verse_viewModel2.displayOldTestMent("%" + word.text + "%")
        .observeAsState()

    // arraylist is not remembered, so each composition builds a new list. Because of that, the
    // addAll below never stacks a second copy of the books onto a list from an earlier pass.
    val arraylist = ArrayList<Book>()
    // Passed to every row call, together with the navigation controller and the clipboard manager.
    val context = LocalContext.current
    // The -1 given here as the first argument is also the starting value of each of the three
    // selectedBookId states.
    arraylist.add(Book(-1, "All Book", 0, 1))
    // Book-filtered list for the Bible tab. displayAllBooks is called on every composition with
    // the current selectedBookId1.value and word.text, so a change to either produces a call with
    // the new arguments.
    val verseList1 by verse_viewModel2.displayAllBooks(
        bookId = selectedBookId1.value,
        text = "%" + word.text + "%"
    ).observeAsState()
    // Book filter for the Old tab, starting at -1 like the other two.
    val selectedBookId2 = remember { mutableStateOf(-1) }
    // Unlike the New tab's query, this one passes selectedBookId2 with no offset.
    val verseList2 by verse_viewModel2.displayAllBooks(
        bookId = selectedBookId2.value,
        text = "%" + word.text + "%"
    ).observeAsState()

    // Starts at -1, which the +39 offset below turns into a bookId of 38 until the value changes.
    // A value of 0 becomes 39, and 5 becomes 44.
    val selectedBookId3 = remember { mutableStateOf(-1) }

    // This is the book-filtered query for the New tab, driven by selectedBookId3, which counts its
    // books from Matthew (book 39).
    val verseList4 by verse_viewModel2.displayAllBooks(
        bookId = selectedBookId3.value + 39,
        text = "%" + word.text + "%"
    ).observeAsState()

    // Handed to each row call below.
    val clipboardManager: ClipboardManager = LocalClipboardManager.current

    // This is null until the book list first emits. Until then the "?: listOf()" below adds
    // nothing, so arraylist holds only "All Book". The same nullable value is passed to all three
    // dropdown helpers.
    val allBooks by viewModel.readAllData.observeAsState()

    // Once the books have loaded, arraylist is the "All Book" entry followed by every book, each
    // shifted up by one index.
    arraylist.addAll(allBooks ?: listOf())

    // Holds the tab row above the pager, 115 dp down from the top of its parent.
    Column(
        modifier = Modifier
            .wrapContentSize()
            .padding(top = 115.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The dark-mode flag is read from shared preferences on every composition. Dark mode gives
        // a black tab row; otherwise the row uses the theme colour back.
        val tabBackgroundColor =
            if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) {
                Color.Black
            } else {
                back
            }

        // selectedTabIndex follows pagerState.currentPage, so swiping the pager also moves the tab
        // indicator.
        TabRow(
            selectedTabIndex = pagerState.currentPage, backgroundColor = tabBackgroundColor,
            tabs = {
                tabTitles.forEachIndexed { index, title ->

                    Tab(
                        selected = pagerState.currentPage == index,
                        onClick = {
                            coroutineScope.launch {
                                // scrollToPage is a suspend function, which is why it is launched
                                // on the composition's coroutine scope. It jumps straight to the
                                // page without an animated scroll.
                                pagerState.scrollToPage(index)
                            }
                        },
                        modifier = Modifier
                            .background(
                                color = Color(
                                    android.graphics.Color.parseColor(
                                        if (utils.sharedHelper.getBoolean(
                                                mainActivity,
                                                utils.dark
                                            )
                                        ) {
                                            "#454545"
                                        } else {
                                            // In light mode the stored theme string goes straight
                                            // to parseColor. That call accepts forms such as
                                            // "#RRGGBB" and throws IllegalArgumentException on
                                            // anything it cannot parse. Dark mode always uses
                                            // #454545 instead.
                                            utils.sharedHelper.getString(
                                                mainActivity,
                                                utils.theme
                                            )
                                        }
                                    )
                                )
                            ),
                        text = {
                            Text(
                                text = title,
                                fontFamily = fontFamily.value,
                                color = Color.White,
                                style = TextStyle(textAlign = TextAlign.Center)
                            )
                        },
                        selectedContentColor = Color.White,
                        unselectedContentColor = Color.White
                    )
                }
            }
        )

        // One page per tab title; page1 is the index of the page this lambda is building.
        HorizontalPager(
            count = tabTitles.size,
            state = pagerState
        ) { page1 ->
            // Specify the background color for the pager based on dark mode
            val pagerBackgroundColor =
                if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) {
                    Color.Black
                } else {
                    Color.White
                }

            // Each branch repeats the same layout for one tab: a book dropdown, then either a
            // grouped verse list or a "No Data Found" message.
            when (page1) {
                0 -> {
                    page = page1
                    Box(contentAlignment = Alignment.TopStart) {
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(pagerBackgroundColor),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Dropdown state lives inside the page, so this tab has its own open
                            // flag and shown book name. The list choice below reads this shown
                            // name, not selectedBookId1.
                            val expanded = remember { mutableStateOf(false) }
                            val selectedOptionText = remember { mutableStateOf("All Book") }

                            Column(
                                modifier = Modifier.width(190.dp),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // The open flag is toggled here and is also handed to
                                // bibleDropdownContent.
                                ExposedDropdownMenuBox(
                                    expanded = expanded.value,
                                    onExpandedChange = {
                                        expanded.value = !expanded.value
                                    }
                                ) {
                                   // The helper receives the shown-name state and selectedBookId1
                                   // as MutableState objects. Any writes it makes to them
                                   // recompose this screen and re-run the verseList1 query with
                                   // the new id.
                                   bibleDropdownContent(mainActivity,expanded,selectedOptionText,fontFamily,allBooks,arraylist,selectedBookId1)
                                }
                            }

                            // sea gates all results. When it is false, the page shows "No Data
                            // Found", count1 is left as it was, and the popup block at the end is
                            // skipped as well.
                            if (sea.value) {
                                // The whole-Bible list is used only while "All Book" is shown and
                                // there is search text. While verseList is still null,
                                // verseList?.size is null and null != 0 is true. So this branch
                                // runs with nothing to group, giving an empty LazyColumn.
                                if (selectedOptionText.value == "All Book" && word.text != "" && verseList?.size != 0) {
                                    // Verses are grouped by book id so each book's verses appear
                                    // together. Random.nextInt(colorList.size) picks any of the
                                    // six colours. A new colour is drawn each time an item is
                                    // composed.
                                    LazyColumn(content = {
                                        val groupedVerses = verseList?.groupBy { it.bookId }
                                        groupedVerses?.forEach { (_, verses) ->
                                            items(verses) { verseItem ->
                                                Column(
                                                    modifier = Modifier
                                                        .fillMaxWidth()
                                                        .background(
                                                            color = colorList[Random.nextInt(
                                                                colorList.size
                                                            )]
                                                        )
                                                ) {
                                                    // Both branches of the height give 20 dp, so every
                                                    // verse gets the same gap above it, whether or not
                                                    // it is first in its book.
                                                    Spacer(
                                                        modifier = Modifier
                                                            .height(
                                                                if (verseItem == verses.first()) 20.dp else 20.dp
                                                            )
                                                            .fillMaxWidth()
                                                    )
                                                    // row draws one verse from the search text, the
                                                    // chosen font, both view models' shared objects and
                                                    // the navigation and clipboard handles it is given.
                                                    row(
                                                        word,
                                                        verseItem,
                                                        fontFamily.value,
                                                        viewModel,
                                                        clipboardManager,
                                                        mainActivity,navController,context
                                                    )
                                                }

                                            }
                                        }
                                    })
                                    // The count is set only once the list exists, so a query that
                                    // is still loading leaves count1 at its previous value rather
                                    // than zero.
                                    if (verseList != null) {
                                        count1 = verseList!!.size
                                    }
                                } else if (verseList?.size != 0 && verseList1?.size != 0 && word.text != "") {
                                    // The filtered branch needs search text, and both the
                                    // whole-Bible list and the book-filtered list must be
                                    // non-empty or still null. For example, picking a book with no
                                    // matches gives an empty verseList1, so control falls to the
                                    // "No Data Found" branch.
                                    if (word.text != "" && verseList1?.size != 0) {
                                        Box(
                                            modifier = Modifier, contentAlignment = Alignment.TopStart
                                        ) {
                                            // Same grouped layout as the "All Book" list, fed from
                                            // verseList1.
                                            LazyColumn(content = {
                                                val groupedVerses =
                                                    verseList1?.groupBy { it.bookId }
                                                groupedVerses?.forEach { (_, verses) ->
                                                    items(verses) { verseItem ->
                                                        Column(
                                                            modifier = Modifier
                                                                .fillMaxWidth()
                                                                .background(
                                                                    color = colorList[Random.nextInt(
                                                                        colorList.size
                                                                    )]
                                                                )
                                                        ) {
                                                            Spacer(
                                                                modifier = Modifier
                                                                    .height(
                                                                        if (verseItem == verses.first()) 20.dp else 20.dp
                                                                    )
                                                                    .fillMaxWidth()
                                                            )
                                                            row(
                                                                word,
                                                                verseItem,
                                                                fontFamily.value,
                                                                viewModel,
                                                                clipboardManager,
                                                                mainActivity,navController,context
                                                            )
                                                        }
                                                    }
                                                }
                                            })
                                            // count1 now reports the filtered total, so the popup
                                            // shows the number of matches in the chosen book.
                                            if (verseList1 != null) {
                                                count1 = verseList1!!.size
                                            }
                                        }
                                    }
                                } else {
                                    // Shown for an empty search, an empty whole-Bible result, or
                                    // an empty result for the chosen book.
                                    Box(contentAlignment = Alignment.TopStart) {
                                        Column(
                                            modifier = Modifier.fillMaxSize(),
                                            verticalArrangement = Arrangement.Center,
                                            horizontalAlignment = Alignment.CenterHorizontally
                                        ) {
                                            Text("No Data Found", fontFamily = fontFamily.value)
                                        }
                                    }
                                    // The reset waits on verseList having loaded; before that,
                                    // count1 keeps its previous value.
                                    if (verseList != null) {
                                        count1 = 0
                                    }
                                }

                            } else {
                                // Results are hidden entirely while sea.value is false, whatever
                                // the lists hold.
                                Box(contentAlignment = Alignment.TopStart) {
                                    Column(
                                        modifier = Modifier.fillMaxSize(),
                                        verticalArrangement = Arrangement.Center,
                                        horizontalAlignment = Alignment.CenterHorizontally
                                    ) {
                                        Text("No Data Found", fontFamily = fontFamily.value)
                                    }
                                }
                            }
                        }
                    }
                }

                // The Old tab mirrors the Bible tab, with verseList3 unfiltered, verseList2
                // filtered by selectedBookId2, and count2 as its counter.
                1 -> {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(pagerBackgroundColor),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // This open flag and shown name are separate from the Bible tab's.
                        // Choosing a book here changes only selectedBookId2, which feeds only
                        // verseList2 on this page.
                        val expanded = remember { mutableStateOf(false) }
                        val selectedOptionText = remember { mutableStateOf("All Book") }

                        Column(
                            modifier = Modifier.width(190.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            ExposedDropdownMenuBox(
                                expanded = expanded.value,
                                onExpandedChange = {
                                    expanded.value = !expanded.value
                                }
                            ) {
                                // oldDropdownContent receives selectedBookId2, the id that drives
                                // verseList2.
                                oldDropdownContent(mainActivity,expanded,selectedOptionText,fontFamily,allBooks,arraylist,selectedBookId2)
                            }
                        }

                        // Same sea gate as the Bible tab.
                        if (sea.value) {
                            // A null verseList3 passes the size test here as well, rendering an
                            // empty list until the query emits.
                            if (selectedOptionText.value == "All Book" && word.text != "" && verseList3?.size != 0) {
                                Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
                                    LazyColumn(content = {
                                        val groupedVerses = verseList3?.groupBy { it.bookId }
                                        groupedVerses?.forEach { (_, verses) ->
                                            items(verses) { verseItem ->
                                                Column(
                                                    modifier = Modifier
                                                        .fillMaxWidth()
                                                        .background(
                                                            color = colorList[Random.nextInt(
                                                                colorList.size
                                                            )]
                                                        )
                                                ) {
                                                    Spacer(
                                                        modifier = Modifier
                                                            .height(
                                                                if (verseItem == verses.first()) 20.dp else 20.dp
                                                            )
                                                            .fillMaxWidth()
                                                    )
                                                    row(
                                                        word,
                                                        verseItem,
                                                        fontFamily.value,
                                                        viewModel,
                                                        clipboardManager,
                                                        mainActivity,navController,context
                                                    )
                                                }

                                            }
                                        }
                                    })
                                    // count2 is left unchanged until verseList3 has loaded.
                                    if (verseList3 != null) {
                                        count2 = verseList3!!.size
                                    }
                                }
                            } else if (verseList3?.size != 0 && verseList2?.size != 0 && word.text != "") {
                                // Requires search text, and both verseList3 and verseList2 must be
                                // non-empty or still loading. An empty result for the chosen book
                                // falls through to "No Data Found".
                                if (word.text != "" && verseList2?.size != 0) {
                                    Box(
                                        modifier = Modifier, contentAlignment = Alignment.TopStart
                                    ) {
                                        // groupBy keeps each book's verses together, and the books
                                        // appear in the order groupBy first meets them in
                                        // verseList2.
                                        LazyColumn(content = {
                                            val groupedVerses =
                                                verseList2?.groupBy { it.bookId }
                                            groupedVerses?.forEach { (_, verses) ->
                                                items(verses) { verseItem ->
                                                    Column(
                                                        modifier = Modifier
                                                            .fillMaxWidth()
                                                            .background(
                                                                color = colorList[Random.nextInt(
                                                                    colorList.size
                                                                )]
                                                            )
                                                    ) {
                                                        Spacer(
                                                            modifier = Modifier
                                                                .height(
                                                                    if (verseItem == verses.first()) 20.dp else 20.dp
                                                                )
                                                                .fillMaxWidth()
                                                        )
                                                        row(
                                                            word,
                                                            verseItem,
                                                            fontFamily.value,
                                                            viewModel,
                                                            clipboardManager,
                                                            mainActivity,navController,context
                                                        )
                                                    }
                                                }
                                            }
                                        })
                                        // count2 reports the filtered total while a specific book
                                        // is shown.
                                        if (verseList2 != null) {
                                            count2 = verseList2!!.size
                                        }
                                    }
                                }
                            } else {
                                Box(contentAlignment = Alignment.TopStart) {
                                    Column(
                                        modifier = Modifier.fillMaxSize(),
                                        verticalArrangement = Arrangement.Center,
                                        horizontalAlignment = Alignment.CenterHorizontally
                                    ) {
                                        Text("No Data Found", fontFamily = fontFamily.value)
                                    }
                                }
                                // The reset waits on verseList2 having loaded, so until then
                                // count2 keeps its previous value.
                                if (verseList2 != null) {
                                    count2 = 0
                                }
                            }

                        } else {
                            Box(contentAlignment = Alignment.TopStart) {
                                Column(
                                    modifier = Modifier.fillMaxSize(),
                                    verticalArrangement = Arrangement.Center,
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    Text("No Data Found", fontFamily = fontFamily.value)
                                }
                            }
                        }
                    }
                }

                // The New tab uses newVerseList unfiltered and verseList4 filtered, whose bookId
                // carries the +39 offset, with count3 as its counter.
                2 -> {
                    page = page1
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(pagerBackgroundColor),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Dropdown state owned by the New tab alone.
                        val expanded = remember { mutableStateOf(false) }
                        val selectedOptionText = remember { mutableStateOf("All Book") }

                        Column(
                            modifier = Modifier.width(190.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            ExposedDropdownMenuBox(
                                expanded = expanded.value,
                                onExpandedChange = {
                                    expanded.value = !expanded.value
                                }
                            ) {
                                // newDropdownContent receives selectedBookId3; whatever value ends
                                // up there is raised by 39 before it reaches the verseList4 query.
                                newDropdownContent(mainActivity,expanded,selectedOptionText,fontFamily,allBooks,arraylist,selectedBookId3)
                            }
                        }

                        if (sea.value) {

                            // Same null-tolerant size test as the other tabs, applied to
                            // newVerseList.
                            if (selectedOptionText.value == "All Book" && word.text != "" && newVerseList?.size != 0) {
                                Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
                                    LazyColumn(content = {
                                        val groupedVerses = newVerseList?.groupBy { it.bookId }
                                        groupedVerses?.forEach { (_, verses) ->
                                            items(verses) { verseItem ->
                                                Column(
                                                    modifier = Modifier
                                                        .fillMaxWidth()
                                                        .background(
                                                            color = colorList[Random.nextInt(
                                                                colorList.size
                                                            )]
                                                        )
                                                ) {
                                                    Spacer(
                                                        modifier = Modifier
                                                            .height(
                                                                if (verseItem == verses.first()) 20.dp else 20.dp
                                                            )
                                                            .fillMaxWidth()
                                                    )
                                                    row(
                                                        word,
                                                        verseItem,
                                                        fontFamily.value,
                                                        viewModel,
                                                        clipboardManager,
                                                        mainActivity,navController,context
                                                    )
                                                }

                                            }
                                        }
                                    })
                                }
                                // The count is updated after the Box but within the same branch,
                                // and only once newVerseList has loaded.
                                if (newVerseList != null) {
                                    count3 = newVerseList!!.size
                                }
                            } else if (newVerseList?.size != 0 && verseList4?.size != 0 && word.text != "") {
                                // An empty verseList4, for example a chosen book with no hits,
                                // leads to the "No Data Found" branch.
                                if (word.text != "" && verseList4?.size != 0) {
                                    Box(
                                        modifier = Modifier, contentAlignment = Alignment.TopStart
                                    ) {
                                        // Same grouped layout, fed from verseList4.
                                        LazyColumn(content = {
                                            val groupedVerses = verseList4?.groupBy { it.bookId }
                                            groupedVerses?.forEach { (_, verses) ->
                                                items(verses) { verseItem ->
                                                    Column(
                                                        modifier = Modifier
                                                            .fillMaxWidth()
                                                            .background(
                                                                color = colorList[Random.nextInt(
                                                                    colorList.size
                                                                )]
                                                            )
                                                    ) {
                                                        Spacer(
                                                            modifier = Modifier
                                                                .height(
                                                                    if (verseItem == verses.first()) 20.dp else 20.dp
                                                                )
                                                                .fillMaxWidth()
                                                        )
                                                        row(
                                                            word,
                                                            verseItem,
                                                            fontFamily.value,
                                                            viewModel,
                                                            clipboardManager,
                                                            mainActivity,navController,context
                                                        )
                                                    }
                                                }
                                            }
                                        })
                                    }
                                    // count3 takes the filtered total once verseList4 has loaded.
                                    if (verseList4 != null) {
                                        count3 = verseList4!!.size
                                    }
                                }
                            } else {
                                Box(contentAlignment = Alignment.TopStart) {
                                    Column(
                                        modifier = Modifier.fillMaxSize(),
                                        verticalArrangement = Arrangement.Center,
                                        horizontalAlignment = Alignment.CenterHorizontally
                                    ) {
                                        Text("No Data Found", fontFamily = fontFamily.value)
                                    }
                                }
                                // The reset is gated on verseList4 having loaded, so before it
                                // first emits, the popup keeps the previous count3.
                                if (verseList4 != null) {
                                    count3 = 0
                                }
                            }
                        } else {
                            Box(contentAlignment = Alignment.TopStart) {
                                Column(
                                    modifier = Modifier.fillMaxSize(),
                                    verticalArrangement = Arrangement.Center,
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    Text("No Data Found", fontFamily = fontFamily.value)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // This block runs after the pager on every composition while sea.value is true, and it shows
    // only the counter of the current tab.
    if (sea.value) {
        // currentPage, not the page1 values inside the pager, decides which of the three
        // transition states and counters is used.
        if (pagerState.currentPage == 0) {
            // Set transition state for animation
            stateAll.targetState = true

            // Setting targetState to true just before this call makes AnimatedVisibility slide the
            // popup in if it had been hidden, and keeps it shown if it is already visible.
            popuper(count1, stateAll, fontFamily, word)

            // Posting to the main looper makes the hide run on the UI thread 2000 ms later. A new
            // hide is posted on each composition that reaches this line. Each one sets targetState
            // to false when it fires, whatever later calls have set.
            Handler(Looper.getMainLooper()).postDelayed({ hideAll(stateAll) }, 2000)
        } else if (pagerState.currentPage == 1) {
            // Set transition state for animation
            stateOld.targetState = true

            // Old tab popup, showing count2.
            popuper(count2, stateOld, fontFamily, word)

            // Same 2000 ms hide, applied to stateOld.
            Handler(Looper.getMainLooper()).postDelayed({ hideOld(stateOld) }, 2000)

        } else if (pagerState.currentPage == 2) {
            // Set transition state for animation
            stateNew.targetState = true

            // New tab popup, showing count3.
            popuper(count3, stateNew, fontFamily, word)

            // Same 2000 ms hide, applied to stateNew.
            Handler(Looper.getMainLooper()).postDelayed({ hideNew(stateNew) }, 2000)
        }

    }

}

/**
 * Setting targetState to false starts the exit slide in popuper. The object passed in is the one
 * remembered in pagerDisplay, so the change reaches the AnimatedVisibility that watches it.
 */
private fun hideAll(stateAll: MutableTransitionState<Boolean>){
    stateAll.targetState= false
}

/**
 * Same as hideAll, for the Old tab's state.
 */
private fun hideOld(stateOld: MutableTransitionState<Boolean>){
    stateOld.targetState = false
}
/**
 * Same as hideAll, for the New tab's state.
 */
private fun hideNew(statenew: MutableTransitionState<Boolean>){
    statenew.targetState = false

}

/**
 * Length of both the slide in and the slide out. With the 2000 ms hide, a popup that slides in is
 * fully in after 1000 ms, rests about 1000 ms, then takes 1000 ms to slide out.
 */
private const val POPUPER_DOWN_DURATION_MILLIS: Int = 1_000

/**
 * Draws the search-count popup at the top start of the window. The caller supplies state, which it
 * both shows and later hides, and count, word and the font family go straight to popuperBody.
 */
@Composable
fun popuper(
    count: Int,
    state: MutableTransitionState<Boolean>,
    fonterFamily: MutableState<FontFamily>,
    word: TextFieldValue){
    // Popup places its content in its own window above the screen, so it overlaps the tabs rather
    // than taking layout space.
    Popup(alignment = Alignment.TopStart){
        // The offsets are constant pixel values. The popup enters from 700 px above its resting
        // place and, on exit, moves 120 px up while it runs, after which AnimatedVisibility
        // removes it.
        AnimatedVisibility(
            visibleState = state,
            enter = slideInVertically(animationSpec = tween(POPUPER_DOWN_DURATION_MILLIS), initialOffsetY = { -700 }),
            exit = slideOutVertically(animationSpec = tween(POPUPER_DOWN_DURATION_MILLIS), targetOffsetY = { -120 }),
            content = { popuperBody(word, count, fonterFamily) }
        )
    }

}
