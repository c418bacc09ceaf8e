/*
 * Binds the voicemail preference fragment's fields to views in its inflated layout and wires its
 * two radio buttons to click handlers, following ButterKnife's ViewBinder contract. bind looks up
 * each view by resource id through the Finder, casts it to the field's type and stores it on the
 * target, and unbind nulls the same ten fields. Every ButterKnife call goes through a static
 * wrapper that logs the call, checks DexBridge.isSDKEnabled("butterknife") and times the delegated
 * call with StartTimeStats. When that check fails, the wrapper skips ButterKnife and returns
 * DexBridge.generateEmptyObject for the expected type, or null for a listener.
 */
package com.renrofen.textme3.fragment.preference.voicemail;

import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.ads.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.textme3.widget.SoundPlayerRecorder;

/**
 * T is bounded by the fragment type so that bind and unbind can assign its package-private fields
 * directly; the binder keeps no state of its own, so one instance can serve any number of
 * fragments.
 */
public class VoiceMailPreferenceFragment$$ViewBinder<T extends VoiceMailPreferenceFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root passed on by ButterKnife.bind. Each field takes two steps, a required
   * lookup and then a cast, and the quoted text names the field so that ButterKnife's error for a
   * missing or wrongly typed view points at it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup, so after each pair of calls it holds the view just found; that is
    // why each setOnClickListener call must come straight after its own lookup.
    View view;
    // The ids come from three different generated R classes, and each must be present in the
    // layout passed as source for the required lookup to succeed.
    view = (View) safedk_Finder_findRequiredView(finder, source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) safedk_Finder_castView_Toolbar(finder, view, R.id.toolbar, "field 'toolbar'");
    view = (View) safedk_Finder_findRequiredView(finder, source, com.renrofen.textme3.R.id.loadingSpinner, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) safedk_Finder_castView_ProgressBar(finder, view, com.renrofen.textme3.R.id.loadingSpinner, "field 'mProgressBar'");
    // These four views make up the fragment's record-audio permission banner, which the fragment
    // shows or hides.
    view = (View) safedk_Finder_findRequiredView(finder, source, com.renrofen.freetone.R.id.permission_container, "field 'mPermissionContainer'");
    target.mPermissionContainer = (RelativeLayout) safedk_Finder_castView_RelativeLayout(finder, view, com.renrofen.freetone.R.id.permission_container, "field 'mPermissionContainer'");
    view = (View) safedk_Finder_findRequiredView(finder, source, com.renrofen.freetone.R.id.no_permission, "field 'mNoPermissionView'");
    target.mNoPermissionView = (LinearLayout) safedk_Finder_castView_LinearLayout(finder, view, com.renrofen.freetone.R.id.no_permission, "field 'mNoPermissionView'");
    view = (View) safedk_Finder_findRequiredView(finder, source, com.renrofen.freetone.R.id.permission_explanation, "field 'mPermissionExplanationTextView'");
    target.mPermissionExplanationTextView = (TextView) safedk_Finder_castView_TextView(finder, view, com.renrofen.freetone.R.id.permission_explanation, "field 'mPermissionExplanationTextView'");
    view = (View) safedk_Finder_findRequiredView(finder, source, com.renrofen.freetone.R.id.permission_settings, "field 'mPermissionSettingsTextView'");
    target.mPermissionSettingsTextView = (TextView) safedk_Finder_castView_TextView(finder, view, com.renrofen.freetone.R.id.permission_settings, "field 'mPermissionSettingsTextView'");
    // The description names both the field and the click method because this one view backs both;
    // the text only appears in ButterKnife's error message.
    view = (View) safedk_Finder_findRequiredView(finder, source, com.renrofen.textme3.R.id.custom_button, "field 'customButton' and method 'onCustomButtonClicked'");
    target.customButton = (RadioButton) safedk_Finder_castView_RadioButton(finder, view, com.renrofen.textme3.R.id.custom_button, "field 'customButton'");
    // The listener goes on the uncast view. When the butterknife SDK is disabled the factory
    // returns null, so this call leaves the button with no click listener.
    view.setOnClickListener(safedk_CustomButtonClickListener_init(this, target));
    view = (View) safedk_Finder_findRequiredView(finder, source, com.renrofen.textme3.R.id.default_button, "field 'defaultButton' and method 'onDefaultButtonClicked'");
    target.defaultButton = (RadioButton) safedk_Finder_castView_RadioButton(finder, view, com.renrofen.textme3.R.id.default_button, "field 'defaultButton'");
    // Same wiring for the default button, routed to onDefaultButtonClicked.
    view.setOnClickListener(safedk_DefaultButtonClickListener_init(this, target));
    view = (View) safedk_Finder_findRequiredView(finder, source, com.renrofen.textme3.R.id.recording_layout, "field 'recordingLayout'");
    target.recordingLayout = (CardView) safedk_Finder_castView_CardView(finder, view, com.renrofen.textme3.R.id.recording_layout, "field 'recordingLayout'");
    // The app's own SoundPlayerRecorder widget goes through the same generic cast as the platform
    // views.
    view = (View) safedk_Finder_findRequiredView(finder, source, com.renrofen.textme3.R.id.sound_player_recorder, "field 'mCustomVoiceMailPlayerRecorder'");
    target.mCustomVoiceMailPlayerRecorder = (SoundPlayerRecorder) safedk_Finder_castView_SoundPlayerRecorder(finder, view, com.renrofen.textme3.R.id.sound_player_recorder, "field 'mCustomVoiceMailPlayerRecorder'");
  }

  /**
   * Clears every field that bind set, so the fragment drops its view references once its views are
   * torn down; the click listeners stay on the views themselves and go away with them.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mProgressBar = null;
    target.mPermissionContainer = null;
    target.mNoPermissionView = null;
    target.mPermissionExplanationTextView = null;
    target.mPermissionSettingsTextView = null;
    target.customButton = null;
    target.defaultButton = null;
    target.recordingLayout = null;
    target.mCustomVoiceMailPlayerRecorder = null;
  }

    /**
     * castView wrappers, one per field type and otherwise identical: log the call, return
     * DexBridge.generateEmptyObject for that type when the butterknife SDK is disabled, and
     * otherwise time finder.castView between startMeasure and stopMeasure. The return type stays
     * Object, so bind casts the result itself.
     */
    public static Object safedk_Finder_castView_RelativeLayout(ButterKnife.Finder finder, View view, int i, String string){
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if(!DexBridge.isSDKEnabled("butterknife"))
            return (RelativeLayout)DexBridge.generateEmptyObject("Landroid/widget/RelativeLayout;");
        // startMeasure also takes the SDK name, while stopMeasure takes only the call key; both
        // use the same castView key string.
        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object out = finder.castView(view, i, string);
        StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return out;
    }

    /**
     * Variant for the recording CardView; its empty object is built from the support-library
     * CardView type.
     */
    public static Object safedk_Finder_castView_CardView(ButterKnife.Finder finder, View view, int i, String string){
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if(!DexBridge.isSDKEnabled("butterknife"))
            return (CardView)DexBridge.generateEmptyObject("Landroid/support/v7/widget/CardView;");
        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object out = finder.castView(view, i, string);
        StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return out;
    }

    /**
     * Shared by the two permission TextViews, the explanation and the settings link.
     */
    public static Object safedk_Finder_castView_TextView(ButterKnife.Finder finder, View view, int i, String string){
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if(!DexBridge.isSDKEnabled("butterknife"))
            return (TextView)DexBridge.generateEmptyObject("Landroid/widget/TextView;");
        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object out = finder.castView(view, i, string);
        StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return out;
    }

    /**
     * Variant for the loading spinner.
     */
    public static Object safedk_Finder_castView_ProgressBar(ButterKnife.Finder finder, View view, int i, String string){
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if(!DexBridge.isSDKEnabled("butterknife"))
            return (ProgressBar)DexBridge.generateEmptyObject("Landroid/widget/ProgressBar;");
        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object out = finder.castView(view, i, string);
        StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return out;
    }

    /**
     * Variant for the custom recorder widget; its empty object is built from the app's
     * SoundPlayerRecorder class.
     */
    public static Object safedk_Finder_castView_SoundPlayerRecorder(ButterKnife.Finder finder, View view, int i, String string){
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if(!DexBridge.isSDKEnabled("butterknife"))
            return (SoundPlayerRecorder)DexBridge.generateEmptyObject("Lcom/renrofen/textme3/widget/SoundPlayerRecorder;");
        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object out = finder.castView(view, i, string);
        StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return out;
    }

    /**
     * Variant for the support Toolbar.
     */
    public static Object safedk_Finder_castView_Toolbar(ButterKnife.Finder finder, View view, int i, String string){
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if(!DexBridge.isSDKEnabled("butterknife"))
            return (Toolbar)DexBridge.generateEmptyObject("Landroid/support/v7/widget/Toolbar;");
        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object out = finder.castView(view, i, string);
        StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return out;
    }

    /**
     * Shared by the custom and default radio buttons.
     */
    public static Object safedk_Finder_castView_RadioButton(ButterKnife.Finder finder, View view, int i, String string){
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if(!DexBridge.isSDKEnabled("butterknife"))
            return (RadioButton)DexBridge.generateEmptyObject("Landroid/widget/RadioButton;");
        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object out = finder.castView(view, i, string);
        StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return out;
    }

    /**
     * Variant for the no-permission LinearLayout.
     */
    public static Object safedk_Finder_castView_LinearLayout(ButterKnife.Finder finder, View view, int i, String string){
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if(!DexBridge.isSDKEnabled("butterknife"))
            return (LinearLayout)DexBridge.generateEmptyObject("Landroid/widget/LinearLayout;");
        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object out = finder.castView(view, i, string);
        StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return out;
    }

    /**
     * Required-lookup wrapper; obj is the source passed to bind. When disabled, it returns an
     * empty View instead of doing the lookup, and the castView wrapper then receives that object.
     */
    public static Object safedk_Finder_findRequiredView(ButterKnife.Finder finder, Object obj, int i, String string){
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        if(!DexBridge.isSDKEnabled("butterknife"))
            return (View)DexBridge.generateEmptyObject("Landroid/view/View;");
        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        Object out = finder.findRequiredView(obj, i, string);
        StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        return out;
    }

    /**
     * Builds the custom button's click listener, or returns null when the butterknife SDK is
     * disabled. The listener extends ButterKnife's DebouncingOnClickListener, so rapid repeat
     * clicks are dropped before doClick runs.
     */
    public static DebouncingOnClickListener safedk_CustomButtonClickListener_init(VoiceMailPreferenceFragment$$ViewBinder<?> binder, final VoiceMailPreferenceFragment target){
        Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/fragment/preference/voicemail/VoiceMailPreferenceFragment$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/fragment/preference/voicemail/VoiceMailPreferenceFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/preference/voicemail/VoiceMailPreferenceFragment;)V");
        if(!DexBridge.isSDKEnabled("butterknife"))
            return null;
        StartTimeStats.getInstance().startMeasure("butterknife", "Lcom/renrofen/textme3/fragment/preference/voicemail/VoiceMailPreferenceFragment$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/fragment/preference/voicemail/VoiceMailPreferenceFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/preference/voicemail/VoiceMailPreferenceFragment;)V");
        // Captures target directly, so a click always calls onCustomButtonClicked on the fragment
        // that was bound.
        DebouncingOnClickListener out = new DebouncingOnClickListener() {
          @Override public void doClick(View view) {
            target.onCustomButtonClicked();
          }
        };
        StartTimeStats.getInstance().stopMeasure("Lcom/renrofen/textme3/fragment/preference/voicemail/VoiceMailPreferenceFragment$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/fragment/preference/voicemail/VoiceMailPreferenceFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/preference/voicemail/VoiceMailPreferenceFragment;)V");
        return out;
    }

    /**
     * Same construction for the default button, whose doClick calls onDefaultButtonClicked.
     */
    public static DebouncingOnClickListener safedk_DefaultButtonClickListener_init(VoiceMailPreferenceFragment$$ViewBinder<?> binder, final VoiceMailPreferenceFragment target){
        Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/fragment/preference/voicemail/VoiceMailPreferenceFragment$$ViewBinder$2;-><init>(Lcom/renrofen/textme3/fragment/preference/voicemail/VoiceMailPreferenceFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/preference/voicemail/VoiceMailPreferenceFragment;)V");
        if(!DexBridge.isSDKEnabled("butterknife"))
            return null;
        StartTimeStats.getInstance().startMeasure("butterknife", "Lcom/renrofen/textme3/fragment/preference/voicemail/VoiceMailPreferenceFragment$$ViewBinder$2;-><init>(Lcom/renrofen/textme3/fragment/preference/voicemail/VoiceMailPreferenceFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/preference/voicemail/VoiceMailPreferenceFragment;)V");
        DebouncingOnClickListener out = new DebouncingOnClickListener() {
          @Override public void doClick(View view) {
            target.onDefaultButtonClicked();
          }
        };
        StartTimeStats.getInstance().stopMeasure("Lcom/renrofen/textme3/fragment/preference/voicemail/VoiceMailPreferenceFragment$$ViewBinder$2;-><init>(Lcom/renrofen/textme3/fragment/preference/voicemail/VoiceMailPreferenceFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/preference/voicemail/VoiceMailPreferenceFragment;)V");
        return out;
    }
}
