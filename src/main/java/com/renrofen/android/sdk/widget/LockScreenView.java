/*
 * A four-digit PIN pad shown as a full-screen application window through the WindowManager. Each
 * digit button appends to mPinCode and fills the matching dot, and the erase button empties the
 * last filled dot and trims the string. When the fourth digit is entered, every button is disabled
 * and the PIN is handed to the LockScreenListener from a posted runnable. showPasswordError shakes
 * the dot row and then calls reset, which clears the PIN and re-enables input. show must come
 * before dismiss, since dismiss removes the view from the window manager.
 */
package com.renrofen.android.sdk.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import com.renrofen.android.sdk.R;

public class LockScreenView extends RelativeLayout {

    private static final String TAG = LockScreenView.class.getName();
    private Context mContext;

    /**
     * Receives the finished PIN and back presses. When it is null, the PIN is not delivered and
     * back keys fall through to normal dispatch.
     */
    private LockScreenListener mLockScreenListener;

    // Elements of the AppLock view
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

    /**
     * The four dots, one per PIN digit from left to right. Each shows the empty or full drawable,
     * and the length of mPinCode decides which are full.
     */
    protected ImageSwitcher pinCodeField1 = null;
    protected ImageSwitcher pinCodeField2 = null;
    protected ImageSwitcher pinCodeField3 = null;
    protected ImageSwitcher pinCodeField4 = null;

    /**
     * Only records whether show ran without a matching dismiss; it is not read back from the
     * window manager.
     */
    private boolean mIsVisible = false;

    /**
     * Fetched once in init; show does nothing if it is null.
     */
    WindowManager mWindowManager;

    /**
     * The digits entered so far, each a character from '0' to '9'. Its length (0 to 4) drives the
     * dots. It is set to "" in init and in reset.
     */
    private String mPinCode;

    public LockScreenView(Context context) {
        super(context);
        // Zero selects the default PIN keyboard layout.
        init(context, 0);
    }

    /**
     * xmlToUse is a layout resource id. Any layout used here must contain the ids looked up in
     * init (pincode_1 to pincode_4, button0 to button9, button_erase) and pin_code_row for
     * showPasswordError; otherwise the lookups return null and the setup calls fail.
     */
    public LockScreenView(Context context, int xmlToUse) {
        super(context);
        init(context, xmlToUse);
    }

    public void show() {
        if (mWindowManager != null) {
            Log.d(TAG, "show");
            mIsVisible = true;
            // MATCH_PARENT in both directions with TYPE_APPLICATION covers the whole app window;
            // the two zeros are the x and y positions. Call this only while the view is not
            // already shown, because the window manager holds a view only once at a time.
            mWindowManager.addView(this, new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    0,
                    0,
                    WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                    PixelFormat.RGBA_8888));
        }
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {

        // Stays false when the key is not back or no listener is set, so the event goes on to the
        // normal view dispatch.
        boolean result = false;

        // The back key is forwarded to the listener when one is set
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

            if (mLockScreenListener != null) {
                mLockScreenListener.onBackPressed();
                // The key action is not checked, so both the down and the up event of one back
                // press call onBackPressed.
                result = true;
            }
        }

        if (!result)
            result = super.dispatchKeyEvent(event);

        return result;
    }

    private void init(Context context, int xmlToUse) {
        mContext = context;

        mWindowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        mPinCode = "";

        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // inflate with attachToRoot true adds the layout's views as children of this
        // RelativeLayout, which is why findViewById on this view works right after.
        if (xmlToUse == 0)
            layoutInflater.inflate(R.layout.fragment_applock_pin_keyboard,
                    this, true);
        else
            layoutInflater.inflate(xmlToUse, this, true);

        // Setup for the PIN buttons

        pinCodeField1 = (ImageSwitcher) findViewById(R.id.pincode_1);
        // setupPinItem installs the ImageSwitcher's view factory before it sets an image;
        // ImageSwitcher needs a factory before setImageResource can work.
        setupPinItem(pinCodeField1);
        pinCodeField2 = (ImageSwitcher) findViewById(R.id.pincode_2);
        setupPinItem(pinCodeField2);
        pinCodeField3 = (ImageSwitcher) findViewById(R.id.pincode_3);
        setupPinItem(pinCodeField3);
        pinCodeField4 = (ImageSwitcher) findViewById(R.id.pincode_4);
        setupPinItem(pinCodeField4);

        // Setup for the button0
        mButton0 = (PadButton) findViewById(R.id.button0);
        mButton0.setOnClickListener(defaultButtonListener);
        // Setup for the button1
        mButton1 = (PadButton) findViewById(R.id.button1);
        mButton1.setOnClickListener(defaultButtonListener);

        // Setup for the button2
        mButton2 = (PadButton) findViewById(R.id.button2);
        mButton2.setOnClickListener(defaultButtonListener);

        // Setup for the button3
        mButton3 = (PadButton) findViewById(R.id.button3);
        mButton3.setOnClickListener(defaultButtonListener);

        // Setup for the button4
        mButton4 = (PadButton) findViewById(R.id.button4);
        mButton4.setOnClickListener(defaultButtonListener);

        // Setup for the button5
        mButton5 = (PadButton) findViewById(R.id.button5);
        mButton5.setOnClickListener(defaultButtonListener);

        // Setup for the button6
        mButton6 = (PadButton) findViewById(R.id.button6);
        mButton6.setOnClickListener(defaultButtonListener);

        // Setup for the button7
        mButton7 = (PadButton) findViewById(R.id.button7);
        mButton7.setOnClickListener(defaultButtonListener);

        // Setup for the button8
        mButton8 = (PadButton) findViewById(R.id.button8);
        mButton8.setOnClickListener(defaultButtonListener);

        // Setup for the button9
        mButton9 = (PadButton) findViewById(R.id.button9);
        mButton9.setOnClickListener(defaultButtonListener);

        // Setup for the buttonDelete
        mButtonDelete = (Button) findViewById(R.id.button_erase);
        // Removes the last digit: the current length picks the dot to clear. For example, "12" has
        // length 2, so dot 2 is emptied and mPinCode becomes "1". When the PIN is empty, no branch
        // matches and the click does nothing.
        mButtonDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mPinCode.length() == 1) {

                    pinCodeField1.setImageResource(R.drawable.passcode_field_empty);
                    mPinCode = "";


                } else if (mPinCode.length() == 2) {

                    pinCodeField2.setImageResource(R.drawable.passcode_field_empty);
                    mPinCode = mPinCode.substring(0, 1);

                } else if (mPinCode.length() == 3) {

                    pinCodeField3.setImageResource(R.drawable.passcode_field_empty);
                    mPinCode = mPinCode.substring(0, 2);

                } else if (mPinCode.length() == 4) {

                    pinCodeField4.setImageResource(R.drawable.passcode_field_empty);
                    mPinCode = mPinCode.substring(0, 3);
                }
            }
        });
    }

    public void setLockScreenListener(LockScreenListener lockScreenListener) {
        this.mLockScreenListener = lockScreenListener;
    }

    /**
     * Restores a PIN that was already typed by filling dots 1 to 3 up to its length. It never
     * empties a dot, never fills the fourth dot, and never fires onPinLockInserted.
     */
    public void setCurrentPinCode(String pinCode) {
        this.mPinCode = pinCode;

        if (mPinCode.length() > 0) {
            pinCodeField1.setImageResource(R.drawable.passcode_field_full);
        }
        if (mPinCode.length() > 1) {
            pinCodeField2.setImageResource(R.drawable.passcode_field_full);
        }
        if (mPinCode.length() > 2) {
            pinCodeField3.setImageResource(R.drawable.passcode_field_full);
        }
    }

    private void setupPinItem(ImageSwitcher item) {
        // The ImageSwitcher asks this factory for the child ImageViews that setImageResource swaps
        // between.
        item.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                // create a new Image view which should be added in the
                // ImageSwitcher
                ImageView imageView = new ImageView(mContext);
                return imageView;
            }
        });

        // Every dot starts empty.
        item.setImageResource(R.drawable.passcode_field_empty);
    }

    private OnClickListener defaultButtonListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            // The digit is chosen by view id, so this one shared listener serves all ten
            // PadButtons; any other id appends nothing.
            int viewId = v.getId();

            if (viewId == R.id.button0) {
                mPinCode += "0";
            } else if (viewId == R.id.button1) {
                mPinCode += "1";
            } else if (viewId == R.id.button2) {
                mPinCode += "2";
            } else if (viewId == R.id.button3) {
                mPinCode += "3";
            } else if (viewId == R.id.button4) {
                mPinCode += "4";
            } else if (viewId == R.id.button5) {
                mPinCode += "5";
            } else if (viewId == R.id.button6) {
                mPinCode += "6";
            } else if (viewId == R.id.button7) {
                mPinCode += "7";
            } else if (viewId == R.id.button8) {
                mPinCode += "8";
            } else if (viewId == R.id.button9) {
                mPinCode += "9";
            }

            // This runs after the append, so length n fills dot n. For example, typing 7 then 3
            // gives "73", and dot 2 is filled.
            if (mPinCode.length() == 1) {
                pinCodeField1.setImageResource(R.drawable.passcode_field_full);
            } else if (mPinCode.length() == 2) {
                pinCodeField2.setImageResource(R.drawable.passcode_field_full);
            } else if (mPinCode.length() == 3) {
                pinCodeField3.setImageResource(R.drawable.passcode_field_full);
            } else if (mPinCode.length() == 4) {
                pinCodeField4.setImageResource(R.drawable.passcode_field_full);

                // Disabling the pad and the erase button keeps a fifth digit or an erase from
                // changing mPinCode before the listener reads it; only reset enables them again.
                enableFields(false);

                // new Handler() binds to the looper of the current thread, which is the UI thread
                // for click callbacks. The 5 ms delay makes the listener run after this click has
                // returned rather than inside it.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mLockScreenListener != null) {
                            Log.d(TAG, "onPinLockInserted");
                            // mPinCode is read when the runnable runs, not when it was posted; the
                            // disabled buttons keep it at four digits in between.
                            mLockScreenListener.onPinLockInserted(mPinCode);
                        }
                    }

                }, 5);
            }
        }
    };

    /**
     * Returns the view to its starting state: all four dots empty, an empty PIN and every button
     * enabled. The null checks let it run even if a dot was never looked up.
     */
    public void reset() {

        if (pinCodeField1 != null)
            pinCodeField1.setImageResource(R.drawable.passcode_field_empty);
        if (pinCodeField2 != null)
            pinCodeField2.setImageResource(R.drawable.passcode_field_empty);
        if (pinCodeField3 != null)
            pinCodeField3.setImageResource(R.drawable.passcode_field_empty);
        if (pinCodeField4 != null)
            pinCodeField4.setImageResource(R.drawable.passcode_field_empty);

        mPinCode = "";

        enableFields(true);
    }

    /**
     * Applies the same enabled state to all ten digit buttons and the erase button, skipping any
     * that are null.
     */
    private void enableFields(boolean enabled) {

        // Setup for the button0
        if (mButton0 != null) {
            mButton0.setEnabled(enabled);
        }
        // Setup for the button1
        if (mButton1 != null) {
            mButton1.setEnabled(enabled);
        }

        // Setup for the button2
        if (mButton2 != null) {
            mButton2.setEnabled(enabled);
        }

        // Setup for the button3
        if (mButton3 != null) {
            mButton3.setEnabled(enabled);
        }

        // Setup for the button4
        if (mButton4 != null) {
            mButton4.setEnabled(enabled);
        }

        // Setup for the button5
        if (mButton5 != null) {
            mButton5.setEnabled(enabled);
        }

        // Setup for the button6
        if (mButton6 != null) {
            mButton6.setEnabled(enabled);
        }

        // Setup for the button7
        if (mButton7 != null) {
            mButton7.setEnabled(enabled);
        }

        // Setup for the button8
        if (mButton8 != null) {
            mButton8.setEnabled(enabled);
        }

        // Setup for the button9
        if (mButton9 != null) {
            mButton9.setEnabled(enabled);
        }

        // Setup for the buttonDelete
        if (mButtonDelete != null) {
            mButtonDelete.setEnabled(enabled);
        }
    }

    /**
     * reset runs only when the shake ends, so the entered dots stay visible and input stays
     * disabled while the row shakes.
     */
    public void showPasswordError() {

        // Load the animation to shake the view
        Animation shakeAnimation = AnimationUtils.loadAnimation(mContext,
                R.anim.shake);

        // Set the animation
        shakeAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                reset();
            }
        });

        // pin_code_row must exist in the inflated layout; the shake moves the whole row of dots.
        View pinCodeRow = (View) findViewById(R.id.pin_code_row);

        pinCodeRow.startAnimation(shakeAnimation);
    }

    public void dismiss() {
        Log.d(TAG, "dismiss");
        // removeViewImmediate removes the window at once. Call it only after show has added the
        // view, otherwise the window manager throws.
        mWindowManager.removeViewImmediate(this);
        mIsVisible = false;
    }

    /**
     * This reflects the show and dismiss calls only.
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * onPinLockInserted receives exactly four digits from the pad. onBackPressed can fire for both
     * the down and the up event of a back key.
     */
    public interface LockScreenListener {
        void onPinLockInserted(String pinInserted);

        void onBackPressed();
    }

}
