/*
 * Inherits everything from AbstractCoreApiError; only its class distinguishes it.
 */
package com.renrofen.android.sdk.api.core.error;

import com.renrofen.android.sdk.api.core.error.base.AbstractCoreApiError;

public class RegisterDeviceError extends AbstractCoreApiError {
}
