/*
 * Filters a contacts cursor by a case-insensitive substring match on the display name, for use as
 * the FilterQueryProvider of a cursor-backed list adapter. runQuery wraps the shared source cursor
 * in a new FilterCursorWrapper, which scans every row once and records the source positions that
 * match. After that, the wrapper's count, position and move methods translate filtered positions
 * into those source rows. A null or empty constraint turns the mapping off, so the wrapper passes
 * every call straight to the source cursor.
 */
package com.renrofen.android.sdk.widget.list.adapter.filterqueryprovider;

import android.database.Cursor;
import android.database.CursorWrapper;
import android.provider.ContactsContract;
import android.util.Log;
import android.widget.FilterQueryProvider;

import java.util.ArrayList;
import java.util.List;

public class DisplayNameFilterQueryProvider implements FilterQueryProvider {

    private static final String TAG = DisplayNameFilterQueryProvider.class.getName();

    /**
     * Source cursor shared by every wrapper that runQuery creates; each filter pass moves it, so
     * its position changes with every query.
     */
    Cursor mCursor;

    public DisplayNameFilterQueryProvider(Cursor sourceCursor) {
        mCursor = sourceCursor;
    }

    @Override
    public Cursor runQuery(CharSequence constraint) {
        Log.d(TAG, "runQuery with constraint " + constraint);
        FilterCursorWrapper wrapper = new FilterCursorWrapper(mCursor);
        // The cast requires the constraint to be a String at runtime, and the cursor returned is
        // the wrapper itself.
        return wrapper.performFiltering((String) constraint);
    }


    private class FilterCursorWrapper extends CursorWrapper {

        private final String TAG = FilterCursorWrapper.class.getName();

        /**
         * Position within the filtered list: move and moveToNext step from it, and getPosition
         * reports it while a filter is active.
         */
        private int mPosition = -1;

        /**
         * Maps a filtered position to a source row, and null means no filter; for example, matches
         * at rows 2 and 5 give [2, 5], so filtered position 1 reads row 5.
         */
        List<Integer> mFilteredIndexes = new ArrayList<Integer>();

        public FilterCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        public Cursor performFiltering(String constraint) {
            Log.d(TAG, "performFiltering : " + constraint);

            // A null or empty constraint shows every source row unfiltered.
            if (constraint == null || constraint.length() == 0) {
                Log.d(TAG, "The filter is empty");
                // user filter is empty
                mFilteredIndexes = null;
            } else {
                Log.d(TAG, "The user added one element to the filter");
                mFilteredIndexes = filterFullCursor(constraint);
            }
            Log.d(TAG, " Filtering result : " + getCount());
            return this;
        }

        private List<Integer> filterFullCursor(String constraint) {

            Log.d(TAG, "filterFullCursor : " + constraint);

            List<Integer> filtered = new ArrayList<>();

            // super.getCount is needed because this.getCount reports the size of the current
            // filtered list, not the full source.
            for (int i = 0; i < super.getCount(); i++) {

                // super.moveToPosition moves the source directly, while the overridden version
                // would translate through the old mapping.
                super.moveToPosition(i);

                String displayName = getString(getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                // Both sides are lowercased, so the constraint "ann" matches "Joanna".
                if (displayName != null && displayName.toLowerCase().contains(constraint.toLowerCase())) {
                    filtered.add(i);
                }
            }
            return filtered;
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

            boolean isMoved;

            // Without a filter, moves pass straight to the source; otherwise the position is
            // bounds-checked against the filtered size before being mapped, and an out-of-range
            // position returns false without moving.
            if (this.mFilteredIndexes == null) {
                isMoved = super.moveToPosition(position);
            } else if (position < getCount() && position >= 0) {

                List<Integer> positions = this.mFilteredIndexes;

                mPosition = position;
                int index = positions.get(position);
                isMoved = super.moveToPosition(index);

            } else {
                isMoved = false;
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
