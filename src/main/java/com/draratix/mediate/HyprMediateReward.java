package com.draratix.mediate;

import android.support.annotation.NonNull;

/**
 * Encapsulates information about the reward the user receives for watching an ad.
 */

public final class HyprMediateReward
{
    /**
     * Both fields are final and set only in the constructor, so a reward never changes after it is
     * made.
     */
    private final String mCurrencyName;
    private final long mValue;

    /**
     * Initializes a new HyprMediateReward
     * @param virtualCurrencyName  Reward name.
     * @param virtualCurrencyAmount The amount rewarded to the user.
     */
    public HyprMediateReward(@NonNull String virtualCurrencyName, long virtualCurrencyAmount)
    {
        mCurrencyName = virtualCurrencyName;
        mValue = virtualCurrencyAmount;
    }

    /**
     * Generates a String representation of the issued reward e.g.
     *     < amount=50, name=Gold>
     *
     * @return A String representation of the issued reward.
     */
    @Override
    public String toString()
    {
        // Goes through the accessors, so a reward of 50 Gold prints as "< amount=50, name=Gold>".
        return "< amount=" + virtualCurrencyAmount() + ", name=" + virtualCurrencyName() + ">";
    }


    /**
     * Gets the value of the reward.
     *
     * @return the amount of the reward
     */
    public long virtualCurrencyAmount()
    {
        return mValue;
    }

    /**
     * Gets the currency name of the reward.
     * For example "Reward Name"
     *
     * @return the currency name of the set reward
     */
    @NonNull public String virtualCurrencyName()
    {
        return mCurrencyName;
    }
}
