package com.renrofen.sdk.widget.list.adapter.expand;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.renrofen.sdk.widget.list.adapter.utils.ExpandableViewUtils;

/**
 * Detects taps on expandable list items. On ACTION_DOWN it records the rounded pointer position,
 * the touch slop and the id of the ExpandableViewHolder under the finger. On ACTION_UP it checks
 * three things: the finger stayed within the slop, the same item is still under it, and the item
 * has a valid position. It then converts the point to the item's own coordinates and passes it to
 * expandHandler. The pressed id and down position are shared between the two events and reset on
 * every up or cancel. SavedState parcels an int array named expandedGroups.
 */
public class RecyclerViewExpandableItemManager {

    /**
     * Read again on each down, in pixels scaled for the display.
     */
    private int touchSlop;

    /**
     * Pointer position at down, rounded to the nearest pixel by adding 0.5 before truncating.
     */
    private int downX;
    private int downY;

    /**
     * Id of the expandable item pressed at down, or NO_ID when there is none or between gestures.
     */
    private long pressedItemId;

    /**
     * While this is null, handleInterceptTouchEvent returns false at once and records nothing.
     */
    private ExpandableTouchHandler expandHandler;

    public interface OnGroupExpandListener {
        void onGroupExpandChanged(int groupPosition, boolean expand);
    }


    public interface OnGroupCollapseListener {
        void onGroupCollapseChanged(int groupPosition, boolean collapse);
    }


    public static class SavedState implements Parcelable {
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            public SavedState createSavedState(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] createArray(int size) {
                return new SavedState[size];
            }

            @Override
            public SavedState createFromParcel(Parcel parcel) {
                return createSavedState(parcel);
            }

            @Override
            public SavedState[] newArray(int size) {
                return createArray(size);
            }
        };

        final int[] expandedGroups;

        private SavedState(Parcel in) {
            // Reads the length-prefixed array written by writeIntArray, so reads and writes must
            // stay in the same order.
            expandedGroups = in.createIntArray();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeIntArray(expandedGroups);
        }
    }

    /*package*/ boolean handleInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (expandHandler == null) {
            return false;
        }

        // Masking strips the pointer index bits, so multi-pointer variants compare by action
        // alone.
        final int action = MotionEventCompat.getActionMasked(e);

        // Other actions, including moves, never intercept.
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                handleActionDown(rv, e);
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // True only when the handler took the click, which makes the RecyclerView claim
                // the event from its children.
                if (handleActionUp(rv, e)) {
                    return true;
                }
                break;
            }
        }

        return false;
    }

    private void handleActionDown(RecyclerView rv, MotionEvent e) {
        final RecyclerView.ViewHolder vh = ExpandableViewUtils.findViewHolderUnder(rv, e.getX(), e.getY());

        downX = (int) (e.getX() + 0.5f);
        downY = (int) (e.getY() + 0.5f);
        touchSlop = ViewConfiguration.get(rv.getContext()).getScaledTouchSlop();

        // Only ExpandableViewHolder items are tracked. Other items get NO_ID, so their up returns
        // false.
        if (vh instanceof ExpandableViewHolder) {
            pressedItemId = vh.getItemId();
        } else {
            pressedItemId = RecyclerView.NO_ID;
        }
    }

    private boolean handleActionUp(RecyclerView rv, MotionEvent e) {
        // Values are copied before the reset, so every up or cancel clears the gesture even when a
        // check below returns early.
        final long resultPos = pressedItemId;
        final int restoredX = downX;
        final int restoredY = downY;

        pressedItemId = RecyclerView.NO_ID;
        downX = 0;
        downY = 0;

        if (resultPos == RecyclerView.NO_ID) {
            return false;
        }

        // cancel if moved too far
        {
            final int xDiff = (int) (e.getX() + 0.5f) - restoredX;
            final int yDiff = (int) (e.getY() + 0.5f) - restoredY;

            // Example: with slop 24, down at (100,200) and up at (110,230), yDiff is 30, so this
            // is not a click. A distance equal to the slop also cancels.
            if (Math.abs(xDiff) >= touchSlop || Math.abs(yDiff) >= touchSlop) {
                return false;
            }
        }

        // A cancel goes through this path only to get the reset above, and it never clicks.
        if (MotionEventCompat.getActionMasked(e) != MotionEvent.ACTION_UP) {
            return false;
        }

        // get pressed item
        final int x = (int) (e.getX() + 0.5f);
        final int y = (int) (e.getY() + 0.5f);

        final RecyclerView.ViewHolder srcViewHolder = ExpandableViewUtils.findViewHolderUnder(rv, e.getX(), e.getY());

        // The click counts only if the item under the finger is the one pressed at down.
        if ((srcViewHolder == null) || (srcViewHolder.getItemId() != resultPos)) {
            return false;
        }

        final int position = ExpandableViewUtils.getItemPosition(srcViewHolder);

        if (position == RecyclerView.NO_POSITION) {
            return false;
        }

        final View containerView = srcViewHolder.itemView;
        final int translationX = (int) (ViewCompat.getTranslationX(containerView) + 0.5f);
        final int translationY = (int) (ViewCompat.getTranslationY(containerView) + 0.5f);
        // The offset makes the point relative to the item, including its translation. Example:
        // touch x 150, left 20 and translation 10 give 120.
        final int viewOffsetX = -(containerView.getLeft() + translationX);
        final int viewOffsetY = -(containerView.getTop() + translationY);
        return expandHandler.handleItemClick(srcViewHolder, position, x + viewOffsetX, y + viewOffsetY);
    }
}
