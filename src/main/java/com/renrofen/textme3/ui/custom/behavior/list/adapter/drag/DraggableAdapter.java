package com.renrofen.textme3.ui.custom.behavior.list.adapter.drag;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter whose rows can be reordered by dragging. AdapterBehavior asks it whether a row may be
 * picked up, which positions it may be dropped on, and tells it when a row moved.
 */
public interface DraggableAdapter<VH extends RecyclerView.ViewHolder> {

    boolean onCheckCanStartDrag(VH holder, int position, int x, int y);

    /**
     * The range of positions the row at this position may be moved within, or null for no limit.
     */
    DragFlagProvider getDragFlagProvider(VH holder, int position);

    void onMoveItem(int fromPosition, int toPosition);
}
