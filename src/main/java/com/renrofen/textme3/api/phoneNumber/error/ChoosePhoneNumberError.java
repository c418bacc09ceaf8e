/*
 * Empty event type with no data; only its class tells the failure apart.
 */
package com.renrofen.textme3.api.phoneNumber.error;

public class ChoosePhoneNumberError {
}
