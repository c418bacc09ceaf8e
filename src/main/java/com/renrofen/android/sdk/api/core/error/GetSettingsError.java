/*
 * Empty subtype of AbstractCoreApiError, usable as a distinct instanceof target.
 */
package com.renrofen.android.sdk.api.core.error;

import com.renrofen.android.sdk.api.core.error.base.AbstractCoreApiError;

public class GetSettingsError extends AbstractCoreApiError {
}
