/*
 * Acts as the number display of a dialer. Keys arrive through onKeyPressed and onDeleteKeyPressed;
 * each change is rebuilt through a libphonenumber AsYouTypeFormatter and written with setText, and
 * the TextWatcher then routes the new text to one of three handlers according to two mode flags.
 * In country-code mode the leading digits are matched to a calling code. In special mode any text
 * of four or more characters is accepted. Otherwise the text is validated against the region of
 * mCountryCode, colored, reported to PhoneComposerListener and sent as a digits-only search query.
 */
package com.renrofen.android.sdk.widget;

import android.app.SearchableInfo;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.SearchView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.AutoCompleteTextView;

import com.google.i18n.phonenumbers.AsYouTypeFormatter;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.google.i18n.phonenumbers.ShortNumberInfo;
import com.renrofen.android.sdk.R;
import com.renrofen.android.sdk.model.Country;
import com.renrofen.android.sdk.util.support.resource.Color;

import hugo.weaving.DebugLog;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class PhoneComposerTextView extends AutoCompleteTextView {

    private static final String TAG = PhoneComposerTextView.class.getSimpleName();

    private Context mContext;

    /**
     * Message code for repeated deletion while the delete key is held; the two delays below are in
     * milliseconds.
     */
    private static final int MSG_REPEAT = 3;

    private static final int REPEAT_START_DELAY = 400;

    private static final int REPEAT_INTERVAL = 50;

    private AsYouTypeFormatter mPhoneFormatter;

    private SearchableInfo mSearchable;

    private PhoneNumberUtil mPhoneNumberUtil;

    /**
     * These two flags pick which handler afterTextChanged calls; onKeyPressed never leaves both
     * set.
     */
    private boolean mIsEnteringCountryCode = false;

    private boolean mIsEnteringSpecialNumber = false;

    private PhoneComposerListener mPhoneComposerListener;

    /**
     * Calling code currently shown at the start of the text, or 0 when none is known. It chooses
     * the parsing region and how many characters canDelete and getTextWithoutCountryCode treat as
     * a protected '+code' prefix.
     */
    private int mCountryCode = 0;

    /**
     * Last text handled in country-code mode, so the same value is not analysed twice.
     */
    String mPreviousCountryCodeValue;

    private Handler mDeleteHandler;
    
    public PhoneComposerTextView(Context context) {
        super(context);
        init(context);
    }

    public PhoneComposerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PhoneComposerTextView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;

        mPhoneNumberUtil = PhoneNumberUtil.getInstance();
        mPhoneFormatter = mPhoneNumberUtil.getAsYouTypeFormatter(Locale
                .getDefault().getCountry());
        mDeleteHandler = new DeleteHandler(this);
        addTextChangedListener(mPhoneFormatterTextWatcher);

    }

    public void setSearchableInfo(SearchableInfo searchable) {
        mSearchable = searchable;
    }

    public void setPhoneComposerListener(
            PhoneComposerListener phoneComposerListener) {
        this.mPhoneComposerListener = phoneComposerListener;
    }

    TextWatcher mPhoneFormatterTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count,
                int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before,
                int count) {

        }

        // Runs after every setText made by this class, so each key press or deletion passes
        // through exactly one handler chosen by the mode flags.
        @Override
        public void afterTextChanged(Editable editable) {
            String newValue = editable.toString();

            if (mIsEnteringCountryCode) {
                handleComposeCountryCode(newValue);
            } else if (mIsEnteringSpecialNumber) {
                // Check for special number validation
            	handleComposeSpecialPhoneNumber(newValue);
            } else {
                // Check for number validation and hit search
                handleComposePhoneNumber(newValue);
            }

        }
    };

    /**
     * Waits for more than one character, at least '+' plus a digit. Once a code is found it is
     * stored and reported as a region code, and country-code mode ends, so later changes go to
     * handleComposePhoneNumber. Example: text whose digits are 12 yields code 1.
     */
    private void handleComposeCountryCode(String value) {
        if (!value.equalsIgnoreCase(mPreviousCountryCodeValue)
                && value.length() > 1) {
            int countryCode = extractCountryCode(value);
            if (countryCode != 0) {
                mCountryCode = countryCode;
                if (mPhoneComposerListener != null) {
                    PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                    mPhoneComposerListener
                            .onCountryCodeEntered(phoneUtil
                                    .getRegionCodeForCountryCode(countryCode));
                }

                // Consider that country is entered
                mIsEnteringCountryCode = false;
            } else {
                // Reset the base color to prevent ui not updated if
                // invalidation
                setTextColor(Color.get(mContext, R.color.black_light));
            }

            mPreviousCountryCodeValue = value;
        }
    }

    /**
     * A valid number is reported and nothing else happens. Otherwise formatting and a '+1' are
     * removed, and the rest is checked as a US emergency number and reported as short or invalid.
     * Then whatever follows the country code is sent as a search query.
     */
    @DebugLog
    private void handleComposePhoneNumber(String value) {

        // Validate phone number
        Phonenumber.PhoneNumber phoneNumberProto = null;

        phoneNumberProto = validatePhoneNumber(value);

        if (phoneNumberProto != null) {
            if (mPhoneComposerListener != null) {
                mPhoneComposerListener.onPhoneNumberValidated(phoneNumberProto);
            }

        } else {
            // Check for a short number, without the "+1" prefix
            String raw = value.replaceAll("[^\\+|^0-9]", "").replace("+1", "");

            ShortNumberInfo shortUtil = ShortNumberInfo.getInstance();
            boolean isShort = shortUtil.isEmergencyNumber(raw, "US");
            if (isShort) {
                if (mPhoneComposerListener != null) {
                    mPhoneComposerListener.onShortPhoneNumberEntered(value);
                }
            } else {
                if (mPhoneComposerListener != null) {
                    mPhoneComposerListener.onPhoneNumberInvalidated();
                }
            }

            // Let it search in app
            if (getTextWithoutCountryCode().length() > 0) {
                sendSearchQuery(getTextWithoutCountryCode());
            }

        }

    }

    /**
     * Only the length of the raw text matters: four or more characters, the leading '*' included,
     * count as a special number.
     */
    private void handleComposeSpecialPhoneNumber(String value) {
        // Entering special number mode.
        // Check for length
        if (value.length() >= 4) {
            if (mPhoneComposerListener != null) {
                mPhoneComposerListener.onSpecialPhoneNumberValidated(value);
            }
        } else {
            if (mPhoneComposerListener != null) {
                mPhoneComposerListener.onPhoneNumberInvalidated();
            }
        }
    }

    /**
     * Re-validates the current text on demand; this also recolors the text. A null result means
     * the text is not valid or not parseable.
     */
    public Phonenumber.PhoneNumber getPhoneNumber() {
        Phonenumber.PhoneNumber phoneNumberProto = null;

        String currentValue = String.valueOf(getText());

        phoneNumberProto = validatePhoneNumber(currentValue);

        return phoneNumberProto;
    }

    /**
     * The region comes from mCountryCode; with 0, libphonenumber gives its unknown region, so only
     * text starting with '+' can parse. A valid parse turns the text blue_green and is returned.
     * An invalid one turns it black_light and returns null. A parse failure returns null and
     * leaves the color as it was.
     */
    @DebugLog
    private Phonenumber.PhoneNumber validatePhoneNumber(String value) {
        // Validate phone number
        Log.d(TAG, "validatePhoneNumber " + value);
        Phonenumber.PhoneNumber phoneNumberProto = null;
        try {

            String region = mPhoneNumberUtil
                    .getRegionCodeForCountryCode(mCountryCode);

            phoneNumberProto = mPhoneNumberUtil.parse(value, region);
            Log.d(TAG, "PhoneNumber to valid : " + phoneNumberProto);
            if (mPhoneNumberUtil.isValidNumber(phoneNumberProto)) {
                // Ok a valid phone number
                Log.d(TAG, "Phone Number validated");
                setTextColor(Color.get(mContext, R.color.blue_green));

            } else {
                Log.d(TAG, "Phone Number invalidated");
                setTextColor(Color.get(mContext, R.color.black_light));
                phoneNumberProto = null;
            }

        } catch (NumberParseException e) {
            Log.d(TAG, "NumberParseException " + e.getMessage());
        }

        return phoneNumberProto;
    }

    /**
     * The listener receives only the digits, e.g. '(415) 555' becomes '415555'.
     */
    private void sendSearchQuery(String value) {
        Log.d(TAG, "sendSearchQuery " + value);

        if (mPhoneComposerListener != null) {
            Log.d(TAG, "onQueryTextChange : " + value);
            // Normalize the value taking only the numbers.
            mPhoneComposerListener.onQueryTextChange(value.replaceAll("[^\\d]", ""));
        }
    }

    /**
     * The formatter accumulates digits itself, so each key is fed to it and its output replaces
     * the whole text. '+', '*' and '#' first clear it and so start a fresh entry. '+' also forgets
     * the country code and enters country-code mode; '*' enters special mode. The flags are set
     * before setText because setText triggers the watcher that reads them.
     */
    public void onKeyPressed(char key) {
        if (key == '+') {
            mIsEnteringCountryCode = true;
            mIsEnteringSpecialNumber = false;
            mPhoneFormatter.clear();
            // Replace the current value by the + key
            String newPhone = mPhoneFormatter.inputDigit(key);
            mCountryCode = 0;
            mPreviousCountryCodeValue = null;

            setText(newPhone);
        } else if (key == '*') {
	    // Enter special phone number like short or pager codes
            mIsEnteringCountryCode = false;
            mIsEnteringSpecialNumber = true;
            mPhoneFormatter.clear();
            // Replace the current value by the * key
            String newPhone = mPhoneFormatter.inputDigit(key);
            setText(newPhone);

        } else if (key == '#') {
            mPhoneFormatter.clear();
            // Replace the current value by the # key
            String newPhone = mPhoneFormatter.inputDigit(key);
            mCountryCode = 0;
            setText(newPhone);
        } else {
            String newValue = mPhoneFormatter.inputDigit(key);
            setText(newValue);
        }
    }

    /**
     * Removes one character, plus a space the formatter left at the new end, then schedules
     * repeated deletion after 400 ms; onDeleteKeyReleased must be called to stop it. Nothing
     * happens when canDelete refuses.
     */
    public void onDeleteKeyPressed() {
        if (canDelete()) {
            deleteLastItem();

            // remove the space char
            char lastChar = getText().charAt(getText().length() - 1);
            if (lastChar == ' ') {
                deleteLastItem();
            }

            // Send message for recursive deletion event
            Message msg = mDeleteHandler.obtainMessage(MSG_REPEAT);
            mDeleteHandler.sendMessageDelayed(msg, REPEAT_START_DELAY);

        }
    }

    /**
     * The formatter offers no backspace, so it is cleared and replayed with every character but
     * the last, and its final output becomes the text.
     */
    private void deleteLastItem() {
        String currentValue = String.valueOf(getText());
        String deletedLastValue = currentValue.substring(0, currentValue.length() - 1);
        String newPhone = null;

        mPhoneFormatter.clear();

        for (int i = 0; i < deletedLastValue.length(); i++) {
            newPhone = mPhoneFormatter.inputDigit(deletedLastValue.charAt(i));
        }

        setText(newPhone);
    }

    public void onDeleteKeyReleased() {
        // Delete the message in case of repeat
        mDeleteHandler.removeMessages(MSG_REPEAT);
    }

    /**
     * Holds the view weakly so pending delayed messages do not keep it alive. Each MSG_REPEAT
     * deletes one character and reschedules itself every 50 ms while canDelete still allows it.
     */
    static class DeleteHandler extends Handler {

        WeakReference<PhoneComposerTextView> mPhoneSearchViewWeakReference;

        DeleteHandler(PhoneComposerTextView phoneComposerTextView) {
            mPhoneSearchViewWeakReference = new WeakReference<PhoneComposerTextView>(
                    phoneComposerTextView);
        }

        @Override
        public void handleMessage(Message msg) {
            PhoneComposerTextView phoneComposerTextView = mPhoneSearchViewWeakReference.get();

            switch (msg.what) {
            case MSG_REPEAT:
                if (phoneComposerTextView.canDelete()) {
                    phoneComposerTextView.deleteLastItem();

                    Message newMsg = Message.obtain(this, MSG_REPEAT);
                    sendMessageDelayed(newMsg, REPEAT_INTERVAL);
                }
                break;

            }
        }
    }

    /**
     * Protects the '+code' prefix: with code 44 the text must be longer than 3 characters ('+44').
     * Without a code, at least one character always remains.
     */
    private boolean canDelete() {
        boolean canDelete = true;

        if (mCountryCode != 0) {
            if (length() <= String.valueOf(mCountryCode).length() + 1) {
                // There is no more than the country code.
                canDelete = false;
            }
        } else {
            if (length() <= 1) {
                // There is no more than one char.
                canDelete = false;
            }
        }

        return canDelete;
    }

    /**
     * Returning false tells the input method framework this view is not a text editor, so input
     * comes only through the key methods above.
     */
    @Override
    public boolean onCheckIsTextEditor() {
        return false;
    }

    /**
     * getTextWithoutCountryCode is evaluated before the new code is stored, so it strips the old
     * prefix. The rebuilt text then begins with the new code, and special mode ends.
     */
    public void setCountry(Country country, boolean keepCurrentValue) {
        if (keepCurrentValue) {
            // Replace the country but keep the number
            setText(inputCountryCodeWithValue(country.getCountryCode(),
                    getTextWithoutCountryCode()));
        } else {
            setText(inputCountryCodeWithValue(country.getCountryCode(), null));
        }

        mCountryCode = country.getCountryCode();
        mIsEnteringSpecialNumber = false;

    }

    /**
     * Assumes the text starts with '+' followed by mCountryCode: with code 33, '+33 6 12' gives '
     * 6 12'. With no code the whole text is returned.
     */
    public String getTextWithoutCountryCode() {
        String value = String.valueOf(getText());
        if (mCountryCode != 0) {
            String countryCode = String.valueOf(mCountryCode);
            value = value.substring(countryCode.length() + 1, value.length());
        }
        return value;
    }

    public void setPhone(String phone) {
        setText(inputCountryCodeWithValue(mCountryCode, phone));
    }

    /**
     * Replaces the formatter with one for the code's region, then feeds '+', the code's digits and
     * the digits of value, dropping anything else. Example: code 33 and '06-12' feed +, 3, 3, 0,
     * 6, 1, 2. The formatter's last output is returned; it is never null because the code has at
     * least one digit.
     */
    @DebugLog
    private String inputCountryCodeWithValue(int countryCode, String value) {
        // Replace the country code
        mCountryCode = countryCode;

        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        String isoCode = phoneUtil.getRegionCodeForCountryCode(countryCode);

        mPhoneFormatter.clear();
        mPhoneFormatter = mPhoneNumberUtil.getAsYouTypeFormatter(isoCode);
        // Initiate the value by the plus char
        mPhoneFormatter.inputDigit('+');
        String newPhone = null;
        // Input the country code
        String code = String.valueOf(countryCode);
        for (int i = 0; i < code.length(); i++) {
            newPhone = mPhoneFormatter.inputDigit(code.charAt(i));
        }

        if (value != null) {
            value = value.replaceAll("[^0-9]", "");
            // Input the remaining digits
            for (int i = 0; i < value.length(); i++) {
                newPhone = mPhoneFormatter.inputDigit(value.charAt(i));
            }
        }

        return newPhone;
    }

    /**
     * Keeps only digits and takes up to the first four. It tries the prefixes from length 1 up to
     * one less than that count and returns the first that libphonenumber maps to a region other
     * than 'ZZ'. So a code is recognised only once another digit follows it: digits '44' try only
     * 4 and return 0, while '441' tries 4, then 44, and returns 44.
     */
    private int extractCountryCode(String e164Number) {
        int countryCode = 0;

        if (e164Number != null) {
            // Normalize the number
            e164Number = e164Number.replaceAll("[^0-9]", "");

            if (e164Number.length() == 0) {
                return countryCode;
            }

            // The country code can be 1 to 3 chars
            String maxCountryCode = e164Number.substring(0,
                    Math.min(e164Number.length(), 4));
            String tmpCountryCode = "";
            for (int i = 1; i < maxCountryCode.length(); i++) {
                tmpCountryCode = maxCountryCode.substring(0, i);
                String isoCode = mPhoneNumberUtil
                        .getRegionCodeForCountryCode(Integer
                                .parseInt(tmpCountryCode));

                // "ZZ" is the unknown region
                if (!"ZZ".equalsIgnoreCase(isoCode)) {
                    countryCode = Integer.valueOf(tmpCountryCode);
                    break;
                }
            }
        }

        return countryCode;
    }

    /**
     * Besides onQueryTextChange, inherited from SearchView.OnQueryTextListener and given
     * digits-only search text, these callbacks report the outcome of each text change.
     */
    public interface PhoneComposerListener extends SearchView.OnQueryTextListener {
        public void onCountryCodeEntered(String iso);

        public void onPhoneNumberValidated(Phonenumber.PhoneNumber e164Number);

        public void onPhoneNumberInvalidated();

        public void onShortPhoneNumberEntered(String shortNumber);

        public void onSpecialPhoneNumberValidated(String number);

    }

}
