/*
 * Lets the user drag one child view around this layout and drop it on one of a list of target
 * views. A touch listener installed on the layout sends down, move, up and cancel events to
 * onDragStart, onDragMove and onDragEnd. These share the dragging flag, the tracked pointer id and
 * the selected target index. While moving, a target counts as near when the draggable enters its
 * enlarged zone and as entered when their rectangles overlap. Dragging works only after
 * setDraggableView has installed the listener.
 */
package com.renrofen.textme3.ui.custom.view.drag_and_drop;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.renrofen.freetone.R;

import java.util.ArrayList;
import java.util.List;

public class RelativeDragAndDropLayout extends RelativeLayout {

    private static final String TAG = "RelativeDragAndDropLayout";
    protected View draggableView;
    protected List<View> dropTargets = new ArrayList<>();
    protected DragListener listener;
    protected boolean dragging = false;
    /**
     * Index into dropTargets of the target marked selected, or -1 for none; previousTarget keeps
     * the last one cleared and droppedTarget the last one dropped on.
     */
    protected int selectedTarget = -1;
    protected int previousTarget = -1;
    protected int droppedTarget = -1;
    /**
     * Id of the pointer that began the drag; move and up events whose first pointer differs are
     * ignored or end in a cancel.
     */
    protected int pointerId;
    protected boolean allowHorizontalDrag = true;
    protected boolean allowVerticalDrag = true;
    private DropBehavior dropBehavior = DropBehavior.USE_DEFAULT_POSITION;
    /**
     * Holds the draggable's x and y from the first drag ever started; it is filled once and serves
     * as the home position that canceled drops return to.
     */
    private float touchOffset[];
    private Context context;

    private List<View.OnTouchListener> touchListeners = new ArrayList<>();

    public RelativeDragAndDropLayout(Context context) {
        super(context);
        init(context, null);
    }

    public RelativeDragAndDropLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RelativeDragAndDropLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public DragListener getmListener() {
        return listener;
    }

    public void setmListener(DragListener mListener) {
        this.listener = mListener;
    }

    public void setDropBehavior(DropBehavior dropBehavior) {
        this.dropBehavior = dropBehavior;
    }

    public View getDraggableView() {
        return draggableView;
    }

    /**
     * The listener goes on this layout rather than on the draggable, so touches anywhere in the
     * layout reach it and onDragStart filters them by position.
     */
    public void setDraggableView(View draggableView) {
        this.draggableView = draggableView;
        enableDragging();
    }

    public List<View> getmDropTargets() {
        return dropTargets;
    }

    /**
     * Replaces the list; indices sent to the listener and kept in selectedTarget refer to
     * whichever list is current.
     */
    public void setmDropTargets(List<View> mDropTargets) {
        this.dropTargets = mDropTargets;
    }

    public void setAllowHorizontalDrag(boolean allowHorizontalDrag) {
        this.allowHorizontalDrag = allowHorizontalDrag;
    }

    public void setAllowVerticalDrag(boolean allowVerticalDrag) {
        this.allowVerticalDrag = allowVerticalDrag;
    }

    protected void init(Context context, AttributeSet attrs) {
        this.context = context;
    }

    protected void enableDragging() {
        setOnTouchListener(new DragTouchListener());
    }

    /**
     * Claims the gesture only when no drag is running and the touch lands on the draggable;
     * returning false on the down event leaves the rest of the gesture unclaimed. onDragStarted
     * fires before the first move.
     */
    protected boolean onDragStart(View view, MotionEvent event) {
        if (!dragging && isTouchOnDraggable(event)) {
            pointerId = event.getPointerId(0);
            // Captured only on the first drag, so later cancels return the view to where it sat
            // before that first drag, not to where the last drop left it.
            if (touchOffset == null) {
                touchOffset = new float[2];
                touchOffset[0] = draggableView.getX();
                touchOffset[1] = draggableView.getY();
            }

            if (listener != null) {
                listener.onDragStarted();
            }
            moveDraggable(event);
            dragging = true;

            return true;
        }

        return false;
    }

    /**
     * Decides the drop by overlap, not by the enlarged zone. A hit selects the target, centers the
     * draggable on it and reports its index. A miss reports a cancel, clears the selection and,
     * with USE_DEFAULT_POSITION, puts the view back at its home position.
     */
    protected void onDragEnd(View view, MotionEvent event) {
        if (dragging && event.getPointerId(0) == pointerId) {
            moveDraggable(event);
            dragging = false;
            int targetIndex = findDropTargetIndex();
            if (targetIndex >= 0) {
                selectTarget(targetIndex);
                snapToTarget(targetIndex);
                droppedTarget = targetIndex;
                if (listener != null) {
                    listener.onDropped(targetIndex, dropTargets.get(targetIndex));
                }

            } else {
                if (listener != null) {
                    listener.onDropCanceled();
                }
                clearSelection();

                if (dropBehavior == DropBehavior.USE_DEFAULT_POSITION) {
                    draggableView.setX(touchOffset[0]);
                    draggableView.setY(touchOffset[1]);
                }
            }
        }
    }


    /**
     * Each move repositions the view and then checks the enlarged zones first. Outside every zone
     * the listener gets onDragExited; inside a zone with no overlap it gets a proximity value for
     * that zone's target; on overlap the overlapped target is selected and onDragEntered fires.
     * These callbacks repeat on every move event, not only on transitions.
     */
    protected void onDragMove(View view, MotionEvent event) {
        if (dragging && event.getPointerId(0) == pointerId) {
            moveDraggable(event);
            int targetIndex = findDragTargetIndex();
            if (targetIndex >= 0) {
                // The overlapped target can differ from the one whose zone matched, since each
                // search returns its first hit in list order.
                int dropTargetIndex = findDropTargetIndex();
                if (dropTargetIndex >= 0) {
                    selectTarget(dropTargetIndex);
                    if (listener != null) {
                        listener.onDragEntered(dropTargets.get(dropTargetIndex));
                    }
                } else {
                    if (listener != null) {
                        float progress = computeProximity(targetIndex, draggableView, dropTargets.get(targetIndex));
                        listener.onDragProximity(dropTargets.get(targetIndex), progress);
                    }
                    clearSelection();
                }
            } else {
                if (listener != null) {
                    listener.onDragExited();
                }
                clearSelection();
            }
        }
    }

    /**
     * Centers the draggable on the touch point, using event coordinates relative to this layout.
     * Each axis moves only if the whole view stays strictly inside; otherwise that axis keeps its
     * last value. Example: layout 1000 wide, view 200 wide: touch x 500 gives 400, accepted since
     * 600 < 1000; touch x 50 gives -50, so x is left unchanged.
     */
    protected void moveDraggable(MotionEvent me) {
        if (allowHorizontalDrag) {
            float newX = me.getX() - draggableView.getWidth() / 2;
            if (newX > 0 && (newX + draggableView.getWidth() < getWidth())) {
                draggableView.setX(newX);
            }
        }
        if (allowVerticalDrag) {
            float newY = me.getY() - draggableView.getHeight() / 2;
            if (newY > 0 && (newY + draggableView.getHeight() < getHeight())) {
                draggableView.setY(newY);
            }
        }
    }

    /**
     * Aligns the draggable's center with the target's center: for a 100-wide target at x 300 and a
     * 40-wide draggable, the new x is 350 - 20 = 330. Integer halves round odd sizes down.
     */
    protected void snapToTarget(int targetIndex) {
        if (targetIndex > -1) {
            View target = dropTargets.get(targetIndex);
            float targetCenterX = target.getX() + target.getWidth() / 2;
            float targetCenterY = target.getY() + target.getHeight() / 2;
            float halfDraggableWidth = draggableView.getWidth() / 2;
            float halfDraggableHeight = draggableView.getHeight() / 2;
            draggableView.setX(targetCenterX - halfDraggableWidth);
            draggableView.setY(targetCenterY - halfDraggableHeight);
        }
    }

    protected boolean isTouchOnDraggable(MotionEvent me) {
        // Use rawX,rawY, because X,Y is relative
        // to the View which consumed the event
        return isPointInView(new Point(Float.valueOf(me.getRawX()).intValue(), Float.valueOf(me.getRawY()).intValue()), draggableView);
    }

    /**
     * Returns the first target in list order whose rectangle overlaps the draggable's, comparing
     * getX and getY values, which are relative to each view's parent.
     */
    protected int findDropTargetIndex() {
        int targetIndex;
        for (targetIndex = 0; targetIndex < dropTargets.size(); targetIndex++) {
            View target = dropTargets.get(targetIndex);
            if (overlaps(draggableView, target)) {
                return targetIndex;
            }
        }
        return -1;
    }

    /**
     * indexOf returns the first equal entry, so a view listed twice always reports its first
     * index.
     */
    protected int findDragTargetIndex() {
        for (View target : dropTargets) {
            if (checkDropTarget(draggableView, target)) {
                return dropTargets.indexOf(target);
            }
        }
        return -1;
    }

    /**
     * Edges are inclusive, so a touch exactly on the border counts as inside.
     */
    protected boolean isPointInView(Point point, View view) {
        int[] p = new int[2];
        view.getLocationOnScreen(p);
        int x = p[0];
        int mw = x + view.getWidth();
        int y = p[1];
        int mh = y + view.getHeight();
        return point.x >= x && point.x <= mw && point.y >= y && point.y <= mh;
    }

    /**
     * Rejects only when one rectangle lies wholly beyond a side of the other; edges that merely
     * touch count as overlap.
     */
    protected boolean overlaps(View view1, View view2) {
                if (view1.getY() + view1.getHeight() < view2.getY())
                    return false;
                if (view1.getY() > view2.getY() + view2.getHeight())
                    return false;
                if (view1.getX() > view2.getX() + view2.getWidth())
                    return false;
                if (view1.getX() + view1.getWidth() < view2.getX())
                    return false;

                return true;
    }

    /**
     * True when the draggable's top or bottom edge lies strictly inside the zone's vertical span
     * and its left or right edge lies strictly inside its horizontal span. The nested branches
     * below only choose which debug edge to draw, and each of them returns true.
     */
    protected boolean checkDropTarget(View draggableView, View target) {

        float dr_left = draggableView.getX();
        float dr_right = draggableView.getX() + draggableView.getWidth();
        float dr_top = draggableView.getY();
        float dr_bottom = draggableView.getY() + draggableView.getHeight();

        drawDebugRect(dr_left, dr_top, dr_right, dr_top, context.getResources().getColor(R.color.red), "top", false);
        drawDebugRect(dr_left, dr_bottom, dr_right, dr_bottom, context.getResources().getColor(R.color.red), "bottom", false);
        drawDebugRect(dr_left, dr_top, dr_left, dr_bottom, context.getResources().getColor(R.color.red), "left", true);
        drawDebugRect(dr_right, dr_top, dr_right, dr_bottom, context.getResources().getColor(R.color.red), "right", true);
        // Drop zone: the target grown by half the draggable's size, kept inside the layout
        float dt_l = target.getX() - (draggableView.getWidth() / 2);
        dt_l = dt_l < 0 ? 0 : dt_l;

        float dt_r = target.getX() + target.getWidth() + (draggableView.getWidth() / 2);
        // Past the layout's right edge the zone stops two pixels short of the layout width; the
        // bottom of the zone is not clamped.
        dt_r = dt_r > getWidth() ? getWidth() - 2 : dt_r;

        float dt_t = target.getY() - (draggableView.getHeight() / 2);
        dt_t = dt_t < 0 ? 0 : dt_t;
        float dt_b = target.getY() + target.getHeight() + (draggableView.getHeight() / 2);

        drawDebugRect(dt_l, dt_t, dt_r, dt_t, context.getResources().getColor(R.color.orange_500), "drop-top" + target.getTag(), false);
        drawDebugRect(dt_l, dt_b, dt_r, dt_b, context.getResources().getColor(R.color.orange_500), "drop-bottom" + target.getTag(), false);
        drawDebugRect(dt_l, dt_t, dt_l, dt_b, context.getResources().getColor(R.color.orange_500), "drop-left" + target.getTag(), true);
        drawDebugRect(dt_r, dt_t, dt_r, dt_b, context.getResources().getColor(R.color.orange_500), "drop-right" + target.getTag(), true);

        // Example: a target at x 300 that is 100 wide, with a 200-wide draggable, gives a zone
        // from 200 to 500, so a draggable spanning 150 to 350 matches through its right edge.
        if (dr_top < dt_b && dr_top > dt_t) {
            if ((dr_left < dt_r && dr_left > dt_l) || (dr_right < dt_r && dr_right > dt_l)) {
                drawDebugRect(dt_l, dt_b, dt_r, dt_b, context.getResources().getColor(R.color.green_500), "drop-bottom" + target.getTag(), false);
                if (dr_left < dt_r && dr_left > dt_l && dr_right < dt_r && dr_right > dt_l) {
                    return true;
                } else {
                    if (dr_left < dt_r && dr_left > dt_l) {
                        drawDebugRect(dt_r, dt_t, dt_r, dt_b, context.getResources().getColor(R.color.green_500), "drop-right" + target.getTag(), true);
                        return true;
                    } else if (dr_right < dt_r && dr_right > dt_l) {
                        drawDebugRect(dt_l, dt_t, dt_l, dt_b, context.getResources().getColor(R.color.green_500), "drop-left" + target.getTag(), true);
                        return true;
                    }
                }
            }
        } else if (dr_bottom > dt_t && dr_bottom < dt_b) {
            if ((dr_left < dt_r && dr_left > dt_l) || (dr_right < dt_r && dr_right > dt_l)) {
                drawDebugRect(dt_l, dt_t, dt_r, dt_t, context.getResources().getColor(R.color.green_500), "drop-top" + target.getTag(), false);
                if (dr_left < dt_r && dr_left > dt_l && dr_right < dt_r && dr_right > dt_l) {
                    return true;
                } else {
                    if (dr_left < dt_r && dr_left > dt_l) {
                        drawDebugRect(dt_r, dt_t, dt_r, dt_b, context.getResources().getColor(R.color.green_500), "drop-right" + target.getTag(), true);
                        return true;
                    } else if (dr_right < dt_r && dr_right > dt_l) {
                        drawDebugRect(dt_l, dt_t, dt_l, dt_b, context.getResources().getColor(R.color.green_500), "drop-left" + target.getTag(), true);
                        return true;
                    }
                }


            }
        }

        return false;
    }

    /**
     * Compares the distance between centers with widths only: minDistance is where the two would
     * just touch side by side, and maxDistance is half the draggable's width. With a 100-wide
     * target and a 200-wide draggable, min is 150 and max is 100, so distances of 150, 200 and 250
     * give 1, 0.5 and 0. The result is not clamped to 0 to 1.
     */
    protected float computeProximity(int targetIndex, View draggableView, View targetView) {
        float targetCenterX = targetView.getX() + targetView.getWidth() / 2;
        float targetCenterY = targetView.getY() + targetView.getHeight() / 2;
        float draggableCenterX = draggableView.getX() + draggableView.getWidth() / 2;
        float draggableCenterY = draggableView.getY() + draggableView.getHeight() / 2;

        drawDebugLine(draggableCenterX, draggableCenterY, targetCenterX, targetCenterY);

        float distance = (float) Math.sqrt((targetCenterX - draggableCenterX) * (targetCenterX - draggableCenterX)
                + (targetCenterY - draggableCenterY) * (targetCenterY - draggableCenterY));
        float minDistance = targetView.getWidth() / 2 + draggableView.getWidth() / 2;
        float maxDistance = draggableView.getWidth() / 2;
        float result = 1 - (distance - minDistance) / maxDistance;
        return result;
    }

    /**
     * Clears the old selection first so at most one target is selected; a negative index changes
     * nothing.
     */
    protected void selectTarget(int targetIndex) {
        if (targetIndex > -1) {
            clearSelection();
            selectedTarget = targetIndex;
            dropTargets.get(selectedTarget).setSelected(true);
        }
    }

    protected void clearSelection() {
        if (selectedTarget > -1) {
            dropTargets.get(selectedTarget).setSelected(false);

            previousTarget = selectedTarget;
            selectedTarget = -1;
        }
    }

    // Debug drawing is disabled.
    private void drawDebugLine(float x0, float y0, float x1, float y1) {
    }


    // Debug drawing is disabled.
    private void drawDebugRect(float x1, float y1, float x2, float y2, int color, String tag, boolean isVertical) {
    }

    /**
     * Decides where the draggable goes after a canceled drop: USE_DEFAULT_POSITION moves it back
     * to its home position, and USE_CURRENT_POSITION leaves it where the finger left it.
     */
    public enum DropBehavior {
        USE_DEFAULT_POSITION,
        USE_CURRENT_POSITION
    }

    public interface DragListener {

        void onDragStarted();

        void onDropped(int index, View dropZone);

        void onDragEntered(View dropZone);

        void onDragProximity(View dropZone, float proximity);

        void onDropCanceled();

        void onDragExited();
    }

    /**
     * Switches on getAction, so pointer-down and pointer-up events for extra fingers reach no case
     * and are consumed without effect.
     */
    protected class DragTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    return onDragStart(view, event);
                case MotionEvent.ACTION_UP:
                    // Lifting the finger either drops the view on a target or cancels the drop; a
                    // last finger other than the one that began the drag cancels it.
                    if (event.getPointerId(0) == pointerId) {
                        onDragEnd(view, event);
                        return true;
                    }
                    // falls through
                case MotionEvent.ACTION_CANCEL:
                    // Only a running drag is reset; dragging is set only after onDragStart has
                    // run, so touchOffset is already filled here.
                    if (dragging) {
                        dragging = false;
                        if (listener != null) {
                            listener.onDropCanceled();
                        }
                        clearSelection();
                        if (dropBehavior == DropBehavior.USE_DEFAULT_POSITION) {
                            draggableView.setX(touchOffset[0]);
                            draggableView.setY(touchOffset[1]);
                        }
                    }
                    return true;
                case MotionEvent.ACTION_MOVE:
                    onDragMove(view, event);
                    return true;
            }
            return true;
        }
    }
}
