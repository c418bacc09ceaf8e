/*
 * Per-holder swipe state kept through getter and setter pairs: the container view that moves,
 * integer state flags, result and after-swipe reaction codes, left and right maximum swipe
 * amounts, and the current slide amount.
 */
package com.renrofen.android.sdk.widget.list.adapter.swipe;

import android.view.View;

public interface SwipeableItemViewHolder {

    View getSwipeableContainerView();

    int getSwipeStateFlags();

    void setSwipeStateFlags(int flags);

    int getSwipeResult();

    void setSwipeResult(int result);

    int getAfterSwipeReaction();

    void setAfterSwipeReaction(int reaction);

    float getMaxLeftSwipeAmount();

    void setMaxLeftSwipeAmount(float maxLeftSwipeAmount);

    float getMaxRightSwipeAmount();

    void setMaxRightSwipeAmount(float maxRightSwipeAmount);

    float getSwipeItemSlideAmount();

    void setSwipeItemSlideAmount(float amount);
}
