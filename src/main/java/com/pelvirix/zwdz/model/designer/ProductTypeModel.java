/*
 * Describes the product catalogue tree at two depths: a department lists products itself or
 * through sub categories. Each level carries an expanded flag for the drawer. Gson fills the tree
 * and getFromCache reads a list of departments back from the object cache, which is why every
 * class here is Serializable.
 */
package com.pelvirix.zwdz.model.designer;

import com.pelvirix.zwdz.util.ObjectCacheUtils;

import java.io.Serializable;
import java.util.List;

/**
 * A product department: either its products directly (productList) or sub categories that each
 * hold products. expanded is the drawer's open state and is not sent by the server. Serializable:
 * the list is cached in a file and handed to fragments in a Bundle.
 */
public class ProductTypeModel implements Serializable {

    /**
     * The file the loaded list is cached under (written by its callers).
     */
    private static final String CACHE_KEY = "/productType.ocustom";

    private String id;
    private String name;
    private List<SubCgEntity> subCg;
    private List<ProductListEntity> productList;
    /**
     * expanded is an ordinary non-transient field, so it is cached and restored with the list; a
     * department saved open comes back open.
     */
    private boolean expanded;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<SubCgEntity> getSubCg() {
        return subCg;
    }

    public List<ProductListEntity> getProductList() {
        return productList;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * The cached list, or null when nothing is cached.
     */
    @SuppressWarnings("unchecked")
    public static List<ProductTypeModel> getFromCache() {
        // Only the List part of this cast is checked at runtime. A list of other elements under
        // this key fails later, where an element is used.
        return (List<ProductTypeModel>) ObjectCacheUtils.loadObject(CACHE_KEY);
    }

    public static class SubCgEntity implements Serializable {
        private String id;
        private String name;
        private List<ProductListEntity> productList;
        /**
         * Sub categories keep their own expanded flag, so one opens and closes independently of
         * its department.
         */
        private boolean expanded;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<ProductListEntity> getProductList() {
            return productList;
        }

        public boolean isExpanded() {
            return expanded;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }
    }

    public static class ProductListEntity implements Serializable {
        private String id;
        private String name;
        private String icon;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }
}
