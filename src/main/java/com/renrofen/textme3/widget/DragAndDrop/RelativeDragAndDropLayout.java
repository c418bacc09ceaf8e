/*
 * A RelativeLayout that lets the user drag one child view with a finger and drop it onto one of a
 * list of target views. Once setDraggableView installs DragAreaTouchListener, touch down, move and
 * up events go to onActionDown, onActionMove and onActionUp. These share the dragging flag, the
 * pointer id and the selected-target index. Each move recentres the dragged view under the finger,
 * then tests the targets first for an enlarged near zone and then for real overlap, selecting at
 * most one target and reporting to the listener. On release the view snaps to the centre of an
 * overlapped target; otherwise it goes back to its first recorded position, unless the drop
 * behaviour keeps it where it was let go.
 */
package com.renrofen.textme3.widget.DragAndDrop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.renrofen.textme3.R;

import java.util.ArrayList;
import java.util.List;

public class RelativeDragAndDropLayout extends RelativeLayout {

    private static final String TAG = RelativeDragAndDropLayout.class.getSimpleName();
    /**
     * Set by a down event on the draggable view and cleared when that gesture ends; move and up
     * events are ignored while it is false.
     */
    protected boolean mIsDragging = false;
    /*
     * Collection of drop targets/zones.
     */
    protected List<View> mDropTargets = new ArrayList<>();

    /**
     * Index of the target the view was last snapped to on release; written in onActionUp and stays
     * -1 until the first drop onto a target.
     */
    protected int mLastDroppedIndex = -1;
    /*
     * Index of the current selected drop target.
     */
    protected int mSelectedDropTargetIndex = -1;
    /**
     * Index of the last selected drop target.
     */
    protected int mLastSelectedDropTargetIndex = -1;
    /**
     * Together with the vertical flag, decides which axes updateDragPosition may move; a disabled
     * axis keeps the view's current coordinate.
     */
    protected boolean mAllowHorizontalDrag = true;
    protected boolean mAllowVerticalDrag = true;
    /**
     * View object which is being dragged.
     */
    protected View mDraggableView;
    protected DragAndDropListener mListener;
    /**
     * Id of the pointer that started the drag; move events whose first pointer has a different id
     * are ignored, and an up event from such a pointer ends the drag without a drop.
     */
    protected int mPointerId;
    private List<OnTouchListener> mTouchListeners = new ArrayList<>();
    private Context mContext;

    /**
     * Chooses what happens after a release over no target: the default moves the view back to
     * mOriginalPosition, the other leaves it where it was let go.
     */
    private DropBehavior mDropBehavior = DropBehavior.USE_DEFAULT_POSITION;
    /**
     * The view's x and y, captured on the first drag only; null until then and never refreshed, so
     * every later reset returns to that first spot.
     */
    private float[] mOriginalPosition;

    @SuppressLint("NewApi")
    public RelativeDragAndDropLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public RelativeDragAndDropLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RelativeDragAndDropLayout(Context context) {
        super(context);
        init(context, null);
    }

    public DragAndDropListener getmListener() {
        return mListener;
    }

    public void setmListener(DragAndDropListener mListener) {
        this.mListener = mListener;
    }

    public void setDropBehavior(DropBehavior behavior) {
        mDropBehavior = behavior;
    }

    public View getDraggableView() {
        return mDraggableView;
    }

    /**
     * Must be called before any dragging works, because it installs the touch listener on this
     * layout; the view's getX/getY are later compared with the targets' and with touch coordinates
     * relative to this layout.
     */
    public void setDraggableView(View dragHandle) {
        this.mDraggableView = dragHandle;
        setupDragTarget();
    }

    public List<View> getmDropTargets() {
        return mDropTargets;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list change the targets; order
     * matters because the first matching target wins.
     */
    public void setmDropTargets(List<View> mDropTargets) {
        this.mDropTargets = mDropTargets;
    }

    public void addDropTarget(View dropTarget) {
        // Guards against setmDropTargets having been given null.
        if (mDropTargets == null) {
            this.mDropTargets = new ArrayList<>();
        }

        this.mDropTargets.add(dropTarget);
    }

    public boolean isAllowHorizontalDrag() {
        return mAllowHorizontalDrag;
    }

    public void setAllowHorizontalDrag(boolean mAllowHorizontalDrag) {
        this.mAllowHorizontalDrag = mAllowHorizontalDrag;
    }

    public boolean isAllowVerticalDrag() {
        return mAllowVerticalDrag;
    }

    public void setAllowVerticalDrag(boolean mAllowVerticalDrag) {
        this.mAllowVerticalDrag = mAllowVerticalDrag;
    }

    protected void init(Context context, AttributeSet attributeSet) {
        mContext = context;
    }

    public void addOnTouchListener(OnTouchListener onTouchListener) {
        mTouchListeners.add(onTouchListener);
    }

    protected void setupDragTarget() {

        // Replaces any touch listener already set on this layout; from now on events are routed by
        // action in DragAreaTouchListener.
        this.setOnTouchListener(new DragAreaTouchListener());
    }

    /**
     * Starts a drag only when no drag is in progress and the touch lands on the draggable view.
     * The result becomes onTouch's return value for the down event, so false means this layout
     * stops receiving the rest of that gesture.
     */
    protected boolean onActionDown(View view, MotionEvent motionEvent) {

        boolean isDraggableViewHit = false;

        if (!mIsDragging) {

            // Make sure we only care about the event of the actual DraggableView.
            if (isDraggableViewTouch(motionEvent)) {
                mPointerId = motionEvent.getPointerId(0);
                isDraggableViewHit = true;

                // Only the first drag records the home position; later drags keep it even when
                // USE_CURRENT_POSITION left the view somewhere else.
                if(mOriginalPosition == null){
                    mOriginalPosition = new float[2];
                    mOriginalPosition[0] = mDraggableView.getX();
                    mOriginalPosition[1] = mDraggableView.getY();
                }

                if (mListener != null) {
                    mListener.onStartDragging();
                }

                // Recentres the view under the finger at once, so it jumps to the touch point on
                // press.
                updateDragPosition(motionEvent);
                mIsDragging = true;
            }

        }
        return isDraggableViewHit;
    }

    protected void onActionUp(View view, MotionEvent motionEvent) {

        if (mIsDragging) {

            // Only the pointer that began the drag drops the view; any other final pointer ends it.
            if (motionEvent.getPointerId(0) == mPointerId) {

                updateDragPosition(motionEvent);
                mIsDragging = false;


                // Targets are tested in list order, so when the view overlaps two targets the
                // earlier one receives the drop.
                int dropTargetIndex = findDropTargetIndexUnderDraggableView();
                if (dropTargetIndex >= 0) {
                    // Selects and then snaps, so the listener sees the target already selected and
                    // the view centred on it.
                    selectDropTarget(dropTargetIndex);
                    snapDragTargetToDropTarget(dropTargetIndex);

                    mLastDroppedIndex = dropTargetIndex;

                    if (mListener != null) {
                        mListener.onDropOverTarget(dropTargetIndex, mDropTargets.get(dropTargetIndex));
                    }
                } else {

                    if (mListener != null) {
                        mListener.onDropOverNothing();
                    }

                    // Clears any selection left over from the last move, so no target stays
                    // selected.
                    deselectDropTarget();

                    if (mDropBehavior == DropBehavior.USE_DEFAULT_POSITION) {
                        // mOriginalPosition is set by now, since a drag can only begin through
                        // onActionDown.
                        mDraggableView.setX(mOriginalPosition[0]);
                        mDraggableView.setY(mOriginalPosition[1]);
                    } else if (mDropBehavior == DropBehavior.USE_CURRENT_POSITION) {
                        // Nothing
                    }
                }

            } else {
                cancelDrag();
            }

        }
    }

    private void cancelDrag() {
        if (mIsDragging) {
            mIsDragging = false;
            deselectDropTarget();
            if (mListener != null) {
                mListener.onDropOverNothing();
            }
            if (mDropBehavior == DropBehavior.USE_DEFAULT_POSITION) {
                mDraggableView.setX(mOriginalPosition[0]);
                mDraggableView.setY(mOriginalPosition[1]);
            }
        }
    }

    protected void onActionMove(View view, MotionEvent motionEvent) {

        if (mIsDragging) {

            if (motionEvent.getPointerId(0) == mPointerId) {

                updateDragPosition(motionEvent);
                // The near zone is larger than the target, so the zone test runs first and the
                // overlap test only inside it; the two searches are separate, so with overlapping
                // zones they may pick different targets.
                int dropTargetZoneIndex = findDropZoneIndexUnderDraggableView();

                if (dropTargetZoneIndex >= 0) {
                    int dropTargetIndex = findDropTargetIndexUnderDraggableView();
                    if (dropTargetIndex >= 0) {
                        // Select the drop target, a drop will now actually do something.
                        selectDropTarget(dropTargetIndex);

                        if (mListener != null) {
                            mListener.onDragOverTarget(mDropTargets.get(dropTargetIndex));
                        }

                    } else {

                        if (mListener != null) {
                            // The ratio rises as the view nears the zone's target; see
                            // getCollisionDistanceRatio for the numbers.
                            float ratio = getCollisionDistanceRatio(dropTargetZoneIndex,
                                    mDraggableView, mDropTargets.get(dropTargetZoneIndex));
                            mListener.onDragOverTargetZone(mDropTargets.get(dropTargetZoneIndex), ratio);
                        }

                        // Deselect drop targets, a drop now won't do anything, except return the
                        // drag target to it's original position.
                        deselectDropTarget();
                    }

                } else {

                    if (mListener != null) {
                        mListener.onDragOverNothing();
                    }

                    // Leaving every zone drops the selection, so a release here counts as a drop
                    // over nothing.
                    deselectDropTarget();
                }

            }
        }
    }

    /**
     * Centres the dragged view on the touch point for each allowed axis, using coordinates
     * relative to this layout. An axis moves only when the whole view would stay strictly inside
     * the layout; otherwise that coordinate is left unchanged, not clamped. Example: layout width
     * 400 and view width 40; a touch at x 10 gives newX -10, so x stays put, while a touch at x
     * 200 gives 180, which is applied.
     */
    @SuppressLint("NewApi")
    protected void updateDragPosition(MotionEvent motionEvent) {

        // Move the drag target.
        if (mAllowHorizontalDrag) {

            // Integer division: a 41-pixel-wide view subtracts 20.
            float newX = motionEvent.getX() - mDraggableView.getWidth() / 2;
            if (newX > 0 && newX + mDraggableView.getWidth() < getWidth()) {
                mDraggableView.setX(newX);
            }
        }

        if (mAllowVerticalDrag) {

            float newY = motionEvent.getY() - mDraggableView.getHeight() / 2;
            if (newY > 0 && newY + mDraggableView.getHeight() < getHeight()) {
                mDraggableView.setY(newY);
            }
        }

    }

    /**
     * Snap the drag target to the center of the selected drop target.
     */
    @SuppressLint("NewApi")
    protected void snapDragTargetToDropTarget(int dropTargetIndex) {
        if (dropTargetIndex > -1) {
            View dropTarget = mDropTargets.get(dropTargetIndex);
            // Target centre minus half the dragged view's size puts both centres on the same
            // point; e.g. a target at x 100 with width 80 and a view of width 40 give x 120.
            float xDelta = dropTarget.getX() + dropTarget.getWidth() / 2;
            float yDelta = dropTarget.getY() + dropTarget.getHeight() / 2;
            float wDelta = mDraggableView.getWidth() / 2;
            float hDelta = mDraggableView.getHeight() / 2;

            float x = xDelta - wDelta;
            float y = yDelta - hDelta;
            mDraggableView.setX(x);
            mDraggableView.setY(y);
        }
    }

    /**
     * Returns whether the touch info specified by the motionEvent object happened on the mDraggableView
     * view.
     */
    protected boolean isDraggableViewTouch(MotionEvent motionEvent) {

        // Raw coordinates are screen-based, to match getLocationOnScreen in isPointInView;
        // intValue drops the fraction.
        Point point = new Point(Float.valueOf(motionEvent.getRawX()).intValue(),
                Float.valueOf(motionEvent.getRawY()).intValue());
        return isPointInView(point, mDraggableView);
    }

    /**
     * Returns the index of the first drop target which has some overlap with the draggable
     * view. If no drop target is found, -1 is returned.
     */
    protected int findDropTargetIndexUnderDraggableView() {
        int targetIndex = -1;
        for (int i = 0; i < mDropTargets.size(); i++) {
            if (isCollision(mDraggableView, mDropTargets.get(i))) {
                targetIndex = i;
                break;
            }

        }
        return targetIndex;
    }

    /**
     * Returns the index of the first target whose near zone holds the dragged view, or -1; indexOf
     * gives the first occurrence, so a view listed twice reports its earlier position.
     */
    protected int findDropZoneIndexUnderDraggableView() {
        int targetIndex = -1;
        for (View dropTarget : mDropTargets) {
            if (isCloseToCollision(mDraggableView, dropTarget)) {
                targetIndex = mDropTargets.indexOf(dropTarget);
                break;
            }

        }
        return targetIndex;
    }

    protected boolean isPointInView(Point point, View view) {

        boolean pointInView = false;

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int viewX = location[0];
        int viewY = location[1];

        // Bounds are inclusive on all four edges, so a touch exactly on the border counts as
        // inside.
        if ((point.x >= viewX)
                && point.x <= viewX + view.getWidth()
                && point.y >= viewY
                && point.y <= viewY + view.getHeight()) {

            pointInView = true;
        }

        return pointInView;
    }

    @SuppressLint("NewApi")
    protected boolean isCollision(View view1, View view2) {
        boolean collision = false;
        // The rectangles overlap unless one lies wholly above, below, right or left of the other;
        // the strict comparisons mean touching edges count, e.g. view1's bottom at 100 and view2's
        // top at 100 collide.
        if (!(view1.getY() + view1.getHeight() < view2.getY())
                && !(view1.getY() > view2.getY() + view2.getHeight())
                && !(view1.getX() > view2.getX() + view2.getWidth())
                && !(view1.getX() + view1.getWidth() < view2.getX())) {

            collision = true;
        }
        return collision;
    }

    /**
     * Tests whether the dragged view (view1) is near the target (view2). The zone is view2 grown
     * by half of view1's width on the left and right and half its height above and below. The left
     * and top edges are clamped at 0, and the right edge becomes this layout's width minus 2 when
     * it would pass that width. Example: view2 at x 100 with width 80 and view1 with width 40 give
     * a horizontal zone from 80 to 200.
     */
    @SuppressWarnings("UnusedAssignment")
    protected boolean isCloseToCollision(View view1, View view2) {

        float dragLeft = view1.getX();
        float dragRight = view1.getX() + view1.getWidth();
        float dragTop = view1.getY();
        float dragBottom = view1.getY() + view1.getHeight();

        /*
        Draggable view
         */
        addLineIndicator(dragLeft, dragTop, dragRight, dragTop, mContext.getResources().getColor(R.color.red), "top", false);
        addLineIndicator(dragLeft, dragBottom, dragRight, dragBottom, mContext.getResources().getColor(R.color.red), "bottom", false);
        addLineIndicator(dragLeft, dragTop, dragLeft, dragBottom, mContext.getResources().getColor(R.color.red), "left", true);
        addLineIndicator(dragRight, dragTop, dragRight, dragBottom, mContext.getResources().getColor(R.color.red), "right", true);


        // Subtract half of dragged view's width so it too makes part of the actual drop zone.
        float zoneLeft = view2.getX() - view1.getWidth() / 2;
        // zoneLeft and zoneRight bound the zone horizontally, zoneTop and zoneBottom vertically;
        // zoneBottom is not clamped.
        zoneLeft = zoneLeft < 0 ? 0 : zoneLeft;

        float zoneRight = view2.getX() + view2.getWidth() + view1.getWidth() / 2;
        zoneRight = zoneRight > getWidth() ? getWidth() - 2 : zoneRight;

        float zoneTop = view2.getY() - view1.getHeight() / 2;
        zoneTop = zoneTop < 0 ? 0 : zoneTop;

        float zoneBottom = view2.getY() + view2.getHeight() + view1.getHeight() / 2;

        /*
        Drop view
         */
        // Show a line indicator to represent the drop zone.
        addLineIndicator(zoneLeft, zoneTop, zoneRight, zoneTop, mContext.getResources().getColor(R.color.orange_500), "drop-top" + view2.getTag(), false);
        addLineIndicator(zoneLeft, zoneBottom, zoneRight, zoneBottom, mContext.getResources().getColor(R.color.orange_500), "drop-bottom" + view2.getTag(), false);
        addLineIndicator(zoneLeft, zoneTop, zoneLeft, zoneBottom, mContext.getResources().getColor(R.color.orange_500), "drop-left" + view2.getTag(), true);
        addLineIndicator(zoneRight, zoneTop, zoneRight, zoneBottom, mContext.getResources().getColor(R.color.orange_500), "drop-right" + view2.getTag(), true);

        // True when view1's top or bottom edge lies strictly inside the zone vertically and its
        // left or right edge lies strictly inside it horizontally; every inner branch sets true
        // and they differ only in the indicator calls.
        boolean collision = false;
        if (
                (dragTop < zoneBottom && dragTop > zoneTop)
                        &&
                        (
                                (dragLeft < zoneRight && dragLeft > zoneLeft)
                                        ||
                                        (dragRight < zoneRight && dragRight > zoneLeft)
                        )
                ) {
            addLineIndicator(zoneLeft, zoneBottom, zoneRight, zoneBottom, mContext.getResources().getColor(R.color.green_500), "drop-bottom" + view2.getTag(), false);
            if (dragLeft < zoneRight && dragLeft > zoneLeft && dragRight < zoneRight && dragRight > zoneLeft) {
                collision = true;
            } else if (dragLeft < zoneRight && dragLeft > zoneLeft) {
                addLineIndicator(zoneRight, zoneTop, zoneRight, zoneBottom, mContext.getResources().getColor(R.color.green_500), "drop-right" + view2.getTag(), true);
                collision = true;
            } else if (dragRight < zoneRight && dragRight > zoneLeft) {
                addLineIndicator(zoneLeft, zoneTop, zoneLeft, zoneBottom, mContext.getResources().getColor(R.color.green_500), "drop-left" + view2.getTag(), true);
                collision = true;
            }
        } else if (dragBottom > zoneTop && dragBottom < zoneBottom) {
            if ((dragLeft < zoneRight && dragLeft > zoneLeft)
                    ||
                    (dragRight < zoneRight && dragRight > zoneLeft)
                    ) {
                addLineIndicator(zoneLeft, zoneTop, zoneRight, zoneTop, mContext.getResources().getColor(R.color.green_500), "drop-top" + view2.getTag(), false);
                if (dragLeft < zoneRight && dragLeft > zoneLeft && dragRight < zoneRight && dragRight > zoneLeft) {
                    collision = true;
                } else if (dragLeft < zoneRight && dragLeft > zoneLeft) {
                    addLineIndicator(zoneRight, zoneTop, zoneRight, zoneBottom, mContext.getResources().getColor(R.color.green_500), "drop-right" + view2.getTag(), true);
                    collision = true;
                } else if (dragRight < zoneRight && dragRight > zoneLeft) {
                    addLineIndicator(zoneLeft, zoneTop, zoneLeft, zoneBottom, mContext.getResources().getColor(R.color.green_500), "drop-left" + view2.getTag(), true);
                    collision = true;
                }
            }
        }

        return collision;
    }

    @SuppressWarnings("SuspiciousNameCombination")
    protected float getCollisionDistanceRatio(int targetZoneIndex, View view1, View view2) {
        float targetCenterX = (view2.getX() + view2.getWidth() / 2);
        float targetCenterY = (view2.getY() + view2.getHeight() / 2);
        float dragCenterX = (view1.getX() + view1.getWidth() / 2);
        float dragCenterY = (view1.getY() + view1.getHeight() / 2);
        addIndicators(dragCenterX, dragCenterY, targetCenterX, targetCenterY);
        float distance = (float) Math.sqrt((targetCenterX - dragCenterX) * (targetCenterX - dragCenterX) +
                (targetCenterY - dragCenterY) * (targetCenterY - dragCenterY));

        distance = distance - (view2.getWidth() / 2 + view1.getWidth() / 2);
        float distanceMax = view1.getWidth() / 2;
        float ratio = 1 - (distance / distanceMax);
        return ratio;
    }

    /**
     * Clears the previous selection first so at most one target is selected; negative indexes are
     * ignored.
     */
    protected void selectDropTarget(int index) {
        if (index > -1) {
            deselectDropTarget();

            mSelectedDropTargetIndex = index;
            mDropTargets.get(mSelectedDropTargetIndex).setSelected(true);
        }
    }

    protected void deselectDropTarget() {
        // Records the index being cleared as the last selected one; does nothing when nothing is
        // selected.
        if (mSelectedDropTargetIndex > -1) {
            mDropTargets.get(mSelectedDropTargetIndex).setSelected(false);
            mLastSelectedDropTargetIndex = mSelectedDropTargetIndex;
            mSelectedDropTargetIndex = -1;

        }
    }

    private void addPointIndicator(float x, float y, int color, String tag) {
        @SuppressWarnings("SuspiciousNameCombination")
        LayoutParams lp = new LayoutParams(10, 10);
        View line = new View(mContext);
        line.setBackgroundColor(color);
        line.setTag(tag);
        if (findViewWithTag(tag) != null) {
            removeView(findViewWithTag(tag));
        }

        addView(line, lp);
        line.setX(x);
        line.setY(y);
    }

    private void addLineIndicator(float x1, float y1, float x2, float y2, int color, String tag, boolean vertical) {
    }

    private void addIndicators(float wDelta, float hDelta, float xDelta, float yDelta) {
    }


    /**
     * Interface to handle drag events.
     */
    public interface DragAndDropListener {

        void onStartDragging();

        void onDropOverNothing();

        void onDropOverTarget(int position, View target);

        void onDragOverTarget(View target);

        /**
         * collisionDistanceRatio comes from getCollisionDistanceRatio and is not limited to the
         * range 0 to 1.
         */
        void onDragOverTargetZone(View target, float collisionDistanceRatio);

        void onDragOverNothing();

    }

    /**
     * Consulted only when a release lands on no target.
     */
    public enum DropBehavior {
        USE_DEFAULT_POSITION,
        USE_CURRENT_POSITION
    }

    /**
     * This touch listener will be the main listener on the drag area and will call
     * the individual on touch methods.
     */
    protected class DragAreaTouchListener implements OnTouchListener {

        /**
         * Compares getAction() directly with the four constants. Down returns whether a drag
         * started. Every other action is consumed by returning true, including actions that reach
         * no handler.
         */
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    return onActionDown(view, motionEvent);
                case MotionEvent.ACTION_UP:
                    onActionUp(view, motionEvent);
                    break;
                case MotionEvent.ACTION_MOVE:
                    onActionMove(view, motionEvent);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    cancelDrag();
                    break;
            }

            return true;
        }
    }
}
