/*
 * Binds AccountFragment's views from an inflated hierarchy and wires their clicks, then clears
 * those references on unbind. ButterKnife.bind, called in the fragment's onCreateView, finds this
 * class by its name and calls bind. bind looks up each id in the source, casts the view to the
 * target field's type and assigns it. Every view except the toolbar also gets a click listener
 * that calls the matching handler method on the target. unbind sets the same seven fields back to
 * null.
 */
package com.renrofen.textme3.fragment.preference;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.ads.R;

public class AccountFragment$$ViewBinder<T extends AccountFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; after each field is assigned, the same reference
    // receives that view's click listener, so the lookup and the listener setup must stay paired
    // in this order.
    View view;
    // findRequiredView fails with an error that includes the description string when the id is
    // absent, so a layout missing any of these ids fails during bind instead of later with a null
    // field.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.renrofen.textme3.R.id.avatar_info_view, "field 'avatarInfoView' and method 'onAvatarClicked'");
    target.avatarInfoView = finder.castView(view, com.renrofen.textme3.R.id.avatar_info_view, "field 'avatarInfoView'");
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap on a row runs its handler once instead of pushing two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onAvatarClicked();
      }
    });
    view = finder.findRequiredView(source, com.renrofen.textme3.R.id.display_name_info_view, "field 'displayNameInfoView' and method 'onDisplayNameClicked'");
    target.displayNameInfoView = finder.castView(view, com.renrofen.textme3.R.id.display_name_info_view, "field 'displayNameInfoView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onDisplayNameClicked();
      }
    });
    view = finder.findRequiredView(source, com.renrofen.textme3.R.id.username_info_view, "field 'usernameInfoView' and method 'onUsernameClicked'");
    target.usernameInfoView = finder.castView(view, com.renrofen.textme3.R.id.username_info_view, "field 'usernameInfoView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onUsernameClicked();
      }
    });
    view = finder.findRequiredView(source, com.renrofen.textme3.R.id.email_info_view, "field 'emailInfoView' and method 'onEmailClicked'");
    target.emailInfoView = finder.castView(view, com.renrofen.textme3.R.id.email_info_view, "field 'emailInfoView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onEmailClicked();
      }
    });
    // The field name passswordInfoView must match the field declared in AccountFragment exactly,
    // because this class assigns it directly.
    view = finder.findRequiredView(source, com.renrofen.textme3.R.id.password_info_view, "field 'passswordInfoView' and method 'onPasswordClicked'");
    target.passswordInfoView = finder.castView(view, com.renrofen.textme3.R.id.password_info_view, "field 'passswordInfoView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onPasswordClicked();
      }
    });
    view = finder.findRequiredView(source, com.renrofen.textme3.R.id.logout_button, "field 'logoutButton' and method 'onLogoutButtonClicked'");
    target.logoutButton = finder.castView(view, com.renrofen.textme3.R.id.logout_button, "field 'logoutButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onLogoutButtonClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Fields are nulled so the fragment keeps no views once its view is gone; the click listeners
    // stay on the views and keep a reference to the target until the views themselves are
    // released.
    target.toolbar = null;
    target.avatarInfoView = null;
    target.displayNameInfoView = null;
    target.usernameInfoView = null;
    target.emailInfoView = null;
    target.passswordInfoView = null;
    target.logoutButton = null;
  }
}
