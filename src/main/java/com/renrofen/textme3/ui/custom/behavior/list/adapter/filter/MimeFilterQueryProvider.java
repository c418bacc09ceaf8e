/*
 * Filters a contact data cursor by text, matching either the display name or the value held in the
 * column that belongs to the row's mime type. runQuery wraps the shared cursor in a
 * MimeFilterCursor, whose constructor maps the DATA2 and DATA1 column indexes to the mime types
 * they are checked under. It then calls filter to build the list of matching underlying rows. A
 * null or empty constraint sets that list to null, and every count and move then passes through to
 * the wrapped cursor.
 */
package com.renrofen.textme3.ui.custom.behavior.list.adapter.filter;

import android.database.Cursor;
import android.database.CursorWrapper;
import android.provider.ContactsContract;
import android.util.Log;
import android.widget.FilterQueryProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MimeFilterQueryProvider implements FilterQueryProvider {

	Cursor cursor;

	public MimeFilterQueryProvider(Cursor cursor) {
		this.cursor = cursor;
	}

	@Override
	public Cursor runQuery(CharSequence constraint) {
		MimeFilterCursor filterCursor = new MimeFilterCursor(cursor);
		filterCursor.filter((String)constraint);
		return filterCursor;
	}

	private class MimeFilterCursor extends CursorWrapper {

		private final String tag = MimeFilterCursor.class.getName();

		private int position = -1;

		/**
		 * Empty until filter runs, so a fresh wrapper reports zero rows; null after an empty
		 * constraint.
		 */
		List<Integer> filteredPositions = new ArrayList<Integer>();

		/**
		 * Keyed by column index. If both columns are missing, both keys are -1, the second put
		 * replaces the first, and the remaining entry is skipped by the key < 0 check.
		 */
		private HashMap<Integer, String> mimeTypeColumns;

		public MimeFilterCursor(Cursor cursor) {
			super(cursor);
			mimeTypeColumns = new HashMap<Integer, String>();
			mimeTypeColumns.put(cursor.getColumnIndex(ContactsContract.Data.DATA2), "vnd.android.cursor.item/vnd.com.renrofen.textme3.account");
			mimeTypeColumns.put(cursor.getColumnIndex(ContactsContract.Data.DATA1), ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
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

		private List<Integer> collectMatchingPositions(String filterString) {
			Log.d(tag, "filterFullCursor : " + filterString);

			// Matches keep underlying cursor order with no ranking, and a name match skips the
			// data check.
			List<Integer> newFilteredPositions = new ArrayList<>();

			// Walks the underlying rows through super, bypassing the mapping being rebuilt.
			for (int i=0; i < super.getCount(); i++) {
				super.moveToPosition(i);
				boolean hasPhoneOrNoName = false;

				String name = getString(getColumnIndex(ContactsContract.Data.DISPLAY_NAME));

				// We have to find in the Data the fields that corresponds to the filtered mime types
				if (name != null && name.toLowerCase().contains(filterString.toLowerCase())) {
					hasPhoneOrNoName = true;
				} else {
					if (this.mimeTypeColumns != null && this.mimeTypeColumns.size() > 0) {
						// HashMap iteration order is unspecified, but the first match ends the
						// loop, so order does not change the result. For filter "612", a phone row
						// whose DATA1 holds "0612" matches, while a row of the custom account type
						// is only checked against DATA2.
						for (Map.Entry<Integer, String> entry : this.mimeTypeColumns.entrySet()) {
							// The MIMETYPE column is read for every entry; a null mime type throws
							// NullPointerException, a null or missing mapped column matches nothing.
							String mimeType = getString(getColumnIndex(ContactsContract.Data.MIMETYPE));
							String value = entry.getKey() < 0 ? null : getString(entry.getKey());
							if (mimeType.equalsIgnoreCase(entry.getValue()) && value != null && value.toLowerCase().contains(filterString.toLowerCase())) {
								hasPhoneOrNoName = true;
								break;
							}
						}
					}
				}

				if (hasPhoneOrNoName) {
					newFilteredPositions.add(i);
				}
			}
			return newFilteredPositions;
		}

		@Override
		public boolean move(int offset) {
			// position is only set by filtered moves; with no filter it stays -1, so offsets count
			// from before the first row.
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
			if (super.isClosed()) {
				return false;
			}
			if (this.filteredPositions == null) {
				// A NullPointerException from the wrapped cursor is reported as a failed move.
				try {
					return super.moveToPosition(newPosition);
				} catch(final NullPointerException e) {
					return false;
				}
			}
			final int count = this.getCount();
			// Out-of-range requests return false and leave position and the underlying row
			// unchanged.
			if (newPosition >= count || newPosition < 0) {
				return false;
			}

			// Remember the new position and then seek to the appropriate row
			this.position = newPosition;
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
