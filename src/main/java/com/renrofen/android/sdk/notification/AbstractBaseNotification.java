package com.renrofen.android.sdk.notification;

public class AbstractBaseNotification {
}
