package com.renrofen.textme3.fragment.phone;

import com.renrofen.sdk.base.fragment.BaseFragment2;

/**
 * Fragment for choosing the country of a phone number
 */
public class PNCountrySelectionFragment extends BaseFragment2 {

}
