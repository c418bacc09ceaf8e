/*
 * Empty event type with no data; only its class tells the failure apart.
 */
package com.renrofen.textme3.data.remote.retrofit.phoneNumber.error;

public class ChoosePhoneNumberError {
}
