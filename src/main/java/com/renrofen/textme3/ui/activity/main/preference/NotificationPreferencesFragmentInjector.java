/*
 * A member-injection helper that writes the supplied ViewModelProvider.Factory straight into the
 * fragment's package-visible viewModelFactory field.
 */
package com.renrofen.textme3.ui.activity.main.preference;

import androidx.lifecycle.ViewModelProvider;

public final class NotificationPreferencesFragmentInjector {

    public static void injectViewModelFactory(NotificationPreferencesFragment notificationpreferencesfragment, ViewModelProvider.Factory factory) {
        notificationpreferencesfragment.viewModelFactory = factory;
    }

}
