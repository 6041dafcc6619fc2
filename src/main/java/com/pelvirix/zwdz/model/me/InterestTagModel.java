/*
 * Holds a tag's text and an int mark of whether it is picked. setSelected lets the screen change
 * that mark locally.
 */
package com.pelvirix.zwdz.model.me;

/**
 * An interest tag; selected is not 0 when the user picked it.
 */
public class InterestTagModel {

    private String tag;
    private int selected;

    public String getTag() {
        return tag;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
