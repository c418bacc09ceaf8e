/*
 * No-op implementation of every RelativeDragAndDropLayout.DragAndDropListener callback, so a
 * subclass overrides only the drag, drop and hover events it cares about and ignores the rest.
 */
package com.renrofen.textme3.widget.DragAndDrop;

import android.view.View;

public abstract class DragAndDropListenerAdapter implements RelativeDragAndDropLayout.DragAndDropListener {

    @Override
    public void onStartDragging() {

    }

    @Override
    public void onDropOverNothing() {

    }

    @Override
    public void onDropOverTarget(int position, View dropTarget) {

    }

    @Override
    public void onDragOverTarget(View thisTarget) {

    }

    @Override
    public void onDragOverTargetZone(View thisTarget, float ratio) {

    }

    @Override
    public void onDragOverNothing() {

    }
}
