/*
 * Gathers app-wide constants and shared objects in one companion: preference keys, sizes, routes,
 * date helpers, and global player and navigation state. SharedHelper reads and writes every key
 * through one private SharedPreferences file and returns fixed defaults when a key is missing. The
 * mutable fields are process-wide, so any screen that writes them changes what every other reader
 * sees. AsyncTaskCoroutine runs a three-step task across the main and IO dispatchers.
 */
package com.velrovan.nrsvbible.view

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.foundation.interaction.MutableInteractionSource
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.velrovan.nrsvbible.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.GregorianCalendar
import kotlin.math.roundToInt

class utils {
    companion object {
        /**
         * An alias, so callers can write utils.sharedHelper for the SharedHelper object.
         */
        val sharedHelper = SharedHelper

        // Preference keys; Dark is the same setting as dark.
        const val dark = "dark"
        const val Dark = "dark"
        const val theme = "theme"
        const val fontis = "fontis"
        const val fontsize = "fontsize"
        const val fontspacing = "fontspacing"
        const val lineheight = "lineheight"
        const val hour = "hour"
        const val minities = "minities"
        const val chapternum = "chapternum"
        const val booknum_key = "booknum"
        const val DAILYVERSE_KEY = "dailyverse"
        const val AD_KEY = "ad_time"
        const val FAV_POS = "fav_pos"

        /** The theme colour of a fresh install, the one Reset brings back. */
        const val defaultTheme = "#2b47ac"
        const val like = "#e91e63"

        // Sizes, used with .dp or .sp.
        const val iconfortopbar = 28
        const val fontsizefortoppar = 20
        const val fontsizeformylibrary = 16
        const val fontsizeformyvideo = 14
        const val textcontent = 16
        const val iconsformoduels = 40
        const val iconcircle = 36
        const val paddingfornext = 16
        const val heightforimage = 200
        const val widthforimage = 150
        const val heightforvideoimage = 200
        const val heightforrelatedvideoimage = 90
        const val widthforreleatedvideoimage = 150
        const val toppaddingforiconsindownloadpage = 10

        /**
         * One interaction source shared by every clickable that passes it.
         */
        val interactionSource = MutableInteractionSource()

        /** The tag of the screen shown last; MainActivity closes the app on back from splash or home. */
        @JvmField
        var screenBackCondition = ""

        fun setScreenBackCondition(tag: String) {
            screenBackCondition = tag
        }

        var solve_popup_intercation = true

        /**
         * Month names in the default locale at index 0 to 11. GregorianCalendar counts months from
         * 0, and the year and day only serve to give a valid date in each month.
         */
        val monthgetnumber = (0..11).map { SimpleDateFormat("MMMM").format(GregorianCalendar(2000, it, 1).time) }

        /**
         * Today in the day-month-year form, which getCountOfDays can parse with the same pattern.
         */
        fun CurrentDate(): String = SimpleDateFormat("dd-MM-yyyy").format(Date())

        /** Whole days from one date to another, both written in the given pattern. */
        fun getCountOfDays(from: String?, to: String, pattern: String): Int {
            val format = SimpleDateFormat(pattern)
            // The millisecond gap is divided by a day's length and rounded, so a 47-hour gap, as
            // across a clock change, still gives 2. An earlier to gives a negative count, and a
            // null from or an unparsable date throws.
            return ((format.parse(to)!!.time - format.parse(from!!)!!.time) / 86_400_000.0).roundToInt()
        }

        var exoPlayer: ExoPlayer? = null

        @SuppressLint("StaticFieldLeak")
        var playerView: StyledPlayerView? = null

        /**
         * The four null segments fill the home route's four slots, the ones openVerse fills with
         * book, chapter, name and verse.
         */
        val imgroute = Screen.home.route + "/null /null /null /null"
        val nrsvroute = Screen.AboutUs.route

        /** onPreExecute on the caller's thread, doInBackground off the main thread, onPostExecute back on it. */
        abstract class AsyncTaskCoroutine<P, R> {
            open fun onPreExecute() {}
            abstract fun doInBackground(vararg params: P?): R?
            open fun onPostExecute(result: R?) {}

            fun execute(vararg params: P?) {
                // onPreExecute runs synchronously before the coroutine starts. The result of
                // doInBackground, which may be null, goes to onPostExecute on the main dispatcher.
                onPreExecute()
                CoroutineScope(Dispatchers.Main).launch {
                    onPostExecute(withContext(Dispatchers.IO) { doInBackground(*params) })
                }
            }
        }
    }

    /** Every setting lives in one SharedPreferences file. */
    object SharedHelper {
        private fun prefs(context: Context) = context.getSharedPreferences("nrsvbible", Context.MODE_PRIVATE)

        /**
         * A missing theme key yields defaultTheme; any other missing key yields an empty string.
         */
        fun getString(context: Context, key: String): String =
            prefs(context).getString(key, null) ?: if (key == theme) defaultTheme else ""

        /**
         * apply writes to disk in the background, and the new value reads back at once within this
         * process.
         */
        fun putString(context: Context, key: String, value: String) = prefs(context).edit().putString(key, value).apply()
        /**
         * Missing keys read as false, 0 or 0L.
         */
        fun getBoolean(context: Context, key: String) = prefs(context).getBoolean(key, false)
        fun putBoolean(context: Context, key: String, value: Boolean) = prefs(context).edit().putBoolean(key, value).apply()
        fun getInt(context: Context, key: String) = prefs(context).getInt(key, 0)
        fun putInt(context: Context, key: String, value: Int) = prefs(context).edit().putInt(key, value).apply()
        fun getLong(context: Context, key: String) = prefs(context).getLong(key, 0L)
        fun putLong(context: Context, key: String, value: Long) = prefs(context).edit().putLong(key, value).apply()
    }
}
