/*
 * Contract a cursor filter uses to run a query and install the resulting cursor.
 */
package com.renrofen.textme3.ui.custom.behavior.list.adapter;

import android.database.Cursor;

public interface CursorSource {
    public Cursor query(CharSequence constraint);
    public void changeCursor(Cursor cursor);
}
