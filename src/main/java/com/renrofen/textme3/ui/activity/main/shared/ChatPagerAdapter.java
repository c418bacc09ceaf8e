/*
 * Supplies the six pages of the chat attachment pager. Each page index from 0 to 5 maps to one
 * fragment; ChatFragment builds all of them except the camera page, which is created here. getItem
 * stores each new page in the public fragments array so callers can reach the live fragment, and
 * the length of that array sets the page count.
 */
package com.renrofen.textme3.ui.activity.main.shared;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.renrofen.textme3.ui.activity.base.fragment.ExtendedFragment;
import com.renrofen.textme3.ui.activity.main.camera.CameraxFragment;
import com.renrofen.textme3.ui.activity.main.chat.ChatFragment;

public class ChatPagerAdapter extends FragmentStatePagerAdapter {

    private final ChatFragment chatFragment;

    /**
     * Slot i holds the fragment most recently built for page i. It stays null until getItem runs
     * for that index and is overwritten each time the pager rebuilds the page.
     */
    public ExtendedFragment[] fragments;

    private int primaryPosition;

    public ChatPagerAdapter(ChatFragment chatFragment, FragmentManager fm) {
        super(fm);
        this.chatFragment = chatFragment;
        // Length 6 matches indexes 0 to 5 handled in getItem; any other index returns null.
        this.fragments = new ExtendedFragment[6];
    }

    public void setPrimaryPosition(int position) {
        this.primaryPosition = position;
    }

    @Override
    public Fragment getItem(int i) {
        // The array is public and can be replaced from outside, so both references are checked
        // before a page is built.
        if (fragments == null || chatFragment == null) {
            return null;
        }

        if (i == 0) {
            fragments[0] = this.chatFragment.createAttachmentFragment();
            return fragments[0];
        } else if (i == 1) {
            fragments[1] = this.chatFragment.createStickersFragment();
            return fragments[1];
        } else if (i == 2) {
            // The camera page is the only one not built by the ChatFragment.
            fragments[2] = new CameraxFragment();
            return fragments[2];
        } else if (i == 3) {
            fragments[3] = this.chatFragment.createLibraryFragment();
            return fragments[3];
        } else if (i == 4) {
            fragments[4] = this.chatFragment.createGifsFragment();
            return fragments[4];
        } else if (i == 5) {
            fragments[5] = this.chatFragment.createPickerFragment();
            return fragments[5];
        }

        return null;
    }

    /**
     * The six attachment pages getItem makes.
     */
    @Override
    public int getCount() {
        // The count comes from the array length, so replacing the public array with one of another
        // length changes how many pages the pager asks for.
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // No page has a title.
        return null;
    }

    public interface PageCountProvider {
        int pageCount();
    }

}
