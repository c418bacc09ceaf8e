package com.renrofen.textme3.data.remote.retrofit.core.response;

import com.renrofen.textme3.data.remote.retrofit.core.response.base.AbstractCoreApiResponse;

/**
 * Answer to an unlocked promotion; it is posted as is on the request's bus.
 */
public class UnlockPromotionResponse extends AbstractCoreApiResponse {
}
