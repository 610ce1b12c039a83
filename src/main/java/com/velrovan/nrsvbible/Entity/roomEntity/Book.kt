package com.velrovan.nrsvbible.Entity.roomEntity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A book of the Bible: book_num 0 is Genesis; testament 0 is the Old (0..38), 1 the New (39..65). */
@Entity
data class Book(@PrimaryKey val book_num: Int, val title: String, val chapter_count: Int, val testament: Int)
