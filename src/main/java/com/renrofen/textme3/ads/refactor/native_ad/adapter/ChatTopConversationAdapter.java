/*
 * Adapts the shared native-ad view adapter to the top-of-conversation slot by holding its own
 * context, repository, tag, ad unit type, placement and layout ids, and overriding every getter
 * and setter so the base class reads and writes these fields. The constructor picks the Facebook
 * and AdMob layout ids from the current user's settings for this placement. If the repository,
 * user or settings are missing, those ids fall back to 0. Field assignments must run in the order
 * shown, because the lookups read the placement and repository through the overridden getters.
 */
package com.renrofen.textme3.ads.refactor.native_ad.adapter;

import android.content.Context;
import android.util.Log;

import com.squareup.otto.Subscribe;
import com.renrofen.freetone.R;
import com.renrofen.textme3.ads.mopub.event.MoPubSDKInitializedEvent;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository;
import com.renrofen.textme3.data.remote.retrofit.core.response.AdLayout;
import com.renrofen.textme3.data.remote.retrofit.core.response.BaseAdUnitId;
import com.renrofen.textme3.data.remote.retrofit.core.response.SettingsResponse;

public final class ChatTopConversationAdapter extends BaseNativeAdViewAdapter {

    /**
     * While the super constructor runs, these fields are still null or 0, so any overridden getter
     * the base calls during construction sees those values.
     */
    private Context context;
    private SettingsRepository userRepository;
    private String TAG;
    private BaseAdUnitId.AdUnitType adUnitType;
    private AdLayout.Placement adLayoutPlacement;
    private int layoutResourceID;
    private int facebookLayoutResourceID;
    private int admobLayoutResourceID;

    public ChatTopConversationAdapter(Context context, SettingsRepository userRepository) {
        super(context, userRepository);
        this.context = context;
        this.userRepository = userRepository;
        this.TAG = "ChatTopConversationAdapter";
        this.adUnitType = BaseAdUnitId.AdUnitType.TOP_DISCUSSION_NATIVE_AD;
        // The placement is set before the lookups below, since getAdLayoutPlacement reads this
        // field.
        this.adLayoutPlacement = AdLayout.Placement.TOP_CONVERSATION;
        this.layoutResourceID = R.layout.top_conversation_native_ad_1;
        int resourceIdFacebook;
        int resourceIdAdMob;

        SettingsResponse settings;

        User user;

        SettingsRepository repository = getUserRepository();

        // Each link in the chain is checked in turn. For example, a repository whose
        // getCurrentUser returns null stops the chain and gives a Facebook layout id of 0.
        if ((repository != null) && ((user = repository.getCurrentUser()) != null) && ((settings = user.getSettings()) != null)) {
            resourceIdFacebook = settings.getAdLayoutResourceIdForFB(getAdLayoutPlacement());
        } else {
            resourceIdFacebook = 0;
        }

        this.facebookLayoutResourceID = resourceIdFacebook;

        SettingsRepository repository2 = getUserRepository();

        // The user and settings are fetched again here, so the AdMob lookup reflects the
        // repository's state at this moment and not the earlier result.
        if ((repository2 != null) && ((user = repository2.getCurrentUser()) != null) && ((settings = user.getSettings()) != null)) {
            resourceIdAdMob = settings.getAdLayoutResourceIdForAdmob(getAdLayoutPlacement());
        } else {
            resourceIdAdMob = 0;
        }

        this.admobLayoutResourceID = resourceIdAdMob;

        // getTAG returns the tag field assigned above, so this log entry is written under that
        // tag.
        Log.d(getTAG(), "init");
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public SettingsRepository getUserRepository() {
        return this.userRepository;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void setUserRepository(SettingsRepository userRepository) {
        this.userRepository = userRepository;
    }

    @Override
    public String getTAG() {
        return this.TAG;
    }

    @Override
    public void setTAG(String tag) {
        this.TAG = tag;

    }

    @Override
    public BaseAdUnitId.AdUnitType getAdUnitType() {
        return this.adUnitType;
    }

    @Override
    public void setAdUnitType(BaseAdUnitId.AdUnitType adUnitType) {
        this.adUnitType = adUnitType;
    }

    @Override
    public AdLayout.Placement getAdLayoutPlacement() {
        return this.adLayoutPlacement;
    }

    @Override
    public void setAdLayoutPlacement(AdLayout.Placement adLayoutPlacement) {
        this.adLayoutPlacement = adLayoutPlacement;
    }

    @Override
    public int getLayoutResourceID() {
        return this.layoutResourceID;
    }

    @Override
    public void setLayoutResourceID(int layoutResourceID) {
        this.layoutResourceID = layoutResourceID;
    }

    @Override
    public int getFacebookLayoutResourceID() {
        return this.facebookLayoutResourceID;
    }

    @Override
    public void setFacebookLayoutResourceID(int facebookLayoutResourceID) {
        this.facebookLayoutResourceID = facebookLayoutResourceID;
    }

    @Override
    public int getAdmobLayoutResourceID() {
        return this.admobLayoutResourceID;
    }

    @Override
    public void setAdmobLayoutResourceID(int admobLayoutResourceID) {
        this.admobLayoutResourceID = admobLayoutResourceID;
    }

    @Override
    @Subscribe
    public void onMoPubSDKInitiliazedEvent(MoPubSDKInitializedEvent e) {
        super.onMoPubSDKInitiliazedEvent(e);
    }
}
