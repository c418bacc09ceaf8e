/*
 * Shows the dialog that unlocks the app and cannot be dismissed. newInstance reuses one shared
 * instance and optionally swaps its layout. While the dialog is shown, the back key sends the
 * whole task to the background instead of closing the dialog. A correct code unlocks through
 * AppLockManager for the hosting activity; a wrong code only shows the error.
 */
package com.renrofen.android.sdk.applock.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import com.renrofen.android.sdk.applock.AppLockManager;
import com.renrofen.android.sdk.base.application.AbstractBaseApplication;

public class UnlockPinCodeFragment extends AbstractPinCodeFragment {

    public static final String TAG = UnlockPinCodeFragment.class.getSimpleName();
    private static UnlockPinCodeFragment sInstance = null;

    public static UnlockPinCodeFragment newInstance(int theme) {
        if (sInstance == null) {
            sInstance = new UnlockPinCodeFragment();

        }

        // A theme of 0 keeps whatever layout the shared instance already had.
        if(theme != 0) {
            sInstance.mXmlToUse = theme;
        }

        // Because the dialog is not cancelable, it can be left only by unlocking or through the
        // back-key handler below.
        sInstance.setCancelable(false);
        return sInstance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The listener is attached again on every resume.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(android.content.DialogInterface dialog, int keyCode,
                                 android.view.KeyEvent event) {
                if ((keyCode == android.view.KeyEvent.KEYCODE_BACK)) {
                    // Back consumes the event and moves the task behind others, so the locked
                    // content stays covered and the dialog stays up.
                    getActivity().moveTaskToBack(true);
                    return true;
                }
                return false; // pass on to be processed as normal
            }
        });
    }

    protected void onPinLockInserted(String passcode) {
        // Called when a full system passcode is entered
        AppLockManager appLockManager = AbstractBaseApplication.getAppLockManager();
        if (appLockManager.verifyPinCode(passcode)) {
            appLockManager.unlock(getActivity());
            reset();
        } else {
            // A failed attempt leaves the entered digits as they are; only a success calls reset.
            showPasswordError();
        }
    }

    public void reset() {
        super.reset();
    }


}
