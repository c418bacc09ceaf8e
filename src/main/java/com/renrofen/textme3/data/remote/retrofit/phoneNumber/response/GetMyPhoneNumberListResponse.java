/*
 * Response listing the account's phone numbers as TMLPhoneNumberResponse objects from the numbers
 * JSON field; null if that field is missing. The number list's pages come with them.
 */
package com.renrofen.textme3.data.remote.retrofit.phoneNumber.response;

import com.google.gson.annotations.SerializedName;
import com.renrofen.tml.data.local.model.page.TMLPageResponse;
import com.renrofen.tml.data.remote.api.model.TMLPhoneNumberResponse;
import com.renrofen.android.sdk.api.util.AbstractApiResponse;

import java.util.List;

public class GetMyPhoneNumberListResponse extends AbstractApiResponse {

    @SerializedName("numbers")
    List<TMLPhoneNumberResponse> phoneNumbers;

    public List<TMLPhoneNumberResponse> getPhoneNumbers() {
        return phoneNumbers;
    }

    /**
     * The pages of the number list screen sent with the numbers (as the number properties reply
     * carries them); null when absent.
     */
    @SerializedName("number_list_layout")
    List<TMLPageResponse> phoneNumbersListLayout;

    public List<TMLPageResponse> getPhoneNumbersListLayout() {
        return phoneNumbersListLayout;
    }
}
