package com.renrofen.textme3.ui.activity.main.chat2

import android.graphics.Bitmap
import com.renrofen.core.ui.color.ColorSet
import com.renrofen.textme3.data.local.entity.Contact

/**
 * Returns a placeholder built from the default color and display name, not a stored photo; null is
 * possible.
 */
suspend fun ChatViewModel2.getAvatarBitmap(contact: Contact): Bitmap? =
    contactRepository.getAvatarPlaceholder(
        getApplication(), ColorSet.ofEmpty().getColorInt(),
        contact.getDisplayName(getApplication())
    )
