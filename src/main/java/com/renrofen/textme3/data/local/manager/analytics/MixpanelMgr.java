/*
 * Injectable Mixpanel wrapper that gates every identify and track call on the current user's
 * settings. The constructor resolves the token from resources and identifies the repository's
 * current user at once. Each identify recomputes the opt-out flag from the current user's Mixpanel
 * event list. Only when events are configured does it apply alias or identify, the email, and the
 * tm_user_id and is_premium super properties. track re-identifies before each event, drops events
 * while opted out and flushes at once when settings ask for it. The client is fetched through
 * getMixpanel on every use, passing the latest super properties.
 */
package com.renrofen.textme3.data.local.manager.analytics;

import android.content.Context;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.renrofen.freetone.R;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.manager.analytics.event.AnalyticsEvent;
import com.renrofen.textme3.data.remote.retrofit.core.response.SettingsResponse;
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository;
import com.renrofen.textme3.util.AppLogger;

import java.util.List;

import javax.inject.Inject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class MixpanelMgr {
    public static final Companion Companion = new Companion();
    /**
     * Rebuilt by each registerSuperProperties call and handed to MixpanelAPI.getInstance; null
     * until the first registration.
     */
    private JSONObject superProperties;
    private final Context context;
    private final SettingsRepository userRepository;
    /**
     * Starts true, so nothing is sent until updateOptOutState finds configured events.
     */
    private boolean optedOut;
    /**
     * Starts empty, so the first non-empty id differs and triggers an opt-in.
     */
    private String lastUserId;
    private final Lazy<String> mixpanelTokenLazy;
    private final String releaseToken;

    @Inject
    public MixpanelMgr(Context context, SettingsRepository userRepository) {
        super();
        this.optedOut = true;
        this.lastUserId = "";
        // The lambda reads context only when first evaluated, and getReleaseToken is called after
        // context has been assigned below.
        this.mixpanelTokenLazy = LazyKt.lazy(() -> getContext().getResources().getString(R.string.mixpanel_token));
        this.context = context;
        this.userRepository = userRepository;
        String token = this.getReleaseToken();
        this.releaseToken = token;
        // Identifying during construction needs a usable repository; with no current user the id
        // is null and only the opt-out flag is updated.
        this.identifyWithUser(userRepository.getCurrentUser());
    }

    public final Context getContext() {
        return this.context;
    }

    private final void identifyWithUser(User user) {
        String userId = null;
        if(user != null) {
            userId = user.getUserIdAsString();
        }
        // Construction always identifies with alias set to true.
        identify(true, userId);
    }

    public MixpanelAPI getMixpanel() {
        return MixpanelAPI.getInstance(this.context, this.releaseToken, true, this.superProperties);
    }

    public void identify(boolean isAlias, String userIdStr) {
        // A null or blank id falls back to the current user's id; for example, "  " becomes that
        // user's id, or null when there is no user.
        if(userIdStr == null || StringsKt.isBlank(userIdStr)) {
            User currentUser = this.userRepository.getCurrentUser();
            if(currentUser != null) {
                userIdStr = currentUser.getUserIdAsString();
            }
            else {
                userIdStr = null;
            }
        }
        // Opt-out is derived from the current user's settings, not from the id passed in.
        this.updateOptOutState(this.userRepository.getCurrentUser(), userIdStr);
        AppLogger.instance.log(3, "MixpanelMgr", "Identified - isAlias: " + isAlias + ", userId: " + userIdStr + ", isOptedOut: " + this.optedOut);
        if(this.optedOut) {
            return;
        }

        this.identifyUser(isAlias, userIdStr, this.userRepository.getCurrentUser());
    }

    private final void identifyUser(boolean isAlias, String id, User user) {
        // A null id stops here, so identify with no user never changes the client's identity.
        if(id == null) {
            return;
        }
    
        if(this.optedOut) {
            return;
        }
    
        MixpanelAPI mixpanel = this.getMixpanel();
        if(mixpanel == null) {
            return;
        }
        this.applyIdentity(user, isAlias, id);
        this.registerSuperProperties(user, id);
        // Stored after the identity is applied, for updateOptOutState to compare on the next
        // identify.
        this.lastUserId = id;
    }

    private final void updateOptOutState(User user, String userId) {
        List<String> mixPanelEvents = null;
        // The event list comes from the repository's current user; the user parameter only gates
        // the opt-in step below.
        User currentUser = this.userRepository.getCurrentUser();
        if(currentUser != null) {
            SettingsResponse settings = currentUser.getSettings();
            if(settings != null) {
                mixPanelEvents = settings.getMixPanelEvents();
            }
        }

        // Users without configured Mixpanel events are treated as opted out
        boolean given;
        if(mixPanelEvents == null || mixPanelEvents.isEmpty()) {
            given = true;
        }
        else {
            given = false;
        }

        this.optedOut = given;
        if(given) {
            return;
        }

        MixpanelAPI mixpanel = this.getMixpanel();
        if((mixpanel == null) || (user == null)) {
            return;
        }

        // Opts in when the id differs ignoring case, so "ABC" after "abc" counts as the same id,
        // or when the SDK already reports tracking opted out.
        if(!StringsKt.equals(userId, this.lastUserId, true) || mixpanel.hasOptedOutTracking()) {
            mixpanel.optInTracking();
        }
    }

    private final void applyIdentity(User user, boolean isAlias, String mixpanelId) {
        MixpanelAPI mixpanel = this.getMixpanel();
        if(mixpanel == null) {
            return;
        }
    
        // With alias the id is linked to the current distinct id and the people profile keeps that
        // distinct id; otherwise the id becomes the distinct id for both.
        if(isAlias) {
            mixpanel.alias(mixpanelId, null);
            mixpanel.getPeople().identify(mixpanel.getDistinctId());
        }
        else {
            mixpanel.identify(mixpanelId);
            mixpanel.getPeople().identify(mixpanelId);
        }
    
        if(user == null) {
            return;
        }
    
        mixpanel.getPeople().set("$email", user.getEmail());
    }

    private final void registerSuperProperties(User user, String userId) {
        MixpanelAPI mixpanel = this.getMixpanel();
        if(mixpanel == null) {
            return;
        }

        try {
            // A new object each time drops properties set by an earlier call.
            this.superProperties = new JSONObject();
            if(this.superProperties != null) {
                this.superProperties.put("tm_user_id", userId);
            }

            boolean isPremium = false;
            SettingsResponse settings = (user == null ? null : user.getSettings());
            // is_premium is true only when settings exist and noAdsEnabled returns true; a user
            // without settings reports false.
            if(settings != null && settings.noAdsEnabled()) {
                isPremium = true;
            }

            if(this.superProperties != null) {
                this.superProperties.put("is_premium", isPremium);
            }

            mixpanel.registerSuperProperties(this.superProperties);
        }
        catch(JSONException e) {
            // If a put fails the error is logged and the properties are not registered for this
            // call.
            AppLogger.instance.log(((Throwable)e));
        }
    }

    public void track(AnalyticsEvent event) {
        if(event == null) {
            return;
        }

        User user = this.userRepository.getCurrentUser();
        if(user == null) {
            return;
        }

        // Re-identifying before every event lets the opt-out flag follow the latest settings.
        this.identify(false, user.getUserIdAsString());

        if(this.optedOut) {
            AppLogger.instance.log(3, "MixpanelMgr", "Cancelled event: " + event.getEventType() + " because user is opted-out.");
            return;
        }

        MixpanelAPI mixpanel = this.getMixpanel();
        if(mixpanel != null) {
            mixpanel.track(event.getEventType(), event.toJson());
        }

        SettingsResponse settings = user.getSettings();
        // When dontWaitToUploadEvents is true the queue is flushed right after this event; without
        // settings the event waits for the SDK's normal upload.
        boolean sendNow = settings == null ? false : settings.dontWaitToUploadEvents;
        if(sendNow) {
            MixpanelAPI flushMixpanel = this.getMixpanel();
            if(flushMixpanel != null) {
                flushMixpanel.flush();
            }

            AppLogger.instance.log(3, "MixpanelMgr", "Flushing events in order to send now.");
        }

        AppLogger.instance.log(3, "MixpanelMgr", "Tracking event: " + event.getEventType());
    }

    private final String getReleaseToken() {
        // Evaluated once; later calls return the cached string.
        return  this.mixpanelTokenLazy.getValue();
    }

    public static final class Companion {
        private Companion() {
            super();
        }
    }

}
