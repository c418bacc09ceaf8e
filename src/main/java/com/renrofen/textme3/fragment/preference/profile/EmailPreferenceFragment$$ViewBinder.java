/*
 * Copies three views from an inflated layout into the fields of an EmailPreferenceFragment. bind
 * looks each view up by id through the Finder, which fails with the quoted field description when
 * the view is absent, and then casts it to the field's type; unbind sets the same three fields
 * back to null.
 */
package com.renrofen.textme3.fragment.preference.profile;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.facebook.ads.R;
import com.renrofen.sdk.widget.EditTextLayout;

public class EmailPreferenceFragment$$ViewBinder<T extends EmailPreferenceFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.<Toolbar>castView(view, R.id.toolbar, "field 'toolbar'");

        view = finder.findRequiredView(source, com.renrofen.textme3.R.id.editTextEmail1, "field 'mEditTextEmail1'");
        target.mEditTextEmail1 = finder.<EditTextLayout>castView(view, com.renrofen.textme3.R.id.editTextEmail1, "field 'mEditTextEmail1'");

        view = finder.findRequiredView(source, com.renrofen.textme3.R.id.editTextEmail2, "field 'mEditTextEmail2'");
        target.mEditTextEmail2 = finder.<EditTextLayout>castView(view, com.renrofen.textme3.R.id.editTextEmail2, "field 'mEditTextEmail2'");
    }

    @Override
    public void unbind(T target) {
        // Clears the same set of fields that bind fills, so the fragment keeps no views after
        // unbinding.
        target.toolbar = null;
        target.mEditTextEmail1 = null;
        target.mEditTextEmail2 = null;
    }
}
