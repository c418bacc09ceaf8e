/*
 * Hosts one navigation section whose inner screens live in this fragment's child fragment manager.
 * They are driven through an InternalFragmentManager and a FragmentSwitcher, both built in
 * onCreate. Every add, replace, pop and clear helper first checks
 * mIsReadyToPerformFragmentTransaction. onSaveInstanceState clears it; onCreateView,
 * onViewStateRestored, onActivityCreated and onResume set it again. While it is false, a request
 * is logged and dropped, never queued. Lookups, back stack queries and tracking delegate straight
 * to the manager, and menu selections and activity results go to the top back stack fragment.
 * onCreate must run before any of these methods, since they use the manager it creates.
 */
package com.renrofen.android.sdk.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.renrofen.textme3.ui.activity.base.BaseActivity;
import com.renrofen.android.sdk.base.fragment.management.FragmentSwitcher;
import com.renrofen.android.sdk.base.fragment.management.FragmentTransactionListener;
import com.renrofen.android.sdk.base.fragment.management.InternalFragmentManager;
import com.renrofen.android.sdk.navigation.request.SwitchToFragmentRequest;

import java.util.HashMap;

/**
 * This abstract base class represents one section of the navigation (tab) and uses the
 * {@link FragmentManager} to impement internal navigation. A container is handled in this fragment.
 * <p/>
 * Each fragment could handle code related to his container, hide or show the container toolbar (if there is one)
 * or anything else concerning the container.
 * <p/>
 * Fragment transactions are handled by this abstract class.
 */
public abstract class BaseContainerFragment extends BaseFragment {

    private static final String TAG = BaseContainerFragment.class.getSimpleName();
    /**
     * Always true, so every debug log below is written and the add and replace helpers always read
     * the fragment's class name.
     */
    private static final boolean DEBUG = true;

    /**
     * Assigned in onCreate; every method that uses it dereferences it without a null check.
     */
    private InternalFragmentManager mFragmentManager;

    private FragmentSwitcher mFragmentSwitcher;

    /**
     * Starts true, so a fresh instance accepts transactions even before any lifecycle callback has
     * set it.
     */
    private boolean mIsReadyToPerformFragmentTransaction = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (DEBUG) Log.d(TAG, "onCreate " + getClass().getSimpleName());

        super.onCreate(savedInstanceState);

        // Create a fragment manager to manage fragment in this container
        mFragmentManager = new InternalFragmentManager(getClass().getSimpleName(), getChildFragmentManager()).withDeclaration(getDeclaration());
        // The manager above is named after the concrete subclass and wraps
        // getChildFragmentManager(), so its transactions change this fragment's children, not the
        // activity's. The switcher is built on that same manager, so switchToFragment and the
        // helpers below act on one stack.
        mFragmentSwitcher = FragmentSwitcher.newInstance(mFragmentManager);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (DEBUG) Log.d(TAG, "onSaveInstanceState " + getClass().getSimpleName());
        /*
         * Fragment are not ready to perform Fragment Transactions until mIsReadyToPerformFragmentTransaction
         * is true.
         *
         * mIsReadyToPerformFragmentTransaction is set to true at mCallback created in onActivityCreated() or mCallback resumed
         * (onResume) or state restored (onViewStateRestored).
         *
         * mIsReadyToPerformFragmentTransaction must be manually set to false when the fragment's activity has
         * its state saved (onSaveInstanceState)
         */
        mIsReadyToPerformFragmentTransaction = false;

        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        /*
         * Fragment are not ready to perform Fragment Transactions until mIsReadyToPerformFragmentTransaction
         * is true.
         *
         * mIsReadyToPerformFragmentTransaction is set to true at mCallback created in onActivityCreated() or mCallback resumed
         * (onResume) or state restored (onViewStateRestored).
         */
        mIsReadyToPerformFragmentTransaction = true;

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        if (DEBUG) Log.d(TAG, "onViewStateRestored " + getClass().getSimpleName());
        /*
         * Fragment are not ready to perform Fragment Transactions until mIsReadyToPerformFragmentTransaction
         * is true.
         *
         * mIsReadyToPerformFragmentTransaction is set to true at mCallback created in onActivityCreated() or mCallback resumed
         * (onResume) or state restored (onViewStateRestored).
         */
        mIsReadyToPerformFragmentTransaction = true;

        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (DEBUG) Log.d(TAG, "onActivityCreated " + getClass().getSimpleName());
        /*
         * Fragment are not ready to perform Fragment Transactions until mIsReadyToPerformFragmentTransaction
         * is true.
         *
         * mIsReadyToPerformFragmentTransaction is set to true at mCallback created in onActivityCreated() or mCallback resumed
         * (onResume) or state restored (onViewStateRestored).
         */
        mIsReadyToPerformFragmentTransaction = true;

        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        if (DEBUG) Log.d(TAG, "onResume " + getClass().getSimpleName());
        /*
         * Fragment are not ready to perform Fragment Transactions until mIsReadyToPerformFragmentTransaction
         * is true.
         *
         * mIsReadyToPerformFragmentTransaction is set to true at mCallback created in onActivityCreated() or mCallback resumed
         * (onResume) or state restored (onViewStateRestored).
         */
        mIsReadyToPerformFragmentTransaction = true;

        super.onResume();

    }

    /**
     * Manage fragment switch.
     *
     * @param request - request parameters.
     */
    public void switchToFragment(SwitchToFragmentRequest request) {
        // The switcher is null only if onCreate has not run yet. This path does not test
        // mIsReadyToPerformFragmentTransaction itself.
        if (mFragmentSwitcher != null) {
            mFragmentSwitcher.switchTo(request);
        } else {
            Log.e(TAG, "Fragment switcher is null");
        }
    }

    /**
     * Searches in order: this container's manager by tag, then the fragment at the top of the back
     * stack. A top fragment that is itself a BaseContainerFragment is searched recursively, so any
     * nesting depth is covered. Any other top fragment has only its direct child manager searched.
     * Example: tag "A" held by container C2 at the top of C1 is missed by C1's own lookup, then
     * found by C2.retrieveFragment. Returns null when every step misses.
     */
    public Fragment retrieveFragment(String fragmentTag) {
        Fragment retrievedFragment = null;

        retrievedFragment = findFragmentByTag(fragmentTag);
        if (retrievedFragment == null) {

            Fragment topFragment = getTopBackStackEntryFragment();
            if (topFragment != null) {
                // The recursive call repeats the full search inside the nested container,
                // including a look at that container's own top fragment.
                if (topFragment instanceof BaseContainerFragment) {
                    /**
                     * Needed in case of one fragment has several BaseContainerFragment in it.
                     */
                    retrievedFragment = ((BaseContainerFragment) topFragment).retrieveFragment(fragmentTag);

                } else {
                    retrievedFragment = topFragment.getChildFragmentManager().findFragmentByTag(fragmentTag);
                }
            }
        }
        return retrievedFragment;
    }

    /**
     * Helper method to add Fragment to the container.
     *
     * @param fragment          {@link Fragment} to add.
     * @param fragmentTag       {@link Fragment} tag.
     * @param backStackListener The {@link android.support.v4.app.FragmentManager.OnBackStackChangedListener}
     *                          to make actions in the listener onPopBackStack method.
     */
    public void addFragment(Fragment fragment, String fragmentTag, FragmentManager.OnBackStackChangedListener backStackListener) {
        if (DEBUG) Log.d(TAG, getClass().getSimpleName() + " try add fragment " + fragmentTag);
        // When the flag is false the fragment is neither added nor queued; the caller gets no
        // return value or exception, only the error log. Because DEBUG is true, a null fragment
        // throws NullPointerException below when its class name is read.
        if (mIsReadyToPerformFragmentTransaction) {
            if (DEBUG)
                Log.d(TAG, getClass().getSimpleName() + " add Fragment " + fragment.getClass().getSimpleName());
            mFragmentManager.addFragment(fragment, fragmentTag, backStackListener);
        } else {
            Log.e(TAG, "Unable to perform fragment transaction");
        }
    }

    /**
     * Helper method to add Fragment to the container.
     *
     * @param fragment    {@link Fragment} to add.
     * @param fragmentTag {@link Fragment} tag.
     * @param inAnimation The new fragment stack entry animation
     * @param outAnimation The old fragment stack exit animation
     */
    public void addFragment(Fragment fragment, String fragmentTag, int inAnimation, int outAnimation) {
        if (DEBUG) Log.d(TAG, getClass().getSimpleName() + " try add fragment " + fragmentTag);
        if (mIsReadyToPerformFragmentTransaction) {
            if (DEBUG)
                Log.d(TAG, getClass().getSimpleName() + " add Fragment " + fragment.getClass().getSimpleName());
            // Same guard as the other helpers; both animation resources are passed to the manager
            // together with the fragment.
            mFragmentManager.addFragment(fragment, fragmentTag, inAnimation, outAnimation);
        } else {
            Log.e(TAG, "Unable to perform fragment transaction");
        }

    }

    /**
     * Helper method to add Fragment to the container.
     *
     * @param fragment    {@link Fragment} to add.
     * @param fragmentTag {@link Fragment} tag.
     */
    public void addFragment(Fragment fragment, String fragmentTag) {
        if (DEBUG) Log.d(TAG, getClass().getSimpleName() + " try add fragment " + fragmentTag);
        if (mIsReadyToPerformFragmentTransaction) {
            if (DEBUG)
                Log.d(TAG, getClass().getSimpleName() + " add Fragment " + fragment.getClass().getSimpleName());
            mFragmentManager.addFragment(fragment, fragmentTag);
        } else {
            Log.e(TAG, "Unable to perform fragment transaction");
        }

    }

    /**
     * Helper method to add Fragment to the container.
     *
     * @param containerViewId The viewId containing the fragment
     * @param fragment        {@link Fragment} to add.
     * @param fragmentTag     {@link Fragment} tag.
     * @param addToBackStack  Add the current container transaction to the backstack (bypass the container management
     *                        scheme). If true, there is no back or home button to remove this container transaction.
     *                        This container will not be the first back stack anymore.
     */
    public void addFragment(int containerViewId, Fragment fragment, String fragmentTag, boolean addToBackStack) {
        if (DEBUG) Log.d(TAG, getClass().getSimpleName() + " try add fragment " + fragmentTag);
        if (mIsReadyToPerformFragmentTransaction) {
            if (DEBUG)
                Log.d(TAG, getClass().getSimpleName() + " add Fragment " + fragment.getClass().getSimpleName());
            // containerViewId selects the view that will hold the fragment, and addToBackStack is
            // passed through to the manager unchanged.
            mFragmentManager.addFragment(containerViewId, fragment, fragmentTag, addToBackStack);
        } else {
            Log.e(TAG, getClass().getSimpleName() + " Unable to perform fragment transaction");
        }

    }

    /**
     * Helper method to add Fragment to the container.
     *
     * @param containerViewId   The viewId containing the fragment
     * @param fragment          {@link Fragment} to add.
     * @param fragmentTag       {@link Fragment} tag.
     * @param addToBackStack    Add the current container transaction to the backstack (bypass the container management
     *                          scheme). If true, there is no back or home button to remove this container transaction.
     *                          This container will not be the first back stack anymore.
     * @param backStackListener {@link android.support.v4.app.FragmentManager.OnBackStackChangedListener} you are added
     *                          to be informed of what happen in your fragment stack.
     */
    public void addFragment(int containerViewId, Fragment fragment, String fragmentTag, boolean addToBackStack, FragmentManager.OnBackStackChangedListener backStackListener) {
        if (DEBUG) Log.d(TAG, getClass().getSimpleName() + " try add fragment " + fragmentTag);
        if (mIsReadyToPerformFragmentTransaction) {
            if (DEBUG)
                Log.d(TAG, getClass().getSimpleName() + " add Fragment " + fragment.getClass().getSimpleName());
            mFragmentManager.addFragment(containerViewId, fragment, fragmentTag, addToBackStack, backStackListener);
        } else {
            Log.e(TAG, getClass().getSimpleName() + " Unable to perform fragment transaction");
        }
    }

    /**
     * Helper method to replace Fragment into the container.
     *
     * @param fragment    {@link Fragment} to replace.
     * @param fragmentTag {@link Fragment} tag.
     */
    public void replaceFragment(Fragment fragment, String fragmentTag) {
        if (DEBUG) Log.d(TAG, getClass().getSimpleName() + " try replace fragment " + fragmentTag);
        if (mIsReadyToPerformFragmentTransaction) {
            if (DEBUG)
                Log.d(TAG, getClass().getSimpleName() + " replace Fragment " + fragment.getClass().getSimpleName());
            // A refused replace leaves the current fragment in place, with only the error log as a
            // trace.
            mFragmentManager.replaceFragment(fragment, fragmentTag);
        } else {
            Log.e(TAG, getClass().getSimpleName() + " Unable to perform fragment transaction");
        }
    }

    /**
     * Helper method to replace Fragment into the container.
     *
     * @param fragment            {@link Fragment} to replace.
     * @param fragmentTag         {@link Fragment} tag.
     * @param newFragmentEnterAnimation
     *                            Pass 0 if the transition should be instant.
     * @param oldFragmentExitAnimation
     *                            Pass 0 if the transition should be instant.
     */
    public void replaceFragment(Fragment fragment, String fragmentTag, int newFragmentEnterAnimation, int oldFragmentExitAnimation) {
        if (DEBUG)
            Log.d(TAG, getClass().getSimpleName() + " try replace fragment " + fragmentTag);
        if (mIsReadyToPerformFragmentTransaction) {
            if (DEBUG)
                Log.d(TAG, getClass().getSimpleName() + " replace Fragment " + fragment.getClass().getSimpleName());
            mFragmentManager.replaceFragment(fragment, fragmentTag, newFragmentEnterAnimation, oldFragmentExitAnimation);
        } else {
            Log.e(TAG, getClass().getSimpleName() + " Unable to perform fragment transaction");
        }
    }

    /**
     * Helper method to replace Fragment into the container.
     *
     * @param fragment            {@link Fragment} to replace.
     * @param fragmentTag         {@link Fragment} tag.
     * @param newFragmentEnterAnimation
     *                            Pass 0 if the transition should be instant.
     * @param oldFragmentExitAnimation
     *                            Pass 0 if the transition should be instant.
     * @param oldFragmentPopEnterAnimation
     *                            Pass 0 if the transition should be instant.
     * @param newFragmentPopExitAnimation
     *                            Pass 0 if the transition should be instant.
     *
     */
    public void replaceFragment(Fragment fragment, String fragmentTag, int newFragmentEnterAnimation, int oldFragmentExitAnimation, int oldFragmentPopEnterAnimation, int newFragmentPopExitAnimation) {
        // Delegates with a null listener, so the guard and logging run once, in the seven-argument
        // version.
        replaceFragment(fragment, fragmentTag, newFragmentEnterAnimation, oldFragmentExitAnimation, oldFragmentPopEnterAnimation, newFragmentPopExitAnimation, null);
    }

    /**
     * Helper method to replace Fragment into the container.
     *
     * @param fragment            {@link Fragment} to replace.
     * @param fragmentTag         {@link Fragment} tag.
     * @param newFragmentEnterAnimation
     *                            Pass 0 if the transition should be instant.
     * @param oldFragmentExitAnimation
     *                            Pass 0 if the transition should be instant.
     * @param oldFragmentPopEnterAnimation
     *                            Pass 0 if the transition should be instant.
     * @param newFragmentPopExitAnimation
     *                            Pass 0 if the transition should be instant.
     * @param fragmentTransactionListener
     *                            The {@link FragmentTransactionListener} to listen the fragment transaction.
     */
    public void replaceFragment(Fragment fragment, String fragmentTag, int newFragmentEnterAnimation, int oldFragmentExitAnimation, int oldFragmentPopEnterAnimation, int newFragmentPopExitAnimation, FragmentTransactionListener fragmentTransactionListener) {
        if (DEBUG)
            Log.d(TAG, getClass().getSimpleName() + " try replace fragment " + fragmentTag);
        if (mIsReadyToPerformFragmentTransaction) {
            if (DEBUG)
                Log.d(TAG, getClass().getSimpleName() + " replace Fragment " + fragment.getClass().getSimpleName());
            // When the flag is false the listener is never called, so code waiting on it must not
            // assume the replace was accepted.
            mFragmentManager.replaceFragment(fragment, fragmentTag, newFragmentEnterAnimation, oldFragmentExitAnimation, oldFragmentPopEnterAnimation, newFragmentPopExitAnimation, fragmentTransactionListener);
        } else {
            Log.e(TAG, getClass().getSimpleName() + " Unable to perform fragment transaction");
        }
    }

    /**
     * Helper method to replace Fragment into the container.
     *
     * @param fragment       {@link Fragment} to replace.
     * @param fragmentTag    {@link Fragment} tag.
     * @param sharedElements Views shared with the new fragment, may be null.
     */
    public void replaceFragment(Fragment fragment, String fragmentTag, @Nullable HashMap<String, View> sharedElements) {
        if (DEBUG)
            Log.d(TAG, getClass().getSimpleName() + " try replace fragment " + fragmentTag);
        if (mIsReadyToPerformFragmentTransaction) {
            if (DEBUG)
                Log.d(TAG, getClass().getSimpleName() + " replace Fragment " + fragment.getClass().getSimpleName());
            // sharedElements may be null and is passed on as is.
            mFragmentManager.replaceFragment(fragment, fragmentTag, sharedElements);
        } else {
            Log.e(TAG, getClass().getSimpleName() + " Unable to perform fragment transaction");
        }
    }

    /**
     * Retrieve the top {@link android.app.FragmentManager.BackStackEntry} tag of the container fragment
     * manager.
     */
    public String getTopBackStackEntryTag() {
        return mFragmentManager.getTopBackStackEntryTag();
    }

    /**
     * Return the number of stacked {@link android.app.FragmentManager.BackStackEntry}.
     *
     * @return the number of stacked {@link android.app.FragmentManager.BackStackEntry}.
     */
    public int getBackStackEntryCount() {
        return mFragmentManager.getBackStackEntryCount();
    }

    /**
     * Get the top {@link Fragment} of the stack.
     *
     * @return The top {@link Fragment} of the stack or null if there is none. :P
     */
    public Fragment getTopBackStackEntryFragment() {
        // retrieveFragment, onOptionsItemSelected and onActivityResult use this to pick the
        // fragment that receives forwarded work.
        return mFragmentManager.getTopBackStackEntryFragment();
    }

    /**
     * Get the {@link Fragment} just below the top one in the stack.
     *
     * @return The {@link Fragment} below the top one, or null if there is none.
     */
    public Fragment getBackStackEntryFragmentBelowTopFragment() {
        return mFragmentManager.getBackStackEntryFragmentBelowTopFragment();
    }


    /**
     * Check if the BackStackEntry of the backstack is at the top.
     *
     * @param tag
     * @return True if the BackStackEntry of the Backstack is the top one.
     */
    public boolean isTopBackStackEntryFragment(String tag) {
        return mFragmentManager.isTopBackStackEntryFragment(tag);
    }

    /**
     * Pop this container fragment {@link FragmentManager} back stack, call this method to
     * go back.
     */
    public void popBackStack(boolean resumeTopFragment) {
        if (DEBUG) Log.d(TAG, getClass().getSimpleName() + " try popBackStack ");
        // Two gates: the readiness flag, then whether the manager reports a back stack. An empty
        // stack makes this a logged no-op rather than a manager call.
        if (mIsReadyToPerformFragmentTransaction) {
            if (haveFragmentBackStack()) {
                if (DEBUG) Log.d(TAG, "popBackStack");
                mFragmentManager.popBackStack(resumeTopFragment);
            } else {
                if (DEBUG) Log.d(TAG, "no fragment to pop from BackStack");
            }
        } else {
            Log.e(TAG, getClass().getSimpleName() + " Unable to perform fragment transaction");
        }
    }

    /**
     * Remove all the back stack in the container fragment {@link FragmentManager}.
     */
    public void clearBackStack(boolean resumeTopFragment) {
        // Passes a null listener, so no completion callback is made.
        clearBackStack(resumeTopFragment, null);
    }

    /**
     * Remove all the back stack in the container fragment {@link FragmentManager}.
     *
     * @param clearTransactionListener Listener informed when the transaction is finished.
     */
    public void clearBackStack(boolean resumeTopFragment, @Nullable FragmentTransactionListener clearTransactionListener) {
        if (DEBUG) Log.d(TAG, getClass().getSimpleName() + " try clearBackStack ");
        if (mIsReadyToPerformFragmentTransaction) {
            if (haveFragmentBackStack()) {
                if (DEBUG) Log.d(TAG, "clearBackStack");
                mFragmentManager.clearBackStack(resumeTopFragment, clearTransactionListener);
            } else {
                if (DEBUG) Log.d(TAG, "No back stack to clear");
                // With nothing to clear, the listener is called at once on the calling thread, so
                // callers waiting for completion still continue. When the readiness flag is false,
                // however, it is never called.
                if(clearTransactionListener != null) {
                    clearTransactionListener.onTransactionDone();
                }
            }
        } else {
            Log.e(TAG, getClass().getSimpleName() + " Unable to perform fragment transaction");
        }
    }

    /**
     * Check if this container has at least ONE fragment on top of
     * the fragment which was lift on it.
     *
     * @return True if this container has ONE fragment on top of
     * the fragment which was lift on it.
     */
    public boolean haveFragmentInStack() {
        return mFragmentManager.haveFragmentInStack();
    }

    /**
     * Check if this container {@link FragmentManager} has back stack.
     *
     * @return True if this container {@link FragmentManager} has back stack or false
     * if there is no back stack for this container.
     */
    private boolean haveFragmentBackStack() {
        // Only popBackStack and clearBackStack consult this, to skip the manager when there is
        // nothing to pop.
        return mFragmentManager.haveFragmentBackStack();
    }

    /**
     * Helper method to find a fragment already in this container fragment stack.
     */
    public Fragment findFragmentByTag(String fragmentTag) {
        // Searches only this container's manager; retrieveFragment also searches the top
        // fragment's children.
        return mFragmentManager.findFragmentByTag(fragmentTag);
    }

    /**
     * Helper method to find a fragment already in this container fragment stack.
     */
    public Fragment findFragmentById(int id) {
        return mFragmentManager.findFragmentById(id);
    }

    /**
     * Tracking using a {@link SwitchToFragmentRequest}
     *
     * @param request {@link SwitchToFragmentRequest}
     */
    protected void trackScreen(SwitchToFragmentRequest request) {
        // getActivity() must be non-null, so tracking works only while the fragment is attached;
        // the application object is passed to the manager with the request.
        mFragmentManager.trackScreen(getActivity().getApplication(), request);
    }

    /**
     * Tracking using a screen tag
     *
     * @param fragmentTag screen tag
     */
    protected void trackScreen(String fragmentTag) {
        // Same as the request version, but the screen is identified by its tag; it also needs an
        // attached activity.
        mFragmentManager.trackScreen(getActivity().getApplication(), fragmentTag);
    }

    /**
     * When an option is selected, we send those event to the current fragment
     * to be sure to perform the right actions.
     *
     * @param item {@link MenuItem} to process.
     * @return If the item is processed here or not.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // When a top fragment exists, its answer is returned as is and super is not consulted,
        // even if it returns false. The top fragment is looked up twice, once to test and once to
        // call.
        return getTopBackStackEntryFragment() != null ? getTopBackStackEntryFragment().onOptionsItemSelected(item) : super.onOptionsItemSelected(item);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // DEBUG is always true, so every result is logged before it is routed.
        if(DEBUG) {
            BaseActivity.logActivityResult(TAG, requestCode, resultCode, data);
        }

        // The result goes to the top back stack fragment only; super handles it only when the
        // stack has no top fragment.
        if (getTopBackStackEntryFragment() != null) {
            getTopBackStackEntryFragment().onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Always false in this class. Fragment has no such callback, so it runs only when other code
     * calls it, and a subclass can override it.
     */
    public boolean onBackPressed(){
        return false;
    }
}
