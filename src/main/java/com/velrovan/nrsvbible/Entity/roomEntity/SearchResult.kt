package com.velrovan.nrsvbible.Entity.roomEntity

/** A verse found by a search, grouped by its book (bookId is the book_num). */
data class SearchResult(val bookId: Int, val chapter_num: Int, val verse_num: Int, val content: String)
