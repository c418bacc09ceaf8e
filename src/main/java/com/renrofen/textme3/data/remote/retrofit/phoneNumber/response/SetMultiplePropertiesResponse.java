/*
 * Response carrying the phone numbers after a multi-property update. The list is set by the
 * constructor or the setter and returned as the same reference, and no JSON names are declared.
 */
package com.renrofen.textme3.data.remote.retrofit.phoneNumber.response;

import com.renrofen.android.sdk.api.util.AbstractApiResponse;
import com.renrofen.textme3.data.local.entity.PhoneNumber;

import java.util.List;

public class SetMultiplePropertiesResponse extends AbstractApiResponse {

    List<PhoneNumber> mUpdatedPhoneNumbers;

    public SetMultiplePropertiesResponse(List<PhoneNumber> updatedPhoneNumbers) {
        this.mUpdatedPhoneNumbers = updatedPhoneNumbers;
    }

    public List<PhoneNumber> getUpdatedPhoneNumbers() {
        return mUpdatedPhoneNumbers;
    }

    public void setUpdatedPhoneNumbers(List<PhoneNumber> updatedPhoneNumbers) {
        this.mUpdatedPhoneNumbers = updatedPhoneNumbers;
    }

}
