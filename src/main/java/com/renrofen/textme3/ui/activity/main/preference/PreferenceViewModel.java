/*
 * Backs the preference screens by reading and writing call, theme, ringtone and debug settings
 * through LinphonePrefs, CallSurveyPrefs shared preferences and SettingsRepository. It also runs
 * the push notification test. The current User is loaded from the repository lazily, on the first
 * getUser() call, and that object is reused after that, so later toggles change the same cached
 * instance. The push test first shows a waiting dialog, then observes the repository's result
 * LiveData with PushTestObserver, which replaces the waiting dialog with a result dialog. Choosing
 * contact support in the result dialog posts true to isContactSupportRequestedLiveData.
 */
package com.renrofen.textme3.ui.activity.main.preference;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.events.AnalyticsEvent;
import com.renrofen.textme3.data.local.events.TagEvent2;
import com.renrofen.textme3.data.local.manager.phone.RingtonesManager;
import com.renrofen.textme3.data.local.preferences.LinphonePrefs;
import com.renrofen.textme3.data.remote.repository.pushtest.PushTestRepository;
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository;
import com.renrofen.textme3.data.remote.retrofit.core.request.UpdateSettingsRequest;
import com.renrofen.textme3.util.AppLogger;
import com.renrofen.textme3.util.CallSurveyPrefs;
import com.renrofen.textme3.util.api.ApiClient;

import java.util.Locale;

import javax.inject.Inject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/**
 * Extends AndroidViewModel so that getApplication() supplies the Context each preference store
 * call needs, without holding an Activity.
 */
public final class PreferenceViewModel extends AndroidViewModel {

    /**
     * Also used as the payload of every TagEvent2 that the three toggle methods post.
     */
    private static final String TAG = "PreferenceViewModel";
    public static final Companion Companion = new Companion();
    private final SettingsRepository userRepository;
    /**
     * A Kotlin lazy holder: the repository is asked for the current user only on the first
     * getValue(), and that result, even null, is kept for the life of this view model.
     */
    private final Lazy user$delegate;
    private final PushTestRepository fcmRepository;
    private final LinphonePrefs linphonePreferences;
    private final MutableLiveData<Intent> intentLiveData;
    /**
     * Receives true when the user taps contact support in the push test result dialog.
     */
    private final MutableLiveData<Boolean> isContactSupportRequestedLiveData;

    @Inject
    public PreferenceViewModel(Application application, SettingsRepository userRepository, PushTestRepository fcmRepository, LinphonePrefs linphonePreferences) {
        super(application);
        this.userRepository = userRepository;
        this.fcmRepository = fcmRepository;
        this.linphonePreferences = linphonePreferences;
        // The Function0 used as the lazy initializer; it reads userRepository through the outer
        // instance only when the lazy value is first requested.
        final class UserLoader extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return loadUser();
            }

            public final User loadUser() {
                return PreferenceViewModel.this.getUserRepository().getCurrentUser();
            }

            UserLoader() {
                // An arity of 0 tells the Kotlin Lambda base class that this function takes no
                // arguments.
                super(0);
            }
        }
        this.user$delegate = LazyKt.lazy((Function0) new UserLoader());
        this.intentLiveData = new MutableLiveData<>();
        this.isContactSupportRequestedLiveData = new MutableLiveData<>();
    }

    public final SettingsRepository getUserRepository() {
        return this.userRepository;
    }

    public final PushTestRepository getFcmRepository() {
        return fcmRepository;
    }

    public final LinphonePrefs getLinphonePreferences() {
        return linphonePreferences;
    }

    public final MutableLiveData<Intent> getIntentLiveData() {
        return intentLiveData;
    }

    public final MutableLiveData<Boolean> isContactSupportRequestedLiveData() {
        return isContactSupportRequestedLiveData;
    }

    /**
     * Each Linphone getter and setter below passes the application Context to LinphonePrefs, which
     * holds the stored values.
     */
    public final boolean isLinphoneDebugModeOn() {
        return linphonePreferences.isDebugMode(getApplication());
    }

    public final void toggleLinphoneDebugMode(boolean enabled) {
        linphonePreferences.setDebugMode(getApplication(), enabled);
    }

    public final boolean isAdaptiveRateEnabled() {
        return linphonePreferences.isAdaptiveRate(getApplication());
    }

    public final void toggleAdaptiveRate() {
        linphonePreferences.toggleAdaptiveRate(getApplication());
    }

    public final boolean isAdaptiveJitterEnabled() {
        return linphonePreferences.isAdaptiveJitter(getApplication());
    }

    public final void toggleAdaptiveJitter() {
        linphonePreferences.toggleAdaptiveJitter(getApplication());
    }

    public final float getVolumeGain() {
        return linphonePreferences.getVolGain(getApplication());
    }

    public final float getMicGain() {
        return linphonePreferences.getMicGain(getApplication());
    }

    public final void changeMicGain(float gain) {
        linphonePreferences.adjustMicGain(getApplication(), gain);
    }

    public final void changeVolumeGain(float gain) {
        linphonePreferences.adjustVolGain(getApplication(), gain);
    }

    public final int getAudioJittComp() {
        return linphonePreferences.getAudioJitterComp(getApplication());
    }

    public final int getAudioPortMin() {
        return linphonePreferences.getAudioPortMin(getApplication());
    }

    public final int getAudioPortMax() {
        return linphonePreferences.getAudioPortMax(getApplication());
    }

    public final void setAudioPortMax(int port) {
        linphonePreferences.setAudioPortMax(getApplication(), port);
    }

    public final void setAudioPortMin(int port) {
        linphonePreferences.setAudioPortMin(getApplication(), port);
    }

    public final void setAudioJittComp(int value) {
        linphonePreferences.setAudioJitterComp(getApplication(), value);
    }

    public final void resetDebugSettings() {
        linphonePreferences.clearPrefs(getApplication());
    }

    /**
     * Passes the cached user, which is null if the repository had none at the first load, to the
     * repository, which returns the inbound call state.
     */
    public final boolean isInboundCallsEnabled() {
        SettingsRepository repository = userRepository;
        Application application = getApplication();
        return repository.syncInboundCallSetting(application, getUser());
    }

    public final boolean isOutboundCallsEnabled() {
        SettingsRepository repository = userRepository;
        Application application = getApplication();
        return repository.syncOutboundCallSetting(application, getUser());
    }

    public final boolean isBlockSpamCallsEnbabled() {
        SettingsRepository repository = userRepository;
        Application application = getApplication();
        return repository.syncBlockSpamCallSetting(application, getUser());
    }

    /**
     * Returns the night mode stored by setThemeMode, or -100, which is
     * AppCompatDelegate.MODE_NIGHT_UNSPECIFIED, when nothing is stored.
     */
    public final int getDayNightThemeMode() {
        return CallSurveyPrefs.INSTANCE.getInt(getApplication(), "KEY_DAY_NIGHT_THEME", -100);
    }

    /**
     * Maps the theme choice index to an AppCompat night mode. Index 0 gives MODE_NIGHT_NO (1) and
     * index 1 gives MODE_NIGHT_YES (2). Index 2 gives MODE_NIGHT_FOLLOW_SYSTEM (-1) on Android P
     * and later, or MODE_NIGHT_AUTO_BATTERY (3) below P. Any other index gives
     * MODE_NIGHT_UNSPECIFIED (-100). For example, index 2 on an Android 8 device stores and
     * applies 3.
     */
    public final void setThemeMode(int themeIndex) {
        int mode = -100;
        if (themeIndex != 0) {
            if (themeIndex != 1) {
                if (themeIndex != 2) {
                    mode = -100;
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    mode = 3;
                } else {
                    mode = -1;
                }
            } else {
                mode = 2;
            }
        } else {
            mode = 1;
        }
        // The mode is stored before it is applied, so getDayNightThemeMode returns exactly the
        // value that was applied.
        CallSurveyPrefs.INSTANCE.putInt(getApplication(), "KEY_DAY_NIGHT_THEME", mode);
        // setDefaultNightMode affects every AppCompat activity in the process and recreates those
        // already running.
        AppCompatDelegate.setDefaultNightMode(mode);
        AppLogger.logWriter.log((new StringBuilder()).append("user set app theme mode to : ").append(mode).toString());
    }

    public final boolean getBooleanFromSharedPrefs(Context context, String key, boolean defaultValue) {
        return CallSurveyPrefs.INSTANCE.getBoolean(context, key, defaultValue);
    }

    public final void saveBooleanToSharedPrefs(Context context, String key, boolean value) {
        CallSurveyPrefs.INSTANCE.putBoolean(context, key, value);
    }

    /**
     * Writes the shared preference, then updates and persists the cached user's settings, then
     * posts a TagEvent2. The analytics event is posted first, before anything is stored.
     */
    public final void toggleInboundCalls(Context context, boolean enabled) {
        TextMeUp.getAnalyticsBus().post((new AnalyticsEvent("inbound_call")).putParam("inbound_call", enabled));
        String key = getApplication().getString(com.renrofen.freetone.R.string.preferences_key_phone_inbound_enable_disable);
        saveBooleanToSharedPrefs(context, key, enabled);
        User user = getUser();
        // When there is no user, the settings step is skipped, but the shared preference and both
        // events are still written.
        if (user != null) {
            // The cached settings hold the toggled value, which the screen reads back.
            if (user.getSettings() != null) user.getSettings().setInboundCallEnabled(enabled);
            user.saveSettingsToPreferences(getApplication());
        }
        TextMeUp.getEventBus().post(new TagEvent2(TAG));
    }

    /**
     * Sends the proximity sensor choice to the server; the caller has already stored it in the
     * shared preferences. No reply is awaited.
     */
    public final void updateProximitySensorSetting(boolean enabled) {
        TextMeUp.getApiBus().post(new UpdateSettingsRequest(getApplication(), null, null).setKey("call.proximitysensor.enabled").setValue(enabled));
    }

    public final String getInboundCallsTitle(boolean active) {
        String title;
        if (active) {
            title = getApplication().getString(com.renrofen.freetone.R.string.preferences_summary_inbound_calls_active);
        } else {
            title = getApplication().getString(com.renrofen.freetone.R.string.preferences_summary_inbound_calls_inactive);
        }
        return title;
    }

    /**
     * Stores the preference and changes the cached settings object in memory only; unlike
     * toggleInboundCalls, it does not call saveSettingsToPreferences. Analytics are posted after
     * the store.
     */
    public final void toggleOutboundCalls(Context context, boolean enabled) {
        String key = getApplication().getString(com.renrofen.freetone.R.string.preferences_key_phone_outbound_enable_disable);
        saveBooleanToSharedPrefs(context, key, enabled);
        User user = getUser();
        if (user != null && user.getSettings() != null) user.getSettings().setOutboundCallEnabled(enabled);
        TextMeUp.getAnalyticsBus().post((new AnalyticsEvent("outbound_call")).putParam("outbound_call", enabled));
        TextMeUp.getEventBus().post(new TagEvent2(TAG));
    }

    /**
     * Follows the same order as toggleOutboundCalls, but the analytics parameter is named
     * "enabled" rather than after the event.
     */
    public final void toggleBlockSpamCall(Context context, boolean enabled) {
        String key = getApplication().getString(com.renrofen.freetone.R.string.preferences_key_phone_block_spam_calls);
        saveBooleanToSharedPrefs(context, key, enabled);
        User user = getUser();
        if (user != null && user.getSettings() != null) user.getSettings().setBlockSpamCallEnabled(enabled);
        TextMeUp.getAnalyticsBus().post((new AnalyticsEvent("block_spam_call")).putParam("enabled", enabled));
        TextMeUp.getEventBus().post(new TagEvent2(TAG));
    }

    public final String getOutboundCallsTitle(boolean active) {
        String title;
        if (active) {
            title = getApplication().getString(com.renrofen.freetone.R.string.preferences_summary_outbound_calls_active);
        } else {
            title = getApplication().getString(com.renrofen.freetone.R.string.preferences_summary_outbound_calls_inactive);
        }
        return title;
    }

    /**
     * Returns the URI stored under prefKey, or the default ringtone URI when the stored value is
     * blank. RingtonesManager supplies the default; if it has none, the system default for type 1
     * (RingtoneManager.TYPE_RINGTONE) is used. For example, an empty stored value with no manager
     * default returns the system ringtone URI string.
     */
    public final String getCustomRingtoneUri(Context context, String prefKey) {
        RingtonesManager ringtonesManager = RingtonesManager.getInstance();
        String defaultUri = ringtonesManager.getDefaultRingtoneUri(RingtonesManager.TYPE_RINGTONE);
        if (defaultUri == null) {
            defaultUri = RingtoneManager.getDefaultUri(1).toString();
        }
        String uri = CallSurveyPrefs.INSTANCE.getString(context, prefKey, "");
        // Fall back to the default ringtone when no custom one is stored
        if (StringsKt.isBlank(uri)) {
            uri = defaultUri;
        }
        return uri;
    }

    /**
     * Returns an empty string unless three things hold: a default ringtone setting exists, a
     * non-blank value is stored under prefKey, and the system resolves the stored URI to a
     * Ringtone. The name shown is the title of the stored ringtone URI.
     */
    public final String getRingtoneName(Context context, String prefKey) {
        String name = "";
        RingtonesManager ringtonesManager = RingtonesManager.getInstance();
        String defaultUri = ringtonesManager.getDefaultRingtoneUri(RingtonesManager.TYPE_RINGTONE);
        if (defaultUri != null) {
            String stored = CallSurveyPrefs.INSTANCE.getString(context, prefKey, "");
            // The URI resolved here is the stored one, or the default when the stored value is
            // blank, but a blank stored value still yields an empty name because of the check
            // below.
            Ringtone ringtone = RingtoneManager.getRingtone(context, Uri.parse(getCustomRingtoneUri(context, prefKey)));
            if (!StringsKt.isBlank(stored) && ringtone != null) {
                String silent;
                // The stored silent marker is mapped to the localized silent label instead of the
                // title of its Uri.
                if (Intrinsics.areEqual(stored, "RINGTONE_NONE")) {
                    if (context != null) {
                        Resources resources = context.getResources();
                        // A null Context or missing Resources leaves the name empty, even for the
                        // silent marker.
                        if (resources != null && (silent = resources.getString(com.renrofen.freetone.R.string.silent)) != null) {
                            name = silent;
                        }
                    }
                } else {
                    name = ringtone.getTitle(context);
                }
            }
        }
        return name;
    }

    public final String getStringFromSharedPrefs(Context context, String key, String value) {
        return CallSurveyPrefs.INSTANCE.getString(context, key, value);
    }

    public final void saveStringToSharedPrefs(Context context, String key, String value) {
        CallSurveyPrefs.INSTANCE.putString(context, key, value);
    }

    /**
     * With a null activity, nothing is shown and no test is started.
     */
    public final void requestPushTest(Activity activity) {
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, com.renrofen.freetone.R.style.AlertDialogStyle);
            final AlertDialog dialog = builder.create();
            dialog.setView(LayoutInflater.from(activity).inflate(com.renrofen.freetone.R.layout.dialog_push_rest_result, null));
            dialog.setCancelable(true);
            // The cancel button reuses the shared stateless listener, so no listener object is
            // created for each dialog.
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getResources().getString(com.tapjoy.android.R.string.cancel), CancelClickListener.CANCEL_LISTENER);
            if (!dialog.isShowing())
                dialog.show();
            // If fetchStatus returns null, no observer is attached and the waiting dialog stays
            // open until the user cancels it.
            LiveData<PushTestRepository.PushTestResult> liveData = fcmRepository.fetchStatus(getApplication());
            // observeForever needs no LifecycleOwner, which this view model does not have; every
            // value the LiveData emits reaches PushTestObserver.handleResult.
            if (liveData != null)
                liveData.observeForever(new PushTestObserver<>(dialog, this, activity));
        }
    }

    /**
     * Builds a fresh result dialog each time. Success shows a green-tinted check icon and failure
     * an untinted cross. The positive button dismisses and the neutral one contacts support.
     */
    final void showPushTestCompletedDialog(Context context, boolean success) {
        Drawable drawable;
        String title;
        String message;
        if (success) {
            drawable = ResourcesCompat.getDrawable(context.getResources(), com.renrofen.freetone.R.drawable.ic_check_black_24dp, context.getTheme());
            if (drawable != null) {
                drawable.setTintList(ResourcesCompat.getColorStateList(context.getResources(), com.renrofen.freetone.R.color.green_500, context.getTheme()));
            }
            title = context.getString(com.renrofen.freetone.R.string.dialog_push_test_successful);
            message = context.getString(com.renrofen.freetone.R.string.dialog_push_test_successful_message);
        } else {
            drawable = ResourcesCompat.getDrawable(context.getResources(), com.renrofen.freetone.R.drawable.ic_clear_black_24dp, context.getTheme());
            title = context.getString(com.renrofen.freetone.R.string.dialog_push_test_failed);
            message = context.getString(com.renrofen.freetone.R.string.dialog_push_test_failed_message);
        }
        AlertDialog alertDialog = (new AlertDialog.Builder(context, com.renrofen.freetone.R.style.AlertDialogStyle)).create();
        alertDialog.setIcon(drawable);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getResources().getString(com.renrofen.freetone.R.string.dismiss), DismissClickListener.DISMISS_LISTENER);
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, context.getResources().getString(com.renrofen.freetone.R.string.contact_support), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // postValue delivers true to observers on the main thread; several taps made
                // before delivery collapse into a single update.
                PreferenceViewModel.this.isContactSupportRequestedLiveData().postValue(true);
            }
        });
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        if (!alertDialog.isShowing())
            alertDialog.show();
    }

    /**
     * Builds base + "/support/" + userId + "/faq/android/?local=" + country + "&bundle_id=" +
     * bundle + "&app_version=3.28.3". When there is no shared user, the id "42" is used. The
     * country comes from the default Locale and may be empty. For example, user 15 with a French
     * locale gives
     * "<base>/support/15/faq/android/?local=FR&bundle_id=<bundle>&app_version=3.28.3". The version
     * string is written into the code, not read from the package.
     */
    public final String getFAQUrl(Context context) {
        User user = User.getShared(context);
        String userId = user != null ? user.getUserIdAsString() : "42";
        String baseUrl = ApiClient.getBaseUrl(context);
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        StringBuilder stringBuilder = new StringBuilder();
        TextMe application = TextMeUp.getShared();
        return stringBuilder.append(baseUrl).append("/support/").append(userId).append("/faq/android/?local=").append(country).append("&bundle_id=").append(application.getBundleId()).append("&app_version=").append("3.28.3").toString();
    }

    public final boolean isUserPremium() {
        return userRepository.hasPremium();
    }

    /**
     * Triggers the lazy load on the first call; every later call returns that same instance or
     * null.
     */
    public final User getUser() {
        return (User) user$delegate.getValue();
    }

    public static final class Companion {

        private Companion() {
        }

    }


}
