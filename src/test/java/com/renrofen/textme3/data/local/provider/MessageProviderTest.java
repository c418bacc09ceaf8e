/*
 * The message provider is registered under its authority, a row is inserted through the content
 * resolver, and the URI that insert returns is queried for two columns. Then the list URI is
 * queried with a selection on the body, and it must match one row.
 */
package com.renrofen.textme3.data.local.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.renrofen.textme3.data.MessageContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 25 (the app's providers): the manifest's message provider creates its table on first use and
 * answers a query for a message added through it, by the list and by the message's own URI.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageProviderTest {

    @Test
    public void providerAnswersAQueryForAnAddedMessage() {
        // Registering the provider under the authority lets resolver calls on its URIs reach it.
        Robolectric.setupContentProvider(MessageProvider.class, MessageContract.AUTHORITY);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues message = new ContentValues();
        message.put(MessageContract.Columns.BODY, "Hello");
        message.put(MessageContract.Columns.STATUS, "sent");
        message.put(MessageContract.Columns.TIMESTAMP, 1700000000000L);

        // The insert returns the new row's own URI, which the next query reads.
        Uri added = resolver.insert(MessageContract.CONTENT_URI, message);

        // The projection order sets the cursor's indexes: 0 is the body and 1 is the status.
        try (Cursor one = resolver.query(added, new String[] {MessageContract.Columns.BODY, MessageContract.Columns.STATUS}, null, null, null)) {
            assertTrue(one.moveToFirst());
            assertEquals("Hello", one.getString(0));
            assertEquals("sent", one.getString(1));
        }
        // The body is passed as a selection argument, and a count of 1 means exactly one row holds
        // it.
        try (Cursor all = resolver.query(MessageContract.CONTENT_URI, null, MessageContract.Columns.BODY + " = ?", new String[] {"Hello"}, null)) {
            assertEquals(1, all.getCount());
        }
    }
}
