/*
 * Builds CallForwardViewModel instances for Dagger, pulling an Application and a
 * PhoneNumberRepository from its providers on each request.
 */
package com.renrofen.textme3.ui.activity.main.callforward;

import android.app.Application;

import com.renrofen.textme3.data.remote.repository.account.PhoneNumberRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallForwardViewModelFactory implements Factory {
    private final Provider<Application> applicationProvider;

    private final Provider<PhoneNumberRepository> repositoryProvider;

    public CallForwardViewModelFactory(Provider<Application> applicationProvider, Provider<PhoneNumberRepository> repositoryProvider) {

        this.applicationProvider = applicationProvider;
        this.repositoryProvider = repositoryProvider;
    }

    /**
     * Each call reads both providers and constructs a new view model through newInstance.
     */
    @Override
    public CallForwardViewModel get() {
        return newInstance(applicationProvider.get(), repositoryProvider.get());
    }

    /**
     * Static creation path taking the same two providers as the constructor.
     */
    public static CallForwardViewModelFactory create(Provider<Application> applicationProvider, Provider<PhoneNumberRepository> repositoryProvider) {
        return new CallForwardViewModelFactory(applicationProvider, repositoryProvider);
    }

    /**
     * Direct construction from already resolved dependencies, shared by get().
     */
    public static CallForwardViewModel newInstance(Application application, PhoneNumberRepository repository) {
        return new CallForwardViewModel(application, repository);
    }
}
