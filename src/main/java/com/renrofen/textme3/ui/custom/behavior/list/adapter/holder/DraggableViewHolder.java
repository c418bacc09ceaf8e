package com.renrofen.textme3.ui.custom.behavior.list.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row that AdapterBehavior may pick up and drag. The behavior keeps the row's drag state in
 * its flags, which the adapter reads when it binds the row.
 */
public abstract class DraggableViewHolder extends RecyclerView.ViewHolder {

    /** A drag is going on in the list. */
    public static final int STATE_FLAG_DRAGGING = 1;
    /** This row is the one being dragged. */
    public static final int STATE_FLAG_IS_ACTIVE = 1 << 1;
    /** The behavior has set the flags at least once. */
    public static final int STATE_FLAG_IS_UPDATED = 1 << 31;

    private int flags;

    public DraggableViewHolder(View itemView) {
        super(itemView);
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }
}
