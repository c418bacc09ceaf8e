/*
 * Shows a list by handing all list work to a ListManager that is created in onCreate and given the
 * inflated view in onViewCreated. When the superclass supplies no layout, the manager inflates its
 * own. The adapter, list view, item and empty-view accessors all forward to the manager, and
 * return null or do nothing while it does not exist yet.
 */
package com.renrofen.android.sdk.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.renrofen.android.sdk.widget.list.ListManager;

/**
 * Base fragment to be used for list presentation
 */
public class BaseListFragment extends BaseFragment {

    private static final String TAG = BaseListFragment.class.getName();

    ListManager mListManager;

    RecyclerView mRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate because getActivity is attached by this point in the fragment
        // lifecycle; until then the field is null, which the accessors below check.
        mListManager = new ListManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // A subclass that declares its own layout keeps it; only a null view from the superclass
        // makes the manager inflate its default one.
        if(view == null) {
            view = mListManager.onCreateView(inflater, container);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListManager.onViewCreated(view);
    }

    @Override
    public void onDestroyView() {
        // The manager is released before the superclass tears the view down, so it still sees the
        // view it was bound to.
        mListManager.onDestroyView();
        super.onDestroyView();
    }

    protected ListAdapter getListAdapter() {
        return mListManager != null ? mListManager.getListAdapter() : null;
    }

    @Override
    protected ListView getListView() {
        return mListManager != null ? mListManager.getListView() : null;
    }

    @Override
    protected void setListAdapter(ListAdapter adapter) {
        if(mListManager != null) {
            mListManager.setListAdapter(adapter);
        }
    }

    protected Object getItem(int position) {
        Object item = null;
        if(mListManager != null) {
            // Returns whatever the manager holds at that position; callers get null both here and
            // when the manager is missing, which is only logged.
            item = mListManager.getItem(position);
        } else {
            Log.e(TAG, "No list Manager");
        }
        return item;
    }

    protected void setEmptyView(View v) {
        if(mListManager != null) {
            mListManager.setEmptyView(v);
        }
    }

}
