/*
 * Shows pages from a subclass-supplied PagerAdapter in a CustomizableViewPager with a
 * PagerSlidingTabStrip bound to it. onInit declares the layout. onCreateView finds the pager in
 * the view returned by the superclass, applies the off-screen limit and calls
 * onPagerAdapterRequested. setAdapter then installs the adapter, forwards page selections to
 * mListener and binds the tab strip. getAdapter, notifyDataSetChanged and setAllowSwipe use
 * mViewPager, which is assigned only after onCreateView has run with a non-null view.
 */
package com.renrofen.android.sdk.base.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.renrofen.android.sdk.R;
import com.renrofen.android.sdk.base.fragment.declaration.FragmentDeclaration;
import com.renrofen.android.sdk.util.ColorSet;
import com.renrofen.android.sdk.util.device.Device;
import com.renrofen.android.sdk.widget.CustomizableViewPager;

import hugo.weaving.DebugLog;

public abstract class AbstractBaseTabsFragment extends BaseFragment {
    /**
     * Read once in onCreateView, so a subclass must change it before its view is created for the
     * new value to take effect.
     */
    protected int mOffScreenPageLimit = 2;
    /**
     * Optional; while it is null, page selections are ignored.
     */
    protected TabFragmentListener mListener;
    protected ColorSet mColorSet = ColorSet.getDefault();
    private CustomizableViewPager mViewPager;
    private ViewPager.OnPageChangeListener mPageChangeListener;

    @Override
    @NonNull
    public FragmentDeclaration onInit(@NonNull Device.Screen.Orientation orientation) {

        return new FragmentDeclaration()
                .withLayoutId(R.layout.fragment_tabs_base);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // A null view skips the whole pager setup and leaves mViewPager unassigned.
        if(view != null) {
            mViewPager = (CustomizableViewPager) view.findViewById(R.id.view_pager);
            mViewPager.setOffscreenPageLimit(mOffScreenPageLimit);
            setAdapter(view, onPagerAdapterRequested());
        }
        return view;
    }

    public PagerAdapter getAdapter() {
        return mViewPager.getAdapter();
    }

    public void notifyDataSetChanged() {
        mViewPager.getAdapter().notifyDataSetChanged();
    }

    /**
     * Enable or disable swiping
     *
     * @param allowSwipe
     */
    protected void setAllowSwipe(boolean allowSwipe) {
        mViewPager.setAllowSwipe(allowSwipe);
    }

    public abstract PagerAdapter onPagerAdapterRequested();

    /**
     * Each call replaces the page change listener added by the previous call, so mListener
     * receives every selection once.
     */
    @DebugLog
    public void setAdapter(View view, PagerAdapter pagerAdapter) {
        if (mViewPager != null) {
            mViewPager.setAdapter(pagerAdapter);
            if (mPageChangeListener != null) {
                mViewPager.removeOnPageChangeListener(mPageChangeListener);
            }
            mPageChangeListener = new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    if (mListener != null) {
                        mListener.onPageSelected(position);
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

            };
            mViewPager.addOnPageChangeListener(mPageChangeListener);
        }
        setPagerSlidingTabStrips(view);
    }

    private void setPagerSlidingTabStrips(View view) {
        // The strip is looked up in the view passed to setAdapter, not in the fragment's own view,
        // so that view must contain it.
        final PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) view.findViewById(R.id.slidingtabstrip);
        tabs.setIndicatorColorResource(mColorSet.getPrimaryColorId());
        // Converts 4 dp to pixels for the current display and truncates the result; at density 2.0
        // this gives 8 px, at 1.5 it gives 6 px.
        int underscoreHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, this.getResources().getDisplayMetrics());
        tabs.setIndicatorHeight(underscoreHeight);
        tabs.setViewPager(mViewPager);
    }

    public interface TabFragmentListener {
        void onPageSelected(int position);
    }
}
