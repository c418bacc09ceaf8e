/*
 * Turns a list of phone numbers and their prices into rows for the swipeable list. It keeps two
 * lists. One is pricings, holding one entry per phone number at the same index, which is what the
 * list shows. The other is allPricings, holding the call and text rates read from a
 * PricingResponse, which getPricingsFor returns. Prices use -1 for "not loaded" and -2 for "no
 * price for this number". phoneNumbers and pricings must stay the same length and order: size()
 * counts the first while getEntry reads the second.
 */
package com.renrofen.textme3.data.local.provider;

import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.textme3.data.remote.retrofit.pricing2.PricingResponse;
import com.renrofen.textme3.ui.custom.behavior.list.adapter.swipe.entry.SwipeableListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PricingAdapter extends SwipeableListAdapter {

    public enum PricingMode {
        CALL, TEXT
    }

    /**
     * Stored as the caller's list object, so loadRemotePrices and moveItem change the caller's
     * list in place.
     */
    private List<PhoneNumber> phoneNumbers;

    private final PricingMode mode;

    /**
     * Pricing list
     */
    private List<Pricing> pricings;

    /**
     * Pricings from response
     */
    private List<Pricing> allPricings;

    /**
     * One priced row. itemId is the number's position for entries built from a response, and 0 for
     * entries in pricings. The swipe settings are fixed: view type 0, never a header, never
     * pinned.
     */
    public static class Pricing extends SwipeableListAdapter.FilterEntryHolder {

        int itemId;
        PhoneNumber phoneNumber;
        float price = 0;
        PricingMode mode;

        public Pricing(int id, PricingMode mode, PhoneNumber phoneNumber, float price) {
            this.itemId = id;
            this.phoneNumber = phoneNumber;
            this.price = price;
            this.mode = mode;
        }

        @Override
        public long getId() {
            return itemId;
        }

        public float getPrice() {
            return price;
        }

        public PricingMode getMode() {
            return mode;
        }

        public PhoneNumber getPhoneNumber() {
            return this.phoneNumber;
        }

        @Override
        public String toString() {
            return new StringBuilder().append("Pricing{Id = ").append(this.itemId).append("\nMode = ").append(this.mode).append("\nPrice = ").append(this.price).append("\nPhoneNumberUtil=").append(this.phoneNumber).append("}").toString();
        }

        @Override
        public int getViewType() {
            return 0;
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
        public void setPinnedToSwipeLeft(boolean b) {

        }

        @Override
        public boolean isPinnedToSwipeLeft() {
            return false;
        }
    }

    /**
     * Example: a map of {"+331": 0.02} with numbers ["+331", "+442"] gives prices 0.02 and -2. A
     * null map gives -1 for both numbers.
     */
    public PricingAdapter(PricingMode mode, HashMap<String, Float> pricings, List<PhoneNumber> phoneNumbers) {
        this.pricings = new ArrayList<>();
        this.phoneNumbers = phoneNumbers;
        this.mode = mode;

        PricingMode rateMode = mode;

        Pricing entry;
        float ratio;

        String phoneNumberString;

        for (PhoneNumber number : phoneNumbers) {
            phoneNumberString = number.getNumber();

            ratio = -1; // ratio not loaded

            if (pricings != null) {
                // The lookup uses the exact string from getNumber(), so differently formatted
                // forms of the same number do not match.
                if (pricings.containsKey(phoneNumberString)) {
                    ratio =  pricings.get(phoneNumberString);
                } else {
                    ratio = -2;
                }
            }

            entry = new Pricing(0, rateMode, number, ratio);
            this.pricings.add(entry);
        }
    }

    /**
     * Leaves pricings null, so getEntry and getPricing need updatePrices to be called first.
     */
    public PricingAdapter(List<PhoneNumber> phoneNumbers) {
        this.allPricings = new ArrayList<>();
        this.phoneNumbers = phoneNumbers;
        this.mode = PricingMode.CALL;
    }

    public List<PhoneNumber> getPhoneNumbers() {
        return this.phoneNumbers;
    }

    /**
     * Rebuilds pricings with the same rules as the first constructor. It walks phoneNumbers in
     * their current order, so entries stay aligned after moveItem.
     */
    public void updatePrices(HashMap<String, Float> pricings) {

        this.pricings = new ArrayList<Pricing>();

        PricingMode rateMode = this.mode;

        Pricing entry;
        float ratio;

        String phoneNumberString;

        for (com.renrofen.textme3.data.local.entity.PhoneNumber number: phoneNumbers) {
            phoneNumberString = number.getNumber();

            ratio = -1; // ratio not loaded

            if (pricings != null) {
                if (pricings.containsKey(phoneNumberString)) {
                    ratio =  pricings.get(phoneNumberString);
                } else {
                    ratio = -2;
                }
            }

            entry = new Pricing(0, rateMode, number, ratio);
            this.pricings.add(entry);
        }

    }

    /**
     * Replaces allPricings on each call. A non-empty list whose first label is not "TMP" gets call
     * and text entries for each number, with ids 0, 1, 2… in list order. Otherwise an empty list
     * first gains a placeholder number labelled "TMP". Rates for the literal key "TMP" are then
     * added once.
     */
    public void loadRemotePrices(PricingResponse response) {

        this.allPricings = new ArrayList<Pricing>();

        String number;

        if(this.phoneNumbers != null) {
            int i = 0;

            if(this.phoneNumbers.size() >= 1 && !this.phoneNumbers.get(0).getLabel().equals("TMP")) {
                for (PhoneNumber phoneNumber : this.phoneNumbers) {
                    number = phoneNumber.getNumber();
                    this.addPricesFor(response, phoneNumber, number, i);
                    i++;
                }
            } else {

                // mock phone number
                if(this.phoneNumbers.size() == 0) {
                    PhoneNumber tmp = new PhoneNumber();
                    tmp.setId(1L);
                    tmp.setLabel("TMP");

                    this.phoneNumbers.add(tmp);
                    // Adds a -1 row so pricings keeps one entry for the placeholder number,
                    // matching the length size() reports.
                    if (this.pricings != null) {
                        this.pricings.add(new Pricing(0, this.mode, tmp, -1));
                    }
                }

                // These entries hold a new PhoneNumber rather than tmp. getPricingsFor in
                // placeholder mode returns the whole list without matching numbers, so the holder
                // is never compared.
                this.addPricesFor(response, new PhoneNumber(), "TMP", 0);
            }
        }
    }

    /**
     * Call and text are handled separately, and an entry is added only when the response carries
     * that price set. A null map gives -1, an empty map gives -2, and otherwise the first value is
     * used.
     */
    private void addPricesFor(PricingResponse response, PhoneNumber phoneNumber, String phoneNumberString, int id) {
        float ratio;

        if(response.getCallPrices() != null) {
            HashMap<String, Float> callPrices = response.getVoiceRateMap(phoneNumberString);

            if(callPrices == null) {
                ratio = -1; // the ratio isn't loaded

            } else if (callPrices.size() == 0) {
                ratio = -2; // there is no ratio for this contry
            } else {
                // With several rates in the map, the value taken is whichever comes first in
                // HashMap iteration order, not a chosen key.
                ratio = (float) callPrices.values().toArray()[0]; // we can retrieve the ratio
            }

            this.allPricings.add(new Pricing(id, PricingMode.CALL, phoneNumber, ratio));
        }

        if(response.getTextPrices() != null) {

            HashMap<String, Float> textPrices = response.getTextRateMap(phoneNumberString);

            if(textPrices == null) {
                ratio = -1; // the ratio isn't loaded

            } else if (textPrices.size() == 0) {
                ratio = -2; // there is no ratio for this contry
            } else {
                ratio = (float) textPrices.values().toArray()[0]; // we can retrieve the ratio
            }

            this.allPricings.add(new Pricing(id, PricingMode.TEXT, phoneNumber, ratio));
        }
    }

    public PhoneNumber getPhoneNumber(int i) {
        return this.phoneNumbers.get(i);
    }

    public int size() {
        // The row count follows phoneNumbers, so pricings must hold at least as many entries or
        // getEntry goes out of range.
        return phoneNumbers.size();
    }

    public FilterEntryHolder getPricing(int i) {
        return this.pricings.get(i);
    }

    @Override
    public int getEntryCount() {
        return size();
    }

    @Override
    public FilterEntryHolder getEntry(int i) {
        return getPricing(i);
    }

    /** A dragged row moves its number and its price together, so the two lists stay aligned. */
    @Override
    public void moveItem(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) {
            return;
        }
        // Remove then insert: moving 0 to 2 in [a, b, c] gives [b, c, a], and pricings gets the
        // same move.
        phoneNumbers.add(toPosition, phoneNumbers.remove(fromPosition));
        pricings.add(toPosition, pricings.remove(fromPosition));
    }

    /**
     * In placeholder mode this returns the allPricings list itself and ignores index. Otherwise it
     * builds a new list of the entries whose number equals, by PhoneNumber.equals, the number at
     * index.
     */
    public List<Pricing> getPricingsFor(int index) {

        List<Pricing> filteredPricing;

        // the prices is in the TMP mode
        if(this.phoneNumbers.size() == 1 && this.phoneNumbers.get(0).getLabel().equals("TMP")) {
            filteredPricing = this.allPricings;
        } else {
            PhoneNumber currentPhoneNumber = this.phoneNumbers.get(index);

            filteredPricing = new ArrayList<Pricing>();

            for(Pricing pricing: this.allPricings) {
                if(pricing.getPhoneNumber().equals(currentPhoneNumber)) {
                    filteredPricing.add(pricing);
                }
            }
        }

        return filteredPricing;
    }
}
