/*
 * Binds the text fields named in a FormConfiguration to validation and modification tracking, and
 * answers whether the form is valid or has changed. After construction, init must be called once
 * with the container view: it fills each field with its original value, attaches text watchers and
 * focus listeners, and seeds the two state maps. Local checks cover length, phone, email and age;
 * remote uniqueness checks go out through AuthRequests. Their replies return on the bus to
 * onCheckFieldResponse and onCheckFieldError, which update the same validity map that isValidated
 * reads. Fields are found by their field type name (mFields, mValidationMap) or by view id
 * (mModificationMap, configuration lookups).
 */
package com.renrofen.textme3.data.local.entity.form;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.squareup.otto.Subscribe;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.entity.error.auth.CheckFieldError;
import com.renrofen.textme3.data.local.entity.user.AbstractUser;
import com.renrofen.textme3.data.remote.retrofit.authentication.AuthRequests;
import com.renrofen.textme3.data.remote.retrofit.authentication.requests.TextInputRequest;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.FieldEntry;
import com.renrofen.textme3.ui.custom.view.EditTextLayout;
import com.renrofen.textme3.util.ui.StringUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class Form {

    private static final String TAG = Form.class.getName();

    // Map of the saved fields with their field type
    HashMap<String, EditTextLayout> mFields = new HashMap<>();
    // Map of the validated fields
    HashMap<String, Boolean> mValidationMap = new HashMap<>();
    // Map of the modification state of each field, by view id
    HashMap<Integer, Boolean> mModificationMap = new HashMap<>();
    /**
     * Used to load the error strings, and cast to Activity for remote checks, so a form that runs
     * remote checks needs an Activity context.
     */
    Context mContext = null;
    /**
     * When null, init only logs; the other methods that read it expect init to have found a
     * configuration.
     */
    FormConfiguration mConfiguration;
    /**
     * Key under which addValidation attaches its text watcher and focus listener to a field, and
     * under which removeValidation removes them.
     */
    private static final String VALIDATION_WATCHER = "VALIDATION_WATCHER";
    /**
     * Key under which the modification text watcher is added and removed.
     */
    private static final String MODIFICATION_WATCHER = "MODIFICATION_WATCHER";

    public Form(Context context, FormConfiguration configuration) {
        mContext = context;
        mConfiguration = configuration;
        // Registering here means bus events reach this form from construction on, until its owner
        // calls unregister; the bus holds the form, so it is never collected before that.
        TextMe.getBus().register(this);
    }

    /**
     * Stops the bus events and lets the form and its context go; the owner calls it once, when it
     * is destroyed.
     */
    public void unregister() {
        TextMe.getBus().unregister(this);
    }

    /**
     * Walks the configured ids in the order they were added. Each id must resolve in container to
     * an EditTextLayout and must have a Validation, which only the three-argument addField
     * supplies.
     */
    public void init(View container) {


        if (mConfiguration != null) {
            Iterator<Integer> editTextIterator = mConfiguration.getEditTextIds().iterator();

            Integer currentEditTextId = null;

            while (editTextIterator.hasNext()) {

                currentEditTextId = editTextIterator.next();

                EditTextLayout editTextLayout = (EditTextLayout) container.findViewById(currentEditTextId);
                Validation currentValidation = mConfiguration.getValidations().get(currentEditTextId);
                String originalValue = mConfiguration.getOriginalValues().get(currentEditTextId);

                // The original text is set before any watcher is attached, so filling the field
                // does not mark it modified or run validation.
                editTextLayout.invalidate();
                editTextLayout.setText(originalValue);
                editTextLayout.setFocus(false);

                // Keyed by field type name, so if two configured views share a type, the later one
                // replaces the earlier one here and in mValidationMap.
                mFields.put(String.valueOf(currentValidation.getFieldType()), editTextLayout);

                // Modification check
                mModificationMap.put(currentEditTextId, false);
                addModificationListener(editTextLayout, originalValue);

                // Validation check
                boolean defaultValue = true;
                if (originalValue == null) {
                    defaultValue = currentValidation.isAllowEmpty();
                }
                // A field that starts with a value counts as valid. A field with no original value
                // is valid only if it may be empty. For example, a required email field with a
                // null original starts false, so isValidated stays false until a valid address is
                // typed.
                mValidationMap.put(String.valueOf(currentValidation.getFieldType()), defaultValue);
                addValidation(editTextLayout, originalValue, currentValidation);
            }
        } else {
            Log.e(TAG, "Your configuration is null !!!");
        }

    }

    /**
     * Re-attaches both watchers so they compare against the new original value, and resets the
     * modified flag. The field text and its current validity flag are left as they are.
     */
    public void updateOriginalValue(EditTextLayout editText, String originalValue) {
        Log.d(TAG, "updateOriginalValue to " + originalValue + " for " + editText.getId());
        addModificationListener(editText, originalValue);
        mModificationMap.put(editText.getId(), false);

        Validation validation = mConfiguration.getValidations().get(editText.getId());

        if (validation != null) {
            addValidation(editText, originalValue, validation);
        }
    }

    /**
     * Valid when no field is flagged false; a form with no fields counts as valid.
     */
    public boolean isValidated() {
        return !mValidationMap.values().contains(false);
    }

    public boolean isModified() {
        // True as soon as one field differs from its original value.
        return mModificationMap.values().contains(true);
    }

    /**
     * Unboxes the stored flag, so only ids that were configured and passed through init may be
     * given.
     */
    public boolean isModified(int id) {
        return mModificationMap.get(id);
    }

    public void clearFocus() {
        for (EditTextLayout editTextLayout : mFields.values()) {
            editTextLayout.clearFocus();
        }
    }

    /**
     * Returns null when the form has no field of that type.
     */
    public EditTextLayout getField(Validation.FieldType fieldType) {
        return mFields.get(String.valueOf(fieldType));
    }

    /**
     * The key must be the exact enum name, e.g. "first_name", since keys are built with
     * String.valueOf.
     */
    public EditTextLayout getField(String fieldType) {
        return mFields.get(fieldType);
    }

    public Collection<EditTextLayout> getFields() {
        return mFields.values();
    }

    /**
     * Null when no field of that type exists; otherwise whatever text the field holds, including
     * empty text.
     */
    public String getValue(Validation.FieldType fieldType) {

        String value = null;

        EditTextLayout editText = mFields.get(String.valueOf(fieldType));

        if (editText != null) {
            value = editText.getText();
        }

        return value;
    }

    /*
     * Set values for all the fields of the form from an abstract user
     */
    public void setValue(AbstractUser user) {
        // Age is filled only when non-zero, and email and username only when non-null. Names and
        // phone are copied as they are, even when null. The password field is never set here;
        // setPassword does that.
        Set<String> set = mFields.keySet();
        for (String fieldTypeName : set) {
            if (fieldTypeName.equalsIgnoreCase(String.valueOf(Validation.FieldType.age)) && user.getAge() != 0) {
                mFields.get(fieldTypeName).setText(String.valueOf(user.getAge()));
            } else if (fieldTypeName.equalsIgnoreCase(String.valueOf(Validation.FieldType.email)) && user.getEmail() != null) {
                mFields.get(fieldTypeName).setText(user.getEmail());
            } else if (fieldTypeName.equalsIgnoreCase(String.valueOf(Validation.FieldType.username)) && user.getUsername() != null) {
                mFields.get(fieldTypeName).setText(user.getUsername());
            } else if (fieldTypeName.equalsIgnoreCase(String.valueOf(Validation.FieldType.first_name))) {
                mFields.get(fieldTypeName).setText(user.getFirstName());
            } else if (fieldTypeName.equalsIgnoreCase(String.valueOf(Validation.FieldType.last_name))) {
                mFields.get(fieldTypeName).setText(user.getLastName());
            } else if (fieldTypeName.equalsIgnoreCase(String.valueOf(Validation.FieldType.phone))) {
                mFields.get(fieldTypeName).setText(user.getPhone());
            }
        }
    }

    /**
     * Set the password for the field typed with Validation.FieldType.password
     *
     * @param password
     */
    public void setPassword(String password) {
        // Setting the text fires the field's watchers, so the password is validated and marked
        // modified just as typed input would be.
        if (mFields.get(String.valueOf(Validation.FieldType.password)) != null) {
            mFields.get(String.valueOf(Validation.FieldType.password)).setText(password);
        } else {
            Log.e(TAG, "No password field");
        }
    }

    // Listen to the modifications in the field
    private void addModificationListener(final EditTextLayout editText, final String originalValue) {
        // After every edit, the field's modified flag is recomputed against the original value
        // rather than simply set to true, so typing the original text back clears the flag.
        editText.addTextWatcher(MODIFICATION_WATCHER, new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A null original value is compared as empty text, so a field with no original
                // value counts as unmodified once it is cleared back to empty.
                mModificationMap.put(editText.getId(), !editText.getText().equals(originalValue == null ? "" : originalValue));
            }
        });
    }

    // Remove the modification listener
    private void removeModificationListener(EditTextLayout layout) {
        layout.removeTextWatcher(MODIFICATION_WATCHER);
    }

    // Validation of the field with visual error display
    // and success checks
    private void addValidation(final EditTextLayout editText, final String originalValue, final Validation validation) {

        // On text change validations
        editText.addTextWatcher(VALIDATION_WATCHER, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Clears any error shown before the text changes; the afterTextChanged step below
                // then decides the new state.
                editText.clearError();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Checks run only when the text differs from the original and is either non-empty
                // or not allowed to be empty. For example, with allowEmpty set, clearing the field
                // takes the else branch and marks it valid.
                if (!editText.getText().equals(originalValue) &&
                        (editText.getText().length() != 0 || !validation.isAllowEmpty())) {
                    String error = Form.this.checkLocally(editText, validation);

                    if (error != null) {
                        // Store in the HashMap the validation result
                        mValidationMap.put(String.valueOf(validation.getFieldType()), false);
                        editText.setError(error);
                    } else {

                        // Marked valid as soon as the local checks pass; a later CheckFieldError
                        // from the remote check can turn it false again.
                        mValidationMap.put(String.valueOf(validation.getFieldType()), true);
                        // Check remotely
                        if (validation.checkIsUniqueAfterTextChangedRequested()) {
                            Form.this.checkRemotely(editText, validation);
                        } else {
                            editText.setSuccess();
                        }
                    }
                } else {
                    editText.setSuccess();
                    mValidationMap.put(String.valueOf(validation.getFieldType()), true);
                }
            }
        });

        // On field focus validations
        editText.addFocusListener(VALIDATION_WATCHER, new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (!hasFocus) {

                    // Losing focus with the original value or an allowed empty value marks the
                    // field valid; otherwise the uniqueness check below runs when requested.
                    if (editText.getText().equals(originalValue) ||
                            (editText.getText().length() == 0 && validation.isAllowEmpty())) {
                        editText.setSuccess();
                        mValidationMap.put(String.valueOf(validation.getFieldType()), true);
                    } else if (validation.checkIsUniqueRequested()) {
                        String error = Form.this.checkLocally(editText, validation);

                        if (error != null) {
                            editText.setError(error);

                            mValidationMap.put(String.valueOf(validation.getFieldType()), false);
                        } else {

                            // Check remotely
                            Form.this.checkRemotely(editText, validation);
                        }
                    }
                }
            }
        });
    }

    // Remove validation listeners
    private void removeValidation(EditTextLayout layout) {
        layout.removeTextWatcher(VALIDATION_WATCHER);
        layout.removeFocusListener(VALIDATION_WATCHER);
    }

    /**
     * For each field flagged invalid, shows its local error, or restarts the remote check when
     * uniqueness is requested and the local checks pass. The validity map itself is not changed
     * here.
     */
    public void highLightErrors() {
        for (String key : mValidationMap.keySet()) {
            // Get validation
            if (!mValidationMap.get(key)) {
                EditTextLayout editTextLayout = getField(key);
                if (editTextLayout != null) {
                    Validation currentValidation = mConfiguration.getValidations().get(editTextLayout.getId());

                    // Check locally
                    String error = checkLocally(editTextLayout, currentValidation);
                    if (error != null) {
                        editTextLayout.setError(error);
                    } else {

                        // Check remotely
                        if (currentValidation.checkIsUniqueRequested()) {
                            checkRemotely(editTextLayout, currentValidation);
                        }
                    }
                }
            }
        }
    }

    /**
     * Only resets the error display on each field; the validity flags stay as they are, so
     * isValidated is unaffected.
     */
    public void hideErrors() {
        for (Map.Entry<String, EditTextLayout> iterator : mFields.entrySet()) {
            iterator.getValue().resetError();
        }

    }

    /**
     * Returns null when the text passes, or a localized message for the first failed rule of the
     * field's type.
     */
    private String checkLocally(EditTextLayout editText, Validation validation) {
        String errorMessage = null;

        switch (validation.getFieldType()) {
            case username:
            case first_name:
            case last_name:
            case password:
                // With both lengths at NO_VALUE the length check is skipped. A minimum set without
                // a maximum keeps max at -1, and checkLength then skips the too-long check.
                if (validation.getMinLength() == -1 && validation.getMaxLength() == -1) {
                    // Do nothing
                } else {
                    errorMessage = checkLength(editText, validation);
                }
                break;
            case phone:
                errorMessage = checkPhoneNumber(editText);
                break;
            case email:
                errorMessage = checkEmail(editText);
                break;
            case age:
                errorMessage = checkAge(editText, validation);
                break;
        }

        return errorMessage;
    }

    /**
     * Example with checkAge(13, -1): "12" gives 12 < 13 and the too-young message, formatted with
     * 13; "200" passes because a max of -1 means no upper limit. An empty field reads as 0, which
     * fails any positive minimum.
     */
    private String checkAge(EditTextLayout editText, Validation validation) {

        String error = null;

        String value = editText.getText();

        int numericValue = 0;

        // An empty value is treated as 0.
        // Non-numeric text throws NumberFormatException here or in the max check below.
        if (value.length() > 0) {
            numericValue = Integer.valueOf(value);
        }

        if (numericValue < validation.getMinAge()) {
            error = mContext.getString(R.string.error_age_too_young, validation.getMinAge(), mContext.getString(io.presage.R.string.app_name));
        } else if (validation.getMaxAge() != -1 && Integer.valueOf(editText.getText()) > validation.getMaxAge()) {
            error = mContext.getString(R.string.error_age_too_old);
        }

        return error;
    }

    /**
     * Example with checkLength(6, 20) on a password: "abc" has length 3 < 6 and yields the
     * too-short message with "password" and 6. The minimum is tested first, so at most one message
     * comes back.
     */
    private String checkLength(EditTextLayout editText, Validation validation) {

        int fieldValueLength = editText.getText().length();
        int maxLength = validation.getMaxLength();
        int minLength = validation.getMinLength();

        String errorMessage = null;

        String fieldName = null;
        switch (validation.getFieldType()) {
            case password:
                fieldName = "password";
                break;
            case username:
                fieldName = "username";
                break;
            case first_name:
                fieldName = "first name";
                break;
            case last_name:
                fieldName = "last name";
                break;
        }

        if (minLength != -1 && fieldValueLength < minLength) {
            errorMessage = mContext.getString(R.string.error_field_too_short, fieldName, minLength);
        } else if (maxLength != -1 && fieldValueLength > maxLength) {
            errorMessage = mContext.getString(R.string.error_field_too_long, fieldName, maxLength);
        }

        return errorMessage;
    }

    /**
     * Delegates the format rule to StringUtils.isValidEmail; an empty string is judged by that
     * same rule.
     */
    private String checkEmail(EditTextLayout editText) {
        String error = null;

        if (StringUtils.isValidEmail(editText.getText())) {
            // OK
        } else {
            error = mContext.getString(R.string.error_email_invalid);
        }

        return error;
    }

    /**
     * Parses with the device locale's country as the default region, so a number in national
     * format is read as a number of that country, while a number in +country-code format parses
     * whatever the locale. A parse failure leaves phoneNumber null and yields the invalid-phone
     * message.
     */
    private String checkPhoneNumber(EditTextLayout editText) {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        Phonenumber.PhoneNumber phoneNumber = null;
        try {
            phoneNumber = phoneUtil.parse(editText.getText(), Locale.getDefault().getCountry());
        } catch (NumberParseException e) {
            e.printStackTrace();
        }
        if (phoneNumber != null && phoneUtil.isValidNumber(phoneNumber)) {
            // Number is valid
            return null; // No error
        } else {
            return mContext.getString(R.string.error_phone_invalid);
        }
    }


    /**
     * Remote check
     * Register the message response
     *
     * @param editText  concerned field
     * @param validation current validation configuration
     */
    private void checkRemotely(final EditTextLayout editText, final Validation validation) {
        // Empty text sends no request and leaves both the indicator and the validity flag
        // unchanged. Otherwise the field shows its loading state, and the answer arrives later on
        // the bus, keyed by the field type name sent here.
        String value = editText.getText();
        if (value != null && value.length() > 0) {
            // Put the loading icon
            editText.setLoading();
            AuthRequests.checkField2(new TextInputRequest((Activity) mContext, TextMe.getBus(), String.valueOf(validation.getFieldType()), value, null, true));
        }
    }


    /**
     * Field check success
     * @param entry
     */
    @Subscribe
    public void onCheckFieldResponse(FieldEntry entry) {
        // Matches the reply to a field by the name it carries, which must equal the FieldType name
        // used as the map key. The flag is set even when this form has no such field, and only a
        // found field gets its success display.
        mValidationMap.put(entry.getFieldName(), true);
        EditTextLayout field = mFields.get(entry.getFieldName());
        if(field != null) {
            field.setSuccess();
        }
    }

    /**
     * Field check error
     * @param error
     */
    @Subscribe
    public void onCheckFieldError(CheckFieldError error) {
        // Only fields of this form are flagged, which makes isValidated false; the message itself
        // is shown by a later highLightErrors call.
        if (mFields.containsKey(error.getFieldType())) {
            mValidationMap.put(error.getFieldType(), false);
        }
    }
}
