/*
 * Declares the binding for the store image layout. It exposes the card and image views found at
 * inflation and a bindable item, and leaves setItem to the subclass, whose executeBindings copies
 * the item's fields onto those views. Both inflate methods load store_tml_imageview through
 * ViewDataBinding.inflateInternal.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreImageResponse;

public abstract class TmlImageviewBinding extends ViewDataBinding {
	public final CardView cardView;
	public final ImageView imageView;
	@Bindable
	protected StoreImageResponse mItem;

	/**
	 * The views arrive already found and cast by the subclass constructor from its bindings array.
	 */
	protected TmlImageviewBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cardView,
	                              ImageView imageView) {
		super(_bindingComponent, _root, _localFieldCount);
		this.cardView = cardView;
		this.imageView = imageView;
	}

	public abstract void setItem(StoreImageResponse item);

	public static TmlImageviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		// Passes the process-wide default binding component, so callers need not supply one.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static TmlImageviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
	                                          Object component) {
		return ViewDataBinding.<TmlImageviewBinding>inflateInternal(inflater, R.layout.store_tml_imageview, root,
				attachToRoot, component);
	}
}
