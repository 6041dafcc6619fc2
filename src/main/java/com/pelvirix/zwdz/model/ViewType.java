/*
 * Base class that gives subclasses such as HomeThemeModel a settable row kind. Being Serializable
 * here makes those subclasses Serializable as well.
 */
package com.pelvirix.zwdz.model;

import java.io.Serializable;

/**
 * A list row that carries its own view type, for adapters that mix several kinds of rows.
 */
public class ViewType implements Serializable {

    private int viewType;

    public ViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
