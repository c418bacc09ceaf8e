/*
 * Connects ResetPasswordFragment's annotated fields and click handlers to the views of an inflated
 * layout. bind looks up each id through the finder against source, casts the view when the field
 * has a narrower type than View, and stores it on target, then attaches listeners that forward
 * clicks to the fragment's methods. unbind clears the same eleven fields, so bind must run before
 * any of them is read, and unbind belongs after the views are no longer needed.
 */
package com.renrofen.sdk.authentication.fragment;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrofen.textme3.R;

/**
 * The type parameter lets the same binder fill any subclass of ResetPasswordFragment, since it
 * only touches fields and methods declared there.
 */
public class ResetPasswordFragment$$ViewBinder<T extends ResetPasswordFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description names the field or method in the error raised when the id is
        // absent from source, so a layout missing any of these ids fails during bind rather than
        // later with a null field.
        view = finder.findRequiredView(source, R.id.editTextUsernameReset, "field 'mEditTextUsername'");
        // castView checks the found view against the field's type and reports a mismatch with the
        // same description, instead of leaving a bad cast to surface elsewhere.
        target.mEditTextUsername = (AppCompatEditText) finder.castView(view, R.id.editTextUsernameReset, "field 'mEditTextUsername'");
        view = finder.findRequiredView(source, R.id.usernameWrapper, "field 'usernameWrapper'");
        target.usernameWrapper = (TextInputLayout) finder.castView(view, R.id.usernameWrapper, "field 'usernameWrapper'");
        // One lookup serves both the field and its click listener, which is why this description
        // names both.
        view = finder.findRequiredView(source, R.id.expand_forgot, "field 'expandForgot' and method 'onExpandCollapseBlocks'");
        target.expandForgot = (ImageButton)finder.castView(view, R.id.expand_forgot, "field 'expandForgot'");
        // DebouncingOnClickListener calls doClick in place of onClick and drops rapid repeat
        // clicks, so a double tap toggles the blocks once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (target != null) {
                    target.onExpandCollapseBlocks();
                }
            }
        });
        // The second expand button calls the same toggle, so either arrow flips both blocks at
        // once.
        view = finder.findRequiredView(source, R.id.expand_dont_remember_id, "field 'expandRemenberId' and method 'onExpandCollapseBlocks'");
        target.expandRemenberId = (ImageButton)finder.castView(view, R.id.expand_dont_remember_id, "field 'expandRemenberId'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (target != null) {
                    target.onExpandCollapseBlocks();
                }
            }
        });
        view = finder.findRequiredView(source, R.id.cardview1, "field 'cardview1'");
        target.cardview1 = (CardView)finder.castView(view, R.id.cardview1, "field 'cardview1'");
        view = finder.findRequiredView(source, R.id.cardview2, "field 'cardview2'");
        target.cardview2 = (CardView)finder.castView(view, R.id.cardview2, "field 'cardview2'");
        view = finder.findRequiredView(source, R.id.cardview1_content, "field 'cardView1Content'");
        // No cast is needed because cardView1Content is declared as a plain View.
        target.cardView1Content = view;
        view = finder.findRequiredView(source, R.id.cardview2_content, "field 'cardView2Content'");
        target.cardView2Content = view;
        view = finder.findRequiredView(source, R.id.topLayout, "field 'root'");
        target.root = (LinearLayout)finder.castView(view, R.id.topLayout, "field 'root'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar)finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.buttonResetPassword, "field 'buttonResetPassword' and method 'resetPassword'");
        target.buttonResetPassword = (Button)finder.castView(view, R.id.buttonResetPassword, "field 'buttonResetPassword'");
        // The reset button gets both a field, used to enable and disable it, and a listener that
        // starts the request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (target != null) {
                    target.resetPassword();
                }
            }
        });
        // Contact support and both title rows receive only listeners and no field, so unbind has
        // nothing to clear for them.
        view = finder.findRequiredView(source, R.id.buttonContactSupport, "method 'onContactSupport'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (target != null) {
                    target.onContactSupport();
                }
            }
        });
        // Tapping either title row runs the same toggle as the arrow buttons.
        view = finder.findRequiredView(source, R.id.title_1, "method 'onExpandCollapseBlocks'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (target != null) {
                    target.onExpandCollapseBlocks();
                }
            }
        });
        view = finder.findRequiredView(source, R.id.title_2, "method 'onExpandCollapseBlocks'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (target != null) {
                    target.onExpandCollapseBlocks();
                }
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields stops the fragment from holding views after they are gone; listeners
        // attached in bind stay on the views themselves.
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
    }

}
