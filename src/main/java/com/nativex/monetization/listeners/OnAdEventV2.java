package com.nativex.monetization.listeners;

import com.nativex.monetization.enums.AdEvent;
import com.nativex.monetization.mraid.AdInfo;

/**
 * The OnAdEventV2 is notified based on the behavior of each specific event occurred, like closing the webview, click on fullscreen button etc.
 * */
public interface OnAdEventV2 extends OnAdEventBase {
    /**
     * The method is called in order to inform the partner application for the type of event occurred. The possible type of events are described in AdEvent enumeration.
     *
     * @param event : The type of event occurred.
     * @param adInfo : The ad related with the event.
     * @param data : Additional data for the event.
     *
     * */
    void onEvent(AdEvent event, AdInfo adInfo, String data);
}
