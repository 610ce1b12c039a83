/*
 * Builds the wallpaper screens out of the quote screens. wallpapercategory gives quotes a lambda
 * that starts the categories request and maps whatever wall_post holds at that moment to id-name
 * pairs. wallpapers passes a chosen category to images with the download route.
 */
package com.velrovan.nrsvbible.view.wallpaper

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.velrovan.nrsvbible.MainActivity
import com.velrovan.nrsvbible.navigation.Screen
import com.velrovan.nrsvbible.view.images
import com.velrovan.nrsvbible.view.quotes
import com.velrovan.nrsvbible.viewModel.wallpaper.wallpaperCategoty_viewmodel

// The quotes screens with the wallpaper categories, the wallpaper viewer and the Wallpaper tab (1).
@Composable
fun wallpapercategory(navController: NavHostController, mainActivity: MainActivity) {
    // Scoped to the activity, so each call gets the same model and its wall_post outlives
    // recomposition.
    val wallpaperviewmodel = ViewModelProvider(mainActivity).get(wallpaperCategoty_viewmodel::class.java)
    quotes(mainActivity, navController, "Wallpaper", 1, Screen.wallpapers.route) {
        wallpaperviewmodel.WallpaperCategories("42", "Android", "com.velrovan.nrsvbible", "1.0.4")
        wallpaperviewmodel.wall_post.map { it.category_id to it.category_name }
    }
}

@Composable
fun wallpapers(mainActivity: MainActivity, navController: NavHostController, imagecategoryid: String, imagecategoryname: String) =
    images(mainActivity, navController, imagecategoryid, imagecategoryname, Screen.wallpapersdownload.route, 1)
