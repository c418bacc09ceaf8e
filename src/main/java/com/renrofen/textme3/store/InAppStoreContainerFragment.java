/*
 * Hosts the in-app store: a container that supplies a layout, a toolbar and a default child slot,
 * shows the product list first and swaps in a detail screen when a product is picked. onCreateView
 * adds the list only when none is found under its tag, and hooks the list's listener to
 * onProductSelected. onProductSelected replaces the visible child with a detail fragment built
 * from the chosen product and its SKU details. onBackPressed pops entries until the list is on top
 * again, then lets the caller handle the press.
 */
package com.renrofen.textme3.store;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.renrofen.android.sdk.base.feature.toolbar.ToolbarDeclaration;
import com.renrofen.android.sdk.base.fragment.BaseContainerFragment;
import com.renrofen.android.sdk.base.fragment.declaration.FragmentDeclaration;
import com.renrofen.android.sdk.util.device.Device;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.api.store.response.InAppProduct.InAppProduct;

import hugo.weaving.DebugLog;

public class InAppStoreContainerFragment extends BaseContainerFragment {

	public static final String TAG = InAppStoreContainerFragment.class.getName();

	public static InAppStoreContainerFragment newInstance() {
		InAppStoreContainerFragment f = new InAppStoreContainerFragment();
		return f;
	}

	@Override
	@NonNull
	public FragmentDeclaration onInit(@NonNull Device.Screen.Orientation orientation) {

		// Supplies the container layout, the default slot that addFragment and replaceFragment
		// fill, the core API bus, and the three view ids that make up the toolbar.
		return new FragmentDeclaration()
				.withLayoutId(R.layout.fragment_container)
				.withDefaultFragmentContainerId(R.id.fragment_container)
				.withBuses(TextMe.getBus())
						.withToolbar(new ToolbarDeclaration(R.id.toolbar, R.id.toolbar_shadow, R.id.toolbar_layout));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
		View view = super.onCreateView(inflater, container, savedInstanceState);
		ButterKnife.bind(this, view);

		// Looking the list up by tag first means a view recreated over an existing fragment
		// manager reuses the list instead of adding a second copy.
		InAppStoreFragment inAppStoreFragment = (InAppStoreFragment) findFragmentByTag(InAppStoreFragment.TAG);

		if (inAppStoreFragment == null) {
			// Type 1 makes InAppStoreFragment use the credits item layout in getItemLayout; any
			// other value gives the picture layout.
			inAppStoreFragment = InAppStoreFragment.newInstance(1);
			addFragment(inAppStoreFragment, InAppStoreFragment.TAG);
		}
		// A list restored by its tag comes back without a listener, so it is set on either one.
		inAppStoreFragment.withListener(new AbstractInAppStoreFragment.InAppStoreFragmentListener() {
			@Override
			public void onProductSelected(InAppProduct product, String skuDetails) {
				InAppStoreContainerFragment.this.onProductSelected(product, skuDetails);
			}
		});


		return view;
	}

	@DebugLog
	private void onProductSelected(InAppProduct product, String skuDetails) {
		InAppProductDetailFragment inAppProductDetailFragment = InAppProductDetailFragment.newInstance().withProduct(product).withSKUDetails(skuDetails);
		replaceFragment(inAppProductDetailFragment, InAppProductDetailFragment.TAG);
	}


	@Override
	public boolean onBackPressed() {

		Log.d(TAG, "onBackPressed");

		// Leave this activity when it's the last backstack entry
		if (isTopBackStackEntryFragment(InAppStoreFragment.TAG)) {
			return false;
		} else {
			Log.d(TAG, "popBackStack");
			popBackStack(true);
			return true;
		}
	}
	
}
