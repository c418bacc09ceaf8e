/*
 * Extends the base permission class with request codes that tell apart which screen or service
 * asked for a permission, plus full permission name strings used next to the base ones. The
 * request codes run from 101 to 109 and must stay distinct so that a result can be routed back to
 * its requester.
 */
package com.renrofen.textme3.feature.permission;

public class Permission extends com.renrofen.android.sdk.base.feature.permission.Permission {

    public static final int REQUEST_CODE_ATTACHMENT_LIBRARY_FRAGMENT = 101;
    public static final int REQUEST_CODE_ATTACHMENT_CAMERA_FRAGMENT = 102;
    public static final int REQUEST_CODE_COMPOSE_FRAGMENT = 103;
    public static final int REQUEST_CODE_DIALPAD_FRAGMENT = 104;
    public static final int REQUEST_CODE_COMPOSER_FRAGMENT = 105;
    public static final int REQUEST_CODE_IN_CALL_FRAGMENT = 106;
    public static final int REQUEST_CODE_PHONE_SERVICE = 107;
    public static final int REQUEST_CODE_PHONE_MANAGER = 108;
    public static final int REQUEST_CODE_INBOX_FRAGMENT = 109;


    /**
     * Full permission name strings, for the places where a permission is identified by its
     * complete name.
     */
    public static final String PROCESS_OUTGOING_CALLS = "android.permission.PROCESS_OUTGOING_CALLS";

    public static final String BILLING = "com.android.vending.BILLING";
    public static final String READ_GSERVICES = "com.google.android.providers.gsf.permission.READ_GSERVICES";
    public static final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";
    public static final String RECEIVE_TEXTME_MESSAGE = "com.renrofen.textme3.permission.C2D_MESSAGE";
    public static final String RECEIVE_GCM_MESSAGE = "com.google.android.c2dm.permission.RECEIVE";


}
