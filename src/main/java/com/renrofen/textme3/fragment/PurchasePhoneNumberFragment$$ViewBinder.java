/*
 * Looks up the four views of PurchasePhoneNumberFragment by resource id in the given source and
 * assigns them to the fragment's fields, then clears those fields again on unbind.
 */
package com.renrofen.textme3.fragment;

import butterknife.ButterKnife;

import com.renrofen.textme3.R;

public class PurchasePhoneNumberFragment$$ViewBinder<T extends com.renrofen.textme3.fragment.PurchasePhoneNumberFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView is given the field description so that a missing view can be reported
        // by name, and castView converts each found view to the field's type.
        target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
        target.mPhoneNumberTextView = finder.castView(finder.findRequiredView(source, R.id.phone_number, "field 'mPhoneNumberTextView'"), R.id.phone_number, "field 'mPhoneNumberTextView'");
        target.mFlagImageView = finder.castView(finder.findRequiredView(source, R.id.flag, "field 'mFlagImageView'"), R.id.flag, "field 'mFlagImageView'");
        target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    }

    @Override
    public void unbind(final T target) {
        // Setting the fields to null drops the fragment's references to the layout once the views
        // are unbound.
        target.mRecyclerView = null;
        target.mPhoneNumberTextView = null;
        target.mFlagImageView = null;
        target.toolbar = null;
    }
}
