/*
 * Fetches the video category list from the API on the ViewModel's coroutine scope and exposes it,
 * along with any failure message, as Compose state that redraws its readers. A successful videoCat
 * call replaces categoryList, and a failed one sets errorMessage; neither outcome clears the
 * other.
 */
package com.velrovan.nrsvbible.viewModel.Apiviewmodel_viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velrovan.nrsvbible.Entity.ApiEntity.videoCategory.Category_v
import com.velrovan.nrsvbible.apiServices.Api
import kotlinx.coroutines.launch
import java.net.SocketException

class videoviewmodel:ViewModel() {

  var categoryList by mutableStateOf(listOf<Category_v>())
  var errorMessage : String by mutableStateOf("")

  fun videoCat(app_id:String,device_type:String,package_name:String,app_version:String){

     viewModelScope.launch {

        try {



           val apiResponse = Api.instance.videoCat(
              app_id=app_id,
              device_type=device_type,
              package_name=package_name,
              app_version=app_version
           )
           categoryList = apiResponse.data.category_list

        } catch (e: SocketException) {
           // A null exception message becomes the text "null" here.
           errorMessage = e.message.toString()
           System.out.println("errorAlex" + errorMessage)
        }catch (e:Exception){
           // SocketException is matched first, so this branch gets every other exception, with the
           // same handling.
           errorMessage = e.message.toString()
           System.out.println("errorAlex" + errorMessage)
        }


     }

  }
}
