/*
 * Fetches a page of videos for a category through Api.instance in viewModelScope and exposes the
 * result and any error text as Compose state, so composables reading these properties recompose
 * when they change.
 */
package com.velrovan.nrsvbible.viewModel.Apiviewmodel_viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.velrovan.nrsvbible.Entity.ApiEntity.videoEntity.Video
import com.velrovan.nrsvbible.Entity.ApiEntity.videoEntity.videoEntity
import com.velrovan.nrsvbible.apiServices.Api

import java.net.SocketException

import kotlinx.coroutines.launch

class Videoviewmodelplay:ViewModel(){

    /**
     * Cleared to an empty list at the start of every videoplay call; nothing in this class fills
     * it.
     */
    var post5 by mutableStateOf<List<Video>>(emptyList())

    var videosCategoirea:ArrayList<Video> by mutableStateOf(arrayListOf())

    var videoList by mutableStateOf<List<Video>>(emptyList())

    var errorMessage by mutableStateOf("")



    fun videoplay(category_id: String,device_type :String,package_name:String,app_version:String,
                  page_limit: String,next_page_no: String){
        viewModelScope.launch {
            val instance = Api.instance
            try {
                post5= emptyList()
                val entity:videoEntity = instance.videoplay(category_id, device_type, package_name,
                    app_version, page_limit, next_page_no)
                   // Replaces the whole list with this page, so earlier pages are not kept; on
                   // failure videoList keeps its last value.
                   videoList=entity.data.video_list
            }catch (e: SocketException){
                // A null exception message is stored as the text "null", and this branch and the
                // next do the same.
                errorMessage = e.message.toString()
            }catch (e:Exception){
                errorMessage = e.message.toString()
            }

        }
    }

}
