/*
 * Fills MainToolbarContainerFragment's bound fields from its view. The toolbar is looked up as
 * optional and may stay null, while the toolbar layout is required and binding fails without it.
 */
package com.renrofen.textme3.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.renrofen.textme3.R;

public class MainToolbarContainerFragment$$ViewBinder<T extends MainToolbarContainerFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findOptionalView(source, R.id.toolbar, null);
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.toolbar_layout, "field 'mToolbarLayout'");
        target.mToolbarLayout = view;
    }

    /**
     * Unbinding sets both fields back to null.
     */
    @Override public void unbind(T target) {
        target.mToolbar = null;
        target.mToolbarLayout = null;
    }
}
