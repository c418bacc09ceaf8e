package com.renrofen.tml.data.local.model.page;

import android.app.Application;
import android.os.Parcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import layouts.LayoutType;

/** A server-described page as the app reads it from the server's JSON. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TMLPageResponseTest {

    private static final String PAGE = "{\"title\":\"Store\",\"layouts\":["
            + "{\"id\":\"h\",\"layout\":\"section_header\"},"
            + "{\"id\":\"a\",\"layout\":\"small_card\",\"deeplink\":\"?action=store&product_id=\","
            + " \"value\":{\"product_id\":\"credits_100\"}},"
            + "{\"id\":\"b\",\"layout\":\"pack\"},"
            + "{\"id\":\"c\",\"layout\":\"big_list\"},"
            + "{\"id\":\"h2\",\"layout\":\"section_header\"},"
            + "{\"id\":\"d\",\"layout\":\"no_such_layout\"}]}";

    @Test
    public void parsesLayoutsGridAndDeepLinks() {
        TMLPageResponse page = new Gson().fromJson(PAGE, TMLPageResponse.class);

        assertEquals("Store", page.getToolbarTitle());
        assertEquals(6, page.getLayouts().size());
        assertEquals(LayoutType.LAYOUT_SMALL_CARD, page.getLayouts().get(1).getLayout());
        assertNull(page.getLayouts().get(5).getLayout());

        // cards and packs share a row: a two-column grid where they take one column each
        assertEquals(2, page.getSpanCount());
        assertEquals(1, page.getSpanSize(1));
        assertEquals(2, page.getSpanSize(3));

        assertEquals("SCHEME://?action=store&product_id=&product_id=credits_100",
                page.getLayouts().get(1).getDeepLink());

        // hiding the section of "a" removes it and the blocks after it, up to the next header
        assertEquals(3, page.hideBlocks(1));
        assertEquals("h2", page.getLayouts().get(1).getIdentifier());
    }

    /** A page is restored from a parcel (as the TML screen keeps its pages) with its analytics parameters. */
    @Test
    public void pageWithAnalyticsParametersIsRestoredFromAParcel() {
        TMLPageResponse page = new Gson().fromJson("{\"layouts\":[{\"analytics_param\":{\"a\":\"1\"},"
                + "\"button\":{\"analytics_param\":{\"b\":\"2\"}}}],"
                + "\"footer\":{\"analytics_param\":{\"c\":\"3\"},\"buttons\":[{\"analytics_param\":{\"d\":\"4\"}}]}}",
                TMLPageResponse.class);
        Parcel parcel = Parcel.obtain();
        page.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        assertEquals(page, TMLPageResponse.CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }
}
