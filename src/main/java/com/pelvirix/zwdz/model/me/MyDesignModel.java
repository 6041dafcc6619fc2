/*
 * Holds one page of the user's own designs, read only once built from data. Each entry has a
 * product id, title, picture, base price and a discount of the same type ProductModel uses. It
 * also holds the default colour, a list of colours with their own prices and pictures, and the
 * sizes as SizeListEntity.
 */
package com.pelvirix.zwdz.model.me;

import com.pelvirix.zwdz.model.SizeListEntity;
import com.pelvirix.zwdz.model.product.ProductModel;

import java.util.List;

/**
 * One page of the products the user designed, each with its colours and sizes.
 */
public class MyDesignModel {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String product_id;
        private String title;
        private String imgUrl;
        /**
         * The entry's base price; each colour below also carries its own price and discount, so
         * the amount shown can differ by colour.
         */
        private float price;
        private ProductModel.PriceDiscount priceDiscount;
        /**
         * Text naming the default colour, while each colour also carries its own defaultX flag;
         * nothing here keeps the two in step.
         */
        private String defaultColor;
        private List<AppearanceListBean> appearanceList;
        private List<SizeListEntity> sizeList;

        public String getProduct_id() {
            return product_id;
        }

        public String getTitle() {
            return title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public float getPrice() {
            return price;
        }

        public ProductModel.PriceDiscount getPriceDiscount() {
            return priceDiscount;
        }

        public String getDefaultColor() {
            return defaultColor;
        }

        public List<AppearanceListBean> getAppearanceList() {
            return appearanceList;
        }

        public List<SizeListEntity> getSizeList() {
            return sizeList;
        }

        /**
         * One colour of the design: colour value, price, discounted price and its pictures.
         */
        public static class AppearanceListBean {
            private String id;
            private String colors;
            private float price;
            private float discount;
            private List<ImgBean> img;
            /**
             * Read only: unlike ProductDetailModel.ColorList there is no setter, so a different
             * colour cannot be marked as chosen here.
             */
            private boolean defaultX;

            public String getId() {
                return id;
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

            public List<ImgBean> getImg() {
                return img;
            }

            public boolean isDefaultX() {
                return defaultX;
            }

            /**
             * Each picture comes as a pair of sources, one small and one big.
             */
            public static class ImgBean {
                private String smallSrc;
                private String bigSrc;

                public String getSmallSrc() {
                    return smallSrc;
                }

                public String getBigSrc() {
                    return bigSrc;
                }
            }
        }
    }
}
