/*
 * No fields or methods; all state and behaviour come from AbstractApiError.
 */
package com.renrofen.android.sdk.api.core.error;

import com.renrofen.android.sdk.api.core.error.base.AbstractCoreApiError;

public class DeleteVoiceMailError extends AbstractCoreApiError {
}
