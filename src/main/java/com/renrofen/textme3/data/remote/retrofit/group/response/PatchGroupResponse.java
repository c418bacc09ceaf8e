/*
 * Reply type for adding a group member, posted unchanged on the request's bus.
 */
package com.renrofen.textme3.data.remote.retrofit.group.response;

import com.renrofen.android.sdk.api.util.AbstractApiResponse;

public class PatchGroupResponse extends AbstractApiResponse {

}
