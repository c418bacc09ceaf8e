/*
 * Applies fragment transitions given as animation resource ids, using the framework transition API
 * on Lollipop and later and a support inflater plus the FragmentTransition library on older
 * versions. Every transition argument is a resource id, and NO_TRANSITION (0) means leave that
 * transition unset; Android resource ids are never 0, so it cannot clash with a real id. An
 * exiting fragment tags its shared view with setExitingSharedElement and sets its own transitions
 * with setExitTransitions. The entering fragment receives setEnterTransitions with a map from
 * those names to its own views. Nothing is stored between calls; each method acts only on the
 * fragment passed in.
 */
package com.renrofen.android.sdk.util.transition;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.transition.TransitionInflater;
import android.view.View;

import com.albinmathew.transitions.fragment.FragmentTransition;
import com.albinmathew.transitions.fragment.FragmentTransitionLauncher;
import com.renrofen.android.sdk.util.support.transition.SupportTransitionInflater;

import java.util.HashMap;

/**
 * Transition manager helps to manage transitions
 */
public class TransitionManager {

    /**
     * No transition constant
     */
    public static final int NO_TRANSITION = 0;

    /**
     * Sets the enter transitions to take place when entering the current fragment
     *
     * @param context The fragment context
     * @param fragment The entering fragment
     * @param contentEnterTransition Optional animation of Transition object to run during the enter transition
     * @param supportContentEnterTransition Optional animation of Transition object to run during the enter transition, used to support android versions < 5.0
     * @param contentExitTransition Optional animation of Transition object to run during the exit transition
     * @param supportContentExitTransition Optional animation of Transition object to run during the exit transition, used to support android versions < 5.0
     * @param sharedElementEnterTransition Optional animation of Transition object to run during the enter transition when this and the calling fragment map different content views
     * @param sharedElementMap hashmap containing keys matching transitionName of the views to be animated, and the views associated with those keys
     */
    public static void setEnterTransitions(Context context, IEnterTransitionFragment fragment, int contentEnterTransition, int supportContentEnterTransition, int contentExitTransition, int supportContentExitTransition, int sharedElementEnterTransition, HashMap<String, View> sharedElementMap) {
        // The fragment must be both an IEnterTransitionFragment and a support Fragment; anything
        // else, or a null context, makes the whole call a no-op.
        if (context != null && fragment != null && fragment instanceof Fragment) {
            Fragment f = (Fragment) fragment;

            // On Lollipop and later the non-support ids are used and the support ids are ignored;
            // below that the reverse holds, and sharedElementEnterTransition is not read at all.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Each id is inflated independently, so any subset can be given; for example,
                // passing 0 for the shared-element id leaves the fragment's existing
                // shared-element transition untouched.
                if(sharedElementEnterTransition != NO_TRANSITION) {
                    f.setSharedElementEnterTransition(TransitionInflater.from(context).inflateTransition(sharedElementEnterTransition));
                }

                if(contentEnterTransition != NO_TRANSITION) {
                    f.setEnterTransition(TransitionInflater.from(context).inflateTransition(contentEnterTransition));
                }

                if(contentExitTransition != NO_TRANSITION) {
                    f.setExitTransition(TransitionInflater.from(context).inflateTransition(contentExitTransition));
                }

                // Naming is delegated to the fragment's own setTransitionName with each key and
                // its view, so the framework can pair those views with the names set on the
                // exiting side; a null map skips this step.
                if(sharedElementMap != null) {
                    for (String transitionName : sharedElementMap.keySet()) {
                        fragment.setTransitionName(transitionName, sharedElementMap.get(transitionName));
                    }
                }
            } else {

                if(supportContentEnterTransition != NO_TRANSITION) {
                    f.setEnterTransition(SupportTransitionInflater.from(context).inflateTransition(supportContentEnterTransition));
                }

                if(supportContentExitTransition != NO_TRANSITION) {
                    f.setExitTransition(SupportTransitionInflater.from(context).inflateTransition(supportContentExitTransition));
                }

                // Each map value is prepared separately against the same fragment, so a map of
                // three views makes three prepare calls; the keys are not used on this path.
                if(sharedElementMap != null) {
                    for (String transitionName : sharedElementMap.keySet()) {
                        FragmentTransitionLauncher.with(context).from(sharedElementMap.get(transitionName)).prepare((Fragment) fragment);
                    }
                }

            }

        }
    }

    /**
     * Sets the exit transition to take place when exiting the current fragment
     *
     * @param context The fragment context
     * @param fragment The exiting fragment
     * @param contentExitTransition Optional animation of Transition object to run during the exit transition
     * @param supportContentExitTransition Optional animation of Transition object to run during the exit transition, used to support android versions < 5.0
     * @param sharedElementReturnTransition Optional animation of Transition object to run during the return transition when this and the returning fragment map different content views
     */
    public static void setExitTransitions(Context context, Fragment fragment, int contentExitTransition, int supportContentExitTransition, int sharedElementReturnTransition) {
        // A null context or fragment makes this a no-op; otherwise the same rule applies, where 0
        // leaves a transition unset.
        if (context != null && fragment != null) {

            // Below Lollipop only the support exit transition is applied; the shared-element
            // return id has no effect there.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if(sharedElementReturnTransition != NO_TRANSITION) {
                    fragment.setSharedElementReturnTransition(TransitionInflater.from(context).inflateTransition(sharedElementReturnTransition));
                }

                if(contentExitTransition != NO_TRANSITION) {
                    fragment.setExitTransition(TransitionInflater.from(context).inflateTransition(contentExitTransition));
                }

            } else {
                if(supportContentExitTransition != NO_TRANSITION) {
                    fragment.setExitTransition(SupportTransitionInflater.from(context).inflateTransition(supportContentExitTransition));
                }
            }

        }
    }

    /**
     * Sets the shared element transition to take place when exiting the current fragment
     *
     * @param fragment The exiting fragment
     * @param savedInstanceState used to maintain transient state in the activity in which the fragment is added when starting a transition
     * @param view The animation target
     * @param uid The transition view key, corresponding to the transitionName of the view
     */
    public static void setExitingSharedElement(Fragment fragment, Bundle savedInstanceState, View view, String uid) {
        // Any null argument skips the call entirely, so no name is set and no exit listening
        // starts.
        if (fragment != null && view != null && uid != null) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On Lollipop and later only the view's transition name changes;
                // savedInstanceState is not used on this path.
                view.setTransitionName(uid);
            } else {
                // Older versions pass the view, the saved state and a duration of 200 to
                // FragmentTransition, which then starts listening for the fragment's exit; uid is
                // not used here.
                FragmentTransition.with(fragment).duration(200).to(view).start(savedInstanceState).startExitListening();
            }
        }
    }

}
