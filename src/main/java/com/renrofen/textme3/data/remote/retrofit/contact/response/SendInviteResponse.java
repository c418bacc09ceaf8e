package com.renrofen.textme3.data.remote.retrofit.contact.response;

/**
 * Response for SendInviteRequest
 *
 */
public class SendInviteResponse
{
}
