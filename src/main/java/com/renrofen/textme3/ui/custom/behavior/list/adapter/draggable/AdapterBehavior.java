/*
 * Keeps the adapter given to wrapAdapter and builds a new ItemTouchHelper on each
 * attachRecyclerView; its DragCallback asks that adapter, through draggable, for every decision.
 * The enabled flag is read live, so toggling it affects the next touch without reattaching. Until
 * wrapAdapter is called, every row reports no movement; release clears both and sets the flag that
 * makes both setup calls throw.
 */
package com.renrofen.textme3.ui.custom.behavior.list.adapter.draggable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.renrofen.textme3.ui.custom.behavior.list.adapter.drag.DragFlagProvider;
import com.renrofen.textme3.ui.custom.behavior.list.adapter.drag.DraggableAdapter;
import com.renrofen.textme3.ui.custom.behavior.list.adapter.holder.DraggableViewHolder;

/**
 * Adds drag-to-reorder to a list: wrapAdapter takes the list's DraggableAdapter, attachRecyclerView
 * hooks a long-press drag onto the RecyclerView, and release detaches it. A released behavior
 * can't be used again.
 */
public class AdapterBehavior {

    /**
     * Null before wrapAdapter and after release; any adapter is kept, but draggable returns null
     * unless it is a DraggableAdapter.
     */
    private RecyclerView.Adapter<?> adapter;
    private ItemTouchHelper touchHelper;
    private boolean enabled = true;
    private boolean released;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isReleased() {
        return released;
    }

    /**
     * Returns the adapter to set on the RecyclerView. Only a DraggableAdapter gets drag support.
     */
    public RecyclerView.Adapter<?> wrapAdapter(RecyclerView.Adapter<?> adapter) {
        if (released) {
            throw new IllegalStateException("Behavior has been released");
        }
        this.adapter = adapter;
        return adapter;
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        if (released) {
            throw new IllegalStateException("Behavior has been released");
        }
        // A second attach detaches the previous helper first, so one behavior drives only one list
        // at a time.
        if (touchHelper != null) {
            touchHelper.attachToRecyclerView(null);
        }
        touchHelper = new ItemTouchHelper(new DragCallback());
        touchHelper.attachToRecyclerView(recyclerView);
    }

    public void release() {
        if (touchHelper != null) {
            touchHelper.attachToRecyclerView(null);
            touchHelper = null;
        }
        adapter = null;
        released = true;
    }

    @SuppressWarnings("unchecked")
    private DraggableAdapter<RecyclerView.ViewHolder> draggable() {
        return adapter instanceof DraggableAdapter ? (DraggableAdapter<RecyclerView.ViewHolder>) adapter : null;
    }

    private class DragCallback extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder) {
            DraggableAdapter<RecyclerView.ViewHolder> draggable = draggable();
            // A row without a current adapter position can't be picked up; x and y are always
            // passed to onCheckCanStartDrag as 0.
            int position = holder.getAdapterPosition();
            if (!enabled || draggable == null || position == RecyclerView.NO_POSITION
                    || !draggable.onCheckCanStartDrag(holder, position, 0, 0)) {
                return 0;
            }
            // Up and down only, with no swipe directions, so rows can be reordered but never
            // swiped away.
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder,
                              @NonNull RecyclerView.ViewHolder target) {
            DraggableAdapter<RecyclerView.ViewHolder> draggable = draggable();
            int from = holder.getAdapterPosition();
            int to = target.getAdapterPosition();
            if (draggable == null || from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) {
                return false;
            }
            // The range is asked for with the dragged row's current position: with range 1 to 3,
            // dragging row 2 onto 4 is refused and onto 3 is allowed.
            DragFlagProvider range = draggable.getDragFlagProvider(holder, from);
            if (range != null && !range.checkInRange(to)) {
                return false;
            }
            // Returning true tells ItemTouchHelper the move happened, so onMoveItem has to reorder
            // the data and notify the move itself.
            draggable.onMoveItem(from, to);
            return true;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
            super.onSelectedChanged(holder, actionState);
            // When a drag begins, the picked row is marked updated, dragging and active for the
            // adapter to style on bind.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && holder instanceof DraggableViewHolder) {
                ((DraggableViewHolder) holder).setFlags(DraggableViewHolder.STATE_FLAG_IS_UPDATED
                        | DraggableViewHolder.STATE_FLAG_DRAGGING | DraggableViewHolder.STATE_FLAG_IS_ACTIVE);
            }
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder) {
            super.clearView(recyclerView, holder);
            // When the drag ends only the updated bit is kept, clearing dragging and active.
            if (holder instanceof DraggableViewHolder) {
                ((DraggableViewHolder) holder).setFlags(DraggableViewHolder.STATE_FLAG_IS_UPDATED);
            }
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder holder, int direction) {
            // Rows are not swipeable here: getMovementFlags gives no swipe direction.
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // Read on each long press, so setEnabled(false) stops new drags at once.
            return enabled;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }
    }
}
