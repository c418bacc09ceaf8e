/*
 * Lazily builds one process-wide Picasso whose downloader adds the stored bearer token as an
 * Authorization header only when the image's host matches the configured Zendesk URL (and its
 * scheme too, if one is set), so images from other hosts are fetched without the token.
 */
package com.zendesk.sdk.network.impl;

import android.content.Context;
import android.net.Uri;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.UrlConnectionDownloader;
import com.zendesk.sdk.storage.SdkStorage;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Retrieve a picasso instance that may load images from secured Zendesk URLs
 * @hide
 */
@SuppressWarnings("JavaDoc")
public class ZendeskPicassoProvider {

    private static volatile Picasso singleton;

    private ZendeskPicassoProvider() {
        // not in use
    }

    public static Picasso getInstance(Context context) {
        if(singleton == null) {
            synchronized (ZendeskPicassoProvider.class) {
                // The second null check stops two threads that both passed the outer check from
                // building two instances; only the first caller's context ever reaches the
                // builder.
                if(singleton == null) {
                    singleton = new Picasso.Builder(context)
                        .downloader(new UrlConnectionDownloader(context) {
                            @Override
                            protected HttpURLConnection openConnection(Uri uri) throws IOException {
                                HttpURLConnection connection = super.openConnection(uri);
                                // The token is read on every connection, not once at build time,
                                // so a changed or cleared identity applies without rebuilding the
                                // singleton.
                                String authToken = SdkStorage.INSTANCE.identity().getStoredAccessTokenAsBearerToken();
                                if (authToken != null && isZendeskUri(uri)) {
                                    connection.addRequestProperty("Authorization", authToken);
                                }
                                return connection;
                            }
                        }).build();
                }
            }
        }

        return singleton;
    }

    private static boolean isZendeskUri(Uri uri) {
        String zendeskUrl = ZendeskConfig.INSTANCE.getZendeskUrl();
        if (uri == null || zendeskUrl == null) {
            return false;
        }
        Uri zendeskUri = Uri.parse(zendeskUrl);
        String host = zendeskUri.getHost();
        String scheme = zendeskUri.getScheme();
        // Host comparison ignores case; a configured URL with no scheme matches any scheme, while
        // a configured https scheme rejects an http image on the same host.
        return host != null && host.equalsIgnoreCase(uri.getHost())
                && (scheme == null || scheme.equalsIgnoreCase(uri.getScheme()));
    }
}
