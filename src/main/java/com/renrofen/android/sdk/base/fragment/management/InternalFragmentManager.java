/*
 * Wraps an Android support FragmentManager so an activity or parent fragment can push, replace,
 * pop and clear fragments in one default container, with optional animations and shared elements.
 * The builder-style "with" methods set the target container and the nested fragment tag before any
 * transaction runs; later calls overwrite earlier ones. Every push records its back stack entry
 * under the fragment's own tag, so the top-of-stack lookups can turn an entry name back into a
 * fragment with findFragmentByTag. When the back stack is empty, the nested fragment tag stands in
 * as the top. One-shot back stack listeners report when a transaction or pop has taken effect, and
 * pops first post a keyboard-closed request on the application's activity bus.
 */
package com.renrofen.android.sdk.base.fragment.management;

import android.app.Application;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import com.renrofen.android.sdk.R;
import com.renrofen.android.sdk.base.activity.declaration.ActivityDeclaration;
import com.renrofen.textme3.AbstractBaseApplication;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.android.sdk.base.fragment.declaration.FragmentDeclaration;
import com.renrofen.android.sdk.navigation.request.KeyboardConfiguration;
import com.renrofen.android.sdk.navigation.request.SwitchToFragmentRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * An helper to provide a safe fragment transaction in an FragmentActivity.
 * <p/>
 * The InternalFragmentManager will perform operation in nested fragment. If you don't need that cocerns, you can use the standard FragmentManager.
 * <p/>
 * You can use the method replaceFragment() or addFragment() to add or replace a Fragment, and setup transactionDone listener.
 */
public class InternalFragmentManager {

    /**
     * Log tag taken from the simple class name; every debug and info message below is written
     * under it.
     */
    private static final String TAG = InternalFragmentManager.class.getSimpleName();

    /**
     * Compile-time switch for the debug logging; while it is true, every guarded Log.d call runs.
     */
    private static final boolean DEBUG = true;
    /**
     * Container view id used by all add and replace calls that take no explicit container id; set
     * by the constructor and the "with" methods.
     */
    private int mDefaultContainerId;

    /**
     * Name of the owning screen. It is used only in log messages to tell which owner made a
     * transaction.
     */
    private String mOwnerTag;

    /**
     * Tag of a fragment that is treated as the top of the stack whenever the back stack is empty;
     * may be null, in which case an empty stack has no top fragment.
     */
    private String mNestedFragmentTag;

    /**
     * Every transaction, lookup and listener in this class goes through this manager; the caller
     * supplies it and keeps ownership.
     */
    private FragmentManager mFragmentManager;

    /**
     * Create a InternalFragmentManager
     */
    public InternalFragmentManager(String ownerTag, FragmentManager fragmentManager) {
        // No default nested tag is set here, so until a "with" method supplies one, an empty back
        // stack means no top fragment.
        this.mFragmentManager = fragmentManager;
        this.mOwnerTag = ownerTag;
        // Starts from the library's shared fragment_container id; a later "with" call can override
        // it.
        this.mDefaultContainerId = R.id.fragment_container;
    }

    /**
     * Use a ActivityDeclaration
     */
    public InternalFragmentManager withActivityConfiguration(ActivityDeclaration configuration) {
        // A null configuration leaves both the container id and the nested tag unchanged.
        if (configuration != null) {
            // -1 is the marker for "no container given": the current default is kept. For example,
            // a configuration returning 42 sets the container to 42, while -1 leaves
            // fragment_container in place.
            if (configuration.getContentContainerId() != -1) {
                this.mDefaultContainerId = configuration.getContentContainerId();
            }
            // Unlike the container id, the nested tag is always overwritten, even when the
            // configuration returns null, which clears any earlier nested tag.
            this.mNestedFragmentTag = configuration.getNestedFragmentTag();
        }
        return this;
    }

    /**
     * Use a FragmentDeclaration
     *
     * @return InternalFragmentManager
     */
    public InternalFragmentManager withDeclaration(FragmentDeclaration declaration) {

        // Same rules as withActivityConfiguration: null is ignored and -1 keeps the current
        // container. Whichever of the two is called last decides the values.
        if (declaration != null) {
            if (declaration.getDefaultFragmentContainerId() != -1) {
                this.mDefaultContainerId = declaration.getDefaultFragmentContainerId();
            }
            this.mNestedFragmentTag = declaration.getNestedFragmentTag();
        }
        return this;
    }

    /**
     * Set a default container id, overriding the activity configuration.
     *
     * @return InternalFragmentManager
     */
    public InternalFragmentManager withDefaultContainerId(int containerId) {
        // No -1 check here: any value, -1 included, replaces the current default container.
        this.mDefaultContainerId = containerId;
        return this;
    }

    /**
     * Apply a nested Fragment tag
     *
     * @return InternalFragmentManager
     */
    public InternalFragmentManager withNestedFragment(String nestedFragmentTag) {
        // Null is accepted and turns off the empty-stack fallback to a nested fragment.
        this.mNestedFragmentTag = nestedFragmentTag;
        return this;
    }

    /**
     * Add a Fragment to the default container and add to the backstack.
     *
     * @param fragment            the Fragment
     * @param newFragmentTag      the tag of the Fragment
     * @param hidePreviousFragment true to hide the previous fragment, false to keep it visible.
     */
    public void addFragment(Fragment fragment, String newFragmentTag, boolean hidePreviousFragment) {
        // Passing 0 for all four animations means no custom animation is applied.
        addFragment(fragment, newFragmentTag, 0, 0, 0, 0, hidePreviousFragment, null);
    }

    /**
     * Add a fragment to default container and add to the backstack
     *
     * @param fragment      the Fragment
     * @param newFragmentTag            the tag of the Fragment
     */
    public void addFragment(Fragment fragment, String newFragmentTag, boolean hidePreviousFragment, FragmentManager.OnBackStackChangedListener onBackStackChangedListener) {
        addFragment(fragment, newFragmentTag, 0, 0, 0, 0, hidePreviousFragment, onBackStackChangedListener);
    }

    /**
     * Add a fragment without animation and add to backstack.
     *
     * @param fragment the Fragment
     * @param tag      the tag of the Fragment
     */
    public void addFragment(Fragment fragment, String tag) {
        // Delegates with 0 for both animations, so no animation plays and the previous fragment
        // stays visible.
        addFragment(fragment, tag, 0, 0);
    }

    /**
     * Add a fragment without animation and add to backstack.
     *
     * @param fragment        the Fragment
     * @param tag            the tag of the Fragment
     * @param onTransactionListener a listener
     */
    public void addFragment(Fragment fragment, String tag, FragmentManager.OnBackStackChangedListener onTransactionListener) {
        // Same as the two-argument form, but the listener is called once, on the next back stack
        // change.
        addFragment(fragment, tag, 0, 0, onTransactionListener);
    }

    /**
     * Add a fragment to the view container and add to backstack.
     *
     * @param fragment         the Fragment
     * @param tag             the tag of the Fragment
     * @param newFragmentEnterAnimation     transition for the new fragment to enter
     * @param oldFragmentExitAnimation     transition for the old fragment to exit
     */
    public void addFragment(Fragment fragment, String tag, int newFragmentEnterAnimation, int oldFragmentExitAnimation) {
        // Both pop animations are 0, so the two-argument setCustomAnimations branch is taken. The
        // previous fragment is not hidden.
        addFragment(fragment, tag, newFragmentEnterAnimation, oldFragmentExitAnimation, 0, 0, false, null);
    }

    /**
     * Add a fragment to the view container and add to backstack.
     *
     * @param fragment               the Fragment
     * @param tag                   the tag of the Fragment
     * @param newFragmentEnterAnimation           transition for the new fragment to enter
     * @param oldFragmentExitAnimation           transition for the old fragment to exit
     * @param onTransactionListener an TransactionListener
     */
    public void addFragment(Fragment fragment, String tag, int newFragmentEnterAnimation, int oldFragmentExitAnimation, FragmentManager.OnBackStackChangedListener onTransactionListener) {
        // Forwards the listener unchanged; the previous fragment stays visible and no pop
        // animations are set.
        addFragment(fragment, tag, newFragmentEnterAnimation, oldFragmentExitAnimation, 0, 0, false, onTransactionListener);
    }

    /**
     * Add a fragment to the view container
     *
     * @param fragment               the Fragment
     * @param tag                   the tag of the Fragment
     * @param newFragmentEnterAnimation           transition for the new fragment to enter
     * @param oldFragmentExitAnimation           transition for the old fragment to exit
     * @param oldFragmentPopEnterAnimation        transition for the old fragment to enter when popped from the back stack
     * @param newFragmentPopExitAnimation           transition for the new fragment to exit when popped from the back stack
     * @param hidePreviousFragment   true to hide the previous fragment, false to keep it visible.
     * @param onTransactionListener transacion listener
     */
    public void addFragment(Fragment fragment, String tag, int newFragmentEnterAnimation, int oldFragmentExitAnimation, int oldFragmentPopEnterAnimation, int newFragmentPopExitAnimation, boolean hidePreviousFragment, FragmentManager.OnBackStackChangedListener onTransactionListener) {

        // The fragment must be non-null, because getClass is called on it before anything else.
        if (DEBUG) Log.d(TAG, "add Fragment : " + fragment.getClass().getSimpleName() + " for " + mOwnerTag);

        // The listener is registered before the transaction is committed. Because commit runs
        // later, the first back stack change it sees is normally the one this add causes.
        if (onTransactionListener != null) {
            // This wrapper unregisters itself after its first call, so the caller's listener fires
            // exactly once and is not left attached to the manager.
            final FragmentManager.OnBackStackChangedListener listener = new FragmentManager.OnBackStackChangedListener() {
                @Override
                public void onBackStackChanged() {
                    onTransactionListener.onBackStackChanged();
                    mFragmentManager.removeOnBackStackChangedListener(this);
                }
            };
            mFragmentManager.addOnBackStackChangedListener(listener);
        }

        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();

        // Below Jelly Bean the animation arguments are ignored completely, and the transaction
        // uses the manager's default (none).
        if (isTransitionsAllowed()) {
            // The pop animations are used only when at least one is non-zero. For example, (enter,
            // exit, 0, 0) uses the two-argument form, so popping this entry plays no custom
            // animation, while (enter, exit, popEnter, 0) sets all four.
            if (oldFragmentPopEnterAnimation == 0 && newFragmentPopExitAnimation == 0)
                fragmentTransaction.setCustomAnimations(newFragmentEnterAnimation, oldFragmentExitAnimation);
            else
                fragmentTransaction.setCustomAnimations(newFragmentEnterAnimation, oldFragmentExitAnimation, oldFragmentPopEnterAnimation, newFragmentPopExitAnimation);
        }

        // Read before the new fragment is added, so this is the fragment that was on top before
        // this push: the top back stack entry, or the nested fragment if the stack is empty.
        Fragment currentTopFragment = getTopBackStackEntryFragment();

        if (currentTopFragment != null) {
            if (DEBUG) Log.d(TAG, "hide Fragment : " + currentTopFragment.getClass().getSimpleName());
            // The back stack entry is named with the same tag as the fragment. The top-of-stack
            // lookups depend on this, because they resolve an entry name through
            // findFragmentByTag.
            fragmentTransaction
                    .add(mDefaultContainerId, fragment, tag)
                    .addToBackStack(tag)
                    .show(fragment);
            // The previous top is hidden only on request. It remains in the container either way,
            // so popping this entry shows it again.
            if (hidePreviousFragment)
                fragmentTransaction.hide(currentTopFragment);
            fragmentTransaction.commit();
        } else {
            // With no current top there is nothing to hide, so the hidePreviousFragment flag has
            // no effect here.
            fragmentTransaction.add(mDefaultContainerId, fragment, tag)
                    .addToBackStack(tag)
                    .commit();
        }
    }


    /**
     * Add a fragment to a custom container id view container, hiding the current top fragment
     *
     * @param fragment           the Fragment
     * @param tag               the tag of the Fragment
     * @param containerId       the container
     * @param addToBackStack    set to true to add the transaction to the backstack
     */
    public void addFragment(int containerId, Fragment fragment, String tag, boolean addToBackStack) {
        // Uses no listener, so nothing is notified when the transaction lands.
        addFragment(containerId, fragment, tag, addToBackStack, null);
    }

    /**
     * Add a fragment to a custom container id view container, hiding the current top fragment
     *
     * @param fragment           the Fragment
     * @param tag               the tag of the Fragment
     * @param containerId       the container
     * @param addToBackStack    set to true to add the transaction to the backstack
     * @param onTransactionListener a TransacitonListener
     */
    public void addFragment(int containerId, Fragment fragment, String tag, boolean addToBackStack, FragmentManager.OnBackStackChangedListener onTransactionListener) {

        // The one-shot listener wrapper works the same way as in the default-container add: it is
        // called once, then unregisters itself. Without addToBackStack no back stack change comes,
        // so it is not registered.
        if (onTransactionListener != null && addToBackStack) {
            final FragmentManager.OnBackStackChangedListener listener = new FragmentManager.OnBackStackChangedListener() {
                @Override
                public void onBackStackChanged() {
                    onTransactionListener.onBackStackChanged();
                    mFragmentManager.removeOnBackStackChangedListener(this);
                }
            };
            mFragmentManager.addOnBackStackChangedListener(listener);
        }

        // Logs the explicit container id and the back stack flag, since both differ from the
        // default-container path.
        if (DEBUG)
            Log.d(TAG, "add Fragment : " + fragment.getClass().getSimpleName() + " in " + containerId + "  for " + mOwnerTag + "  addToBackStack ? " + addToBackStack);

        // This variant sets no animations, regardless of API level.
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();

        // Unlike the default-container add, the previous top is always hidden here, whatever the
        // caller wants.
        Fragment currentTopFragment = getTopBackStackEntryFragment();
        if (currentTopFragment != null) {
            if (DEBUG)
                Log.d(TAG, "hide Fragment : " + currentTopFragment.getClass().getSimpleName());
            fragmentTransaction.add(containerId, fragment, tag)
                    .hide(currentTopFragment);
        } else {
            fragmentTransaction.add(containerId, fragment, tag);
        }
        // Without this step, the Back key cannot undo the add and the top-of-stack lookups will
        // not see the new fragment. When the flag is false, the entry name is not recorded, so the
        // top is still whatever it was before.
        if (addToBackStack)
            fragmentTransaction.addToBackStack(tag);

        fragmentTransaction.commit();
    }

    /**
     * Replace a Fragment without animation and add to the backstack.
     *
     * @param fragment the Fragment
     * @param tag      the tag of the Fragment
     */
    public void replaceFragment(Fragment fragment, String tag) {
        // Both animations are 0, so the replacement runs without animation.
        replaceFragment(fragment, tag, 0, 0);
    }

    /**
     * Replace a fragment to the view container with a nice transition and add to the backstack.
     *
     * @param fragment               the Fragment to commit
     * @param tag                   the tag of the Fragment, used to replace.
     * @param newFragmentEnterAnimation           transition for the new fragment to enter
     * @param oldFragmentExitAnimation           transition for the old fragment to exit
     */
    public void replaceFragment(Fragment fragment, String tag, int newFragmentEnterAnimation, int oldFragmentExitAnimation) {
        // No pop animations, so the two-argument setCustomAnimations form is used.
        replaceFragment(fragment, tag, newFragmentEnterAnimation, oldFragmentExitAnimation, 0, 0);
    }

    /**
     * Replace a fragment to the view container with a nice transition and add to the backstack.
     *
     * @param fragment               the Fragment to commit
     * @param tag                   the tag of the Fragment, used to replace.
     * @param newFragmentEnterAnimation           transition for the new fragment to enter
     * @param oldFragmentExitAnimation           transition for the old fragment to exit
     * @param oldFragmentPopEnterAnimation        transition for the old fragment to enter when popped from the back stack
     * @param newFragmentPopExitAnimation           transition for the new fragment to exit when popped from the back stack
     */
    public void replaceFragment(Fragment fragment, String tag, int newFragmentEnterAnimation, int oldFragmentExitAnimation, int oldFragmentPopEnterAnimation, int newFragmentPopExitAnimation) {
        // No listener is passed, so the completion of the replacement is not reported.
        replaceFragment(fragment, tag, newFragmentEnterAnimation, oldFragmentExitAnimation, oldFragmentPopEnterAnimation, newFragmentPopExitAnimation, null);
    }

    /**
     * Replace a fragment to the view container with a nice transition and add to the backstack.
     *
     * @param fragment               the Fragment to commit
     * @param tag                   the tag of the Fragment, used to replace.
     * @param newFragmentEnterAnimation           transition for the new fragment to enter
     * @param oldFragmentExitAnimation           transition for the old fragment to exit
     * @param oldFragmentPopEnterAnimation        transition for the old fragment to enter when popped from the back stack
     * @param newFragmentPopExitAnimation           transition for the new fragment to exit when popped from the back stack
     * @param onFragmentTransactionListener when the fragment is replaced and a transaction is done.
     */
    public void replaceFragment(Fragment fragment, String tag, int newFragmentEnterAnimation, int oldFragmentExitAnimation, int oldFragmentPopEnterAnimation, int newFragmentPopExitAnimation, final FragmentTransactionListener onFragmentTransactionListener) {

        // The caller's onTransactionDone runs once, on the first back stack change after
        // registration; the wrapper then removes itself.
        if (onFragmentTransactionListener != null) {
            final FragmentManager.OnBackStackChangedListener listener = new FragmentManager.OnBackStackChangedListener() {
                @Override
                public void onBackStackChanged() {
                    onFragmentTransactionListener.onTransactionDone();
                    mFragmentManager.removeOnBackStackChangedListener(this);
                }
            };
            mFragmentManager.addOnBackStackChangedListener(listener);
        }

        // The fragment must be non-null, for the same reason as in addFragment.
        if (DEBUG) Log.d(TAG, "replace Fragment : " + fragment.getClass().getSimpleName() + " for " + mOwnerTag);

        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();

        // Animation choice follows the same rule as in addFragment: both pop values 0 selects the
        // two-argument form, and nothing is set below Jelly Bean.
        if (isTransitionsAllowed()) {
            if (oldFragmentPopEnterAnimation == 0 && newFragmentPopExitAnimation == 0)
                fragmentTransaction.setCustomAnimations(newFragmentEnterAnimation, oldFragmentExitAnimation);
            else
                fragmentTransaction.setCustomAnimations(newFragmentEnterAnimation, oldFragmentExitAnimation, oldFragmentPopEnterAnimation, newFragmentPopExitAnimation);
        }

        // Captured before the replace, so it refers to the fragment that was on top before this
        // call.
        Fragment currentTopFragment = getTopBackStackEntryFragment();

        if (currentTopFragment != null) {
            if (DEBUG)
                Log.d(TAG, "hide Fragment : " + currentTopFragment.getClass().getSimpleName());

            // replace removes what is in the default container. The previous top is additionally
            // marked hidden in the same transaction. The entry is named with the new tag, so later
            // lookups find the new fragment.
            fragmentTransaction.replace(mDefaultContainerId, fragment, tag)
                    .addToBackStack(tag)
                    .show(fragment)
                    .hide(currentTopFragment)
                    .commit();
        } else {
            // With no current top, this is a plain replace that still records a back stack entry
            // under the tag.
            fragmentTransaction.replace(mDefaultContainerId, fragment, tag)
                    .addToBackStack(tag)
                    .commit();
        }
    }

    /**
     * Replace a Fragment using shard element and add to the backstack.
     *
     * @param fragment       the Fragment
     * @param newFragmentTag the tag of the Fragment
     * @param sharedViews    a Map of view name -> view(ImageView, TextView, etc...)
     */
    public void replaceFragment(Fragment fragment, String newFragmentTag, @Nullable HashMap<String, View> sharedViews) {

        // This shared-element path never calls isTransitionsAllowed, sets no custom animations and
        // takes no listener.
        if (DEBUG) Log.d(TAG, "replace Fragment " + fragment.getClass().getSimpleName() + " for " + mOwnerTag);

        FragmentTransaction ft = mFragmentManager.beginTransaction();
        // The replace is staged first; the shared elements are attached to the same transaction
        // before it is committed.
        ft.replace(mDefaultContainerId, fragment, newFragmentTag);

        // A null or empty map gives a plain replace with no shared elements.
        if (sharedViews != null && sharedViews.size() > 0) {
            // Each map key is used as the shared element's transition name in the new fragment,
            // and the mapped view is the source view in the current one. For example, {"avatar" ->
            // imageView} pairs imageView with the element named "avatar".
            for (Map.Entry<String, View> entry : sharedViews.entrySet()) {
                String tag = entry.getKey();
                View viewToMap = sharedViews.get(tag);
                ft.addSharedElement(viewToMap, entry.getKey().toString());
            }
        }

        // The entry is named with the new fragment's tag, keeping the
        // entry-name-equals-fragment-tag rule the top lookups rely on.
        ft.addToBackStack(newFragmentTag).commit();
    }

    /**
     * Check if there are fragment in cache
     *
     * @return true or false
     */
    public boolean haveFragmentInStack() {
        // True as soon as one entry exists, for example after the first addFragment.
        if (DEBUG) Log.d(TAG, "haveFragmentInStack -> " + mFragmentManager.getBackStackEntryCount());
        return mFragmentManager.getBackStackEntryCount() > 0;
    }

    /**
     * Check if there are fragment in cache to pop
     *
     * @return true or false
     */
    public boolean haveFragmentBackStack() {
        // Needs at least two entries, so one pop still leaves an entry on the stack. For example,
        // count 1 gives false and count 2 gives true.
        if (DEBUG)
            Log.d(TAG, "haveFragmentBackStack -> " + mFragmentManager.getBackStackEntryCount());
        return mFragmentManager.getBackStackEntryCount() > 1;
    }

    /**
     * Returns the raw count from the manager; the nested fragment is not included.
     */
    public int getBackStackEntryCount() {
        return mFragmentManager.getBackStackEntryCount();
    }

    /**
     * Get the tag of the most top item in the Fragment cache. If the cache is empty return the nested Fragment tag, or null
     *
     * @return the tag or <code>null</code>
     */
    public String getTopBackStackEntryTag() {
        // The name of the last entry is returned, which these add and replace methods set to the
        // fragment tag. When the stack is empty the nested tag is returned, which may itself be
        // null.
        return mFragmentManager.getBackStackEntryCount() > 0 ?
                mFragmentManager.getBackStackEntryAt(mFragmentManager.getBackStackEntryCount() - 1).getName() : mNestedFragmentTag != null ? mNestedFragmentTag : null;
    }

    /**
     * Return the last Fragment in the BackStack or null if none
     *
     * @return Fragment or null
     */
    public Fragment getTopBackStackEntryFragment() {
        // Resolves the top entry's name as a fragment tag. When the stack is empty it falls back
        // to the nested fragment. The result is null if no fragment with that tag is attached to
        // the manager.
        return mFragmentManager.getBackStackEntryCount() > 0 ?
                mFragmentManager.findFragmentByTag(mFragmentManager.getBackStackEntryAt(mFragmentManager.getBackStackEntryCount() - 1).getName())
                : mNestedFragmentTag != null ? mFragmentManager.findFragmentByTag(mNestedFragmentTag) : null;
    }

    /**
     * Return the the Fragment below the most top item in the stack.
     *
     * @return Fragment or null
     */
    public Fragment getBackStackEntryFragmentBelowTopFragment() {
        // Reads entry count-2. For example, with entries A, B, C it resolves B. With exactly one
        // entry, the nested fragment is treated as being below it; with none, the nested fragment
        // is returned too.
        return mFragmentManager.getBackStackEntryCount() > 1 ?
                mFragmentManager.findFragmentByTag(mFragmentManager.getBackStackEntryAt(mFragmentManager.getBackStackEntryCount() - 2).getName())
                : mNestedFragmentTag != null ? mFragmentManager.findFragmentByTag(mNestedFragmentTag) : null;
    }

    /**
     * Check if the most top item in the Fragment cache is the fragment corresponding to the tag
     *
     * @return true or false
     */
    public boolean isTopBackStackEntryFragment(String tag) {
        // Uses the same tag resolution as getTopBackStackEntryTag, so when the stack is empty the
        // nested tag is what gets compared.
        String topFragment = getTopBackStackEntryTag();
        // A null top tag always gives false. A null argument against a non-null top also gives
        // false, because equals(null) is false.
        return topFragment != null ? topFragment.equals(tag) : false;
    }

    /**
     * Pop the backstack, and restart the top item of the stack.
     *
     * @param resumeTopFragment should try to resume the new top fragment or not
     */
    public void popBackStack(boolean resumeTopFragment) {

        // Logged unconditionally, not behind DEBUG.
        Log.i(TAG, "popBackStack for " + mOwnerTag);

        // The keyboard-closed request is posted before any pop, and even when there is nothing to
        // pop.
        TextMeUp.getActivityBus().post(new KeyboardConfiguration().withKeyboardClosed());

        if (mFragmentManager.getBackStackEntryCount() > 0) {
            // The pop is immediate, so the stack has already shrunk when resumeTopFragment looks
            // up the new top on the next line.
            mFragmentManager.popBackStackImmediate();
            if (resumeTopFragment) {
                // onResume is called directly on the fragment here, outside the normal lifecycle
                // dispatch.
                resumeTopFragment();
            }
        } else if (mNestedFragmentTag != null && resumeTopFragment) {
            if (DEBUG)
                Log.d(TAG, "resumeTopFragment");
            // When the stack is already empty, nothing is popped; only the nested fragment is
            // resumed, and only when both a nested tag and resumeTopFragment are present.
            mFragmentManager.findFragmentByTag(mNestedFragmentTag).onResume();
        }

        // Reports the top after the pop, which is the nested tag if the stack is now empty.
        Log.i(TAG, "New Top fragment -> " + getTopBackStackEntryTag());

    }

    /**
     * Finds the current top with the same rules as getTopBackStackEntryFragment and calls its
     * onResume directly. It does nothing when no top fragment is found.
     */
    public void resumeTopFragment() {
        if (DEBUG)
            Log.d(TAG, "resumeTopFragment");
        // resume the current top most fragment
        Fragment topFragment = null;
        FragmentManager fm = mFragmentManager;
        // The entry name is resolved as a fragment tag, as in the add and replace methods.
        if (fm.getBackStackEntryCount() > 0) {
            topFragment = fm.findFragmentByTag(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName());

        } else if (mNestedFragmentTag != null && fm.findFragmentByTag(mNestedFragmentTag) != null) {
            // The nested fragment is used only if it is actually attached, which this branch
            // checks before calling onResume.
            topFragment = fm.findFragmentByTag(mNestedFragmentTag);
        }

        if (topFragment != null) {
            topFragment.onResume();
        }
    }

    /**
     * Clear all fragment in the cache on the existing manager, base on the cache of the owner activity.
     *
     * @param resumeTopFragment should try to resume the new top fragment or not
     */
    public void clearBackStack(boolean resumeTopFragment) {
        // No listener is passed, so the caller is not told when the clear completes.
        clearBackStack(resumeTopFragment, null);
    }

    /**
     * Clear all fragment in the cache on the existing manager, base on the cache of the owner activity.
     *
     * @param resumeTopFragment               should try to resume the new top fragment or not
     * @param fragmentTransactionListener a transaction listener
     */
    public void clearBackStack(boolean resumeTopFragment, @Nullable final FragmentTransactionListener fragmentTransactionListener) {

        // The clear is attempted unconditionally; the branches below decide what, if anything, is
        // popped.
        Log.i(TAG, "try clearBackStack for " + mOwnerTag);

        // As in popBackStack, the keyboard-closed request is posted before any change to the
        // stack.
        TextMeUp.getActivityBus().post(new KeyboardConfiguration().withKeyboardClosed());

        FragmentManager fm = mFragmentManager;

        // With a nested tag, the nested fragment is resumed after the pop instead of the top of
        // the remaining stack.
        if (mNestedFragmentTag != null && fm.getBackStackEntryCount() > 0) {
            Log.i(TAG, "clearBackStack to nestedFragment");
            // The id of the first entry is passed and popped inclusively, so every entry is
            // removed and the nested fragment is on top. For example, A, B, C becomes empty.
            popBackStackInternal(fm.getBackStackEntryAt(0).getId(), fragmentTransactionListener);
            if (resumeTopFragment) {
                Log.d(TAG, "resumeTopFragment");
                fm.findFragmentByTag(mNestedFragmentTag).onResume();
            }
        } else if (fm.getBackStackEntryCount() > 0) {
            Log.i(TAG, "clearBackStack to first fragment in the stack");
            // Non-inclusive pop to the first entry. Afterwards resumeTopFragment resolves the top from
            // the single remaining entry.
            popBackStackInternal(fm.getBackStackEntryAt(0).getId(), fragmentTransactionListener);
            if (resumeTopFragment) {
                resumeTopFragment();
            }
        } else {
            Log.i(TAG, "no BackStack to clear");
            // With an empty stack no back stack change occurs, so the listener is called directly
            // here to keep the promise of one completion callback.
            if (fragmentTransactionListener != null)
                fragmentTransactionListener.onTransactionDone();
        }

        Log.i(TAG, "New Top fragment -> " + getTopBackStackEntryTag());

    }

    /**
     * Registers the one-shot listener before popping. popBackStackImmediate runs synchronously, so
     * the change notification reaches the listener during this call.
     */
    private void popBackStackInternal(int id, final FragmentTransactionListener fragmentTransactionListener) {

        FragmentManager fm = mFragmentManager;

        FragmentManager.OnBackStackChangedListener listener = null;
        if (fragmentTransactionListener != null) {
            listener = new FragmentManager.OnBackStackChangedListener() {
                @Override
                public void onBackStackChanged() {
                    fragmentTransactionListener.onTransactionDone();
                    mFragmentManager.removeOnBackStackChangedListener(this);
                }
            };
            mFragmentManager.addOnBackStackChangedListener(listener);
        }

        // With a nested tag the pop is inclusive and the entry with this id is removed too;
        // otherwise flag 0 keeps it and removes everything pushed after it.
        if (!fm.popBackStackImmediate(id, mNestedFragmentTag != null ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0) && listener != null) {
            // Nothing was popped, so no change event comes; the listener is called here instead.
            mFragmentManager.removeOnBackStackChangedListener(listener);
            fragmentTransactionListener.onTransactionDone();
        }
    }

    /**
     * Delegates the lookup to the wrapped manager, so it finds fragments added by any method here
     * under their tag.
     */
    public Fragment findFragmentByTag(String tag) {
        return mFragmentManager.findFragmentByTag(tag);
    }

    /**
     * Looks up by container or fragment id; for the default container this returns the fragment
     * currently in it.
     */
    public Fragment findFragmentById(int id) {
        return mFragmentManager.findFragmentById(id);
    }

    /**
     * Push an Analytics screen event through the application, which must be an AbstractBaseApplication.
     *
     * @param contextApplication the application context
     * @param fragmentRequest    a SwitchFragmentRequest for analytics
     */
    public void trackScreen(Application contextApplication, SwitchToFragmentRequest fragmentRequest) {
        // The request's toString is logged for debugging; only its fragment tag is passed on as
        // the screen name.
        if (DEBUG)
            Log.d(TAG, fragmentRequest.toString());
        ((AbstractBaseApplication) contextApplication).trackScreen(fragmentRequest.getFragmentTag());
    }

    /**
     * Push an Analytics screen event through the application, which must be an AbstractBaseApplication.
     *
     * @param contextApplication the application context
     * @param fragmentTag        a fragment tag for analytics
     */
    public void trackScreen(Application contextApplication, String fragmentTag) {
        ((AbstractBaseApplication) contextApplication).trackScreen(fragmentTag);
    }

    /**
     * Shared by the add and replace paths. On API levels below Jelly Bean, custom animations are
     * skipped and the transactions run without animation.
     */
    public static boolean isTransitionsAllowed() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

}
