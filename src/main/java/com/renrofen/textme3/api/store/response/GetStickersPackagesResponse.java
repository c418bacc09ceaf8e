/*
 * Store API response for stickers packages, adding nothing to its base class.
 */
package com.renrofen.textme3.api.store.response;

import com.renrofen.android.sdk.api.util.AbstractApiResponse;

public class GetStickersPackagesResponse extends AbstractApiResponse {
}
