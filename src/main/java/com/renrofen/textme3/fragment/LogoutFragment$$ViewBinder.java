/*
 * Binds LogoutFragment's layout views and click handlers onto the fragment, routing every
 * ButterKnife call through gated, timed static wrappers. bind looks up each view with
 * findRequiredView. For typed fields it then passes the view through a matching cast wrapper
 * before storing it, while five buttons instead get a listener from a factory that forwards clicks
 * to the fragment. unbind nulls the nine view fields. Each wrapper logs a debug line and checks
 * whether the "butterknife" SDK is enabled: if not, it returns a generated empty object or null
 * without touching the finder; if so, it runs the real call between startMeasure and stopMeasure
 * on the shared StartTimeStats instance.
 */
package com.renrofen.textme3.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.ads.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * Generic over T so the same binder serves LogoutFragment and any subclass of it, while the click
 * factories take a plain LogoutFragment.
 */
public class LogoutFragment$$ViewBinder<T extends LogoutFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Works in a fixed order with one required lookup per field or button; when the SDK is enabled,
   * a missing id makes finder.findRequiredView fail with the who text naming the field or method,
   * and every field after that point stays unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each typed field takes two steps: the lookup returns a plain View, then the cast wrapper
    // hands it to finder.castView with the same id and who text so a type mismatch is reported
    // against this field.
    view = (View) findRequiredView(finder, source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) castToolbar(finder, view, R.id.toolbar, "field 'toolbar'");
    view = (View) findRequiredView(finder, source, com.renrofen.textme3.R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'");
    target.collapsingToolbarLayout = (CollapsingToolbarLayout) castCollapsingToolbarLayout(finder, view, com.renrofen.textme3.R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'");
    view = (View) findRequiredView(finder, source, com.renrofen.freetone.R.id.app_bar_layout, "field 'appBarLayout'");
    target.appBarLayout = (AppBarLayout) castAppBarLayout(finder, view, com.renrofen.freetone.R.id.app_bar_layout, "field 'appBarLayout'");
    view = (View) findRequiredView(finder, source, com.renrofen.textme3.R.id.scroll, "field 'nestedScrollView'");
    target.nestedScrollView = (NestedScrollView) castNestedScrollView(finder, view, com.renrofen.textme3.R.id.scroll, "field 'nestedScrollView'");
    view = (View) findRequiredView(finder, source, com.renrofen.textme3.R.id.shadow, "field 'shadow'");
    // shadow and scrollViewBottom are declared as plain View, so the looked-up view is stored
    // directly with no cast wrapper.
    target.shadow = view;
    view = (View) findRequiredView(finder, source, com.renrofen.textme3.R.id.scrollview_bottom, "field 'scrollViewBottom'");
    target.scrollViewBottom = view;
    view = (View) findRequiredView(finder, source, com.renrofen.textme3.R.id.email, "field 'emailTextView'");
    target.emailTextView = (TextView) castTextView(finder, view, com.renrofen.textme3.R.id.email, "field 'emailTextView'");
    view = (View) findRequiredView(finder, source, com.renrofen.textme3.R.id.username, "field 'usernameTextView'");
    target.usernameTextView = (TextView) castTextView(finder, view, com.renrofen.textme3.R.id.username, "field 'usernameTextView'");
    view = (View) findRequiredView(finder, source, com.renrofen.textme3.R.id.password, "field 'passwordTextView'");
    target.passwordTextView = (TextView) castTextView(finder, view, com.renrofen.textme3.R.id.password, "field 'passwordTextView'");
    // For the buttons the view is used only to attach a listener and is not kept on the target,
    // which is why unbind has nothing to clear for them.
    view = (View) findRequiredView(finder, source, com.renrofen.textme3.R.id.cancel_button, "method 'onCancelClicked'");
    // When the SDK is disabled the factory returns null and the lookup above returned a generated
    // empty View, so the layout's button never gets a listener that reaches onCancelClicked.
    view.setOnClickListener(createCancelClickListener(this, target));
    view = (View) findRequiredView(finder, source, com.renrofen.textme3.R.id.logout_button, "method 'onLogoutClicked'");
    view.setOnClickListener(createLogoutClickListener(this, target));
    view = (View) findRequiredView(finder, source, com.renrofen.textme3.R.id.button_verify, "method 'onVerifyEmailClicked'");
    view.setOnClickListener(createVerifyEmailClickListener(this, target));
    view = (View) findRequiredView(finder, source, com.renrofen.textme3.R.id.button_change_username, "method 'onChangeUsernameClicked'");
    view.setOnClickListener(createChangeUsernameClickListener(this, target));
    view = (View) findRequiredView(finder, source, com.renrofen.textme3.R.id.button_change_password, "method 'onChangePasswordClicked'");
    view.setOnClickListener(createChangePasswordClickListener(this, target));
  }

  /**
   * Clears only the nine view fields; the listeners set in bind stay on the buttons and still hold
   * the fragment they were created with.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.collapsingToolbarLayout = null;
    target.appBarLayout = null;
    target.nestedScrollView = null;
    target.shadow = null;
    target.scrollViewBottom = null;
    target.emailTextView = null;
    target.usernameTextView = null;
    target.passwordTextView = null;
  }

  // SafeDK wrappers below: each returns an empty value when ButterKnife is disabled, and is timed otherwise

  public static Object castAppBarLayout(ButterKnife.Finder finder, View view, int id, String who) {
    // Every wrapper logs this line first, whether or not the SDK is enabled.
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    // With the SDK disabled the finder is never called, so no type check happens and bind receives
    // a generated empty AppBarLayout in place of the layout's view.
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (AppBarLayout) DexBridge.generateEmptyObject("Landroid/support/design/widget/AppBarLayout;");
    }
    // startMeasure gets the SDK name and a signature string, stopMeasure gets the same signature
    // string, and castView runs between them; if castView throws, the exception skips stopMeasure
    // because there is no finally block.
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object o = finder.castView(view, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return o;
  }

  /**
   * Same gate and timing as castAppBarLayout, returning a generated empty CollapsingToolbarLayout
   * when disabled.
   */
  public static Object castCollapsingToolbarLayout(ButterKnife.Finder finder, View view, int id, String who) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (CollapsingToolbarLayout) DexBridge.generateEmptyObject("Landroid/support/design/widget/CollapsingToolbarLayout;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object o = finder.castView(view, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return o;
  }

  /**
   * Same gate and timing as castAppBarLayout, returning a generated empty NestedScrollView when
   * disabled.
   */
  public static Object castNestedScrollView(ButterKnife.Finder finder, View view, int id, String who) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (NestedScrollView) DexBridge.generateEmptyObject("Landroid/support/v4/widget/NestedScrollView;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object o = finder.castView(view, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return o;
  }

  /**
   * Shared by the email, username and password fields; when disabled, each of the three calls
   * returns a generated empty TextView.
   */
  public static Object castTextView(ButterKnife.Finder finder, View view, int id, String who) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (TextView) DexBridge.generateEmptyObject("Landroid/widget/TextView;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object o = finder.castView(view, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return o;
  }

  /**
   * Same gate and timing as castAppBarLayout, returning a generated empty Toolbar when disabled.
   */
  public static Object castToolbar(ButterKnife.Finder finder, View view, int id, String who) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (Toolbar) DexBridge.generateEmptyObject("Landroid/support/v7/widget/Toolbar;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object o = finder.castView(view, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return o;
  }

  /**
   * Every lookup in bind starts here; the result is returned as Object, matching the finder's
   * return type, and bind casts it to View. When enabled, finder.findRequiredView searches source
   * for id and raises an error naming who if nothing is found.
   */
  public static Object findRequiredView(ButterKnife.Finder finder, Object source, int id, String who) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      // The disabled branch hands back a generated empty View, so the following cast wrapper or
      // setOnClickListener call acts on that object rather than on a view from the layout.
      return (View) DexBridge.generateEmptyObject("Landroid/view/View;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    Object o = finder.findRequiredView(source, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    return o;
  }

  /**
   * Builds the listener for the cancel button by capturing fragment in an anonymous
   * DebouncingOnClickListener.
   */
  public static DebouncingOnClickListener createCancelClickListener(LogoutFragment$$ViewBinder binder, final LogoutFragment fragment) {
    Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/fragment/LogoutFragment$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/fragment/LogoutFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/LogoutFragment;)V");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      // Returning null here leaves bind with no listener to give the cancel button.
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    // Only the construction of the listener is timed, not the clicks it later handles.
    instance.startMeasure("butterknife", "Lcom/renrofen/textme3/fragment/LogoutFragment$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/fragment/LogoutFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/LogoutFragment;)V");
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      // DebouncingOnClickListener passes clicks on to doClick; the clicked view p0 is ignored and
      // the captured fragment's handler runs instead.
      @Override public void doClick(View p0) {
        // A null fragment turns every click into a no-op instead of a NullPointerException.
        if (fragment != null) {
          fragment.onCancelClicked();
        }
      }
    };
    instance.stopMeasure("Lcom/renrofen/textme3/fragment/LogoutFragment$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/fragment/LogoutFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/LogoutFragment;)V");
    return listener;
  }

  /**
   * Same pattern as the cancel factory, forwarding clicks to onLogoutClicked.
   */
  public static DebouncingOnClickListener createLogoutClickListener(LogoutFragment$$ViewBinder binder, final LogoutFragment fragment) {
    Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/fragment/LogoutFragment$$ViewBinder$2;-><init>(Lcom/renrofen/textme3/fragment/LogoutFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/LogoutFragment;)V");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lcom/renrofen/textme3/fragment/LogoutFragment$$ViewBinder$2;-><init>(Lcom/renrofen/textme3/fragment/LogoutFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/LogoutFragment;)V");
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        if (fragment != null) {
          fragment.onLogoutClicked();
        }
      }
    };
    instance.stopMeasure("Lcom/renrofen/textme3/fragment/LogoutFragment$$ViewBinder$2;-><init>(Lcom/renrofen/textme3/fragment/LogoutFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/LogoutFragment;)V");
    return listener;
  }

  /**
   * Same pattern as the cancel factory, forwarding clicks to onVerifyEmailClicked.
   */
  public static DebouncingOnClickListener createVerifyEmailClickListener(LogoutFragment$$ViewBinder binder, final LogoutFragment fragment) {
    Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/fragment/LogoutFragment$$ViewBinder$3;-><init>(Lcom/renrofen/textme3/fragment/LogoutFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/LogoutFragment;)V");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lcom/renrofen/textme3/fragment/LogoutFragment$$ViewBinder$3;-><init>(Lcom/renrofen/textme3/fragment/LogoutFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/LogoutFragment;)V");
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        if (fragment != null) {
          fragment.onVerifyEmailClicked();
        }
      }
    };
    instance.stopMeasure("Lcom/renrofen/textme3/fragment/LogoutFragment$$ViewBinder$3;-><init>(Lcom/renrofen/textme3/fragment/LogoutFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/LogoutFragment;)V");
    return listener;
  }

  /**
   * Same pattern as the cancel factory, forwarding clicks to onChangeUsernameClicked.
   */
  public static DebouncingOnClickListener createChangeUsernameClickListener(LogoutFragment$$ViewBinder binder, final LogoutFragment fragment) {
    Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/fragment/LogoutFragment$$ViewBinder$4;-><init>(Lcom/renrofen/textme3/fragment/LogoutFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/LogoutFragment;)V");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lcom/renrofen/textme3/fragment/LogoutFragment$$ViewBinder$4;-><init>(Lcom/renrofen/textme3/fragment/LogoutFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/LogoutFragment;)V");
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        if (fragment != null) {
          fragment.onChangeUsernameClicked();
        }
      }
    };
    instance.stopMeasure("Lcom/renrofen/textme3/fragment/LogoutFragment$$ViewBinder$4;-><init>(Lcom/renrofen/textme3/fragment/LogoutFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/LogoutFragment;)V");
    return listener;
  }

  /**
   * Same pattern as the cancel factory, forwarding clicks to onChangePasswordClicked; like the
   * other four factories it returns null and builds nothing when the SDK is disabled.
   */
  public static DebouncingOnClickListener createChangePasswordClickListener(LogoutFragment$$ViewBinder binder, final LogoutFragment fragment) {
    Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/fragment/LogoutFragment$$ViewBinder$5;-><init>(Lcom/renrofen/textme3/fragment/LogoutFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/LogoutFragment;)V");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lcom/renrofen/textme3/fragment/LogoutFragment$$ViewBinder$5;-><init>(Lcom/renrofen/textme3/fragment/LogoutFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/LogoutFragment;)V");
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        if (fragment != null) {
          fragment.onChangePasswordClicked();
        }
      }
    };
    instance.stopMeasure("Lcom/renrofen/textme3/fragment/LogoutFragment$$ViewBinder$5;-><init>(Lcom/renrofen/textme3/fragment/LogoutFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/LogoutFragment;)V");
    return listener;
  }
}
