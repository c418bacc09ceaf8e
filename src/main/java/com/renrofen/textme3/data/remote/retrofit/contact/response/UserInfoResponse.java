/*
 * Gson-mapped user details from the user-info call, read through getters. Six fields come from
 * JSON keys, but fullName has no getter. userId is the only field set in code after parsing.
 */
package com.renrofen.textme3.data.remote.retrofit.contact.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.data.remote.retrofit.callback.EmptyErrorHolder;

public class UserInfoResponse extends EmptyErrorHolder
{


    @SerializedName("full_name")
    @Expose
    String fullName;

    @SerializedName("first_name")
    @Expose
    String firstName;

    @SerializedName("last_name")
    @Expose
    String lastName;

    @SerializedName("profile_picture_url")
    @Expose
    String profilePictureUrl;

    @SerializedName("sms_number")
    @Expose
    String smsNumber;

    @SerializedName("username")
    @Expose
    String username;

    /**
     * Not mapped to JSON. ContactRepository2 fills it through setUserId with the id that was
     * requested, so it reflects the request and not the server data.
     */
    String userId;

    public String getUsername()
    {
        return username;
    }

    public String getSmsNumber()
    {
        return smsNumber;
    }

    public String getProfilePictureUrl()
    {
        return profilePictureUrl;
    }

    public String getFirstName()
    {
        return firstName;
    }

    public String getLastName()
    {
        return lastName;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

}
