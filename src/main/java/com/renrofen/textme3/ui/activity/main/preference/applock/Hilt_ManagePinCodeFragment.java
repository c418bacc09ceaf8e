package com.renrofen.textme3.ui.activity.main.preference.applock;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import com.renrofen.android.sdk.applock.fragment.AbstractPinCodeFragment;
import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

/**
 * The base that Hilt generates for ManagePinCodeFragment (over the pin pad screen it extends), written by hand like Hilt_TextMe: when the fragment is
 * attached, the app's one graph fills its injected fields (through the injector its host hands
 * on), and the view models it asks for without a factory come from the graph's factory.
 */
public abstract class Hilt_ManagePinCodeFragment extends AbstractPinCodeFragment {

    @Inject
    public ViewModelProvider.Factory defaultViewModelFactory;

    @Override
    public void onAttach(@NonNull Context context) {
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return defaultViewModelFactory != null ? defaultViewModelFactory : super.getDefaultViewModelProviderFactory();
    }
}
