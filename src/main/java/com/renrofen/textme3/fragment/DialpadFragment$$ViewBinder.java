/*
 * Binds the dialpad screen's views into a DialpadFragment instance and releases them again. bind
 * asks the ButterKnife Finder for each view by resource ID through a static wrapper, casts it to
 * its field's type through a second wrapper, stores it on the target, and attaches a click
 * listener built by a third wrapper to two of those views. Each wrapper logs the call and checks
 * whether the "butterknife" SDK is enabled through DexBridge. It then either returns a substitute
 * value without calling the Finder or times the real Finder or constructor call with
 * StartTimeStats. unbind clears exactly the fifteen fields bind sets, so the fields are only
 * usable between the two calls.
 */
package com.renrofen.textme3.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.ads.R;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.sdk.widget.DialerView;
import com.renrofen.sdk.widget.PhoneComposerTextView;
import com.renrofen.textme3.widget.AdvancedRecyclerView;
import com.renrofen.textme3.widget.NonNativeBanner320x50View;
import com.renrofen.textme3.widget.ReloadBalanceView;

/**
 * The type parameter lets one binder fill fields of DialpadFragment or any subclass; it writes the
 * fields directly on target, so they must be accessible from this class.
 */
public class DialpadFragment$$ViewBinder<T extends com.renrofen.textme3.fragment.DialpadFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up fifteen views under source in a fixed order, reusing one local for each in turn; if
   * the Finder throws for a required lookup or a cast, the exception ends bind and later fields
   * stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is passed through to the Finder, which puts it in its error when the
    // view is missing or has the wrong type; this ID is read from the imported R class, while most
    // IDs below come from the app's own R.
    view = (View) safedkFindRequiredView(finder, source, R.id.toolbar, "field 'toolbar'");
    // Pattern used for every typed field: the find wrapper returns a plain View, then the cast
    // wrapper checks it against the field type, and the explicit cast is still needed because
    // every wrapper returns Object.
    target.toolbar = (android.support.v7.widget.Toolbar) safedkCastToToolbar(finder, view, R.id.toolbar, "field 'toolbar'");
    // The description names both the field and 'onFlagClicked' because this one view is stored and
    // also receives a click listener below.
    view = (View) safedkFindRequiredView(finder, source, com.renrofen.textme3.R.id.destination_flag, "field 'mImageViewFlag' and method 'onFlagClicked'");
    target.mImageViewFlag = (android.widget.ImageView) safedkCastToImageView(finder, view, com.renrofen.textme3.R.id.destination_flag, "field 'mImageViewFlag'");
    // The listener wrapper returns null when the SDK is disabled, and setOnClickListener(null)
    // leaves the flag image with no click handler; otherwise a DialpadFlagClickListener holding
    // this binder and target is attached.
    view.setOnClickListener(safedkNewFlagClickListener(this, target));
    view = (View) safedkFindRequiredView(finder, source, com.renrofen.textme3.R.id.button_validate, "field 'mValidateButton'");
    target.mValidateButton = (com.getbase.floatingactionbutton.FloatingActionButton) safedkCastToFloatingActionButton(finder, view, com.renrofen.textme3.R.id.button_validate, "field 'mValidateButton'");
    view = (View) safedkFindRequiredView(finder, source, com.renrofen.textme3.R.id.more_layout, "field 'mMoreLayout' and method 'animateRecyclerView'");
    // Stored as a plain View, so no cast wrapper runs for this field.
    target.mMoreLayout = view;
    // Same pattern as the flag listener, here with a DialpadAnimateClickListener; the description
    // pairs this view with 'animateRecyclerView'.
    view.setOnClickListener(safedkNewMoreLayoutClickListener(this, target));
    view = (View) safedkFindRequiredView(finder, source, com.renrofen.textme3.R.id.more_entries, "field 'mMoreEntries'");
    target.mMoreEntries = (android.widget.TextView) safedkCastToTextView(finder, view, com.renrofen.textme3.R.id.more_entries, "field 'mMoreEntries'");
    view = (View) safedkFindRequiredView(finder, source, com.renrofen.textme3.R.id.more_arrow, "field 'mMoreArrow'");
    target.mMoreArrow = (android.widget.ImageView) safedkCastToImageView(finder, view, com.renrofen.textme3.R.id.more_arrow, "field 'mMoreArrow'");
    view = (View) safedkFindRequiredView(finder, source, com.renrofen.textme3.R.id.autocompleteRecyclerView, "field 'mContactsRecyclerView'");
    target.mContactsRecyclerView = (com.renrofen.textme3.widget.AdvancedRecyclerView) safedkCastToAdvancedRecyclerView(finder, view, com.renrofen.textme3.R.id.autocompleteRecyclerView, "field 'mContactsRecyclerView'");
    // Optional lookup with a null description: when the layout has no callee_info view the Finder
    // returns null instead of throwing, so code reading mCalleeInfoView must handle null.
    view = (View) safedkFindOptionalView(finder, source, com.renrofen.textme3.R.id.callee_info, null);
    // Assigned uncast, like mMoreLayout, so no type check happens for this field.
    target.mCalleeInfoView = view;
    view = (View) safedkFindRequiredView(finder, source, com.renrofen.textme3.R.id.callee_name, "field 'mCalleeNameTextView'");
    target.mCalleeNameTextView = (android.widget.TextView) safedkCastToTextView(finder, view, com.renrofen.textme3.R.id.callee_name, "field 'mCalleeNameTextView'");
    view = (View) safedkFindRequiredView(finder, source, com.renrofen.textme3.R.id.call_rate, "field 'mCallRateTextView'");
    target.mCallRateTextView = (android.widget.TextView) safedkCastToTextView(finder, view, com.renrofen.textme3.R.id.call_rate, "field 'mCallRateTextView'");
    view = (View) safedkFindRequiredView(finder, source, com.renrofen.textme3.R.id.phone_searchview, "field 'mPhoneComposerTextView'");
    target.mPhoneComposerTextView = (com.renrofen.sdk.widget.PhoneComposerTextView) safedkCastToPhoneComposerTextView(finder, view, com.renrofen.textme3.R.id.phone_searchview, "field 'mPhoneComposerTextView'");
    view = (View) safedkFindRequiredView(finder, source, com.renrofen.textme3.R.id.dialer_view, "field 'mDialerView'");
    target.mDialerView = (com.renrofen.sdk.widget.DialerView) safedkCastToDialerView(finder, view, com.renrofen.textme3.R.id.dialer_view, "field 'mDialerView'");
    view = (View) safedkFindRequiredView(finder, source, com.renrofen.textme3.R.id.toolbar_balance_view, "field 'reloadBalanceView'");
    target.reloadBalanceView = (com.renrofen.textme3.widget.ReloadBalanceView) safedkCastToReloadBalanceView(finder, view, com.renrofen.textme3.R.id.toolbar_balance_view, "field 'reloadBalanceView'");
    // The container ID is read from the support design library's R class; the lookup still runs
    // against the same source as every other view.
    view = (View) safedkFindRequiredView(finder, source, android.support.design.R.id.container, "field 'container'");
    target.container = (android.widget.RelativeLayout) safedkCastToRelativeLayout(finder, view, android.support.design.R.id.container, "field 'container'");
    view = (View) safedkFindRequiredView(finder, source, com.renrofen.textme3.R.id.dialer_bottom_adview, "field 'bottomBanner'");
    target.bottomBanner = (com.renrofen.textme3.widget.NonNativeBanner320x50View) safedkCastToNonNativeBanner(finder, view, com.renrofen.textme3.R.id.dialer_bottom_adview, "field 'bottomBanner'");
  }

  /**
   * Drops every reference bind created so the fragment stops holding views from a discarded
   * layout; the click listeners set in bind stay on the views themselves. No Finder call happens
   * here, so the SDK check plays no part.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mImageViewFlag = null;
    target.mValidateButton = null;
    target.mMoreLayout = null;
    target.mMoreEntries = null;
    target.mMoreArrow = null;
    target.mContactsRecyclerView = null;
    target.mCalleeInfoView = null;
    target.mCalleeNameTextView = null;
    target.mCallRateTextView = null;
    target.mPhoneComposerTextView = null;
    target.mDialerView = null;
    target.reloadBalanceView = null;
    target.container = null;
    target.bottomBanner = null;
  }

    // SafeDK wrappers: when the butterknife SDK is disabled they return an empty object, otherwise the call is timed.

    public static Object safedkCastToRelativeLayout(ButterKnife.Finder instance, View view, int id, String who) {
        // Logs the JVM descriptor of Finder.castView before the enabled check, so the log line
        // appears even when the call is skipped.
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        // When disabled, DexBridge supplies the value for the named type and the Finder is never
        // consulted, so neither the type check nor the missing-view error can occur on this path.
        if (!DexBridge.isSDKEnabled("butterknife")) return (RelativeLayout) DexBridge.generateEmptyObject("Landroid/widget/RelativeLayout;");
        // Timing brackets only the castView call; the start call tags it with the "butterknife"
        // SDK name, while the stop call passes only the descriptor, the same string as the start
        // call.
        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        // castView receives the ID and description so that a failed cast can name the field it was
        // meant for.
        Object obj = instance.castView(view, id, who);
        StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return obj;
    }

    /**
     * Same steps as the RelativeLayout wrapper; only the substitute type differs, matching
     * mContactsRecyclerView.
     */
    public static Object safedkCastToAdvancedRecyclerView(ButterKnife.Finder instance, View view, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) return (AdvancedRecyclerView) DexBridge.generateEmptyObject("Lcom/renrofen/textme3/widget/AdvancedRecyclerView;");
        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object obj = instance.castView(view, id, who);
        StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return obj;
    }

    /**
     * Used only for mValidateButton; the disabled path generates a FloatingActionButton to match
     * that field.
     */
    public static Object safedkCastToFloatingActionButton(ButterKnife.Finder instance, View view, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) return (FloatingActionButton) DexBridge.generateEmptyObject("Lcom/getbase/floatingactionbutton/FloatingActionButton;");
        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object obj = instance.castView(view, id, who);
        StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return obj;
    }

    /**
     * Used only for reloadBalanceView; the substitute type matches that field so the cast in bind
     * succeeds on the disabled path.
     */
    public static Object safedkCastToReloadBalanceView(ButterKnife.Finder instance, View view, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) return (ReloadBalanceView) DexBridge.generateEmptyObject("Lcom/renrofen/textme3/widget/ReloadBalanceView;");
        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object obj = instance.castView(view, id, who);
        StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return obj;
    }

    /**
     * Used only for mDialerView, with the same log, enabled check and timing around castView.
     */
    public static Object safedkCastToDialerView(ButterKnife.Finder instance, View view, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) return (DialerView) DexBridge.generateEmptyObject("Lcom/renrofen/sdk/widget/DialerView;");
        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object obj = instance.castView(view, id, who);
        StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return obj;
    }

    /**
     * Used only for bottomBanner, the last field bind sets.
     */
    public static Object safedkCastToNonNativeBanner(ButterKnife.Finder instance, View view, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) return (NonNativeBanner320x50View) DexBridge.generateEmptyObject("Lcom/renrofen/textme3/widget/NonNativeBanner320x50View;");
        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object obj = instance.castView(view, id, who);
        StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return obj;
    }

    /**
     * Used only for mPhoneComposerTextView; the generated substitute uses that widget's type
     * descriptor.
     */
    public static Object safedkCastToPhoneComposerTextView(ButterKnife.Finder instance, View view, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) return (PhoneComposerTextView) DexBridge.generateEmptyObject("Lcom/renrofen/sdk/widget/PhoneComposerTextView;");
        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object obj = instance.castView(view, id, who);
        StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return obj;
    }

    /**
     * Shared by three fields: mMoreEntries, mCalleeNameTextView and mCallRateTextView.
     */
    public static Object safedkCastToTextView(ButterKnife.Finder instance, View view, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) return (TextView) DexBridge.generateEmptyObject("Landroid/widget/TextView;");
        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object obj = instance.castView(view, id, who);
        StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return obj;
    }

    /**
     * Shared by two fields: mImageViewFlag and mMoreArrow.
     */
    public static Object safedkCastToImageView(ButterKnife.Finder instance, View view, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) return (ImageView) DexBridge.generateEmptyObject("Landroid/widget/ImageView;");
        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object obj = instance.castView(view, id, who);
        StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return obj;
    }

    /**
     * Used only for the toolbar field, the first cast bind performs.
     */
    public static Object safedkCastToToolbar(ButterKnife.Finder instance, View view, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) return (Toolbar) DexBridge.generateEmptyObject("Landroid/support/v7/widget/Toolbar;");
        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object obj = instance.castView(view, id, who);
        StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return obj;
    }

    /**
     * Wraps findOptionalView and is used once, for callee_info; on the disabled path it returns
     * whatever DexBridge generates for View instead of querying the layout.
     */
    public static Object safedkFindOptionalView(ButterKnife.Finder instance, Object source, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findOptionalView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) return (View) DexBridge.generateEmptyObject("Landroid/view/View;");
        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->findOptionalView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        // The null description from bind reaches the Finder unchanged.
        Object obj = instance.findOptionalView(source, id, who);
        StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->findOptionalView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        return obj;
    }

    /**
     * Wraps findRequiredView and serves the other fourteen lookups in bind; on the enabled path a
     * missing view makes the Finder throw with the given description.
     */
    public static Object safedkFindRequiredView(ButterKnife.Finder instance, Object source, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) return (View) DexBridge.generateEmptyObject("Landroid/view/View;");
        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        Object obj = instance.findRequiredView(source, id, who);
        StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        return obj;
    }

    /**
     * Builds the flag image's click listener; the logged and timed descriptor names the binder's
     * first listener constructor, which takes the binder and the fragment.
     */
    public static DialpadFlagClickListener safedkNewFlagClickListener(DialpadFragment$$ViewBinder dialpadFragment$$ViewBinder, DialpadFragment dialpadFragment) {
        Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/fragment/DialpadFragment$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/fragment/DialpadFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/DialpadFragment;)V");
        // Unlike the view wrappers, the disabled path returns null rather than a generated object,
        // so bind attaches no listener.
        if (!DexBridge.isSDKEnabled("butterknife")) return null;
        
StartTimeStats.getInstance().startMeasure("butterknife", "Lcom/renrofen/textme3/fragment/DialpadFragment$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/fragment/DialpadFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/DialpadFragment;)V");
        // The listener is given both this binder and the fragment it was created for.
        DialpadFlagClickListener dialpadFragment$$ViewBinder$1 = new DialpadFlagClickListener(dialpadFragment$$ViewBinder, dialpadFragment);
        StartTimeStats.getInstance().stopMeasure("Lcom/renrofen/textme3/fragment/DialpadFragment$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/fragment/DialpadFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/DialpadFragment;)V");
        return dialpadFragment$$ViewBinder$1;
    }

    /**
     * Same steps as the flag listener wrapper, for the more_layout view, with the second listener
     * constructor's descriptor.
     */
    public static DialpadAnimateClickListener safedkNewMoreLayoutClickListener(DialpadFragment$$ViewBinder dialpadFragment$$ViewBinder, DialpadFragment dialpadFragment) {
        Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/fragment/DialpadFragment$$ViewBinder$2;-><init>(Lcom/renrofen/textme3/fragment/DialpadFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/DialpadFragment;)V");
        // Returns null when disabled, which leaves more_layout without a click handler in bind.
        if (!DexBridge.isSDKEnabled("butterknife")) return null;
        
StartTimeStats.getInstance().startMeasure("butterknife", "Lcom/renrofen/textme3/fragment/DialpadFragment$$ViewBinder$2;-><init>(Lcom/renrofen/textme3/fragment/DialpadFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/DialpadFragment;)V");
        // Built from the same two arguments as the flag listener: this binder and the target
        // fragment.
        DialpadAnimateClickListener dialpadFragment$$ViewBinder$2 = new DialpadAnimateClickListener(dialpadFragment$$ViewBinder, dialpadFragment);
        StartTimeStats.getInstance().stopMeasure("Lcom/renrofen/textme3/fragment/DialpadFragment$$ViewBinder$2;-><init>(Lcom/renrofen/textme3/fragment/DialpadFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/DialpadFragment;)V");
        return dialpadFragment$$ViewBinder$2;
    }
}
