/*
 * A dialler keypad widget inflates its layout into itself, looks up each key by id, and turns
 * presses into calls on one DialerListener. Digit and hash clicks share one handler that vibrates,
 * requests a DTMF tone and then sends a character. Long presses on 0 and star send '+' and '*'.
 * Erase reports raw press and release, and validate reports a click. The listener and context
 * fields are read when each event fires, so setListener can be called at any time after
 * construction. setKeysSize, setValidateEnable and setColorSet restyle keys that init has already
 * found.
 */
package com.renrofen.sdk.widget;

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
import com.renrofen.sdk.util.ColorSet;
import com.renrofen.sdk.util.device.DeviceUtils;
import com.renrofen.sdk.util.support.resources.ColorResolver;
import com.renrofen.sdk.util.support.resources.DimensionUtil;
import com.renrofen.textme3.R;

public class DialerView extends RelativeLayout {

    private static final String logTag = "DialerView";

    private ImageButton buttonErase;
    private PadButton button0;
    private PadButton button1;
    private PadButton button2;
    private PadButton button3;
    private PadButton button4;
    private PadButton button5;
    private PadButton button6;
    private PadButton button7;
    private PadButton button8;
    private PadButton button9;
    private PadButton buttonHash;
    private PadButton buttonStar;
    private FloatingActionButton validateButton;

    /**
     * Read only by init, which applies it to the validate button when it is non-null.
     */
    private ColorSet colorSet;
    /**
     * Null until setListener is called; events that arrive while it is null are dropped by the
     * null checks around most callbacks.
     */
    private DialerListener listener;
    /**
     * Kept after init because setKeysSize, setColorSet and the click handler need it for resources
     * and device queries.
     */
    private Context context;

    /**
     * Each value selects one of three dimension resources in setKeysSize.
     */
    public enum KeySize {SMALL, MEDIUM, LARGE}

    /**
     * Receives digits, '#', '+' from a long press on 0 and '*' from a long press on star through
     * onCharKey; onDtmfTone gets a digit 0 to 9 with a duration of 100; erase always arrives as a
     * down and then an up.
     */
    public interface DialerListener {
        void onCharKey(char key);
        void onDtmfTone(int tone, int duration);
        void onValidate();
        void onEraseUp();
        void onEraseDown();
    }

    /**
     * All three constructors call init, so inflation and wiring are the same whichever one the
     * framework uses.
     */
    public DialerView(Context context) {
        super(context);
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

    private void init(Context context, AttributeSet attrs) {

        // Get attributes
        this.readAttributes(context, attrs);

        this.context = context;

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true places the layout's children inside this view, which is
        // why the findViewById calls below, made on this view, can find them.
        mInflater.inflate(R.layout.constraint_layout_dialer_view, this, true);

        // Each lookup is null-checked, so a layout without a given key leaves that key unwired;
        // setButtonsSize and setValidateEnable repeat the same checks.
        button0 = (PadButton) findViewById(R.id.button0);
        if (button0 != null) {
            button0.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onCharKey('+');
                    }

                    // Returning true consumes the long press, so the short click does not also
                    // fire and send '0' after the '+'.
                    return true;
                }
            });
            button0.setOnClickListener(keyClickListener);
        }

        button1 = (PadButton) findViewById(R.id.button1);
        if (button1 != null) {
            button1.setOnClickListener(keyClickListener);
        }

        button2 = (PadButton) findViewById(R.id.button2);
        if (button2 != null) {
            button2.setOnClickListener(keyClickListener);
        }

        button3 = (PadButton) findViewById(R.id.button3);
        if (button3 != null) {
            button3.setOnClickListener(keyClickListener);
        }

        button4 = (PadButton) findViewById(R.id.button4);
        if (button4 != null) {
            button4.setOnClickListener(keyClickListener);
        }

        button5 = (PadButton) findViewById(R.id.button5);
        if (button5 != null) {
            button5.setOnClickListener(keyClickListener);
        }

        button6 = (PadButton) findViewById(R.id.button6);
        if (button6 != null) {
            button6.setOnClickListener(keyClickListener);
        }

        button7 = (PadButton) findViewById(R.id.button7);
        if (button7 != null) {
            button7.setOnClickListener(keyClickListener);
        }

        button8 = (PadButton) findViewById(R.id.button8);
        if (button8 != null) {
            button8.setOnClickListener(keyClickListener);
        }

        button9 = (PadButton) findViewById(R.id.button9);
        if (button9 != null) {
            button9.setOnClickListener(keyClickListener);
        }

        // Hash is wired to keyClickListener, which sends '#' for it (no tone).
        buttonHash = (PadButton) findViewById(R.id.button_hash);
        if (buttonHash != null) {
            // Hash and star share the gray upper text colour.
            buttonHash.setUpperTextColor(ColorResolver.getColor(context, R.color.gray));
            buttonHash.setOnClickListener(keyClickListener);
        }

        buttonErase = (ImageButton) findViewById(R.id.button_erase);
        if (buttonErase != null) {
            buttonErase.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Erase is driven by raw touch events so the listener can tell press from
                    // release; ACTION_CANCEL is handled like ACTION_UP, so a cancelled gesture
                    // also restores the released background and calls onEraseUp.
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // The background is swapped by hand because the touch listener takes
                            // over the press feedback for this button.
                            buttonErase.setBackgroundResource(R.drawable.round_button_pressed);
                            if (listener!= null) {
                                listener.onEraseDown();
                            }
                            break;

                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            buttonErase.setBackgroundResource(R.drawable.round_button_released);
                            if (listener != null) {
                                listener.onEraseUp();
                            }
                            break;

                        default:
                            break;
                    }

                    // Returning true consumes the whole gesture, so the later UP or CANCEL events
                    // still reach this listener.
                    return true;
                }
            });
        }

        validateButton = (FloatingActionButton) findViewById(R.id.button_validate);
        if (validateButton != null) {
            // The click is forwarded only while the button is enabled, which setValidateEnable
            // controls.
            validateButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onValidate();
                    }
                }
            });
        }

        buttonStar = (PadButton) findViewById(R.id.button_star);
        if (buttonStar != null) {
            // Star has only a long-press handler here, so '*' is sent on a long press.
            buttonStar.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onCharKey('*');
                    }

                    // As for 0, returning true keeps a short click from following the long press.
                    return true;
                }
            });
            buttonStar.setUpperTextColor(ColorResolver.getColor(context, R.color.gray));
        }

        // Set ColorSet
        if (colorSet != null) {
            this.setColorSet(this.colorSet);
        }
    }

    /**
     * Replaces any earlier listener; the handlers read this field when each event fires, not when
     * they are attached.
     */
    public void setListener(DialerListener listener) {
        this.listener = listener;
    }

    /**
     * The drawable and the enabled state are changed together so the button's look matches whether
     * it accepts clicks; if the layout has no validate button this does nothing.
     */
    public void setValidateEnable(boolean enable) {
        if (validateButton != null) {
            if (enable) {
                validateButton.setBackgroundResource(R.drawable.btn_dialer_validate);
                validateButton.setEnabled(true);
            } else {
                validateButton.setBackgroundResource(R.drawable.btn_dialer_disabled);
                validateButton.setEnabled(false);
            }
        }
    }

    /**
     * The dimension is truncated to whole pixels by the int cast, for example 56.7 becomes 56. A
     * null keysSize throws NullPointerException at the switch.
     */
    public void setKeysSize(KeySize keysSize) {
        switch (keysSize) {
            case SMALL:
                setButtonsSize((int) DimensionUtil.getDimension(context, R.dimen.dial_view_key_small));
                break;
            case MEDIUM:
                setButtonsSize((int) DimensionUtil.getDimension(context, R.dimen.dial_view_key_medium));
                break;
            case LARGE:
                setButtonsSize((int) DimensionUtil.getDimension(context, R.dimen.dial_view_key_large));
                break;
        }
    }

    /**
     * Gives the thirteen keys found in init (ten digits, erase, hash and star) the same square
     * size; the validate button keeps its own. Each cast requires the key's parent in the inflated
     * layout to be a FrameLayout, otherwise ClassCastException is thrown.
     */
    private void setButtonsSize(int size) {
        if (button0 != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) button0.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;
            // Calling setLayoutParams is what requests a new layout; changing the width and height
            // fields alone would not redraw the key.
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
     * Only the validate button is tinted. The accent colour is used as the normal colour, and the
     * pressed colour is derived from it by ColorResolver. colorSet is dereferenced only when the
     * validate button exists, so a null colorSet throws only in that case.
     */
    public void setColorSet(ColorSet colorSet) {
        Log.d(logTag, "setColorSet");

        if (validateButton != null) {
            validateButton.setColorNormalResId(colorSet.getAccentColor());
            validateButton.setColorPressed(ColorResolver.getPressedColor(context, colorSet.getAccentColor()));
        }
    }

    /**
     * Instance initialisers run before the constructor body, so this field is already set when
     * init attaches it to the keys.
     */
    private OnClickListener keyClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // keyCode starts at 97 as a "no key" marker: only the ten digit ids and hash overwrite
            // it, so star or any other view sharing this listener leaves it at 97 and no character
            // is sent.
            int keyCode = 97;
            // A keyValue of -1 means no tone; only the digit branches replace it.
            int keyValue = -1;

            int id = v.getId();

            if (id == R.id.button0) {
                // Digit keys send their ASCII codes 48 to 57, which are '0' to '9', so for every
                // digit keyValue equals keyCode minus 48; button 5, for example, gives 53 ('5')
                // and 5.
                keyCode = 48;
                keyValue = 0;
            } else if (id == R.id.button1) {
                keyCode = 49;
                keyValue = 1;
            } else if (id == R.id.button2) {
                keyCode = 50;
                keyValue = 2;
            } else if (id == R.id.button3) {
                keyCode = 51;
                keyValue = 3;
            } else if (id == R.id.button4) {
                keyCode = 52;
                keyValue = 4;
            } else if (id == R.id.button5) {
                keyCode = 53;
                keyValue = 5;
            } else if (id == R.id.button6) {
                keyCode = 54;
                keyValue = 6;
            } else if (id == R.id.button7) {
                keyCode = 55;
                keyValue = 7;
            } else if (id == R.id.button8) {
                keyCode = 56;
                keyValue = 8;
            } else if (id == R.id.button9) {
                keyCode = 57;
                keyValue = 9;
            } else if (id == R.id.button_hash) {
                // 35 is '#'; keyValue stays -1, so hash requests no tone.
                keyCode = 35;
            }

            // Vibrate
            if (DeviceUtils.canVibrate(DialerView.this.context) && DeviceUtils.isKeypadVibrationEnabled(DialerView.this.context)) {
                Vibrator vibrator = DeviceUtils.getVibrator(DialerView.this.context);

                if (vibrator != null) {
                    // A 20 ms pulse is used for the key feedback.
                    vibrator.vibrate(20);
                }
            }

            // Play tone
            if (DeviceUtils.canPlayTone(DialerView.this.context) && DeviceUtils.isKeypadToneEnabled(DialerView.this.context)) {
                // Hash leaves keyValue at -1, so only digits reach onDtmfTone.
                if (keyValue > -1) {
                    try {
                        // Any exception from the tone request is logged and not rethrown, so the
                        // character below is still sent. Pressing 7 gives a vibration, then
                        // onDtmfTone(7, 100), then onCharKey('7').
                        listener.onDtmfTone(keyValue, 100);
                    } catch (Exception exception) {
                        Log.e(logTag, Log.getStackTraceString(exception));
                    }
                }
            }

            // Send char key
            if (keyCode != 97 && listener != null) {
                listener.onCharKey((char) keyCode);
            }
        }
    };

    private void readAttributes(Context context, AttributeSet attrs) {
    }
}
