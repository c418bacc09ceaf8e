/*
 * Binds the store fragment's views by resource id and wires its retry click, routing every
 * ButterKnife Finder call through a static wrapper. bind fills seven fields on the target: it
 * looks up the recycler view, progress bar and retry button as required, and the three error
 * widgets and the error layout as optional. Each found View except the error layout then goes
 * through a matching cast wrapper. Each wrapper logs the call, asks DexBridge whether the
 * butterknife SDK is enabled, and then either returns a DexBridge-generated object or times the
 * real Finder call between startMeasure and stopMeasure on the shared StartTimeStats instance.
 * unbind clears the same seven fields.
 */
package com.renrofen.textme3.store;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.textme3.R;

/**
 * T is bounded by the fragment type so that bind and unbind can write its package-private view
 * fields directly.
 */
public class AbstractInAppStoreFragment$$ViewBinder<T extends AbstractInAppStoreFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each find-then-cast pair reuses the local view: the find call locates the View under source,
    // and the cast call converts it to the field's type, passing the id and description along for
    // ButterKnife's error text.
    view = (View) findRequiredView(finder, source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) castRecyclerView(finder, view, R.id.recycler_view, "field 'recyclerView'");
    view = (View) findRequiredView(finder, source, R.id.progress, "field 'progressBar'");
    target.progressBar = (ProgressBar) castProgressBar(finder, view, R.id.progress, "field 'progressBar'");
    // Optional lookups pass a null description, because only a required lookup needs text for a
    // missing-view error; the cast step still receives the field description.
    view = (View) findOptionalView(finder, source, R.id.error_title, null);
    target.errorTitleTextView = (TextView) castTextView(finder, view, R.id.error_title, "field 'errorTitleTextView'");
    view = (View) findOptionalView(finder, source, R.id.error_desc, null);
    target.errorDescTextView = (TextView) castTextView(finder, view, R.id.error_desc, "field 'errorDescTextView'");
    view = (View) findOptionalView(finder, source, R.id.image_error_type, null);
    target.errorTypeImageView = (ImageView) castImageView(finder, view, R.id.image_error_type, "field 'errorTypeImageView'");
    // errorLayout is typed as a plain View, so the found view is stored with no cast step and
    // stays null if the optional lookup finds nothing.
    view = (View) findOptionalView(finder, source, R.id.error_layout, null);
    target.errorLayout = view;
    // The description names both the field and the click method, because this one lookup serves
    // both bindings.
    view = (View) findRequiredView(finder, source, R.id.retry_button, "field 'retryButton' and method 'onRetryButtonClicked'");
    target.retryButton = (Button) castButton(finder, view, R.id.retry_button, "field 'retryButton'");
    // The listener is set on the uncast view, which is the same object stored as retryButton; when
    // newRetryClickListener returns null, the button gets a null listener and clicks never reach
    // onRetryButtonClicked.
    view.setOnClickListener(newRetryClickListener(this, target));
  }

  /**
   * Clears exactly the fields that bind set, so the fragment holds no view references afterwards;
   * the retry button's click listener is not removed here.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.progressBar = null;
    target.errorTitleTextView = null;
    target.errorDescTextView = null;
    target.errorTypeImageView = null;
    target.errorLayout = null;
    target.retryButton = null;
  }

  // Returns null when the SDK is disabled.
  public static AbstractInAppStoreFragment$$ViewBinder$1 newRetryClickListener(AbstractInAppStoreFragment$$ViewBinder binder,
      AbstractInAppStoreFragment target) {
    // The call descriptor is logged before the enabled check, so the log line appears even when
    // construction is skipped.
    Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/store/AbstractInAppStoreFragment$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/store/AbstractInAppStoreFragment$$ViewBinder;Lcom/renrofen/textme3/store/AbstractInAppStoreFragment;)V");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife",
        "Lcom/renrofen/textme3/store/AbstractInAppStoreFragment$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/store/AbstractInAppStoreFragment$$ViewBinder;Lcom/renrofen/textme3/store/AbstractInAppStoreFragment;)V");
    // Only the construction sits inside the measured span; the listener captures both this binder
    // and the target fragment.
    AbstractInAppStoreFragment$$ViewBinder$1 listener = new AbstractInAppStoreFragment$$ViewBinder$1(binder, target);
    instance.stopMeasure("Lcom/renrofen/textme3/store/AbstractInAppStoreFragment$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/store/AbstractInAppStoreFragment$$ViewBinder;Lcom/renrofen/textme3/store/AbstractInAppStoreFragment;)V");
    return listener;
  }

  /**
   * Follows the same pattern as the other cast wrappers and differs only in the type passed to
   * generateEmptyObject when the SDK is disabled.
   */
  public static Object castButton(ButterKnife.Finder finder, View view, int id, String description) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (Button) DexBridge.generateEmptyObject("Landroid/widget/Button;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife",
        "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    // No try/finally surrounds the call, so an exception from castView propagates before
    // stopMeasure runs.
    Object result = finder.castView(view, id, description);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  /**
   * Used for both optional error text views; when the SDK is enabled, a null view from the
   * optional lookup goes straight to castView.
   */
  public static Object castTextView(ButterKnife.Finder finder, View view, int id, String description) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (TextView) DexBridge.generateEmptyObject("Landroid/widget/TextView;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife",
        "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.castView(view, id, description);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  /**
   * Casts the required progress view that onCreateView shows right after binding.
   */
  public static Object castProgressBar(ButterKnife.Finder finder, View view, int id, String description) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (ProgressBar) DexBridge.generateEmptyObject("Landroid/widget/ProgressBar;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife",
        "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.castView(view, id, description);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  /**
   * Casts the optional error image view.
   */
  public static Object castImageView(ButterKnife.Finder finder, View view, int id, String description) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (ImageView) DexBridge.generateEmptyObject("Landroid/widget/ImageView;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife",
        "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.castView(view, id, description);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  /**
   * Casts the required list view that onCreateView gives its layout manager and touch listener.
   */
  public static Object castRecyclerView(ButterKnife.Finder finder, View view, int id, String description) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (RecyclerView) DexBridge.generateEmptyObject("Landroid/support/v7/widget/RecyclerView;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife",
        "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.castView(view, id, description);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  /**
   * Returns whatever finder.findOptionalView gives, which ButterKnife makes null for an absent id;
   * with the SDK disabled, a generated View is returned instead.
   */
  public static Object findOptionalView(ButterKnife.Finder finder, Object source, int id, String description) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findOptionalView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (View) DexBridge.generateEmptyObject("Landroid/view/View;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife",
        "Lbutterknife/ButterKnife$Finder;->findOptionalView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.findOptionalView(source, id, description);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->findOptionalView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  /**
   * Unlike the optional variant, ButterKnife's Finder throws here when the id is absent and uses
   * the description in its message; the disabled path returns a generated View and skips that
   * check.
   */
  public static Object findRequiredView(ButterKnife.Finder finder, Object source, int id, String description) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (View) DexBridge.generateEmptyObject("Landroid/view/View;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife",
        "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.findRequiredView(source, id, description);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }
}
