/*
 * Carries a vertical offset; MainFragment posts one holding the negated toolbar height.
 */
package com.pelvirix.zwdz.ui.main;

public class VerticalOffsetEvent {

    public int offset;

    public VerticalOffsetEvent(int offset) {
        this.offset = offset;
    }
}
