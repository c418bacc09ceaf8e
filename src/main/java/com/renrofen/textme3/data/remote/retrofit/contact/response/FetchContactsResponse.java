/*
 * Gson-mapped answer to discoverFriends: a "contacts" JSON object parsed into a map of string keys
 * to AppContact values, plus whatever EmptyErrorHolder adds. The map has no accessor in this
 * class.
 */
package com.renrofen.textme3.data.remote.retrofit.contact.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.data.local.entity.contact.AppContact;
import com.renrofen.textme3.data.remote.retrofit.callback.EmptyErrorHolder;

import java.util.HashMap;

public class FetchContactsResponse extends EmptyErrorHolder
{

    /**
     * The contacts returned by the server
     */
    @SerializedName("contacts")
    @Expose
    private HashMap<String, AppContact> contacts;

}
