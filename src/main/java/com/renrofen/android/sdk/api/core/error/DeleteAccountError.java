/*
 * Empty error subtype; handlers can tell it apart from its siblings only by its class.
 */
package com.renrofen.android.sdk.api.core.error;

import com.renrofen.android.sdk.api.core.error.base.AbstractCoreApiError;

public class DeleteAccountError extends AbstractCoreApiError {
}
