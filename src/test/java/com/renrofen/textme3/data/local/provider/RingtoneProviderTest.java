package com.renrofen.textme3.data.local.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 25 (OS integration): the ringtone the phone settings hand to the app's ringtone provider
 * (declared in the manifest) is what the provider answers through the content resolver.
 */
@RunWith(RobolectricTestRunner.class)
public class RingtoneProviderTest {

    @Test
    public void pickedRingtoneIsServedByTheRingtoneProvider() {
        Context context = RuntimeEnvironment.getApplication();
        ContentResolver resolver = context.getContentResolver();
        Uri ringtones = RingtoneProvider.uriHelper.getContentUri(context);
        ContentValues picked = new ContentValues();
        picked.put("KEY_TEXTME_RINGTONE", Uri.parse("content://media/internal/audio/media/12").getPath());

        assertEquals(1, resolver.update(ringtones, picked, null, null));

        try (Cursor cursor = resolver.query(ringtones, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("/internal/audio/media/12", cursor.getString(cursor.getColumnIndexOrThrow("ringtone")));
        }
    }
}
