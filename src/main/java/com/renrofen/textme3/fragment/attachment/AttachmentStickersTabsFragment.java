/*
 * Shows the user's owned sticker packages as a row of scrollable tabs over a swipeable pager, with
 * one sticker page per package. When the view is created it loads the packages whose status is
 * "owned" from the database, heaviest weight first, into mStickersPackages. The pager adapter and
 * the tab-icon loop both read that list by position, so page i, tab i and package i always refer
 * to the same package. Each page is an AttachmentStickerFragment for one package id. A sticker
 * chosen on any page is passed on to the listener given through withListener.
 */
package com.renrofen.textme3.fragment.attachment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.renrofen.android.sdk.util.support.resource.Color;
import com.renrofen.textme3.R;
import com.renrofen.textme3.database.Database;
import com.renrofen.textme3.data.local.entity.StickersPackage;
import com.renrofen.textme3.data.local.db.dao.StickersPackageDao;
import com.renrofen.textme3.event.StickerSelectedEvent;
import com.renrofen.textme3.listener.StickerSelectorListener;
import com.renrofen.textme3.util.Downloader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AttachmentStickersTabsFragment extends Fragment {

    public final static String TAG = AttachmentStickerFragment.class.getName();

    public static AttachmentStickersTabsFragment newInstance() {
        return new AttachmentStickersTabsFragment();
    }

    private List<StickersPackage> mStickersPackages;
    private StickerSelectorListener mListener;
    private TabLayout mTabLayout;

    /**
     * Returns this so the call can be chained after newInstance. Each page's selection callback
     * reads mListener only when a sticker is picked, so a listener set after the pages exist still
     * receives selections.
     */
    public AttachmentStickersTabsFragment withListener(StickerSelectorListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attachment_stickers_tabs, container, false);
        return view;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The list must be loaded before the adapter is built, because the adapter's constructor
        // and getCount read it. Its order (descending Weight) is the order of the tabs.
        mStickersPackages =
                Database.getShared(getActivity())
                        .getStickersPackageDao()
                        .queryBuilder()
                        .where(StickersPackageDao.Properties.Status.eq("owned"))
                        .orderDesc(StickersPackageDao.Properties.Weight)
                        .list();

        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        viewPager.setAdapter(new StickersPackagesAdapter(getActivity(), getChildFragmentManager()));
        mTabLayout = (TabLayout) view.findViewById(R.id.tabs);
        // setupWithViewPager creates one tab per adapter page. The tabs must exist before
        // updateTabsIcon runs, or getTabAt would find nothing to decorate.
        mTabLayout.setupWithViewPager(viewPager);
        mTabLayout.setBackgroundColor(Color.get(getActivity(), R.color.dark_grey));
        updateTabsIcon();

    }

    /**
     * Walks the packages with a running index i, matching package i to tab i. If a package's icon
     * bitmap is already available it is set at once. Otherwise a download is started and the icon
     * is set from the callback once the file arrives. Tabs beyond the tab count come back null
     * from getTabAt and are skipped in both paths.
     */
    private void updateTabsIcon() {
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        int i = 0;
        for (final StickersPackage s : mStickersPackages) {

            final TabLayout.Tab tab = mTabLayout.getTabAt(i);
            final Bitmap bm = s.getIconDrawable(getActivity());

            if (bm != null) {
                if (tab != null) {
                    tab.setIcon(new BitmapDrawable(getResources(), bm));
                }
            } else {
                // Icon not cached yet: download it, then set it on the tab
                Downloader.getShared().download(getActivity(), s.getIconUrl(getActivity()), s.getIconPath(getActivity()), true, new Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {

                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        // The fragment may have been detached by the time the download completes.
                        // A null activity means there is nothing to update, so the result is
                        // dropped.
                        final Activity context = getActivity();
                        if (context != null) {
                            // Reads the bitmap again now that the download has finished. The tab
                            // is updated through runOnUiThread so the view is only touched on the
                            // main thread.
                            final Bitmap bm = s.getIconDrawable(context);
                            if (bm != null) {
                                context.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (tab != null) {
                                            tab.setIcon(new BitmapDrawable(context.getResources(), bm));
                                        }
                                    }
                                });
                            }
                        }

                    }
                });
            }
            i++;
        }
    }

    /**
     * Supplies one page per owned package, so getCount follows the size of mStickersPackages.
     * instantiateItem and destroyItem track the pages currently attached in mFragments.
     */
    public class StickersPackagesAdapter extends FragmentPagerAdapter {

        List<Fragment> mFragments;
        FragmentManager mFragmentManager;
        Context mContext;

        @Override
        public int getCount() {
            return mStickersPackages.size();
        }

        public StickersPackagesAdapter(Context context, FragmentManager fm) {
            super(fm);
            mFragmentManager = fm;
            mContext = context;
            mFragments = new ArrayList<Fragment>(mStickersPackages.size());
        }

        /**
         * FragmentPagerAdapter calls this only when no fragment exists yet for the position. The
         * package id is passed under the key "STICKERS_PACKAGE_ID". The page's listener forwards
         * to the outer mListener and only logs when that is null.
         */
        @Override
        public Fragment getItem(int position) {
            Bundle args = new Bundle();
            args.putLong("STICKERS_PACKAGE_ID", mStickersPackages.get(position).getId());
            Fragment stickerFragment = AttachmentStickerFragment.newInstance()
                    .withListener(new StickerSelectorListener() {
                        @Override
                        public void onStickerSelected(StickerSelectedEvent stickerSelected) {
                            if (mListener != null) {
                                Log.e(TAG, "Sticker selected");
                                mListener.onStickerSelected(stickerSelected);
                            } else {
                                Log.e(TAG, "Sticker selected but listener is null");
                            }
                        }
                    });
            stickerFragment.setArguments(args);
            return stickerFragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super may return an existing fragment rather than a new one. Either way it is
            // recorded here and taken out again in destroyItem.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mFragments.add(fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            if (object instanceof Fragment) {
                mFragments.remove(object);
            }
            super.destroyItem(container, position, object);
        }
    }

}
