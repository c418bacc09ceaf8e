/*
 * Filters one shared contact cursor for a list adapter, building a new view of it for each
 * constraint. runQuery wraps the cursor in a ContactFilterCursor and calls filter, which scans the
 * underlying rows once and stores a list mapping each visible position to an underlying row. A
 * null or empty constraint stores null instead, and every count and move then passes straight
 * through to the wrapped cursor. Each scan also moves the shared cursor's own position.
 */
package com.renrofen.textme3.ui.custom.behavior.list.adapter.filter;

import android.database.Cursor;
import android.database.CursorWrapper;
import android.provider.ContactsContract;
import android.util.Log;
import android.widget.FilterQueryProvider;

import java.util.ArrayList;
import java.util.List;

public class ContactFilterQueryProvider implements FilterQueryProvider {

	private static final String logTag = "com.renrofen.textme3.ui.custom.behavior.list.adapter.f.a";

	Cursor cursor;

	public ContactFilterQueryProvider(Cursor cursor) {
		this.cursor = cursor;
	}

	@Override
	public Cursor runQuery(CharSequence constraint) {
		Log.d(logTag, "runQuery with constraint " + constraint);
		ContactFilterCursor filterCursor = new ContactFilterCursor(cursor);
		filterCursor.filter((String)constraint);
		return filterCursor;
	}

	private class ContactFilterCursor extends CursorWrapper {

		private final String tag = ContactFilterCursor.class.getName();

		private int position = -1;

		/**
		 * Maps a visible position to an underlying row index, or is null for no filter; it starts
		 * empty, so a wrapper reports zero rows until filter runs.
		 */
		List<Integer> filteredPositions = new ArrayList<Integer>();

		public ContactFilterCursor(Cursor cursor) {
			super(cursor);
		}


		public Cursor filter(String constraint) {
			Log.d(tag, "performFiltering : " + constraint);
			List<Integer> newFilteredPositions;
			if (constraint != null && constraint.length() != 0) {
				Log.d(tag, "The user added one element to the filter");
				newFilteredPositions = this.collectMatchingPositions(constraint);
			} else {
				Log.d(tag, "The filter is empty");
				newFilteredPositions = null;
			}
			filteredPositions = newFilteredPositions;
			Log.d(tag, " Filtering result : " + this.getCount());
			return this;
		}

		// Matches on data2 come first, then on the label, then on the display name
		private List<Integer> collectMatchingPositions(String filterString) {
			Log.d(tag, "filterFullCursor : " + filterString);

			// The tests are exclusive, so each row lands in at most one bucket and keeps cursor
			// order within it; the type test also needs a null label. For filter "jo", a row
			// labelled "Jobs" goes to the second bucket and one named "Bojo" to the third, so the
			// label row is listed first.
			List<Integer> newFilteredPositions = new ArrayList<>();

			List<Integer> startingByPositions = new ArrayList<>();
			List<Integer> startingByWithoutNamePositions = new ArrayList<>();
			List<Integer> includingPositions = new ArrayList<>();

			// super.getCount and super.moveToPosition walk every underlying row; the overridden
			// versions would read the old mapping, still empty on the first call.
			for (int i=0; i < super.getCount(); i++) {
				super.moveToPosition(i);

				String name = getString(getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				String labelNumber = getString(getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL));
				String hasPhone = getString(getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));

				if ((hasPhone != null && !hasPhone.isEmpty() && hasPhone.toLowerCase().startsWith(filterString.toLowerCase())) && labelNumber == null) {
					startingByPositions.add(i);
				} else if (labelNumber != null && !labelNumber.isEmpty() &&  labelNumber.toLowerCase().startsWith(filterString.toLowerCase())) {
					startingByWithoutNamePositions.add(i);
				} else if (name != null && !name.isEmpty() && name.toLowerCase().contains(filterString.toLowerCase())) {
					includingPositions.add(i);
				}

			}

			newFilteredPositions.addAll(startingByPositions);
			newFilteredPositions.addAll(startingByWithoutNamePositions);
			newFilteredPositions.addAll(includingPositions);

			return newFilteredPositions;
		}

		@Override
		public boolean move(int offset) {
			// Offsets are relative to the filtered position; with no filter active, position stays
			// -1 and this moves relative to the start.
			return this.moveToPosition(position + offset);
		}

		@Override
		public boolean moveToNext() {
			// Steps from the visible position, so with a filter it walks the mapping in order
			// rather than the underlying rows.
			return this.moveToPosition(this.getPosition() + 1);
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
			if (this.filteredPositions == null) {
				return super.moveToPosition(newPosition);
			}
			final int count = this.getCount();
			// An out-of-range request returns false and leaves both position and the underlying
			// row unchanged.
			if (newPosition >= count || newPosition < 0) {
				return false;
			}

			// Remember the new position and then seek to the appropriate row
			this.position = newPosition;
			// With mapping [4, 0, 7], moveToPosition(1) stores 1 and seeks underlying row 0, so
			// getPosition later reports 1.
			return super.moveToPosition(this.filteredPositions
					.get(newPosition));
		}

		@Override
		public int getCount() {
			if (filteredPositions == null) {
				return super.getCount();
			}
			return this.filteredPositions.size();
		}

		@Override
		public int getPosition() {
			if (filteredPositions == null) {
				return super.getPosition();
			}
			return this.position;
		}

	}

}
