/*
 * Holds everything a product page shows, read from data. The appearance list holds the colours,
 * and appearanceId and appearanceName name the current one. appearanceId and favorite have
 * setters, so the screen can change the colour and the like state in place. Sizes come as
 * SizeListEntity, the description as text plus a list of PictureModel, and the store fields
 * describe a designer store.
 */
package com.pelvirix.zwdz.model.product;

import com.pelvirix.zwdz.model.PictureModel;
import com.pelvirix.zwdz.model.SizeListEntity;

import java.util.List;

/**
 * A product's page: its colours (appearances) with their pictures and prices, its sizes, the
 * description pictures and text, the store it belongs to, and whether the user likes it.
 */
public class ProductDetailModel {

    private String id;
    private String code;
    private String name;
    /**
     * Base price; the discount object and each colour's own price and discount can give other
     * amounts.
     */
    private float price;
    private ProductModel.PriceDiscount priceDiscount;
    private int status;
    /**
     * An int flag where 1 means liked, as ProductModel uses it; setFavorite lets the screen flip
     * it after a like or unlike without reloading the page.
     */
    private int favorite;
    /**
     * Id of the colour in use. After setAppearanceId it can point at a different entry than the
     * one whose defaultX is true, unless the caller updates both.
     */
    private String appearanceId;
    private String appearanceName;
    private List<ColorList> appearanceList;
    private List<SizeListEntity> sizeList;
    private String imgDesc;
    private List<PictureModel> description;
    private int is_store;
    private String store_code;
    private String store_name;
    private String store_image;
    private String store_url;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public float getPrice() {
        return price;
    }

    public ProductModel.PriceDiscount getPriceDiscount() {
        return priceDiscount;
    }

    public int getStatus() {
        return status;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public String getAppearanceId() {
        return appearanceId;
    }

    public void setAppearanceId(String appearanceId) {
        this.appearanceId = appearanceId;
    }

    public String getAppearanceName() {
        return appearanceName;
    }

    public List<ColorList> getAppearanceList() {
        return appearanceList;
    }

    public List<SizeListEntity> getSizeList() {
        return sizeList;
    }

    public String getImgDesc() {
        return imgDesc;
    }

    public List<PictureModel> getDescription() {
        return description;
    }

    public int getIs_store() {
        return is_store;
    }

    public String getStore_code() {
        return store_code;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getStore_image() {
        return store_image;
    }

    public String getStore_url() {
        return store_url;
    }

    /**
     * One colour of the product: its colour value, pictures, price and discounted price.
     * defaultX marks the colour shown; imgPos is the side (0 front, 1 back) the screen last showed
     * for it and is not sent by the server.
     */
    public static class ColorList {
        private String id;
        private String name;
        private String colors;
        private float price;
        private float discount;
        /**
         * Plain picture sources here, while the colours in MyDesignModel hold small and big pairs.
         */
        private List<String> img;
        /**
         * Has a setter, so more than one colour can end up marked unless the caller clears the
         * others when choosing one.
         */
        private boolean defaultX;
        /**
         * An int field defaults to 0, so a colour that was never shown starts on its front side.
         */
        private int imgPos;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getColors() {
            return colors;
        }

        public float getPrice() {
            return price;
        }

        public float getDiscount() {
            return discount;
        }

        public List<String> getImg() {
            return img;
        }

        public boolean isDefaultX() {
            return defaultX;
        }

        public void setDefaultX(boolean defaultX) {
            this.defaultX = defaultX;
        }

        public int getImgPos() {
            return imgPos;
        }

        public void setImgPos(int imgPos) {
            this.imgPos = imgPos;
        }
    }
}
