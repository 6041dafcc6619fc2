/*
 * Holds one page of designer stores as a list. Each entry pairs the designer's name and picture
 * with the store's code, name and image. The page and its entries are both Serializable, so a
 * whole page can be written out and read back.
 */
package com.pelvirix.zwdz.model.main;

import java.io.Serializable;
import java.util.List;

/**
 * One page of designer stores: the designer's picture and name, the store's image, code and name.
 * Serializable: the first page is cached.
 */
public class StoreModel implements Serializable {

    /**
     * Null when the page has no entries; nothing here turns that into an empty list.
     */
    private List<StoreItemModel> list;

    public List<StoreItemModel> getList() {
        return list;
    }

    public static class StoreItemModel implements Serializable {
        private String name;
        private String pic;
        private String storeCode;
        private String storeName;
        private String storeImage;

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getStoreCode() {
            return storeCode;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getStoreImage() {
            return storeImage;
        }
    }
}
