/*
 * Callback for a DragContainer pull released beyond its trigger distance.
 */
package com.pelvirix.zwdz.view.hdrag;

/**
 * Told when a DragContainer's content is pulled far enough past its end and let go.
 */
public interface DragListener {
    void onDragTriggered();
}
