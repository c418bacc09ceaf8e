/*
 * Bodyless AbstractCoreApiError subclass, told apart from other core errors by type alone.
 */
package com.renrofen.android.sdk.api.core.error;

import com.renrofen.android.sdk.api.core.error.base.AbstractCoreApiError;

public class GetProfilePictureError extends AbstractCoreApiError {
}
