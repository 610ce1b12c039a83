/*
 * A bottom sheet that reads the verses of one book and chapter aloud with Android's TextToSpeech,
 * showing the current verse with the range being spoken highlighted. The caller's index state is
 * shared by the engine's listener and the buttons. Play speaks the verse at index, and onDone
 * moves index forward and speaks the next verse, so a chapter plays through. onRangeStart rebuilds
 * the shown text with a green bold span. The engine is stopped whenever the sheet is hidden and
 * shut down when this composable leaves the composition.
 */
package com.velrovan.nrsvbible.view

import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.util.Log
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.sp
import com.velrovan.nrsvbible.Entity.roomEntity.verse
import com.velrovan.nrsvbible.MainActivity
import com.velrovan.nrsvbible.R
import com.velrovan.nrsvbible.viewModel.verse_viewModel
import androidx.lifecycle.ViewModelProvider

/**
 * The engine is held at file level so recompositions reuse one instance. It is built only while
 * this is null, so the listener below is attached once and keeps the index, list and evenVerse
 * of the composition that created it; it is shut down when that composition ends.
 */
var texttospeechs : TextToSpeech? = null

/**
 * texttoSpeech is the sheet state that shows and hides the sheet, and booknum and chapernum pick
 * the verse list. index is the position in that list, owned by the caller and read and written
 * here by the listener and the buttons. mainActivity scopes the ViewModel, gives the engine its
 * context and runs UI-thread work.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun texttospeech(
    texttoSpeech: ModalBottomSheetState,
    booknum: MutableState<Int>,
    chapernum: MutableState<Int>,
    mainActivity: MainActivity,
    index: MutableState<Int>,
) {
    // Built from the activity, so every screen scoped to this activity shares the same
    // verse_viewModel instance.
    val viewModel = ViewModelProvider(mainActivity)[verse_viewModel::class.java]
    // Fetched again on each recomposition, so it follows the current book and chapter values; it
    // is a var so the listener can reassign it.
    var listofverse = viewModel.versebybook(booknum.value, chapernum.value)
    println("listofverse -- $listofverse , ${booknum.value} ${chapernum.value}")
    // remember has no keys, so the starting text is the first verse at first composition only.
    // Later changes come from the listener, the buttons and the index-0 reset below.
    val evenVerse = remember {
        val builder = AnnotatedString.Builder().apply {
            append(listofverse[0].content)
        }
        // Held as state so writes from the listener and the buttons recompose the Text that shows
        // it.
        mutableStateOf(builder.toAnnotatedString())
    }



    // Keyed on Unit, so the effect runs once per entry into the composition. Clearing the field
    // lets the next entry build a fresh engine whose listener is bound to that entry's state.
    DisposableEffect(Unit) { onDispose { texttospeechs?.shutdown(); texttospeechs = null } }
    // creating a text to speech
    if (texttospeechs==null)
    // The lambda is the init callback, called after construction; until it reports SUCCESS, no
    // progress listener is attached.
    texttospeechs = TextToSpeech(mainActivity) { status ->
        // if the status is success then
        // we are listening to the progress of each spoken verse.
        if (status == TextToSpeech.SUCCESS) {
            // Every speak call here uses QUEUE_FLUSH and the same utterance id, so each listener
            // callback always concerns the one verse at index.
            texttospeechs!!.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                override fun onStart(utteranceId: String) {
                    Log.i("TextToSpeech", "On Start")
                }

                // Advances through the chapter one verse at a time. With 5 verses, finishing index
                // 2 sets index to 3 and speaks verse 3. Finishing index 4 (size-1) speaks nothing
                // and only reloads the list, so playback ends there.
                override fun onDone(utteranceId: String) {
                    if (index.value != listofverse.size-1) {
                        index.value = index.value + 1
                        texttospeechs!!.speak(
                            listofverse[index.value].content,
                            TextToSpeech.QUEUE_FLUSH,
                            null,
                            "utteranceId"
                        )
                        // Shows the new verse unstyled; onRangeStart then overlays the highlight
                        // as words are reached.
                        evenVerse.value =AnnotatedString(listofverse[index.value].content)
                    }
                    else
                        listofverse = viewModel.versebybook(booknum.value, chapernum.value) as ArrayList<verse>
                }

                // start and end are the start and end character offsets of the range about to be
                // spoken in the current verse. For the verse "In the beginning", a range of 3 to 6
                // highlights "the".
                override fun onRangeStart(utteranceId: String?, start: Int, end: Int, frame: Int) {
                    super.onRangeStart(utteranceId, start, end, frame)
                        println("indexvalues ${index.value} append = ${listofverse[index.value].content}")
                        println("Start -- $start end -- $end")
                    // Reloaded each time so the lookup by index uses the verses for the current
                    // book and chapter values.
                    listofverse = viewModel.versebybook(booknum.value, chapernum.value)
                    // evenVerse is Compose state, so the write is posted to the UI thread instead
                    // of made inside the callback.
                    mainActivity.runOnUiThread {
                        val builder = AnnotatedString.Builder().apply {
                            append(listofverse[index.value].content)
                        }
                        // apply returns the same builder, so the span is added over the verse text
                        // just appended; start and end index into the same string passed to speak.
                        val updatedEvenVerse = builder.apply {
                            addStyle(
                                style = SpanStyle(color = Color.Green, fontWeight = FontWeight.Bold),
                                start = start,
                                end = end
                            )
                        }
                        evenVerse.value = updatedEvenVerse.toAnnotatedString()
                    }



                }

                // Only logs; index is not advanced, so the verse-by-verse chain stops after an
                // error.
                override fun onError(utteranceId: String) {
                    Log.i("TextToSpeech", "On Error")
                }
            })
        } else {
            // if the status is error
            // we are logging the error.
            Log.i("TextToSpeech", "Initialization Failed")
        }
    }
    // creating a bottom sheet to show text to speech view.
    val shape = RoundedCornerShape(
        topStart = 10.dp,
        topEnd = 10.dp,
        bottomEnd = 0.dp,
        bottomStart = 0.dp
    )
    // The layout's main content is empty; only the sheet is shown, opened and closed through
    // texttoSpeech.
    ModalBottomSheetLayout(
        // omitting scrim to make it default.

        // on below line we are initializing our sheet state content
        // to display the content in our layout.
        sheetContent = {
            // creating individual column to display text to speech view.
            Column {

                // While on the first verse and silent, every recomposition resets the display to its
                // plain, unhighlighted text.
                if (index.value==0 && texttospeechs?.isSpeaking != true) {
                    val builder = AnnotatedString.Builder().apply {
                        append(listofverse[index.value].content)
                    }
                    evenVerse.value = builder.toAnnotatedString()
                }
                // True once playback was started with the play button and false after pause or
                // hiding. Rewind and forward use it to decide whether to speak the new verse at
                // once.
                val stateopt = remember { mutableStateOf(false) }
                // Runs during composition, so hiding the sheet stops speech and clears stateopt,
                // and the next opening shows the play icon.
                if (!texttoSpeech.isVisible && texttospeechs!=null){
                    if (texttospeechs!!.isSpeaking)
                    {
                        texttospeechs!!.stop()
                        stateopt.value = false
                    }

                }
                    // The card has a fixed height of 270 dp and the Box fills it, so the verse
                    // sits at the top centre and the controls at the bottom centre.
                    Card(modifier = Modifier.height(270.dp)) {
                    Column {
                        Box( modifier = Modifier.fillMaxSize()) {
                            Text(text = evenVerse.value, modifier = Modifier
                                .padding(start = 15.dp, top = 30.dp, end = 9.dp)
                                .align(
                                    Alignment.TopCenter
                                ), fontSize = 18.sp, textAlign = TextAlign.Center)
                            Row(
                                modifier = Modifier
                                    .align(Alignment.BottomCenter)
                                    .padding(bottom = 30.dp),
                                verticalAlignment = Alignment.Top
                            ) {
                            // Disabled at index 0, so index never drops below 0. When not playing,
                            // it stops and moves back silently. When playing, it moves back and
                            // speaks, for example going from index 3 to 2 and replacing verse 3
                            // with verse 2 through QUEUE_FLUSH.
                            Icon(
                                painter = painterResource(R.drawable.rewind),
                                contentDescription = "",
                                modifier = Modifier.clickable(enabled = index.value != 0) {
                                    if (!stateopt.value){
                                        println("Stop Clicked isSpeaking")
                                        texttospeechs!!.stop()
                                        index.value = index.value - 1
                                    }
                                    else{
                                        index.value = index.value - 1
                                        texttospeechs!!.speak(
                                            listofverse[index.value].content,
                                            TextToSpeech.QUEUE_FLUSH,
                                            null,
                                            "utteranceId"
                                        )
                                    }
                                    // Both paths end by showing the new verse without highlight.
                                    evenVerse.value =AnnotatedString(listofverse[index.value].content)
                                },
                                tint = if (index.value == 0) Color.LightGray else Color.Black
                            )

                            // isSpeaking is a plain method call, not Compose state, so it is
                            // checked only when some other state change recomposes this row.
                            if (!stateopt.value && texttospeechs!!.isSpeaking != true) {
                                Icon(
                                    painter = painterResource(R.drawable.play),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .padding(start = 10.dp, end = 10.dp)
                                        .clickable {
                                            // Speaks only the verse at index; the following verses
                                            // come from onDone chaining.
                                            texttospeechs!!.speak(
                                                listofverse[index.value].content,
                                                TextToSpeech.QUEUE_FLUSH,
                                                null,
                                                "utteranceId"
                                            )
                                            stateopt.value = true
                                        })
                            } else Icon(
                                painter = painterResource(R.drawable.pause),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(start = 10.dp, end = 10.dp)
                                    .clickable {
                                        // Clears stateopt in both branches. If the engine is
                                        // speaking it stops; otherwise it speaks the verse at
                                        // index again.
                                        stateopt.value = false
                                        if (texttospeechs != null && texttospeechs!!.isSpeaking) {
                                            println("Stop Clicked isSpeaking")
                                            texttospeechs!!.stop()
                                        }
                                        else texttospeechs!!
                                            .speak(
                                                listofverse[index.value].content,
                                                TextToSpeech.QUEUE_FLUSH,
                                                null,
                                                "utteranceId"
                                            )
                                    })
                                // Enabled only below size-1, so index never passes the last verse.
                                // Like rewind, it moves silently when not playing and speaks the
                                // next verse at once when playing.
                                Icon(
                                    painter = painterResource(R.drawable.forward),
                                    contentDescription = "",
                                    modifier = Modifier.clickable(enabled = index.value != listofverse.size-1) {
                                        if (!stateopt.value){
                                            println("Stop Clicked isSpeaking")
                                            texttospeechs!!.stop()
                                            index.value = index.value + 1
                                        }
                                        else{
                                            index.value = index.value + 1
                                            texttospeechs!!.speak(
                                                listofverse[index.value].content,
                                                TextToSpeech.QUEUE_FLUSH,
                                                null,
                                                "utteranceId"
                                            )
                                        }
                                        // Shows the newly selected verse unstyled, whichever path
                                        // ran.
                                        evenVerse.value =AnnotatedString(listofverse[index.value].content)
                                    },
                                    tint = if (index.value == listofverse.size-1) Color.LightGray else Color.Black
                                )
                            }
                        }
                    }

                }}
        }, content = {
            // on this parameter we will be displaying the main UI on which we will
            // display our bottom sheet layout.
        },
        // on below line we are setting
        // shape to our bottom sheet.
        sheetShape = shape,

        // on below line we are setting
        // our sheet state which we are passing in our function.
        sheetState = texttoSpeech
    )
}
