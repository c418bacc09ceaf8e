/*
 * Shows preference categories in a RecyclerView as the master side of a master/detail screen.
 * onInit gives the base fragment its layout. onCreateView then builds the categories adapter from
 * the XML id, item layout id and tablet flag already held in fields, and routes the adapter's
 * selection callbacks to mListener. Of those values, only the XML id is saved to and restored from
 * the instance state. The adapter answers configuration changes and the IMasterFragment queries,
 * and stays null until a view has been created.
 */
package com.renrofen.android.sdk.base.fragment.preference;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrofen.android.sdk.R;
import com.renrofen.android.sdk.base.feature.preference.PreferenceCategory;
import com.renrofen.android.sdk.base.feature.preference.PreferenceManager;
import com.renrofen.android.sdk.base.feature.preference.RecyclerPreferenceCategoriesAdapter;
import com.renrofen.textme3.ui.activity.base.fragment.BaseFragment;
import com.renrofen.android.sdk.base.fragment.declaration.FragmentDeclaration;
import com.renrofen.android.sdk.base.fragment.util.IMasterFragment;
import com.renrofen.android.sdk.util.device.Device;

public abstract class BasePreferencesCategoriesFragment  extends BaseFragment implements IMasterFragment {

    public static final String TAG = BasePreferencesCategoriesFragment.class.getSimpleName();

    /* Keys */
    protected static final String KEY_EXTRA_INT_PREFERENCE_XML_ID = "XML_ID";

    /**
     * The fragment layout.
     */
    private int mLayoutId = R.layout.fragment_preferences_main;

    /**
     * Receives the forwarded category clicks; when it is null, clicks are only logged.
     */
    protected PreferencesCategoriesListener mListener;

    /**
     * The XML ID which contains the preferences.
     */
    private int mPreferenceXmlId;

    private PreferenceManager.HeaderAdapter mAdapter;

    /**
     * If the current view is for a tablet.
     */
    protected boolean mIsForTablet = false;

    /**
     * The current Categories Adapter
     */
    protected RecyclerPreferenceCategoriesAdapter mCategoriesAdapter;

    /**
     * Stays 0 until setItemLayoutResourceId is called, and is read only when onCreateView builds
     * the adapter.
     */
    private int mItemLayoutResourceId;

    @NonNull
    @Override
    public FragmentDeclaration onInit(@NonNull Device.Screen.Orientation orientation) {
        // Any change to mLayoutId has to happen before this runs, because the declaration fixes
        // the layout that the base class inflates.
        return super.onInit(orientation).withLayoutId(mLayoutId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout declared in onInit; on a null view no adapter is
        // built and mCategoriesAdapter keeps its earlier value.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        if(view != null) {
            // The layout must contain R.id.recycler_view, or the cast gives null and the next line
            // throws.
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The adapter is assigned inside the call so that getSelectedItem, isAutoSelected and
            // onConfigurationChanged can reach it later; the setters must therefore run before
            // this point to affect the list.
            recyclerView.setAdapter(mCategoriesAdapter = PreferenceManager.getCategoriesAdapter(getActivity(), mPreferenceXmlId, mItemLayoutResourceId, mIsForTablet, new RecyclerPreferenceCategoriesAdapter.PreferenceCategoriesAdapterListener() {
                @Override
                public void onNewCategorySelected(PreferenceCategory preferenceCategory) {
                    Log.d(TAG, "onNewCategorySelected -> "+preferenceCategory.toString());
                    if(mListener != null) {
                        mListener.onNewPreferenceCategoryClicked(preferenceCategory);
                    }
                }

                @Override
                public void onCurrentSelectedCategoryClicked() {
                    Log.d(TAG, "onCurrentSelectedCategoryClicked");
                    if(mListener != null) {
                        mListener.onCurrentSelectedCategoryClicked();
                    }
                }
            }));

        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the XML id is written here, so the item layout id and the tablet flag are lost when
        // the fragment is recreated.
        outState.putInt(KEY_EXTRA_INT_PREFERENCE_XML_ID, mPreferenceXmlId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle inState) {
        super.onRestoreInstanceState(inState);

        // The containsKey check keeps a value set through setPreferenceXmlId when the bundle has
        // no saved id.
        if(inState != null && inState.containsKey(KEY_EXTRA_INT_PREFERENCE_XML_ID)) {
            mPreferenceXmlId = inState.getInt(KEY_EXTRA_INT_PREFERENCE_XML_ID);
        }

    }

    /**
     * A call made after onCreateView does not rebuild the existing adapter.
     */
    public void setPreferenceXmlId(int preferenceXmlId) {
        mPreferenceXmlId = preferenceXmlId;
    }

    public void setItemLayoutResourceId(int itemLayoutResourceId) {
        this.mItemLayoutResourceId = itemLayoutResourceId;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged -> "+newConfig.orientation);
        super.onConfigurationChanged(newConfig);

        // The null check covers configuration changes that arrive before a view, and so an
        // adapter, exists.
        if(mCategoriesAdapter != null) {
            mCategoriesAdapter.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public Object getFirstItem() {
        // This implementation returns null in every case.
        return null;
    }

    @Override
    public Object getSelectedItem() {
        // Returns null until onCreateView has created the adapter.
        return (mCategoriesAdapter != null) ? mCategoriesAdapter.getCurrentSelection() : null;
    }

    @Override
    public boolean isAutoSelected() {
        // Reports false until onCreateView has created the adapter.
        return (mCategoriesAdapter != null) ? mCategoriesAdapter.isAutoSelected() : false;
    }

    /**
     * Interface between the list and the fragment that hosts the list in the Preferences Screen.
     */
    public interface PreferencesCategoriesListener {

        /**
         * Called from the adapter's onNewCategorySelected callback, with the category the adapter
         * passed.
         */
        void onNewPreferenceCategoryClicked(PreferenceCategory category);

        /**
         * Called from the adapter's onCurrentSelectedCategoryClicked callback.
         */
        void onCurrentSelectedCategoryClicked();

    }


}
