/*
 * Implements PreferencesCategoriesListener with two empty callbacks, so subclasses override only
 * the category-click events they need.
 */
package com.renrofen.textme3.fragment.listener;

import com.renrofen.android.sdk.base.feature.preference.PreferenceCategory;
import com.renrofen.android.sdk.base.fragment.preference.BasePreferencesCategoriesFragment;

public class PreferencesCategoriesFragmentListenerAdapter implements BasePreferencesCategoriesFragment.PreferencesCategoriesListener {

	@Override
	public void onNewPreferenceCategoryClicked(PreferenceCategory preferenceCategory) {

	}

	@Override
	public void onCurrentSelectedCategoryClicked() {

	}

}
