package com.renrofen.textme3.di.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import javax.inject.Inject
import javax.inject.Provider

/**
 * Factory in charge of creating View Model instances via the Dagger injector, so that it can
 * handle the dependencies of every view model that's instantiated.
 */
class ViewModelFactory @Inject constructor(
    private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    // falls back to the first creator registered for a subclass of the requested class
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(viewModelClass: Class<T>): T =
        (creators[viewModelClass]
            ?: creators.asIterable()
                .firstOrNull { viewModelClass.isAssignableFrom(it.key) }?.value
            ?: throw IllegalArgumentException("Unknown view model class $viewModelClass"))
                .let {
                    // The cast is unchecked, so a provider registered under the wrong key fails
                    // later at the caller, not here.
                    try {
                        it.get() as T
                    } catch (e: Exception) {
                        // Any failure while the provider builds the view model is rethrown wrapped
                        // in a RuntimeException.
                        throw RuntimeException(e)
                    }
                }

}
