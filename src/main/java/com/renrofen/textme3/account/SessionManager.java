/*
 * The signed-in user's session as the share sheet reads it: the sharing link the settings keep for
 * the user, the referral terms that go with it, and the user's plan. It reads the application's
 * user and settings repositories each time, so it always reflects the current user.
 */
package com.renrofen.textme3.account;

import android.content.Context;

import com.renrofen.settings.model.response.user.SettingsResponse;
import com.renrofen.settings.model.response.user.misc.Referral;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.entity.user.User;

public class SessionManager {

    private static final SessionManager sDefault = new SessionManager();

    /**
     * Null when no user is signed in.
     */
    public static SessionManager getInstance(Context context) {
        return currentUser() != null ? sDefault : null;
    }

    public static SessionManager getDefault() {
        return sDefault;
    }

    private static User currentUser() {
        return TextMe.getShared().getUserRepository().get();
    }

    /**
     * Empty when the settings hold no sharing link for the user.
     */
    public String getShareLink(Context context) {
        String link = TextMe.getShared().getSettingsRepository().getSharingLink(currentUser());
        return link != null ? link : "";
    }

    /**
     * The referral terms (invites needed and credits earned) from the settings; empty on an
     * unlimited plan, where credits are not needed, or when the settings hold no referral.
     */
    public String getShareDetails(Context context, boolean unlimited) {
        SettingsResponse settings = TextMe.getShared().getSettingsRepository().getSettings(false);
        Referral referral = settings != null ? settings.getReferral() : null;
        if (unlimited || referral == null) {
            return "";
        }
        return context.getString(R.string.if_you_invite_friends, referral.getInvitesReward(), referral.getRewardAmount());
    }

    public Account getUser(Context context) {
        return new Account(currentUser());
    }

    /**
     * The signed-in user as seen by the session.
     */
    public static class Account {
        private final User user;

        Account(User user) {
            this.user = user;
        }

        public Plan getPlan() {
            return new Plan(user != null && user.hasPremium());
        }
    }

    /**
     * The user's plan: unlimited for a premium user.
     */
    public static class Plan {
        private final boolean unlimited;

        Plan(boolean unlimited) {
            this.unlimited = unlimited;
        }

        public boolean isUnlimited() {
            return unlimited;
        }
    }
}
