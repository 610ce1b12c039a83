/*
 * Calls the view models directly on the application context, against the database as it ships with
 * the Bible. It covers book names and verses, searches per testament and book, notes, verse
 * colours, calendar notes and the verse of the day. Synchronous methods are asserted at once,
 * while LiveData results go through await, which drives the main looper until a value arrives.
 */
package com.velrovan.nrsvbible.viewModel

import android.os.Looper
import androidx.lifecycle.LiveData
import com.velrovan.nrsvbible.Entity.roomEntity.NoteEntity
import com.velrovan.nrsvbible.Entity.roomEntity.calendar_note
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The rules the view models rest on, on the app's database as it opens with the shipped Bible. */
@RunWith(RobolectricTestRunner::class)
class BibleDataTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Registers a permanent observer and idles the main looper up to 300 times with a 10 ms sleep
     * between, about 3 s in all. It returns the first non-null value, so a LiveData that only
     * emits null ends in the error.
     */
    private fun <T> LiveData<T>.await(): T {
        var value: T? = null
        observeForever { value = it }
        repeat(300) { shadowOf(Looper.getMainLooper()).idle(); value?.let { return it }; Thread.sleep(10) }
        error("no value")
    }

    @Test
    fun shippedBibleReadsAndSearchesByTestamentAndBook() {
        val books = BibleViewModel(app)
        assertEquals(66, books.readAllData.value!!.size)
        // Books are indexed from 0: 0 is Genesis, 38 is Malachi as the last book before Matthew at
        // 39.
        assertEquals(listOf("Genesis", "Malachi", "Matthew"), listOf(0, 38, 39).map { books.getBookname(it) })
        val verses = verse_viewModel(app)
        assertEquals("In the beginning God created the heaven and the earth.", verses.getverse(0, 0, 0))
        assertTrue(verses.checkverse(0, 1))
        assertFalse(verses.checkverse(0, 2))
        // Callers supply the % wildcards themselves. "light" is found in books 0 and 42, and each
        // testament query keeps only the book on its own side.
        assertEquals(setOf(0, 42), verses.verseAllBook("%light%").await().map { it.bookId }.toSet())
        assertEquals(setOf(0), verses.displayOldTestMent("%light%").await().map { it.bookId }.toSet())
        assertEquals(setOf(42), verses.dipsplayNewtest("%light%").await().map { it.bookId }.toSet())
        assertEquals(setOf(18), verses.displayAllBooks(bookId = 18, text = "%shepherd%").await().map { it.bookId }.toSet())
    }

    @Test
    fun aVerseNoteIsInsertedThenUpdated() {
        val notes = Note_viewModel(app)
        assertFalse(notes.NoteChecker(0, 0, 2))
        notes.InsertNote(NoteEntity(0, 0, 0, 2, "light", 1L))
        assertTrue(notes.NoteChecker(0, 0, 2))
        // The note is updated in place by its three keys, so the list still holds one note,
        // carrying the new text.
        notes.updateNote(0, 0, 2, "first light", 2L)
        assertEquals(listOf("first light"), notes.noteLiveData.await().map { it.note })
        notes.deleteNote(0, 0, 2)
        assertFalse(notes.NoteChecker(0, 0, 2))
    }

    @Test
    fun aVerseKeepsOneColour() {
        val colours = verseColorSaver_viewModel(app)
        assertEquals("", colours.getColor(42, 0, 0))
        colours.saveColor(42, 0, 0, "#FF0000")
        // The second save replaces the first, so one colour row remains and the copy view model's
        // highlighter list sees it once, as verse_num 0.
        colours.saveColor(42, 0, 0, "#00FF00")
        assertEquals("#00FF00", colours.getColor(42, 0, 0))
        assertEquals(1, colours.getLiveverseColor.await().size)
        assertEquals(listOf(0), copyverse_viewmodel(app).gethighlighter().await().map { it.verse_num })
        colours.deleteColor(42, 0, 0)
        assertFalse(colours.check(42, 0, 0))
    }

    @Test
    fun aCalendarNoteBelongsToItsDay() {
        val calendar = calendar_note_viewModel(app)
        calendar.insertdata(calendar_note(0, 5, "March", 2025, "Psalm 23"))
        assertTrue(calendar.check_note(5, "March", 2025))
        // A note matches only when day, month name and year all agree.
        assertFalse(calendar.check_note(5, "April", 2025) || calendar.check_note(6, "March", 2025))
        calendar.update_note(5, "March", 2025, "John 1")
        assertEquals("John 1", calendar.getnote(5, "March", 2025))
        // getdate lists the days of the month that hold notes.
        assertEquals(listOf(5), calendar.getdate("March", 2025).await())
        calendar.delete_note(5, "March", 2025)
        assertFalse(calendar.check_note(5, "March", 2025))
    }

    @Test
    fun theVerseOfTheDayIsShippedTextAndChangesByDay() {
        val daily = verse_of_the_day_viewModel(app)
        val today = daily.displayMaxTImeStam()
        // 86,400,000 ms is one day: today's timestamp lies within the last day, and the one a day
        // later must pick a different verse.
        assertTrue(System.currentTimeMillis() - today < 86_400_000)
        val tomorrow = daily.displayMaxTImeStam(today + 86_400_000)
        val verse = { t: Long -> verse_viewModel(app).getverse(daily.booknum(t), daily.chapternum(t), daily.versenum(t)) }
        assertTrue(verse(today).isNotEmpty())
        assertNotEquals(verse(today), verse(tomorrow))
    }
}
