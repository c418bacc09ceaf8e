/*
 * Posted by GroupHandler whenever a leave-group call fails; it adds nothing to ApiError.
 */
package com.renrofen.textme3.data.remote.retrofit.group.event;

import com.renrofen.textme3.data.remote.retrofit.callback.ApiError;

public class LeaveGroupFailedEvent extends ApiError {
}
