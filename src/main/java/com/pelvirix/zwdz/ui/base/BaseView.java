/*
 * Callback through which a view receives loaded data, typed only as Object.
 */
package com.pelvirix.zwdz.ui.base;

public interface BaseView {
    void onDataLoaded(Object data);
}
