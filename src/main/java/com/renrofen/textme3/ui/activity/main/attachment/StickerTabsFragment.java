/*
 * Shows one swipeable page of stickers for each sticker package the user owns, under a scrollable
 * tab strip whose icons come from the packages. onViewCreated reads the owned packages sorted by
 * weight, builds the pager adapter over that list and links the tabs to the pager. setupTabs then
 * sets each tab's icon from a stored bitmap, or downloads the icon first. The package list must be
 * loaded before the adapter is built, because the adapter sizes its pages and the shared fragments
 * list from it. onDestroyView drops the views, adapter and lists, so they are rebuilt with the
 * next view.
 */
package com.renrofen.textme3.ui.activity.main.attachment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.renrofen.freetone.R;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.db.dao.StickersPackageDao;
import com.renrofen.textme3.data.local.entity.Downloader;
import com.renrofen.textme3.data.local.entity.StickersPackage;
import com.renrofen.textme3.ui.activity.base.fragment.ExtendedFragment;
import com.renrofen.textme3.ui.activity.main.shared.ChatPagerAdapter;


import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * {@link Fragment} subclass.
 */
public class StickerTabsFragment extends ExtendedFragment implements ChatPagerAdapter.PageCountProvider {

    public final static String TAG = StickersFragment.class.getName();

    private TabLayout tabLayout;
    private StickerTabsAdapter pagerAdapter;
    private List<StickersPackage> stickersPackages;
    /**
     * Holds the child sticker pages the pager currently has instantiated. The adapter adds and
     * removes entries, and its constructor replaces the list.
     */
    List<StickersFragment> fragments;

    public static StickerTabsFragment newInstance() {
        StickerTabsFragment fragment = new StickerTabsFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_attachment_stickers_tabs, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Init packages from database
        stickersPackages = DatabaseManager.getInstance(getActivity()).getStickersPackageDao().queryBuilder()
                .where(StickersPackageDao.Properties.Status.eq("owned"))
                .orderAsc(StickersPackageDao.Properties.Weight)
                .list();

        // The query above keeps only packages with status "owned", lightest weight first. The
        // pager's page order, and so each tab's position, follows that list.
        final ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // The child fragment manager is used because the sticker pages belong to this fragment
        // rather than to the activity.
        pagerAdapter = new StickerTabsAdapter(getActivity(), getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        // setupWithViewPager creates one tab per adapter page. Tab i therefore belongs to package
        // i of the list, which setupTabs relies on.
        tabLayout.setupWithViewPager(viewPager);
        // Must run after setupWithViewPager; before it, getTabAt finds no tabs.
        setupTabs();
    }

    @Override
    public void onDestroyView() {
        tabLayout = null;
        fragments = null;
        pagerAdapter = null;
        stickersPackages = null;
        super.onDestroyView();
    }

    private void setupTabs() {

        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);

        // Set icons, downloading the missing ones
        int index = 0;
        for (final StickersPackage stickersPackage : stickersPackages) {

            // getTabAt returns null when index is past the tab count. That null tab is still
            // passed to loadTabIcon, so the icon is downloaded, and the callback skips the update.
            TabLayout.Tab tab = tabLayout.getTabAt(index);

            // A non-null bitmap means the icon is already available; null leads to a download.
            Bitmap drawable = stickersPackage.getIconDrawable(getActivity());
            if (drawable != null) {
                if (tab != null) {
                    tab.setIcon(new BitmapDrawable(getResources(), drawable));
                }
            } else {
                loadTabIcon(tab, stickersPackage);
            }

            index++;
        }
    }

    public void loadTabIcon(final TabLayout.Tab tab, final StickersPackage stickersPackage) {

        // On success, the icon is read back from the package's icon path rather than from the
        // response body.
        Downloader.getShared().download(getActivity(), stickersPackage.getIconUrl(getActivity()), stickersPackage.getIconPath(getActivity()), true, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {

                // A failed download is only logged, and the tab keeps no icon.
                Log.e(TAG, e.toString());
            }

            @Override
            public void onResponse(Response response) throws IOException {

                // The fragment may have been detached while the download ran, so the activity is
                // checked before any disk read.
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    // Decoding the stored file again confirms the download produced a usable
                    // bitmap. If it did not, the tab is left unchanged.
                    final Bitmap iconDrawable = stickersPackage.getIconDrawable(activity);
                    if (iconDrawable == null) {
                        return;
                    }

                    if (getActivity() != null) {
                        // The callback may run off the main thread, so the tab update is posted to
                        // the UI thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again on the UI thread, because the fragment can be
                                // removed between posting and running, and getResources needs it
                                // attached.
                                if (tab != null && isAdded()) {
                                    tab.setIcon(new BitmapDrawable(getResources(), iconDrawable));
                                }
                            }
                        });
                    }
                }

            }
        });
    }

    @Override
    public int pageCount() {
        // Reports a single page to the PageCountProvider contract, whatever the number of sticker
        // packages.
        return 1;
    }

    /**
     * Maps pager positions to sticker packages, one StickersFragment per owned package, and keeps
     * the outer fragments list in step with the live pages.
     */
    public class StickerTabsAdapter extends FragmentPagerAdapter {

        Context context;
        FragmentManager fragmentManager;

        public StickerTabsAdapter(Context context, FragmentManager fm) {
            super(fm);
            this.fragmentManager = fm;
            this.context = context;
            fragments = new ArrayList<>(stickersPackages.size());
        }

        @Override
        public int getCount() {
            // Counts the outer package list, so the page count equals the number of owned packages
            // loaded in onViewCreated.
            return stickersPackages.size();
        }

        @Override
        public Fragment getItem(int position) {

            Bundle args = new Bundle();
            // The page finds its package by this id; StickersFragment reads the same key in
            // onCreateView.
            args.putLong("STICKERS_PACKAGE_ID", stickersPackages.get(position).getId());

            // FragmentPagerAdapter calls getItem only when no fragment exists yet for a position,
            // so a page is created once while its fragment is kept.
            Fragment fragment = StickersFragment.newInstance();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            StickersFragment fragment = (StickersFragment) super.instantiateItem(container, position);
            // Runs for both new and reattached fragments, so each page in use is tracked in
            // fragments.
            fragments.add(fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object instanceof Fragment) {
                // Removes the first matching entry, so the list follows the pages the pager has
                // released.
                fragments.remove(object);
            }
            super.destroyItem(container, position, object);
        }
    }
}
