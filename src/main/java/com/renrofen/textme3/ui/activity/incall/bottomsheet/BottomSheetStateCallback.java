/*
 * Relays bottom-sheet state changes into one process-wide LiveData. The singleton INSTANCE is
 * attached to a sheet as its callback, and onStateChanged posts the accepted states to the static
 * stateLiveData. Observers such as DialerPresenter read that LiveData through getStateLiveData,
 * and every sheet using INSTANCE feeds the same stream.
 */
package com.renrofen.textme3.ui.activity.incall.bottomsheet;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.orhanobut.logger.Logger;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
  public static final BottomSheetStateCallback INSTANCE = new BottomSheetStateCallback();
  private static final MutableLiveData<Integer> stateLiveData = new MutableLiveData<Integer>();

  private BottomSheetStateCallback() {
    super();
  }

  public final MutableLiveData<Integer> getStateLiveData() {
    return stateLiveData;
  }

  @Override
  public void onStateChanged(View bottomSheet, int newState) {
    Logger.i("state: " + newState);
    // Values 1 through 5 are posted unchanged. postValue hands each one to the main thread, so if
    // several arrive before it runs, only the last is delivered.
    switch (newState) {
      case 1: 
        stateLiveData.postValue(newState);
        break;
      case 3: 
        stateLiveData.postValue(newState);
        break;
      case 5: 
        stateLiveData.postValue(newState);
        break;
      case 2: 
        stateLiveData.postValue(newState);
        break;
      case 4: 
        stateLiveData.postValue(newState);
        break;
      default: 
        // Any other value is only logged, and observers keep the previous state.
        Logger.w("State unknown: " + newState);
    }
  }

  @Override
  public void onSlide(View bottomSheet, float slideOffset) {
  }
}
