/*
 * Supplies the chat screen's attachment pages to a ViewPager through FragmentStatePagerAdapter.
 * getItem maps each position constant to a fragment, most of them taken from the owning
 * ChatFragment, and records it in a six-slot public array. The page count is only what setAdapter
 * last stored, so it stays zero until setAdapter is called.
 */
package com.renrofen.textme3.ui.activity.main.chat.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.renrofen.textme3.ui.activity.base.fragment.TMFragment;
import com.renrofen.textme3.ui.activity.main.camera.CameraFragment;
import com.renrofen.textme3.ui.activity.main.chat.ChatFragment;

/**
 * Adapter for the available attachment to the conversation
 */
public class AttachmentViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Returned by getCount; zero until setAdapter runs.
     */
    private int layoutsCount;

    public interface AttachmentType {
        int getAttachmentType();
    }

    /**
     * getItem matches positions against these constants, so their values fix the order of the
     * pages, e.g. position 2 yields the camera page.
     */
    public static final int GIPHY = 0;
    public static final int STICKERS = 1;
    public static final int CAMERA = 2;
    public static final int LIBRARY = 3;
    public static final int VOICE_RECORDER = 4;
    public static final int MAPS = 5;

    private final ChatFragment fragment;
    /**
     * Indexed by the position constants; a slot is filled or replaced each time getItem builds
     * that page.
     */
    public Fragment[] attachmentFragments;

    public AttachmentViewPagerAdapter(ChatFragment chatFragment, FragmentManager fm) {
        super(fm);
        this.fragment = chatFragment;
        attachmentFragments = new Fragment[6];
    }

    @Override
    public Fragment getItem(int position) {

        if (attachmentFragments != null && fragment != null) {

            if (position == GIPHY) {
                attachmentFragments[position] = fragment.getGiphyFragment();
                return attachmentFragments[position];
            } else if (position == STICKERS) {
                attachmentFragments[position] = fragment.getAttachmentStickersTabsFragment();
                return attachmentFragments[position];
            } else if (position == CAMERA) {
                // The only branch that creates a new fragment; the others take theirs from
                // ChatFragment's getters.
                attachmentFragments[position] = new CameraFragment();
                return attachmentFragments[position];
            } else if (position == LIBRARY) {
                attachmentFragments[position] = fragment.getAttachmentLibraryFragment();
                return attachmentFragments[position];
            } else if (position == VOICE_RECORDER) {
                attachmentFragments[position] = fragment.getVoiceRecorderFragment();
                return attachmentFragments[position];
            } else if (position == MAPS){
                attachmentFragments[position] = fragment.getMapsFragment();
                return attachmentFragments[position];
            }
        }

        // Reached for positions outside 0 to 5, or when no ChatFragment was passed in.
        return null;
    }

    @Override
    public int getCount() {
        return layoutsCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
       return null;
    }

    /**
     * Sets the value getCount reports, e.g. 3 exposes only GIPHY, STICKERS and CAMERA, while 6
     * exposes every page.
     */
    public void setAdapter(int size) {
        layoutsCount = size;
    }
}
