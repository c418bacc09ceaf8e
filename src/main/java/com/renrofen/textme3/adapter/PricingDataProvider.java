/*
 * Builds one Pricing item per phone number and serves the items by index to PricingAdapter. Each
 * item pairs a number with its rate from a map keyed by the number string. Construction and
 * setRates follow the same rule, so rates can arrive later and replace every item at once. The
 * editing and swipe operations from AbstractDataProvider do nothing here, so the list changes only
 * through setRates.
 */
package com.renrofen.textme3.adapter;

import com.renrofen.android.sdk.widget.list.adapter.common.data.AbstractDataProvider;
import com.renrofen.textme3.database.gen.PhoneNumber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PricingDataProvider extends AbstractDataProvider {


    /**
     * Always holds one Pricing per entry of mTextMeNumbers, in the same order, since both filling
     * loops walk that list.
     */
    private List<Pricing> mPrices = new ArrayList<>();
    private final List<PhoneNumber> mTextMeNumbers;
    /**
     * Shared by every Pricing; it decides whether PricingAdapter formats the rate per message or
     * per minute.
     */
    private final PricingDataProvider.Mode mMode;

    public enum Mode {
        CALL,
        TEXT
    }

    public void setRates(HashMap<String, Float> pricingRates) {
        // A new list replaces the old one instead of being cleared, so Pricing items handed out
        // earlier keep their old price.
        mPrices = new ArrayList<>();

        int i = 0;

        for (PhoneNumber phoneNumber : mTextMeNumbers) {
            String phoneNumberString = phoneNumber.getNumber();
            // Ids restart at 0 and follow list order, so each number keeps the same id across rate
            // updates. The price is -1 when no map is given and -2 when the map lacks this number;
            // otherwise it is the mapped rate. For example, a map holding only key A with 0.5
            // gives 0.5 for the number A and -2 for every other number.
            mPrices.add(new Pricing(i++, mMode, phoneNumber,
                    pricingRates == null ? -1f : !pricingRates.containsKey(phoneNumberString) ? -2f : pricingRates.get(phoneNumberString)));
        }

    }


    /**
     * One row's data: its index id, mode, phone number and price, where -1 and -2 mark loading and
     * not covered. As an inner class, each instance holds a reference to its provider.
     */
    public class Pricing extends Data {

        int mId;

        PhoneNumber mPhoneNumber;

        float mPrice = 0;

        Mode mMode;

        public Pricing(int id, Mode mode, PhoneNumber phoneNumber, float price) {
            mId = id;
            mPhoneNumber = phoneNumber;
            mPrice = price;
            mMode = mode;
        }

        @Override
        public long getId() {
            return mId;
        }

        @Override
        public boolean isSectionHeader() {
            return false;
        }

        @Override
        public int getViewType() {
            // All items share view type 0, matching the single row layout in PricingAdapter.
            return 0;
        }

        @Override
        public int getSwipeReactionType() {
            return 0;
        }

        @Override
        public void setPinnedToSwipeLeft(boolean pinned) {

        }

        @Override
        public boolean isPinnedToSwipeLeft() {
            return false;
        }

        public float getPrice() {
            return mPrice;
        }

        public Mode getMode() {
            return mMode;
        }

        public PhoneNumber getPhoneNumber() {
            return mPhoneNumber;
        }

        @Override
        public String toString() {
            return "Pricing{" +
                    "Id = " + mId + "\n" +
                    "Mode = " + mMode + "\n" +
                    "Price = " + mPrice + "\n" +
                    "PhoneNumber=" + mPhoneNumber +
                    '}';
        }

    }

    /**
     * @param pricingRates   the rates
     * @param textMeNumbers: all the valid TextMe numbers
     */
    public PricingDataProvider(Mode mode, HashMap<String, Float> pricingRates, List<PhoneNumber> textMeNumbers) {

        mTextMeNumbers = textMeNumbers;
        mMode = mode;

        int i = 0;
        for (PhoneNumber phoneNumber : textMeNumbers) {
            String phoneNumberString = phoneNumber.getNumber();
            mPrices.add(new Pricing(i++, mode, phoneNumber,
                    pricingRates == null ? -1f : !pricingRates.containsKey(phoneNumberString) ? -2f : pricingRates.get(phoneNumberString)));
        }
    }

    @Override
    public int getCount() {
        // Counts phone numbers rather than mPrices. The two have the same size as long as the list
        // passed to the constructor is not changed afterwards.
        return mTextMeNumbers.size();
    }

    @Override
    public Data getItem(int index) {
        return mPrices.get(index);
    }

    /**
     * Adding, removing and moving items do nothing, and undoLastRemoval always reports position 0.
     */
    @Override
    public void addItem(Data item) {

    }


    @Override
    public void removeItem(int position) {

    }

    @Override
    public void moveItem(int fromPosition, int toPosition) {

    }

    @Override
    public int undoLastRemoval() {
        return 0;
    }
}
