/*
 * Binds the fragment's two views from a source. bind looks up the toolbar and the recycler_view
 * views, casts them, and stores them in the target's toolbar and mRecyclerView fields. The toolbar
 * id comes from the ads library's R class, which matches the fragment's @Bind annotation. unbind
 * sets both fields back to null.
 */
package com.renrofen.textme3.fragment.phone;

import android.view.View;

import butterknife.ButterKnife;

import com.facebook.ads.R;

public class MyPhoneNumberListFragment$$ViewBinder<T extends com.renrofen.textme3.fragment.phone.MyPhoneNumberListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the view is absent, and the quoted field name is used to
        // describe the failure.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, com.renrofen.textme3.R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, com.renrofen.textme3.R.id.recycler_view, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.mRecyclerView = null;
    }
}
