package com.renrofen.textme3.data.remote.retrofit.phoneNumber.response;

/**
 * The answer to a wizard step after a number purchase. It is posted on the request's bus whatever
 * happened (empty when the server sent nothing or failed), so that the screen always goes on.
 */
public class GetPropertiesAfterPurchaseResponse {
}
