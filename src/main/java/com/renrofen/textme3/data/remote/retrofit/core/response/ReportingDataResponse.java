package com.renrofen.textme3.data.remote.retrofit.core.response;

import com.renrofen.textme3.data.remote.retrofit.core.response.base.AbstractCoreApiResponse;

/**
 * Answer to a reporting call (/reporting/, ad impressions and ad requests): only its status and
 * any error matter to the callers.
 */
public class ReportingDataResponse extends AbstractCoreApiResponse {
}
