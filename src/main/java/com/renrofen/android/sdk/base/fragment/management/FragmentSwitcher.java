/*
 * Turns a SwitchToFragmentRequest into calls on an InternalFragmentManager, so callers describe a
 * fragment change once and this class picks the matching manager call. switchTo dispatches on the
 * transaction type to the add or replace path. Each path can first clear the back stack, waiting
 * for the manager's completion callback before going on. It then chooses a method by which
 * animation resources on the request are non-zero. The only state is the manager bound by
 * newInstance.
 */
package com.renrofen.android.sdk.base.fragment.management;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;

import com.renrofen.android.sdk.navigation.request.SwitchToFragmentRequest;

/**
 * The FragmentSwitcher helps to switch from one fragment to another without duplicating
 * the Fragment builder information. By passing a SwitchToFragmentRequest, you can choose
 * an action to perform with that fragment.
 */
public class FragmentSwitcher {

    /**
     * Set only by newInstance; no other code assigns it, so an instance made with the plain
     * constructor holds null here.
     */
    private InternalFragmentManager mFragmentManager;

    /**
     * Binds the switcher to the given manager; every later switch goes through it.
     */
    public static FragmentSwitcher newInstance(@NonNull InternalFragmentManager fragmentManager) {
        FragmentSwitcher fragmentSwitcher = new FragmentSwitcher();
        fragmentSwitcher.mFragmentManager = fragmentManager;
        return fragmentSwitcher;
    }

    /**
     * Method to invoke to switch to an other fragment
     *
     * @param request SwitchToFragmentRequest instance to call the right method
     *                to switch from one fragment to another with the right animation.
     */
    public void switchTo(@NonNull final SwitchToFragmentRequest request) {
        // Switching on a null transaction type throws NullPointerException, and a type matching
        // neither case does nothing.
        switch (request.getTransactionType()) {
            case ADD:
                addFragment(request);
                break;
            case REPLACE:
                replaceFragment(request);
                break;
        }
    }

    /**
     * Add a Fragment into a container
     *
     * @param request A valid SwitchToFragmentRequest.
     */
    private void addFragment(@NonNull final SwitchToFragmentRequest request) {

        if (request.isClearStackRequested()) {
            // The chosen add method runs inside the completion callback, so the new fragment is
            // added only after the manager reports the back stack cleared.
            mFragmentManager.clearBackStack(false, new FragmentTransactionListener() {
                @Override
                public void onTransactionDone() {
                    switchAddFragmentMethod(request);
                }
            });
        } else {
            switchAddFragmentMethod(request);
        }

    }

    /**
     * Based on the content of the SwitchToFragmentRequest
     * select the right add fragment method.
     *
     * @param request The SwitchToFragmentRequest to consume
     *                to know which add fragment method to call.
     */
    private void switchAddFragmentMethod(@NonNull final SwitchToFragmentRequest request) {
        // Zero stands for no animation resource. The checks run from most to least specific: if
        // only the old enter animation is 0, the first test fails and the second passes, giving a
        // single-pair add. If only the new enter animation is set, both tests fail and, with no
        // shared elements, a plain add with no animation follows.
        if (request.getOldFragmentEnterAnimation() != 0
                && request.getOldFragmentExitAnimation() != 0
                && request.getNewFragmentEnterAnimation() != 0
                && request.getNewFragmentExitAnimation() != 0) {
            addFragmentWithCustomAnimations(request);
        } else if (request.getNewFragmentEnterAnimation() != 0
                && request.getNewFragmentExitAnimation() != 0) {
            addFragmentWithCustomAnimation(request);
        } else if (request.getSharedElements().size() <= 0) {
            // Requests with shared elements are not handled
            addFragmentWithoutCustomAnimation(request);
        }
    }

    private void addFragmentWithSharedViews() {

    }

    private void addFragmentWithoutCustomAnimation(@NonNull final SwitchToFragmentRequest request) {

        // The request's transaction listener is looked up when the back stack changes, not when
        // the add is issued, so one set on the request afterwards is still notified; a null
        // listener is skipped.
        mFragmentManager.addFragment(request.getFragment(), request.getFragmentTag(), new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                FragmentTransactionListener transactionListener = request.getTransactionListener();
                if (transactionListener != null) {
                    transactionListener.onTransactionDone();
                }
            }
        });
    }

    private void addFragmentWithCustomAnimation(@NonNull final SwitchToFragmentRequest request) {
        // Completion is reported in the same way as the plain add, via the back-stack-change
        // callback.
        mFragmentManager.addFragment(
                request.getFragment(),
                request.getFragmentTag(),
                request.getNewFragmentEnterAnimation(),
                request.getNewFragmentExitAnimation(), new FragmentManager.OnBackStackChangedListener() {
                    @Override
                    public void onBackStackChanged() {
                        FragmentTransactionListener transactionListener = request.getTransactionListener();
                        if (transactionListener != null) {
                            transactionListener.onTransactionDone();
                        }
                    }
                });
    }

    private void addFragmentWithCustomAnimations(@NonNull final SwitchToFragmentRequest request) {
        // Completion is again forwarded from the back-stack-change callback to the request's
        // listener, checked for null at that moment.
        mFragmentManager.addFragment(
                request.getFragment(),
                request.getFragmentTag(),
                request.getNewFragmentEnterAnimation(),
                request.getOldFragmentExitAnimation(),
                request.getOldFragmentEnterAnimation(),
                request.getNewFragmentExitAnimation(), true, new FragmentManager.OnBackStackChangedListener() {
                    @Override
                    public void onBackStackChanged() {
                        FragmentTransactionListener transactionListener = request.getTransactionListener();
                        if (transactionListener != null) {
                            transactionListener.onTransactionDone();
                        }
                    }
                });
    }

    /**
     * Replace the current fragment by an other one.
     *
     * @param request The SwitchToFragmentRequest to consume
     *                to know which replace fragment method to call.
     */
    private void replaceFragment(@NonNull final SwitchToFragmentRequest request) {
        if (request.isClearStackRequested()) {
            // Same clear-then-switch order as in addFragment, so the replace starts only after the
            // clear completes.
            mFragmentManager.clearBackStack(false, new FragmentTransactionListener() {
                @Override
                public void onTransactionDone() {
                    switchReplaceFragmentMethod(request);
                }
            });
        } else {
            switchReplaceFragmentMethod(request);
        }
    }

    /**
     * Based on the content of the SwitchToFragmentRequest
     * select the right replace fragment method.
     *
     * @param request The SwitchToFragmentRequest to consume
     *                to know which replace fragment method to call.
     */
    private void switchReplaceFragmentMethod(@NonNull final SwitchToFragmentRequest request) {
        // Uses the same order of animation checks as switchAddFragmentMethod; a request with only
        // the new-fragment pair set takes the second branch.
        if (request.getOldFragmentEnterAnimation() != 0
                && request.getOldFragmentExitAnimation() != 0
                && request.getNewFragmentEnterAnimation() != 0
                && request.getNewFragmentExitAnimation() != 0) {
            replaceFragmentWithCustomAnimations(request);
        } else if (request.getNewFragmentEnterAnimation() != 0 && request.getNewFragmentExitAnimation() != 0) {
            replaceFragmentWithCustomAnimation(request);
        } else if (request.getSharedElements().size() <= 0) {
            // Requests with shared elements are not handled
            replaceFragmentWithoutCustomAnimation(request);
        }
    }

    private void replaceFragmentWithSharedViews() {

    }

    private void replaceFragmentWithoutCustomAnimation(final SwitchToFragmentRequest request) {

        mFragmentManager.replaceFragment(request.getFragment(), request.getFragmentTag(),
                0, 0, 0, 0,
                new FragmentTransactionListener() {
                    @Override
                    public void onTransactionDone() {
                        if (request.getTransactionListener() != null) {
                            request.getTransactionListener().onTransactionDone();
                        }
                    }
                });
    }

    private void replaceFragmentWithCustomAnimation(SwitchToFragmentRequest request) {

        mFragmentManager.replaceFragment(request.getFragment(), request.getFragmentTag(),
                request.getNewFragmentEnterAnimation(),
                request.getNewFragmentExitAnimation());
    }

    private void replaceFragmentWithCustomAnimations(final SwitchToFragmentRequest request) {

        // The request's listener is fetched and null-checked at completion time, so one attached
        // to the request after this call is still notified.
        mFragmentManager.replaceFragment(request.getFragment(), request.getFragmentTag(),
                request.getNewFragmentEnterAnimation(),
                request.getOldFragmentEnterAnimation(),
                request.getOldFragmentExitAnimation(),
                request.getNewFragmentExitAnimation(),
                new FragmentTransactionListener() {
                    @Override
                    public void onTransactionDone() {
                        if (request.getTransactionListener() != null) {
                            request.getTransactionListener().onTransactionDone();
                        }
                    }
                });
    }
}
