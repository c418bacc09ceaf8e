/*
 * Empty public class with no fields, constructors or methods of its own.
 */
package com.renrofen.textme3.data.remote.retrofit.phoneNumber.error;

public class PhoneNumberInfo {
}
