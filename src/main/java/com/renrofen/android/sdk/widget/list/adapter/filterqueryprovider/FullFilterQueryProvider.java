/*
 * Filters a contacts data cursor by a case-insensitive substring that can match the display name
 * or, on rows of selected MIME types, one mapped data column. runQuery wraps the shared source
 * cursor in a new FilterCursorWrapper, and its constructor resolves the DATA2 and DATA1 column
 * indexes and pairs each with the MIME type whose rows it is searched on. performFiltering builds
 * the list of matching source rows, and the overridden move, count and position methods then
 * address the cursor through that list. A null or empty constraint clears the list, so the source
 * cursor is used as it is.
 */
package com.renrofen.android.sdk.widget.list.adapter.filterqueryprovider;

import android.database.Cursor;
import android.database.CursorWrapper;
import android.provider.ContactsContract;
import android.util.Log;
import android.widget.FilterQueryProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FullFilterQueryProvider implements FilterQueryProvider {

    /**
     * Source cursor shared by every wrapper that runQuery creates; filtering moves it.
     */
    Cursor mCursor;

    public FullFilterQueryProvider(Cursor sourceCursor) {
        mCursor = sourceCursor;
    }

    @Override
    public Cursor runQuery(CharSequence constraint) {
        FilterCursorWrapper wrapper = new FilterCursorWrapper(mCursor);
        return wrapper.performFiltering((String) constraint);
    }

    private class FilterCursorWrapper extends CursorWrapper {

        private final String TAG = FilterCursorWrapper.class.getName();

        /**
         * Filtered position that move and moveToNext step from and that getPosition reports while
         * filtering.
         */
        private int mPosition = -1;

        /**
         * Filtered position to source row; null means unfiltered, so every call goes to the
         * source.
         */
        List<Integer> mFilteredIndexes = new ArrayList<Integer>();
        /**
         * The key is a column index in the source cursor, and the value is the MIME type a row
         * must carry for that column to be searched. Phone rows ("phone_v2") are searched in
         * DATA1, and rows of the other listed type in DATA2.
         */
        private HashMap<Integer,String> mFilteredColumns = new HashMap<>();

        public FilterCursorWrapper(Cursor cursor) {
            super(cursor);
            // getColumnIndex returns -1 for a missing column; if both columns were missing, both
            // entries would share key -1 and the second put would replace the first.
            mFilteredColumns.put(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.DATA2), "vnd.android.cursor.item/vnd.com.renrofen.textme3.account");
            mFilteredColumns.put(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.DATA1), "vnd.android.cursor.item/phone_v2");
        }

        public Cursor performFiltering(String constraint) {
            Log.d(TAG, "performFiltering : " + constraint);

            // A null or empty constraint disables filtering altogether.
            if (constraint == null || constraint.length() == 0) {
                Log.d(TAG, "The filter is empty");
                // user filter is empty
                mFilteredIndexes = null;
            } else {
                Log.d(TAG, "The user added one element to the filter");
                mFilteredIndexes = filterWith(constraint);
            }
            Log.d(TAG, " Filtering result : " + getCount());
            return this;
        }

        private List<Integer> filterWith(String constraint) {

            Log.d(TAG, "filterFullCursor : " + constraint);

            List<Integer> filtered = new ArrayList<>();

            // super.getCount gives the full source size, because this.getCount would report the
            // previous filtered size.
            for (int i = 0; i < super.getCount(); i++) {

                boolean contains = false;

                super.moveToPosition(i);

                String displayName = getString(getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                // The display name is tried first, and the data columns are examined only when it
                // does not match.
                if (displayName != null && displayName.toLowerCase().contains(constraint.toLowerCase())) {
                    contains = true;

                } else if (mFilteredColumns != null && mFilteredColumns.size() > 0) {
                    for (Map.Entry<Integer, String> entry : mFilteredColumns.entrySet()) {
                        // Only the entry whose MIME type equals the row's MIMETYPE, ignoring case,
                        // is checked. For example, a phone row with number "5551234" and
                        // constraint "123" matches through DATA1 even when the name does not.
                        if (getString(getColumnIndex(ContactsContract.Data.MIMETYPE)).equalsIgnoreCase(entry.getValue())) {
                            String value = entry.getKey() < 0 ? null : getString(entry.getKey());
                            if (value != null && value.toLowerCase().contains(constraint.toLowerCase())) {
                                contains = true;
                                break;
                            }
                        }
                    }
                }

                if (contains) {
                    filtered.add(i);
                }
            }
            return filtered;
        }

        private String sanitizePhoneNumber(String toSanitize) {
            // Removes every non-digit character; for example, "(555) 12-34" becomes "5551234".
            return toSanitize.replaceAll("[^\\d]", "");
        }


        @Override
        public boolean move(int offset) {
            return this.moveToPosition(mPosition + offset);
        }

        @Override
        public boolean moveToNext() {
            return this.moveToPosition(getPosition() + 1);
        }

        @Override
        public boolean moveToFirst() {
            return moveToPosition(0);
        }

        @Override
        public boolean moveToLast() {
            return moveToPosition(getCount() - 1);
        }

        @Override
        public boolean moveToPosition(int position) {

            boolean isMoved = false;

            // Without a filter, moves go straight to the source, and a NullPointerException from
            // it is swallowed and reported as a failed move.
            if (this.mFilteredIndexes == null) {

                // do not filters, move directly
                try {
                    isMoved = super.moveToPosition(position);
                } catch (NullPointerException ignored) {
                }

            } else {

                // perform move on filtered, valid bounds
                if (position < getCount() && position >= 0) {

                    List<Integer> positions = this.mFilteredIndexes;

                    // Stored before the lookup, so that move and moveToNext continue from the
                    // filtered position.
                    mPosition = position;
                    int index = positions.get(position);
                    isMoved = super.moveToPosition(index);

                }
            }

            return isMoved;
        }

        @Override
        public int getCount() {
            return this.mFilteredIndexes == null ? super.getCount() : this.mFilteredIndexes.size();
        }

        @Override
        public int getPosition() {
            return this.mFilteredIndexes == null ? super.getPosition() : this.mPosition;
        }

        @Override
        public void close() {
            // The source cursor is shared with later wrappers, so it stays open; its owner
            // closes it.
        }

    }

}
