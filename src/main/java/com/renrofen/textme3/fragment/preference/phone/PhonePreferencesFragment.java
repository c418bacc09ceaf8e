/*
 * Shows the phone settings screen as a RecyclerView with an inbound-call switch, an outbound-call
 * switch and, where the ringtone picker is supported, a ringtone row. onCreate loads the default
 * SharedPreferences, onCreateView binds views through ButterKnife, onStart posts toolbar setup to
 * a bus chosen by embedding and tablet landscape, and onResume attaches the adapter. The adapter's
 * rows read and write preferences, session settings and API opt-in requests. The ringtone row
 * launches the system picker, whose result comes back in onActivityResult, is saved, and triggers
 * a list refresh. Static helpers at the end gate each library or Intent call on null input or
 * DexBridge state.
 */
package com.renrofen.textme3.fragment.preference.phone;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.squareup.b.b;
import com.renrofen.sdk.api.core.request.HotspotOptInRequest;
import com.renrofen.sdk.base.fragment.BaseFragment2;
import com.renrofen.sdk.impl.fragment.preference.NotificationPreferencesFragment;
import com.renrofen.sdk.util.device.DeviceUtils;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.ToolbarBuilder;
import com.renrofen.textme3.ToolbarEvent;
import com.renrofen.textme3.event.AnalyticsEvent2;
import com.renrofen.textme3.event.ScreenEvent;
import com.renrofen.textme3.session.SessionManager;
import com.renrofen.textme3.phone.PhoneRingtoneSettings;

public class PhonePreferencesFragment extends BaseFragment2 {

    /**
     * Used as the log tag and as the screen name in the ScreenEvent posted on back press.
     */
    public static final String TAG = PhonePreferencesFragment.class.getSimpleName();

    @Bind(com.facebook.ads.R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Created lazily on the first onResume and reused afterwards, so returning to the screen
     * rebinds the same adapter rather than a new one.
     */
    private PhonePreferenceAdapter adapter;

    /**
     * Assigned in onCreate. Row binding and onActivityResult both read it, so neither may run
     * before onCreate.
     */
    private SharedPreferences preferences;

    boolean needsRefresh = false;

    /**
     * Takes no arguments and sets none; all state is loaded later in the lifecycle.
     */
    public static PhonePreferencesFragment newInstance() {
        Log.d(TAG, "newInstance");
        PhonePreferencesFragment fragment = new PhonePreferencesFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.phone_preferences_fragment, container, false);
        // Fills toolbar and recyclerView only when butterknife is enabled; otherwise both stay
        // null, and onStart and onResume use them directly.
        bindButterKnife(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // There are three cases. An embedded fragment posts just the toolbar to its own bus. A
        // tablet in landscape posts a full ToolbarEvent with title and back arrow to its own bus,
        // then also calls setUpToolbar. Every other case posts the bare ToolbarBuilder, without a
        // ToolbarEvent wrapper, to the UI bus.
        if (isEmbedded()) {
            postToBus(getBus(), new ToolbarEvent(new ToolbarBuilder().setToolbar(toolbar)));
        } else {
            if (DeviceUtils.isTablet(getContext()) && DeviceUtils.isLandscape()) {
                postToBus(getBus(), new ToolbarEvent(new ToolbarBuilder().setToolbar(toolbar).setTitle(R.string.preferences_category_title_phone).displayHomeAsUp().setNavigationIcon(R.drawable.ic_arrow_back)));
                setUpToolbar(toolbar, null);
            } else {
                postToBus(TextMeUp.getUiBus(), new ToolbarBuilder().setToolbar(toolbar).setTitle(R.string.preferences_category_title_phone).displayHomeAsUp().setNavigationIcon(R.drawable.ic_arrow_back));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The layout manager is replaced on every resume. The reused adapter then rebinds its
        // rows, rereading preferences and session settings.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        if (adapter == null) {
            adapter = new PhonePreferenceAdapter();
        }
        recyclerView.setAdapter(adapter);

    }

    @Override
    public boolean onBackPressed() {

        // On a landscape tablet, back closes this screen through a ScreenEvent and reports the
        // press as handled. Elsewhere the base class decides.
        if (DeviceUtils.isLandscape() && DeviceUtils.isTablet(getContext())) {
            postToBus(getBus(), new ScreenEvent(TAG).close());
            return true;
        }

        return super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the ringtone picker's reserved request code is handled here, but the adapter
        // refresh below runs for any request code.
        if (requestCode == NotificationPreferencesFragment.RESERVED_REQUEST_CODE) {

            // With no result Intent the saved ringtone is left unchanged. The early return also
            // skips the adapter refresh and super.onActivityResult.
            if (data == null) {
                return;
            }
            Uri ring = (Uri) getParcelableExtraSafely(data, RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            // A null picked URI is stored as the sentinel RINGTONE_NONE, which the ringtone row's
            // click handler treats as silent when it reopens the picker.
            if (ring == null) {
                preferences.edit().putString(getString(R.string.preferences_key_notification_custom_ringtone), "RINGTONE_NONE").apply();
            } else {
                preferences.edit().putString(getString(R.string.preferences_key_notification_custom_ringtone), ring.toString()).apply();
            }
            // The analytics tone value is "none" for a null pick and the full URI string
            // otherwise.
            postToBus(TextMeUp.getAnalyticsBus(), new AnalyticsEvent2("ringtone")
                    .putString("tone", ring == null ? "none" : ring.toString())
            );
            // Refreshing PhoneRingtoneSettings lets getRingtoneTitle, called during the rebind
            // below, resolve the new choice.
            PhoneRingtoneSettings.getInstance().refresh();
        }
        // notifyDataSetChanged rebinds every row, so the ringtone subtitle shows the new title.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        super.onActivityResult(requestCode, resultCode, data);

    }

    private String getSelectedRingtoneTitle() {
        return getRingtoneTitle(getContext(), preferences, getString(R.string.preferences_key_notification_custom_ringtone));
    }

    /**
     * Returns an empty string unless three conditions hold: PhoneRingtoneSettings has a URI,
     * RingtoneManager resolves it to a Ringtone, and settingKey has any saved value. The saved
     * value only gates; the title shown comes from the PhoneRingtoneSettings URI. A ringtone title
     * equal to RINGTONE_NONE is replaced by the silent string.
     */
    public static String getRingtoneTitle(Context context, SharedPreferences preferences, String settingKey) {
        String title = "";
        String uriString = PhoneRingtoneSettings.getInstance().getRingtoneUri();
        if (uriString != null) {
            Ringtone defaultRingtone = RingtoneManager.getRingtone(context, Uri.parse(uriString));
            if (preferences.getString(settingKey, null) != null && defaultRingtone != null) {
                if (defaultRingtone.getTitle(context).equals("RINGTONE_NONE")) {
                    title = context.getResources().getString(R.string.silent);
                } else {
                    title = defaultRingtone.getTitle(context);
                }
            }
        }
        return title;
    }

    /**
     * Has three effects: an outbound_call analytics event, an API opt-in request under
     * call.outbound.enabled, and the session setting. Unlike the inbound switch, nothing is
     * written to SharedPreferences, and the outbound row reads its state back from the session
     * settings.
     */
    public static void setOutboundCallsEnabled(Context context, boolean enable) {
        postToBus(TextMeUp.getAnalyticsBus(), new AnalyticsEvent2("outbound_call").putBoolean("outbound_call", enable));
        postToBus(TextMeUp.getApiBus(), new HotspotOptInRequest(context, null, null).setKey("call.outbound.enabled").setEnabled(enable));
        SessionManager.getInstance().getSettings().setOutboundCallEnabled(enable);
    }

    /**
     * Phone Preference Adapter
     */
    class PhonePreferenceAdapter extends RecyclerView.Adapter {


        public PhonePreferenceAdapter() {

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            return createPrefViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            bindPreferenceItem((PhonePrefViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            // Returns 2 when the ringtone picker is unsupported, which drops position 2, the
            // ringtone row. Otherwise it returns 3.
            return DeviceUtils.isRingtonePickerUnsupported() ? 2 : 3;
        }

        @Override
        public int getItemViewType(final int position) {
            // Maps position 0 to type 1 (inbound), 1 to 2 (outbound), and 2 to 3 (ringtone). Any
            // other position falls through to type 1.
            switch (position) {
                case 1:
                    return 2;
                case 2:
                    return 3;
                case 0:
                default:
                    return 1;
            }
        }

        /**
         * Every type inflates the same material_preference_item layout, so the view type only
         * selects how bindPreferenceItem fills the row.
         */
        public PhonePrefViewHolder createPrefViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.material_preference_item, parent, false);
            PhonePrefViewHolder vh = new PhonePrefViewHolder(view);
            return vh;
        }

        public void bindPreferenceItem(PhonePrefViewHolder holder, int position) {
            // The type is recomputed from the position, so the switch cases follow the mapping in
            // getItemViewType.
            int type = getItemViewType(position);
            switch (type) {
                case 1:
                    // Phone Inbound
                    Boolean isChecked = preferences.getBoolean(getString(R.string.preferences_key_phone_inbound_enable_disable), true);
                    holder.subtitle.setText(isChecked ? getString(R.string.preferences_summary_inbound_calls_active) : getString(R.string.preferences_summary_inbound_calls_inactive));
                    holder.title.setText(getString(R.string.preferences_phone_inbound_title));

                    holder.enableSwitch.setChecked(isChecked);
                    // The listener is replaced on every bind, and it captures this holder to
                    // update its subtitle.
                    holder.enableSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                            // A toggle sends an analytics event, saves the preference, posts an
                            // API opt-in request under call.inbound.enabled, and updates the
                            // subtitle to match.
                            postToBus(TextMeUp.getAnalyticsBus(), new AnalyticsEvent2("inbound_call").putBoolean("inbound_call", isChecked));
                            preferences.edit().putBoolean(getString(R.string.preferences_key_phone_inbound_enable_disable), isChecked).apply();
                            postToBus(TextMeUp.getApiBus(), new HotspotOptInRequest(getActivity(), null, null).setKey("call.inbound.enabled").setEnabled(isChecked));
                            holder.subtitle.setText(isChecked ? getString(R.string.preferences_summary_inbound_calls_active) : getString(R.string.preferences_summary_inbound_calls_inactive));
                        }
                    });

                    break;
                case 2:
                    // Outbound
                    boolean outboundEnabled = SessionManager.getInstance().getSettings().isOutboundCallEnabled();
                    holder.subtitle.setText(outboundEnabled ? getString(R.string.preferences_summary_outbound_calls_active) : getString(R.string.preferences_summary_outbound_calls_inactive));
                    holder.title.setText(getString(R.string.preferences_phone_outbound_title));
                    holder.enableSwitch.setChecked(outboundEnabled);

                    holder.enableSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                            // Delegates the analytics, API and session updates to the shared
                            // static method, then updates only this row's subtitle.
                            setOutboundCallsEnabled(getContext(), isChecked);
                            holder.subtitle.setText(isChecked ? getString(R.string.preferences_summary_outbound_calls_active) : getString(R.string.preferences_summary_outbound_calls_inactive));
                        }
                    });

                    break;
                case 3:
                    // Ringtone Customization
                    holder.title.setText(getString(R.string.preferences_notification_custom_ringtone_title));
                    holder.subtitle.setText(getSelectedRingtoneTitle());
                    // The ringtone row has no switch; the whole root layout acts as the tap
                    // target.
                    holder.enableSwitch.setVisibility(View.GONE);
                    holder.view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // Asks the system picker for ringtones specifically, using
                            // TYPE_RINGTONE.
                            Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                            putIntExtra(intent, RingtoneManager.EXTRA_RINGTONE_TYPE,
                                    RingtoneManager.TYPE_RINGTONE);

                            // Never-saved uses the default ringtone URI. "NOTIFICATION_NONE" or
                            // "RINGTONE_NONE" leaves res null so the picker marks silent. Any other
                            // saved value is parsed as a URI.
                            Uri res = null;
                            String savedRingtone = preferences.getString(getString(R.string.preferences_key_notification_custom_ringtone), null);
                            if (savedRingtone != null) {
                                if (!savedRingtone.equalsIgnoreCase("NOTIFICATION_NONE") && !savedRingtone.equals("RINGTONE_NONE"))
                                    res = Uri.parse(savedRingtone);
                            } else {
                                res = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                            }

                            putParcelableExtra(intent, RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, res);
                            // The reserved request code routes the picked result back into this
                            // fragment's onActivityResult.
                            PhonePreferencesFragment.this.startActivityForResult(intent, NotificationPreferencesFragment.RESERVED_REQUEST_CODE);
                        }
                    });
                    break;

            }
        }

        /**
         * Row holder whose four fields are filled by its generated binder when bindButterKnife
         * runs in the constructor.
         */
        class PhonePrefViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.title)
            TextView title;
            @Bind(R.id.subtitle)
            TextView subtitle;
            @Bind(R.id.enableSwitch)
            SwitchCompat enableSwitch;
            @Bind(R.id.root)
            RelativeLayout view;


            public PhonePrefViewHolder(final View view) {
                super(view);
                bindButterKnife(this, view);
            }
        }
    }
    /**
     * With a null intent, nothing is added and a generated empty Intent is returned. Otherwise
     * Intent.putExtra returns the same intent it was called on.
     */
    public static Intent putParcelableExtra(Intent intent, String str, Parcelable parcelable) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->putExtra(Ljava/lang/String;Landroid/os/Parcelable;)Landroid/content/Intent;");
        if (intent == null) {
            return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
        }
        return intent.putExtra(str, parcelable);
    }
    /**
     * When butterknife is disabled this does nothing but log, so the target's annotated fields
     * keep their current values.
     */
    public static void bindButterKnife(Object obj, View view) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        if (DexBridge.isSDKEnabled("butterknife")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("butterknife", "Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
            ButterKnife.bind(obj, view);
            instance.stopMeasure("Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        }
    }
    /**
     * Follows the same null-intent handling as putParcelableExtra, for an int extra.
     */
    public static Intent putIntExtra(Intent intent, String str, int i) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->putExtra(Ljava/lang/String;I)Landroid/content/Intent;");
        if (intent == null) {
            return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
        }
        return intent.putExtra(str, i);
    }
    /**
     * Calls c on the given b with the object only when the SDK gate is enabled. Otherwise the
     * object is passed nowhere, and no error is raised.
     */
    public static void postToBus(b bus, Object obj) {
        Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        if (DexBridge.isSDKEnabled("com.squareup.otto")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
            bus.c(obj);
            instance.stopMeasure("Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        }
    }
    /**
     * With a null intent it returns a generated Parcelable. onActivityResult returns early on null
     * data, so that branch is not reached from there.
     */
    public static Parcelable getParcelableExtraSafely(Intent intent, String str) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->getParcelableExtra(Ljava/lang/String;)Landroid/os/Parcelable;");
        if (intent == null) {
            return (Parcelable) DexBridge.generateEmptyObject("Landroid/os/Parcelable;");
        }
        return intent.getParcelableExtra(str);
    }
}
