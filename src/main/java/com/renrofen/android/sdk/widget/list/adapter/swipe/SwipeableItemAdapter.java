/*
 * Callbacks, each given the holder and its position, by which a swipeable adapter picks the
 * reaction at touch point x,y, sets a swipe background, handles a result and acts after it.
 */
package com.renrofen.android.sdk.widget.list.adapter.swipe;

import android.support.v7.widget.RecyclerView;

public interface SwipeableItemAdapter<T extends RecyclerView.ViewHolder> {

    int onGetSwipeReactionType(T holder, int position, int x, int y);

    void onSetSwipeBackground(T holder, int position, int type);

    int onSwipeItem(T holder, int position, int result);

    void onPerformAfterSwipeReaction(T holder, int position, int result, int reaction);
}
