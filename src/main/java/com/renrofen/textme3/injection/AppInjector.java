/*
 * Performs dependency injection for activities and fragments as they are created. register adds
 * one activity lifecycle listener to the application. When an activity is created, that listener
 * injects the activity if it carries both the Injectable marker and HasAndroidInjector. For any
 * FragmentActivity it also installs a fragment listener on the support fragment manager, which
 * injects each Injectable fragment just before it attaches. register must run before the first
 * activity is created, or that activity and its fragments are skipped.
 */
package com.renrofen.textme3.injection;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.renrofen.textme3.AbstractBaseApplication;

import dagger.android.AndroidInjection;
import dagger.android.HasAndroidInjector;
import dagger.android.support.AndroidSupportInjection;

public final class AppInjector {


    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }


        // Injects every created activity and the fragments attached to it
        public final void register(Application application) {
            application.registerActivityLifecycleCallbacks(new ActivityInjectionCallbacks());
        }

        public static final class ActivityInjectionCallbacks implements Application.ActivityLifecycleCallbacks {
            ActivityInjectionCallbacks() {
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityCreated(Activity activity, Bundle bundle) {
                // Both checks are required, so an Injectable activity lacking HasAndroidInjector
                // is not injected, though its fragments still can be.
                if (activity instanceof HasAndroidInjector && (activity instanceof Injectable)) {
                    AndroidInjection.inject(activity);
                }
                // The true flag makes the listener recursive, so fragments in child fragment
                // managers are injected too.
                if (activity instanceof FragmentActivity) {
                    ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentInjectionCallbacks(), true);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

            public static final class FragmentInjectionCallbacks extends FragmentManager.FragmentLifecycleCallbacks {
                FragmentInjectionCallbacks() {
                }

                /**
                 * Pre-attach runs before the fragment's onAttach, so injected fields are set
                 * before its own lifecycle code reads them.
                 */
                @Override // androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks
                public void onFragmentPreAttached(FragmentManager fragmentManager, Fragment fragment, Context context) {
                    if (fragment instanceof Injectable) {
                        AndroidSupportInjection.inject(fragment);
                    }
                }
            }
        }
    }

}
