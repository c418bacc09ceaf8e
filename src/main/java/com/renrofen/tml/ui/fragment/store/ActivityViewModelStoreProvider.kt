/*
 * Function object that returns the hosting activity's ViewModelStore on invoke, so ViewModels kept
 * there outlive the fragment.
 */
package com.renrofen.tml.ui.fragment.store

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) :
    () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
