/*
 * Wraps a menu item whose action view is a support SearchView, and tracks the current search term
 * and whether search mode is on. init needs a Menu. It finds the item, hooks expand and collapse
 * callbacks, tints the view if a color id was set, and installs query and focus listeners.
 * Listeners given to the constructor or to addListener hear term changes and expand or collapse
 * events, which MenuManager uses to hide sibling items. The term is kept across a repeated init on
 * the same instance, and the view is opened again with it.
 */
package com.renrofen.android.sdk.base.feature.menu.item.search;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.renrofen.android.sdk.R;
import com.renrofen.android.sdk.base.feature.menu.item.AbstractMenuItem;
import com.renrofen.android.sdk.util.DrawableUtil;
import com.renrofen.android.sdk.util.support.resource.Color;

import java.util.ArrayList;
import java.util.List;

public class SearchMenuItem extends AbstractMenuItem {

    private static final String TAG = SearchMenuItem.class.getName();

    private Context mContext;

    private SearchView mSearchView;

    private MenuItem mSearchItem;

    /**
     * The constructor's listener is first; MenuManager adds its own later through addListener. All
     * are notified in insertion order.
     */
    List<SearchMenuItemListener> mListeners = new ArrayList<SearchMenuItemListener>();

    /**
     * Is null when the query is empty, because onQueryTextChange never stores an empty string.
     */
    private String mSearchTerm;
    private boolean mIsSearchResultView = false;
    private boolean mIsInSearchMode = false;
    /**
     * -1 leaves the SearchView's own maximum width unchanged.
     */
    private int mMaxWidthPx = -1;

    public SearchMenuItem(int menuResId, SearchMenuItemListener listener, boolean isVisible) {
        super(menuResId, isVisible);
        mListeners.add(listener);
    }

    public SearchMenuItem withMaxWidth(int widthPx) {
        mMaxWidthPx = widthPx;
        return this;
    }

    /**
     * The color is applied to the query text, hint, close icon and search icon during init, so it
     * must be set before init runs.
     */
    public SearchMenuItem withItemColorId(int searchIconColorRes) {
        mItemColorId = searchIconColorRes;
        return this;
    }

    @Override
    public MenuItem init(Context context, Menu menu) {
        // Stored for the color lookups in the tint helpers and for the Activity cast below.
        mContext = context;

        // Retrieve items
        mSearchItem = menu.findItem(getMenuItemId());
        if (mSearchItem != null)
            mSearchItem.setVisible(isVisible());
        if (mIsSearchResultView)
            mSearchItem.setVisible(false);

        // getSearchableInfo below uses the component name of mContext cast to Activity, so the
        // context passed to init must be an Activity.
        SearchManager searchManager = (SearchManager) mContext.getSystemService(Context.SEARCH_SERVICE);

        if (mSearchItem != null) {
            // listener
            MenuItemCompat.setOnActionExpandListener(mSearchItem, new MenuItemCompat.OnActionExpandListener() {

                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    Log.d(TAG, "onMenuItemActionExpand");

                    // Only events for this wrapper's own item change the mode and reach listeners.
                    // Returning true lets the expand or collapse proceed.
                    if (item == mSearchItem) {
                        mIsInSearchMode = true;
                        for (SearchMenuItemListener listener : mListeners) {
                            listener.onMenuItemActionExpand(item);
                        }
                    }

                    return true;
                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    Log.d(TAG, "onMenuItemActionCollapse");
                    if (item == mSearchItem) {
                        mIsInSearchMode = false;
                        for (SearchMenuItemListener listener : mListeners) {
                            listener.onMenuItemActionCollapse(item);
                        }
                    }
                    return true;
                }
            });

            // Stays null when the item has no SearchView action view, which routes to the error
            // log below.
            mSearchView = (SearchView) MenuItemCompat.getActionView(mSearchItem);
        }

        if (mSearchView != null) {
            if (mMaxWidthPx != -1) {
                mSearchView.setMaxWidth(mMaxWidthPx);
            }

            // Force the color ID
            if (mItemColorId != DEFAULT_ITEM_COLOR) {
                setTextColor(mItemColorId);
                setCloseButtonColor(mItemColorId);
                setSearchButtonColor(mItemColorId);
            }

            // no fullscreen extract UI for the keyboard
            mSearchView.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

            mSearchView.setSearchableInfo(searchManager.getSearchableInfo(((Activity) mContext)
                    .getComponentName()));

            // Query listener ----------------------------------------------------------------------------------------

            mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextSubmit(String query) {
                    // A submit is reported as handled and triggers nothing; listeners hear only
                    // term changes.
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Empty text becomes null, so "" and null count as the same term.
                    String newFilter = !TextUtils.isEmpty(newText) ? newText : null;

                    // Listeners fire only on a real change. For example, null to "a", "a" to "ab",
                    // or "ab" to null after clearing all notify, while a value equal to the stored
                    // term does not.
                    if ((mSearchTerm == null && newFilter != null) || (mSearchTerm != null && !mSearchTerm.equals(newFilter))) {
                        mSearchTerm = newFilter;

                        for (SearchMenuItemListener listener : mListeners) {
                            listener.onSearchTermChanged(mSearchTerm);
                        }
                    }
                    return true;
                }

            });

            // ON Focus Change listener
            // -----------------------------------------------------------------------------------------

            mSearchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Losing focus with no term collapses the view; with a term, the view stays
                    // open and search mode is set if it was off.
                    if (!hasFocus) {

                        if (mSearchTerm == null || mSearchTerm.isEmpty()) {
                            collapse();
                        } else if (mSearchTerm != null && !mSearchTerm.isEmpty() && !mIsInSearchMode) {
                            mIsInSearchMode = true;
                        }
                    }
                }

            });

            MenuItemCompat.setActionView(mSearchItem, mSearchView);
            // Runs only when a term survives from an earlier init. The local copy keeps the value
            // in case the query listener resets mSearchTerm before setQuery puts the text back.
            if (mSearchTerm != null) {
                final String savedSearchTerm = mSearchTerm;
                expand();
                mSearchView.setQuery(savedSearchTerm, false/* do not submit */);
            }
        } else {
            Log.e(TAG, "SearchView is null !!!");
        }

        return mSearchItem;
    }

    @Override
    public void setVisible(boolean isVisible) {
        super.setVisible(isVisible);
        if (mSearchItem != null) {
            mSearchItem.setVisible(isVisible);
        }
    }

    /**
     * Duplicates are not checked, so a listener added twice is notified twice.
     */
    public void addListener(SearchMenuItemListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(SearchMenuItemListener listener) {
        // List.remove drops only the first equal entry.
        if (mListeners.contains(listener)) {
            mListeners.remove(listener);
        }
    }

    /**
     * Depends on init having set mSearchItem and mSearchView. It also clears the mode flag
     * directly instead of relying on the collapse callback.
     */
    public void collapse() {
        MenuItemCompat.collapseActionView(mSearchItem);
        mSearchView.setIconified(true);
        mIsInSearchMode = false;
    }

    /**
     * Depends on mSearchView from init, and sets the mode flag itself.
     */
    public void expand() {
        // Expand view only
        mSearchView.setIconified(false);
        mIsInSearchMode = true;
    }

    public String getSearchTerm() {
        return mSearchTerm;
    }

    public boolean isInSearchMode() {
        return mIsInSearchMode;
    }

    /**
     * Finds the SearchView's inner children by the library's view ids; a child that is not found
     * is skipped.
     */
    private void setTextColor(int colorResId) {
        EditText searchEditText = (EditText) mSearchView.findViewById(R.id.search_src_text);
        if (searchEditText != null) {
            searchEditText.setTextColor(Color.get(mContext, colorResId));
            searchEditText.setHintTextColor(Color.get(mContext, colorResId));
        }
    }

    private void setCloseButtonColor(int colorResId) {
        ImageView closeButton = (ImageView) mSearchView.findViewById(R.id.search_close_btn);
        if (closeButton != null) {
            // A tinted copy of the bundled close icon replaces the button's current image.
            Drawable drawable = DrawableUtil.getDrawableColoredCopy(com.renrofen.android.sdk.util.DrawableUtil.getDrawable(mContext, R.drawable.ic_close_white_24dp), Color.get(mContext, colorResId));
            closeButton.setImageDrawable(drawable);
        }
    }

    private void setSearchButtonColor(int colorResId) {
        ImageView searchButton = (ImageView) mSearchView.findViewById(R.id.search_button);
        if (searchButton != null) {
            // A tinted copy of the bundled search icon replaces the button's current image.
            Drawable drawable = DrawableUtil.getDrawableColoredCopy(com.renrofen.android.sdk.util.DrawableUtil.getDrawable(mContext, R.drawable.ic_action_search), Color.get(mContext, colorResId));
            searchButton.setImageDrawable(drawable);
        }
    }


}
