/*
 * Connects the fragment's fields and click handlers to the views of an inflated layout. The
 * constructor looks up each required view by id, assigns it to the matching ResetPasswordFragment
 * field, and, where a handler exists, attaches a DebouncingOnClickListener that forwards to the
 * fragment method. Every view with a listener is also kept in a private field. unbind reverses the
 * constructor: it nulls the target's fields, detaches each listener and drops those references,
 * and it can run only once.
 */
package com.renrofen.textme3.ui.activity.authentication.resetpassword;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.renrofen.freetone.R;

/**
 * Holds one binding per bind call. target is non-null from construction until unbind.
 */
public class ResetPasswordFragment_ViewBinding implements Unbinder {
  private ResetPasswordFragment target;

  /**
   * These views are kept only so that unbind can remove their listeners. Several of them also back
   * a fragment field.
   */
  private View expandForgotView;

  private View expandRemenberIdView;

  private View expandSocialMediaView;

  private View buttonResetPasswordView;

  private View buttonRestartLoginFlowView;

  private View buttonContactSupportView;

  private View cardview0TitleView;

  private View title1View;

  private View title2View;

  public ResetPasswordFragment_ViewBinding(final ResetPasswordFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or has another type. The quoted
    // description is used in that error message.
    target.mEditTextUsername = Utils.findRequiredViewAsType(source, R.id.editTextUsernameReset, "field 'mEditTextUsername'", TextInputEditText.class);
    target.usernameWrapper = Utils.findRequiredViewAsType(source, R.id.usernameWrapper, "field 'usernameWrapper'", TextInputLayout.class);
    // A view that has both a field and a click method is fetched once untyped and then
    // type-checked by castView. That same reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.expand_forgot, "field 'expandForgot' and method 'onExpandCollapseBlocks'");
    target.expandForgot = Utils.castView(view, R.id.expand_forgot, "field 'expandForgot'", ImageButton.class);
    expandForgotView = view;
    // The debouncing listener suppresses rapid repeated clicks, so a quick double tap results in a
    // single handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExpandCollapseBlocks();
      }
    });
    view = Utils.findRequiredView(source, R.id.expand_dont_remember_id, "field 'expandRemenberId' and method 'onExpandCollapseBlocks'");
    target.expandRemenberId = Utils.castView(view, R.id.expand_dont_remember_id, "field 'expandRemenberId'", ImageButton.class);
    expandRemenberIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExpandCollapseBlocks();
      }
    });
    target.cardview1 = Utils.findRequiredViewAsType(source, R.id.cardview1, "field 'cardview1'", CardView.class);
    target.cardview2 = Utils.findRequiredViewAsType(source, R.id.cardview2, "field 'cardview2'", CardView.class);
    // Content views are bound as plain View because only their layout params are changed.
    target.cardView1Content = Utils.findRequiredView(source, R.id.cardview1_content, "field 'cardView1Content'");
    target.cardView2Content = Utils.findRequiredView(source, R.id.cardview2_content, "field 'cardView2Content'");
    target.root = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'root'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.buttonResetPassword, "field 'buttonResetPassword' and method 'resetPassword'");
    target.buttonResetPassword = Utils.castView(view, R.id.buttonResetPassword, "field 'buttonResetPassword'", Button.class);
    buttonResetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resetPassword();
      }
    });
    target.cardview0 = Utils.findRequiredViewAsType(source, R.id.cardview0, "field 'cardview0'", CardView.class);
    view = Utils.findRequiredView(source, R.id.cardview0_buttonRestartLoginFlow, "field 'buttonRestartLoginFlow' and method 'returnUserToLogin'");
    target.buttonRestartLoginFlow = Utils.castView(view, R.id.cardview0_buttonRestartLoginFlow, "field 'buttonRestartLoginFlow'", Button.class);
    buttonRestartLoginFlowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.returnUserToLogin();
      }
    });
    target.cardView0Content = Utils.findRequiredView(source, R.id.cardview0_content, "field 'cardView0Content'");
    view = Utils.findRequiredView(source, R.id.expand_social_media_troubleshoot, "field 'expandSocialMedia' and method 'onExpandCollapseBlocks'");
    target.expandSocialMedia = Utils.castView(view, R.id.expand_social_media_troubleshoot, "field 'expandSocialMedia'", ImageButton.class);
    expandSocialMediaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExpandCollapseBlocks();
      }
    });
    // buttonContactSupport, cardview0_title, title_1 and title_2 have no fragment field, so only
    // their listeners are set.
    view = Utils.findRequiredView(source, R.id.buttonContactSupport, "method 'onContactSupport'");
    buttonContactSupportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContactSupport();
      }
    });
    // Three title views and three arrow buttons all route to onExpandCollapseBlocks, which toggles
    // every card.
    view = Utils.findRequiredView(source, R.id.cardview0_title, "method 'onExpandCollapseBlocks'");
    cardview0TitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExpandCollapseBlocks();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_1, "method 'onExpandCollapseBlocks'");
    title1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExpandCollapseBlocks();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_2, "method 'onExpandCollapseBlocks'");
    title2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExpandCollapseBlocks();
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordFragment target = this.target;
    // A second call throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditTextUsername = null;
    target.usernameWrapper = null;
    target.expandForgot = null;
    target.expandRemenberId = null;
    target.cardview1 = null;
    target.cardview2 = null;
    target.cardView1Content = null;
    target.cardView2Content = null;
    target.root = null;
    target.toolbar = null;
    target.buttonResetPassword = null;
    target.cardview0 = null;
    target.buttonRestartLoginFlow = null;
    target.cardView0Content = null;
    target.expandSocialMedia = null;

    // Removing the listeners stops these views from holding the anonymous classes that reference
    // the fragment.
    expandForgotView.setOnClickListener(null);
    expandForgotView = null;
    expandRemenberIdView.setOnClickListener(null);
    expandRemenberIdView = null;
    buttonResetPasswordView.setOnClickListener(null);
    buttonResetPasswordView = null;
    buttonRestartLoginFlowView.setOnClickListener(null);
    buttonRestartLoginFlowView = null;
    expandSocialMediaView.setOnClickListener(null);
    expandSocialMediaView = null;
    buttonContactSupportView.setOnClickListener(null);
    buttonContactSupportView = null;
    cardview0TitleView.setOnClickListener(null);
    cardview0TitleView = null;
    title1View.setOnClickListener(null);
    title1View = null;
    title2View.setOnClickListener(null);
    title2View = null;
  }
}
