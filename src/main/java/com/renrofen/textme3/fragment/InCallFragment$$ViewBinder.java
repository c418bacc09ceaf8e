/*
 * Binds the views of the in-call screen to fields of an InCallFragment and wires their clicks,
 * then clears those fields again in unbind. bind walks a fixed list of resource ids. For each one
 * it finds the view through the ButterKnife finder, casts it to the field's type and stores it on
 * the target. Sixteen of the views also get a debouncing click listener that forwards to one of
 * four handler methods on the fragment. Every find, cast and listener creation goes through a
 * static wrapper that logs the call, asks DexBridge whether the butterknife SDK is enabled, and
 * then either returns a placeholder (null for listeners) or runs the real call between
 * StartTimeStats start and stop measurements.
 */
package com.renrofen.textme3.fragment;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eyalbira.loadingdots.LoadingDots;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.sdk.widget.PadButton;
import com.renrofen.sdk.widget.ProfilePictureImageView;
import com.renrofen.textme.ads.TMMoPubView;
import com.renrofen.textme3.R;
import com.renrofen.textme3.widget.ActionPanel;

/**
 * Holds no fields of its own. Every helper is static and takes the finder, view or target it works
 * on as arguments, so one binder instance can serve any number of fragments. The fields it writes
 * on target must be reachable from this package, because they are assigned directly rather than
 * through setters.
 */
public class InCallFragment$$ViewBinder<T extends InCallFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * The steps run strictly in order with no try around them. If ButterKnife's findRequiredView
     * or castView throws IllegalStateException for a missing id or a view of the wrong class, the
     * bind stops there: fields already assigned keep their views, later fields stay as they were,
     * and later listeners are never attached. The who strings only feed those error messages.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single scratch reference is reused for each lookup. Every setOnClickListener below
        // acts on the view found just before it, so a listener line must stay right after its own
        // lookup and cast.
        View view;
        view = (View) safedkFindRequiredView(finder, source, R.id.top_layout, "field 'mCallInfoLayout'");
        // The wrapper returns Object, and the Java cast happens here. With the SDK disabled the
        // value is the DexBridge placeholder, which passes this cast if it is a LinearLayout or
        // null and throws ClassCastException otherwise. The same holds for every typed cast in
        // this method.
        target.mCallInfoLayout = (LinearLayout) safedkCastLinearLayout(finder, view, R.id.top_layout, "field 'mCallInfoLayout'");
        view = (View) safedkFindRequiredView(finder, source, R.id.textView_call_origin_label, "field 'mCallOriginLabelTextView'");
        target.mCallOriginLabelTextView = (TextView) safedkCastTextView(finder, view, R.id.textView_call_origin_label, "field 'mCallOriginLabelTextView'");
        view = (View) safedkFindRequiredView(finder, source, R.id.textView_call_status_duration, "field 'mCallStatusAndDurationTextView'");
        // Typed as Chronometer, so if the layout puts a plain TextView under this id, castView
        // throws and the bind stops at this field.
        target.mCallStatusAndDurationTextView = (Chronometer) safedkCastChronometer(finder, view, R.id.textView_call_status_duration, "field 'mCallStatusAndDurationTextView'");
        view = (View) safedkFindRequiredView(finder, source, R.id.loading_dots, "field 'loadingDots'");
        // LoadingDots, ProfilePictureImageView, ActionPanel, PadButton and TMMoPubView each have
        // their own cast wrapper. On the disabled path the returned placeholder is built from the
        // class named inside that wrapper.
        target.loadingDots = (LoadingDots) safedkCastLoadingDots(finder, view, R.id.loading_dots, "field 'loadingDots'");
        view = (View) safedkFindRequiredView(finder, source, R.id.textView_caller_name, "field 'mCallDestinationLabelTextView'");
        target.mCallDestinationLabelTextView = (TextView) safedkCastTextView(finder, view, R.id.textView_caller_name, "field 'mCallDestinationLabelTextView'");
        view = (View) safedkFindRequiredView(finder, source, R.id.textView_caller_number, "field 'mCallDestinationTextView'");
        target.mCallDestinationTextView = (TextView) safedkCastTextView(finder, view, R.id.textView_caller_number, "field 'mCallDestinationTextView'");
        view = (View) safedkFindRequiredView(finder, source, R.id.accept_reject_layout, "field 'mAcceptRejectLayout'");
        target.mAcceptRejectLayout = (RelativeLayout) safedkCastRelativeLayout(finder, view, R.id.accept_reject_layout, "field 'mAcceptRejectLayout'");
        view = (View) safedkFindRequiredView(finder, source, R.id.imageView_caller_profile_picture, "field 'mCallDestinationProfilePictureImageView'");
        target.mCallDestinationProfilePictureImageView = (ProfilePictureImageView) safedkCastProfilePictureImageView(finder, view, R.id.imageView_caller_profile_picture, "field 'mCallDestinationProfilePictureImageView'");
        view = (View) safedkFindRequiredView(finder, source, R.id.actions_panel, "field 'mActionsPanel'");
        // The panel and its container are two separate required ids, so the layout must provide
        // both even if one sits inside the other.
        target.mActionsPanel = (ActionPanel) safedkCastActionPanel(finder, view, R.id.actions_panel, "field 'mActionsPanel'");
        view = (View) safedkFindRequiredView(finder, source, R.id.actions_panel_container, "field 'mActionsPanelContainer'");
        target.mActionsPanelContainer = (RelativeLayout) safedkCastRelativeLayout(finder, view, R.id.actions_panel_container, "field 'mActionsPanelContainer'");
        view = (View) safedkFindRequiredView(finder, source, R.id.voice_call_actions_layout, "field 'mActionsLayout'");
        target.mActionsLayout = (RelativeLayout) safedkCastRelativeLayout(finder, view, R.id.voice_call_actions_layout, "field 'mActionsLayout'");
        // The who text names the field and the click method together, so a missing id reports
        // both. Clicks on this button are sent to target.onDialNumberClick through
        // safedkNewHangUpListener.
        view = (View) safedkFindRequiredView(finder, source, R.id.call_ending_imageButton, "field 'mHangUpButton' and method 'onDialNumberClick'");
        target.mHangUpButton = (FloatingActionButton) safedkCastFloatingActionButton(finder, view, R.id.call_ending_imageButton, "field 'mHangUpButton'");
        // When the SDK is disabled the factory returns null, and setOnClickListener(null) leaves
        // the view without a click listener rather than failing.
        view.setOnClickListener(safedkNewHangUpListener(this, target));
        // The field is declared as View, so the found view is stored directly with no cast step.
        target.mCallDurationLeftLayout = (View) safedkFindRequiredView(finder, source, R.id.voice_call_duration_left_layout, "field 'mCallDurationLeftLayout'");
        view = (View) safedkFindRequiredView(finder, source, R.id.voice_call_duration_left_textView, "field 'mCallPricingValue'");
        target.mCallPricingValue = (TextView) safedkCastTextView(finder, view, R.id.voice_call_duration_left_textView, "field 'mCallPricingValue'");
        view = (View) safedkFindRequiredView(finder, source, R.id.voice_call_duration_left_unit_textView, "field 'mCallPricingUnit'");
        target.mCallPricingUnit = (TextView) safedkCastTextView(finder, view, R.id.voice_call_duration_left_unit_textView, "field 'mCallPricingUnit'");
        view = (View) safedkFindRequiredView(finder, source, R.id.dialpad, "field 'mDialpadView'");
        target.mDialpadView = (RelativeLayout) safedkCastRelativeLayout(finder, view, R.id.dialpad, "field 'mDialpadView'");
        view = (View) safedkFindRequiredView(finder, source, R.id.editTextPhoneNumber, "field 'mEditTextPhoneNumber'");
        target.mEditTextPhoneNumber = (EditText) safedkCastEditText(finder, view, R.id.editTextPhoneNumber, "field 'mEditTextPhoneNumber'");
        // The twelve keys 0 to 9, hash and star repeat this three-step pattern. Each key gets its
        // own listener object, but every one calls onDialpadClick with the clicked view, so that
        // view is the only thing telling the handler which key was pressed. For example, a tap on
        // button7 reaches onDialpadClick with the button7 view.
        view = (View) safedkFindRequiredView(finder, source, R.id.button0, "field 'button0' and method 'onDialpadClick'");
        target.button0 = (PadButton) safedkCastPadButton(finder, view, R.id.button0, "field 'button0'");
        view.setOnClickListener(safedkNewButton0Listener(this, target));
        view = (View) safedkFindRequiredView(finder, source, R.id.button1, "field 'button1' and method 'onDialpadClick'");
        target.button1 = (PadButton) safedkCastPadButton(finder, view, R.id.button1, "field 'button1'");
        view.setOnClickListener(safedkNewButton1Listener(this, target));
        view = (View) safedkFindRequiredView(finder, source, R.id.button2, "field 'button2' and method 'onDialpadClick'");
        target.button2 = (PadButton) safedkCastPadButton(finder, view, R.id.button2, "field 'button2'");
        view.setOnClickListener(safedkNewButton2Listener(this, target));
        view = (View) safedkFindRequiredView(finder, source, R.id.button3, "field 'button3' and method 'onDialpadClick'");
        target.button3 = (PadButton) safedkCastPadButton(finder, view, R.id.button3, "field 'button3'");
        view.setOnClickListener(safedkNewButton3Listener(this, target));
        view = (View) safedkFindRequiredView(finder, source, R.id.button4, "field 'button4' and method 'onDialpadClick'");
        target.button4 = (PadButton) safedkCastPadButton(finder, view, R.id.button4, "field 'button4'");
        view.setOnClickListener(safedkNewButton4Listener(this, target));
        view = (View) safedkFindRequiredView(finder, source, R.id.button5, "field 'button5' and method 'onDialpadClick'");
        target.button5 = (PadButton) safedkCastPadButton(finder, view, R.id.button5, "field 'button5'");
        view.setOnClickListener(safedkNewButton5Listener(this, target));
        view = (View) safedkFindRequiredView(finder, source, R.id.button6, "field 'button6' and method 'onDialpadClick'");
        target.button6 = (PadButton) safedkCastPadButton(finder, view, R.id.button6, "field 'button6'");
        view.setOnClickListener(safedkNewButton6Listener(this, target));
        view = (View) safedkFindRequiredView(finder, source, R.id.button7, "field 'button7' and method 'onDialpadClick'");
        target.button7 = (PadButton) safedkCastPadButton(finder, view, R.id.button7, "field 'button7'");
        view.setOnClickListener(safedkNewButton7Listener(this, target));
        view = (View) safedkFindRequiredView(finder, source, R.id.button8, "field 'button8' and method 'onDialpadClick'");
        target.button8 = (PadButton) safedkCastPadButton(finder, view, R.id.button8, "field 'button8'");
        view.setOnClickListener(safedkNewButton8Listener(this, target));
        view = (View) safedkFindRequiredView(finder, source, R.id.button9, "field 'button9' and method 'onDialpadClick'");
        target.button9 = (PadButton) safedkCastPadButton(finder, view, R.id.button9, "field 'button9'");
        view.setOnClickListener(safedkNewButton9Listener(this, target));
        view = (View) safedkFindRequiredView(finder, source, R.id.button_hash, "field 'buttonHash' and method 'onDialpadClick'");
        target.buttonHash = (PadButton) safedkCastPadButton(finder, view, R.id.button_hash, "field 'buttonHash'");
        view.setOnClickListener(safedkNewButtonHashListener(this, target));
        view = (View) safedkFindRequiredView(finder, source, R.id.button_star, "field 'buttonStar' and method 'onDialpadClick'");
        target.buttonStar = (PadButton) safedkCastPadButton(finder, view, R.id.button_star, "field 'buttonStar'");
        view.setOnClickListener(safedkNewButtonStarListener(this, target));
        // The erase key is bound as a field only; this binder attaches no listener to it.
        view = (View) safedkFindRequiredView(finder, source, R.id.button_erase, "field 'buttonErase'");
        target.buttonErase = (ImageButton) safedkCastImageButton(finder, view, R.id.button_erase, "field 'buttonErase'");
        // Accept and reject both route to acceptRejectCallButtonClicked, so the handler must tell
        // them apart from the view it receives: accept_call_button here, reject_call_button below.
        view = (View) safedkFindRequiredView(finder, source, R.id.accept_call_button, "field 'acceptCallButton' and method 'acceptRejectCallButtonClicked'");
        target.acceptCallButton = (FloatingActionButton) safedkCastFloatingActionButton(finder, view, R.id.accept_call_button, "field 'acceptCallButton'");
        view.setOnClickListener(safedkNewAcceptCallListener(this, target));
        // This starts the native ad views. The container and the sponsored marker are plain View
        // fields stored without a cast; the rest are cast to their widget types.
        target.nativeAdView = (View) safedkFindRequiredView(finder, source, R.id.native_ad_view, "field 'nativeAdView'");
        view = (View) safedkFindRequiredView(finder, source, R.id.native_icon, "field 'nativeIcon'");
        target.nativeIcon = (ImageView) safedkCastImageView(finder, view, R.id.native_icon, "field 'nativeIcon'");
        view = (View) safedkFindRequiredView(finder, source, R.id.native_title, "field 'nativeTitle'");
        target.nativeTitle = (TextView) safedkCastTextView(finder, view, R.id.native_title, "field 'nativeTitle'");
        view = (View) safedkFindRequiredView(finder, source, R.id.native_cta, "field 'nativeCTA'");
        target.nativeCTA = (TextView) safedkCastTextView(finder, view, R.id.native_cta, "field 'nativeCTA'");
        view = (View) safedkFindRequiredView(finder, source, R.id.native_ad_choice, "field 'nativeAdChoice'");
        target.nativeAdChoice = (LinearLayout) safedkCastLinearLayout(finder, view, R.id.native_ad_choice, "field 'nativeAdChoice'");
        view = (View) safedkFindRequiredView(finder, source, R.id.native_text, "field 'nativeText'");
        target.nativeText = (TextView) safedkCastTextView(finder, view, R.id.native_text, "field 'nativeText'");
        target.nativeSponsored = (View) safedkFindRequiredView(finder, source, R.id.native_sponsored, "field 'nativeSponsored'");
        view = (View) safedkFindRequiredView(finder, source, R.id.incall_adview_container, "field 'incallAdViewContainer'");
        target.incallAdViewContainer = (LinearLayout) safedkCastLinearLayout(finder, view, R.id.incall_adview_container, "field 'incallAdViewContainer'");
        view = (View) safedkFindRequiredView(finder, source, R.id.incall_adview, "field 'incallAdView'");
        // The ad view field uses the TMMoPubView type, and safedkCastMoPubView checks it.
        target.incallAdView = (TMMoPubView) safedkCastMoPubView(finder, view, R.id.incall_adview, "field 'incallAdView'");
        // Among the ad-related views only this button gets a listener; the native ad views above
        // are bound as fields only.
        view = (View) safedkFindRequiredView(finder, source, R.id.incall_adview_remove_ad_btn, "field 'incallAdViewRemoveAdBtn' and method 'removeAdButtonClicked'");
        target.incallAdViewRemoveAdBtn = (Button) safedkCastButton(finder, view, R.id.incall_adview_remove_ad_btn, "field 'incallAdViewRemoveAdBtn'");
        view.setOnClickListener(safedkNewRemoveAdListener(this, target));
        // The reject button has no field. The lookup still makes its id required, so a layout
        // without it fails the bind, and the found view is used only to attach the listener.
        view = (View) safedkFindRequiredView(finder, source, R.id.reject_call_button, "method 'acceptRejectCallButtonClicked'");
        view.setOnClickListener(safedkNewRejectCallListener(this, target));
    }

    /**
     * Nulls exactly the 41 fields that bind assigns, in the same order, so the fragment stops
     * holding the views. Listeners attached in bind stay on the views, and each keeps its own
     * reference to target. Any field added to bind needs a matching line here.
     */
    @Override public void unbind(T target) {
        target.mCallInfoLayout = null;
        target.mCallOriginLabelTextView = null;
        target.mCallStatusAndDurationTextView = null;
        target.loadingDots = null;
        target.mCallDestinationLabelTextView = null;
        target.mCallDestinationTextView = null;
        target.mAcceptRejectLayout = null;
        target.mCallDestinationProfilePictureImageView = null;
        target.mActionsPanel = null;
        target.mActionsPanelContainer = null;
        target.mActionsLayout = null;
        target.mHangUpButton = null;
        target.mCallDurationLeftLayout = null;
        target.mCallPricingValue = null;
        target.mCallPricingUnit = null;
        target.mDialpadView = null;
        target.mEditTextPhoneNumber = null;
        target.button0 = null;
        target.button1 = null;
        target.button2 = null;
        target.button3 = null;
        target.button4 = null;
        target.button5 = null;
        target.button6 = null;
        target.button7 = null;
        target.button8 = null;
        target.button9 = null;
        target.buttonHash = null;
        target.buttonStar = null;
        target.buttonErase = null;
        target.acceptCallButton = null;
        target.nativeAdView = null;
        target.nativeIcon = null;
        target.nativeTitle = null;
        target.nativeCTA = null;
        target.nativeAdChoice = null;
        target.nativeText = null;
        target.nativeSponsored = null;
        target.incallAdViewContainer = null;
        target.incallAdView = null;
        target.incallAdViewRemoveAdBtn = null;
    }

    // SafeDK wrappers: when the SDK is disabled they return an empty object (or null), otherwise they time the call.

    public static Object safedkCastLoadingDots(ButterKnife.Finder finder,
            View view, int id, String who) {
        // Logging happens before the enabled check, so every call is logged, even on the
        // placeholder path. The text is the JVM descriptor of Finder.castView and is also the key
        // given to startMeasure and stopMeasure below.
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        // The flag is read again on every call with nothing cached, so each wrapper decides on its
        // own.
        if (!DexBridge.isSDKEnabled("butterknife")) {
            // On the disabled path no cast of the real view happens. The placeholder is built from
            // the class descriptor and cast to LoadingDots, which throws ClassCastException only
            // if the placeholder is a non-null object of another type.
            return (LoadingDots) DexBridge.generateEmptyObject("Lcom/eyalbira/loadingdots/LoadingDots;");
        }
        // getInstance returns a shared StartTimeStats. startMeasure takes the SDK tag and the key,
        // while stopMeasure takes only the key, so both must be given the same string.
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        // Only this call sits between start and stop, so the measured span is the cast itself; the
        // log line and the flag check fall outside it.
        Object result = finder.castView(view, id, who);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        // Returns the finder's result unchanged as Object; bind does the typed cast.
        return result;
    }

    /**
     * Same flow as the LoadingDots wrapper, used once for mActionsPanel; on the disabled path the
     * placeholder is built as an ActionPanel.
     */
    public static Object safedkCastActionPanel(ButterKnife.Finder finder,
            View view, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            // This cast fixes the placeholder type, and the caller casts again to ActionPanel, so
            // the two must agree.
            return (ActionPanel) DexBridge.generateEmptyObject("Lcom/renrofen/textme3/widget/ActionPanel;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        // id and who are passed through untouched; they matter only in the finder's error message
        // when the cast fails.
        Object result = finder.castView(view, id, who);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

    /**
     * Casts the profile picture view and is used once, for
     * mCallDestinationProfilePictureImageView.
     */
    public static Object safedkCastProfilePictureImageView(ButterKnife.Finder finder,
            View view, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            // The placeholder's class comes from this descriptor string, so it must name the same
            // class as the cast on this line for the cast to pass.
            return (ProfilePictureImageView) DexBridge.generateEmptyObject("Lcom/renrofen/sdk/widget/ProfilePictureImageView;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object result = finder.castView(view, id, who);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

    /**
     * Used only for incallAdViewRemoveAdBtn; on the disabled path the placeholder is a Button.
     */
    public static Object safedkCastButton(ButterKnife.Finder finder,
            View view, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (Button) DexBridge.generateEmptyObject("Landroid/widget/Button;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        // The measured span covers only this cast. The listener that bind attaches afterwards is
        // measured separately by its own factory.
        Object result = finder.castView(view, id, who);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

    /**
     * Serves four fields: mAcceptRejectLayout, mActionsPanelContainer, mActionsLayout and
     * mDialpadView. With the SDK enabled, each bind therefore makes four timed calls here.
     */
    public static Object safedkCastRelativeLayout(ButterKnife.Finder finder,
            View view, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (RelativeLayout) DexBridge.generateEmptyObject("Landroid/widget/RelativeLayout;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object result = finder.castView(view, id, who);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

    /**
     * Used once, for mCallStatusAndDurationTextView; a Chronometer placeholder is returned when
     * the SDK is disabled.
     */
    public static Object safedkCastChronometer(ButterKnife.Finder finder,
            View view, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (Chronometer) DexBridge.generateEmptyObject("Landroid/widget/Chronometer;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object result = finder.castView(view, id, who);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

    /**
     * Used once, for buttonErase; no listener follows its cast in bind.
     */
    public static Object safedkCastImageButton(ButterKnife.Finder finder,
            View view, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (ImageButton) DexBridge.generateEmptyObject("Landroid/widget/ImageButton;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object result = finder.castView(view, id, who);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

    /**
     * Used once, for mEditTextPhoneNumber.
     */
    public static Object safedkCastEditText(ButterKnife.Finder finder,
            View view, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (EditText) DexBridge.generateEmptyObject("Landroid/widget/EditText;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object result = finder.castView(view, id, who);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

    /**
     * The most used cast wrapper: eight fields in bind go through it. Three are the call info
     * texts, two are the pricing value and unit, and three are native ad texts.
     */
    public static Object safedkCastTextView(ButterKnife.Finder finder,
            View view, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (TextView) DexBridge.generateEmptyObject("Landroid/widget/TextView;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object result = finder.castView(view, id, who);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

    /**
     * Used once, for nativeIcon.
     */
    public static Object safedkCastImageView(ButterKnife.Finder finder,
            View view, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (ImageView) DexBridge.generateEmptyObject("Landroid/widget/ImageView;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object result = finder.castView(view, id, who);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

    /**
     * Used once, for incallAdView; on the disabled path the placeholder is a TMMoPubView.
     */
    public static Object safedkCastMoPubView(ButterKnife.Finder finder,
            View view, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (TMMoPubView) DexBridge.generateEmptyObject("Lcom/renrofen/textme/ads/TMMoPubView;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object result = finder.castView(view, id, who);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

    /**
     * Serves three fields: mCallInfoLayout, nativeAdChoice and incallAdViewContainer.
     */
    public static Object safedkCastLinearLayout(ButterKnife.Finder finder,
            View view, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (LinearLayout) DexBridge.generateEmptyObject("Landroid/widget/LinearLayout;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object result = finder.castView(view, id, who);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

    /**
     * Serves mHangUpButton and acceptCallButton, and both are given listeners right after in bind.
     */
    public static Object safedkCastFloatingActionButton(ButterKnife.Finder finder,
            View view, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (FloatingActionButton) DexBridge.generateEmptyObject("Landroid/support/design/widget/FloatingActionButton;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object result = finder.castView(view, id, who);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

    /**
     * Serves the twelve PadButton keys, so one bind calls it twelve times, each time between a
     * lookup and a listener factory.
     */
    public static Object safedkCastPadButton(ButterKnife.Finder finder,
            View view, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (PadButton) DexBridge.generateEmptyObject("Lcom/renrofen/sdk/widget/PadButton;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object result = finder.castView(view, id, who);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

    /**
     * Runs once per view in bind, 42 times in all: 41 field lookups plus the reject button. Unlike
     * the cast wrappers, it takes the source to search rather than a view, and its key names
     * Finder.findRequiredView.
     */
    public static Object safedkFindRequiredView(ButterKnife.Finder finder,
            Object source, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            // On the disabled path every lookup returns a View placeholder. The next cast wrapper,
            // also disabled, then returns its own placeholder instead of casting this one.
            return (View) DexBridge.generateEmptyObject("Landroid/view/View;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        // In ButterKnife, findRequiredView throws IllegalStateException when source has no view
        // with this id, so this is the call where a layout mismatch surfaces.
        Object result = finder.findRequiredView(source, id, who);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

    /**
     * Factory for the button1 listener. With the SDK disabled it returns null without measuring.
     * Otherwise the measurement covers only creating the listener, and doClick runs later on each
     * tap, outside any measurement. The listener captures target, so the view keeps the fragment
     * reachable while the listener stays attached.
     */
    public static DebouncingOnClickListener safedkNewButton1Listener(InCallFragment$$ViewBinder binder,
            final InCallFragment target) {
        Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder$10;-><init>(Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/InCallFragment;)V");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            // A null listener means bind sets no click handler on this view.
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder$10;-><init>(Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/InCallFragment;)V");
        // ButterKnife's DebouncingOnClickListener passes a click on to doClick only while a static
        // flag shared by all its instances is set. It clears the flag and posts a re-enable to the
        // view, so two taps that land before that post runs produce one doClick, even when they
        // hit different keys.
        DebouncingOnClickListener result = new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                // The clicked view is passed on, not a key number; onDialpadClick decides from the
                // view.
                target.onDialpadClick(view);
            }
        };
        // Stop is called right after construction, so the recorded span is only the creation of
        // the listener.
        instance.stopMeasure("Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder$10;-><init>(Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/InCallFragment;)V");
        return result;
    }

    /**
     * Same shape as the button1 factory, for button2. Its log and measure key differs from the
     * other factories, so each listener is timed under its own name.
     */
    public static DebouncingOnClickListener safedkNewButton2Listener(InCallFragment$$ViewBinder binder,
            final InCallFragment target) {
        Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder$11;-><init>(Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/InCallFragment;)V");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder$11;-><init>(Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/InCallFragment;)V");
        DebouncingOnClickListener result = new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onDialpadClick(view);
            }
        };
        instance.stopMeasure("Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder$11;-><init>(Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/InCallFragment;)V");
        return result;
    }

    /**
     * For button3; forwards taps to onDialpadClick with the button3 view.
     */
    public static DebouncingOnClickListener safedkNewButton3Listener(InCallFragment$$ViewBinder binder,
            final InCallFragment target) {
        Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder$12;-><init>(Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/InCallFragment;)V");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder$12;-><init>(Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/InCallFragment;)V");
        DebouncingOnClickListener result = new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onDialpadClick(view);
            }
        };
        instance.stopMeasure("Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder$12;-><init>(Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/InCallFragment;)V");
        return result;
    }

    /**
     * For button4; a null return here leaves button4 without a click handler.
     */
    public static DebouncingOnClickListener safedkNewButton4Listener(InCallFragment$$ViewBinder binder,
            final InCallFragment target) {
        Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder$13;-><init>(Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/InCallFragment;)V");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder$13;-><init>(Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/InCallFragment;)V");
        DebouncingOnClickListener result = new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onDialpadClick(view);
            }
        };
        instance.stopMeasure("Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder$13;-><init>(Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/InCallFragment;)V");
        return result;
    }

    /**
     * For button5. A tap on key 5 runs doClick, which calls target.onDialpadClick(view) with the
     * button5 view.
     */
    public static DebouncingOnClickListener safedkNewButton5Listener(InCallFragment$$ViewBinder binder,
            final InCallFragment target) {
        Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder$14;-><init>(Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/InCallFragment;)V");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder$14;-><init>(Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/InCallFragment;)V");
        DebouncingOnClickListener result = new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onDialpadClick(view);
            }
        };
        instance.stopMeasure("Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder$14;-><init>(Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/InCallFragment;)V");
        return result;
    }

    /**
     * For button6, built in the same way.
     */
    public static DebouncingOnClickListener safedkNewButton6Listener(InCallFragment$$ViewBinder binder,
            final InCallFragment target) {
        Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder$15;-><init>(Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/InCallFragment;)V");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder$15;-><init>(Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/InCallFragment;)V");
        DebouncingOnClickListener result = new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onDialpadClick(view);
            }
        };
        instance.stopMeasure("Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder$15;-><init>(Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/InCallFragment;)V");
        return result;
    }

    /**
     * For button7, built in the same way.
     */
    public static DebouncingOnClickListener safedkNewButton7Listener(InCallFragment$$ViewBinder binder,
            final InCallFragment target) {
        Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder$16;-><init>(Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/InCallFragment;)V");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder$16;-><init>(Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/InCallFragment;)V");
        DebouncingOnClickListener result = new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onDialpadClick(view);
            }
        };
        instance.stopMeasure("Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder$16;-><init>(Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/InCallFragment;)V");
        return result;
    }

    /**
     * Builds the listener that bind attaches to mHangUpButton. It is the only factory here that
     * forwards to onDialNumberClick.
     */
    public static DebouncingOnClickListener safedkNewHangUpListener(InCallFragment$$ViewBinder binder,
            final InCallFragment target) {
        Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/InCallFragment;)V");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/InCallFragment;)V");
        DebouncingOnClickListener result = new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                // Receives the hang-up button view; onDialNumberClick on the fragment decides what
                // a tap does.
                target.onDialNumberClick(view);
            }
        };
        instance.stopMeasure("Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/InCallFragment;)V");
        return result;
    }

    /**
     * For button8, attached in bind right after its cast.
     */
    public static DebouncingOnClickListener safedkNewButton8Listener(InCallFragment$$ViewBinder binder,
            final InCallFragment target) {
        Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder$2;-><init>(Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/InCallFragment;)V");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder$2;-><init>(Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/InCallFragment;)V");
        DebouncingOnClickListener result = new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onDialpadClick(view);
            }
        };
        instance.stopMeasure("Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder$2;-><init>(Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/InCallFragment;)V");
        return result;
    }

    /**
     * For button9, the last digit key that bind wires.
     */
    public static DebouncingOnClickListener safedkNewButton9Listener(InCallFragment$$ViewBinder binder,
            final InCallFragment target) {
        Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder$3;-><init>(Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/InCallFragment;)V");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder$3;-><init>(Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/InCallFragment;)V");
        DebouncingOnClickListener result = new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onDialpadClick(view);
            }
        };
        instance.stopMeasure("Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder$3;-><init>(Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/InCallFragment;)V");
        return result;
    }

    /**
     * For the hash key, which forwards to the same onDialpadClick as the digit keys.
     */
    public static DebouncingOnClickListener safedkNewButtonHashListener(InCallFragment$$ViewBinder binder,
            final InCallFragment target) {
        Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder$4;-><init>(Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/InCallFragment;)V");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder$4;-><init>(Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/InCallFragment;)V");
        DebouncingOnClickListener result = new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onDialpadClick(view);
            }
        };
        instance.stopMeasure("Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder$4;-><init>(Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/InCallFragment;)V");
        return result;
    }

    /**
     * For the star key, also forwarding to onDialpadClick.
     */
    public static DebouncingOnClickListener safedkNewButtonStarListener(InCallFragment$$ViewBinder binder,
            final InCallFragment target) {
        Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder$5;-><init>(Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/InCallFragment;)V");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder$5;-><init>(Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/InCallFragment;)V");
        DebouncingOnClickListener result = new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onDialpadClick(view);
            }
        };
        instance.stopMeasure("Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder$5;-><init>(Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/InCallFragment;)V");
        return result;
    }

    /**
     * Listener for acceptCallButton. It and the reject factory below call the same
     * acceptRejectCallButtonClicked. Because of the shared debounce flag, tapping accept and then
     * reject before the re-enable post runs delivers only the accept tap.
     */
    public static DebouncingOnClickListener safedkNewAcceptCallListener(InCallFragment$$ViewBinder binder,
            final InCallFragment target) {
        Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder$6;-><init>(Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/InCallFragment;)V");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder$6;-><init>(Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/InCallFragment;)V");
        DebouncingOnClickListener result = new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.acceptRejectCallButtonClicked(view);
            }
        };
        instance.stopMeasure("Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder$6;-><init>(Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/InCallFragment;)V");
        return result;
    }

    /**
     * Listener for incallAdViewRemoveAdBtn, forwarding to removeAdButtonClicked. With the SDK
     * disabled it is null, and the button gets no listener.
     */
    public static DebouncingOnClickListener safedkNewRemoveAdListener(InCallFragment$$ViewBinder binder,
            final InCallFragment target) {
        Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder$7;-><init>(Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/InCallFragment;)V");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder$7;-><init>(Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/InCallFragment;)V");
        DebouncingOnClickListener result = new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.removeAdButtonClicked(view);
            }
        };
        instance.stopMeasure("Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder$7;-><init>(Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/InCallFragment;)V");
        return result;
    }

    /**
     * Listener for the reject button, the one view bound without a field; forwarding to
     * acceptRejectCallButtonClicked is its only effect.
     */
    public static DebouncingOnClickListener safedkNewRejectCallListener(InCallFragment$$ViewBinder binder,
            final InCallFragment target) {
        Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder$8;-><init>(Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/InCallFragment;)V");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder$8;-><init>(Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/InCallFragment;)V");
        DebouncingOnClickListener result = new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.acceptRejectCallButtonClicked(view);
            }
        };
        instance.stopMeasure("Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder$8;-><init>(Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/InCallFragment;)V");
        return result;
    }

    /**
     * Factory for the button0 listener, the first key bound in bind; like the other keys, it
     * forwards to onDialpadClick.
     */
    public static DebouncingOnClickListener safedkNewButton0Listener(InCallFragment$$ViewBinder binder,
            final InCallFragment target) {
        Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder$9;-><init>(Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/InCallFragment;)V");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder$9;-><init>(Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/InCallFragment;)V");
        DebouncingOnClickListener result = new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                // The button0 view is passed on unchanged; all twelve pad listeners share this
                // body.
                target.onDialpadClick(view);
            }
        };
        instance.stopMeasure("Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder$9;-><init>(Lcom/renrofen/textme3/fragment/InCallFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/InCallFragment;)V");
        return result;
    }
}
