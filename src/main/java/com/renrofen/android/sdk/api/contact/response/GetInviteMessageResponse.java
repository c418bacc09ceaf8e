/*
 * Response from which Gson reads the invitation text under the JSON key invitation_text;
 * getInvitationMessage returns null if the key is absent.
 */
package com.renrofen.android.sdk.api.contact.response;

import com.google.gson.annotations.SerializedName;
import com.renrofen.android.sdk.api.util.AbstractApiResponse;

public class GetInviteMessageResponse extends AbstractApiResponse {

    @SerializedName("invitation_text")
    String invitationMessage;


    public String getInvitationMessage() {
        return invitationMessage;
    }
}
