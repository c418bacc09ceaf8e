/*
 * Connects QRCodeFragment's annotated fields to views of its inflated layout and disconnects them
 * again. bind finds each view by id through the ButterKnife Finder, casts it to the field's type
 * and stores it, then puts a click listener on the retry button; unbind sets the same eleven
 * fields back to null. Every Finder call and the listener construction go through a static wrapper
 * that logs the call, asks DexBridge whether ButterKnife is enabled and, if it is, times the real
 * call with StartTimeStats. When ButterKnife is disabled, the wrappers return
 * DexBridge.generateEmptyObject results, or null for the listener, without calling ButterKnife.
 */
package com.renrofen.textme3.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.textme3.R;
import com.renrofen.textme3.widget.QRCodeCameraSourcePreview;

/**
 * The class is generic over T so a subclass of QRCodeFragment can be bound with the same code;
 * only the fields declared in QRCodeFragment are touched.
 */
public class QRCodeFragment$$ViewBinder<T extends QRCodeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is paired with a cast that uses the same id and description. The description
    // text names the field in the error ButterKnife reports when a required id is absent from the
    // layout.
    view = (View) findRequiredView(finder, source, R.id.camera_view, "field 'preview'");
    target.preview = (QRCodeCameraSourcePreview) castToCameraSourcePreview(finder, view, R.id.camera_view, "field 'preview'");
    view = (View) findRequiredView(finder, source, R.id.success_view, "field 'successView'");
    // successView, maskView and bottomView are plain View fields, so their lookups need no cast
    // wrapper.
    target.successView = view;
    view = (View) findRequiredView(finder, source, R.id.mask, "field 'maskView'");
    target.maskView = view;
    view = (View) findRequiredView(finder, source, R.id.bottom_part, "field 'bottomView'");
    target.bottomView = view;
    view = (View) findRequiredView(finder, source, R.id.web_app_url, "field 'webAppUrl'");
    target.webAppUrl = (TextView) castToTextView(finder, view, R.id.web_app_url, "field 'webAppUrl'");
    // This is the only optional lookup. A layout without kindle_qrcode_view leaves
    // kindleQRCodeView null instead of failing, which is why the fragment null-checks that field
    // in onResume and onPause.
    view = (View) findOptionalView(finder, source, R.id.kindle_qrcode_view, null);
    target.kindleQRCodeView = (QRCodeReaderView) castToQRCodeReaderView(finder, view, R.id.kindle_qrcode_view, "field 'kindleQRCodeView'");
    // The toolbar and permission ids come from other packages' R classes, so the inflated layout
    // must hold views with exactly those ids.
    view = (View) findRequiredView(finder, source, com.facebook.ads.R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) castToToolbar(finder, view, com.facebook.ads.R.id.toolbar, "field 'toolbar'");
    view = (View) findRequiredView(finder, source, com.renrofen.freetone.R.id.permission_container, "field 'mPermissionContainer'");
    target.mPermissionContainer = (RelativeLayout) castToRelativeLayout(finder, view, com.renrofen.freetone.R.id.permission_container, "field 'mPermissionContainer'");
    view = (View) findRequiredView(finder, source, com.renrofen.freetone.R.id.no_permission, "field 'mNoPermissionView'");
    target.mNoPermissionView = (LinearLayout) castToLinearLayout(finder, view, com.renrofen.freetone.R.id.no_permission, "field 'mNoPermissionView'");
    view = (View) findRequiredView(finder, source, com.renrofen.freetone.R.id.permission_explanation, "field 'mPermissionExplanationTextView'");
    target.mPermissionExplanationTextView = (TextView) castToTextView(finder, view, com.renrofen.freetone.R.id.permission_explanation, "field 'mPermissionExplanationTextView'");
    view = (View) findRequiredView(finder, source, com.renrofen.freetone.R.id.permission_settings, "field 'mPermissionSettingsTextView'");
    target.mPermissionSettingsTextView = (TextView) castToTextView(finder, view, com.renrofen.freetone.R.id.permission_settings, "field 'mPermissionSettingsTextView'");
    // The retry button gets no field. The description "method 'onRetry'" names what the lookup
    // serves, and the listener built below calls target.onRetry.
    view = (View) findRequiredView(finder, source, R.id.retry_button, "method 'onRetry'");
    // If ButterKnife is disabled, newRetryClickListener returns null, and setOnClickListener(null)
    // leaves the button without a click listener.
    view.setOnClickListener(
      newRetryClickListener(this, target)
);
  }

  /**
   * Clears every field that bind assigned, so the fragment must not use its views after this. The
   * retry button's listener is not removed here.
   */
  @Override public void unbind(T target) {
    target.preview = null;
    target.successView = null;
    target.maskView = null;
    target.bottomView = null;
    target.webAppUrl = null;
    target.kindleQRCodeView = null;
    target.toolbar = null;
    target.mPermissionContainer = null;
    target.mNoPermissionView = null;
    target.mPermissionExplanationTextView = null;
    target.mPermissionSettingsTextView = null;
  }

  /**
   * These steps are shared by all the cast wrappers below. The call is logged first. If
   * ButterKnife is disabled, a DexBridge.generateEmptyObject result for the view type is returned.
   * Otherwise finder.castView runs between startMeasure and stopMeasure, both given the same
   * signature string, and its result goes back for the caller to cast to the field type.
   */
  public static Object castToQRCodeReaderView(ButterKnife.Finder finder, View view, int id, String who) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (QRCodeReaderView) DexBridge.generateEmptyObject("Lcom/dlazaro66/qrcodereaderview/QRCodeReaderView;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife",
        "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    // castView receives the id and the who text so that a view of the wrong type is reported under
    // the field's name.
    Object result = finder.castView(view, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  /**
   * Follows the same steps as castToQRCodeReaderView, for mPermissionContainer.
   */
  public static Object castToRelativeLayout(ButterKnife.Finder finder, View view, int id, String who) {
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
   * Used for webAppUrl and for both permission text fields.
   */
  public static Object castToTextView(ButterKnife.Finder finder, View view, int id, String who) {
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
   * Used for the toolbar looked up under the id from com.facebook.ads.R.
   */
  public static Object castToToolbar(ButterKnife.Finder finder, View view, int id, String who) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (Toolbar) DexBridge.generateEmptyObject("Landroid/support/v7/widget/Toolbar;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife",
        "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.castView(view, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  /**
   * Used only for mNoPermissionView.
   */
  public static Object castToLinearLayout(ButterKnife.Finder finder, View view, int id, String who) {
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
   * Used only for the preview field bound to camera_view.
   */
  public static Object castToCameraSourcePreview(ButterKnife.Finder finder, View view, int id, String who) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (QRCodeCameraSourcePreview) DexBridge.generateEmptyObject("Lcom/renrofen/textme3/widget/QRCodeCameraSourcePreview;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife",
        "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.castView(view, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  /**
   * ButterKnife returns null here when the id is missing, instead of failing. When ButterKnife is
   * disabled, a generateEmptyObject View is returned.
   */
  public static Object findOptionalView(ButterKnife.Finder finder, Object source, int id, String who) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findOptionalView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (View) DexBridge.generateEmptyObject("Landroid/view/View;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife",
        "Lbutterknife/ButterKnife$Finder;->findOptionalView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.findOptionalView(source, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->findOptionalView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  /**
   * Used for every lookup except kindle_qrcode_view. ButterKnife fails here when the id is missing
   * from the source.
   */
  public static Object findRequiredView(ButterKnife.Finder finder, Object source, int id, String who) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (View) DexBridge.generateEmptyObject("Landroid/view/View;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife",
        "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.findRequiredView(source, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  /**
   * Builds the retry listener between the timing calls. It returns null when ButterKnife is
   * disabled, so the caller must accept a null listener. The targetActivity parameter is the
   * fragment whose onRetry the listener calls.
   */
  public static QRCodeFragment$$ViewBinder$1 newRetryClickListener(final QRCodeFragment$$ViewBinder binder, final QRCodeFragment targetActivity)
  {
      Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/fragment/QRCodeFragment$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/fragment/QRCodeFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/QRCodeFragment;)V");
      if (!DexBridge.isSDKEnabled("butterknife"))
          return null;

      StartTimeStats instance = StartTimeStats.getInstance();
      instance.startMeasure("butterknife", "Lcom/renrofen/textme3/fragment/QRCodeFragment$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/fragment/QRCodeFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/QRCodeFragment;)V");
      QRCodeFragment$$ViewBinder$1 returnView = new QRCodeFragment$$ViewBinder$1(binder, targetActivity);
      instance.stopMeasure("Lcom/renrofen/textme3/fragment/QRCodeFragment$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/fragment/QRCodeFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/QRCodeFragment;)V");
      return returnView;
  }
}
