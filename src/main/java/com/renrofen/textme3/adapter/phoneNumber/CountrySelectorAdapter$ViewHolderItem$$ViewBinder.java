/*
 * Binds the six view fields of a CountrySelectorAdapter.ViewHolderItem from a source view, and
 * clears them again. bind looks up each id with findRequiredView and casts the result to the
 * field's type. unbind sets every field back to null, so the holder no longer refers to those
 * views.
 */
package com.renrofen.textme3.adapter.phoneNumber;

import android.view.View;

import butterknife.ButterKnife;

import com.renrofen.textme3.R;

public class CountrySelectorAdapter$ViewHolderItem$$ViewBinder<T extends CountrySelectorAdapter.ViewHolderItem>
		implements ButterKnife.ViewBinder<T> {
	/**
	 * Each lookup passes a description naming the target field, which the finder can use in its
	 * messages for a missing view.
	 */
	@Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.global_layout, "field 'mItemGloballayout'");
		target.mItemGloballayout = finder.castView(view, R.id.global_layout, "field 'mItemGloballayout'");
		view = finder.findRequiredView(source, R.id.label, "field 'mLabelTextView'");
		target.mLabelTextView = finder.castView(view, R.id.label, "field 'mLabelTextView'");
		view = finder.findRequiredView(source, R.id.detail, "field 'mPriceTextView'");
		target.mPriceTextView = finder.castView(view, R.id.detail, "field 'mPriceTextView'");
		view = finder.findRequiredView(source, R.id.flag, "field 'mIconImageView'");
		target.mIconImageView = finder.castView(view, R.id.flag, "field 'mIconImageView'");
		view = finder.findRequiredView(source, R.id.title, "field 'mItemTitle'");
		target.mItemTitle = finder.castView(view, R.id.title, "field 'mItemTitle'");
		// The separator needs no castView because its field is a plain View.
		view = finder.findRequiredView(source, com.renrofen.freetone.R.id.separator, "field 'mSeparator'");
		target.mSeparator = view;
	}

	@Override public void unbind(T target) {
		target.mItemGloballayout = null;
		target.mLabelTextView = null;
		target.mPriceTextView = null;
		target.mIconImageView = null;
		target.mItemTitle = null;
		target.mSeparator = null;
	}
}
