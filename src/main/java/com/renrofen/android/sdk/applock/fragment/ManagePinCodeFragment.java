/*
 * Drives the PIN set-up, removal and change screens, with the mode picked through withAction
 * before any code is typed. Once a full code has been entered, onPinLockInserted branches on
 * mType. Mode 0 asks for the code twice and activates the lock only when both entries match. Mode
 * 1 checks the current code and deactivates the lock. Mode 2 checks the current code and then
 * turns itself into mode 0, so the next two entries set the new code. On completion the listener
 * is told if one was given; otherwise a back-stack pop request is posted on the activity bus.
 */
package com.renrofen.android.sdk.applock.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.renrofen.android.sdk.R;
import com.renrofen.android.sdk.base.application.AbstractBaseApplication;
import com.renrofen.android.sdk.navigation.request.PopBackStackRequest;

public class ManagePinCodeFragment extends AbstractPinCodeFragment {

    public static final String KEY_ACTION_TYPE = "KEY_ACTION_TYPE";
    public static final String TAG = ManagePinCodeFragment.class.getSimpleName();
    /**
     * One shared instance is handed out by newInstance, so the type, layout and listener set by
     * earlier builder calls carry over to later showings unless they are set again.
     */
    public static ManagePinCodeFragment sInstance = null;
    /**
     * -1 matches no case in onPinLockInserted, so entered codes are ignored until withAction sets
     * 0, 1 or 2. It is kept in the saved state under KEY_ACTION_TYPE, so a fragment the system
     * recreates goes on in the same mode.
     */
    private int mType = -1;
    /**
     * Holds the first entry in mode 0 while the user is asked to confirm it; null means no first
     * entry has been taken yet.
     */
    private String unverifiedPasscode = null;
    private ManagePinCodeListener mListener;


    public interface ManagePinCodeListener {
        public void onActionDone();
    }

    public static ManagePinCodeFragment newInstance() {
        if (sInstance == null) {
            sInstance = new ManagePinCodeFragment();

        }
        // Cleared on every call so that a half-finished set-up from an earlier showing is never
        // compared against the first entry of a new one.
        sInstance.unverifiedPasscode = null;
        return sInstance;
    }


    public ManagePinCodeFragment withLayout(int layout) {
        mXmlToUse = layout;
        return this;
    }

    public ManagePinCodeFragment withAction(int type) {
        this.mType = type;
        return this;
    }

    public ManagePinCodeFragment withListener(ManagePinCodeListener listener) {
        this.mListener = listener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mType = savedInstanceState.getInt(KEY_ACTION_TYPE, mType);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_ACTION_TYPE, mType);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPinLockInserted(String passcode) {
        // Called when a full system passcode is entered
        switch (this.mType) {
            case 0:
                // Store the string and wait to receive it again
                if (unverifiedPasscode == null) {
                    TextView topMessage = ((TextView) getView().findViewById(R.id.top_message));
                    topMessage.setText(R.string.passcode_re_enter_passcode);
                    unverifiedPasscode = passcode;
                    reset();
                } else if (passcode.equals(unverifiedPasscode)) {
                    AbstractBaseApplication.getAppLockManager().activate(passcode);
                    if( mListener != null ) mListener.onActionDone();
                    else AbstractBaseApplication.getActivityBus().post(new PopBackStackRequest(TAG, true));
                    reset();
                } else {
                    // start over
                    unverifiedPasscode = null;
                    this.topMessage.setText(R.string.passcode_enter_passcode);
                    showPasswordError();
                    reset();
                }
                break;
            case 1:
                if (AbstractBaseApplication.getAppLockManager().verifyPinCode(passcode)) {

                    AbstractBaseApplication.getAppLockManager().deactivate();
                    if( mListener != null ) mListener.onActionDone();
                    else AbstractBaseApplication.getActivityBus().post(new PopBackStackRequest(TAG, true));
                    reset();
                } else {
                    // Failed
                    showPasswordError();
                    reset();
                }
                break;

            case 2:

                if (AbstractBaseApplication.getAppLockManager().verifyPinCode(passcode)) {

                    this.topMessage.setText(R.string.passcode_enter_passcode);
                    // The mode is switched while unverifiedPasscode is still null, so the next
                    // entry counts as the first of the new code. For example, old 1111 verified,
                    // then 2222 and 2222 activates 2222.
                    this.mType = 0;
                    reset();

                } else {
                    // Failed
                    showPasswordError();
                    reset();
                }
                break;
        }
    }


}
