/*
 * Builds price list items for phone numbers in two separate ways. The rate-map constructor and
 * setRates fill mPrices with one Pricing per number in a single mode, and getItem reads that list.
 * The phone-number constructor and setRatesFromResponse fill mPricesFromResponse with call and
 * text entries taken from a pricing response, which getPricesForTextMeNumber reads. A price of -1
 * means no rate data at all and -2 means no rate for that number. When the number list is empty, a
 * number labelled "TMP" is added and receives every price from the response.
 */
package com.renrofen.textme3.data.local.provider;

import androidx.annotation.NonNull;

import com.renrofen.legacy.ui.behavior.list.adapter.common.data.ListDataProvider;
import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.textme3.data.remote.retrofit.pricing.response.GetPricingResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PricingDataProvider extends ListDataProvider {

    /**
     * Reset by the phone-number constructor and by each setRatesFromResponse call; the rate-map
     * constructor leaves it unset.
     */
    private List<Pricing> mPricesFromResponse;
    /**
     * Built by the rate-map constructor and setRates; the phone-number constructor leaves it
     * unset.
     */
    private List<Pricing> mPrices;
    /**
     * The caller's own list is kept, not a copy, and setRatesFromResponse may add a "TMP" entry to
     * it, so the list must be mutable.
     */
    private final List<PhoneNumber> mTextMeNumbers;
    private final Mode mMode;

    public static class Pricing extends ListDataProvider.ListItem {

        @Override
        public int getViewType() {
            // Every item uses view type 0, so the list has a single row layout.
            return 0;
        }

        int mId;
        Mode mMode;
        float mPrice;
        PhoneNumber mPhoneNumber;

        public Pricing(int id, Mode mode, PhoneNumber phoneNumber, float price) {
            this.mId = id;
            this.mPhoneNumber = phoneNumber;
            this.mPrice = price;
            this.mMode = mode;
        }

        @Override
        public String toString() {
            return "Pricing{" +
                    "Id = " + mId +
                    "\nMode = " + mMode +
                    "\nPrice = " + mPrice +
                    "\nPhoneNumberUtil=" + mPhoneNumber +
                    '}';
        }

        @Override
        public long getId() {
            // Returns the id given to the constructor: 0 for every rate-map item, and the number's
            // index for response items.
            return mId;
        }

        @Override
        public boolean isSectionHeader() {
            return false;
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

        public Mode getMode() {
            return mMode;
        }

        public PhoneNumber getPhoneNumber() {
            return mPhoneNumber;
        }

        public float getPrice() {
            return mPrice;
        }
    }

    public enum Mode {
        CALL, TEXT
    }

    /**
     * Constructor
     *
     * @param mode         whether it is a CALL or TEXT mode
     * @param rates        map of TextMe numbers to their price per min or per text message.
     *                     <ul>
     *                     <li>null: the price of every number is -1</li>
     *                     <li>no entry for a number: the price of that number is -2</li>
     *                     </ul>
     * @param textMeNumber the phone numbers to list prices for
     */
    public PricingDataProvider(Mode mode, HashMap<String, Float> rates, List<PhoneNumber> textMeNumber) {

        mPrices = new ArrayList<>();

        mTextMeNumbers = textMeNumber;
        mMode = mode;

        // We will show a list of TextMe numbers, need a list of prices associated
        for (PhoneNumber number : mTextMeNumbers) {

            String phoneNumber = number.getNumber();
            // Example: with rates {"A": 0.05}, number "A" gets 0.05, number "B" gets -2, and a
            // null map gives -1 to both; the id is 0 for every item.
            mPrices.add(new Pricing(0,
                    mMode,
                    number,
                    rates == null ? -1f : !rates.containsKey(phoneNumber)
                            ? -2f :
                            rates.get(phoneNumber)));
        }

    }

    private void extractPricing(@NonNull GetPricingResponse pricingResp, @NonNull PhoneNumber number, String textMeNumber, int id) {

        // Call entries are added only when the response has voice rates at all.
        if (pricingResp.getVoiceRates() != null) {

            HashMap<String, Float> voiceRates = pricingResp.getVoiceRateForTextMeNumber(textMeNumber);
            // A null map gives -1 and an empty map gives -2; otherwise the first value the HashMap
            // returns is used, which is not a defined one if the map has several entries.
            float voiceRate = voiceRates == null ?
                    -1f : voiceRates.size() == 0
                    ? -2f :
                    (float) voiceRates.values().toArray()[0];

            mPricesFromResponse.add(new Pricing(id,
                    Mode.CALL,
                    number,
                    voiceRate));
        }

        if (pricingResp.getTextRates() != null) {

            HashMap<String, Float> textRates = pricingResp.getTextRateForTextMeNumber(textMeNumber);
            // Same -1 / -2 / first-value rule as the voice rate, for text.
            float textRate = textRates == null ? -1f : textRates.size() == 0 ? -2f : (float) textRates.values().toArray()[0];

            mPricesFromResponse.add(new Pricing(id,
                    Mode.TEXT,
                    number,
                    textRate));
        }
    }

    public List<Pricing> getPricesForTextMeNumber(int i) {

        // A single temporary number gets every price from the response
        if (mTextMeNumbers.size() == 1 && mTextMeNumbers.get(0).getLabel().equals("TMP")) {
            return mPricesFromResponse;
        } else {

            PhoneNumber number = mTextMeNumbers.get(i);

            List<Pricing> priceToVisit = new ArrayList<>();
            for (Pricing price : mPricesFromResponse) {
                // Entries are matched with PhoneNumber.equals, so the result holds the call and
                // text prices extracted for that number.
                if (price.getPhoneNumber().equals(number)) {
                    priceToVisit.add(price);
                }
            }
            return priceToVisit;
        }
    }

    /**
     * Update the rates
     *
     * @param rates map of TextMe numbers to their price
     */
    public void setRates(HashMap<String, Float> rates) {
        // Rebuilt from scratch, so items from earlier rates are dropped; same -1 / -2 rule as the
        // constructor.
        mPrices = new ArrayList<>();
        // We will show a list of TextMe numbers, need a list of prices associated
        for (PhoneNumber number : mTextMeNumbers) {

            String phoneNumber = number.getNumber();
            mPrices.add(new Pricing(0,
                    mMode,
                    number,
                    rates == null ? -1f : !rates.containsKey(phoneNumber)
                            ? -2f :
                            rates.get(phoneNumber)));
        }
    }


    public void setRatesFromResponse(GetPricingResponse getPricingResponse) {

        // Prices from an earlier response are discarded on each call.
        mPricesFromResponse = new ArrayList<>();
        int i = 0;
        if (mTextMeNumbers != null) {

            // Taken when the list is empty or its first label is "TMP". Example: an empty list
            // gets a "TMP" number with id 1 added, then its prices are read under the key "TMP"
            // with id 0. Two real numbers are read under their own numbers with ids 0 and 1.
            if (!(mTextMeNumbers.size() >= 1 && !mTextMeNumbers.get(0).getLabel().equals("TMP"))) {

                if (mTextMeNumbers.size() == 0) {
                    PhoneNumber tPhone = new PhoneNumber();
                    tPhone.setId(1L);
                    tPhone.setLabel("TMP");
                    mTextMeNumbers.add(tPhone);
                }

                // Prices are attached to a new PhoneNumber rather than to the list's "TMP" entry,
                // so they are read back only through the whole-list branch of
                // getPricesForTextMeNumber.
                extractPricing(getPricingResponse, new PhoneNumber(), "TMP", 0);

            } else {

                for (PhoneNumber number : mTextMeNumbers) {
                    extractPricing(getPricingResponse, number, number.getNumber(), i);
                    i++;
                }
            }
        }
    }


    public PricingDataProvider(List<PhoneNumber> phoneNumbers) {
        // Leaves mPrices unset, so this form is meant for the response-based flow.
        mPricesFromResponse = new ArrayList<>();
        mTextMeNumbers = phoneNumbers;
        mMode = Mode.CALL;
    }

    public List<PhoneNumber> getmTextMeNumbers() {
        return mTextMeNumbers;
    }

    @Override
    public int getCount() {
        // The count follows the number list, not mPrices; after setRatesFromResponse adds "TMP",
        // an empty list counts as 1.
        return mTextMeNumbers.size();
    }

    @Override
    public ListItem getItem(int index) {
        return mPrices.get(index);
    }

    /**
     * The list cannot be edited through the adapter; these callbacks do nothing, and the lists
     * change only through setRates and setRatesFromResponse.
     */
    @Override
    public void removeItem(int position) {

    }

    @Override
    public void moveItem(int fromPosition, int toPosition) {
    }

    @Override
    public void addItem(ListItem item) {

    }

    @Override
    public int undoLastRemoval() {
        return 0;
    }

    public PhoneNumber getTextMePhoneNumberat(int i) {
        // Indexes the same list that getCount measures, so valid positions run from 0 to
        // getCount() - 1.
        return mTextMeNumbers.get(i);
    }
}
