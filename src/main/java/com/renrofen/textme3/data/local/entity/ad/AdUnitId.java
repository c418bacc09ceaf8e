package com.renrofen.textme3.data.local.entity.ad;

import android.content.Context;

import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.remote.retrofit.core.response.BaseAdUnitId;
import com.renrofen.textme3.data.remote.retrofit.core.response.SettingsResponse;

/**
 * Looks up the ad unit id of a placement: the id configured in the signed-in user's settings, or,
 * when there is no user, no settings or no configured id, the app's default id for that type
 * (BaseAdUnitId.getDefaultAdUnitId, which has defaults for a few types only).
 */
public final class AdUnitId {

    private AdUnitId() {
    }

    public static String getAdUnitId(Context context, BaseAdUnitId.AdUnitType type) {
        User user = User.getShared(context);
        SettingsResponse settings = user != null ? user.getSettings() : null;
        BaseAdUnitId adUnitIds = settings != null ? settings.getAdUnitId() : null;
        String adUnitId = adUnitIds != null ? adUnitIds.getAdUnitId(type) : null;
        if (adUnitId == null) {
            adUnitId = BaseAdUnitId.getDefaultAdUnitId(context, type);
        }
        return adUnitId;
    }
}
