package com.renrofen.textme3.ui.custom.view;

import android.app.SearchableInfo;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.SearchView;

import com.google.i18n.phonenumbers.AsYouTypeFormatter;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.google.i18n.phonenumbers.ShortNumberInfo;
import com.renrofen.textme3.data.local.entity.Country;

/**
 * Phone number field of the dial pads: holds "+<country code> <national number>" formatted as the
 * number is typed (keys come from the pad, not from a soft keyboard), follows the country that the
 * typed code names, and tells its listener whether the number is a valid, a special (emergency or
 * service) or a short number, or none of them.
 */
public class PhoneComposerTextView extends AppCompatAutoCompleteTextView {

    public interface PhoneComposerListener extends SearchView.OnQueryTextListener {

        /** The typed country code belongs to another country (ISO 3166 code). */
        void onIsoCodeChanged(String isoCode);

        void onPhoneNumberValidated(Phonenumber.PhoneNumber phoneNumber);

        /** An emergency or service number of the current country. */
        void onSpecialPhoneNumberValidated(String specialPhoneNumber);

        void onPhoneNumberInvalidated();

        /** A number that may be a short code of the current country. */
        void onShortPhoneNumberEntered(String shortNumber);
    }

    private final PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
    private Country country;
    private PhoneComposerListener listener;
    private SearchableInfo searchableInfo;
    private boolean formatting;

    public PhoneComposerTextView(Context context) {
        super(context);
        init();
    }

    public PhoneComposerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhoneComposerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        country = Country.getLocale();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!formatting) {
                    evaluate();
                }
            }
        });
        setOnEditorActionListener((v, actionId, event) -> {
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            if ((actionId == EditorInfo.IME_ACTION_SEARCH || enter) && listener != null) {
                return listener.onQueryTextSubmit(getText().toString());
            }
            return false;
        });
    }

    /**
     * The pad is the input: no soft keyboard opens for this field.
     */
    @Override
    public boolean onCheckIsTextEditor() {
        return false;
    }

    public void setSearchableInfo(SearchableInfo searchableInfo) {
        this.searchableInfo = searchableInfo;
    }

    public void setPhoneComposerListener(PhoneComposerListener listener) {
        this.listener = listener;
    }

    /**
     * Adds a key; "+" starts an international number, as the older composer did: the country is
     * dropped until the typed calling code names one.
     */
    public void appendCharacter(char character) {
        if (character == '+') {
            country = null;
            render("");
            return;
        }
        render(nationalDigits() + character);
    }

    public void deleteLastCharacter() {
        String digits = nationalDigits();
        if (!digits.isEmpty()) {
            render(digits.substring(0, digits.length() - 1));
        }
    }

    public void clearPhone() {
        render("");
    }

    /**
     * Sets the country; with adjustPhone the number typed so far is kept under the new code (a
     * typed number of that country keeps its national part, not its code as well).
     */
    public void setCountry(Country country, boolean adjustPhone) {
        if (country == null) {
            return;
        }
        Phonenumber.PhoneNumber typed = parsePhoneNumber(getText().toString());
        String digits = typed != null && typed.getCountryCode() == country.getCountryCode()
                ? phoneUtil.getNationalSignificantNumber(typed) : nationalDigits();
        this.country = country;
        render(adjustPhone ? digits : "");
    }

    /**
     * Sets the national number (without the country code) under the current country.
     */
    public void setPhone(String phoneNumberWithoutCountry) {
        render(phoneNumberWithoutCountry == null ? "" : digitsOf(phoneNumberWithoutCountry));
    }

    public String getTextWithoutCountryCode() {
        return nationalDigits();
    }

    /**
     * Takes the country from a full number ("+33 6 ...") and shows its national part.
     */
    public void setCountryAndPhoneFromText(String phoneNumberText) {
        Phonenumber.PhoneNumber number = parsePhoneNumber(phoneNumberText);
        if (number == null) {
            setPhone(phoneNumberText);
            return;
        }
        // A number valid in no region takes its calling code's country, as the older composer did
        String region = phoneUtil.getRegionCodeForNumber(number);
        Country parsed = Country.getFromIso(region != null ? region : phoneUtil.getRegionCodeForCountryCode(number.getCountryCode()));
        if (parsed != null) {
            this.country = parsed;
        }
        render(phoneUtil.getNationalSignificantNumber(number));
    }

    /**
     * Parses a number, national ones against the current country; null when it is not a number.
     */
    public Phonenumber.PhoneNumber parsePhoneNumber(String number) {
        if (number == null) {
            return null;
        }
        try {
            return phoneUtil.parse(number, country != null ? country.getIsoCode() : null);
        } catch (NumberParseException e) {
            return null;
        }
    }

    /**
     * The number of the given national digits under the current country when it is valid, else
     * null.
     */
    public Phonenumber.PhoneNumber validatePhoneNumber(String number) {
        if (number == null) {
            return null;
        }
        String full = number.startsWith("+") ? number : "+" + countryCode() + digitsOf(number);
        Phonenumber.PhoneNumber parsed = parsePhoneNumber(full);
        return parsed != null && phoneUtil.isValidNumber(parsed) ? parsed : null;
    }

    private int countryCode() {
        return country != null ? country.getCountryCode() : 0;
    }

    private static String digitsOf(String text) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isDigit(c) || c == '*' || c == '#') {
                digits.append(c);
            }
        }
        return digits.toString();
    }

    private String nationalDigits() {
        String digits = digitsOf(getText().toString());
        String code = country != null ? String.valueOf(countryCode()) : "";
        return digits.startsWith(code) ? digits.substring(code.length()) : digits;
    }

    /**
     * Shows "+<code> <national digits>" as the formatter of the current country writes it.
     */
    private void render(String national) {
        String regionCode = country != null ? country.getIsoCode() : "ZZ";
        AsYouTypeFormatter formatter = phoneUtil.getAsYouTypeFormatter(regionCode);
        String input = "+" + (country != null ? String.valueOf(countryCode()) : "") + national;
        String formatted = input;
        for (int i = 0; i < input.length(); i++) {
            formatted = formatter.inputDigit(input.charAt(i));
        }
        formatting = true;
        setText(formatted);
        setSelection(getText().length());
        formatting = false;
        evaluate();
    }

    /**
     * Tells the listener what the current text is.
     */
    private void evaluate() {
        if (listener == null) {
            return;
        }
        String text = getText().toString();
        String national = nationalDigits();
        listener.onQueryTextChange(national);

        Phonenumber.PhoneNumber number = parsePhoneNumber(text);
        if (number != null) {
            String region = phoneUtil.getRegionCodeForCountryCode(number.getCountryCode());
            if (!PhoneNumberUtil.REGION_CODE_FOR_NON_GEO_ENTITY.equals(region) && !"ZZ".equals(region)
                    && (country == null || !region.equalsIgnoreCase(country.getIsoCode())
                    && number.getCountryCode() != country.getCountryCode())) {
                listener.onIsoCodeChanged(region);
            }
        }
        if (number != null && phoneUtil.isValidNumber(number)) {
            listener.onPhoneNumberValidated(number);
            return;
        }
        String regionCode = country != null ? country.getIsoCode() : "ZZ";
        ShortNumberInfo shortNumbers = ShortNumberInfo.getInstance();
        if (!national.isEmpty() && (shortNumbers.isEmergencyNumber(national, regionCode)
                || shortNumbers.isValidShortNumberForRegion(parseShort(national, regionCode), regionCode))) {
            listener.onSpecialPhoneNumberValidated(text);
        } else if (!national.isEmpty() && shortNumbers.isPossibleShortNumberForRegion(parseShort(national, regionCode), regionCode)) {
            listener.onShortPhoneNumberEntered(text);
        } else {
            listener.onPhoneNumberInvalidated();
        }
    }

    private Phonenumber.PhoneNumber parseShort(String national, String regionCode) {
        try {
            return phoneUtil.parse(national, regionCode);
        } catch (NumberParseException e) {
            return new Phonenumber.PhoneNumber();
        }
    }
}
