package com.velrovan.nrsvbible.apiServices

import com.velrovan.nrsvbible.Entity.ApiEntity.imagecategory.ImageCategories
import com.velrovan.nrsvbible.Entity.ApiEntity.imagesEntity.imagesEnitity
import com.velrovan.nrsvbible.Entity.ApiEntity.videoCategory.videoCategory
import com.velrovan.nrsvbible.Entity.ApiEntity.videoEntity.videoEntity
import com.velrovan.nrsvbible.Entity.ApiEntity.wallcategory.wallcategory
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The content server's calls: GET requests whose query names are the parameter names, answered in JSON.
 */
interface Api {

    @GET("api/videoCat")
    suspend fun videoCat(@Query("app_id") app_id: String, @Query("device_type") device_type: String,
                         @Query("package_name") package_name: String, @Query("app_version") app_version: String): videoCategory

    @GET("api/Wallpaper_cat")
    suspend fun Wallpaper_cat(@Query("appid") appid: String, @Query("device_type") device_type: String,
                              @Query("package_name") package_name: String, @Query("app_version") app_version: String): wallcategory

    @GET("api/Image_Ca")
    suspend fun Image_Ca(@Query("appid") appid: String, @Query("device_type") device_type: String,
                         @Query("package_name") package_name: String, @Query("app_version") app_version: String): ImageCategories

    @GET("api/Image_Show")
    suspend fun Image_Show(@Query("category_id") category_id: String, @Query("device_type") device_type: String,
                           @Query("package_name") package_name: String, @Query("app_version") app_version: String,
                           @Query("page_limit") page_limit: String, @Query("next_page_no") next_page_no: String): imagesEnitity

    @GET("api/videoplay")
    suspend fun videoplay(@Query("category_id") category_id: String, @Query("device_type") device_type: String,
                          @Query("package_name") package_name: String, @Query("app_version") app_version: String,
                          @Query("page_limit") page_limit: String, @Query("next_page_no") next_page_no: String): videoEntity

    companion object {
        /** The content server; the calendar's festivals and the Audio Bible's MP3 files are fetched from it too. */
        const val BASE_URL = "http://127.0.0.1:8765/"

        val instance: Api by lazy {
            Retrofit.Builder().baseUrl(BASE_URL).addConverterFactory(GsonConverterFactory.create()).build()
                .create(Api::class.java)
        }
    }
}
