/*
 * Renders a month calendar screen with a top bar, month arrows, a seven-column day grid, a
 * festival list, a list of saved notes, and dialogs for adding and deleting notes. calendar keeps
 * its screen state in remembered MutableState holders and hands those same holders to the grid,
 * list and dialog item builders, so writes made there are read back here. Saved notes come from
 * calendar_note_viewModel as LiveData observed as state. Festival names come from festival_name,
 * which fetches a JSON file for one year and fills two parallel lists, day numbers and names, for
 * the month being shown.
 */
package com.velrovan.nrsvbible.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import org.json.JSONObject
import com.velrovan.nrsvbible.MainActivity
import com.velrovan.nrsvbible.apiServices.Api
import com.velrovan.nrsvbible.navigation.Screen
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * Builds the whole screen. value is copied into note_value on every composition pass. Dark mode
 * and the theme colour are read from utils.sharedHelper wherever a colour is chosen, not once up
 * front.
 */
@Composable
fun calendar(mainActivity: MainActivity,value:String,navController:NavHostController)
{
    // The arrows change this Calendar in place with add() and never reassign the state in this
    // function. The screen therefore refreshes through the other states they write next to it:
    // festival_month, date, month and days.
    val cal = remember { mutableStateOf(Calendar.getInstance()) }
    val Month_formatter = SimpleDateFormat("MMMM")
    val month_formatt=SimpleDateFormat("MM")
    val day_formatter=SimpleDateFormat("dd")
    val year_formatter=SimpleDateFormat("yyyy")
    // Full month name from the "MMMM" pattern. It is shown between the arrows and is the month key
    // for calendar_note_viewModel.getdate.
    var month=remember{ mutableStateOf(Month_formatter.format(cal.value.timeInMillis)) }
    var festivalArray_date=remember{ mutableStateOf<ArrayList<String>>(arrayListOf()) }
    var festivalArray=remember{ mutableStateOf<ArrayList<String>>(arrayListOf()) }
    var festival_year=remember{ mutableStateOf<Int>(cal.value.get(Calendar.YEAR)) }
    var tempmonth=cal.value.timeInMillis
    // Month number from the two-digit "MM" pattern: "03" parses to 3. festival_name uses it as the
    // JSON key.
    var festival_month=remember{mutableStateOf<Int>(month_formatt.format(tempmonth).toInt()) }
    // Checked once, at first composition. CalendarNetworkItem also gets this holder.
    var network_status=remember{ mutableStateOf(checkForInternet(mainActivity)) }

    val list = arrayListOf<String>()
    var note_value=remember{ mutableStateOf<String>("") }

    // Runs on every composition pass while online, so each pass queues another festival request.
    if(network_status.value)
    {
        festival_name(mainActivity, festivalArray,festival_month,festival_year,festivalArray_date)
    }

    note_value.value=value
    var list1=remember{ mutableListOf(list) }
    var alert_displayer=remember{ mutableStateOf<Boolean>(false) }
    val calendar_note_viewModel= ViewModelProvider(mainActivity).get(com.velrovan.nrsvbible.viewModel.calendar_note_viewModel::class.java)
    var delete_date=remember{ mutableStateOf<Int>(-1) }
    var delete_month=remember{ mutableStateOf<String>("") }
    var delete_year=remember{ mutableStateOf<Int>(-1) }
    var calendar_noter=remember{ mutableStateOf<String>("") }
    var spacer=remember{ mutableStateOf<Int>(0) }
    var delete=remember{ mutableStateOf<Boolean>(false) }




    // Days per month indexed 0 to 11. Only the forward arrow uses it, and February is patched
    // separately there.
    var month_day_count= arrayListOf(31, 28, 31, 30, 31, 30, 31,  31, 30, 31, 30, 31)



    // A Date that mirrors cal. Its month field is read as a 0-based index, with 0 for January and
    // 1 for February.
    var date=remember{ mutableStateOf<Date>(Date(cal.value.timeInMillis)) }

    val currect=Calendar.getInstance().timeInMillis
    var current_date=day_formatter.format(currect)
    var current_year=year_formatter.format(currect)
    var current_month=Month_formatter.format(currect)


    val instance=Calendar.getInstance()
    var current_monther=remember{ mutableStateOf<String>("") }
    // Reset on every pass to the real current month name, whichever month is displayed.
    current_monther.value=Month_formatter.format(instance.timeInMillis)


    // One-month steps for the back and forward arrows.
    var decrement:Int=1
    var increment:Int=1
    // Starts at -1. It is shared with CalendarGridItem.
    var festival_date=remember{ mutableStateOf<Int>(-1) }

    // Starts at the real length of the current month. The arrows overwrite it after each step.
    var days = remember{ mutableStateOf<Int>(cal.value.getActualMaximum(Calendar.DAY_OF_MONTH)) }

    var yearer=remember{ mutableStateOf<Int>(cal.value.get(Calendar.YEAR)) }

    // Starts at -1. It is shared with CalendarGridItem and CalendarContent.
    var dater=remember{ mutableStateOf(-1) }
    
    
    // Starts as true and is only handed on to CalendarItemContent.
    var valuechecker=remember{ mutableStateOf<Boolean>(true) }



    // Notes for the displayed month name and yearer. It is an empty list until the LiveData first
    // emits.
    var cal_value=calendar_note_viewModel.getdate(month.value,yearer.value).observeAsState(listOf()).value



    var allvalue=calendar_note_viewModel.getAlldata.observeAsState(listOf()).value
    val format = SimpleDateFormat("dd-MM-yyyy")

    // Today rebuilt as a day-month-year string and parsed. The day loses its leading zero through
    // toInt, so "07" becomes "7". The month is the position of current_monther in
    // utils.monthgetnumber plus one.
    val date1 = format.parse(day_formatter.format(currect).toInt().toString()+"-"+(utils.monthgetnumber.indexOf(current_monther.value)+1).toString()+"-"+Calendar.getInstance().get(Calendar.YEAR).toString())




   Column(modifier = Modifier
       .fillMaxSize()
       .background(
           if (utils.sharedHelper.getBoolean(
                   mainActivity,
                   utils.dark
               )
           ) Color.Black else Color.White
       )) {
       // In dark mode the bar is black. Otherwise it uses the stored theme string, which
       // parseColor must accept as a colour.
       TopAppBar(
           backgroundColor = Color(android.graphics.Color.parseColor(if(utils.sharedHelper.getBoolean(mainActivity,utils.dark)) "#000000" else utils.sharedHelper.getString(mainActivity,utils.theme))),
           )
       {
           Box(
               modifier = Modifier
                   .fillMaxSize()
                   .background(
                       Color(android.graphics.Color.parseColor(if(utils.sharedHelper.getBoolean(mainActivity,utils.dark)) "#000000" else utils.sharedHelper.getString(mainActivity,utils.theme))))) {
               // Taps go to the home route built as "/null /null /null /null", with the spaces
               // kept exactly as written. The ripple is turned off with indication = null.
               Icon(imageVector = Icons.Default.KeyboardArrowLeft, contentDescription = "", modifier = Modifier
                   .size(utils.iconfortopbar.dp)
                   .align(Alignment.CenterStart)
                   .clickable(
                       interactionSource = utils.interactionSource,
                       indication = null,
                       onClick = {

                           navController.navigate(Screen.home.route+"/null"+" "+"/null "+"/null "+"/null")

                       }),
                   tint = Color.White)
               Text(text = "Calendar", modifier = Modifier.align(
                   Alignment.Center),
                   color= Color.White,
                   fontSize = utils.fontsizefortoppar.sp,
                   fontWeight = FontWeight.Bold,
                   textAlign = TextAlign.Center
               )
           }
       }



       Column( modifier = Modifier // holds the top three row  // Month year and week
           ,
           verticalArrangement = Arrangement.Top,
           horizontalAlignment = Alignment.Start
       ) {
           var dark = utils.sharedHelper.getBoolean(mainActivity, utils.dark)

           // Written during composition, so the festival list check below and the next
           // festival_name request both use the displayed year.
           festival_year.value = cal.value.get(Calendar.YEAR)
           Text(text = cal.value.get(Calendar.YEAR).toString(), modifier = Modifier.fillMaxWidth(), color = Color(android.graphics.Color.parseColor(if (dark) "#FFFFFF" else "#000000")), textAlign = TextAlign.Center)
           Row(
               modifier = Modifier
                   .height(40.dp)
                   .fillMaxWidth(), // Month
               horizontalArrangement = Arrangement.Start,
               verticalAlignment = Alignment.Top,
           ) {
               Box(modifier = Modifier
                   .fillMaxSize())
               {
                   Text(text = "<", modifier = Modifier

                       .padding(5.dp)
                       .clickable {
                           // getActualMaximum gives the true length of the new month, so leap
                           // Februaries come out right here.
                           cal.value.add(Calendar.MONTH, -decrement)
                           var tempmonth = cal.value.timeInMillis
                           festival_month.value = month_formatt.format(tempmonth).toInt()
                           date.value = Date(cal.value.timeInMillis)
                           month.value = Month_formatter.format(cal.value.timeInMillis)
                           days.value = cal.value.getActualMaximum(Calendar.DAY_OF_MONTH)
                           println("first " + cal.value.get(Calendar.DAY_OF_MONTH))

                       },   //back
                       color = if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) Color.White else Color.Black,
                       fontSize = 20.sp,
                       fontWeight = FontWeight.Bold
                   )
                   Text(text = month.value, modifier = Modifier.align(Alignment.Center),  //month
                       color = if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) Color.White else Color.Black
                   )
                   Text(text = ">", modifier = Modifier
                       .padding(5.dp)
                       .align(Alignment.TopEnd)
                       .clickable {
                           // Here days comes from month_day_count by date.value.month. February
                           // (index 1) is then set to 29 when the year divides by 4, otherwise to
                           // 28. Example: moving to January gives index 0, so days is 31.
                           cal.value.add(Calendar.MONTH, increment)
                           var tempmonth = cal.value.timeInMillis
                           festival_month.value = month_formatt.format(tempmonth).toInt()

                           date.value = Date(cal.value.timeInMillis)
                           month.value = Month_formatter.format(cal.value.timeInMillis)
                           days.value = month_day_count[date.value.month]
                           if (date.value.month == 1) {
                               if (cal.value.get(Calendar.YEAR) % 4 == 0) {
                                   days.value = 29
                               } else {
                                   days.value = 28
                               }
                           }  //forward

                       },
                       color = if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) Color.White else Color.Black,
                       fontSize = 20.sp,
                       fontWeight = FontWeight.Bold
                   )// forward
               }

           }

           // cal1 takes the displayed year, Calendar month index date.value.month+1 and day 1.
           // dayOfWeek is Calendar's 1 to 7 value, Sunday to Saturday, and is passed into
           // CalendarGridItem.
           val cal1: Calendar = Calendar.getInstance()
           cal1.set(cal.value.get(Calendar.YEAR), date.value.month+1, 1)
           val dayOfWeek = cal1.get(Calendar.DAY_OF_WEEK)

           Row(modifier = Modifier //Week
               .background(
                   if (utils.sharedHelper.getBoolean(
                           mainActivity,
                           utils.dark
                       )
                   ) Color.Black else Color.White
               ),
               horizontalArrangement = Arrangement.Start,
               verticalAlignment = Alignment.Top,
           ) {

               // Seven labels starting on Sunday, one per grid column. Each label gets equal
               // weight, so they line up with GridCells.Fixed(7).
               var week = listOf<String>(
                   "    Sun",
                   "    Mon",
                   "    Tue",
                   "    Wed",
                   "    Thu",
                   "    Fri",
                   "    Sat"
               )

               week.forEach { s ->
                   Text(text = s, modifier = Modifier.weight(1f),
                       color = Color(
                           android.graphics.Color.parseColor(
                               if (utils.sharedHelper.getBoolean(
                                       mainActivity,
                                       utils.dark
                                   )
                               ) "#FFFFFF" else "#000000"
                           )
                       ),
                       fontWeight = FontWeight.Bold
                   )
               }
           }



           // Cell count is days plus spacer. spacer starts at 0 and is given to CalendarGridItem
           // with dayOfWeek. CalendarGridItem returns a function that is then called with the grid
           // item scope and the index.
           LazyVerticalGrid(
               columns = GridCells.Fixed(7),

               content = {

                   items(days.value+spacer.value) { index ->
                       CalendarGridItem(days, dayOfWeek, spacer, alert_displayer, dater, yearer, cal, mainActivity, festivalArray_date, festival_year,
                           month, date1, day_formatter, currect, current_monther, cal_value, this@Column, calendar_note_viewModel, calendar_noter, festival_date)(this, index)
                   }
               }

           )

       }

       LazyColumn() {
           // Blank spacing row ahead of the festival and note rows.
           item { Text(text = "") }
           // Offline shows the Retry row. Online, festival days are listed only for years 2017
           // through 2022, and other years get a blank row.
           if (!network_status.value) {
               item { CalendarNetworkItem(network_status, mainActivity)(this) }
           } else if (festival_year.value >= 2017 && festival_year.value <= 2022) {
               item { CalendarFestivalTitle(mainActivity)(this) }
               // festivalArray_date and festivalArray are filled in step by festival_name, so an
               // index in one matches the same index in the other.
               items(festivalArray_date.value.size) { index ->
                   CalendarFestivalItem(festivalArray_date, month, festival_year, festivalArray)(this, index)
               }
           } else {
               item{Text(text = "")}
           }
           // An Int passed by value, so nothing CalendarItemContent does to its copy comes back to
           // this variable.
           var ref = -1
           // Built once for this list pass and reused for every index of allvalue, the full note
           // list rather than cal_value.
           val noteItem = CalendarItemContent(allvalue, month, yearer, ref, mainActivity, valuechecker, delete_date, delete_month, delete_year, delete, current_monther, date, day_formatter, currect)
           items(allvalue.size) { index -> noteItem(this, index) }
           // Always added after the notes, including when there are none.
           item { CalendarEmptyItem(mainActivity)(this) }
       }


       // Shown while alert_displayer is true. The holder is also given to CalendarGridItem and
       // CalendarContent, and dismissing the dialog clears it.
       if(alert_displayer.value)
       {
           AlertDialog(onDismissRequest = { alert_displayer.value=false},
               buttons ={ Card( modifier =Modifier
                   .border(2.dp, Color.LightGray, RoundedCornerShape(20.dp))
                   .background(
                       if (utils.sharedHelper.getBoolean(
                               mainActivity,
                               utils.dark
                           )
                       ) Color.Black else Color.White
                   )
                   .wrapContentHeight()
                   .width(400.dp))
               {
                   // Gets the shared day, month and year holders and calendar_noter, and reads and
                   // writes these same objects.
                   CalendarContent(mainActivity, calendar_noter, calendar_note_viewModel, dater, month, yearer, alert_displayer)()
               }} ,
               shape = RoundedCornerShape(20.dp))



       }
       // delete and the delete_date, delete_month and delete_year holders are the ones filled
       // through CalendarItemContent. Dismissing the dialog clears delete.
       if(delete.value)
       {
           AlertDialog(onDismissRequest = {delete.value=false },
               buttons ={ Card(
                   modifier =Modifier
                       .height(170.dp)
                       .width(400.dp)
               ) {
                   CalendarDeleteDialogContent(refOf(delete), refOf(calendar_note_viewModel), refOf(delete_date), refOf(delete_month), refOf(delete_year))()
               } },
               shape = RoundedCornerShape(20.dp))
       }
   }
    BackHandler(enabled = false) {
        navController.navigate(Screen.home.route+"/null"+" "+"/null "+"/null "+"/null") {
            popUpTo(navController.graph.startDestinationId)
        }
    }










    }
/**
 * Fetches the festival file for festival_year and writes matching day numbers and names for
 * festival_month into the two given states. It returns at once, and the states change later when
 * Volley delivers the response.
 */
fun festival_name(mainActivity: MainActivity,festivalArray:MutableState<ArrayList<String>>,festival_month:MutableState<Int>,festival_year:MutableState<Int>,festivalArray_date:MutableState<ArrayList<String>>)
{

    // Each call makes its own queue and stops it after its single request completes.
    val queue = Volley.newRequestQueue(mainActivity)

    // One file per year. The year is read when the request is built.
    var url=Api.BASE_URL+"BibleVersion/calendar/"+festival_year.value+".json"
    var temp_array= arrayListOf<String>()
    var temp_array1= arrayListOf<String>()
    val jsonObjectRequest = JsonObjectRequest(Request.Method.GET,url, null,

        Response.Listener { response ->
            println("Print responce "+response)

            // Keys are month numbers without a leading zero, e.g. "03" from the MM format becomes
            // 3, giving key "3". A month missing from the file lists no festivals. festival_month
            // is read when the response arrives, not when the request is queued.
            val jsonObject = response.optJSONObject(festival_month.value.toString()) ?: JSONObject()
            // 1 until 32 covers days 1 through 31, in ascending order.
            for (i in 1 until 32)
            {
                try {
                    // getString throws when a day key is absent. The catch skips that day, so only
                    // days present in the month object are added.
                    val strtemp= jsonObject.getString(i.toString())
                    temp_array.add(strtemp)
                    temp_array1. add(i.toString())

                }catch (e:Exception)
                {
                    println("Exception printed "+e)

                }

            }

            // Both states are replaced with the new lists together. Example: if the month object
            // has only keys "1" and "25", festivalArray_date becomes ["1", "25"] and festivalArray
            // gets those two names in the same order.
            festivalArray.value = temp_array
           festivalArray_date.value = temp_array1
            println( "Print responce "+festivalArray.value)
            // Stopping after a success or an error ends this call's queue. The states are left
            // unchanged on error.
            queue.stop()
        },
        Response.ErrorListener { error ->
            error.printStackTrace()
            queue.stop()
        })
    queue.add(jsonObjectRequest)


}
