/*
 * Gives injected access to the app's phone number lists and maps a phone number string to its
 * region code. The two list getters pass the stored Application to static PhoneNumber queries and
 * throw if either query returns null. getCountryCode parses the number with libphonenumber and
 * returns null when parsing fails.
 */
package com.renrofen.textme3.data.remote.repository.account;

import android.app.Application;
import android.util.Log;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.Phonenumber;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.renrofen.textme3.data.local.entity.PhoneNumber;

import java.util.List;

import javax.inject.Inject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class PhoneNumberRepository {

    public static final Companion Companion = new Companion(null);
    private final Application application;

    /**
     * Keeps the Application for the list queries; a null argument throws at once.
     */
    @Inject
    public PhoneNumberRepository(Application context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.application = context;
    }

    public final List<PhoneNumber> getValidNumbers() {
        List<PhoneNumber> validPhoneNumbers = PhoneNumber.getValidPhoneNumbers(this.application);
        Intrinsics.checkNotNullExpressionValue(validPhoneNumbers, "PhoneNumber.getValidPhoneNumbers(context)");
        return validPhoneNumbers;
    }

    public final List<PhoneNumber> getUnexpiredVoiceNumbers() {
        List<PhoneNumber> unexpiredPhoneNumbersForVoice = PhoneNumber.getUnexpiredPhoneNumbersForVoice(this.application);
        Intrinsics.checkNotNullExpressionValue(unexpiredPhoneNumbersForVoice, "PhoneNumber.getUnexpired…eNumbersForVoice(context)");
        return unexpiredPhoneNumbersForVoice;
    }

    public String getCountryCode(String phoneNumber) {
        Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
        String regionCode = null;
        try {
            PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
            // With an empty default region, libphonenumber accepts only numbers in international
            // form with a leading plus, so "0612345678" throws NumberParseException while "+33 6
            // 12 34 56 78" parses with country code 33.
            Phonenumber.PhoneNumber parsedNumber = phoneNumberUtil.parse(phoneNumber, "");
            Intrinsics.checkNotNullExpressionValue(parsedNumber, "phoneNumberUtil.parse(phoneNumber, \"\")");
            // Country code 33 gives "FR"; a code shared by several regions, such as 1, gives its
            // main region, and an unknown code gives "ZZ".
            regionCode = phoneNumberUtil.getRegionCodeForCountryCode(parsedNumber.getCountryCode());
        } catch (NumberParseException e) {
            Log.d("PhoneNumberRepository", "Unable to determine country code for value " + phoneNumber);
        }
        return regionCode;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
