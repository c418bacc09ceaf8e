/*
 * Function object that returns the hosting activity's default ViewModel factory only when invoked,
 * so the fragment must be attached by then.
 */
package com.renrofen.tml.ui.fragment.store

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
