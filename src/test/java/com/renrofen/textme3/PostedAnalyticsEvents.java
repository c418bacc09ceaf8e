package com.renrofen.textme3;

import com.renrofen.textme3.data.local.events.AnalyticsEvent;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/** The analytics events posted on the app's bus from the making of this to its close, in order. */
public final class PostedAnalyticsEvents implements AutoCloseable {

    public final List<AnalyticsEvent> events = new ArrayList<>();

    public PostedAnalyticsEvents() {
        TextMe.getBus().register(this);
    }

    @Subscribe
    public void onAnalyticsEvent(AnalyticsEvent event) {
        events.add(event);
    }

    @Override
    public void close() {
        TextMe.getBus().unregister(this);
    }
}
