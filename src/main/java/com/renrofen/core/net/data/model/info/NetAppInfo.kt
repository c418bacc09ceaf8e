package com.renrofen.core.net.data.model.info

import y6.NetUserAgent

/**
 * What the network layer knows about the app: the user agent it sends.
 */
class NetAppInfo(val netUserAgent: NetUserAgent)
