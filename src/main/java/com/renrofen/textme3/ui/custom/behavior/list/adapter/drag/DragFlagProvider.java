/*
 * Holds a fixed inclusive range, refused at construction if reversed, so checkInRange tests a drop
 * position against both ends.
 */
package com.renrofen.textme3.ui.custom.behavior.list.adapter.drag;

/**
 * The inclusive range of adapter positions a dragged row may be moved within.
 */
public class DragFlagProvider {

    private final int start;
    private final int end;

    public DragFlagProvider(int start, int end) {
        if (start > end) {
            throw new IllegalArgumentException("start(" + start + ") must be <= end(" + end + ")");
        }
        this.start = start;
        this.end = end;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    /**
     * With start 2 and end 5, positions 2 and 5 pass while 1 and 6 fail; start equal to end allows
     * one position.
     */
    public boolean checkInRange(int position) {
        return position >= start && position <= end;
    }

    @Override
    public String toString() {
        return "DragFlagProvider{start=" + start + ", end=" + end + "}";
    }
}
