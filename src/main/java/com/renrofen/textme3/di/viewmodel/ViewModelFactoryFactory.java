/*
 * Builds a ViewModelFactory from a map that pairs ViewModel classes with providers for them. No
 * module is involved: provideViewModelFactory calls the ViewModelFactory constructor directly.
 * Each get therefore yields a new factory that receives the map fetched at that call.
 */
package com.renrofen.textme3.di.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class ViewModelFactoryFactory implements Factory {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> factoryProvider;

  public ViewModelFactoryFactory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public ViewModelFactory provideInstance() {
    return provideViewModelFactory(factoryProvider.get());
  }

  public static ViewModelFactoryFactory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> factoryProvider) {
    return new ViewModelFactoryFactory(factoryProvider);
  }

  public static ViewModelFactory provideViewModelFactory(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> factory) {
    // A constructor call never yields null, so no checkNotNull step is needed here.
    return new ViewModelFactory(factory);
  }
}
