package com.renrofen.textme3.ui.activity.main.shared;

/**
 * A page that can drop what it holds in memory (decoded images, cursors) when asked to.
 */
public interface ClearMemory {

    void clearMemory();
}
