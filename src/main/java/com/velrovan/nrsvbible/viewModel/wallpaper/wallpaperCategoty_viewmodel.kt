/*
 * Loads the wallpaper categories from the API in viewModelScope and publishes them through
 * wall_post, with failures written to errormessgae as Compose state. Each WallpaperCategories call
 * starts its own coroutine, so overlapping calls can finish in any order, and the last one to
 * finish sets the list.
 */
package com.velrovan.nrsvbible.viewModel.wallpaper

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velrovan.nrsvbible.Entity.ApiEntity.wallcategory.Category
import com.velrovan.nrsvbible.apiServices.Api
import kotlinx.coroutines.launch
import java.net.SocketException

class wallpaperCategoty_viewmodel:ViewModel() {
   var wall_post by mutableStateOf(listOf<Category>())
   var errormessgae : String by mutableStateOf("")

   fun WallpaperCategories(appid:String, deviceType:String, packageName:String, appVersion:String) {
      viewModelScope.launch {
          try {
             val apiResponse = Api.instance.Wallpaper_cat(
                appid=appid,
                device_type=deviceType,
                package_name=packageName,
                app_version=appVersion
             )
             wall_post = apiResponse.data.category_list
          }catch (e:SocketException){
             errormessgae = e.message.toString()

          }catch (e:Exception){
             // A later success never resets errormessgae, so an earlier error stays set.
             errormessgae = e.message.toString()
          }


      }
   }
}
