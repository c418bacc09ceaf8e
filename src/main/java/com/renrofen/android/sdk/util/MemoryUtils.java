/*
 * Estimates an object's size as the byte length of its Java-serialized form. Null input or a
 * serialization failure gives 0.
 */
package com.renrofen.android.sdk.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * Helper to manage memory.
 */
public class MemoryUtils {

    private static final String TAG = MemoryUtils.class.getSimpleName();

    /**
     * Get the size of a Object in bytes.
     *
     * @param object
     * @return
     */
    public static int sizeOf(Object object) {
        int result = 0;
        if (object != null) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try {
                // writeObject throws NotSerializableException, which is an IOException, for
                // objects that are not Serializable, so those objects give 0.
                ObjectOutputStream objectStream = new ObjectOutputStream(bos);
                objectStream.writeObject(object);
                objectStream.flush();
                // Flushing and closing push buffered block data into bos before it is read; the
                // count includes the stream header and class descriptors.
                objectStream.close();
            } catch (IOException e) {
                Log.e(TAG, "Unable to determine size of " + object.toString());
                e.printStackTrace();
                return result;
            }

            byte[] buf = bos.toByteArray();
            if (buf != null) {
                result = buf.length;
            }
        }
        return result;
    }

}
