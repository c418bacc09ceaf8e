package com.renrofen.textme3.ui.activity.incall;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.renrofen.textme3.ui.activity.base.NewBaseActivity;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

/**
 * The base that Hilt generates for InCallActivity, written by hand like Hilt_TextMe: before the
 * activity is created, the app's graph fills its injected fields, and the view models it (and the
 * in-call fragments, through activityViewModels) asks for without a factory come from the graph's
 * factory.
 */
public abstract class Hilt_InCallActivity extends NewBaseActivity {

    @Inject
    public ViewModelProvider.Factory defaultViewModelFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return defaultViewModelFactory != null ? defaultViewModelFactory : super.getDefaultViewModelProviderFactory();
    }
}
