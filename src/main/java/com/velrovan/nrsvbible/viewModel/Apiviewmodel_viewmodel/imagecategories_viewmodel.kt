package com.velrovan.nrsvbible.viewModel.Apiviewmodel_viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.velrovan.nrsvbible.Entity.ApiEntity.imagecategory.Category
import com.velrovan.nrsvbible.Entity.ApiEntity.imagecategory.ImageCategories
import com.velrovan.nrsvbible.apiServices.Api

import java.net.SocketException

import kotlinx.coroutines.launch

class imagecategories_viewmodel:ViewModel(){
     var categoryList by mutableStateOf<List<Category>>(emptyList())

     var errormessgae by mutableStateOf("")

     fun ImageCategories(appid:String,deviceType:String,packageName:String,appVersion:String){

          // Each call starts its own coroutine. With overlapping calls, whichever finishes last
          // sets categoryList.
          viewModelScope.launch {
               val instance = Api.instance
               try {
                   val entity:ImageCategories =
                       instance.Image_Ca(appid,deviceType, packageName, appVersion)

                   categoryList=entity.data.category_list

               }catch (e: SocketException){
                    // On failure categoryList keeps its last value and only errormessgae changes. A null
                    // message is stored as "null".
                    errormessgae = e.message.toString()
               }catch (e:Exception){
                    errormessgae = e.message.toString()
               }

          }


     }

}
