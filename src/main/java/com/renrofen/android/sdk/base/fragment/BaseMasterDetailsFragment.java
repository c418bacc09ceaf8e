/*
 * Lays out a master pane and a details pane inside a sliding pane layout and sizes them for the
 * current orientation. The layout declared in onInit is inflated by the superclass, and
 * onCreateView then looks up the pane handles and applies the first sizing. In portrait both panes
 * fill the screen and the details pane slides over the master. In landscape the master takes a
 * third of the width left after the mini drawer, and the details pane takes the rest. A single
 * internal slide listener switches the details fragment's menu on or off, resumes the master
 * fragment when the master pane opens, and forwards each event to the listeners registered here.
 */
package com.renrofen.android.sdk.base.fragment;

import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.renrofen.android.sdk.R;
import com.renrofen.android.sdk.base.fragment.declaration.FragmentDeclaration;
import com.renrofen.android.sdk.base.fragment.util.IDetailsFragment;
import com.renrofen.android.sdk.base.fragment.util.IMasterFragment;
import com.renrofen.android.sdk.util.device.Device;
import com.renrofen.android.sdk.util.support.resource.Dimension;
import com.renrofen.android.sdk.widget.MasterDetailsSlidingPaneLayout;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class BaseMasterDetailsFragment extends BaseContainerFragment {

    private static final String TAG = BaseMasterDetailsFragment.class.getSimpleName();

    private MasterDetailsSlidingPaneLayout mMasterDetailsLayout;


    /**
     * Reference to the master fragment
     */
    private IMasterFragment mIMasterFragment;

    /**
     * Reference to the details fragment
     */
    private IDetailsFragment mIDetailsFragment;

    /**
     * Handle to the container of master fragment
     */
    private FrameLayout mMasterContainer;

    /**
     * Handle to the master side view of the master details pane
     */
    private RelativeLayout mMasterSideView;

    /**
     * Handle to the container of details fragment
     */
    private FrameLayout mDetailsContainer;

    /**
     * Reference to the master fragment only if set through addMasterFragment
     */
    private Fragment mMasterFragment;

    /**
     * Fields are initialised in order, but mExternalListeners is read only inside callbacks, so it
     * is already set when this listener is declared first.
     */
    private MasterDetailsSlidingPaneLayout.PanelSlideListener mInternalListener = new MasterDetailsSlidingPaneLayout.PanelSlideListener() {
        @Override
        public void onPanelSlide(View panel, float slideOffset) {
            for (MasterDetailsSlidingPaneLayout.PanelSlideListener listener : mExternalListeners) {
                listener.onPanelSlide(panel, slideOffset);
            }
        }

        @Override
        public void onPanelOpened(View panel) {
            Log.d(TAG, "onPanelOpened ");
            // The details fragment is looked up in the right container each time, so a fragment
            // that has replaced the default one also gets its menu turned off while the master
            // pane is open.
            Fragment fragment = findFragmentById(R.id.right_container);
            if (fragment != null && fragment instanceof IDetailsFragment) {
                ((IDetailsFragment) fragment).setMenuActivated(false);
            }
            if (mMasterFragment != null) {
                // The master fragment is resumed by hand each time its pane opens, so it can
                // refresh after being covered by the details pane.
                mMasterFragment.onResume();
            }
            for (MasterDetailsSlidingPaneLayout.PanelSlideListener listener : mExternalListeners) {
                listener.onPanelOpened(panel);
            }
        }

        @Override
        public void onPanelClosed(View panel) {
            // Closing looks up the details fragment in the right container, as opening does, so
            // the fragment shown there gets its menu switched back on.
            Fragment fragment = findFragmentById(R.id.right_container);
            if (fragment != null && fragment instanceof IDetailsFragment) {
                ((IDetailsFragment) fragment).setMenuActivated(true);
            }
            for (MasterDetailsSlidingPaneLayout.PanelSlideListener listener : mExternalListeners) {
                listener.onPanelClosed(panel);
            }
        }
    };

    private List<MasterDetailsSlidingPaneLayout.PanelSlideListener> mExternalListeners = new ArrayList<>();

    @NonNull
    @Override
    public FragmentDeclaration onInit(@NonNull Device.Screen.Orientation desiredOrientation) {
        // right_container is declared as the default container, so fragments added without an
        // explicit container id go to the details side.
        return new FragmentDeclaration()
                .withLayoutId(R.layout.fragment_base_master_details)
                .withDefaultFragmentContainerId(R.id.right_container);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        initComponent(rootView);

        return rootView;
    }

    /**
     * Init handles
     */
    private void initComponent(View rootView) {

        // When the superclass returns no view, every handle stays null; the pane methods below
        // depend on these handles, so they need a view first.
        if (rootView != null) {

            mMasterSideView = (RelativeLayout) rootView.findViewById(R.id.left_side_view);

            mMasterContainer = (FrameLayout) rootView.findViewById(R.id.left_container);
            mDetailsContainer = (FrameLayout) rootView.findViewById(R.id.right_container);

            mMasterDetailsLayout = (MasterDetailsSlidingPaneLayout) rootView.findViewById(R.id.master_details_pane_layout);
            // Only the internal listener is set on the layout; outside code registers through
            // addContainersPanelsListener and is called from it.
            mMasterDetailsLayout.setPanelSlideListener(mInternalListener);


            // Sizing is applied at creation because onConfigurationChanged covers only later
            // rotations.
            adjustSlidingPanes(Device.Screen.Orientation.isLandscape(getActivity()) ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT);
        }

    }

    @Override
    @DebugLog
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged " + Device.Screen.Orientation.getName(newConfig.orientation));
        super.onConfigurationChanged(newConfig);

        // The superclass runs first, then the panes are resized for the new orientation.
        adjustSlidingPanes(newConfig.orientation);
    }

    @DebugLog
    private void adjustSlidingPanes(int orientation) {

        Log.d(TAG, "adjustSlidingPanes");

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Set width to match_parent for both panes
            setPanesWidth(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            // Make sure there is a master fragment in master pane
            if (mMasterFragment != null) {
                // The details pane is shown only when the user picked an item; an auto-selected
                // item, no selection or no master interface leaves the master list visible.
                // Without a master fragment added through addMasterFragment, the pane is not moved
                // at all.
                if (mIMasterFragment != null && mIMasterFragment.getSelectedItem() != null && !mIMasterFragment.isAutoSelected()) {
                    Log.d(TAG, "close Master Container");
                    mMasterDetailsLayout.closeMasterContainerPane();
                } else {
                    Log.d(TAG, "open Master Container");
                    mMasterDetailsLayout.openMasterContainerPane();
                }
            }
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

            // Example: a 1920 px wide screen with a 120 px mini drawer gives (1920 - 120) / 3 =
            // 600, so the master pane gets 600 px and the details pane 1200 px, together filling
            // the width beside the drawer.
            int thirdOfTheScreen = getMasterContainerWidth(true, true);
            Log.d(TAG, "Third of the screen(px) " + thirdOfTheScreen);

            // Set width for both panes
            setPanesWidth(thirdOfTheScreen, thirdOfTheScreen * 2);

            Log.d(TAG, "open Inbox Pane");
            // In landscape both panes fit side by side, so the master pane is always opened here.
            mMasterDetailsLayout.openMasterContainerPane();
        }
    }

    /**
     * Set the width of the panes
     * <p/>
     * Inbox Pane on the left side of the layout.
     * Conversation Pane on the right side of the layout.
     *
     * @param inboxPaneWidth        Width of the Inbox Pane (px)
     * @param conversationPaneWidth Width of the Conversation Pane (px)
     */
    private void setPanesWidth(int inboxPaneWidth, int conversationPaneWidth) {
        Log.d(TAG, "setPanesWidth - inboxPaneWidth: " + inboxPaneWidth + " conversationPaneWidth:" + conversationPaneWidth);

        // The cast requires both views to be direct children of the sliding pane layout; any other
        // parent makes it throw.
        MasterDetailsSlidingPaneLayout.LayoutParams inboxParams = (MasterDetailsSlidingPaneLayout.LayoutParams) mMasterSideView.getLayoutParams();
        inboxParams.width = inboxPaneWidth;
        mMasterSideView.setLayoutParams(inboxParams);

        MasterDetailsSlidingPaneLayout.LayoutParams conversationParams = (MasterDetailsSlidingPaneLayout.LayoutParams) mDetailsContainer.getLayoutParams();
        conversationParams.width = conversationPaneWidth;
        mDetailsContainer.setLayoutParams(conversationParams);
    }

    /**
     * Return the Animator on the width of the container
     * depending of the orientation of the device, the visibility of the drawer
     *
     * @param show          true if the drawer must be visible to its largest width, false for its minimum width
     * @param isInLandscape true means a specific algorithm (with an division by three) must be calculated
     * @return an animator to set the new width of the mMasterContainer, or null if it already has that width
     */
    protected ValueAnimator getMasterContainerAnimator(boolean show, final boolean isInLandscape) {
        Log.d(TAG, "getMasterContainerAnimator - show " + show);

        ValueAnimator animator = null;
        final int startPoint;
        final int endPoint;

        if (show) {
            // Showing runs from the width with the mini drawer added to the width without it;
            // hiding runs the other way.
            startPoint = getMasterContainerWidth(false, isInLandscape);
            endPoint = getMasterContainerWidth(true, isInLandscape);
        } else {
            startPoint = getMasterContainerWidth(true, isInLandscape);
            endPoint = getMasterContainerWidth(false, isInLandscape);
        }

        // This cast requires the master container to sit inside a RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mMasterContainer.getLayoutParams();
        int currentWidth = lp.width;

        // Returns null when the container already has the target width. In portrait both ends are
        // MATCH_PARENT, so a container already at MATCH_PARENT gets no animator.
        if (endPoint != currentWidth) {
            Log.d(TAG, "Drawer animation from " + startPoint + " to " + endPoint);
            // The animation starts from the computed start width, not from the current width, so a
            // container at some other width jumps to the start value on the first frame.
            animator = ValueAnimator.ofInt(startPoint, endPoint);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mMasterContainer.getLayoutParams();
                    // Each frame writes the animated width back into the layout params and sets
                    // them again so the container is laid out anew.
                    lp.width = (Integer) valueAnimator.getAnimatedValue();
                    Log.d(TAG, "New width " + lp.width);
                    mMasterContainer.setLayoutParams(lp);
                }
            });
            animator.setDuration(300L);
        }

        return animator;
    }

    /**
     * Compute the width of the container between open mode and mini mode.
     *
     * @param drawerMiniMode true for the width with the drawer shown, false to add the closed mini drawer width
     * @return the correct size of drawer depending of the orientation and unfolded or not
     */
    private int getMasterContainerWidth(boolean drawerMiniMode, boolean isInLandscape) {

        // Portrait keeps this MATCH_PARENT value (-1), whatever the flag.
        int width = RelativeLayout.LayoutParams.MATCH_PARENT;

        int screenWidth = Device.Screen.getWidthPx();
        Log.d(TAG, "Screen width : " + screenWidth);

        // The closed mini drawer width is taken off the screen first, so the panes share only the
        // room beside it.
        screenWidth -= Dimension.getInPixel(getContext(), R.dimen.mini_drawer_closed_width);

        Log.d(TAG, "Screen width : " + screenWidth);

        if (isInLandscape) {
            Log.d(TAG, "Device is in Landscape");


            width = screenWidth / 3;
            if (!drawerMiniMode) {
                // With drawerMiniMode false the drawer width is added back. Example: screen 1920
                // px, drawer 120 px gives 600, or 720 with the flag false.
                width += Dimension.getInPixel(getContext(), R.dimen.mini_drawer_closed_width);
            }
        } else {
            Log.d(TAG, "Device is in Portrait");
        }


        Log.d(TAG, "InboxContainer width " + width);

        return width;
    }

    protected void addMasterFragment(Fragment fragment, String fragmentTag) {
        addMasterFragment(fragment, fragmentTag, false, null);
    }

    protected void addMasterFragment(Fragment masterFragment, String fragmentTag, FragmentManager.OnBackStackChangedListener listener) {
        addMasterFragment(masterFragment, fragmentTag, false, listener);
    }

    /**
     * The master goes to the left container, and the fragment is kept so that portrait sizing and
     * pane opening can use it. The interface reference is replaced only when the fragment
     * implements IMasterFragment, so a plain fragment leaves any earlier one in place.
     */
    protected void addMasterFragment(Fragment masterFragment, String fragmentTag, boolean addToBackStack, FragmentManager.OnBackStackChangedListener listener) {
        Log.d(TAG, "addMasterFragment -> " + fragmentTag + " addToBackStack: " + addToBackStack);
        addFragment(R.id.left_container, masterFragment, fragmentTag, addToBackStack, listener);
        mMasterFragment = masterFragment;

        if (masterFragment instanceof IMasterFragment) {
            mIMasterFragment = (IMasterFragment) masterFragment;
        }
    }

    protected void addDefaultDetailsFragment(Fragment defaultDetailsFragment, String fragmentTag) {

        Log.d(TAG, "addDefaultDetailsFragment -> " + fragmentTag);
        // The master pane is opened before the default details are added, so in portrait the list
        // shows and the default details stay hidden until an item is picked.
        mMasterDetailsLayout.openMasterContainerPane();
        addFragment(defaultDetailsFragment, fragmentTag);
        if (defaultDetailsFragment instanceof IDetailsFragment) {
            ((IDetailsFragment) defaultDetailsFragment).setIsAutoSelected(true);
            mIDetailsFragment = (IDetailsFragment) defaultDetailsFragment;
        }
    }

    protected void setMasterFragment(IMasterFragment fragment) {
        // Only the interface reference changes; mMasterFragment stays as it was, so portrait pane
        // toggling still needs addMasterFragment.
        mIMasterFragment = fragment;
    }

    protected IMasterFragment getMasterFragment() {
        return mIMasterFragment;
    }

    protected boolean isMasterContainerOpen() {
        return mMasterDetailsLayout.isOpen();
    }

    public void closeMasterContainer() {
        Log.d(TAG, "closeMasterContainer");
        mMasterDetailsLayout.closeMasterContainerPane();
    }

    protected void openMasterContainer() {
        Log.d(TAG, "openMasterContainer");
        mMasterDetailsLayout.openMasterContainerPane();
    }

    protected void setMasterContainerWidth(int masterContainerWidth) {
    }

    protected void setDetailsContainerWidth(int masterContainerWidth) {
    }

    protected void setMasterContainerOffset(int containerOffset) {
        mMasterDetailsLayout.setMasterContainerOffset(containerOffset);
    }

    protected void setDetailsContainerSlideable(boolean slideable) {
        mMasterDetailsLayout.setSlideable(slideable);
    }

    /**
     * Add a listener of slide between master container and details container
     *
     * @param listener the listener
     */
    protected void addContainersPanelsListener(MasterDetailsSlidingPaneLayout.PanelSlideListener listener) {
        // Nothing here checks for duplicates: a listener added twice is called twice for each
        // event.
        mExternalListeners.add(listener);
    }


    @Override
    public boolean onBackPressed() {
        boolean returned = false;
        // In portrait with the details pane covering the master, Back first reveals the master
        // pane and consumes the event; in all other cases the superclass decides.
        if (Device.Screen.Orientation.isPortrait(getActivity())) {
            if (!isMasterContainerOpen()) {
                openMasterContainer();
                returned = true;
            } else {
                returned = super.onBackPressed();
            }
        } else {
            returned = super.onBackPressed();
        }

        return returned;
    }

}
