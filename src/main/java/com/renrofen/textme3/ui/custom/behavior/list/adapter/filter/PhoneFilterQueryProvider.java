/*
 * Narrows a phone cursor to rows whose number, reduced to its digits, starts with the typed
 * constraint. runQuery wraps the shared cursor in a PhoneFilterCursor and calls filter, which
 * scans every underlying row and stores the matching row indexes in cursor order. A null or empty
 * constraint stores null, and hasFilter then sends every count and move to the wrapped cursor.
 */
package com.renrofen.textme3.ui.custom.behavior.list.adapter.filter;

import android.database.Cursor;
import android.database.CursorWrapper;
import android.provider.ContactsContract;
import android.util.Log;
import android.widget.FilterQueryProvider;

import java.util.ArrayList;
import java.util.List;

public class PhoneFilterQueryProvider implements FilterQueryProvider {

	private static final String logTag = "com.renrofen.textme3.ui.custom.behavior.list.adapter.f.c";

	Cursor cursor;

	public PhoneFilterQueryProvider(Cursor cursor) {
		this.cursor = cursor;
	}

	@Override
	public Cursor runQuery(CharSequence constraint) {
		PhoneFilterCursor filterCursor = new PhoneFilterCursor(cursor);
		filterCursor.filter((String)constraint);
		return filterCursor;
	}

	private class PhoneFilterCursor extends CursorWrapper {

		private final String tag = PhoneFilterCursor.class.getName();

		private int position = -1;

		List<Integer> filteredPositions;

		/**
		 * Index of Phone.NUMBER, looked up once and reused for each row in filter.
		 */
		int dataColumn;

		public PhoneFilterCursor(Cursor cursor) {
			super(cursor);
			Log.d(tag, "new FilterCursorWrapper " + toString());
			filteredPositions = new ArrayList<>();
			dataColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
		}

		public Cursor filter(String constraint) {
			Log.d(tag, " performFiltering : " + constraint);

			List<Integer> newFilteredPositions;

			if (constraint != null && constraint.length() != 0) {

				Log.d(tag, "build FilteredIndexes Start " + System.currentTimeMillis());
				List<Integer> indexes = new ArrayList<Integer>();

				// Uses super so the scan covers all underlying rows, not the previous mapping.
				for (int i=0; i < super.getCount(); i++) {
					super.moveToPosition(i);
					// Only the number is cleaned; the constraint is compared as typed, so "+33 6
					// 12" becomes "33612", which starts with "336" but never with "+336". A null
					// number throws NullPointerException here.
					String dataValue = getString(dataColumn).replaceAll("[^\\d]", ""); // removing non-numeric chars

					Log.d(tag, "Checking if " + dataValue + " starts with " + constraint);

					if (dataValue.startsWith(constraint)) {
						Log.d(tag, "add item for " + constraint);
						indexes.add(i);
					}
				}
				newFilteredPositions = indexes;

				Log.d(tag, "build FilteredIndexes End " + System.currentTimeMillis());
			} else {
				Log.d(tag, " The filter is empty");
				newFilteredPositions = null;
			}
			filteredPositions = newFilteredPositions;
			Log.d(tag, " Filtering result : " + this.getCount());
			return this;
		}

		@Override
		public boolean move(int offset) {
			// With no filter, position stays -1, so offsets count from before the first row.
			return this.moveToPosition(position + offset);
		}

		@Override
		public boolean moveToNext() {
			return this.moveToPosition(getPosition() + 1);
		}

		@Override
		public boolean moveToFirst() {
			return this.moveToPosition(0);
		}

		@Override
		public boolean moveToLast() {
			return this.moveToPosition(this.getCount() - 1);
		}

		@Override
		public boolean moveToPosition(int newPosition) {
			// Make sure position isn't past the end of the cursor
			if (!hasFilter() ) {
				return super.moveToPosition(newPosition);
			}
			final int count = this.getCount();;
			// Out-of-range requests return false without moving or changing position.
			if (newPosition >= count || newPosition < 0) {
				return false;
			}

			// Remember the new position and then seek to the appropriate row
			this.position = newPosition;
			// With stored rows [2, 9], moveToPosition(1) records 1 and seeks underlying row 9.
			return super.moveToPosition(this.filteredPositions
					.get(newPosition));
		}

		@Override
		public int getCount() {
			// An empty or null constraint reports every row of the full cursor.
			if(!hasFilter()){
				return super.getCount();
			}
			return this.filteredPositions.size();
		}

		@Override
		public int getPosition() {
			if(!hasFilter())
				return super.getPosition();
			return this.position;
		}

		private boolean hasFilter(){
			return filteredPositions != null;
		}
	}

}
