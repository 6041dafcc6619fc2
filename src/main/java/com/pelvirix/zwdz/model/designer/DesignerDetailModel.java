/*
 * Plain data tree for a designer detail: a product type with default view and appearance ids, and
 * a list of configuration entries. Each entry carries preview and design image strings, a type, a
 * print area id, an int flag and an image block with transforms, a clip path and the original
 * pixel size. The only logic is in isbg; everything else is a getter or setter over a field.
 */
package com.pelvirix.zwdz.model.designer;

import java.util.List;

public class DesignerDetailModel {
    /**
     * Both fields stay null until set through the setters; no defaults are created.
     */
    private ProductTypeEntity productType;
    private List<CfgEntity> cfg;

    public ProductTypeEntity getProductType() {
        return productType;
    }

    public void setProductType(ProductTypeEntity productType) {
        this.productType = productType;
    }

    public List<CfgEntity> getCfg() {
        return cfg;
    }

    public void setCfg(List<CfgEntity> cfg) {
        this.cfg = cfg;
    }

    /**
     * Product type id together with the ids of its default view and default appearance, all kept
     * as strings.
     */
    public static class ProductTypeEntity {
        private String id;
        private String defaultViewId;
        private String defaultAppearanceId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDefaultViewId() {
            return defaultViewId;
        }

        public void setDefaultViewId(String defaultViewId) {
            this.defaultViewId = defaultViewId;
        }

        public String getDefaultAppearanceId() {
            return defaultAppearanceId;
        }

        public void setDefaultAppearanceId(String defaultAppearanceId) {
            this.defaultAppearanceId = defaultAppearanceId;
        }
    }

    /**
     * One configuration entry; all fields are strings except the nested image block and the int
     * flag.
     */
    public static class CfgEntity {
        private String previewImg;
        private String designImg;
        /**
         * Nested object that stays null until setImage is called.
         */
        private ImageEntity image;
        private String type;
        private String printAreaId;

        //用于标记的字段
        private int isbg;

        public ImageEntity getImage() {
            return image;
        }

        public void setImage(ImageEntity image) {
            this.image = image;
        }

        public String getPreviewImg() {
            return previewImg;
        }

        public void setPreviewImg(String previewImg) {
            this.previewImg = previewImg;
        }

        public String getDesignImg() {
            return designImg;
        }

        public void setDesignImg(String designImg) {
            this.designImg = designImg;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPrintAreaId() {
            return printAreaId;
        }

        public void setPrintAreaId(String printAreaId) {
            this.printAreaId = printAreaId;
        }

        /**
         * Only 0 maps to true; 1, -1 or any other value gives false.
         */
        public boolean isbg() {
            return isbg == 0;
        }

        public void setIsbg(int isbg) {
            this.isbg = isbg;
        }

        /**
         * Image placement data for an entry: design id, two transform strings, a clip path with
         * its own transform, and the original size.
         */
        public static class ImageEntity {
            private String designId;
            private String transform;
            /**
             * Its accessors are named getGTransform and setGTransform, which differ from the
             * field's casing.
             */
            private String gTransform;
            private String clipPath;
            private String clipPathTransform;
            /**
             * Null until set, so callers reading width or height must check it first.
             */
            private OriginalSizeEntity originalSize;

            public String getDesignId() {
                return designId;
            }

            public void setDesignId(String designId) {
                this.designId = designId;
            }

            public String getTransform() {
                return transform;
            }

            public void setTransform(String transform) {
                this.transform = transform;
            }

            public String getGTransform() {
                return gTransform;
            }

            public void setGTransform(String gTransform) {
                this.gTransform = gTransform;
            }

            public String getClipPath() {
                return clipPath;
            }

            public void setClipPath(String clipPath) {
                this.clipPath = clipPath;
            }

            public String getClipPathTransform() {
                return clipPathTransform;
            }

            public void setClipPathTransform(String clipPathTransform) {
                this.clipPathTransform = clipPathTransform;
            }

            public OriginalSizeEntity getOriginalSize() {
                return originalSize;
            }

            public void setOriginalSize(OriginalSizeEntity originalSize) {
                this.originalSize = originalSize;
            }

            /**
             * Width and height of the original image as ints, zero until set.
             */
            public static class OriginalSizeEntity {
                private int width;
                private int height;

                public int getWidth() {
                    return width;
                }

                public void setWidth(int width) {
                    this.width = width;
                }

                public int getHeight() {
                    return height;
                }

                public void setHeight(int height) {
                    this.height = height;
                }
            }
        }
    }
}
