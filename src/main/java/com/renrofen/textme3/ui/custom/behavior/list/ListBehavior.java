package com.renrofen.textme3.ui.custom.behavior.list;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.renrofen.freetone.R;

/**
 * Binds the list, progress and empty views found in a content view. onCreateView inflates,
 * setContentView binds, and onDestroyView drops the views but keeps the adapter and the content
 * view.
 */
public class ListBehavior   {

    private static final String TAG = "com.renrofen.textme3.ui.custom.behavior.list.a";

    Activity activity;

    /**
     * Created on the Looper of the constructing thread, so construction must happen on a thread
     * that has a Looper.
     */
    private final Handler handler = new Handler();

    /**
     * Posted at the end of ensureList, so focus is offered after the current message has finished.
     * It is removed in onDestroyView.
     */
    private final Runnable requestFocusRunnable = new Runnable() {
        @Override
        public void run() {
            listView.focusableViewAvailable(listView);
        }
    };

    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            onListItemClick((ListView) parent, view, position, id);
        }
    };

    ListAdapter adapter;
    ListView listView;
    View emptyView;
    View standardEmptyView;

    boolean listShown;
    View progressContainer;
    View listContainer;
    CharSequence emptyText;
    View contentView;

    /**
     * Used both by onCreateView and by ensureList. Changing it only affects lookups made after the
     * change.
     */
    int listViewId = android.R.id.list;

    boolean showDivider = false;
    int dividerHeight;

    public ListBehavior(Activity activity) {
        this.activity = activity;
        this.dividerHeight = 0;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        Log.d(TAG, "onCreateView");
        View layout = inflater.inflate(R.layout.list_content, container, false);
        ListView lv = (ListView) layout.findViewById(listViewId);
        lv.setDividerHeight(dividerHeight);
        // Without a divider drawable, dividerHeight, which is 0 by default, only adds spacing
        // between rows.
        if (!showDivider) {
            lv.setDivider(null);
        }
        return layout;
    }

    /**
     * Provide the content view that holds the list.
     */
    public void setContentView(View view) {
        this.contentView = view;
        ensureList();
    }

    /**
     * This method will be called when an item in the list is selected.
     * Subclasses should override. Subclasses can call
     * getListView().getItemAtPosition(position) if they need to access the
     * data associated with the selected item.
     *
     * @param l        The ListView where the click happened
     * @param v        The view that was clicked within the ListView
     * @param position The position of the view in the list
     * @param id       The row id of the item that was clicked
     */
    public void onListItemClick(ListView l, View v, int position, long id) {

    }

    /**
     * The adapter and contentView survive. The next ensureList finds the views again in the same
     * contentView and reattaches the adapter.
     */
    public void onDestroyView() {
        handler.removeCallbacks(requestFocusRunnable);
        listView = null;
        listShown = false;
        listContainer = null;
        progressContainer = null;
        emptyView = null;
        standardEmptyView = null;
    }

    /**
     * Provide the adapter for the list view.
     */
    public void setListAdapter(ListAdapter adapter) {
        // The list is revealed only when no adapter was set before. Replacing one adapter with
        // another leaves the shown state unchanged.
        boolean hadAdapter = this.adapter != null;
        this.adapter = adapter;
        if (listView != null) {
            listView.setAdapter(adapter);
            // Animates only when contentView is attached to a window and so has a token.
            // contentView must be non-null here.
            if (!listShown && !hadAdapter) {
                // The list was hidden, and previously didn't have an
                // adapter.  It is now time to show it.
                setListShown(true, contentView.getWindowToken() != null);
            }
        }
    }

    public ListView getListView() {
        ensureList();
        return listView;
    }

    /**
     * Throws when the content has no progressContainer, for example when it is a bare ListView. It
     * returns early when already in the requested state.
     */
    private void setListShown(boolean shown, boolean animate) {
        ensureList();
        if (progressContainer == null) {
            throw new IllegalStateException("Can't be used with a custom content view");
        }
        if (listShown == shown) {
            return;
        }
        listShown = shown;
        if (shown) {
            if (animate) {
                progressContainer.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_out));
                listContainer.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in));
            } else {
                // clearAnimation stops any fade still running from an earlier animated call before
                // the visibility flips.
                progressContainer.clearAnimation();
                listContainer.clearAnimation();
            }
            progressContainer.setVisibility(View.GONE);
            listContainer.setVisibility(View.VISIBLE);
        } else {
            if (animate) {
                progressContainer.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in));
                listContainer.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_out));
            } else {
                progressContainer.clearAnimation();
                listContainer.clearAnimation();
            }
            progressContainer.setVisibility(View.VISIBLE);
            listContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Get the ListAdapter associated with this behavior's ListView.
     */
    public ListAdapter getListAdapter() {
        return adapter;
    }

    /**
     * Binds the views once. Later calls return at once until onDestroyView clears listView.
     */
    private void ensureList() {
        if (listView != null) {
            return;
        }
        View root = contentView;
        if (root == null) {
            throw new IllegalStateException("Content view not yet created");
        }
        if (root instanceof ListView) {
            listView = (ListView) root;
        } else {
            // internalEmpty is the built-in empty view and starts GONE. When it is absent,
            // android.R.id.empty is used instead.
            View rawListView = root.findViewById(R.id.internalEmpty);
            standardEmptyView = rawListView;
            if (rawListView == null) {
                emptyView = root.findViewById(android.R.id.empty);
            } else {
                rawListView.setVisibility(View.GONE);
            }
            progressContainer = root.findViewById(R.id.progressContainer);
            listContainer = root.findViewById(R.id.listContainer);
            View rawListView1 = root.findViewById(listViewId);
            // The view found by listViewId must be a ListView.
            if (!(rawListView1 instanceof ListView)) {
                throw new RuntimeException(
                        "Content has view with id attribute 'android.R.id.list' that is not a ListView class");
            }
            listView = (ListView) rawListView1;
            if (listView == null) {
                throw new RuntimeException(
                        "Your content must have a ListView whose id attribute is 'android.R.id.list'");
            }
            // A custom android.R.id.empty view wins. The built-in one is attached only when
            // emptyText is set.
            if (emptyView != null) {
                listView.setEmptyView(emptyView);
            } else if (emptyText != null) {
                listView.setEmptyView(standardEmptyView);
            }
        }
        // Set first, so that setListShown(false, false) below really hides the list instead of
        // returning early.
        listShown = true;
        listView.setOnItemClickListener(itemClickListener);
        // Applies an adapter that was supplied before the views existed to the new ListView.
        // Clearing the field first makes hadAdapter false. Because listShown is already true, the
        // list is not revealed again.
        if (adapter != null) {
            ListAdapter adapter = this.adapter;
            this.adapter = null;
            setListAdapter(adapter);
        } else {
            // We are starting without an adapter, so assume we won't
            // have our data right away and start with the progress indicator.
            if (progressContainer != null) {
                setListShown(false, false);
            }
        }
        handler.post(requestFocusRunnable);
    }
}
