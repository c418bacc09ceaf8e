/*
 * Builds a list screen on top of BaseFragment by handing the list work to a ListBehavior created
 * in onCreate. The behavior builds the view when the superclass gives none, receives the view once
 * it is created, and is told first when the view is destroyed. The adapter and list-view accessors
 * forward to it.
 */
package com.renrofen.textme3.ui.activity.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.renrofen.textme3.ui.custom.behavior.list.ListBehavior;

public class ListHostFragment extends BaseFragment {

    private static final String TAG12 = "com.renrofen.textme3.ui.activity.base.fragment.a";

    ListBehavior listBehavior;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() becomes the behavior's context; the fragment is already attached when
        // onCreate runs.
        listBehavior = new ListBehavior(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        /**
         * BaseFragment implementation
         */
        View baseView = super.onCreateView(inflater, container, savedInstanceState);
        // A view from the superclass takes precedence; only when it yields null does ListBehavior
        // inflate the list into the container.
        if (baseView != null) {
            return baseView;
        }

        /**
         * Behavior ListBehavior
         */
        return listBehavior.onCreateView(inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Delegation
        listBehavior.setContentView(view);
    }

    @Override
    public void onDestroyView() {
        // Delegation
        listBehavior.onDestroyView();
        super.onDestroyView();
    }

    /**
     * Get the ListAdapter associated with this fragment's ListView.
     */
    protected ListAdapter getListAdapter() {
        // listBehavior stays null until onCreate runs, so these accessors return null or do
        // nothing when called earlier.
        if (listBehavior != null) {
            return listBehavior.getListAdapter();
        }
        return null;
    }

    /**
     * Get the fragment's list view widget.
     */
    protected ListView getListView() {
        if (listBehavior != null) {
            return listBehavior.getListView();
        }

        return null;
    }

    /**
     * Provide the adapter for the list view.
     */
    protected void setListAdapter(ListAdapter adapter) {
        if (listBehavior != null) {
            listBehavior.setListAdapter(adapter);
        }
    }

}
