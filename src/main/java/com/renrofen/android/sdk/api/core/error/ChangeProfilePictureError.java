/*
 * Empty AbstractCoreApiError subtype whose only role is a distinct type for instanceof.
 */
package com.renrofen.android.sdk.api.core.error;

import com.renrofen.android.sdk.api.core.error.base.AbstractCoreApiError;

public class ChangeProfilePictureError extends AbstractCoreApiError {
}
