/*
 * Declares a fragment type that adds nothing to what it inherits from ExtendedFragment.
 */
package com.renrofen.textme3.ui.activity.main.phone;

import com.renrofen.textme3.ui.activity.base.fragment.ExtendedFragment;

public class PNCountrySelectionFragment extends ExtendedFragment {

}
