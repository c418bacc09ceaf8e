/*
 * Wires an activity's DrawerLayout, NavigationView, optional MiniDrawerLayout pane and header view
 * together, and keeps an ActionBarDrawerToggle in step with them. Callers build it with
 * newInstance, may call setToolbar, then call init with a DrawerDeclaration to look up the views
 * and attach listeners; after that, configure and setDrawerState lock, unlock, open or close the
 * drawer. Drawer and pane events pass through two internal listeners that fan out to the single
 * DrawerListener, a one-shot listener, the extra listeners and the toggle. Menu selection closes
 * the drawer first and only then reports the item, tracking one checked item. When a mini drawer
 * exists, most operations act on it instead of the DrawerLayout.
 */
package com.renrofen.android.sdk.base.feature.drawer;

import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SlidingPaneLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.renrofen.android.sdk.R;
import com.renrofen.android.sdk.base.application.AbstractBaseApplication;
import com.renrofen.android.sdk.navigation.request.DrawerConfiguration;
import com.renrofen.android.sdk.navigation.request.KeyboardConfiguration;
import com.renrofen.android.sdk.widget.MiniDrawerLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Manage the drawer and the MiniDrawerLayout, their toggle, navigation menu and header, and close the virtual keyboard while the drawer moves.
 */
public class DrawerManager {

    /**
     * Debug and logger
     */
    public static final String TAG = DrawerManager.class.getSimpleName();
    public static  final boolean DEBUG = false;

    /**
     * Layout id in a DrawerDeclaration that means no drawer; init then does nothing and
     * mIsUsingADrawer stays false, which turns onOptionsItemSelected, onPostCreate and
     * onConfigurationChanged into no-ops.
     */
    public static final int NO_DRAWER = 0;

    /**
     * Class name of the owner of this manager
     */
    private String mOwner = "NONE";

    /**
     * Used as the fallback view root in init, for string lookup, to build the toggle, and for
     * invalidateOptionsMenu and onBackPressed.
     */
    private AppCompatActivity mActivity;

    private NavigationView mNavigationView;

    private DrawerLayout mDrawerLayout;

    private ActionBarDrawerToggle mDrawerToggle;

    private MiniDrawerLayout mMiniDrawerLayout;

    private DrawerHeader mDrawerHeader;

    private Toolbar mToolbar;

    private View mContentContainer;

    /**
     * The one menu item shown as checked; every selection path unchecks it before replacing it, so
     * at most one item stays checked through this manager.
     */
    private MenuItem mCurrentCheckedMenuItem;

    // Listener to bind to the one who is in charge of interacting with the status of the drawer ...
    private DrawerListener mListener;

    /**
     * Set by init only when the declaration names a drawer layout; it gates the toggle
     * pass-through methods and the home icon click.
     */
    private boolean mIsUsingADrawer = false;

    /**
     * Set by setDrawerState; when false, the home icon acts as a back button instead of toggling
     * the drawer.
     */
    private boolean mIsEnabled = false;

    /**
     * Set in init when the declaration has a mini drawer id; the other methods test
     * mMiniDrawerLayout for null instead.
     */
    private boolean mIsAMiniDrawer = false;

    /**
     * Left margin of the content container while the mini drawer is shown, captured on the first
     * animation; -1 means it has not been read yet. Animations move the margin between 0, mini
     * drawer hidden, and this value.
     */
    private int mOriginalMargin = -1;

    /**
     * Back-press listener for the toolbar navigation button, built in setDrawerToggle when no home
     * icon is given and reattached by setDrawerState once the drawer is locked; it is null when a
     * home icon handles clicks.
     */
    private View.OnClickListener mToolBarNavigationClickListener;

    /**
     * Extra listeners from addDrawerStateListener; the DrawerLayout relay notifies them, but the
     * mini drawer pane listener does not.
     */
    private List<DrawerLayout.DrawerListener> mDrawerListeners;

    /**
     * One-shot listener set by closeDrawer(DrawerListener); the DrawerLayout relay clears it after
     * its first open or close callback so it fires once.
     */
    private DrawerLayout.DrawerListener mDrawerStateListener;

    /**
     * The only listener this class adds to the DrawerLayout; it fans each event out to mListener,
     * the extra listeners and the toggle, because the toggle is not added to the layout here and
     * needs these calls to animate its indicator.
     */
    private DrawerLayout.DrawerListener mDrawerListener = new DrawerLayout.DrawerListener() {
        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {

            if (mListener != null) mListener.onDrawerSlide(drawerView, slideOffset);

            if (mDrawerListeners != null) {
                for (DrawerLayout.DrawerListener listener : mDrawerListeners) {
                    listener.onDrawerSlide(drawerView, slideOffset);
                }
            }

            if (mDrawerToggle !=null) mDrawerToggle.onDrawerSlide(drawerView, slideOffset);
        }

        @Override
        public void onDrawerOpened(View drawerView) {

            // The one-shot listener runs before the others and is then cleared, so it sees only
            // this first open.
            if (mDrawerStateListener !=null) {
                mDrawerStateListener.onDrawerOpened(drawerView);
                mDrawerStateListener = null;
            }

            if (mListener != null) mListener.onDrawerOpened(drawerView);

            if (mDrawerListeners != null) {
                for (DrawerLayout.DrawerListener listener : mDrawerListeners) {
                    listener.onDrawerOpened(drawerView);
                }
            }

            if (mDrawerToggle !=null) mDrawerToggle.onDrawerOpened(drawerView);

        }

        @Override
        public void onDrawerClosed(View drawerView) {

            if (mDrawerStateListener !=null) {
                mDrawerStateListener.onDrawerClosed(drawerView);
                mDrawerStateListener = null;
            }

            if (mListener != null) mListener.onDrawerClosed(drawerView);

            if (mDrawerListeners != null) {
                for (DrawerLayout.DrawerListener listener : mDrawerListeners) {
                    listener.onDrawerClosed(drawerView);
                }
            }

            if (mDrawerToggle !=null) mDrawerToggle.onDrawerClosed(drawerView);

        }

        @Override
        public void onDrawerStateChanged(int newState) {

            // Any drag or settle, in either direction, posts a keyboard-close request on the
            // activity bus so the soft keyboard does not stay over the moving drawer.
            if (newState == DrawerLayout.STATE_DRAGGING || newState == DrawerLayout.STATE_SETTLING) {

                // Close keyboard
                AbstractBaseApplication.getActivityBus().post(new KeyboardConfiguration().withKeyboardClosed());
            }

            if (mListener != null) mListener.onDrawerStateChanged(newState);

            if (mDrawerListeners != null) {
                for (DrawerLayout.DrawerListener listener : mDrawerListeners) {
                    listener.onDrawerStateChanged(newState);
                }
            }

            if (mDrawerToggle !=null) mDrawerToggle.onDrawerStateChanged(newState);
        }

    };

    /**
     * Menu item id from the declaration to check by default; -1 means none was declared.
     */
    private int mDefaultSelectedItem = -1;

    /**
     * Listener for the MiniDrawerLayout pane; it moves the header with the slide offset and
     * forwards events to the one-shot listener and mListener, but not to the extra listeners or
     * the toggle, and it clears the one-shot listener once the pane has closed.
     */
    private SlidingPaneLayout.PanelSlideListener mPanelSlideListener = new SlidingPaneLayout.PanelSlideListener() {
        @Override
        public void onPanelSlide(View panel, float slideOffset) {

            if (mDrawerHeader!=null){
                mDrawerHeader.adjustToDrawerOffset(slideOffset);
            }

            if (mDrawerStateListener !=null) mDrawerStateListener.onDrawerSlide(panel, slideOffset);
            if (mListener!=null) mListener.onDrawerSlide(panel, slideOffset);

        }

        @Override
        public void onPanelOpened(View panel) {

            if (mDrawerStateListener !=null) mDrawerStateListener.onDrawerOpened(panel);
            if (mListener!=null) mListener.onDrawerOpened(panel);

        }

        @Override
        public void onPanelClosed(View panel) {

            if (mDrawerStateListener !=null) {
                mDrawerStateListener.onDrawerClosed(panel);
                mDrawerStateListener = null;
            }
            if (mListener!=null) mListener.onDrawerClosed(panel);

        }
    };

    /**
     * Listener of the item selection
     */
    private NavigationView.OnNavigationItemSelectedListener mNavigationItemSelectedListener = new NavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(final MenuItem menuItem) {

            // A new item closes the drawer first and is reported only once the close finishes,
            // through the one-shot listener; reselecting the checked item just closes the drawer.
            // Returning true tells NavigationView to show the item as selected.
            if (menuItem != mCurrentCheckedMenuItem) {

                if (isDrawerOpen()) {

                    closeDrawer(new DrawerListenerAdapter() {
                        @Override
                        public void onDrawerClosed(View drawerView) {

                            notifyItemSelected(menuItem);

                        }
                    });

                } else {

                    notifyItemSelected(menuItem);

                }

            }else{
                closeDrawer();
            }

            return true;
        }
    };

    /**
     * Moves the check mark to the item, then tells mListener. Example: with A checked, selecting B
     * unchecks A, checks B and reports B.
     */
    private void notifyItemSelected(final MenuItem menuItem) {

        if (mCurrentCheckedMenuItem != null) {
            mCurrentCheckedMenuItem.setChecked(false);
        }

        mCurrentCheckedMenuItem = menuItem;
        mCurrentCheckedMenuItem.setChecked(true);

        if (mListener != null) {

            mListener.onDrawerItemClicked(menuItem);

        }
    }

    private DrawerManager() {

    }

    /**
     * The only way to build an instance, since the constructor is private; owner is reduced to its
     * simple class name, so it must not be null.
     */
    public static DrawerManager newInstance(AppCompatActivity activity, Object owner) {

        Log.d(TAG, "newInstance");

        DrawerManager dm = new DrawerManager();
        dm.mDrawerListeners = new ArrayList<DrawerLayout.DrawerListener>();
        dm.mActivity = activity;
        dm.mOwner = owner.getClass().getSimpleName();

        return dm;
    }


    /**
     * Find and initialize the drawer views based on the declaration
     */
    public void init(final View view, final DrawerDeclaration declaration) {

        // When view is given, every id is looked up under it and the header is found inside the
        // NavigationView's first header view; without it, lookups go through the activity and mini
        // drawer ids are ignored.
        int drawerLayoutId = declaration.getDrawerLayoutId();

        if (drawerLayoutId != NO_DRAWER) {

            mIsUsingADrawer = true;

            if (view != null) {

                mDrawerLayout = (DrawerLayout) view.findViewById(drawerLayoutId);

                mNavigationView = (NavigationView) view.findViewById(declaration.getNavigationViewId());

                if (declaration.getDrawerHeaderId() != -1){

                    // A header id of -1 means no header, which leaves mDrawerHeader null so the
                    // header setters do nothing.
                    mDrawerHeader = (DrawerHeader) mNavigationView.getHeaderView(0).findViewById(declaration.getDrawerHeaderId());

                    if(mDrawerHeader!=null){
                        mDrawerHeader.setUser(declaration.getUser());
                    }
                }

                // -1 means no mini drawer; otherwise the pane and content container are found so
                // that later lock calls and margin animations can run.
                if (declaration.getMiniDrawerLayoutId() != -1){

                    mIsAMiniDrawer = true;
                    mMiniDrawerLayout = (MiniDrawerLayout) view.findViewById(declaration.getMiniDrawerLayoutId());

                    mContentContainer = view.findViewById(declaration.getContentContainerId());

                    if (mMiniDrawerLayout != null){

                        mMiniDrawerLayout.setPanelSlideListener(mPanelSlideListener);

                    }else{
                        Log.e(TAG, "No miniDrawer layout but despite an Id in the declaration wth !!!");

                    }
                }

            } else {
                mDrawerLayout = (DrawerLayout) mActivity.findViewById(drawerLayoutId);

                mNavigationView = (NavigationView) mActivity.findViewById(declaration.getNavigationViewId());

                if (declaration.getDrawerHeaderId() != -1){

                    mDrawerHeader = (DrawerHeader) mActivity.findViewById(declaration.getDrawerHeaderId());

                    if(mDrawerHeader!=null){
                        mDrawerHeader.setUser(declaration.getUser());
                    }
                }

            }

            if (mDrawerLayout != null){

                mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
                // Registers the relay listener, which then drives mListener, the extra listeners
                // and the toggle.
                mDrawerLayout.addDrawerListener(mDrawerListener);

            }

            if (mDrawerHeader != null) {

                // Clicking the header behaves like selecting the declared header menu item and
                // reuses the same close-then-notify path; with no such id or item, the click does
                // nothing.
                mDrawerHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(declaration.getHeaderMenuItemId() != -1){

                            MenuItem menuItem = mNavigationView.getMenu().findItem(declaration.getHeaderMenuItemId());
                            if(menuItem!=null){
                                mNavigationItemSelectedListener.onNavigationItemSelected(menuItem);

                            }

                        }
                    }
                });
            }

            if (mNavigationView != null) {

                mNavigationView.setNavigationItemSelectedListener(mNavigationItemSelectedListener);

                if (declaration.getDrawerItems() != null) {

                    inflateDrawerItems(declaration.getDrawerItems());
                }

                // The preselected id is stored so selectDefaultItem can restore it later, and it
                // is applied now.
                if(declaration.getPreSelectedMenuItemId() != -1){

                    mDefaultSelectedItem = declaration.getPreSelectedMenuItemId();

                    selectDefaultItem();
                }

            }

            // This only happens if setToolbar ran before init; no home icon is passed, so the
            // toolbar navigation button gets the back-press listener.
            if (mToolbar != null) {
                setDrawerToggle(mToolbar, null);
            }
        }
    }

    private void inflateDrawerItems(List<DrawerItem> drawerItems) {

        for (DrawerItem drawerItem :drawerItems){

            // Each item goes into group Menu.NONE with its order, translated title and icon, and
            // is made checkable so selection can mark it.
            mNavigationView.getMenu().add(Menu.NONE, drawerItem.getItemId(), drawerItem.getOrder(), mActivity.getString(drawerItem.getTitleId())).setCheckable(true).setIcon(drawerItem.getIconId());
        }
    }

    public void configure(DrawerConfiguration request){

        // Close wins over open when both are requested. Locking with a mini drawer animates the
        // content margin to 0 and locks the pane; without one, it locks the DrawerLayout closed;
        // unlocking reverses this. The toggle is resynced last so its indicator matches.
        if (request.isRequestingToCloseDrawer()) {
            closeDrawer();
        }else if (request.isRequestingToOpenDrawer()) {
            openDrawer();
        }

        if (request.isRequestingLockDrawer()) {

            if (mMiniDrawerLayout != null) {

                if (isFragmentDrawerShow())
                    getMiniDrawerAnimator(false).start();

                mMiniDrawerLayout.setLocked(true);

            }else

                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        }else if (request.isRequestingUnlockDrawer()) {

            if (mMiniDrawerLayout != null) {

                getMiniDrawerAnimator(true).start();

                mMiniDrawerLayout.setLocked(false);

            }else

                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

        }

        if (mDrawerToggle !=null){
            mDrawerToggle.syncState();
        }
    }

    public void setToolbar(Toolbar toolbar) {

        this.mToolbar = toolbar;

    }

    public void setDrawerToggle(final Toolbar toolbar, View homeIcon) {
        // Each open or close invalidates the options menu so it is rebuilt for the new drawer
        // state.
        mDrawerToggle = new ActionBarDrawerToggle(mActivity, mDrawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);

                mActivity.invalidateOptionsMenu();

            }

            @Override
            public void onDrawerOpened(View drawerView) {

                super.onDrawerOpened(drawerView);

                mActivity.invalidateOptionsMenu();

            }

        };

        // Sync right away so the indicator matches whether the drawer is open at this moment.
        mDrawerToggle.syncState();

        // With a home icon, the toggle's own indicator is hidden and the icon toggles the drawer
        // while enabled or acts as back while disabled; without one, the toolbar navigation button
        // acts as back, which the toggle uses while its drawer indicator is off.
        if (homeIcon != null) {

            mToolBarNavigationClickListener = null;

            mDrawerToggle.setDrawerIndicatorEnabled(false);

            homeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mIsUsingADrawer) {

                        if (mIsEnabled) {

                            if (isDrawerOpen())
                                closeDrawer();
                            else
                                openDrawer();

                        } else {

                            if (mActivity != null) mActivity.onBackPressed();

                        }

                    }
                }
            });

        } else {

            mToolBarNavigationClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mActivity != null) mActivity.onBackPressed();

                }
            };

            mDrawerToggle.setToolbarNavigationClickListener(mToolBarNavigationClickListener);

        }
    }

    private boolean isFragmentDrawerShow() {

        // The mini drawer counts as shown whenever the content has any left margin, since hiding
        // animates the margin to 0.
        SlidingPaneLayout.LayoutParams params = (SlidingPaneLayout.LayoutParams) mContentContainer.getLayoutParams();
        return params.leftMargin != 0;
    }

    private ValueAnimator getMiniDrawerAnimator(boolean showMiniDrawer) {

        // The first call records the current margin as the shown width, so it must run while the
        // mini drawer is shown. Example: with an original margin of 72, showMiniDrawer false
        // animates 72 to 0 over 300 ms, and true animates 0 to 72.
        if (mOriginalMargin == -1){

            SlidingPaneLayout.LayoutParams params = (SlidingPaneLayout.LayoutParams) mContentContainer.getLayoutParams();
            mOriginalMargin = params.leftMargin;
        }

        ValueAnimator valueAnimator = null;

        if (mContentContainer != null){

            int from = showMiniDrawer ? 0 : mOriginalMargin;
            int to = showMiniDrawer ? mOriginalMargin : 0;

            valueAnimator = ValueAnimator.ofInt(from, to);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {

                    SlidingPaneLayout.LayoutParams params = (SlidingPaneLayout.LayoutParams) mContentContainer.getLayoutParams();
                    // Each frame writes the animated value back as the left margin and reapplies
                    // the params so the layout updates.
                    params.leftMargin = (Integer) valueAnimator.getAnimatedValue();
                    mContentContainer.setLayoutParams(params);
                }
            });

            valueAnimator.setDuration(300);

        }

        return valueAnimator;
    }

    public boolean onOptionsItemSelected(MenuItem item) {

        // Passes the item to the toggle only when a drawer and a toggle exist; true means the
        // toggle consumed it, for example the home button opening or closing the drawer.
        return (mIsUsingADrawer && mDrawerToggle != null) && mDrawerToggle.onOptionsItemSelected(item);
    }

    public void onPostCreate() {

        if (mIsUsingADrawer && mDrawerToggle != null) {
            // Syncs the indicator after the activity restores its state, so a drawer restored open
            // shows the matching icon.
            mDrawerToggle.syncState();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {

        if (mIsUsingADrawer && mDrawerToggle != null) {
            mDrawerToggle.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Set the drawer state
     *
     * @param shouldBeEnabled        the drawer can be opened
     * @param shouldDrawerBeVisible  when true, the mini drawer is locked and hidden
     * @param indicator              Home Icon drawable resource id
     */
    public void setDrawerState(boolean shouldBeEnabled, boolean shouldDrawerBeVisible, int indicator) {

        // Mini drawer case: enabling with the drawer visible locks the pane, hides the mini strip
        // and closes it; enabling without it unlocks the pane and shows the strip; disabling
        // locks, hides and closes. Each margin animation runs only when isFragmentDrawerShow says
        // it is needed, so a repeated call does not animate from the wrong end. The indicator
        // argument is used only without a mini drawer.
        mIsEnabled = shouldBeEnabled;

        if (mMiniDrawerLayout != null) {

            if (shouldBeEnabled) {

                if (shouldDrawerBeVisible) {

                    mMiniDrawerLayout.setLocked(true);

                    // Check is the fragment draw is displayed
                    if (isFragmentDrawerShow())
                        getMiniDrawerAnimator(false).start();

                    closeDrawer();

                } else {

                    mMiniDrawerLayout.setLocked(false);

                    // Check is the fragment draw is displayed
                    if (!isFragmentDrawerShow())
                        getMiniDrawerAnimator(true).start();


                }

            } else {

                mMiniDrawerLayout.setLocked(true);

                // Check is the fragment draw is displayed
                if (isFragmentDrawerShow())
                    getMiniDrawerAnimator(false).start();

                closeDrawer();
            }


        } else {

            // Without a mini drawer, the toggle indicator follows the enabled flag; disabling
            // closes and locks the drawer and, for a nonzero indicator resource, shows that icon
            // with the back-press listener.
            mDrawerToggle.setDrawerIndicatorEnabled(shouldBeEnabled);

            if (shouldBeEnabled) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

            } else {

                mDrawerLayout.closeDrawers();
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

                if (indicator != 0){

                    mDrawerToggle.setHomeAsUpIndicator(indicator);
                    mDrawerToggle.setToolbarNavigationClickListener(mToolBarNavigationClickListener);
                }

            }

        }

        // Resyncs after either branch, so setDrawerToggle must have run before this method is
        // called.
        mDrawerToggle.syncState();

    }

    private void toggleDrawerState(boolean shouldDrawerBeVisible) {

        if (mMiniDrawerLayout != null) {

            mMiniDrawerLayout.setLocked(shouldDrawerBeVisible);

        }

    }

    /**
     * Set the drawer state with a drawable home indicator
     *
     * @param shouldEnable                the drawer can be opened
     * @param shouldMiniFragmentBeVisible when true, the mini drawer is locked and hidden
     * @param indicator                   Home Icon drawable, ignored when null
     */
    public void setDrawerState(boolean shouldEnable, boolean shouldMiniFragmentBeVisible, Drawable indicator) {

        // Same flow as the int overload, but here the indicator also applies with a mini drawer: a
        // non-null drawable is shown while the pane is locked, and unlocking restores the menu
        // icon resource. The toggle is resynced only in the DrawerLayout branch.
        mIsEnabled = shouldEnable;

        if (mMiniDrawerLayout != null) {

            if (shouldEnable) {

                if (shouldMiniFragmentBeVisible) {
                    mMiniDrawerLayout.setLocked(true);

                    if (isFragmentDrawerShow())
                        getMiniDrawerAnimator(false).start();

                    closeDrawer();

                    if (indicator != null)
                        mDrawerToggle.setHomeAsUpIndicator(indicator);

                } else {

                    mMiniDrawerLayout.setLocked(false);

                    if (!isFragmentDrawerShow())
                        getMiniDrawerAnimator(true).start();

                    mDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp);

                }
            } else {

                mMiniDrawerLayout.setLocked(true);

                if (isFragmentDrawerShow())
                    getMiniDrawerAnimator(false).start();

                closeDrawer();

                if (indicator != null)
                    mDrawerToggle.setHomeAsUpIndicator(indicator);

            }


        } else {

            mDrawerToggle.setDrawerIndicatorEnabled(shouldEnable);

            if (shouldEnable) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            } else {

                mDrawerLayout.closeDrawers();
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

                if (indicator != null)
                    mDrawerToggle.setHomeAsUpIndicator(indicator);

                // Unlike the int overload, the back listener is reattached even when indicator is
                // null.
                mDrawerToggle.setToolbarNavigationClickListener(mToolBarNavigationClickListener);
            }

            mDrawerToggle.syncState();

        }

    }

    public void setDrawerState(boolean shouldEnable, boolean shouldMiniFragmentBeVisible) {

        // Uses the back-arrow resource as the indicator.
        setDrawerState(shouldEnable, shouldMiniFragmentBeVisible, R.drawable.ic_arrow_back);
    }

    /**
     * Check if the {@link MiniDrawerLayout} is displayed
     *
     * @return {@code true} if the original margin was never read or the content margin equals it
     */
    public boolean isMiniDrawerVisible() {

        // Before any animation, the margin has not been captured, so the mini drawer is assumed
        // visible.
        return mOriginalMargin == -1 || ((SlidingPaneLayout.LayoutParams) mContentContainer.getLayoutParams()).leftMargin == mOriginalMargin;
    }

    public void closeDrawer() {

        // The mini drawer takes precedence over the DrawerLayout here, in openDrawer and in
        // isDrawerOpen.
        if (mMiniDrawerLayout != null) {

            if (mMiniDrawerLayout.isOpen()) {
                mMiniDrawerLayout.closePane();
            }
        } else {

            mDrawerLayout.closeDrawer(mNavigationView);
        }

    }

    /**
     * Execute the listener at the end of the drawer closing, if the drawer is already closed, the listener is called right away
     *
     * @param drawerListener
     */
    public void closeDrawer(DrawerLayout.DrawerListener drawerListener){

        // Stored before closing so the relay or pane listener can call it when the close finishes;
        // if the drawer is already closed, it is called at once with the navigation view and
        // cleared. With a mini drawer, the pane listener calls it and clears it after the close.
        mDrawerStateListener = drawerListener;

        if (isDrawerOpen()){
            closeDrawer();
        }else{

            mDrawerStateListener.onDrawerClosed(mNavigationView);
            mDrawerStateListener = null;

        }

    }

    public void openDrawer() {

        // mListener hears the request before the drawer starts to open, whichever layout is in
        // use.
        if (mListener!=null){
            mListener.onDrawerOpeningRequest();
        }

        if (mMiniDrawerLayout != null) {

            if (!mMiniDrawerLayout.isOpen()) {
                mMiniDrawerLayout.openPane();
            }

        } else {
            mDrawerLayout.openDrawer(mNavigationView);
        }

    }

    /**
     * Check if the mini drawer, or else the drawer, is open
     *
     * @return {@code true} if the drawer is open
     */
    public boolean isDrawerOpen() {

        if (mMiniDrawerLayout != null) {

            return mMiniDrawerLayout.isOpen();

        } else {

            return mDrawerLayout.isDrawerOpen(mNavigationView);
        }

    }

    /**
     * Listeners added here get DrawerLayout events only, not mini drawer pane events; removal
     * takes out the first equal entry, so a listener added twice must be removed twice.
     */
    public void addDrawerStateListener(DrawerLayout.DrawerListener listener) {

        if (mDrawerListeners != null) {
            mDrawerListeners.add(listener);
        }
    }

    public void removeDrawerStateListener(DrawerLayout.DrawerListener listener) {

        if (mDrawerListeners != null) {
            mDrawerListeners.remove(listener);
        }
    }

    public void setItemSelected(int itemIndex) {

        if (mNavigationView != null) {
            // itemIndex is a position in the menu, not an id; the previously checked item is
            // unchecked and replaced in mCurrentCheckedMenuItem.
            if (mCurrentCheckedMenuItem != null) {
                mCurrentCheckedMenuItem.setChecked(false);
            }
            mCurrentCheckedMenuItem = mNavigationView.getMenu().getItem(itemIndex);
            mCurrentCheckedMenuItem.setChecked(true);
        }
    }

    public void setDrawerListener(DrawerListener listener) {

        // Replaces any earlier listener; null stops these callbacks.
        mListener = listener;
    }

    public void setDisplayName(String displayName){

        // Each header setter does nothing when init found no header.
        if (mDrawerHeader!=null){

            mDrawerHeader.setDisplayName(displayName);
        }
    }

    public void setUsername(String username){

        if (mDrawerHeader!=null){

            mDrawerHeader.setUsername(username);
        }
    }

    public void setProfilePicture(String localPath, String remotePath){

        if (mDrawerHeader!=null){

            mDrawerHeader.setProfilePicture(localPath, remotePath);
        }
    }

    public void deleteProfilePicture(){

        if (mDrawerHeader!=null){

            mDrawerHeader.deleteProfilePicture();
        }
    }

    public void selectDefaultItem() {

        // Restores the item preselected in init; it does nothing if none was declared, and leaves
        // nothing checked if the id is not in the menu.
        if (mDefaultSelectedItem != -1){

            if (mCurrentCheckedMenuItem != null) {
                mCurrentCheckedMenuItem.setChecked(false);
            }

            mCurrentCheckedMenuItem = mNavigationView.getMenu().findItem(mDefaultSelectedItem);

            if (mCurrentCheckedMenuItem != null) {
                mCurrentCheckedMenuItem.setChecked(true);
            }
        }

    }

    public void selectItem(int menuItemId) {

            // Checks any item by id without notifying mListener or closing the drawer; an unknown
            // id unchecks the current item and leaves none checked.
            if (mCurrentCheckedMenuItem != null) {
                mCurrentCheckedMenuItem.setChecked(false);
            }

            mCurrentCheckedMenuItem = mNavigationView.getMenu().findItem(menuItemId);

            if (mCurrentCheckedMenuItem != null) {
                mCurrentCheckedMenuItem.setChecked(true);
            }

    }

}
