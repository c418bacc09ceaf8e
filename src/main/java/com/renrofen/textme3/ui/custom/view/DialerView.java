/*
 * Shows a phone keypad inflated from a layout and forwards input to one DialerViewListener. Digit
 * taps become onKeyPressed characters, long presses on 0 and star send '+' and '*', the erase
 * button reports press and release separately, and the floating button calls onValidate. All
 * constructors run init, which inflates the layout, finds each button and attaches handlers. Those
 * handlers read mListener at event time, so setListener may come before or after inflation, and
 * events with no listener are dropped. setKeysSize, setValidateEnable and setColorSet restyle the
 * buttons already found and skip any the layout lacks.
 */
package com.renrofen.textme3.ui.custom.view;

import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.renrofen.android.sdk.widget.PadButton;
import com.renrofen.android.sdk.R;
import com.renrofen.android.sdk.util.ColorSet;
import com.renrofen.android.sdk.util.device.Device;
import com.renrofen.android.sdk.util.support.resource.Color;
import com.renrofen.android.sdk.util.support.resource.Dimension;

/**
 * Widget allowing to dial phone numbers
 */
public class DialerView extends RelativeLayout {

    /**
     * TAG for logging purposes
     */
    private final static String TAG = DialerView.class.getSimpleName();


    /**
     * Button "0"
     */
    private PadButton button0;

    /**
     * Button "1"
     */
    private PadButton button1;

    /**
     * Button "2"
     */
    private PadButton button2;

    /**
     * Button "3"
     */
    private PadButton button3;

    /**
     * Button "4"
     */
    private PadButton button4;

    /**
     * Button "5"
     */
    private PadButton button5;

    /**
     * Button "6"
     */
    private PadButton button6;

    /**
     * Button "7"
     */
    private PadButton button7;

    /**
     * Button "8"
     */
    private PadButton button8;

    /**
     * Button "9"
     */
    private PadButton button9;

    /**
     * button "*"
     */
    private PadButton buttonStar;

    /**
     * Button "#"
     */
    private PadButton buttonHash;

    /**
     * Button for erasing a digit
     */
    private ImageButton buttonErase;

    /**
     * Button for validating the dialing action
     */
    private FloatingActionButton mValidateButton;

    /**
     * The listener invoked with the "keypad" is used
     */
    private DialerViewListener mListener;

    /**
     * Listen to value button
     */
    private View.OnClickListener mOnValueClickListener = new View.OnClickListener() {
        // One shared listener serves all the digit buttons; the key is chosen from the clicked
        // view's id, not from the view instance.
        @Override
        public void onClick(View view) {

            // 'a' marks "no key". Only the ids button0 to button9 and button_hash replace it, so
            // any other view using this listener vibrates on click but reports nothing.
            char keyValue = 'a';

            int viewId = view.getId();

            if (viewId == R.id.button0) {
                keyValue = '0';
            } else if (viewId == R.id.button1) {
                keyValue = '1';
            } else if (viewId == R.id.button2) {
                keyValue = '2';
            } else if (viewId == R.id.button3) {
                keyValue = '3';
            } else if (viewId == R.id.button4) {
                keyValue = '4';
            } else if (viewId == R.id.button5) {
                keyValue = '5';
            } else if (viewId == R.id.button6) {
                keyValue = '6';
            } else if (viewId == R.id.button7) {
                keyValue = '7';
            } else if (viewId == R.id.button8) {
                keyValue = '8';
            } else if (viewId == R.id.button9) {
                keyValue = '9';
            } else if (viewId == R.id.button_hash) {
                keyValue = '#';
            }

            // Vibrate
            if (Device.canVibrate(mContext) && Device.hapticFeedbackEnabled(mContext)) {
                // Vibration runs before dispatch and whether or not a key matched. It needs both
                // the device capability and the haptic-feedback setting, and lasts 20
                // milliseconds.
                Vibrator vibrator = Device.getVibrator(mContext);
                if (vibrator != null) {
                    vibrator.vibrate(20);
                }
            }

            // For example, tapping button7 sets '7' and calls onKeyPressed('7'); with no listener
            // set, only the vibration happens.
            if (keyValue != 'a' && mListener != null) {
                mListener.onKeyPressed(keyValue);
            }

        }
    };

    /**
     * Used for translating view and adding color related to the app theme
     */
    private ColorSet mColorSet;

    /**
     * Picks one of three dimension resources in setKeysSize; the enum itself carries no size.
     */
    public enum KeySize {
        SMALL,
        MEDIUM,
        LARGE
    }

    /**
     * The context this view is attached to
     */
    private Context mContext;

    /**
     * Interface into communicate with listener
     */
    public interface DialerViewListener {

        /**
         * A key is pressed
         */
        void onKeyPressed(char key);

        /**
         * Used for playing Dtmf sound on device when a key is pressed
         *
         * @param key The key pressed
         * @param position The dtmf position
         */
        void playDtmf(char key, int position);

        /**
         * Pressed on delete
         */
        void onDeletePressed();

        /**
         * Released on delete
         */
        void onDeleteReleased();

        /**
         * The validate button is clicked
         */
        void onValidate();

    }

    public DialerView(Context context) {
        super(context);

        // Only this one-argument constructor passes null attributes into init.
        init(context, null);
    }

    public DialerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public DialerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    /**
     * Initialize view
     *
     * @param context The context this view is attached to
     */
    private void init(Context context, AttributeSet attrs) {

        // This runs before mContext is assigned and may receive null attrs, so anything added
        // there must use the context parameter and allow for null.
        initAttributes(context, attrs);

        // Save context
        mContext = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflating with attachToRoot true makes the layout's views children of this dialer, which
        // is why findViewById on this view finds the buttons below.
        inflater.inflate(R.layout.layout_dialer_view, this, true);

        // Each lookup is null-checked, so a layout missing a button leaves its field null and
        // every later method skips it.
        button0 = (PadButton) findViewById(R.id.button0);
        if (button0 != null) {
            // Long-pressing 0 sends '+' instead of '0'. Returning true consumes the long press, so
            // the regular click handler does not also send '0' on release.
            button0.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mListener != null) {
                        mListener.onKeyPressed('+');
                    }
                    return true;
                }
            });

            // A short click goes through the shared digit listener and yields '0'.
            button0.setOnClickListener(mOnValueClickListener);
        }

        button1 = (PadButton) findViewById(R.id.button1);
        if (button1 != null) {
            button1.setOnClickListener(mOnValueClickListener);
        }

        button2 = (PadButton) findViewById(R.id.button2);
        if (button2 != null) {
            button2.setOnClickListener(mOnValueClickListener);
        }

        button3 = (PadButton) findViewById(R.id.button3);
        if (button3 != null) {
            button3.setOnClickListener(mOnValueClickListener);
        }

        button4 = (PadButton) findViewById(R.id.button4);
        if (button4 != null) {
            button4.setOnClickListener(mOnValueClickListener);
        }

        button5 = (PadButton) findViewById(R.id.button5);
        if (button5 != null) {
            button5.setOnClickListener(mOnValueClickListener);
        }

        button6 = (PadButton) findViewById(R.id.button6);
        if (button6 != null) {
            button6.setOnClickListener(mOnValueClickListener);
        }

        button7 = (PadButton) findViewById(R.id.button7);
        if (button7 != null) {
            button7.setOnClickListener(mOnValueClickListener);
        }

        button8 = (PadButton) findViewById(R.id.button8);
        if (button8 != null) {
            button8.setOnClickListener(mOnValueClickListener);
        }

        button9 = (PadButton) findViewById(R.id.button9);
        if (button9 != null) {
            button9.setOnClickListener(mOnValueClickListener);
        }

        buttonHash = (PadButton) findViewById(R.id.button_hash);
        if (buttonHash != null) {
            // Hash and star get a fixed gray upper text here. setColorSet later recolors only the
            // digit buttons, so these two stay gray.
            buttonHash.setUpperTextColor(Color.get(mContext, R.color.gray));
            buttonHash.setOnClickListener(mOnValueClickListener);
        }

        buttonErase = (ImageButton) findViewById(R.id.button_erase);
        if (buttonErase != null) {
            // Touch is handled directly instead of through a click, so the listener is told both
            // when erase goes down and when it comes up.
            buttonErase.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {

                    switch (motionEvent.getAction()) {

                        case MotionEvent.ACTION_DOWN:
                            if (mListener != null) {
                                mListener.onDeletePressed();
                            }
                            break;

                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            if (mListener != null) {
                                mListener.onDeleteReleased();
                            }
                            break;
                    }

                    // Returning true consumes every event, including those that trigger no
                    // callback, so the ImageButton's own click handling never runs.
                    return true;
                }
            });

        }

        mValidateButton = (FloatingActionButton) findViewById(R.id.button_validate);
        if (mValidateButton != null) {
            mValidateButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks arrive only while the button is enabled, and setValidateEnable
                    // controls that state.
                    if (mListener != null) {
                        mListener.onValidate();
                    }
                }
            });
        }

        buttonStar = (PadButton) findViewById(R.id.button_star);
        if (buttonStar != null) {
            // Star has only a long-press handler here: a long press sends '*', and a short tap
            // sends nothing from this view.
            buttonStar.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mListener != null) {
                        mListener.onKeyPressed('*');
                    }
                    return true;
                }
            });

            buttonStar.setUpperTextColor(Color.get(mContext, R.color.gray));

        }

        // Runs only when mColorSet is non-null at the end of init, and re-applies that set to the
        // buttons just found.
        if (mColorSet != null) {
            setColorSet(mColorSet);
        }
    }

    /**
     * Get specific xml attributes
     *
     * @param context The context this view is attached to
     * @param attrs The xml attributes
     */
    private void initAttributes(Context context, AttributeSet attrs) {
    }

    /**
     * Set listener to the "keypad"
     *
     * @param listener The listener
     */
    public void setListener(DialerViewListener listener) {
        // Replaces any earlier listener. Passing null silences all callbacks, since every handler
        // checks for null.
        mListener = listener;
    }

    /**
     * Set the flag on to activate the validation button
     *
     * @param enable The flag
     */
    public void setValidateEnable(boolean enable) {
        if (mValidateButton != null) {
            // Background and enabled state always change together: enabled uses
            // btn_dialer_validate, and disabled uses btn_dialer_disabled and blocks onValidate.
            if (enable) {
                mValidateButton.setBackgroundResource(R.drawable.btn_dialer_validate);
                mValidateButton.setEnabled(true);
            } else {
                mValidateButton.setBackgroundResource(R.drawable.btn_dialer_disabled);
                mValidateButton.setEnabled(false);
            }
        }
    }

    /**
     * Set the key size
     *
     * @param size The key size
     */
    public void setKeysSize(KeySize size) {

        // A null size throws NullPointerException at the switch, because a Java switch on an enum
        // reads its ordinal.
        switch (size) {

            case SMALL:
                // The resolved dimension is cast to int, which drops any fraction, so 72.75 pixels
                // becomes 72. The same value sets both width and height, which keeps the keys
                // square.
                setButtonsSize((int) Dimension.getInPixel(mContext, R.dimen.dial_view_key_small));
                break;

            case MEDIUM:
                setButtonsSize((int) Dimension.getInPixel(mContext, R.dimen.dial_view_key_medium));
                break;

            case LARGE:
                setButtonsSize((int) Dimension.getInPixel(mContext, R.dimen.dial_view_key_large));
                break;
        }

    }

    /**
     * Set buttons size through their layout params
     *
     * @param size The width and height in pixels
     */
    private void setButtonsSize(int size) {

        // Each button's layout params are cast to FrameLayout.LayoutParams, so its parent must
        // supply that type or a ClassCastException follows. Setting the params back requests a new
        // layout, which applies the size. The validate button is not resized.
        if (button0 != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) button0.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;

            button0.setLayoutParams(layoutParams);
        }
        if (button1 != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) button1.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;

            button1.setLayoutParams(layoutParams);
        }
        if (button2 != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) button2.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;

            button2.setLayoutParams(layoutParams);
        }
        if (button3 != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) button3.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;

            button3.setLayoutParams(layoutParams);
        }
        if (button4 != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) button4.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;

            button4.setLayoutParams(layoutParams);
        }
        if (button5 != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) button5.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;

            button5.setLayoutParams(layoutParams);
        }
        if (button6 != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) button6.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;

            button6.setLayoutParams(layoutParams);
        }
        if (button7 != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) button7.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;

            button7.setLayoutParams(layoutParams);
        }
        if (button8 != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) button8.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;

            button8.setLayoutParams(layoutParams);
        }
        if (button9 != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) button9.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;

            button9.setLayoutParams(layoutParams);
        }
        if (buttonErase != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) buttonErase.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;

            buttonErase.setLayoutParams(layoutParams);
        }
        if (buttonHash != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) buttonHash.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;

            buttonHash.setLayoutParams(layoutParams);
        }
        if (buttonStar != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) buttonStar.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;

            buttonStar.setLayoutParams(layoutParams);
        }
    }

    /**
     * Set color set
     *
     * @param colorSet The color set
     */
    public void setColorSet(ColorSet colorSet) {
        // colorSet is used without a null check whenever any of these buttons exists, so a null
        // argument throws.
        Log.d(TAG, "setColorSet");
        if (mValidateButton != null) {
            // The normal color is given as a resource id, while the pressed color is a darker
            // shade of the same accent, resolved through Color.getDark.
            mValidateButton.setColorNormalResId(colorSet.getAccentColorId());
            mValidateButton.setColorPressed(Color.getDark(mContext, colorSet.getAccentColorId()));
        }
        // Digits 0 to 9 take the primary color for their upper text; star, hash and erase keep
        // their current colors.
        if (button0 != null) {
            button0.setUpperTextColor(Color.get(mContext, colorSet.getPrimaryColorId()));
        }
        if (button1 != null) {
            button1.setUpperTextColor(Color.get(mContext, colorSet.getPrimaryColorId()));
        }
        if (button2 != null) {
            button2.setUpperTextColor(Color.get(mContext, colorSet.getPrimaryColorId()));
        }
        if (button3 != null) {
            button3.setUpperTextColor(Color.get(mContext, colorSet.getPrimaryColorId()));
        }
        if (button4 != null) {
            button4.setUpperTextColor(Color.get(mContext, colorSet.getPrimaryColorId()));
        }
        if (button5 != null) {
            button5.setUpperTextColor(Color.get(mContext, colorSet.getPrimaryColorId()));
        }
        if (button6 != null) {
            button6.setUpperTextColor(Color.get(mContext, colorSet.getPrimaryColorId()));
        }
        if (button7 != null) {
            button7.setUpperTextColor(Color.get(mContext, colorSet.getPrimaryColorId()));
        }
        if (button8 != null) {
            button8.setUpperTextColor(Color.get(mContext, colorSet.getPrimaryColorId()));
        }
        if (button9 != null) {
            button9.setUpperTextColor(Color.get(mContext, colorSet.getPrimaryColorId()));
        }

    }

}
