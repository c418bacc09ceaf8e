/*
 * Loads a bitmap through Glide into a head view's avatar, sized to the given view dimensions.
 */
package com.renrofen.textme3.ui.activity.main.chat2

import android.graphics.Bitmap
import android.view.View
import com.bumptech.glide.Glide
import com.renrofen.textme3.data.local.entity.image.RecyclableImageTarget
import com.renrofen.textme3.ui.custom.view.HeadView

private suspend fun loadPictureIntoTarget(
    target: RecyclableImageTarget,
    bitmap: Bitmap,
    viewWidth: Int,
    viewHeight: Int
) {
    // The target must be a HeadView, or the casts throw ClassCastException.
    Glide.with(target as View).load(bitmap).skipMemoryCache(true).override(viewWidth, viewHeight)
        .into((target as HeadView).avatarView)
}
