/*
 * Lazily builds one process-wide Mixpanel client from the application context and the
 * mixpanel_token resource, and ties its identity to the shared user. getInstance creates the
 * holder on first use and initialises the client whenever it is missing, opting tracking out when
 * the shared user has no configured Mixpanel events. identify aliases or identifies the id and
 * registers it as a super property. It also sets the shared user's email on the people profile,
 * and opts tracking back in when the id changes or tracking is opted out.
 */
package com.renrofen.textme3.data.local.manager.analytics;

import android.util.Log;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.entity.user.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton holder of the Mixpanel instance bound to the shared user.
 */
@Deprecated
public class LegacyMixpanelHelper {

    private MixpanelAPI mixpanel;
    /**
     * Last id accepted by identify; compared case-insensitively to decide whether tracking must be
     * opted in again.
     */
    private String identifiedUserId = null;

    private static final String TAG = "com.renrofen.textme3.data.local.manager.analytics.b";

    private static LegacyMixpanelHelper instance;


    public static MixpanelAPI getMixpanel() {
        return getInstance().mixpanel;
    }

    public static LegacyMixpanelHelper getInstance() {
        if (instance == null) {
            instance = new LegacyMixpanelHelper();
        }

        // Checked on every access, so a client that is still null is created on the next call.
        if (instance.mixpanel == null) {
            initMixpanel();
        }

        return instance;
    }

    /**
     * Reports only whether the holder exists and never creates one, unlike getInstance.
     */
    public static boolean isInitialized() {
        return (instance != null);
    }

    private static void initMixpanel() {
        // Opted out when there is no shared user, no settings, or a null or empty event list; for
        // example, settings listing no events leave the new client opted out.
        boolean optedOut = (User.getShared() == null || User.getShared().getSettings() == null || User.getShared().getSettings().getMixPanelEvents() == null || User.getShared().getSettings().getMixPanelEvents().size() == 0);
        instance.mixpanel = MixpanelAPI.getInstance(TextMe.getShared().getApplicationContext(), TextMe.getShared().getApplicationContext().getString(R.string.mixpanel_token));

        if (optedOut) {
            instance.mixpanel.optOutTracking();
        }
    }

    public static LegacyMixpanelHelper getSharedInstance() {
        return LegacyMixpanelHelper.getInstance();
    }

    public void identifyCurrentUser(boolean alias) {
        this.identify(alias, null);
    }

    public void identify(boolean alias, String userIdStr) {

        boolean optedOut;
        // Only the shared user's own id is checked against its event list; an explicit id, or any
        // call with no shared user, is treated as allowed.
        if (User.getShared() != null) {

            if (userIdStr == null) {
                userIdStr = User.getShared().getUserIdAsString();
                optedOut = (User.getShared().getSettings() == null || User.getShared().getSettings().getMixPanelEvents() == null || User.getShared().getSettings().getMixPanelEvents().size() == 0);
            } else {
                optedOut = false;
            }
        } else {
            optedOut = false;
        }


        Log.d(TAG, "Identify(" + alias + ", " + userIdStr + ") / optedout " + optedOut);

        // Check for userId
        if ((userIdStr != null) && !optedOut) {

            // identify distinct ID as user ID
            if (alias) {
                // With alias the id is linked to the current distinct id and the people profile
                // keeps that distinct id; otherwise the id itself becomes the distinct id for
                // both.
                mixpanel.alias(userIdStr, null);
                mixpanel.getPeople().identify(mixpanel.getDistinctId());
            } else {
                mixpanel.identify(userIdStr);
                mixpanel.getPeople().identify(userIdStr);
            }

            JSONObject props = new JSONObject();
            try {
                // A JSONException is only printed and the properties are still registered,
                // possibly without the id.
                props.put("tm_user_id", userIdStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mixpanel.registerSuperProperties(props); // Attach the user id to all events.

            if (User.getShared() != null) {
                // The email always comes from the shared user, even when userIdStr was passed in
                // explicitly.
                mixpanel.getPeople().set("$email", User.getShared().getEmail());
            }

            // Runs when the id differs, case-insensitively, from the last one identified here, or
            // when tracking is opted out; tracking is then opted in again.
            if (!userIdStr.equalsIgnoreCase(identifiedUserId) || mixpanel.hasOptedOutTracking()) {
                mixpanel.optInTracking();
            }

            // Updated only on this branch, so a skipped identify keeps the previous id for the
            // next comparison.
            identifiedUserId = userIdStr;
        } else {
            Log.d(TAG, "No userId provided for identify() or optedout");
        }

        Log.d(TAG, mixpanel.getDistinctId());
    }


}
