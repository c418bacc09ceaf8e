/*
 * Declares the binding for the store inbox layout. It holds a card with title and subtitle text
 * views, a frame layout, two included text bindings on the left and right, and an included
 * root-view binding, all passed in through the constructor, plus a bindable StoreLayoutResponse.
 * The subclass implements setItem to push the item onto these views. getItem returns whatever was
 * last stored, and the inflate methods load store_tml_inbox_layout.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;

public abstract class TmlInboxLayoutBinding extends ViewDataBinding {
	public final CardView cardView;
	public final TextView titleText;
	/**
	 * A nested binding from an included layout, with its own views and its own rebind cycle.
	 */
	public final TextViewBinding leftBinding;
	public final FrameLayout frameLayout;
	public final TextView subtitleText;
	public final RootViewBinding includedBinding;
	public final TextViewBinding rightBinding;
	@Bindable
	protected StoreLayoutResponse mItem;

	protected TmlInboxLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cardView,
	                                TextView titleText, TextViewBinding leftBinding, FrameLayout frameLayout,
	                                TextView subtitleText, RootViewBinding includedBinding,
	                                TextViewBinding rightBinding) {
		super(_bindingComponent, _root, _localFieldCount);
		this.cardView = cardView;
		this.titleText = titleText;
		this.leftBinding = leftBinding;
		this.frameLayout = frameLayout;
		this.subtitleText = subtitleText;
		this.includedBinding = includedBinding;
		this.rightBinding = rightBinding;
	}

	public abstract void setItem(StoreLayoutResponse item);

	public com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse getItem() {
		// Stays null until the subclass stores an item.
		return mItem;
	}

	public static TmlInboxLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		// Uses the default binding component when the caller has none.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static TmlInboxLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
	                                            Object component) {
		return ViewDataBinding.<TmlInboxLayoutBinding>inflateInternal(inflater, R.layout.store_tml_inbox_layout, root,
				attachToRoot, component);
	}
}
