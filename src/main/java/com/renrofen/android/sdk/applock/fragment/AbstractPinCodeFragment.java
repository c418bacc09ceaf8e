/*
 * Shows a four-digit PIN pad in a full-screen dialog and hands the finished code to a subclass.
 * Every digit pad shares one click listener that appends a digit to mPinCode and fills the
 * matching dot. On the fourth digit the pads are disabled and onPinLockInserted is posted to run a
 * moment later. A subclass that rejects the code calls showPasswordError, which shakes the dot row
 * and then calls reset to clear the dots and re-enable the pads. The layout id and the partial PIN
 * go into the saved state and are read back in onCreateView.
 */
package com.renrofen.android.sdk.applock.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.renrofen.android.sdk.R;
import com.renrofen.android.sdk.widget.PadButton;

/**
 * Dialog fragment showing a PIN pad. Subclasses handle
 * the PIN code once four digits have been inserted.
 */
public abstract class AbstractPinCodeFragment extends DialogFragment {

    /**
     * Key used to store the layout id in the saved state
     */
    private static final String KEY_EXTRA_INT_XML_ID_TO_USE = "XML_ID_TO_USE";

    /**
     * Key for the digits typed so far; onCreateView reads it back so a recreated fragment keeps a
     * partial entry.
     */
    private static final String KEY_EXTRA_STRING_CURRENT_PIN_CODE = "CURRENT_PIN_CODE ";

    // Variables for displaying PIN feedback
    protected ImageSwitcher pinCodeField1 = null;
    protected ImageSwitcher pinCodeField2 = null;
    protected ImageSwitcher pinCodeField3 = null;
    protected ImageSwitcher pinCodeField4 = null;
    protected TextView topMessage = null;
    /**
     * Being protected, a subclass can replace this layout before onCreateView inflates it; a saved
     * value overrides it on recreation.
     */
    protected int mXmlToUse = R.layout.fragment_applock_pin_keyboard;
    /**
     * Holds the digits entered so far, zero to four characters; onCreate sets it to an empty
     * string so the length checks never see null.
     */
    private String mPinCode;
    // Set once four digits have been inserted, the pads are then disabled
    // and the PIN code is handed to onPinLockInserted
    private boolean mPinCodeIsInserted = false;

    private PadButton mButton0;
    private PadButton mButton1;
    private PadButton mButton2;
    private PadButton mButton3;
    private PadButton mButton4;
    private PadButton mButton5;
    private PadButton mButton6;
    private PadButton mButton7;
    private PadButton mButton8;
    private PadButton mButton9;

    private Button mButtonDelete;

    private ImageView mLogo;

    /**
     * Shared by all ten digit pads, so the view id decides which digit is appended; any other id
     * appends nothing but still runs the length checks below.
     */
    private View.OnClickListener defaultButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int buttonId = v.getId();
            if (buttonId == R.id.button0) {
                mPinCode = mPinCode + "0";
            } else if (buttonId == R.id.button1) {
                mPinCode = mPinCode + "1";
            } else if (buttonId == R.id.button2) {
                mPinCode = mPinCode + "2";
            } else if (buttonId == R.id.button3) {
                mPinCode = mPinCode + "3";
            } else if (buttonId == R.id.button4) {
                mPinCode = mPinCode + "4";
            } else if (buttonId == R.id.button5) {
                mPinCode = mPinCode + "5";
            } else if (buttonId == R.id.button6) {
                mPinCode = mPinCode + "6";
            } else if (buttonId == R.id.button7) {
                mPinCode = mPinCode + "7";
            } else if (buttonId == R.id.button8) {
                mPinCode = mPinCode + "8";
            } else if (buttonId == R.id.button9) {
                mPinCode = mPinCode + "9";
            }

            // The new length picks the dot to fill; for example, after taps on 1, 2 and 3 the code
            // is "123", so dot 3 fills, and a fourth tap fills dot 4, sets the flag and disables
            // the pads so no fifth digit can be added.
            if (mPinCode.length() == 1) {
                pinCodeField1.setImageResource(R.drawable.passcode_field_full);
            } else if (mPinCode.length() == 2) {
                pinCodeField2.setImageResource(R.drawable.passcode_field_full);
            } else if (mPinCode.length() == 3) {
                pinCodeField3.setImageResource(R.drawable.passcode_field_full);
            } else if (mPinCode.length() == 4) {
                pinCodeField4.setImageResource(R.drawable.passcode_field_full);

                // Flag that the pin code has been fully inserted
                mPinCodeIsInserted = true;
                enablePads(false);
            }


            // Pin Code inserted fully, check it's correct
            if (mPinCodeIsInserted) {
                // The Handler is bound to the thread running this click callback, so
                // onPinLockInserted runs on that same thread 5 ms later, after this handler has
                // returned.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                                        public void run() {
                                            onPinLockInserted(mPinCode);
                                        }
                                    }, 5
                );
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts each new instance with an empty code; onCreateView may replace it with the saved
        // partial code.
        mPinCode = "";
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Both values are written so that a recreated fragment inflates the same layout and
        // refills the same number of dots.
        outState.putInt(KEY_EXTRA_INT_XML_ID_TO_USE, mXmlToUse);
        outState.putString(KEY_EXTRA_STRING_CURRENT_PIN_CODE, mPinCode);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        String message = null;

        // Each key is read only if present, so a bundle missing one keeps the field default;
        // "message", when present, becomes the top text.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(KEY_EXTRA_INT_XML_ID_TO_USE)) {
                mXmlToUse = savedInstanceState.getInt(KEY_EXTRA_INT_XML_ID_TO_USE);
            }
            if (savedInstanceState.containsKey(KEY_EXTRA_STRING_CURRENT_PIN_CODE)) {
                mPinCode = savedInstanceState.getString(KEY_EXTRA_STRING_CURRENT_PIN_CODE);
            }
            if (savedInstanceState.containsKey("message")) {
                message = savedInstanceState.getString("message");
            }
        }

        // Inflated only after mXmlToUse may have been restored, so a recreated fragment uses the
        // same layout as before.
        View rootView = inflater.inflate(mXmlToUse, container, false);

        // If we have a message, show it on top
        topMessage = (TextView) rootView.findViewById(R.id.top_message);

        if (message != null) {
            topMessage.setText(message);
        }

        // Initialize imageswitchers
        pinCodeField1 = (ImageSwitcher) rootView.findViewById(R.id.pincode_1);
        setupPinItem(pinCodeField1);

        // Each dot is set up empty and then refilled from the restored length; for example, a
        // restored "12" fills dots 1 and 2 and leaves 3 and 4 empty.
        if (mPinCode.length() > 0) {
            pinCodeField1.setImageResource(R.drawable.passcode_field_full);
        }

        pinCodeField2 = (ImageSwitcher) rootView
                .findViewById(R.id.pincode_2);
        setupPinItem(pinCodeField2);

        if (mPinCode.length() > 1) {
            pinCodeField2.setImageResource(R.drawable.passcode_field_full);
        }

        pinCodeField3 = (ImageSwitcher) rootView
                .findViewById(R.id.pincode_3);
        setupPinItem(pinCodeField3);

        if (mPinCode.length() > 2) {
            pinCodeField3.setImageResource(R.drawable.passcode_field_full);
        }

        pinCodeField4 = (ImageSwitcher) rootView
                .findViewById(R.id.pincode_4);
        setupPinItem(pinCodeField4);

        mButton0 = (PadButton) rootView.findViewById(R.id.button0);
        mButton0.setOnClickListener(defaultButtonListener);

        mButton1 = (PadButton) rootView.findViewById(R.id.button1);
        mButton1.setOnClickListener(defaultButtonListener);

        mButton2 = (PadButton) rootView.findViewById(R.id.button2);
        mButton2.setOnClickListener(defaultButtonListener);

        mButton3 = (PadButton) rootView.findViewById(R.id.button3);
        mButton3.setOnClickListener(defaultButtonListener);

        mButton4 = (PadButton) rootView.findViewById(R.id.button4);
        mButton4.setOnClickListener(defaultButtonListener);

        mButton5 = (PadButton) rootView.findViewById(R.id.button5);
        mButton5.setOnClickListener(defaultButtonListener);

        mButton6 = (PadButton) rootView.findViewById(R.id.button6);
        mButton6.setOnClickListener(defaultButtonListener);

        mButton7 = (PadButton) rootView.findViewById(R.id.button7);
        mButton7.setOnClickListener(defaultButtonListener);

        mButton8 = (PadButton) rootView.findViewById(R.id.button8);
        mButton8.setOnClickListener(defaultButtonListener);

        mButton9 = (PadButton) rootView.findViewById(R.id.button9);
        mButton9.setOnClickListener(defaultButtonListener);

        mButtonDelete = (Button) rootView.findViewById(R.id.button_erase);
        // Empties the dot that matches the current length and drops the last digit; for example,
        // "123" empties dot 3 and becomes "12". With an empty code no branch matches and nothing
        // changes.
        mButtonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPinCode.length() == 1) {
                    pinCodeField1
                            .setImageResource(R.drawable.passcode_field_empty);
                    mPinCode = "";
                } else if (mPinCode.length() == 2) {
                    pinCodeField2
                            .setImageResource(R.drawable.passcode_field_empty);
                    mPinCode = mPinCode.substring(0, 1);
                } else if (mPinCode.length() == 3) {
                    pinCodeField3
                            .setImageResource(R.drawable.passcode_field_empty);
                    mPinCode = mPinCode.substring(0, 2);
                } else if (mPinCode.length() == 4) {
                    pinCodeField4
                            .setImageResource(R.drawable.passcode_field_empty);
                    mPinCode = mPinCode.substring(0, 3);
                }
            }
        });

        mLogo = (ImageView) rootView.findViewById(R.id.passcode_logo);
        // Return the root view to draw
        return rootView;

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        /**
         *  Creating a RelativeLayout as parent layout because the display AppLock
         *  will take all the visible display
         */
        RelativeLayout root = new RelativeLayout(getActivity());
        // The dialog has no title and a yellow background, and its window is set to MATCH_PARENT
        // in both directions so it covers the whole screen.
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        /**
         * Creating the Dialog fullscreen and setting the Layout defined above
         */
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.YELLOW));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return dialog;
    }

    /*
     * Setup an ImageSwitcher to emulate the dots for a PIN code.
     */
    protected void setupPinItem(ImageSwitcher item) {
        // ImageSwitcher builds its two child views from this factory, so the factory must be set
        // before the setImageResource call below.
        item.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                ImageView view = new ImageView(getActivity());
                return view;
            }
        });

        // Every dot starts in the empty state; onCreateView refills the dots for a restored code
        // after this call.
        item.setImageResource(R.drawable.passcode_field_empty);
    }

    /*
     * Resets the state of the dialog. Should be used at any point the user starts over with PIN code entry.
     */
    protected void reset() {
        // The null checks let reset run before onCreateView has found the dots.
        if (pinCodeField1 != null)
            pinCodeField1.setImageResource(R.drawable.passcode_field_empty);
        if (pinCodeField2 != null)
            pinCodeField2.setImageResource(R.drawable.passcode_field_empty);
        if (pinCodeField3 != null)
            pinCodeField3.setImageResource(R.drawable.passcode_field_empty);
        if (pinCodeField4 != null)
            pinCodeField4.setImageResource(R.drawable.passcode_field_empty);

        // Clearing the flag and re-enabling the pads lets a fresh four-digit entry start; the pads
        // were disabled when the fourth digit was entered.
        mPinCode = "";
        mPinCodeIsInserted = false;
        enablePads(true);
    }

    /**
     * Toggles the ten digit pads and the delete button together; buttons not yet found by
     * onCreateView are skipped.
     */
    private void enablePads(boolean enable) {
        if (mButton0 != null) {
            mButton0.setEnabled(enable);
        }
        if (mButton1 != null) {
            mButton1.setEnabled(enable);
        }
        if (mButton2 != null) {
            mButton2.setEnabled(enable);
        }
        if (mButton3 != null) {
            mButton3.setEnabled(enable);
        }
        if (mButton4 != null) {
            mButton4.setEnabled(enable);
        }
        if (mButton5 != null) {
            mButton5.setEnabled(enable);
        }
        if (mButton6 != null) {
            mButton6.setEnabled(enable);
        }
        if (mButton7 != null) {
            mButton7.setEnabled(enable);
        }
        if (mButton8 != null) {
            mButton8.setEnabled(enable);
        }
        if (mButton9 != null) {
            mButton9.setEnabled(enable);
        }
        if (mButtonDelete != null) {
            mButtonDelete.setEnabled(enable);
        }
    }

    protected void showPasswordError() {
        // The Thread object serves only as a Runnable: runOnUiThread executes its run method on
        // the UI thread, and no separate thread is started.
        Thread shake = new Thread() {
            public void run() {
                // Show an error here that the code is incorrect
                Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);

                shake.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // do nothing
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        // do nothing
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The dots are cleared and the pads re-enabled only when the shake ends,
                        // so they stay disabled while it plays.
                        reset();
                    }
                });

                // getView must still return the inflated layout here, since the shake targets its
                // pin_code_row view.
                getView().findViewById(R.id.pin_code_row).startAnimation(shake);
            }
        };
        getActivity().runOnUiThread(shake);
    }

    /**
     * Called with the four-digit code after each complete entry; the pads stay disabled until
     * reset runs, either directly or through showPasswordError.
     */
    protected abstract void onPinLockInserted(String pinCode);
}
