/*
 * Adds nothing to AbstractCoreApiError; the subclass exists so handlers can match its type.
 */
package com.renrofen.android.sdk.api.core.error;

import com.renrofen.android.sdk.api.core.error.base.AbstractCoreApiError;

public class ChangeVoiceMailError extends AbstractCoreApiError {
}
