/*
 * Declares the binding for the store in-app button layout: a card with two included text bindings,
 * plus a bindable button item and a TMLViewModel. The subclass implements setItem and turns the
 * item into the card's colour, size, margins and click handler and into the title and subtitle
 * rows. The inflate methods load store_tml_inapp_button.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreButtonResponse;
import com.renrofen.textme3.ui.activity.shared.tml.TMLViewModel;

public abstract class TmlInappButtonBinding extends ViewDataBinding {
	public final CardView cardView;
	/**
	 * These are nested bindings for included text layouts. The subclass registers them as
	 * contained bindings, so they are invalidated and executed together with this one.
	 */
	public final TextViewBinding firstText;
	public final TextViewBinding secondText;
	@Bindable
	protected StoreButtonResponse mItem;
	@Bindable
	protected TMLViewModel mViewModel;

	protected TmlInappButtonBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cardView,
	                                TextViewBinding firstText, TextViewBinding secondText) {
		super(_bindingComponent, _root, _localFieldCount);
		this.cardView = cardView;
		this.firstText = firstText;
		this.secondText = secondText;
	}

	public abstract void setItem(StoreButtonResponse item);

	public static TmlInappButtonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		// Uses the default binding component when the caller has none.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static TmlInappButtonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
	                                            Object component) {
		return ViewDataBinding.<TmlInappButtonBinding>inflateInternal(inflater, R.layout.store_tml_inapp_button, root,
				attachToRoot, component);
	}
}
