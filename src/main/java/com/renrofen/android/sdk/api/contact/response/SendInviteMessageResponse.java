/*
 * Empty response type: it extends nothing and has no fields.
 */
package com.renrofen.android.sdk.api.contact.response;

public class SendInviteMessageResponse {

}
