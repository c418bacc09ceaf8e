/*
 * Stores a view model factory in AttachmentFragment's public field; this has to happen before the
 * fragment's onCreate, which throws if the field is still null.
 */
package com.renrofen.textme3.ui.activity.main.attachment;

import androidx.lifecycle.ViewModelProvider;

public final class FactoryInjector {

    public static void injectViewModelFactory(AttachmentFragment fragment, ViewModelProvider
            .Factory objectViewModelFactory) {

        fragment.viewModelFactory = objectViewModelFactory;
    }
}
