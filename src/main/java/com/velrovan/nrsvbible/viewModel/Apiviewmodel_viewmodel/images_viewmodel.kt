/*
 * Loads a page of images for a category through Api.instance in viewModelScope and publishes the
 * list, a loaded flag and error text as Compose state; with overlapping calls, the last to finish
 * sets the state.
 */
package com.velrovan.nrsvbible.viewModel.Apiviewmodel_viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.velrovan.nrsvbible.Entity.ApiEntity.imagesEntity.Img
import com.velrovan.nrsvbible.Entity.ApiEntity.imagesEntity.imagesEnitity
import com.velrovan.nrsvbible.apiServices.Api

import java.net.SocketException

import kotlinx.coroutines.launch

class images_viewmodel:ViewModel(){

     var images by mutableStateOf<List<Img>>(emptyList())

     var errormessage by mutableStateOf("")

    /**
     * A failure sets this back to false while images still holds the earlier list.
     */
    var loaded by mutableStateOf(false)

     fun images(category_id:String, device_type:String, package_name:String,
                appVersion:String, pagelimit:String, nextpage:String){

        // Read before launch, so an exception from getting the instance reaches the caller instead
        // of the catches below.
        val respose = Api.instance
         viewModelScope.launch{
            try {
                val entity:imagesEnitity = respose.Image_Show(category_id, device_type, package_name,
                  appVersion, pagelimit, nextpage)
                          images= entity.data.img_list

                // Set only after images is assigned, so a reader that sees loaded as true also
                // sees the new list.
                loaded=true
              }catch (e: SocketException){

                // errormessage is never reset on success, so it can still hold an earlier
                // failure's text while loaded is true.
                errormessage= e.message.toString()
                loaded=false
            }
            catch (e:Exception){
                errormessage= e.message.toString()
                loaded=false
            }
         }

     }


}
