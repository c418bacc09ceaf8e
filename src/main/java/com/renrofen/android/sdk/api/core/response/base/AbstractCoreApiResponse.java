/*
 * Empty base class grouping the core API response models under AbstractApiResponse.
 */
package com.renrofen.android.sdk.api.core.response.base;

import com.renrofen.android.sdk.api.util.AbstractApiResponse;

public class AbstractCoreApiResponse extends AbstractApiResponse {
}
