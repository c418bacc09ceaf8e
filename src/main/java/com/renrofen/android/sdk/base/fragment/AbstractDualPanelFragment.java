/*
 * Builds a two-panel screen. onCreateView inflates a layout with left and right containers and
 * asks the subclass for a master and a default slave fragment. It adds each to its container
 * through the child fragment manager, in a separate committed transaction. The master must
 * implement IMasterListFragment to receive mElementClickListener, which passes every click to
 * onMasterFragmentElementClick. getMasterFragment and getSlaveFragment look the fragments up again
 * by container id.
 */
package com.renrofen.android.sdk.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrofen.android.sdk.R;
import com.renrofen.android.sdk.base.fragment.util.IMasterListFragment;
import com.renrofen.android.sdk.listener.ElementClickListener;

/**
 * Base fragment to create a Master/Slave fragments for a dual panel.
 */
public abstract class AbstractDualPanelFragment extends BaseFragment {

    private static final String TAG = AbstractDualPanelFragment.class.getName();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dual, container, false);

        Fragment leftFragment = getChildFragmentManager().findFragmentById(R.id.left_container);
        if (leftFragment == null) {
            leftFragment = onInstantiateMasterFragmentRequested();
            if (leftFragment != null) {
                // A null master is only logged; the right panel is still set up afterwards.
                getChildFragmentManager().beginTransaction().add(R.id.left_container, leftFragment).commit();
            } else {
                Log.e(TAG, "Your Master fragment is null, please be sure to return a fragment in onInstantiateMasterFragmentRequested()");
            }
        }

        // A master that does not implement the interface is logged but stays in its container;
        // only the click forwarding is lost.
        if (leftFragment != null) {
            try {
                ((IMasterListFragment) leftFragment).setOnClickListener(mElementClickListener);
            } catch (ClassCastException e) {
                Log.e(TAG, "Your master fragment must implement IMasterFragment");
            }
        }

        Fragment rightFragment = getChildFragmentManager().findFragmentById(R.id.right_container);
        if (rightFragment == null) {
            rightFragment = onInstantiateDefaultSlaveFragmentRequested();
            if (rightFragment != null) {
                getChildFragmentManager().beginTransaction().add(R.id.right_container, rightFragment).commit();
            } else {
                Log.e(TAG, "Your Default slave fragment is null, please be sure to return a fragment in onInstantiateDefaultSlaveFragmentRequested()");
            }
        }
        return rootView;
    }

    public abstract BaseFragment onInstantiateMasterFragmentRequested();

    public abstract BaseFragment onInstantiateDefaultSlaveFragmentRequested();

    public abstract void onMasterFragmentElementClick(Object element);

    /**
     * Created with the instance, so it already exists when onCreateView hands it to the master.
     */
    ElementClickListener mElementClickListener = new ElementClickListener() {
        @Override
        public void onClick(Object element) {
            AbstractDualPanelFragment.this.onMasterFragmentElementClick(element);
        }
    };

    /**
     * Casts whatever occupies the left container; the result is null while nothing is there, for
     * example before the add transaction has been executed.
     */
    public BaseFragment getMasterFragment() {
        return (BaseFragment) getChildFragmentManager().findFragmentById(R.id.left_container);
    }

    public BaseFragment getSlaveFragment() {
        return (BaseFragment) getChildFragmentManager().findFragmentById(R.id.right_container);
    }
}
