/*
 * Declares an empty public class that has no fields or methods.
 */
package com.renrofen.android.sdk.notification;

public class UpdatedElementNotification {
}
