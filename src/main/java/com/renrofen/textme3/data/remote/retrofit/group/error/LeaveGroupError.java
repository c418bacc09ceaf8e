package com.renrofen.textme3.data.remote.retrofit.group.error;

import com.renrofen.android.sdk.api.util.AbstractApiError;

/**
 * Posted when we fail to leave a group
 */
public class LeaveGroupError extends AbstractApiError {

}
