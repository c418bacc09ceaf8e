/*
 * Empty subtype; CoreApiErrorManager logs its message when it arrives as an HTTP error.
 */
package com.renrofen.android.sdk.api.core.error;

import com.renrofen.android.sdk.api.core.error.base.AbstractCoreApiError;

public class GetUserProfileError extends AbstractCoreApiError {
}
