package com.renrofen.textme3.data.remote.retrofit.contact.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

import java.util.ArrayList;

public class SendInviteRequest extends AbstractApiRequest
{

    /**
     * Both fields may be null if never set; build copies them as they are.
     */
    private String invitationText;

    private ArrayList<String> recipients;

    /**
     * Constructor
     *
     * @param context     the context
     * @param responseBus bus receiving the response
     */
    public SendInviteRequest(Context context, Bus responseBus)
    {
        super(context, responseBus);
    }

    /**
     * Set a invitation text
     *
     * @param text the invitation text
     * @return this request
     */
    public SendInviteRequest setInvitationText(String text)
    {
        invitationText = text;
        return this;
    }

    /**
     * Set a list of recipients
     *
     * @param recipients the recipients
     * @return this request
     */
    public SendInviteRequest setRecipients(ArrayList<String> recipients)
    {
        // The list is stored by reference, so later changes by the caller show up in bodies built
        // afterwards.
        this.recipients = recipients;
        return this;
    }

    /**
     * Build the request
     *
     * @return the body to post
     */
    public InviteBody build()
    {
        InviteBody body = new InviteBody();
        body.invitationText = invitationText;
        body.recipients = recipients;
        return body;
    }

     /**
     * POJO for body request
     */
    public class InviteBody
    {
        @SerializedName("invitation_text")
        @Expose
        private String invitationText;

        @SerializedName("recipients")
        @Expose
        private ArrayList<String> recipients;
    }

}
