/*
 * Empty ViewModel subclass adding no state or behavior of its own.
 */
package com.renrofen.textme3.ui.activity.base;

import androidx.lifecycle.ViewModel;

public class BaseViewModel extends ViewModel {

}
