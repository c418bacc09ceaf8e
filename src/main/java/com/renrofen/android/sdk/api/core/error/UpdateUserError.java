/*
 * Marker subclass of AbstractCoreApiError with no members of its own.
 */
package com.renrofen.android.sdk.api.core.error;

import com.renrofen.android.sdk.api.core.error.base.AbstractCoreApiError;

public class UpdateUserError extends AbstractCoreApiError {
}
