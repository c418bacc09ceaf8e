/*
 * Base binding for the QR-code fragment layout. It exposes each located view and the two included
 * sub-bindings, toolbar and permission template, as final public fields. Subclasses locate the
 * views and pass them to the constructor in its parameter order. The static inflate methods build
 * a concrete instance from the fragment_qr_code layout resource, and callers then use the fields
 * directly.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.custom.view.QRCodeCameraSourcePreview;
import com.renrofen.textme3.databinding.LayoutPermissionTemplateBinding;

public abstract class FragmentQrCodeBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout bottomPartLayout;

  @NonNull
  public final QRCodeCameraSourcePreview cameraView;

  @NonNull
  public final QRCodeReaderView kindleQrcodeView;

  /**
   * A binding for an included layout rather than a view; its root sits inside this layout's
   * hierarchy.
   */
  @NonNull
  public final LayoutPermissionTemplateBinding permissionTemplate;

  @NonNull
  public final ImageView mask;

  /**
   * Both implementation classes fill this from the view with id retry.
   */
  @NonNull
  public final TextView retryText;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final LinearLayout step1Layout;

  @NonNull
  public final LinearLayout step2Layout;

  @NonNull
  public final LinearLayout step3Layout;

  @NonNull
  public final View successIcon;

  @NonNull
  public final TextView successMessage;

  @NonNull
  public final RelativeLayout successView;

  @NonNull
  public final AppBarToolbarBinding toolbar;

  @NonNull
  public final TextView webAppUrl;

  /**
   * The parameter order must match the argument order each subclass passes. Several parameters
   * share a type (three LinearLayouts, three TextViews, two RelativeLayouts), so a swap would
   * still compile but attach the wrong view.
   */
  protected FragmentQrCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout bottomPartLayout, QRCodeCameraSourcePreview cameraView,
      QRCodeReaderView kindleQrcodeView, LayoutPermissionTemplateBinding permissionTemplate,
      ImageView mask, TextView retryText, Button retryButton, LinearLayout step1Layout,
      LinearLayout step2Layout, LinearLayout step3Layout, View successIcon, TextView successMessage,
      RelativeLayout successView, AppBarToolbarBinding toolbar, TextView webAppUrl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomPartLayout = bottomPartLayout;
    this.cameraView = cameraView;
    this.kindleQrcodeView = kindleQrcodeView;
    this.permissionTemplate = permissionTemplate;
    this.mask = mask;
    this.retryText = retryText;
    this.retryButton = retryButton;
    this.step1Layout = step1Layout;
    this.step2Layout = step2Layout;
    this.step3Layout = step3Layout;
    this.successIcon = successIcon;
    this.successMessage = successMessage;
    this.successView = successView;
    this.toolbar = toolbar;
    this.webAppUrl = webAppUrl;
  }

  @NonNull
  public static FragmentQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the two-argument form called with DataBindingUtil's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root to
    // a container itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_qr_code, null, false, component);
  }
}
