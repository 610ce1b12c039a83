package com.velrovan.nrsvbible.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velrovan.nrsvbible.Entity.roomEntity.Book
import com.velrovan.nrsvbible.Entity.roomEntity.Bookmarks
import com.velrovan.nrsvbible.Entity.roomEntity.MarkAsReadEntity
import com.velrovan.nrsvbible.Entity.roomEntity.NoteEntity
import com.velrovan.nrsvbible.Entity.roomEntity.SearchResult
import com.velrovan.nrsvbible.Entity.roomEntity.VideoEntity
import com.velrovan.nrsvbible.Entity.roomEntity.calendar_note
import com.velrovan.nrsvbible.Entity.roomEntity.favourite
import com.velrovan.nrsvbible.Entity.roomEntity.verse
import com.velrovan.nrsvbible.Entity.roomEntity.verseColor
import com.velrovan.nrsvbible.Entity.roomEntity.wallpaper_favourite

// One DAO per view model; each view model implements its DAO by delegation. Reads are synchronous
// (the database allows main-thread queries) except those returning LiveData.

private const val SEARCH = "SELECT book_num AS bookId, chapter_num, verse_num, content FROM verse WHERE content LIKE :text"
private const val VERSE = "booknum = :booknum AND chapternum = :chapternum AND versenum = :versenum"

@Dao
interface BookDao {
    @Query("SELECT * FROM Book ORDER BY book_num")
    fun allBooks(): List<Book>

    @Query("SELECT title FROM Book WHERE book_num = :booknum")
    fun getBookname(booknum: Int): String
}

@Dao
interface VerseDao {
    @Query("SELECT content FROM verse WHERE book_num = :booknum AND chapter_num = :chapternum AND verse_num = :versenum")
    fun getverse(booknum: Int, chapternum: Int, versenum: Int): String

    @Query("SELECT EXISTS(SELECT 1 FROM verse WHERE book_num = :booknum AND chapter_num = :chapternum)")
    fun checkverse(booknum: Int, chapternum: Int): Boolean

    @Query("SELECT * FROM verse WHERE book_num = :booknum AND chapter_num = :chapternum ORDER BY verse_num")
    fun versebybook(booknum: Int, chapternum: Int): List<verse>

    @Query("$SEARCH ORDER BY book_num, chapter_num, verse_num")
    fun verseAllBook(text: String): LiveData<List<SearchResult>>

    @Query("$SEARCH AND book_num >= 39 ORDER BY book_num, chapter_num, verse_num")
    fun dipsplayNewtest(text: String): LiveData<List<SearchResult>>

    @Query("$SEARCH AND book_num < 39 ORDER BY book_num, chapter_num, verse_num")
    fun displayOldTestMent(text: String): LiveData<List<SearchResult>>

    @Query("$SEARCH AND book_num = :bookId ORDER BY chapter_num, verse_num")
    fun displayAllBooks(bookId: Int, text: String): LiveData<List<SearchResult>>
}

@Dao
interface MarkDao {
    @Query("SELECT EXISTS(SELECT 1 FROM MarkAsReadEntity WHERE booknum = :booknum AND chapternum = :chapternum)")
    fun finder(booknum: Int, chapternum: Int): Boolean

    @Insert
    fun insertnewmark(mark: MarkAsReadEntity)
}

@Dao
interface VerseColorDao {
    @Query("SELECT EXISTS(SELECT 1 FROM verseColor WHERE $VERSE)")
    fun check(booknum: Int, chapternum: Int, versenum: Int): Boolean

    /** The verse's colour, or "" when it has none. */
    @Query("SELECT COALESCE((SELECT color FROM verseColor WHERE $VERSE), '')")
    fun getColor(booknum: Int, chapternum: Int, versenum: Int): String

    @Query("DELETE FROM verseColor WHERE $VERSE")
    fun deleteColor(booknum: Int, chapternum: Int, versenum: Int)

    /** A new colour for a verse replaces its old one. */
    @Query("INSERT OR REPLACE INTO verseColor (booknum, chapternum, versenum, color) VALUES (:booknum, :chapternum, :versenum, :color)")
    fun saveColor(booknum: Int, chapternum: Int, versenum: Int, color: String)

    @Query("SELECT * FROM verseColor ORDER BY booknum, chapternum, versenum")
    fun allColors(): LiveData<List<verseColor>>
}

@Dao
interface HighlighterDao {
    /** The highlighted verses themselves. */
    @Query("SELECT verse.* FROM verse JOIN verseColor ON book_num = booknum AND chapter_num = chapternum AND verse_num = versenum" +
        " ORDER BY book_num, chapter_num, verse_num")
    fun gethighlighter(): LiveData<List<verse>>
}

@Dao
interface BookmarkDao {
    @Query("SELECT EXISTS(SELECT 1 FROM Bookmarks WHERE $VERSE)")
    fun BookmarkChecker(booknum: Int, chapternum: Int, versenum: Int): Boolean

    @Query("DELETE FROM Bookmarks WHERE $VERSE")
    fun deleteBookmark(booknum: Int, chapternum: Int, versenum: Int)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertBookmark(bookmark: Bookmarks)

    @Query("SELECT * FROM Bookmarks ORDER BY booknum, chapternum, versenum")
    fun allBookmarks(): LiveData<List<Bookmarks>>
}

@Dao
interface NoteDao {
    @Query("SELECT EXISTS(SELECT 1 FROM NoteEntity WHERE booknum = :booknum AND chapternum = :chapternum AND verse = :verse)")
    fun NoteChecker(booknum: Int, chapternum: Int, verse: Int): Boolean

    @Insert
    fun InsertNote(note: NoteEntity)

    @Query("UPDATE NoteEntity SET note = :note, time = :time WHERE booknum = :booknum AND chapternum = :chapternum AND verse = :verse")
    fun updateNote(booknum: Int, chapternum: Int, verse: Int, note: String, time: Long)

    @Query("DELETE FROM NoteEntity WHERE booknum = :booknum AND chapternum = :chapternum AND verse = :verse")
    fun deleteNote(booknum: Int, chapternum: Int, verse: Int)

    @Query("SELECT * FROM NoteEntity ORDER BY booknum, chapternum, verse")
    fun allNotes(): LiveData<List<NoteEntity>>
}

@Dao
interface CalendarNoteDao {
    /** The days of a month that have a note. */
    @Query("SELECT date FROM calendar_note WHERE month = :month AND year = :year")
    fun getdate(month: String, year: Int): LiveData<List<Int>>

    @Query("SELECT EXISTS(SELECT 1 FROM calendar_note WHERE date = :date AND month = :month AND year = :year)")
    fun check_note(date: Int, month: String, year: Int): Boolean

    @Query("SELECT note FROM calendar_note WHERE date = :date AND month = :month AND year = :year")
    fun getnote(date: Int, month: String, year: Int): String

    @Insert
    fun insertdata(note: calendar_note)

    @Query("UPDATE calendar_note SET note = :note WHERE date = :date AND month = :month AND year = :year")
    fun update_note(date: Int, month: String, year: Int, note: String)

    @Query("DELETE FROM calendar_note WHERE date = :date AND month = :month AND year = :year")
    fun delete_note(date: Int, month: String, year: Int)

    @Query("SELECT * FROM calendar_note ORDER BY year, id")
    fun allNotes(): LiveData<List<calendar_note>>
}

@Dao
interface VerseOfTheDayDao {
    /** Today's entry: the latest one that has started by now. */
    @Query("SELECT MAX(time) FROM verse_of_the_day WHERE time <= :now")
    fun displayMaxTImeStam(now: Long): Long

    @Query("SELECT booknum FROM verse_of_the_day WHERE time = :time")
    fun booknum(time: Long): Int

    @Query("SELECT chapternum FROM verse_of_the_day WHERE time = :time")
    fun chapternum(time: Long): Int

    @Query("SELECT versenum FROM verse_of_the_day WHERE time = :time")
    fun versenum(time: Long): Int
}

@Dao
interface FavouriteDao {
    @Query("SELECT EXISTS(SELECT 1 FROM favourite WHERE image_id = :image_id)")
    fun checkfavimage(image_id: String): Boolean

    @Insert
    fun insertimages(image: favourite)

    @Query("DELETE FROM favourite WHERE image_id = :image_id")
    fun deleteimage(image_id: String)

    @Query("SELECT * FROM favourite ORDER BY time")
    fun allImages(): LiveData<List<favourite>>
}

@Dao
interface WallpaperFavouriteDao {
    @Query("SELECT EXISTS(SELECT 1 FROM wallpaper_favourite WHERE wall_id = :wall_id)")
    fun checkfavimage(wall_id: String): Boolean

    @Insert
    fun insertimages(image: wallpaper_favourite)

    @Query("DELETE FROM wallpaper_favourite WHERE wall_id = :wall_id")
    fun deleteimage(wall_id: String)

    @Query("SELECT * FROM wallpaper_favourite ORDER BY time")
    fun allImages(): LiveData<List<wallpaper_favourite>>
}

@Dao
interface VideoDao {
    @Query("SELECT EXISTS(SELECT 1 FROM VideoEntity WHERE video_id = :video_id)")
    fun checkvideo(video_id: String): Boolean

    @Insert
    fun Insertvideo(video: VideoEntity)

    @Query("DELETE FROM VideoEntity WHERE video_id = :video_id")
    fun deletevideo(video_id: String)

    @Query("SELECT * FROM VideoEntity ORDER BY id")
    fun AllvideoAfterDelete(): List<VideoEntity>

    @Query("SELECT * FROM VideoEntity ORDER BY id")
    fun allVideos(): LiveData<List<VideoEntity>>
}
