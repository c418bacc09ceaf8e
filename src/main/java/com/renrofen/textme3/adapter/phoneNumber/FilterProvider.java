/*
 * Holds the editable list of the user's phone numbers for a reorderable list. It has one
 * FilterEntryPhoneNumber per valid or expired number, and a single FilterEntryAdd always placed
 * last. Moving an entry rewrites each PhoneNumber's order to its new index and raises
 * mOrderHasChanged, which callers read with orderHasChanged and clear with resetOrderHasChanged.
 * removeItem remembers one entry and its index so that undoLastRemoval can put it back.
 */
package com.renrofen.textme3.adapter.phoneNumber;

import android.content.Context;
import android.util.Log;

import com.renrofen.android.sdk.widget.list.adapter.common.data.AbstractDataProvider;
import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.textme3.util.filter.AbstractFilterEntry;
import com.renrofen.textme3.util.filter.FilterEntryAdd;
import com.renrofen.textme3.util.filter.FilterEntryPhoneNumber;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class FilterProvider extends AbstractDataProvider {

	private static final String TAG = FilterProvider.class.getName();
	private LinkedList<AbstractFilterEntry> mData;
	private AbstractFilterEntry mLastRemovedData;
	/**
	 * A value of -1 means there is no usable position for an undo.
	 */
	private int mLastRemovedPosition = -1;

	private Context mContext;

	private boolean mOrderHasChanged = false;

	public FilterProvider (Context context) {

		this.mContext = context;

		mData = getFilterList();

	}

	public FilterProvider (Context context, boolean showFilterAll, boolean showFilterInApp) {

		this.mContext = context;

		mData = getFilterList(showFilterAll,showFilterInApp);

	}

	/**
	 * Rebuilds mData from PhoneNumber.getValidAndExpiredPhoneNumbers and replaces the current
	 * entries, including any removals.
	 */
	public void notifyDataSetChanged() {
		mData = getFilterList();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Data getItem(int index) {
		if (index < 0 || index >= getCount()) {
			throw new IndexOutOfBoundsException("index = " + index);
		}

		return mData.get(index);
	}

	public AbstractFilterEntry getItem(PhoneNumber phoneNumber) {

		if (phoneNumber != null) {

			for (AbstractFilterEntry entry : mData) {

				if (entry instanceof FilterEntryPhoneNumber) {
					// Matching is by number string, ignoring case, not by object identity. A null
					// input or no match returns null.
					if (((FilterEntryPhoneNumber)entry).getPhoneNumber().getNumber().equalsIgnoreCase(phoneNumber.getNumber())) {
						return entry;
					}
				}

			}

			return null;

		} else {
			Log.e(TAG, "PhoneNUmber is null");
			return null;
		}

	}

	public int getItemPosition(PhoneNumber phoneNumber) {

		if (phoneNumber != null) {

			for (AbstractFilterEntry entry : mData) {

				if (entry instanceof FilterEntryPhoneNumber) {
					if (((FilterEntryPhoneNumber)entry).getPhoneNumber().getNumber().equalsIgnoreCase(phoneNumber.getNumber())) {
						return mData.indexOf(entry);
					}
				}

			}

			// A missing or null number also yields 0, the same value as a match at the first
			// entry.
			return 0;

		} else {
			Log.e(TAG, "PhoneNUmber is null");
			return 0;
		}

	}

	public void setItem(int index, AbstractFilterEntry data) {
		if (index < 0 || index >= getCount()) {
			throw new IndexOutOfBoundsException("index = " + index);
		}

		mData.set(index, data);
	}

	@Override
	public void addItem(Data item) {
	}

	@Override
	public int undoLastRemoval() {
		if (mLastRemovedData != null) {
			int insertedPosition;
			// The saved index is reused only while it is still inside the list; otherwise the
			// entry is placed just before the trailing add entry. Example: removing index 1 of four entries and then undoing
			// reinserts it at 1 and returns 1. With nothing saved the method returns -1.
			if (mLastRemovedPosition >= 0 && mLastRemovedPosition < mData.size()) {
				insertedPosition = mLastRemovedPosition;
			} else {
				insertedPosition = (!mData.isEmpty() && mData.getLast() instanceof FilterEntryAdd) ? mData.size() - 1 : mData.size();
			}

			mData.add(insertedPosition, mLastRemovedData);

			mLastRemovedData = null;
			mLastRemovedPosition = -1;

			return insertedPosition;
		} else {
			return -1;
		}
	}

	@Override
	public void moveItem(int fromPosition, int toPosition) {
		Log.d(TAG,"moveItem from "+fromPosition+" to " + toPosition);

		if (fromPosition == toPosition) {
			return;
		}

		// The cast requires fromPosition to hold a phone-number entry, not the trailing add entry.
		FilterEntryPhoneNumber item = (FilterEntryPhoneNumber) mData.remove(fromPosition);

		mData.add(toPosition, item);
		// Clears the saved undo index, so a later undo places the entry before the add entry instead
		// of using an index from before the move.
		mLastRemovedPosition = -1;

		updatePhoneNumberOrder();
	}

	public boolean orderHasChanged() {
		return mOrderHasChanged;
	}

	public void resetOrderHasChanged() {
		mOrderHasChanged = false;
	}

	private void updatePhoneNumberOrder() {

		mOrderHasChanged = true;

		// The last entry is the "add" entry, not a phone number
		for (int i = 0; i <= mData.size()-2; i++) {

			final PhoneNumber phoneNumber = ((FilterEntryPhoneNumber)mData.get(i)).getPhoneNumber();

			if (phoneNumber.getOrder() == null || phoneNumber.getOrder() != i) {
				phoneNumber.setOrder((long)i);
			}

		}

	}

	public List<PhoneNumber> getPhoneNumbers() {

		List<PhoneNumber> numbers = new ArrayList<>();

		// Stops before the last index to skip the add entry, so the result follows the current
		// list order.
		for (int i = 0; i <= mData.size()-2; i++) {

			final PhoneNumber phoneNumber = ((FilterEntryPhoneNumber)mData.get(i)).getPhoneNumber();
			numbers.add(phoneNumber);

		}

		return numbers;
	}

	@Override
	public void removeItem(int position) {
		final AbstractFilterEntry removedItem = mData.remove(position);

		// Only the latest removal is kept, and a second removeItem overwrites the first.
		mLastRemovedData = removedItem;
		mLastRemovedPosition = position;

	}

	private LinkedList<AbstractFilterEntry> getFilterList() {
		return getFilterList(true,true);
	}

	private LinkedList<AbstractFilterEntry> getFilterList(boolean getAll, boolean getCustom) {

		LinkedList<AbstractFilterEntry> filterList = new LinkedList<>();
		filterList.clear();

		// One entry per phone number
		List<PhoneNumber> phoneNumbers = getPhoneNumberList();
		for (PhoneNumber phoneNumber : phoneNumbers) {
			Log.d(TAG, "PhoneId " + phoneNumber.getId());
			filterList.add(new FilterEntryPhoneNumber(phoneNumber));
		}

		// Added as the last item
		filterList.add(new FilterEntryAdd());

		return filterList;

	}

	private List<PhoneNumber> getPhoneNumberList() {

		List<PhoneNumber> outNums = PhoneNumber.getValidAndExpiredPhoneNumbers(mContext);

		List<PhoneNumber> savedPhoneNumbersList = new ArrayList<>(outNums.size());


		for (PhoneNumber number : outNums) {
			savedPhoneNumbersList.add(number);
		}

		return savedPhoneNumbersList;
	}

}
