package com.velrovan.nrsvbible.view

import android.content.Context
import android.net.ConnectivityManager
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.velrovan.nrsvbible.R
import java.util.concurrent.TimeUnit

val mont_medium = FontFamily(Font(R.font.opensans, FontWeight.Medium))
val mont_semibold = FontFamily(Font(R.font.opensans, FontWeight.SemiBold))

fun checkForInternet(context: Context): Boolean {
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return manager.activeNetworkInfo?.isConnected == true
}

/** A note is accepted only when it holds at least one letter. */
fun isLetters(text: String): Boolean = text.any { it.isLetter() }

/** Whole days from enteredDate to currentDate, both in milliseconds. */
fun getDuration(currentDate: Long, enteredDate: Long): Long =
    TimeUnit.MILLISECONDS.toDays(currentDate - enteredDate)
