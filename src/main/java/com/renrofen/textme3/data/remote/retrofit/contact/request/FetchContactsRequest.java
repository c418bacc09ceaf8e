/*
 * Request type for the fetch-contacts call. Its body type FetchContactsBody is an empty abstract
 * inner class, and the protected constructor passes a null activity and a null bus.
 */
package com.renrofen.textme3.data.remote.retrofit.contact.request;

import android.app.Activity;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

public class FetchContactsRequest extends AbstractApiRequest
{


    protected FetchContactsRequest()
    {
        super((Activity) null, (Bus) null);
    }

    public abstract class FetchContactsBody
    {

    }
}
