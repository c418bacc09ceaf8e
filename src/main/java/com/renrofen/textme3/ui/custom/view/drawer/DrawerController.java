/*
 * Routes drawer events from one of two sources: a DrawerLayout holding a NavigationView, or the
 * sliding pane of a MiniDrawerLayout when one is set. Each event is passed on to a one-shot
 * pending listener, the menu item listener, the extra drawer listeners and the action bar toggle.
 * A navigation tap goes through navigationCallbacks, which closes an open drawer first. It then
 * checks and reports the item, and closeDrawerThen holds that follow-up in pendingListener until
 * the close event arrives. The toggle methods forward to ActionBarDrawerToggle only when
 * toggleEnabled is set and a toggle exists.
 */
package com.renrofen.textme3.ui.custom.view.drawer;

import android.content.res.Configuration;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import com.google.android.material.navigation.NavigationView;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.android.sdk.navigation.request.KeyboardConfiguration;
import com.renrofen.textme3.ui.custom.view.MiniDrawerLayout;

import java.util.List;

/**
 * <b>DrawerController</b>
 * <p>
 * Class responsible for the drawer
 * </p>
 */
public class DrawerController {

    public static final String TAG = "e";
    private NavigationView navigationView;
    private DrawerLayout drawerLayout;
    private MiniDrawerLayout miniDrawer;
    private DrawerHeader drawerHeader;
    private AppCompatActivity activity;
    private DrawerItemListener menuItemListener;
    private List<DrawerLayout.DrawerListener> drawerListeners;
    /**
     * One-shot callback stored by closeDrawerThen and cleared by the close handlers. Calling
     * closeDrawerThen again before the drawer closes replaces the earlier callback.
     */
    private DrawerLayout.DrawerListener pendingListener;
    private ActionBarDrawerToggle actionBarToggle;
    private String selectedTag = "NONE";
    private boolean toggleEnabled = false;
    private boolean navigationLocked = false;
    private boolean gestureEnabled = false;
    private int lastDrawerState = -1;
    /**
     * The one item shown as checked. selectMenuItem unchecks it before checking the next, and
     * navigationCallbacks compares taps with it by reference.
     */
    private MenuItem checkedMenuItem;

    private DrawerController() {
    }

    /**
     * Keeps at most one item checked by unchecking the previous one, then reports the new
     * selection to the menu item listener if one is set.
     */
    private void selectMenuItem(MenuItem menuItem) {

        // uncheck last selected
        if (checkedMenuItem != null) {
            checkedMenuItem.setChecked(false);
        }

        checkedMenuItem = menuItem;
        menuItem.setChecked(true);

        if (menuItemListener != null) {
            menuItemListener.onMenuItemSelected(menuItem);
        }
    }

    /**
     * Method handling the results with the toggle hamburguer menu click event
     *
     * @param item
     * @return
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        // Returns false when the toggle is disabled or absent, so the activity handles the item
        // itself.
        if (toggleEnabled) {
            if (actionBarToggle != null) {
                return actionBarToggle.onOptionsItemSelected(item);
            }
        }

        return false;
    }

    /**
     * Method to adjust the state of toggle hamburguer animation
     */
    public void syncState() {

        if (toggleEnabled) {
            if (actionBarToggle != null) {
                actionBarToggle.syncState();
            }
        }
    }

    /**
     * Method handling the configuration changes
     *
     * @param newConfig
     */
    public void onConfigurationChanged(Configuration newConfig) {

        if (toggleEnabled) {
            if (actionBarToggle != null) {
                actionBarToggle.onConfigurationChanged(newConfig);
            }
        }
    }

    /**
     * Method allowing to toggle the visibility of the drawer
     */
    public void toggleDrawer() {
        // With a mini drawer this only closes an open pane and does nothing when the pane is
        // closed. Otherwise it flips the NavigationView drawer between open and closed.
        if (miniDrawer != null) {
            if (miniDrawer.isOpen()) {
                miniDrawer.closePane();
            }
        } else if (drawerLayout.isDrawerOpen(navigationView)) {
            drawerLayout.closeDrawer(navigationView);
        } else {
            drawerLayout.openDrawer(navigationView);
        }
    }

    /**
     * Method allowing to close the drawer and then execute an action (call back)
     *
     * @param listener
     */
    public void closeDrawerThen(DrawerLayout.DrawerListener listener) {

        // Stored before acting so the close callback can find it. If the drawer is already closed,
        // the listener runs at once with the navigation view and is cleared, with no close event
        // to wait for.
        pendingListener = listener;

        if (isDrawerOpen()) {
            toggleDrawer();
        } else {
            pendingListener.onDrawerClosed(navigationView);
            pendingListener = null;
        }
    }

    /**
     * Each handler notifies in a fixed order: the pending listener (open and close only), then the
     * menu item listener, then each extra drawer listener, then the action bar toggle so its icon
     * follows the drawer.
     */
    private DrawerLayout.DrawerListener drawerCallbacks = new DrawerLayout.DrawerListener() {


        @Override
        public void onDrawerSlide(View view, float v) {
            if (menuItemListener != null) {
                menuItemListener.onDrawerSlide(view, v);
            }

            if (drawerListeners != null) {
                for (DrawerLayout.DrawerListener listener : drawerListeners) {
                    listener.onDrawerSlide(view, v);
                }
            }

            if (actionBarToggle != null) {
                actionBarToggle.onDrawerSlide(view, v);
            }
        }

        @Override
        public void onDrawerOpened(View view) {

            // The pending listener is also cleared on open, so it fires for whichever of open or
            // close comes first.
            if (pendingListener != null) {
                pendingListener.onDrawerOpened(view);
                pendingListener = null;
            }

            if (menuItemListener != null) {
                menuItemListener.onDrawerOpened(view);
            }

            if (drawerListeners != null) {
                for (DrawerLayout.DrawerListener listener : drawerListeners) {
                    listener.onDrawerOpened(view);
                }
            }

            if (actionBarToggle != null) {
                actionBarToggle.onDrawerOpened(view);
            }
        }

        @Override
        public void onDrawerClosed(View view) {

            if (pendingListener != null) {
                pendingListener.onDrawerClosed(view);
                pendingListener = null;
            }

            if (menuItemListener != null) {
                menuItemListener.onDrawerClosed(view);
            }

            if (drawerListeners != null) {
                for (DrawerLayout.DrawerListener listener : drawerListeners) {
                    listener.onDrawerClosed(view);
                }
            }

            if (actionBarToggle != null) {
                actionBarToggle.onDrawerClosed(view);
            }
        }

        @Override
        public void onDrawerStateChanged(int state) {

            // The keyboard is hidden before any listener hears of the new state, and the idle
            // state 0 posts nothing.
            if (state == 1 || state == 2) {
                // Dragging or settling, close keyboard
                TextMeUp.getBus().post(
                        new KeyboardConfiguration(activity).withKeyboardClosed()
                );
            }

            if (menuItemListener != null) {
                menuItemListener.onDrawerStateChanged(state);
            }

            if (drawerListeners != null) {
                for (DrawerLayout.DrawerListener listener : drawerListeners) {
                    listener.onDrawerStateChanged(state);
                }
            }

            if (actionBarToggle != null) {
                actionBarToggle.onDrawerStateChanged(state);
            }
        }
    };
    private int lastSlideState = -1;
    /**
     * Handles the mini drawer's sliding pane. Besides setting the header's progress, it notifies
     * only the pending and menu item listeners, not the extra drawer listeners or the toggle.
     */
    private SlidingPaneLayout.PanelSlideListener slideCallbacks = new SlidingPaneLayout.PanelSlideListener() {


        @Override
        public void onPanelSlide(View view, float v) {

            // The pane's slide offset runs from 0 when closed to 1 when open and is passed
            // straight to the header as its progress.
            if (DrawerController.this.drawerHeader != null) {
                DrawerController.this.drawerHeader.setProgress(v);
            }

            if (DrawerController.this.pendingListener != null) {
                DrawerController.this.pendingListener.onDrawerSlide(view, v);
            }

            if (DrawerController.this.menuItemListener != null) {
                DrawerController.this.menuItemListener.onDrawerSlide(view, v);
            }
        }

        @Override
        public void onPanelOpened(View view) {
            // Unlike drawerCallbacks, the pending listener is not cleared here but only once the
            // panel has closed.
            if (DrawerController.this.pendingListener != null) {
                DrawerController.this.pendingListener.onDrawerOpened(view);
            }
            if (DrawerController.this.menuItemListener != null) {
                DrawerController.this.menuItemListener.onDrawerOpened(view);
            }
        }


        @Override
        public void onPanelClosed(View view) {

            if (DrawerController.this.pendingListener != null) {
                DrawerController.this.pendingListener.onDrawerClosed(view);
                DrawerController.this.pendingListener = null;
            }
            if (DrawerController.this.menuItemListener != null) {
                DrawerController.this.menuItemListener.onDrawerClosed(view);
            }
        }

    };

    private NavigationView.OnNavigationItemSelectedListener navigationCallbacks =
            new NavigationView.OnNavigationItemSelectedListener() {

                @Override
                public boolean onNavigationItemSelected(final MenuItem menuItem) {

                    // Tapping the item that is already checked only toggles the drawer and reports
                    // no selection.
                    if (menuItem == checkedMenuItem) {
                        toggleDrawer();
                        return true;
                    }

                    // With the drawer open, selection waits for the close. For example, tapping
                    // Contacts closes the drawer, and onDrawerClosed then checks Contacts and
                    // notifies the listener.
                    if (isDrawerOpen()) {
                        closeDrawerThen(new DrawerAdapter() {

                            @Override
                            public void onDrawerClosed(View drawerView) {
                                selectMenuItem(menuItem);
                            }
                        });
                    } else {
                        selectMenuItem(menuItem);
                    }

                    // Both paths return true, telling the NavigationView that the tap was handled.
                    return true;
                }
            };

    /**
     * Asks the mini drawer when one is set, and otherwise asks the DrawerLayout about the
     * navigation view.
     */
    public boolean isDrawerOpen() {
        if (miniDrawer != null) {
            return miniDrawer.isOpen();
        }
        return drawerLayout.isDrawerOpen(navigationView);
    }


}
