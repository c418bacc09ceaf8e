/*
 * Filters a phone-number cursor by prefix: a row is kept when its number, stripped of every
 * non-digit character, starts with the constraint. runQuery wraps the shared source cursor in a
 * new FilterCursorWrapper, whose constructor caches the NUMBER column index. performFiltering
 * scans all rows once and stores the matching source positions. Moves, count and position are then
 * answered through that list, and a null or empty constraint sets the list to null so that moves
 * go straight to the source cursor.
 */
package com.renrofen.android.sdk.widget.list.adapter.filterqueryprovider;

import android.database.Cursor;
import android.database.CursorWrapper;
import android.provider.ContactsContract;
import android.util.Log;
import android.widget.FilterQueryProvider;

import java.util.ArrayList;
import java.util.List;

public class PhoneFilterQueryProvider implements FilterQueryProvider {

    private static final String TAG = PhoneFilterQueryProvider.class.getName();

    /**
     * Source cursor shared by every wrapper; each filter pass moves it row by row.
     */
    Cursor mCursor;

    public PhoneFilterQueryProvider(Cursor sourceCursor) {
        this.mCursor = sourceCursor;
    }

    @Override
    public Cursor runQuery(final CharSequence constraint) {
        FilterCursorWrapper wrapper = new FilterCursorWrapper(this.mCursor);
        return wrapper.performFiltering((String)constraint);
    }

    private class FilterCursorWrapper extends CursorWrapper {

        private final String TAG = FilterCursorWrapper.class.getName();

        /**
         * Filtered position that move, moveToNext and getPosition use while a filter is active.
         */
        private int mPosition = -1;

        List<Integer> mFilteredIndexes;

        /**
         * Index of Phone.NUMBER in the source, resolved once per wrapper so the scan does not look
         * it up for each row.
         */
        int mPhoneNumberColumnIndex;

        public FilterCursorWrapper(Cursor cursor) {
            super(cursor);

            Log.d(TAG, "new FilterCursorWrapper " + this.toString());

            mFilteredIndexes = new ArrayList<>();

            // precompute the position of the column index to speed up filtering

            mPhoneNumberColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

        }

        public Cursor performFiltering(String constraint) {

            Log.d(TAG, " performFiltering : " + constraint);

            // Only a non-empty constraint builds a mapping, and anything else falls through to the
            // unfiltered state.
            if (constraint != null && constraint.length() != 0) {

                // user added one element to filter
                // build the new filtered indexes

                Log.d(TAG, "build FilteredIndexes Start " + System.currentTimeMillis());

                List<Integer> filteredIndexes = new ArrayList<>();

                // super.getCount is the full source size, whereas this.getCount reflects the
                // filtered list.
                for (int i = 0; i < super.getCount(); i++) {

                    super.moveToPosition(i);

                    String phoneNumber = getString(mPhoneNumberColumnIndex);
                    // For example, "+1 (555) 123-4567" becomes "15551234567", so the constraint
                    // "1555" matches but "555" does not, and a constraint containing non-digits
                    // never matches.
                    String sanitizedPhoneNumber = phoneNumber.replaceAll("[^\\d]", "");

                    if (sanitizedPhoneNumber.startsWith(constraint)) {
                        Log.d(TAG, "add item for " + constraint);
                        filteredIndexes.add(i);
                    }

                }

                // Assigned only after the scan finishes, so the wrapper switches from the old
                // mapping to the new one in a single step.
                mFilteredIndexes = filteredIndexes;

                Log.d(TAG, "build FilteredIndexes End " + System.currentTimeMillis());

            } else {
                // user filter is empty
                Log.d(TAG, " The filter is empty");
                // null marks the unfiltered state that isFiltered tests.
                mFilteredIndexes = null;
            }

            Log.d(TAG, " Filtering result : " + getCount());

            return this;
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

            if (isFiltered()) {

                // perform move on filtered, valid bounds
                if (position < getCount() && position >= 0) {

                    List<Integer> positions = this.mFilteredIndexes;

                    this.mPosition = position;
                    int index = positions.get(position);
                    isMoved = super.moveToPosition(index);

                }


            } else {
                // do not filters, move directly
                isMoved = super.moveToPosition(position);

            }

            return isMoved;
        }

        @Override
        public int getCount() {
            // With no filter set, this reports the source size; with a filter, it is
            // the number of matching rows.
            return !isFiltered() ? super.getCount() : this.mFilteredIndexes.size();
        }

        @Override
        public int getPosition() {
            // When filtered, the position comes from mPosition, which only moveToPosition updates.
            return !isFiltered() ? super.getPosition() : this.mPosition;
        }

        @Override
        public void close() {
            // The source cursor is shared with later wrappers, so it stays open here.
        }

        private boolean isFiltered() {
            return this.mFilteredIndexes != null;
        }

    }

}
