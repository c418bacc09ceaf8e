/*
 * Attaches a SearchView to one menu entry and reports its expand, collapse and query changes to a
 * list of SearchMenuListener objects. bindMenu finds the entry by id, installs the callbacks,
 * tints the view and points it at a searchable activity. The last distinct query and the expanded
 * flag live in fields, so a later bindMenu on a new menu restores the query. collapseSearch and
 * expandSearch need a prior bindMenu that found the SearchView.
 */
package com.renrofen.textme3.ui.custom.view.menu.item.search;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;

import com.facebook.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.ui.activity.main.NewMainActivity;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;
import com.renrofen.textme3.ui.activity.test.ColdStartChecker;
import com.renrofen.textme3.ui.custom.view.menu.item.BaseMenuItem;
import com.renrofen.textme3.util.color.ColorUtils;
import com.renrofen.textme3.util.ui.DrawableUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * This item will be added to the specific {@link MenuItem}
 *
 */
public class SearchMenuItem extends BaseMenuItem {

    private final static String TAG = "com.renrofen.textme3.ui.custom.view.b.a.a.a";
    private SearchView searchView;
    /**
     * Starts with the constructor's listener, and every entry gets each callback in list order.
     */
    List<SearchMenuListener> listeners;
    /**
     * When true, bindMenu hides the entry right after finding it.
     */
    private boolean hidden = false;
    /**
     * Last distinct query, with empty text stored as null.
     */
    private String query;
    private MenuItem menuItem;
    /**
     * Set by the expand and collapse callbacks and by expandSearch and collapseSearch. It also
     * becomes true when focus leaves a non-empty query.
     */
    private boolean expanded = false;
    private Context context;

    /**
     * -1 keeps the SearchView's own maximum width.
     */
    private int maxWidth = -1;

    public SearchMenuItem(int itemId, SearchMenuListener listener, final boolean enabled) {
        super(itemId, enabled);
        listeners = new ArrayList<>();
        listeners.add(listener);
    }

    /**
     * Returns this for chaining, and must be called before bindMenu, because colors are applied
     * only there.
     */
    public SearchMenuItem setColorId(int colorId) {
        this.colorId = colorId;
        return this;
    }

    /**
     * Binds this item to the menu entry with the same id and wires up its SearchView. If the entry
     * is missing, findItem returns null and the hidden check dereferences it. The searchable
     * activity is NewMainActivity2 or NewMainActivity, depending on the cold start check.
     */
    public MenuItem bindMenu(Context context, Menu menu) {
        this.context = context;
        if (context == null) {
            // A null context falls back to the application context.
            this.context = TextMeUp.getAppContext().getApplicationContext();
        }
        menuItem = menu.findItem(getItemId());

        if (hidden) {
            menuItem.setVisible(false);
        }

        final SearchManager manager = (SearchManager) this.context.getSystemService(Context.SEARCH_SERVICE);

        if (menuItem != null) {
            // Listen for expand / collapse of the item
            MenuItemCompat.setOnActionExpandListener(menuItem, new MenuItemCompat.OnActionExpandListener() {

                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    Log.d(TAG, "onMenuItemActionExpand");
                    // Callbacks for other items are ignored, and returning true lets the expansion
                    // proceed.
                    if (item == menuItem) {
                        expanded = true;
                        for(SearchMenuListener listener : listeners) {
                            listener.onMenuItemExpanded(item);
                        }
                    }
                    return true;
                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    Log.d(TAG, "onMenuItemActionCollapse");
                    if (item == menuItem) {
                        expanded = false;
                        for(SearchMenuListener listener : listeners) {
                            listener.onMenuItemCollapsed(item);
                        }
                    }
                    return true;
                }
            });

            // The entry's action view is cast to SearchView; a null result skips all of the setup
            // below.
            searchView = (SearchView) MenuItemCompat.getActionView(menuItem);

        }

        if(searchView != null) {
            if(maxWidth != -1) {
                searchView.setMaxWidth(maxWidth);
            }

            // Each tint step looks up an inner SearchView child and does nothing if that child is
            // absent.
            if (colorId != -1) {
                // Try to set colorId nicely on SearchView items
                applyTextColor(colorId);
                applyCloseIconColor(colorId);
                applySearchIconColor(colorId);
            }

            // Keeps the keyboard from opening a full-screen extract editor in landscape.
            searchView.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);


            if(ColdStartChecker.shouldShowColdStart()) {
                // Prepare the searchable activity
                searchView.setSearchableInfo(manager.getSearchableInfo(new ComponentName(this.context, NewMainActivity2.class)));
            } else {
                // Prepare the searchable activity
                searchView.setSearchableInfo(manager.getSearchableInfo(new ComponentName(this.context, NewMainActivity.class)));
            }

            // Notify the listeners when the query changes
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String query) {

                    // Empty text counts as null, so going from null to null or from a to a is
                    // ignored. Going from null to a, from a to ab, or from a to empty each
                    // notifies the listeners once.
                    if (TextUtils.isEmpty(query)) {
                        query = null;
                    }

                    if (SearchMenuItem.this.query == null && query == null) {
                        // NoOp
                        return true;
                    } else if (SearchMenuItem.this.query != null && SearchMenuItem.this.query.equals(query)) {
                        // NoOp
                        return true;
                    }

                    // We have a brand new QUERY
                    SearchMenuItem.this.query = query;

                    for(SearchMenuListener listener : listeners) {
                        listener.onQueryChanged(SearchMenuItem.this.query);
                    }

                    return true;
                }
            });

            searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    // Only focus loss matters: with no query the item collapses, and with a query
                    // it stays open and is marked expanded.
                    if(!hasFocus) {

                        if (SearchMenuItem.this.query == null || SearchMenuItem.this.query.isEmpty()) {
                            // Collapse
                            collapseSearch();
                        } else if (SearchMenuItem.this.query != null && !SearchMenuItem.this.query.isEmpty() && !expanded) {
                            expanded = true;
                        }

                    }
                }
            });

            // Sets the configured SearchView back as the entry's action view.
            MenuItemCompat.setActionView(menuItem, searchView);

            // Restores a query kept from an earlier binding. setQuery with false does not submit,
            // and the text change it triggers equals the stored query, so the listeners are not
            // notified again.
            if (query != null) {
                expandSearch();
                searchView.setQuery(query, false);
            }

        } else {
            Log.e(TAG, "SearchView is null !!!");
        }

        // Null when the menu has no entry with this id and hidden is false.
        return menuItem;
    }

    /**
     * Collapsing the entry fires the collapse callback if the entry was expanded, and then the
     * SearchView is iconified. Both fields must have been set by bindMenu.
     */
    public void collapseSearch() {
        MenuItemCompat.collapseActionView(menuItem);
        searchView.setIconified(true);
        this.expanded = false;
    }

    /**
     * Only un-iconifies the SearchView and sets the flag; it does not call expandActionView on the
     * entry.
     */
    public void expandSearch() {
        searchView.setIconified(false);
        this.expanded = true;
    }


    /**
     * Apply the color to the search text and its hint
     */
    private void applyTextColor(int colorId) {
        // Typed text and hint get the same color.
        EditText editTextView = searchView.findViewById(R.id.search_src_text);
        if(editTextView != null) {
            editTextView.setTextColor(ColorUtils.getColor(context,colorId));
            editTextView.setHintTextColor(ColorUtils.getColor(context,colorId));
        }

    }

    private void applyCloseIconColor(int colorId) {

        ImageView iconView = searchView.findViewById(R.id.search_close_btn);
        if(iconView != null) {
            // Replaces the close button image with ic_close_white_24dp tinted to the color. The
            // search button below is handled the same way with ic_action_search.
            iconView.setImageDrawable(DrawableUtils.tint(DrawableUtils.getDrawable(context,R.drawable.ic_close_white_24dp),ColorUtils.getColor(context,colorId)) );
        }
    }

    private void applySearchIconColor(int colorId) {
        ImageView iconView = searchView.findViewById(R.id.search_button);
        if(iconView != null) {
            iconView.setImageDrawable(DrawableUtils.tint(DrawableUtils.getDrawable(context,R.drawable.ic_action_search),ColorUtils.getColor(context,colorId)) );
        }
    }
}
