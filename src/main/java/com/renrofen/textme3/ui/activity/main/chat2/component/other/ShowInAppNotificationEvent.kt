package com.renrofen.textme3.ui.activity.main.chat2.component.other

import com.renrofen.textme3.data.local.event.InAppNotificationEvent

/**
 * Pairs an in-app notification event with a sender string, both read-only.
 */
class ShowInAppNotificationEvent(val event: InAppNotificationEvent,val sender : String) {
}
