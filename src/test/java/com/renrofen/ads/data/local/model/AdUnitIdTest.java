package com.renrofen.ads.data.local.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.google.gson.Gson;
import com.renrofen.ads.data.local.model.ad.TextMeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Which ad unit a slot of the app loads, from the ad unit ids that the server's settings send. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdUnitIdTest {

    private static final String IDS = "{\"discussion_banner\":\"unit-chat-banner\",\"discussion_rect\":\"unit-chat-rect\","
            + "\"interstitial\":\"unit-fullscreen\",\"call_log\":\"\"}";

    @Test
    public void slotsFindTheirUnitByPlacementPositionTypeAndAlias() {
        AdUnitId ids = new Gson().fromJson(IDS, AdUnitId.class);

        // two banner units at the bottom of the chat: without an alias the first one, by alias the other
        assertEquals("unit-chat-banner", ids.findAdUnitId(TextMeAd.Placement.CHAT, TextMeAd.Position.BOTTOM, TextMeAd.Type.BANNER, null));
        assertEquals("unit-chat-rect", ids.findAdUnitId(TextMeAd.Placement.CHAT, TextMeAd.Position.BOTTOM, TextMeAd.Type.BANNER, "MRDiscusAB"));
        assertEquals("unit-fullscreen", ids.findAdUnitId(TextMeAd.Placement.INBOX, TextMeAd.Position.FULLSCREEN, TextMeAd.Type.INTERSTITIAL, null));

        // a slot the settings name no unit for gets none; an empty call-log unit counts as none
        assertNull(ids.findAdUnitId(TextMeAd.Placement.MAIN, TextMeAd.Position.BOTTOM, TextMeAd.Type.BANNER, null));
        assertNull(ids.findAdUnitId(TextMeAd.Placement.CALL_LOGS, TextMeAd.Position.INLINE, TextMeAd.Type.NATIVE, null));

        // the inline rectangle of server-described pages is the rectangle banner shape
        assertEquals(com.renrofen.ads.data.local.model.ad.Banner.Type.MED_RECT_BANNER,
                AdUnitId.Companion.getBannerType(AdUnitId.AdUnitType.TML_INLINE_RECTANGLE));
    }
}
