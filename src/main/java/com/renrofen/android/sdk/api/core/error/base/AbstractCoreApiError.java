package com.renrofen.android.sdk.api.core.error.base;

import com.renrofen.android.sdk.api.util.AbstractApiError;

/**
 * Generic
 */
public abstract class AbstractCoreApiError extends AbstractApiError {
}
