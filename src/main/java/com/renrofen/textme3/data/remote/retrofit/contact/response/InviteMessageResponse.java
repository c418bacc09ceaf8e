/*
 * Gson-mapped answer to the invite-message lookup: the JSON key invitation_text fills
 * invitationText, which stays null when the server leaves that key out.
 */
package com.renrofen.textme3.data.remote.retrofit.contact.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.data.remote.retrofit.callback.EmptyErrorHolder;

public class InviteMessageResponse extends EmptyErrorHolder
{

    @SerializedName("invitation_text")
    @Expose
    String invitationText;

    public String getInvitationText()
    {
        return invitationText;
    }
}
