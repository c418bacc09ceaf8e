/*
 * Empty base type shared by API response models such as AbstractCoreApiResponse and
 * UserProfileResponse.
 */
package com.renrofen.android.sdk.api.util;

public class AbstractApiResponse {
}
