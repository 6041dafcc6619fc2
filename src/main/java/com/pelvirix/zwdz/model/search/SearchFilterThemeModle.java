/*
 * Holds the theme row of the search filter: a title and a list of themes, each with its own click
 * flag. Nothing here enforces a single tick, so setting one theme means clearing the other themes'
 * flags.
 */
package com.pelvirix.zwdz.model.search;

import java.util.List;

/**
 * The themes row of the search filter; one theme at a time can be ticked (click).
 */
public class SearchFilterThemeModle extends SearchFilterBaseViewType {

    private String title;
    private List<ListBean> list;

    public String getTitle() {
        return title;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String name;
        private boolean click;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }
    }
}
