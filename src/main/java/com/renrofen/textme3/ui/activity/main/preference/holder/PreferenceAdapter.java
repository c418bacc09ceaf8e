/*
 * Backs the phone preferences list: getItemViewType maps each position to a row kind,
 * onCreateViewHolder inflates one of four holder layouts for that kind, and onBindViewHolder fills
 * each row from PreferenceViewModel and attaches listeners that call the static handlers further
 * down. The set of rows depends on DeviceHelper.isAmazon, which both getItemCount and
 * getItemViewType check, so the two must be changed together. The inbound, outbound and
 * spam-blocking handlers update the subtitle first, send the change through the user repository
 * and write the local setting only when the result arrives, storing the opposite value on error.
 * The only mutable adapter state is clickCount, the tap counter that unlocks the debug rows and is
 * cleared by the reset long-press.
 */
package com.renrofen.textme3.ui.activity.main.preference.holder;

import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.binding.LinphoneSettingsBinding;
import com.renrofen.textme3.databinding.MaterialPreferenceItemBinding;
import com.renrofen.textme3.binding.SectionContainerBinding;
import com.renrofen.textme3.binding.SectionBinding;
import com.renrofen.textme3.data.local.events.AnalyticsEvent;
import com.renrofen.textme3.data.local.entity.DeepLink;
import com.renrofen.textme3.data.local.entity.LiveDataWrapper;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.data.remote.retrofit.core.request.UpdateSettingsRequest;
import com.renrofen.textme3.data.remote.retrofit.core.response.SettingsResponse;
import com.renrofen.textme3.ui.activity.main.preference.PreferenceViewModel;

import kotlin.jvm.internal.DefaultConstructorMarker;

import retrofit.client.Response;

/**
 * Each bind reads current values from the view model, so notifying a position is enough to show a
 * changed setting.
 */
public final class PreferenceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Supplies every displayed value and receives every change; the static handlers reach it
     * through the adapter passed to them.
     */
    private final PreferenceViewModel viewModel;

    public static final Companion companion = new Companion(null);
    /**
     * Counts taps on the debug section header; it starts at 0, onDebugSectionClicked caps it, and
     * the reset long-press sets it back to 0.
     */
    private int clickCount;

    public PreferenceAdapter(PreferenceViewModel preferenceViewModel) {
        this.viewModel = preferenceViewModel;
    }

    public final PreferenceViewModel getViewModel() {
        return this.viewModel;
    }

    /**
     * Type codes are 1 inbound calls, 8 spam blocking, 2 outbound calls, 3 ringtone, 4 proximity
     * sensor, 6 debug header, 7 debug settings row and 5 theme section. On a non-Amazon device
     * positions 0 to 6 give 1, 8, 2, 3, 4, 6, 7; on Amazon positions 0 to 5 give 1, 8, 2, 4, 6, 7,
     * which drops the ringtone row and moves the later rows up one.
     */
    @Override
    public int getItemViewType(int position) {
        // With getItemCount at 6 or 7, the default branch is never reached, so type 5 (theme
        // section) is not shown.
        switch (position) {
            case 0:
                return 1;
            case 1:
                return 8;
            case 2:
                return 2;
            case 3:
                return !DeviceHelper.isAmazon() ? 3 : 4;
            case 4:
                return !DeviceHelper.isAmazon() ? 4 : 6;
            case 5:
                return DeviceHelper.isAmazon() ? 7 : 6;
            case 6:
                return 7;
            default:
                return 5;
        }
    }

    /**
     * Every type other than 5, 6 and 7 (that is 1, 2, 3, 4 and 8) shares the material preference
     * item layout and a PreferenceToggleHolder, and onBindViewHolder casts by type on the strength
     * of this mapping. Each layout is inflated with attachToRoot false because RecyclerView
     * attaches the item view itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 5) {
            SectionBinding sectionBinding = (SectionBinding) DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.section, viewGroup, false);
            viewHolder = new SectionViewHolder(sectionBinding);
        } else if (viewType == 6) {
            SectionContainerBinding sectionContainerBinding = (SectionContainerBinding) DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.phone_pref_debug_section, viewGroup, false);
            View root = sectionContainerBinding.getRoot();
            viewHolder = new PreferenceItemHolder(root, sectionContainerBinding);
        } else if (viewType != 7) {
            MaterialPreferenceItemBinding materialPreferenceItemBinding = (MaterialPreferenceItemBinding) DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.material_preference_item, viewGroup, false);
            View root2 = materialPreferenceItemBinding.getRoot();
            viewHolder = new PreferenceToggleHolder(root2, materialPreferenceItemBinding);
        } else {
            LinphoneSettingsBinding linphoneSettingsBinding = (LinphoneSettingsBinding) DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.linphone_settings_layout, viewGroup, false);
            View root3 = linphoneSettingsBinding.getRoot();
            viewHolder = new PreferenceRowHolder(root3, linphoneSettingsBinding);
        }
        return viewHolder;
    }

    /**
     * The type is recomputed from the position, which gives the same value RecyclerView used to
     * create the holder, so each cast below matches the holder kind. The chain of inequality tests
     * puts type 7 in the deepest branch and type 1 in the outermost else.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType != 1) {
            if (itemViewType != 2) {
                if (itemViewType != 3) {
                    if (itemViewType != 4) {
                        if (itemViewType != 8) {
                            if (itemViewType != 5) {
                                if (itemViewType != 6) {
                                    if (itemViewType == 7) {
                                        PreferenceRowHolder preferenceRowHolder = (PreferenceRowHolder) holder;
                                        // With debug mode off the whole settings row is GONE and
                                        // takes no space until the header has been tapped ten
                                        // times.
                                        if (this.viewModel.isLinphoneDebugModeOn()) {
                                            preferenceRowHolder.getBinding().getRoot().setVisibility(View.VISIBLE);
                                        } else {
                                            preferenceRowHolder.getBinding().getRoot().setVisibility(View.GONE);
                                        }
                                        preferenceRowHolder.getBinding().micGainTv.setText(String.valueOf(this.viewModel.getMicGain()));
                                        preferenceRowHolder.getBinding().volumeGainTv.setText(String.valueOf(this.viewModel.getVolumeGain()));
                                        preferenceRowHolder.getBinding().adaptiveRateSwitch.setChecked(this.viewModel.isAdaptiveRateEnabled());
                                        preferenceRowHolder.getBinding().adaptiveJitterSwitch.setChecked(this.viewModel.isAdaptiveJitterEnabled());
                                        // The echo test toggle is disabled and gets the no-op
                                        // listener, which also replaces any listener left from an
                                        // earlier bind of this holder.
                                        preferenceRowHolder.getBinding().echoTestToggleBtn.setEnabled(false);
                                        preferenceRowHolder.getBinding().echoTestToggleBtn.setOnCheckedChangeListener(NoOpCheckedListener.INSTANCE);
                                        // A plain tap on reset only shows a tip; the reset itself
                                        // needs a long press, handled by
                                        // onResetDebugSettingsLongClicked.
                                        preferenceRowHolder.getBinding().resetButton.setOnClickListener(ResetTipClickListener.INSTANCE);
                                        preferenceRowHolder.getBinding().resetButton.setOnLongClickListener(v -> onResetDebugSettingsLongClicked(this, v));
                                        // Each gain button captures this holder, so its handler
                                        // can rewrite the matching text view right after the view
                                        // model changes.
                                        preferenceRowHolder.getBinding().micGainIncreaseBtn.setOnClickListener(v -> onMicGainUpClicked(this, preferenceRowHolder, v));
                                        preferenceRowHolder.getBinding().micGainDecreaseBtn.setOnClickListener(v -> onMicGainDownClicked(this, preferenceRowHolder, v));
                                        preferenceRowHolder.getBinding().volumeGainIncreaseBtn.setOnClickListener(v -> onVolumeGainUpClicked(this, preferenceRowHolder, v));
                                        preferenceRowHolder.getBinding().volumeGainDecreaseBtn.setOnClickListener(v -> onVolumeGainDownClicked(this, preferenceRowHolder, v));
                                        // The adaptive switches use click listeners rather than
                                        // checked-change listeners, so the setChecked calls at
                                        // bind time and in the handlers do not trigger a toggle.
                                        preferenceRowHolder.getBinding().adaptiveRateSwitch.setOnClickListener(v -> onAdaptiveRateClicked(this, preferenceRowHolder, v));
                                        preferenceRowHolder.getBinding().adaptiveJitterSwitch.setOnClickListener(v -> onAdaptiveJitterClicked(this, preferenceRowHolder, v));
                                        return;
                                    }
                                    // Any other type code leaves the holder unbound.
                                    return;
                                }
                                // The click listener is set on the whole root, so a tap anywhere
                                // on the header row counts toward unlocking.
                                PreferenceItemHolder preferenceItemHolder = (PreferenceItemHolder) holder;
                                Context context = preferenceItemHolder.getBinding().getRoot().getContext();
                                // The header text stays hidden until debug
                                // mode is on, but the row keeps its height so it can still be
                                // tapped ten times.
                                if (this.viewModel.isLinphoneDebugModeOn()) {
                                    preferenceItemHolder.getBinding().sectionBinding.sectionText.setText(context.getResources().getString(R.string.preferences_notification_debug_menu_title));
                                    preferenceItemHolder.getBinding().sectionBinding.sectionText.setVisibility(View.VISIBLE);
                                } else {
                                    preferenceItemHolder.getBinding().sectionBinding.sectionText.setVisibility(View.INVISIBLE);
                                }
                                // The position is captured at bind time; onDebugSectionClicked
                                // uses it to refresh this header and the debug row directly after
                                // it.
                                preferenceItemHolder.getBinding().getRoot().setOnClickListener(v -> onDebugSectionClicked(this, position, context, v));
                                return;
                            }
                            SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
                            Context context = sectionViewHolder.getBinding().getRoot().getContext();
                            // The theme section only sets its heading text and gets no listener.
                            sectionViewHolder.getBinding().sectionText.setText(context.getString(R.string.theme));
                            return;
                        }
                        PreferenceToggleHolder preferenceToggleHolder = (PreferenceToggleHolder) holder;
                        Context context = preferenceToggleHolder.getBinding().root.getContext();
                        preferenceToggleHolder.getBinding().subtitle.setText(context.getString(R.string.preferences_summary_block_spam_calls));
                        preferenceToggleHolder.getBinding().title.setText(context.getString(R.string.preferences_phone_block_spam_calls));
                        preferenceToggleHolder.getBinding().enableSwitch.setChecked(this.viewModel.isBlockSpamCallsEnbabled());
                        // Whether spam blocking may stay on is decided in onBlockSpamCallsChanged
                        // by premium status; the holder is passed so the error path can reset the
                        // subtitle.
                        preferenceToggleHolder.getBinding().enableSwitch.setOnCheckedChangeListener((button, isChecked) -> onBlockSpamCallsChanged(this, preferenceToggleHolder, context, button, isChecked));
                        return;
                    }
                    PreferenceToggleHolder preferenceToggleHolder = (PreferenceToggleHolder) holder;
                    Context context = preferenceToggleHolder.getBinding().root.getContext();
                    // The proximity setting is read from shared preferences under the
                    // string-resource key and defaults to true when the key is absent, so the
                    // switch starts on.
                    boolean booleanFromSharedPrefs = this.viewModel.getBooleanFromSharedPrefs(context, context.getString(R.string.preferences_key_phone_proximity_sensor), true);
                    preferenceToggleHolder.getBinding().title.setText(context.getString(R.string.preferences_proximity_sensor_title));
                    preferenceToggleHolder.getBinding().subtitle.setText(context.getString(R.string.preferences_proximity_sensor_subtitle));
                    preferenceToggleHolder.getBinding().enableSwitch.setChecked(booleanFromSharedPrefs);
                    preferenceToggleHolder.getBinding().enableSwitch.setOnCheckedChangeListener((button, isChecked) -> onProximitySensorChanged(this, context, button, isChecked));
                    // Hiding views is per type: RecyclerView reuses a holder only for the same
                    // view type, so a hidden separator or switch never carries over to another
                    // kind of row.
                    preferenceToggleHolder.getBinding().separator.setVisibility(View.GONE);
                    return;
                }
                PreferenceToggleHolder preferenceToggleHolder = (PreferenceToggleHolder) holder;
                Context context = preferenceToggleHolder.getBinding().root.getContext();
                preferenceToggleHolder.getBinding().title.setText(context.getString(R.string.preferences_notification_custom_ringtone_title));
                // The subtitle shows the name the view model gives for the ringtone stored under
                // the custom ringtone key.
                preferenceToggleHolder.getBinding().subtitle.setText(this.viewModel.getRingtoneName(context, context.getString(R.string.preferences_key_notification_custom_ringtone)));
                // The ringtone row has no switch; a tap anywhere on the row starts the picker flow
                // instead.
                preferenceToggleHolder.getBinding().enableSwitch.setVisibility(View.GONE);
                preferenceToggleHolder.getBinding().root.setOnClickListener(v -> onRingtoneClicked(this, context, v));
            } else {
                PreferenceToggleHolder preferenceToggleHolder = (PreferenceToggleHolder) holder;
                Context context = preferenceToggleHolder.getBinding().root.getContext();
                // The subtitle picks the active or inactive summary from the current state; the
                // handler later replaces it using getOutboundCallsTitle.
                preferenceToggleHolder.getBinding().subtitle.setText(context.getString(this.viewModel.isOutboundCallsEnabled() ? R.string.preferences_summary_outbound_calls_active : R.string.preferences_summary_outbound_calls_inactive));
                preferenceToggleHolder.getBinding().title.setText(context.getString(R.string.preferences_phone_outbound_title));
                preferenceToggleHolder.getBinding().enableSwitch.setChecked(this.viewModel.isOutboundCallsEnabled());
                preferenceToggleHolder.getBinding().enableSwitch.setOnCheckedChangeListener((button, isChecked) -> onOutboundCallsChanged(this, preferenceToggleHolder, context, button, isChecked));
            }
        } else {
            PreferenceToggleHolder preferenceToggleHolder = (PreferenceToggleHolder) holder;
            Context context = preferenceToggleHolder.getBinding().root.getContext();
            preferenceToggleHolder.getBinding().subtitle.setText(context.getString(this.viewModel.isInboundCallsEnabled() ? R.string.preferences_summary_inbound_calls_active : R.string.preferences_summary_inbound_calls_inactive));
            preferenceToggleHolder.getBinding().title.setText(context.getString(R.string.preferences_phone_inbound_title));
            preferenceToggleHolder.getBinding().enableSwitch.setChecked(this.viewModel.isInboundCallsEnabled());
            preferenceToggleHolder.getBinding().enableSwitch.setOnCheckedChangeListener((button, isChecked) -> onInboundCallsChanged(this, preferenceToggleHolder, context, button, isChecked));
        }
    }

    @Override
    public int getItemCount() {
        // Amazon devices get one row fewer because getItemViewType drops the ringtone row there;
        // this count has to match that mapping, or positions would fall through to the default
        // type.
        return DeviceHelper.isAmazon() ? 6 : 7;
    }

    /**
     * The subtitle changes at once, then the repository sends the new value, and the local inbound
     * setting is written only when the result arrives. On SUCCESS it stores isChecked; on ERROR it
     * stores the opposite, shows a no-network or generic toast and sets the subtitle for the
     * opposite value. LOADING emissions are ignored, so the wrapper can report several states
     * before it settles.
     */
    private static final void onInboundCallsChanged(PreferenceAdapter preferenceAdapter, PreferenceToggleHolder preferenceToggleHolder, Context context, CompoundButton compoundButton, boolean isChecked) {
        preferenceToggleHolder.getBinding().subtitle.setText(preferenceAdapter.viewModel.getInboundCallsTitle(isChecked));
        preferenceAdapter.viewModel.getUserRepository().updateInboundCallSetting(context, isChecked).observeForever(new Observer<LiveDataWrapper<Response>>() {
            @Override
            public void onChanged(LiveDataWrapper<Response> wrapper) {
                LiveDataWrapper.Status status = wrapper.getStatus();
                switch (status) {
                    case SUCCESS:
                        preferenceAdapter.viewModel.toggleInboundCalls(context, isChecked);
                        break;
                    case ERROR:
                        preferenceAdapter.viewModel.toggleInboundCalls(context, !isChecked);
                        if (wrapper.getReason() == LiveDataWrapper.Reason.NO_NETWORK) {
                            Toast.makeText(context, "Network offline", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "Error - cannot update setting right now", Toast.LENGTH_SHORT).show();
                        }
                        preferenceToggleHolder.getBinding().subtitle.setText(preferenceAdapter.viewModel.getInboundCallsTitle(!isChecked));
                        break;
                    case LOADING:
                        break;
                    default:
                        Log.w("PhonePrefAdapter", "Unhandled status for UpdateSettingsRequest: " + wrapper.getStatus());
                        break;
                }
            }
        });
    }

    /**
     * Follows the same flow as the inbound handler for the outbound setting, except that the
     * toasts take their text from string resources.
     */
    private static final void onOutboundCallsChanged(PreferenceAdapter preferenceAdapter, PreferenceToggleHolder preferenceToggleHolder, Context context, CompoundButton compoundButton, boolean isChecked) {
        preferenceToggleHolder.getBinding().subtitle.setText(preferenceAdapter.viewModel.getOutboundCallsTitle(isChecked));
        preferenceAdapter.viewModel.getUserRepository().updateOutboundCallSetting(context, isChecked).observeForever(new Observer<LiveDataWrapper<Response>>() {
            @Override
            public void onChanged(LiveDataWrapper<Response> wrapper) {
                LiveDataWrapper.Status status = wrapper.getStatus();
                switch (status) {
                    case SUCCESS:
                        preferenceAdapter.viewModel.toggleOutboundCalls(context, isChecked);
                        break;
                    case ERROR:
                        preferenceAdapter.viewModel.toggleOutboundCalls(context, !isChecked);
                        if (wrapper.getReason() == LiveDataWrapper.Reason.NO_NETWORK) {
                            Toast.makeText(context, context.getResources().getString(R.string.error_no_network), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, context.getResources().getString(R.string.error_unexpected), Toast.LENGTH_SHORT).show();
                        }
                        preferenceToggleHolder.getBinding().subtitle.setText(preferenceAdapter.viewModel.getOutboundCallsTitle(!isChecked));
                        break;
                    case LOADING:
                        break;
                    default:
                        Log.w("PhonePrefAdapter", "Unhandled status for UpdateSettingsRequest: " + wrapper.getStatus());
                        break;
                }
            }
        });
    }

    /**
     * The ringtone picker is not started here; the intent goes through the view model's live data
     * for the screen to launch.
     */
    private static void onRingtoneClicked(PreferenceAdapter preferenceAdapter, Context context, View view) {
        // The action and extras are the string values of RingtoneManager's picker constants, and
        // TYPE_RINGTONE limits the list to ringtones.
        Intent intent = new Intent("android.intent.action.RINGTONE_PICKER");
        intent.putExtra("android.intent.extra.ringtone.TYPE", RingtoneManager.TYPE_RINGTONE);
        String customRingtoneUri = preferenceAdapter.viewModel.getCustomRingtoneUri(context, context.getString(R.string.preferences_key_notification_custom_ringtone));
        // If no custom ringtone is stored, the picker preselects the system default ringtone; the
        // stored silent marker passes no URI, so the picker marks silent.
        intent.putExtra("android.intent.extra.ringtone.EXISTING_URI", "RINGTONE_NONE".equals(customRingtoneUri) ? null
                : !kotlin.text.StringsKt.isBlank(customRingtoneUri) ? Uri.parse(customRingtoneUri) : RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        // postValue delivers on the main thread later, so if several taps come before delivery,
        // observers see only the last intent.
        preferenceAdapter.viewModel.getIntentLiveData().postValue(intent);
    }

    /**
     * Three effects run in order: an analytics event, the shared-preferences value that
     * onBindViewHolder reads, and a server update posted on the API bus under the key
     * call.proximitysensor.enabled. Unlike the call toggles, nothing waits for the server or rolls
     * back.
     */
    private static void onProximitySensorChanged(PreferenceAdapter preferenceAdapter, Context context, CompoundButton compoundButton, boolean isChecked) {
        TextMeUp.getAnalyticsBus().post(new AnalyticsEvent("proximity_sensor").putParam("proximity_sensor", isChecked));
        preferenceAdapter.viewModel.saveBooleanToSharedPrefs(context, context.getString(R.string.preferences_key_phone_proximity_sensor), isChecked);
        TextMeUp.getApiBus().post(new UpdateSettingsRequest(context, null, null).setKey("call.proximitysensor.enabled").setValue(isChecked));
    }

    /**
     * These static accessors expose clickCount; setClickCount is how the reset long-press clears
     * the tap counter.
     */
    public static final int getClickCount(PreferenceAdapter preferenceAdapter) {
        return preferenceAdapter.clickCount;
    }

    public static final void setClickCount(PreferenceAdapter preferenceAdapter, int clickCount) {
        preferenceAdapter.clickCount = clickCount;
    }

    /**
     * Premium users get the same server-then-local flow as the call toggles; on error the subtitle
     * goes back to the fixed summary, since this row's subtitle does not depend on the state. For
     * other users the switch cannot stay on: the stored value is forced to false and the upsell
     * opens.
     */
    static void onBlockSpamCallsChanged(PreferenceAdapter preferenceAdapter, PreferenceToggleHolder preferenceToggleHolder, Context context, CompoundButton compoundButton, boolean isChecked) {
        if (preferenceAdapter.viewModel.isUserPremium()) {
            preferenceAdapter.viewModel.getUserRepository().updateBlockSpamCallSetting(context, isChecked).observeForever(new Observer<LiveDataWrapper<Response>>() {
                @Override
                public void onChanged(LiveDataWrapper<Response> wrapper) {
                    LiveDataWrapper.Status status = wrapper.getStatus();
                    switch (status) {
                        case SUCCESS:
                            preferenceAdapter.viewModel.toggleBlockSpamCall(context, isChecked);
                            break;
                        case ERROR:
                            preferenceAdapter.viewModel.toggleBlockSpamCall(context, !isChecked);
                            if (wrapper.getReason() == LiveDataWrapper.Reason.NO_NETWORK) {
                                Toast.makeText(context, context.getResources().getString(R.string.error_no_network), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, context.getResources().getString(R.string.error_unexpected), Toast.LENGTH_SHORT).show();
                            }
                            preferenceToggleHolder.getBinding().subtitle.setText(context.getString(R.string.preferences_summary_block_spam_calls));
                            break;
                        case LOADING:
                            break;
                        default:
                            Log.w("PhonePrefAdapter", "Unhandled status for UpdateSettingsRequest: " + wrapper.getStatus());
                            break;
                    }
                }
            });
        } else {
            // The switch the user just turned on is turned off again, which calls this back to
            // set the stored value to false.
            if (isChecked) {
                compoundButton.setChecked(false);
                return;
            }
            // For a non-premium user turning the switch on, the first call sees true and unchecks
            // the button, and the nested call sees false and reaches here: it stores false, shows
            // the upgrade toast and opens the upsell link. Turning the switch off directly also
            // lands here.
            preferenceAdapter.viewModel.toggleBlockSpamCall(context, false);
            Toast.makeText(context, R.string.upgrade_to_premium_to_enable_this_feature, Toast.LENGTH_LONG).show();
            User user = preferenceAdapter.viewModel.getUser();
            SettingsResponse settings;
            String robocallPremiumUpsell;
            // The upsell link comes from the user's settings; when there is no user or no settings
            // it is null, and DeepLink.openHelper receives null.
            if (user != null && (settings = user.getSettings()) != null) {
                robocallPremiumUpsell = settings.getRobocallPremiumUpsell();
            } else {
                robocallPremiumUpsell = null;
            }
            DeepLink.openHelper(context, robocallPremiumUpsell);
            TextMeUp.getAnalyticsBus().post(new AnalyticsEvent("premium_upsell").putParam("from", "robocall"));
        }
    }

    // Tapping the debug section header ten times enables the Linphone debug menu.
    static void onDebugSectionClicked(PreferenceAdapter preferenceAdapter, int position, Context context, View view) {
        // The counter grows only while it is at most 10, so it stops at 11. Taps 1 to 4 only log,
        // tap 5 shows the hint toast, and tap 10 turns debug mode on and refreshes two rows. Tap
        // 11 moves the count to 11 and later taps change nothing, so the enable step runs once
        // until a reset sets the count back to 0.
        if (preferenceAdapter.clickCount <= 10) {
            preferenceAdapter.clickCount++;
        }
        Log.d("PhonePrefAdapter", "count: " + preferenceAdapter.clickCount);
        int count = preferenceAdapter.clickCount;
        if (count != 5) {
            if (count == 10) {
                preferenceAdapter.viewModel.toggleLinphoneDebugMode(true);
                Toast.makeText(context, context.getResources().getString(R.string.linphone_debug_menu_enabled), Toast.LENGTH_SHORT).show();
                // Refreshing this position and the next one rebinds the header, which now shows
                // its title, and the debug settings row, which becomes visible.
                preferenceAdapter.notifyItemRangeChanged(position, 2);
            }
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.enable_linphone_debug_menu), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears the view model's debug settings and the tap counter, so unlocking again takes ten
     * more taps, then rebinds every row through notifyDataSetChanged. Returning true consumes the
     * long press, so the tip-toast click listener does not fire as well.
     */
    private static boolean onResetDebugSettingsLongClicked(PreferenceAdapter preferenceAdapter, View view) {
        preferenceAdapter.viewModel.resetDebugSettings();
        setClickCount(preferenceAdapter, 0);
        Context context = view.getContext();
        Toast.makeText(context, context.getResources().getString(R.string.reset_complete), Toast.LENGTH_SHORT).show();
        preferenceAdapter.notifyDataSetChanged();
        return true;
    }

    /**
     * Each gain button moves the value by one step of 1.0 in the view model, then reads the value
     * back for display instead of computing it here, so the text always matches what the view
     * model holds.
     */
    static void onMicGainUpClicked(PreferenceAdapter preferenceAdapter, PreferenceRowHolder preferenceRowHolder, View view) {
        preferenceAdapter.viewModel.changeMicGain(1.0f);
        preferenceRowHolder.getBinding().micGainTv.setText(String.valueOf(preferenceAdapter.viewModel.getMicGain()));
    }

    static void onMicGainDownClicked(PreferenceAdapter preferenceAdapter, PreferenceRowHolder preferenceRowHolder, View view) {
        preferenceAdapter.viewModel.changeMicGain(-1.0f);
        preferenceRowHolder.getBinding().micGainTv.setText(String.valueOf(preferenceAdapter.viewModel.getMicGain()));
    }

    static void onVolumeGainUpClicked(PreferenceAdapter preferenceAdapter, PreferenceRowHolder preferenceRowHolder, View view) {
        preferenceAdapter.viewModel.changeVolumeGain(1.0f);
        preferenceRowHolder.getBinding().volumeGainTv.setText(String.valueOf(preferenceAdapter.viewModel.getVolumeGain()));
    }

    static void onVolumeGainDownClicked(PreferenceAdapter preferenceAdapter, PreferenceRowHolder preferenceRowHolder, View view) {
        preferenceAdapter.viewModel.changeVolumeGain(-1.0f);
        preferenceRowHolder.getBinding().volumeGainTv.setText(String.valueOf(preferenceAdapter.viewModel.getVolumeGain()));
    }

    /**
     * The toggle happens in the view model and the switch is then set from the result, which keeps
     * the display in line with the stored state even though the switch has already flipped itself
     * on the click.
     */
    static void onAdaptiveRateClicked(PreferenceAdapter preferenceAdapter, PreferenceRowHolder preferenceRowHolder, View view) {
        preferenceAdapter.viewModel.toggleAdaptiveRate();
        preferenceRowHolder.getBinding().adaptiveRateSwitch.setChecked(preferenceAdapter.viewModel.isAdaptiveRateEnabled());
    }

    static void onAdaptiveJitterClicked(PreferenceAdapter preferenceAdapter, PreferenceRowHolder preferenceRowHolder, View view) {
        preferenceAdapter.viewModel.toggleAdaptiveJitter();
        preferenceRowHolder.getBinding().adaptiveJitterSwitch.setChecked(preferenceAdapter.viewModel.isAdaptiveJitterEnabled());
    }

    /**
     * Holds the SectionBinding for the theme section row (type 5); as an inner class, each
     * instance keeps a reference to the adapter.
     */
    public final class SectionViewHolder extends RecyclerView.ViewHolder {
        private final SectionBinding binding;

        public SectionViewHolder(SectionBinding sectionBinding) {
            super(sectionBinding.getRoot());
            this.binding = sectionBinding;
        }

        public final SectionBinding getBinding() {
            return this.binding;
        }
    }

    /**
     * Has no members; the public constructor takes an unused marker and delegates to the private
     * one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
