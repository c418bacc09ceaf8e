/*
 * Private read-only property that calls Device.isTabletLandscape() again on each access.
 */
package com.renrofen.textme3.ui.activity.main.chat2

import com.renrofen.textme3.data.local.manager.device.Device

private val ChatViewModel2IsTabletLandscape: Boolean
    get() = Device.isTabletLandscape()
