/*
 * Shows a bottom-anchored dialpad dialog where the user types a phone number and picks its country
 * calling code. Keypad clicks append digits to the number field, or to the "+code" label after a
 * long press on 0. Two text watchers react to those edits. One re-parses the label to learn a new
 * country code and flag. The other re-formats the number with libphonenumber's as-you-type
 * formatter and enables the validate button only for a valid number. A single shared instance
 * keeps mCountry and mCountryCode between shows. Validating posts a PhoneNumberSelectedEvent on
 * the fragment bus, and tapping the country area asks the activity bus to switch to
 * CountryListFragment.
 */
package com.renrofen.android.sdk.impl.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.i18n.phonenumbers.AsYouTypeFormatter;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.squareup.picasso.Picasso;
import com.renrofen.android.sdk.R;
import com.renrofen.textme3.AbstractBaseApplication;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.android.sdk.model.Country;
import com.renrofen.android.sdk.navigation.event.PhoneNumberSelectedEvent;
import com.renrofen.android.sdk.navigation.request.SwitchToFragmentRequest;
import com.renrofen.android.sdk.util.support.resource.Color;
import com.renrofen.android.sdk.widget.PadButton;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class DialerFragment extends DialogFragment {

    //<editor-fold desc="Variables">

    public static final String TAG = DialerFragment.class.getName();

    /**
     * The one instance handed out by getInstance() and changed by country(); its fields and view
     * state carry over from one show to the next.
     */
    private static DialerFragment sInstance;

    /**
     * Set through country() or restored from saved state; when null, onCreateView takes the
     * calling code from the default locale's region instead. The validate button clears it back to
     * null.
     */
    private Country mCountry = null;

    private static final String EXTRA_KEY_INT_CURRENT_COUNTRY = "EXTRA_KEY_INT_CURRENT_COUNTRY";

    /**
     * Watches the "+code" label and, once its text parses as an international prefix, adopts that
     * code, colours the label, loads the matching flag and hands any leftover digits to the number
     * field.
     */
    TextWatcher mCountryCodeFormatterTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String value = String.valueOf(editable);

            // The label's setText fires this watcher even when the text has not changed, so
            // repeated text is skipped case-insensitively.
            if (value.equalsIgnoreCase(mPreviousValue)) {
                return;
            } else {
                mPreviousValue = value;
            }

            // A bare "+" is ignored; parsing only starts once at least one digit follows it.
            if (value.length() > 1) {
                try {
                    // An empty default region means only "+"-prefixed text can be read, which the
                    // label always holds. A parse failure leaves mCountryCode unchanged, so the
                    // check below sees its earlier value.
                    Phonenumber.PhoneNumber numberProtoObject = mPhoneNumberUtil.parse(value, "");
                    mCountryCode = numberProtoObject.getCountryCode();
                } catch (NumberParseException e) {
                    Log.d(TAG, "Unable to determine country code for value " + value);
                }

                if (mCountryCode != 0) {
                    Log.d(TAG, "setText +" + mCountryCode);
                    mTextViewCountryCode.setText("+" + mCountryCode);
                    mTextViewCountryCode.setTextColor(getResources().getColor(R.color.blue_green));

                    if (mImageViewFlag != null) {
                        // Set flag out of PhoneNumberUtil
                        String isoCode = PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(mCountryCode);
                        if (isoCode != null) {
                            Activity activity = getActivity();
                            if (activity != null) {
                                Country.loadFlagInto(activity, mImageViewFlag, isoCode);
                            } else {
                                Log.e(TAG, "unable to load flag -> context is null");
                            }
                        } else {
                            Log.e(TAG, "unable to load flag -> IsoCode is null");
                        }
                    }

                    // Removes the "+" and the code's digits, e.g. "+33" with code 33 drops 3
                    // characters and leaves "", which replaces the number field.
                    value = value.substring(String.valueOf(mCountryCode).length() + 1, value.length());
                    mEditTextPhoneNumber.setText(value);
                    // Further keypad digits now go to the number field instead of the label.
                    mIsEnteringCountryCode = false;
                } else {
                    mTextViewCountryCode.setTextColor(getResources().getColor(R.color.black_light));
                }
            }

        }
    };

    /**
     * Re-formats the whole number field on every change and updates the validate button to match
     * the number's validity.
     */
    TextWatcher mPhoneFormatterTextWatcher = new TextWatcher() {

        // Holds the last text this watcher wrote itself, so the change caused by its own setText
        // below is recognised and not processed again.
        String previousValue = null;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The formatter is stateful, so it is cleared and the entire number is fed in again on
            // each change.
            mPhoneFormatter.clear();
            String value = String.valueOf(editable);
            if (editable.length() > 0 && (previousValue == null || !previousValue.equals(value))) {

                // Strips the spacing and punctuation the formatter inserted on the previous pass
                // before re-formatting.
                String unformattedPhoneNumber = value.replaceAll("[^\\+|^0-9]", "");
                // Prefixing "+code" makes the formatter lay the digits out for the selected
                // country, whatever locale it was built for.
                String internationalizedNumber = "+" + mCountryCode + unformattedPhoneNumber;
                String formattedNumber = "";
                for (int i = 0; i < internationalizedNumber.length(); i++) {
                    // inputDigit returns the whole formatted text so far, so the last call's
                    // result is the complete formatted number.
                    formattedNumber = mPhoneFormatter.inputDigit(internationalizedNumber.charAt(i));
                }
                try {
                    String regionCode = mPhoneNumberUtil.getRegionCodeForCountryCode(mCountryCode);
                    Phonenumber.PhoneNumber pn = mPhoneNumberUtil.parse(formattedNumber, regionCode);
                    // A valid number turns the text blue-green and enables validate; anything else
                    // turns it grey and disables validate. On a parse failure the previous button
                    // state stays.
                    if (mPhoneNumberUtil.isValidNumber(pn)) {
                        mEditTextPhoneNumber.setTextColor(getResources().getColor(R.color.blue_green));
                        mValidateButton.setBackgroundResource(R.drawable.btn_dialer_validate);
                        mValidateButton.setEnabled(true);
                    } else {
                        mEditTextPhoneNumber.setTextColor(getResources().getColor(R.color.black_light));
                        mValidateButton.setBackgroundResource(R.drawable.btn_dialer_topup_disabled);
                        mValidateButton.setEnabled(false);
                    }
                } catch (NumberParseException e) {
                    e.printStackTrace();
                }

                // Drops "+" and the code's digits so the field shows only the national part, e.g.
                // with code 33 the first 3 characters are removed.
                previousValue = formattedNumber.substring(String.valueOf(mCountryCode).length() + 1, formattedNumber.length());
                // This setText re-enters the watcher, but the text now equals previousValue, so
                // that pass only clears the formatter.
                mEditTextPhoneNumber.setText(previousValue);
                mEditTextPhoneNumber.setSelection(mEditTextPhoneNumber.getText().length());
            }
        }
    };

    private TextView mTextViewCountryCode;

    private Button mValidateButton;

    private EditText mEditTextPhoneNumber;

    private AsYouTypeFormatter mPhoneFormatter;

    private PhoneNumberUtil mPhoneNumberUtil;

    /**
     * The calling code used as the prefix by both watchers, by onResume and by validate; 0 means
     * none is known yet.
     */
    private int mCountryCode = 0;

    /**
     * True after a long press on 0; while set, keypad digits are appended to the code label
     * instead of the number.
     */
    private boolean mIsEnteringCountryCode = false;

    private ImageView mImageViewFlag;

    /**
     * Drives hold-to-erase by queuing repeated delete messages while the erase button is held.
     */
    private Handler mDeleteHandler;

    /**
     * Last label text seen by the country-code watcher, used to skip unchanged text.
     */
    String mPreviousValue;
    /**
     * Delays in milliseconds: first repeat after 400 ms of holding erase, then one delete every 50
     * ms. MSG_REPEAT matches the literal 3 used by the touch listener.
     */
    private static final int REPEAT_START_DELAY = 400;
    private static final int REPEAT_INTERVAL = 50;
    private static final int MSG_REPEAT = 3;

    //</editor-fold>

    //<editor-fold desc="Constructors">

    public static DialerFragment getInstance() {
        // Created on first call and reused afterwards, so every show works on the same fragment.
        if (sInstance == null) {
            sInstance = new DialerFragment();
        }
        return sInstance;
    }

    /**
     * Writes into the shared instance, so getInstance() must have been called first. The country
     * takes effect at the next onCreateView.
     */
    public static DialerFragment country(Country country) {
        sInstance.mCountry = country;
        return sInstance;
    }

    //</editor-fold>

    //<editor-fold desc="<< ActivityEvents >>">

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Use libphonenumber
        mPhoneNumberUtil = PhoneNumberUtil.getInstance();
        // The formatter's region comes from the default locale, but every input it receives starts
        // with "+code", which sets the country.
        mPhoneFormatter = mPhoneNumberUtil.getAsYouTypeFormatter(Locale.getDefault().getCountry());
        // The handler holds the fragment through a weak reference only.
        mDeleteHandler = new DeleteHandler(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Enable validate button if the current number is valid
        if (mEditTextPhoneNumber != null) {
            // Only enables validate for an already valid number; it never disables it here.
            if (String.valueOf(mEditTextPhoneNumber.getText()).length() >= 1) {

                String formattedNumber = String.valueOf(mEditTextPhoneNumber.getText());

                String regionCode = mPhoneNumberUtil.getRegionCodeForCountryCode(mCountryCode);
                Phonenumber.PhoneNumber pn = null;
                try {
                    // A parse failure leaves pn null, so the button is left untouched.
                    pn = mPhoneNumberUtil.parse(formattedNumber, regionCode);
                } catch (NumberParseException e) {
                    e.printStackTrace();
                }

                if (pn != null && mPhoneNumberUtil.isValidNumber(pn)) {
                    mEditTextPhoneNumber.setTextColor(getResources().getColor(R.color.blue_green));
                    mValidateButton.setBackgroundResource(R.drawable.btn_dialer_validate);
                    mValidateButton.setEnabled(true);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialer, container, false);

        if (savedInstanceState != null) {
            // A country passed through country() wins over the saved one.
            if (mCountry == null && savedInstanceState.containsKey(EXTRA_KEY_INT_CURRENT_COUNTRY)) {
                mCountry = savedInstanceState.getParcelable(EXTRA_KEY_INT_CURRENT_COUNTRY);
            }
        }

        LinearLayout countryCodeLayout = (LinearLayout) view.findViewById(R.id.layoutCountryCode);
        countryCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves code-entry mode, asks for the country list with slide animations and
                // closes this dialog.
                mIsEnteringCountryCode = false;

                // Switch to list country
                TextMeUp.getActivityBus().post(
                        new SwitchToFragmentRequest(DialerFragment.TAG, CountryListFragment.TAG).withEnterAnimation(R.anim.slide_in_bottom).withExitAnimation(R.anim.slide_out_bottom));
                dismiss();
            }
        });


        mValidateButton = (Button) view.findViewById(R.id.button_validate);
        mValidateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends "+code" followed by the field text as displayed, so any formatting
                // characters the watcher inserted stay in the string.
                String phoneNumber = "+".concat(String.valueOf(mCountryCode))
                        .concat(mEditTextPhoneNumber.getText().toString());

                // Reset value
                mCountry = null;
                mCountryCode = 0;
                mEditTextPhoneNumber.setText("");

                // The dialog is dismissed before the event is posted.
                dismiss();

                // Send phone number
                TextMeUp.getFragmentBus().post(
                        new PhoneNumberSelectedEvent(phoneNumber));
            }
        });

        int colorPrimary = getResources().getColor(AbstractBaseApplication.getDefaultColorSet().getPrimaryColorId());

        PadButton button0 = (PadButton) view.findViewById(R.id.button0);
        button0.setUpperTextColor(colorPrimary);
        button0.setOnClickListener(mOnClickListener);
        // A long press on 0 starts code entry: it clears the number, resets the label to "+" and
        // shows the unknown flag. Returning true consumes the press, so the click listener does
        // not also add a "0".
        button0.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mEditTextPhoneNumber.setText("");
                mCountryCode = 0;
                mTextViewCountryCode.setTextColor(getResources().getColor(R.color.black_light));
                // Fires the country-code watcher, which records "+" and ignores it because of its
                // length.
                mTextViewCountryCode.setText("+");

                Picasso.with(getActivity()).load(R.drawable.unknown_flag).into(mImageViewFlag);

                mIsEnteringCountryCode = true;
                return true;
            }
        });

        PadButton button1 = (PadButton) view.findViewById(R.id.button1);
        button1.setUpperTextColor(colorPrimary);
        button1.setOnClickListener(mOnClickListener);
        PadButton button2 = (PadButton) view.findViewById(R.id.button2);
        button2.setUpperTextColor(colorPrimary);
        button2.setOnClickListener(mOnClickListener);
        PadButton button3 = (PadButton) view.findViewById(R.id.button3);
        button3.setUpperTextColor(colorPrimary);
        button3.setOnClickListener(mOnClickListener);
        PadButton button4 = (PadButton) view.findViewById(R.id.button4);
        button4.setUpperTextColor(colorPrimary);
        button4.setOnClickListener(mOnClickListener);
        PadButton button5 = (PadButton) view.findViewById(R.id.button5);
        button5.setUpperTextColor(colorPrimary);
        button5.setOnClickListener(mOnClickListener);
        PadButton button6 = (PadButton) view.findViewById(R.id.button6);
        button6.setUpperTextColor(colorPrimary);
        button6.setOnClickListener(mOnClickListener);
        PadButton button7 = (PadButton) view.findViewById(R.id.button7);
        button7.setUpperTextColor(colorPrimary);
        button7.setOnClickListener(mOnClickListener);
        PadButton button8 = (PadButton) view.findViewById(R.id.button8);
        button8.setUpperTextColor(colorPrimary);
        button8.setOnClickListener(mOnClickListener);
        PadButton button9 = (PadButton) view.findViewById(R.id.button9);
        button9.setUpperTextColor(colorPrimary);
        button9.setOnClickListener(mOnClickListener);
        PadButton buttonStar = (PadButton) view.findViewById(R.id.button_star);
        // Star and diez are wired to the shared click listener, which adds nothing for them.
        buttonStar.setUpperTextColor(getActivity().getResources().getColor(R.color.gray));
        buttonStar.setOnClickListener(mOnClickListener);
        PadButton buttonDiez = (PadButton) view.findViewById(R.id.button_diez);
        buttonDiez.setUpperTextColor(getActivity().getResources().getColor(R.color.gray));
        buttonDiez.setOnClickListener(mOnClickListener);
        Button buttonErase = (Button) view.findViewById(R.id.button_erase);
        // A touch listener rather than a click listener, because holding the button must keep
        // deleting.
        buttonErase.setOnTouchListener(mOnDeleteTouchListener);

        mEditTextPhoneNumber = (EditText) view.findViewById(R.id.editTextPhoneNumber);
        // Cleared before the watcher is attached, so this reset does not run the formatter.
        mEditTextPhoneNumber.setText("");
        mEditTextPhoneNumber.addTextChangedListener(mPhoneFormatterTextWatcher);

        mTextViewCountryCode = (TextView) view.findViewById(R.id.countryCodeTextView);
        // Attached before the label text is set below, so that setText runs the watcher. The
        // watcher re-parses "+code", loads the flag and empties the number field.
        mTextViewCountryCode.addTextChangedListener(mCountryCodeFormatterTextWatcher);

        // Set prefix country code
        String isoCode = null;
        // With no country, the locale's region gives the calling code, and the region for that
        // code gives the flag's ISO code.
        if (mCountry == null) {
            // Get phone code from the default locale
            mCountryCode = mPhoneNumberUtil.getCountryCodeForRegion(Locale.getDefault().getCountry());
            isoCode = PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(mCountryCode);

        } else {
            mCountryCode = mCountry.getCountryCode();
            isoCode = mCountry.getIsoCode();
        }

        mImageViewFlag = (ImageView) view.findViewById(R.id.destination_flag);
        mTextViewCountryCode.setText(String.format(Locale.getDefault(), "+%d", mCountryCode));

        // Set text color to blue green
        mTextViewCountryCode.setTextColor(Color.get(getActivity(), R.color.blue_green));

        // Set flag image out of PhoneNumberUtil
        if (mImageViewFlag != null) {
            if (isoCode != null) {
                Country.loadFlagInto(getActivity(), mImageViewFlag, isoCode);
            } else {
                Log.e(TAG, "unable to load flag -> isoCode is null");
            }
        } else {
            Log.e(TAG, "unable to load flag -> imageView is null");
        }

        return view;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog window is styled and positioned before it is returned.
        Dialog dialog = new Dialog(getActivity(), R.style.DialerFragmentStyle);
        setWindowsDialogLayoutParams(dialog);
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Save current country
        outState.putParcelable(EXTRA_KEY_INT_CURRENT_COUNTRY, mCountry);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        mDeleteHandler.removeMessages(MSG_REPEAT);
        mTextViewCountryCode = null;
        mValidateButton = null;
        mEditTextPhoneNumber = null;
        mImageViewFlag = null;
        super.onDestroyView();
    }

    //</editor-fold>

    //<editor-fold desc="<< InstanceMethods >>">

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the ten digit keys produce a digit; star, diez and any other id leave number
            // null and change nothing.
            int id = v.getId();
            String number = null;
            // Star and diez keys add nothing
            if (id == R.id.button0) {
                number = "0";
            } else if (id == R.id.button1) {
                number = "1";
            } else if (id == R.id.button2) {
                number = "2";
            } else if (id == R.id.button3) {
                number = "3";
            } else if (id == R.id.button4) {
                number = "4";
            } else if (id == R.id.button5) {
                number = "5";
            } else if (id == R.id.button6) {
                number = "6";
            } else if (id == R.id.button7) {
                number = "7";
            } else if (id == R.id.button8) {
                number = "8";
            } else if (id == R.id.button9) {
                number = "9";
            }

            // The mode flag decides the target field, and either setText then triggers that
            // field's watcher.
            if (mIsEnteringCountryCode) {
                String value = mTextViewCountryCode.getText().toString();

                if (number != null) {
                    mTextViewCountryCode.setText(value + number);
                }

            } else {
                String value = mEditTextPhoneNumber.getText().toString();

                if (number != null) {
                    mEditTextPhoneNumber.setText(value + number);
                }
            }
        }
    };

    private View.OnTouchListener mOnDeleteTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // ACTION_DOWN deletes one character at once and, if text remains, schedules the first
            // repeat after 400 ms. ACTION_UP and ACTION_CANCEL remove any pending repeats.
            // Returning false leaves the event to the button's own handling.
            final int action = motionEvent.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    DialerFragment.this.deletedLastNumber();
                    if (!isPhoneNumberEmpty()) {
                        // The literal 3 equals MSG_REPEAT, so DeleteHandler recognises the message
                        // and removeMessages(3) cancels it.
                        Message msg = mDeleteHandler.obtainMessage(3);
                        mDeleteHandler.sendMessageDelayed(msg, REPEAT_START_DELAY);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mDeleteHandler.removeMessages(3);
                    break;
            }
            return false;
        }
    };


    /**
     * Dims what lies behind by half and anchors the window bottom-left. The final setLayout makes
     * it full width with content height.
     */
    private void setWindowsDialogLayoutParams(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0.5f;
        // Assigns rather than ORs, so FLAG_DIM_BEHIND becomes the window's only flag.
        layoutParams.flags = (WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        layoutParams.width = dialog.getWindow().getDecorView().getWidth();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.x = 0;
        layoutParams.windowAnimations = R.style.DialerAnim;
        window.setAttributes(layoutParams);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Each MSG_REPEAT deletes one character and re-posts itself every 50 ms until the field is
     * empty or ACTION_UP removes the pending message. The weak reference keeps queued messages
     * from holding the fragment.
     */
    static class DeleteHandler extends Handler {

        WeakReference<DialerFragment> mDialerFragment;

        DeleteHandler(DialerFragment dialerFragment) {
            mDialerFragment = new WeakReference<>(dialerFragment);
        }

        @Override
        public void handleMessage(Message m) {
            DialerFragment dialerFragment = mDialerFragment.get();
            switch (m.what) {
                case MSG_REPEAT:
                    dialerFragment.deletedLastNumber();
                    if (!dialerFragment.isPhoneNumberEmpty()) {
                        Message repeat = Message.obtain(this, MSG_REPEAT);
                        sendMessageDelayed(repeat, REPEAT_INTERVAL);
                    }
                    break;
            }
        }
    }

    /**
     * Removes the last character of the displayed text, which may be formatting rather than a
     * digit. The setText then re-runs the number watcher, which re-formats what is left.
     */
    private void deletedLastNumber() {
        String textNumber = mEditTextPhoneNumber.getText().toString();
        int sizeText = textNumber.length();
        if (sizeText > 0) {
            textNumber = (String) textNumber.subSequence(0, sizeText - 1);
            mEditTextPhoneNumber.setText(textNumber);
        }
    }

    /**
     * Stops the repeat chain once nothing is left to delete.
     */
    private boolean isPhoneNumberEmpty() {
        String textNumber = mEditTextPhoneNumber.getText().toString();
        return textNumber.length() == 0;
    }

    //</editor-fold>

}
