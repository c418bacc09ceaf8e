/*
 * Binds a MenuDeclaration's item wrappers to an inflated Android Menu, then shows or hides items
 * on request. newInstance captures the context, menu and owner id. init must run before configure,
 * because configure walks the MenuItem list and wrapper array that init fills. For a
 * SearchMenuItem, init registers a listener that hides every other bound item while the search
 * view is expanded and shows them again on collapse.
 */
package com.renrofen.android.sdk.base.feature.menu;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import com.renrofen.android.sdk.base.feature.menu.item.AbstractMenuItem;
import com.renrofen.android.sdk.base.feature.menu.item.search.SearchMenuItem;
import com.renrofen.android.sdk.base.feature.menu.item.search.SearchMenuItemListener;
import com.renrofen.android.sdk.navigation.request.MenuConfiguration;
import com.renrofen.android.sdk.util.DrawableUtil;
import com.renrofen.android.sdk.util.support.resource.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class MenuManager {

    public static final String TAG = MenuManager.class.getSimpleName();
    public static final boolean DEBUG = false;

    private Context mContext;
    private Menu mMenu;
    /**
     * Holds the platform items returned by each wrapper's init, in declaration order; configure
     * and the search expand listener both read it.
     */
    private List<MenuItem> mMenuItems = new ArrayList<>();
    private AbstractMenuItem[] mInternalMenuItems;
    private final Set<AbstractMenuItem> mListenedSearchItems = Collections.newSetFromMap(new IdentityHashMap<AbstractMenuItem, Boolean>());
    private String mMenuOwner;

    private MenuManager() {
    }

    public static MenuManager newInstance(Context context, Menu menu, String uuid) {
        MenuManager menuManager = new MenuManager();
        menuManager.mContext = context;
        menuManager.mMenu = menu;
        menuManager.mMenuOwner = uuid;
        return menuManager;
    }

    public void init(MenuDeclaration menuDeclaration) {
        // Keeps the declaration's own array, so configure later updates these same wrapper
        // objects.
        mInternalMenuItems = menuDeclaration.getMenuItems();
        int menuItemsColorId = menuDeclaration.getMenuItemColorId();

        // Cleared first so that calling init again does not keep items bound on an earlier pass.
        mMenuItems.clear();
        if (mInternalMenuItems == null) return;

        // Null entries are skipped; each remaining wrapper looks its item up in mMenu and returns
        // it.
        for (AbstractMenuItem item : mInternalMenuItems) {
            if (item != null) {

                MenuItem menuItem = item.init(mContext, mMenu);
                // Only a color id other than -1 replaces the icon, with a tinted copy in the color
                // resolved through Color.get.
                if (menuItemsColorId != -1) {
                    menuItem.setIcon(DrawableUtil.getDrawableColoredCopy(menuItem.getIcon(), Color.get(mContext, menuItemsColorId)));
                }

                mMenuItems.add(menuItem);

                if (item instanceof SearchMenuItem && mListenedSearchItems.add(item)) {
                    // Hide the other items while the search view is expanded
                    ((SearchMenuItem) item).addListener(new SearchMenuItemListener() {
                        @Override
                        public void onSearchTermChanged(String term) {

                        }

                        @Override
                        public void onMenuItemActionExpand(MenuItem item) {
                            // References are compared, so the expanding search item stays visible
                            // while all others are hidden.
                            for (MenuItem menuItem : mMenuItems)
                                if (item != menuItem) menuItem.setVisible(false);
                        }

                        @Override
                        public void onMenuItemActionCollapse(MenuItem item) {
                            // Every other item is made visible again, whether or not it was
                            // visible before the expand.
                            for (MenuItem menuItem : mMenuItems)
                                if (item != menuItem) menuItem.setVisible(true);
                        }
                    });
                }
            }
        }
    }

    public void collapseSearchView() {
    }

    public boolean isInSearchMode() {
        return true;
    }

    public Menu getMenu() {
        return mMenu;
    }

    public List<MenuItem> getItems() {
        return mMenuItems;
    }

    public AbstractMenuItem[] getInternalMenuItems() {
        return mInternalMenuItems;
    }

    /**
     * Hides run first and shows second, so an id listed in both ends up visible. Hiding touches
     * only platform items, while showing also sets the stored flag on matching wrappers.
     */
    public void configure(MenuConfiguration menuRequest) {

        {
            ArrayList<Integer> menuToHide = menuRequest.getElementsToHide();
            // A null or empty hide list leaves every item as it is.
            if (menuToHide != null && menuToHide.size() > 0) {
                for (MenuItem item : mMenuItems) {
                    if (menuToHide.contains(item.getItemId()) && mMenu != null) {
                        item.setVisible(false);
                        // Also hides whatever item mMenu currently returns for that id, in
                        // addition to the bound object.
                        if (mMenu != null && mMenu.findItem(item.getItemId()) != null) {
                            mMenu.findItem(item.getItemId()).setVisible(false);
                        }
                    }
                }
            }
        }


        {
            ArrayList<Integer> menuToShow = menuRequest.getElementsToShow();
            if (menuToShow != null && menuToShow.size() > 0 && mInternalMenuItems != null) {
                for (MenuItem item : mMenuItems) {
                    if (menuToShow.contains(item.getItemId())) {
                        item.setVisible(true);
                        mMenu.findItem(item.getItemId()).setVisible(true);
                    }
                }
                // For ButtonMenuItem and SearchMenuItem, setVisible also pushes the change to
                // their bound platform item.
                for (AbstractMenuItem item : mInternalMenuItems) {
                    if (item != null && menuToShow.contains(item.getMenuItemId())) {
                        item.setVisible(true);
                    }
                }
            }
        }
    }
}
