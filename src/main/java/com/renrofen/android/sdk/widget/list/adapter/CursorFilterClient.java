/*
 * Callbacks a cursor filter uses on its client: run the filter query in the background, read the
 * current cursor, and install the result.
 */
package com.renrofen.android.sdk.widget.list.adapter;

import android.database.Cursor;

/** An interface to let the CursorFilter retrieve certain information
 *  from its client (typically a CursorAdapter).
 */
public interface CursorFilterClient {
    Cursor runQueryOnBackgroundThread(CharSequence constraint);
    Cursor getCursor();
    void changeCursor(Cursor cursor);
}
