/*
 * Draws one image from the view model's image list, loading it asynchronously from its URL and
 * stretching it to fill its bounds. Nothing is drawn while the list is null or empty.
 */
package com.velrovan.nrsvbible.view.image

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.ContentScale
import coil.compose.rememberAsyncImagePainter
import com.velrovan.nrsvbible.viewModel.Apiviewmodel_viewmodel.images_viewmodel
import kotlin.jvm.internal.Ref

class SingleImagePainterContent(private val imageviewmodel: Ref.ObjectRef<images_viewmodel>,
private val index: Int) {
    @Composable
    operator fun invoke() {
        // The view model is read through the shared reference on each call. The index must lie
        // within the list.
        imageviewmodel.element.images?.let { images->
            if (!images.isNullOrEmpty()) {
                Image(
                    painter = rememberAsyncImagePainter(images[index].image_url),
                    contentDescription = "",
                    contentScale = ContentScale.FillBounds,

                    )
            }
        }
    }
}
