/*
 * Reply type for leaving a group, posted on the request's response bus.
 */
package com.renrofen.textme3.data.remote.retrofit.group.response;

import com.renrofen.android.sdk.api.util.AbstractApiResponse;

public class PostGroupResponse extends AbstractApiResponse {

}
