/*
 * Success type for leave-group, posted whole to the request's bus.
 */
package com.renrofen.textme3.data.remote.retrofit.group.response;

import com.renrofen.textme3.data.remote.retrofit.callback.EmptyErrorHolder;

public class LeaveGroupResponse extends EmptyErrorHolder {

    /**
     * Empty response
     */

}
