/*
 * Runs word search. searcher stacks pagerDisplay under a fixed 115dp bar holding a back arrow, the
 * title and the search field, and shares the typed word and the sea flag with it. sea turns true
 * only through the keyboard's search key or the search icon, only for a non-blank word, and any
 * edit sets it back to false. The dropdown helpers build the per-tab book filters by slicing one
 * book list: oldDropdownContent keeps entries 0 to 39, and newDropdownContent keeps entry 0 plus
 * everything from index 40, so from n entries the New menu gets n − 39. row draws and links a
 * single hit, popuperBody shows the match count, and openVerse and copyText carry out a hit's tap
 * and long press.
 */
package com.velrovan.nrsvbible.view

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBoxScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.velrovan.nrsvbible.Entity.roomEntity.Book
import com.velrovan.nrsvbible.Entity.roomEntity.SearchResult
import com.velrovan.nrsvbible.MainActivity
import com.velrovan.nrsvbible.navigation.Screen
import com.velrovan.nrsvbible.viewModel.BibleViewModel

/** The search screen: a top bar and a search field over the results of pagerDisplay. */
@Composable
fun searcher(mainActivity: MainActivity, navController: NavHostController) {
    // A TextFieldValue rather than a String, so the cursor and selection survive each edit.
    val word = remember { mutableStateOf(TextFieldValue("")) }
    // A search is made with the keyboard's search key or the search icon; editing the word ends it.
    val sea = remember { mutableStateOf(false) }
    val dark = utils.sharedHelper.getBoolean(mainActivity, utils.dark)
    // Same rule as barColor: black in dark mode, else the saved theme colour.
    val bar = Color(android.graphics.Color.parseColor(if (dark) "#000000" else utils.sharedHelper.getString(mainActivity, utils.theme)))
    // Box children draw in order, so the bar column is laid over the top of the results from
    // pagerDisplay.
    Box(Modifier.fillMaxSize().background(if (dark) Color.Black else Color.White)) {
        pagerDisplay(mainActivity, word.value, navController, sea)
        Column(Modifier.fillMaxWidth().height(115.dp).background(bar)) {
            Box(Modifier.fillMaxWidth().height(50.dp)) {
                // The back arrow pops the navigation stack through PopBackStackAction.
                Icon(Icons.Default.KeyboardArrowLeft, "", Modifier.align(Alignment.CenterStart).size(utils.iconfortopbar.dp)
                    .clickable { PopBackStackAction(navController)() }, tint = Color.White)
                Text("Search", Modifier.align(Alignment.Center), Color.White, utils.fontsizefortoppar.sp, fontWeight = FontWeight.Bold)
            }
            // Whitespace counts as blank, so a word made only of spaces leaves sea false and no
            // search runs.
            val search = { sea.value = word.value.text.isNotBlank() }
            // Every keystroke clears sea, so results are never shown for a word that has changed
            // since it was searched.
            TextField(
                value = word.value,
                onValueChange = { word.value = it; sea.value = false },
                modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp),
                placeholder = { Text("Search a word") },
                trailingIcon = { Icon(Icons.Default.Search, "Search", Modifier.clickable(onClick = search)) },
                singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { search() }),
                colors = TextFieldDefaults.textFieldColors(backgroundColor = Color.White)
            )
        }
    }
}

/** The book filter of a results tab: a button with the chosen book, and the menu of books. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ExposedDropdownMenuBoxScope.bibleDropdownContent(
    mainActivity: MainActivity,
    expanded: MutableState<Boolean>,
    selectedOptionText: MutableState<String>,
    fontFamily: MutableState<FontFamily>,
    allBooks: List<Book>?,
    arraylist: List<Book>,
    selectedBookId: MutableState<Int>,
) {
    val dark = utils.sharedHelper.getBoolean(mainActivity, utils.dark)
    // In dark mode the button takes a fixed grey instead of the theme colour.
    Button(
        onClick = ExpandMenuAction(expanded),
        colors = ButtonDefaults.buttonColors(Color(android.graphics.Color.parseColor(if (dark) "#454545" else utils.sharedHelper.getString(mainActivity, utils.theme))))
    ) { ButtonContent(selectedOptionText, fontFamily)(this) }
    // A tap outside the menu dismisses it by closing expanded.
    ExposedDropdownMenu(expanded = expanded.value, onDismissRequest = CloseMenuAction(expanded)) {
        // PagerDropdownContent receives both the full book list and the tab's sliced list, along
        // with the states a pick updates.
        PagerDropdownContent(allBooks, arraylist, selectedOptionText, selectedBookId, expanded, fontFamily, mainActivity)(this)
    }
}

/** The Old tab's book filter: "All Book", then Genesis to Malachi. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ExposedDropdownMenuBoxScope.oldDropdownContent(
    mainActivity: MainActivity,
    expanded: MutableState<Boolean>,
    selectedOptionText: MutableState<String>,
    fontFamily: MutableState<FontFamily>,
    allBooks: List<Book>?,
    arraylist: ArrayList<Book>,
    selectedBookId: MutableState<Int>,
) = bibleDropdownContent(mainActivity, expanded, selectedOptionText, fontFamily, allBooks, arraylist.take(40), selectedBookId)

/** The New tab's book filter: "All Book", then Matthew to Revelation; a pick counts from Matthew. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ExposedDropdownMenuBoxScope.newDropdownContent(
    mainActivity: MainActivity,
    expanded: MutableState<Boolean>,
    selectedOptionText: MutableState<String>,
    fontFamily: MutableState<FontFamily>,
    allBooks: List<Book>?,
    arraylist: ArrayList<Book>,
    selectedBookId: MutableState<Int>,
) = bibleDropdownContent(mainActivity, expanded, selectedOptionText, fontFamily, allBooks, arraylist.take(1) + arraylist.drop(40), selectedBookId)

/** One search hit: its reference and text with the word marked. A tap opens it, a long press copies it. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun row(
    word: TextFieldValue,
    verseItem: SearchResult,
    fontFamily: FontFamily,
    viewModel: BibleViewModel,
    clipboardManager: ClipboardManager,
    mainActivity: MainActivity,
    navController: NavHostController,
    context: Context,
) {
    val name = viewModel.getBookname(verseItem.bookId)
    // Both numbers are stored from 0 and shown from 1, so chapter_num 0 and verse_num 0 read as
    // 1:1.
    val reference = "$name ${verseItem.chapter_num + 1}:${verseItem.verse_num + 1}"
    val marked = buildAnnotatedString {
        append(verseItem.content)
        // Regex.escape makes the word match literally, so a typed dot or bracket is not treated as
        // a pattern, and IGNORE_CASE finds every casing. The end given to addStyle is exclusive,
        // hence range.last + 1: the word love in "Love is patient" spans range 0..3, so characters
        // 0 up to end 4 are styled. An empty word adds no styling.
        if (word.text.isNotEmpty()) Regex(Regex.escape(word.text), RegexOption.IGNORE_CASE).findAll(verseItem.content)
            .forEach { addStyle(SpanStyle(background = Color.Yellow, fontWeight = FontWeight.Bold), it.range.first, it.range.last + 1) }
    }
    // A tap opens the verse in the reader; a long press copies the verse text followed by its
    // reference.
    Column(
        Modifier.fillMaxWidth().combinedClickable(
            onClick = { openVerse(navController, name, verseItem.bookId, verseItem.chapter_num, verseItem.verse_num) },
            onLongClick = { copyText(clipboardManager, context, verseItem.content + " " + reference) }
        ).padding(start = 10.dp, end = 10.dp, bottom = 10.dp)
    ) {
        Text(reference, color = Color.Black, fontFamily = fontFamily, fontWeight = FontWeight.Bold)
        Text(marked, color = Color.Black, fontFamily = fontFamily)
    }
}

/** The match count shown by popuper, below the search field. */
@Composable
fun popuperBody(word: TextFieldValue, count: Int, fonterFamily: MutableState<FontFamily>) {
    // The 120dp top padding is more than the height of searcher's 115dp bar.
    Card(Modifier.fillMaxWidth().padding(start = 10.dp, top = 120.dp, end = 10.dp), backgroundColor = Color.DarkGray) {
        Text("$count matches for \"${word.text}\"", Modifier.padding(10.dp), Color.White, fontFamily = fonterFamily.value)
    }
}

/** Opens the reader at a verse; chapter and verse count from 0. */
fun openVerse(navController: NavHostController, bookname: String, book: Int, chapter: Int, verse: Int) =
    navController.navigate(Screen.home.route + "/$book /$chapter /$bookname /$verse")

/**
 * Puts the text on the clipboard and confirms with a short "Copied" toast on the given context.
 */
fun copyText(clipboardManager: ClipboardManager, context: Context, text: String) {
    clipboardManager.setText(AnnotatedString(text))
    Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show()
}
