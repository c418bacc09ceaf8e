/*
 * Keeps the per-field state of an input form built from a FormConfiguration. init looks up each
 * configured EditTextLayout, fills it with its original value and attaches keyed text and focus
 * watchers. Those watchers update two shared maps: one records, per view id, whether the text
 * differs from its original value, and the other records, per field-type name, whether the field
 * passes its checks. Local checks cover email, phone, length and age. Fields that ask for
 * uniqueness also send a request through the fragment bus, and the response or error events come
 * back to the subscriber methods, which overwrite the validity entry.
 */
package com.renrofen.android.sdk.widget.form;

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
import com.renrofen.android.sdk.R;
import com.renrofen.android.sdk.api.authentication.AuthenticationApiService;
import com.renrofen.android.sdk.api.authentication.error.CheckFieldError;
import com.renrofen.android.sdk.api.authentication.request.CheckFieldRequest;
import com.renrofen.android.sdk.api.authentication.response.CheckFieldResponse;
import com.renrofen.android.sdk.base.application.AbstractBaseApplication;
import com.renrofen.android.sdk.model.AbstractUser;
import com.renrofen.android.sdk.util.StringUtil;
import com.renrofen.android.sdk.widget.EditTextLayout;

import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Generic class that manage the logic of a Form
 * Use Form with a FormConfiguration object
 * <p/>
 * Usage
 * onCreateView {
 * // ...
 * FormConfiguration configuration = new FormConfiguration();
 * configuration.addField(R.id.field_email_address_layout, user.getEmail(), new Validation(FieldType.email).checkIsUnique());
 * configuration.addField(R.id.field_password_layout, null, new Validation(FieldType.password).allowEmpty(true));
 * <p/>
 * mForm = new Form(getActivity(), configuration);
 * mForm.init((ViewGroup) view.findViewById(R.id.my_form_layout_id));
 * <p/>
 * }
 * <p/>
 * // When we want to persist
 * onSaveClick() {
 * // Check Modification
 * // Check Validation
 * // Hide errors
 * // High light errors
 * }
 */
public class Form {

    /**
     * Keys under which the watchers are registered on each EditTextLayout, so the remove methods
     * can detach the same ones.
     */
    private final static String MODIFICATION_WATCHER = "MODIFICATION_WATCHER";
    private final static String VALIDATION_WATCHER = "VALIDATION_WATCHER";
    private final static String TAG = Form.class.getName();
    /**
     * Fields keyed by the field type's name, so a form holds one field per type; a second field of
     * the same type replaces the first here and shares its validity entry.
     */
    HashMap<String, EditTextLayout> mFields = new HashMap<>();
    /**
     * Validity per field-type name; isValidated reads it, and the bus subscribers overwrite it
     * when a remote check answers.
     */
    HashMap<String, Boolean> mValidationMap = new HashMap<>();
    /**
     * Modification flag per view id, set false in init and recomputed on every text change.
     */
    HashMap<Integer, Boolean> mModificationMap = new HashMap<>();
    Context mContext;
    FormConfiguration mConfiguration;

    public Form(Context context, FormConfiguration configuration) {
        mContext = context;
        mConfiguration = configuration;
        // Registration lets the @Subscribe methods below receive the remote check events posted on
        // the shared fragment bus, until the owner calls unregister.
        AbstractBaseApplication.getFragmentBus().register(this);
    }

    /**
     * Stops the bus events and lets the form and its context go; the owner calls it once, when it
     * is destroyed.
     */
    public void unregister() {
        AbstractBaseApplication.getFragmentBus().unregister(this);
    }

    /**
     * Must run after the views holding the configured ids exist in the container; every configured
     * id needs a Validation, because its field type is read without a null check.
     */
    public void init(View container) {

        if (mConfiguration != null) {
            // Set up each configured field

            for (int editTextId : mConfiguration.getEditTextIds()) {

                // EditText
                EditTextLayout editText = (EditTextLayout) container.findViewById(editTextId);

                // Validation
                Validation validation = mConfiguration.getValidations().get(editTextId);

                // OldValue
                String originalValue = mConfiguration.getOriginalValues().get(editTextId);

                // Init our fields
                editText.invalidate();
                // The original text is set before any watcher is attached, so filling the field
                // neither marks it modified nor runs validation.
                editText.setText(originalValue);
                editText.setFocus(false);

                // Register to our fields list
                mFields.put(String.valueOf(validation.getFieldType()), editText);

                // Add modification Listener
                mModificationMap.put(editTextId, false);
                // The watcher compares against this captured original value, not against whatever
                // text the field holds later.
                addModificationListener(editText, originalValue);

                // Validation
                boolean isValid;
                // A field starting without a value counts as valid only if empty is allowed, while
                // a prefilled value is taken as valid without running any check; e.g. a null email
                // with allowEmpty false keeps the form invalid until the user types an accepted
                // address.
                if (originalValue == null) {
                    isValid = validation.isAllowEmpty();
                } else {
                    isValid = true;
                }
                mValidationMap.put(String.valueOf(validation.getFieldType()), isValid);
                // Validation compares against the same original value, so reverting a field to it
                // marks the field valid again.
                addValidation(editText, originalValue, validation);

            }

        } else {
            Log.e(TAG, "Your configuration is null !!!");
        }
    }

    /**
     * Attaches watchers that compare against the given value and resets the modified flag, making
     * that value the new baseline; the current validity entry is left as it is.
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
     * True when no field is marked invalid, including when no field is registered at all.
     */
    public boolean isValidated() {
        return !mValidationMap.values().contains(false);
    }

    public boolean isModified() {
        return mModificationMap.values().contains(true);
    }

    /**
     * The id must belong to a configured field; for an unknown id the map returns null, which
     * cannot unbox to boolean.
     */
    public boolean isModified(int editTextId) {
        return mModificationMap.get(editTextId);
    }

    public void clearFocus() {
        for (EditTextLayout field : mFields.values()) {
            field.clearFocus();
        }
    }

    public EditTextLayout getField(Validation.FieldType fieldType) {
        return mFields.get(String.valueOf(fieldType));
    }

    public EditTextLayout getField(String fieldType) {
        return mFields.get(fieldType);
    }

    public Collection<EditTextLayout> getFields() {
        return mFields.values();
    }

    /**
     * Returns null when the form has no field of that type.
     */
    public String getValue(Validation.FieldType fieldType) {
        EditTextLayout editTextL = mFields.get(String.valueOf(fieldType));
        if (editTextL != null) {
            return editTextL.getText();
        } else {
            return null;
        }
    }

    /**
     * Matches each field's key against the type names; age is written only when non-zero and email
     * or username only when non-null, while first name, last name and phone are always written,
     * possibly with null.
     */
    public void setValue(AbstractUser user) {

        for (String key : mFields.keySet()) {

            if (key.equalsIgnoreCase(String.valueOf(Validation.FieldType.age)) && user.getAge() != 0) {

                mFields.get(key).setText(String.valueOf(user.getAge()));

            } else if (key.equalsIgnoreCase(String.valueOf(Validation.FieldType.email)) && user.getEmail() != null) {

                mFields.get(key).setText(user.getEmail());

            } else if (key.equalsIgnoreCase(String.valueOf(Validation.FieldType.username)) && user.getUsername() != null) {

                mFields.get(key).setText(user.getUsername());

            } else if (key.equalsIgnoreCase(String.valueOf(Validation.FieldType.first_name))) {

                mFields.get(key).setText(user.getFirstName());

            } else if (key.equalsIgnoreCase(String.valueOf(Validation.FieldType.last_name))) {

                mFields.get(key).setText(user.getLastName());

            } else if (key.equalsIgnoreCase(String.valueOf(Validation.FieldType.phone))) {

                mFields.get(key).setText(user.getPhone());

            }

        }

    }

    /**
     * Only logs when the form has no password field.
     */
    public void setPassword(String userPassword) {
        if (mFields.get(String.valueOf(Validation.FieldType.password)) != null) {
            mFields.get(String.valueOf(Validation.FieldType.password)).setText(userPassword);
        } else {
            Log.e(TAG, "No password field");
        }
    }

    private void addModificationListener(EditTextLayout editText, String originalValue) {

        // Add Modification Listener.
        editText.addTextChangedListener(MODIFICATION_WATCHER, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed on every edit, so typing a change and then undoing it sets the flag
                // back to false.
                mModificationMap.put(editText.getId(), !editText.getText().equals(originalValue));
            }
        });

    }

    private void removeModificationListener(EditTextLayout editText) {
        editText.removeTextChangedListener(MODIFICATION_WATCHER);
    }

    /**
     * Both listeners share one rule: a field whose text equals its original value, or is empty
     * while empty is allowed, is valid without further checks.
     */
    private void addValidation(final EditTextLayout editText,
                               final String originalValue,
                               final Validation validation) {

        editText.addTextChangedListener(VALIDATION_WATCHER, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any error shown is cleared before each edit, so a message from earlier text goes
                // away as soon as the user types.
                editText.clearError();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (editText.getText().equals(originalValue)
                        || (editText.getText().length() == 0
                        && validation.isAllowEmpty())
                        ) {

                    // If no modifications
                    editText.setSuccess();
                    mValidationMap.put(String.valueOf(validation.getFieldType()), true);

                } else {

                    // Local checks run first; a remote uniqueness request is sent only when they
                    // pass.
                    String error = checkLocally(editText, validation);

                    if (error != null) {
                        mValidationMap.put(String.valueOf(validation.getFieldType()), false);
                        editText.setError(error);
                    } else {

                        // Marked valid before any remote answer arrives; onCheckFieldResponse or
                        // onCheckFieldError later overwrites this entry.
                        mValidationMap.put(String.valueOf(validation.getFieldType()), true);

                        // Remote check
                        if (validation.checkIsUniqueAfterTextChangedRequested()) {
                            // Only fields built with checkIsUniqueAfterTextChanged query the
                            // server on every edit; the others show success at once.
                            checkRemotely(editText, validation);
                        } else {
                            editText.setSuccess();
                        }
                    }
                }
            }
        });

        // Check for failure or success when the field loses focus.
        editText.addOnFocusChangeListener(VALIDATION_WATCHER, new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Acts only when focus leaves the field.
                if (!hasFocus) {

                    if (editText.getText().equals(originalValue)
                            || (editText.getText().length() == 0
                            && validation.isAllowEmpty())
                            ) {
                        // If no modifications OR no entry and allow empty
                        editText.setSuccess();
                        mValidationMap.put(String.valueOf(validation.getFieldType()), true);
                    }

                    // Runs regardless of the branch above, so an unchanged field with
                    // checkIsUnique is still checked locally and sent for a remote check.
                    if (validation.checkIsUniqueRequested()) {

                        String error = checkLocally(editText, validation);

                        if (error != null) {
                            editText.setError(error);
                            mValidationMap.put(String.valueOf(validation.getFieldType()), false);
                        } else {
                            checkRemotely(editText, validation);
                        }

                    }

                }
            }
        });

    }

    private void removeValidation(EditTextLayout editText) {
        editText.removeTextChangedListener(VALIDATION_WATCHER);
        editText.removeOnFocusChangeListener(VALIDATION_WATCHER);
    }

    /**
     * Check form errors and put the error message on the field
     * Check locally and remotely if specified.
     */
    public void highLightErrors() {
        // Only invalid entries are revisited, and their checks are repeated so the message can be
        // shown on the field; keys from bus events that have no matching field are passed over by
        // the null check.
        for (String key : mValidationMap.keySet()) {

            boolean isValidated = mValidationMap.get(key);

            if (!isValidated) {
                EditTextLayout editText = getField(key);
                if (editText != null) {

                    // The Validation is found by view id while the loop key is the field-type
                    // name; getField bridges the two.
                    Validation validation = mConfiguration.getValidations().get(editText.getId());

                    String localError = checkLocally(editText, validation);
                    if (localError != null) {
                        editText.setError(localError);
                    } else if (validation.checkIsUniqueRequested()) {
                        checkRemotely(editText, validation);
                    }
                }
            }
        }
    }

    public void hideErrors() {
        for (Map.Entry<String, EditTextLayout> entry : mFields.entrySet()) {
            entry.getValue().hideError();
        }
    }

    /**
     * Dispatches on the field type and returns the localized error message, or null when the text
     * passes.
     */
    private String checkLocally(EditTextLayout editText, Validation validation) {// Local check first

        String error = null;

        switch (validation.getFieldType()) {

            case email:
                error = checkEmail(editText);
                break;

            case phone:
                error = checkPhoneNumber(editText);
                break;

            case password:
            case username:
            case first_name:
            case last_name:
                // Length is checked only when at least one bound was set through
                // Validation.checkLength.
                if (validation.getMinLength() != Validation.NO_VALUE || validation.getMaxLength() != Validation.NO_VALUE) {
                    // Local check
                    error = checkLength(editText, validation);
                }
                break;

            case age:
                error = checkAge(editText, validation);
                break;

            default:
                break;
        }
        return error;
    }

    /**
     * With Validation.checkAge(13, 120), the text "12" gives too young and "130" gives too old;
     * with no minimum set it stays NO_VALUE (-1), which no non-negative age is below.
     */
    private String checkAge(EditTextLayout editText, Validation validation) {

        String error = null;

        String ageString = editText.getText();

        int age = 0;

        if (ageString.length() > 1) {
            age = Integer.valueOf(ageString);
        }

        if (age < validation.getMinAge()) {
            error = mContext.getString(R.string.error_age_too_young);
        } else if (validation.getMaxAge() != Validation.NO_VALUE && Integer.valueOf(editText.getText()) > validation.getMaxAge()) {
            error = mContext.getString(R.string.error_age_too_old);
        }

        return error;
    }

    /**
     * Checks the minimum before the maximum and skips any bound left at NO_VALUE; e.g.
     * checkLength(6, 20) with a 4-character password gives the too-short message formatted with
     * "password" and 6.
     */
    private String checkLength(EditTextLayout editText, Validation validation) {

        String error = null;

        int textLength = editText.getText().length();
        int maxLength = validation.getMaxLength();
        int minLength = validation.getMinLength();

        String fieldType = null;

        // Label inserted into the message; only the four types that checkLocally routes here have
        // one.
        switch (validation.getFieldType()) {

            case password:
                fieldType = "password";
                break;
            case username:
                fieldType = "username";
                break;
            case first_name:
                fieldType = "first name";
                break;
            case last_name:
                fieldType = "last name";
                break;
        }

        if (minLength != Validation.NO_VALUE && textLength < minLength) {
            error = mContext.getString(R.string.error_field_too_short, fieldType, minLength);
        } else if (maxLength != Validation.NO_VALUE && textLength > maxLength) {
            error = mContext.getString(R.string.error_field_too_long, fieldType, maxLength);
        }

        return error;
    }

    /**
     * The address format test is delegated to StringUtil.isEmailAddress.
     */
    private String checkEmail(EditTextLayout editText) {
        String error = null;
        if (!StringUtil.isEmailAddress(editText.getText())) {
            error = mContext.getString(R.string.error_email_invalid);
        }
        return error;
    }

    /**
     * The text is valid only if libphonenumber both parses it and accepts it as a valid number.
     */
    private String checkPhoneNumber(EditTextLayout editText) {
        String error = null;

        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        Phonenumber.PhoneNumber phoneNumber = null;

        try {
            // The device locale's country is the default region, so a number without a leading +
            // is read as a national number of that country, while text starting with + is read by
            // its own country code.
            phoneNumber = phoneUtil.parse(editText.getText(), Locale.getDefault().getCountry());
        } catch (NumberParseException e) {
            e.printStackTrace();
        }

        // A parse failure leaves phoneNumber null and is reported here as invalid.
        if (phoneNumber == null
                || !phoneUtil.isValidNumber(phoneNumber)) {
            error = mContext.getString(R.string.error_phone_invalid);
        }

        return error;
    }

    /**
     * Sends a uniqueness request for the field's current text; the answer arrives later as a bus
     * event handled by the subscriber methods.
     */
    private void checkRemotely(EditTextLayout editText, Validation validation) {

        // Get the string text
        String value = editText.getText();

        // Show the loading state
        editText.setLoading();

        // Check the field for a unique value
        if (value != null && value.length() > 0) {
            // The context is cast to Activity, so a Form that runs remote checks must be built
            // with an Activity; the field type's name is sent as the field name, the same key
            // mFields uses.
            AuthenticationApiService.checkField(
                    new CheckFieldRequest(
                            (Activity) mContext,
                            AbstractBaseApplication.getFragmentBus(),
                            String.valueOf(validation.getFieldType()),
                            value,
                            editText,
                            true
                    )
            );
        }

    }

    /**
     * Called through the bus for each successful check response: marks that field-type name valid
     * and shows success on the field if this form has it.
     */
    @Subscribe
    public void onCheckFieldResponse(CheckFieldResponse response) {
        mValidationMap.put(response.getField_name(), true);

        EditTextLayout editTextL = mFields.get(response.getField_name());

        if (editTextL != null) {
            editTextL.setSuccess();
        }

    }

    /**
     * Marks the named field invalid, so isValidated fails until a later edit or response sets it
     * valid again; the field's display is not changed here.
     */
    @Subscribe
    public void onCheckFieldError(CheckFieldError error) {
        mValidationMap.put(error.getFieldType(), false);
    }

}
