package com.renrofen.textme3.ui.activity.main.shared;

import androidx.lifecycle.ViewModelProvider;

/**
 * Sets the injected members of CallSurveyBottomSheetDialogFragment (defaultViewModelFactory) from the app's graph; runs from the fragment's
 * injector before the fragment is created.
 */
public final class CallSurveyBottomSheetDialogFragmentInjector {

    public static void injectViewModelFactory(CallSurveyBottomSheetDialogFragment instance, ViewModelProvider.Factory value) {
        instance.defaultViewModelFactory = value;
    }
}
