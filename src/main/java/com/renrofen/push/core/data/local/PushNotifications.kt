package com.renrofen.push.core.data.local

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The stream of received pushes that the application collects.
 */
object PushNotifications {
    val pushFlow = MutableSharedFlow<PushData>(extraBufferCapacity = 16)
}
