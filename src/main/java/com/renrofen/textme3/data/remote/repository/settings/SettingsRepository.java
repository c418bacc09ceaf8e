/*
 * Serves the settings screen. It reads the shared current user, validates form fields through
 * AuthRequests, and keeps three call preferences (inbound, outbound and spam blocking) in step
 * between CallSurveyPrefs and the user's SettingsResponse. It also sends changes to those settings
 * to the server through CoreApiService. The sync methods write only local preferences. The update
 * methods only build a request and return the LiveData from CoreApiService, so nothing here writes
 * a preference after an update. Premium status is read from the same user settings.
 */
package com.renrofen.textme3.data.remote.repository.settings;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.entity.LiveDataWrapper;
import com.renrofen.textme3.data.local.entity.form.Validation;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.remote.retrofit.authentication.AuthRequests;
import com.renrofen.textme3.data.remote.retrofit.authentication.requests.TextInputRequest;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.FieldEntry;
import com.renrofen.textme3.data.remote.retrofit.core.CoreApiService;
import com.renrofen.textme3.data.remote.retrofit.core.request.UpdateSettingsRequest;
import com.renrofen.textme3.data.remote.retrofit.core.response.SettingsResponse;
import com.renrofen.textme3.util.CallSurveyPrefs;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import retrofit.client.Response;

public class SettingsRepository {

    public static final Companion Companion = new Companion(null);

    private final CoreApiService coreApiService;

    /**
     * The service is required; a null argument throws immediately.
     */
    public SettingsRepository(CoreApiService coreApiService) {
        Intrinsics.checkNotNullParameter(coreApiService, "coreApiService");
        this.coreApiService = coreApiService;
    }

    public final User getCurrentUser() {
        return User.getShared();
    }

    /**
     * The field name sent is the enum constant's name from type.name(). Activity may be null,
     * while type, value and the edit text throw if null. The result comes straight from
     * AuthRequests.checkFieldLive.
     */
    public final LiveData<LiveDataWrapper<FieldEntry>> verifyField(Activity activity, Validation.FieldType type, String value, TextInputEditText textInputEditText) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(textInputEditText, "editText");
        LiveData<LiveDataWrapper<FieldEntry>> checkFieldLive = AuthRequests.checkFieldLive(new TextInputRequest(activity, TextMeUp.getUiBus(), type.name(), value, textInputEditText, true));
        Intrinsics.checkNotNullExpressionValue(checkFieldLive, "AuthenticationApiService…                   true))");
        return checkFieldLive;
    }

    // Keeps the stored preference when it matches the user's settings, otherwise stores the settings value.
    public final boolean syncInboundCallSetting(Context context, User user) {
        Intrinsics.checkNotNullParameter(context, "context");
        String prefKey = context.getString(R.string.preferences_key_phone_inbound_enable_disable);
        Intrinsics.checkNotNullExpressionValue(prefKey, "context.getString(R.stri…e_inbound_enable_disable)");
        // With no user or no settings the fallback is false, which matches the default used when
        // the preference was never written.
        SettingsResponse settings = user != null ? user.getSettings() : null;
        boolean parameterIsInboundCallEnabled = settings != null ? settings.isInboundCallEnabled() : false;
        boolean inboundCallSetting = CallSurveyPrefs.INSTANCE.getBoolean(context, prefKey, false);
        if (user != null) {
            SettingsResponse currentSettings = user.getSettings();
            // Whenever settings exist, the method returns the server value. For example, a stored
            // true with settings false fails this check, so false is written and returned. The
            // preference is rewritten only when it differs.
            if (currentSettings != null && inboundCallSetting == currentSettings.isInboundCallEnabled()) {
                return inboundCallSetting;
            }
        }
        // Also reached when the user or the settings are null, which overwrites any stored choice
        // with false.
        CallSurveyPrefs.INSTANCE.putBoolean(context, prefKey, parameterIsInboundCallEnabled);
        return parameterIsInboundCallEnabled;
    }

    public final boolean syncOutboundCallSetting(Context context, User user) {
        Intrinsics.checkNotNullParameter(context, "context");
        String prefKey = context.getString(R.string.preferences_key_phone_outbound_enable_disable);
        Intrinsics.checkNotNullExpressionValue(prefKey, "context.getString(R.stri…_outbound_enable_disable)");
        SettingsResponse settings = user != null ? user.getSettings() : null;
        // Unlike inbound, outbound calls default to enabled, both here and when the preference is
        // missing.
        boolean parameterIsOutboundCallEnabled = settings != null ? settings.isOutboundCallEnabled() : true;
        boolean outboundCallSetting = CallSurveyPrefs.INSTANCE.getBoolean(context, prefKey, true);
        if (user != null) {
            SettingsResponse currentSettings = user.getSettings();
            // Same rule as for inbound: an equal stored value is returned as is, and anything else
            // is replaced by the settings value or by true.
            if (currentSettings != null && outboundCallSetting == currentSettings.isOutboundCallEnabled()) {
                return outboundCallSetting;
            }
        }
        CallSurveyPrefs.INSTANCE.putBoolean(context, prefKey, parameterIsOutboundCallEnabled);
        return parameterIsOutboundCallEnabled;
    }

    public final boolean syncBlockSpamCallSetting(Context context, User user) {
        Intrinsics.checkNotNullParameter(context, "context");
        String prefKey = context.getString(R.string.preferences_key_phone_block_spam_calls);
        Intrinsics.checkNotNullExpressionValue(prefKey, "context.getString(R.stri…y_phone_block_spam_calls)");

        SettingsResponse settings = user != null ? user.getSettings() : null;
        // Despite its name, this holds the server value when settings exist; it is true only when
        // there is no user or no settings.
        boolean defaultBlockSpamPref = settings != null ? settings.isBlockSpamCallEnabled() : true;
        boolean currentBlockSpamPref = CallSurveyPrefs.INSTANCE.getBoolean(context, prefKey, true);

        if (user != null) {
            SettingsResponse currentSettings = user.getSettings();
            if (currentSettings != null && currentBlockSpamPref == currentSettings.isBlockSpamCallEnabled()) {
                return currentBlockSpamPref;
            }
        }

        // Without settings this stores true, replacing a stored false.
        CallSurveyPrefs.INSTANCE.putBoolean(context, prefKey, defaultBlockSpamPref);
        return defaultBlockSpamPref;
    }

    public final MutableLiveData<LiveDataWrapper<Response>> updateInboundCallSetting(Context context, boolean enabled) {
        // Changes only the server setting named by this key; the preference that
        // syncInboundCallSetting reads is not touched here.
        UpdateSettingsRequest request = new UpdateSettingsRequest(context, null, null).setKey("call.inbound.enabled").setValue(enabled);
        MutableLiveData settingsLiveData = coreApiService.getUpdateSettingsLiveData(context, request);
        Intrinsics.checkNotNullExpressionValue(settingsLiveData, "coreApiService.getUpdate…iveData(context, request)");
        return settingsLiveData;
    }

    public final MutableLiveData<LiveDataWrapper<Response>> updateOutboundCallSetting(Context context, boolean enabled) {
        // Same request as the inbound update, sent under the outbound key.
        UpdateSettingsRequest request = new UpdateSettingsRequest(context, null, null).setKey("call.outbound.enabled").setValue(enabled);
        MutableLiveData settingsLiveData = coreApiService.getUpdateSettingsLiveData(context, request);
        Intrinsics.checkNotNullExpressionValue(settingsLiveData, "coreApiService.getUpdate…iveData(context, request)");
        return settingsLiveData;
    }

    public final MutableLiveData<LiveDataWrapper<Response>> updateBlockSpamCallSetting(Context context, boolean enabled) {
        // Same request shape, sent under the spam-blocking key.
        UpdateSettingsRequest request = new UpdateSettingsRequest(context, null, null).setKey("call.block_spam_call.enabled").setValue(enabled);
        MutableLiveData settingsLiveData = coreApiService.getUpdateSettingsLiveData(context, request);
        Intrinsics.checkNotNullExpressionValue(settingsLiveData, "coreApiService.getUpdate…iveData(context, request)");
        return settingsLiveData;
    }

    /**
     * Returns false when there is no current user or the user has no settings, so a missing user
     * counts as not premium.
     */
    public final boolean hasPremium() {
        User currentUser = getCurrentUser();
        boolean hasPremium = false;
        if (currentUser != null) {
            SettingsResponse settings = currentUser.getSettings();
            if (settings != null) {
                hasPremium = settings.hasPremium();
            }
        }
        return hasPremium;
    }

    /**
     * Has no members; its only instance is the static Companion field, created through the public
     * marker constructor.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

}
