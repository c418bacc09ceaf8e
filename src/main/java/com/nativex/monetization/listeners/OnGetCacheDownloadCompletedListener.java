/*
 * Callback handed the GetOfferCacheResponseData once a cache download completes.
 */
package com.nativex.monetization.listeners;

import com.nativex.monetization.business.GetOfferCacheResponseData;

public interface OnGetCacheDownloadCompletedListener {

	void downloadComplete(GetOfferCacheResponseData data);
}
