/*
 * Holds one row of the theme tab, a name and a picture source, and passes 0 to the ViewType
 * constructor like the mall rows do.
 */
package com.pelvirix.zwdz.model.main;

import com.pelvirix.zwdz.model.ViewType;

/**
 * A theme or theme type row of the theme tab: picture and name.
 */
public class MainThemModel extends ViewType {

    private String name;
    private String src;

    public MainThemModel() {
        super(0);
    }

    public String getName() {
        return name;
    }

    public String getSrc() {
        return src;
    }
}
