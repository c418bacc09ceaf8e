/*
 * Backs a swipeable list of the stored phone numbers, loaded through
 * PhoneNumber.getValidAndExpiredPhoneNumbers, followed by one trailing FilterEntryAdd row. The
 * entries are built once in the constructor and rebuilt by reload. moveItem reorders them and then
 * renumbers each PhoneNumber's order field by its list index, setting a flag that the caller reads
 * with isOrderChanged and resets with clearOrderChanged. getPhoneNumbers returns the numbers in
 * their current list order and leaves out the trailing add row.
 */
package com.renrofen.textme3.ui.activity.main.phone.phoneNumber;

import android.content.Context;
import android.util.Log;

import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.textme3.util.filter.AbstractFilterEntry;
import com.renrofen.textme3.util.filter.FilterEntryAdd;
import com.renrofen.textme3.util.filter.FilterEntryPhoneNumber;
import com.renrofen.textme3.ui.custom.behavior.list.adapter.swipe.entry.SwipeableListAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PhoneNumberListAdapter extends SwipeableListAdapter {

    private static final String TAG = "com.renrofen.textme3.ui.activity.main.phone.phoneNumber.a";

    /**
     * Rows in display order. buildEntries puts the add row last, and updateOrder and
     * getPhoneNumbers skip the last element on that basis.
     */
    private LinkedList<AbstractFilterEntry> entries;

    private int dragPosition = -1;

    private Context context;

    /**
     * Set by every move, even one that leaves all orders as they were, and stays true until
     * clearOrderChanged.
     */
    private boolean orderChanged = false;

    public PhoneNumberListAdapter(Context context, boolean displayFooter, boolean displayDelete) {
        super();
        this.context = context;

        this.entries = buildEntries(displayFooter, displayDelete);
    }

    public void reload() {
        // Rebuilds from the stored numbers with both flags true, whatever flags the constructor
        // received.
        entries = buildDefaultEntries();
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public FilterEntryHolder getEntry(int index) {
        if (index < 0 || index >= getEntryCount()) {
            throw new IndexOutOfBoundsException("index = " + index);
        }
        return entries.get(index);
    }

    @Override
    public void moveItem(int fromPosition, int toPosition) {
        Log.d(TAG, "moveItem from " + fromPosition + " to " + toPosition);

        if (fromPosition == toPosition) {
            return;
        }

        final int item = fromPosition;

        // fromPosition must point at a phone-number row, because the removed entry is cast to
        // FilterEntryPhoneNumber. Example: for [A, B, C, Add], moving 0 to 2 removes A to give [B,
        // C, Add], then inserts it at 2 to give [B, C, A, Add].
        FilterEntryPhoneNumber fep = (FilterEntryPhoneNumber) entries.remove(item);

        entries.add(toPosition, fep);
        dragPosition = -1;

        updateOrder();
    }

    public boolean isOrderChanged() {
        return orderChanged;
    }

    public void clearOrderChanged() {
        orderChanged = false;
    }

    private void updateOrder() {
        orderChanged = true;
        // Runs over indices 0 to size - 2, so with [B, C, A, Add] B gets order 0, C gets 1 and A
        // gets 2. Only numbers whose order is null or different are written.
        for (int order = 0; order <= entries.size() - 2; order++) { // -2 do not update the last item "add a new phone number"

            PhoneNumber pn = ((FilterEntryPhoneNumber) entries.get(order)).getPhoneNumber();

            if (pn.getOrder() == null || pn.getOrder() != order) {
                pn.setOrder((long) order);
            }

        }
    }

    public List<PhoneNumber> getPhoneNumbers() {
        List<PhoneNumber> phoneNumbers = new ArrayList<>();
        for (int order = 0; order <= entries.size() - 2; order++) { // -2 skip the last item "add a new phone number"
            phoneNumbers.add(((FilterEntryPhoneNumber) entries.get(order)).getPhoneNumber());
        }
        return phoneNumbers;
    }

    private LinkedList<AbstractFilterEntry> buildDefaultEntries() {
        return buildEntries(true, true);
    }

    private LinkedList<AbstractFilterEntry> buildEntries(boolean displayFooter, boolean displayDelete) {
        // init new filters
        LinkedList<AbstractFilterEntry> newEntries = new LinkedList<AbstractFilterEntry>();
        newEntries.clear();


        List<PhoneNumber> phoneNumbers = loadPhoneNumbers();
        for (PhoneNumber p : phoneNumbers) {
            Log.d(TAG, "PhoneId " + p.getId());
            newEntries.add(new FilterEntryPhoneNumber(p));
        }

        newEntries.add(new FilterEntryAdd());

        return newEntries;
    }

    /**
     * Returns a new list holding the loaded numbers in the order they came back, so adding to or
     * removing from it leaves the loaded list as it was.
     */
    public List<PhoneNumber> loadPhoneNumbers() {
        List<PhoneNumber> phoneNumbers = PhoneNumber.getValidAndExpiredPhoneNumbers(context);

        List<PhoneNumber> reverseSortedList = new ArrayList<>(phoneNumbers.size());
        for (PhoneNumber number : phoneNumbers) {
           reverseSortedList.add(number);
        }
        return reverseSortedList;
    }
}
