/*
 * Declares a single no-argument callback, onSectionStateChanged.
 */
package com.pelvirix.zwdz.ui.designer.adapter;

public interface SectionStateChangeListener {
    void onSectionStateChanged();
}
