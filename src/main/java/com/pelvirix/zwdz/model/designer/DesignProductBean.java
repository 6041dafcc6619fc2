/*
 * Describes what the designer can print on, as one tree that Gson builds from the server's JSON
 * and Java serialization writes whole to a cache file. A product type holds its sizes, its colour
 * variants with one picture per side, the physical sides with their millimetre sizes and offsets,
 * and the print areas with their boundaries. save and getFromCache are the only logic. Both go
 * through ObjectCacheUtils under the same key, so the tree saved last is what the next start reads
 * back.
 */
package com.pelvirix.zwdz.model.designer;

import com.pelvirix.zwdz.model.SizeListEntity;
import com.pelvirix.zwdz.util.ObjectCacheUtils;

import java.io.Serializable;
import java.util.List;

/**
 * The designer's product types: each with its sizes, appearances (colours with per-side images),
 * views (sides, sizes in mm and offsets) and print areas (boundaries, optionally a soft SVG
 * outline). save() keeps it in the object cache so the designer can start without the network.
 */
public class DesignProductBean implements Serializable {

    /**
     * The one key shared by save and getFromCache; changing it leaves any tree cached under the
     * old key unread.
     */
    private static final String CACHE_KEY = "/designProduct.ocustom";

    private List<ProductTypesEntity> productTypes;

    public List<ProductTypesEntity> getProductTypes() {
        return productTypes;
    }

    /**
     * Writes the whole object graph, so every nested class below must stay Serializable. Java
     * serialization throws on a single field whose type is not.
     */
    public void save() {
        ObjectCacheUtils.saveObject(CACHE_KEY, this);
    }

    /**
     * The saved product, or null when none was saved.
     */
    public static DesignProductBean getFromCache() {
        // The cast expects the key to hold a DesignProductBean. No class here declares a
        // serialVersionUID, so changing any class in this tree changes its default one, and a file
        // cached before the change no longer deserializes into it.
        return (DesignProductBean) ObjectCacheUtils.loadObject(CACHE_KEY);
    }

    /**
     * One printable product type. Its sizes reuse SizeListEntity, which is why that class must be
     * Serializable too.
     */
    public static class ProductTypesEntity implements Serializable {
        private String id;
        private String name;
        /**
         * Only the id of the default appearance is kept, reached through DefaultValuesEntity and
         * then DefaultAppearanceEntity.
         */
        private DefaultValuesEntity defaultValues;
        private List<SizeListEntity> sizes;
        private List<AppearancesEntity> appearances;
        /**
         * There are two different ViewsEntity classes. This list holds the physical sides with
         * their sizes, while AppearancesEntity.ViewsEntity holds the pictures of one colour.
         */
        private List<ViewsEntity> views;
        private List<PrintAreasEntity> printAreas;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public DefaultValuesEntity getDefaultValues() {
            return defaultValues;
        }

        public List<SizeListEntity> getSizes() {
            return sizes;
        }

        public List<AppearancesEntity> getAppearances() {
            return appearances;
        }

        public List<ViewsEntity> getViews() {
            return views;
        }

        public List<PrintAreasEntity> getPrintAreas() {
            return printAreas;
        }

        public static class DefaultValuesEntity implements Serializable {
            private DefaultAppearanceEntity defaultAppearance;

            public DefaultAppearanceEntity getDefaultAppearance() {
                return defaultAppearance;
            }

            public static class DefaultAppearanceEntity implements Serializable {
                private String id;

                public String getId() {
                    return id;
                }
            }
        }

        public static class AppearancesEntity implements Serializable {
            private String id;
            private String sku;
            /**
             * The price belongs to the appearance, so two colours of one product type can carry
             * different prices.
             */
            private float price;
            private List<ColorsEntity> colors;
            /**
             * Inside AppearancesEntity the name ViewsEntity means its own nested class, which
             * hides the outer one of the same name.
             */
            private List<ViewsEntity> views;

            public String getId() {
                return id;
            }

            public String getSku() {
                return sku;
            }

            public float getPrice() {
                return price;
            }

            public List<ColorsEntity> getColors() {
                return colors;
            }

            public List<ViewsEntity> getViews() {
                return views;
            }

            /**
             * Each entry holds one colour value, kept as text exactly as sent.
             */
            public static class ColorsEntity implements Serializable {
                private String value;

                public String getValue() {
                    return value;
                }
            }

            /**
             * The product picture of one side in this colour, and its texture.
             */
            public static class ViewsEntity implements Serializable {
                private String image;
                private String texture;

                public String getImage() {
                    return image;
                }

                public String getTexture() {
                    return texture;
                }
            }
        }

        /**
         * One side of the product: its size in mm and where the print area sits on it.
         */
        public static class ViewsEntity implements Serializable {
            private int id;
            /**
             * Shares SizeEntity with the print area boundary, so both are given as a width and
             * height in the same units.
             */
            private SizeEntity size;
            /**
             * Each view map holds only an x and y offset, kept as doubles.
             */
            private List<ViewMapsEntity> viewMaps;

            public int getId() {
                return id;
            }

            public SizeEntity getSize() {
                return size;
            }

            public List<ViewMapsEntity> getViewMaps() {
                return viewMaps;
            }

            public static class ViewMapsEntity implements Serializable {
                private OffsetEntity offset;

                public OffsetEntity getOffset() {
                    return offset;
                }

                public static class OffsetEntity implements Serializable {
                    private double x;
                    private double y;

                    public double getX() {
                        return x;
                    }

                    public double getY() {
                        return y;
                    }
                }
            }
        }

        public static class PrintAreasEntity implements Serializable {
            private String id;
            private BoundaryEntity boundary;

            public String getId() {
                return id;
            }

            public BoundaryEntity getBoundary() {
                return boundary;
            }

            public static class BoundaryEntity implements Serializable {
                private SizeEntity size;
                /**
                 * Gson leaves soft null when the JSON has no soft part, so code walking content,
                 * svg and path down to d must check each link for null.
                 */
                private SoftEntity soft;

                public SizeEntity getSize() {
                    return size;
                }

                public SoftEntity getSoft() {
                    return soft;
                }

                /**
                 * A print area that is not a rectangle: its outline as an SVG path.
                 */
                public static class SoftEntity implements Serializable {
                    private ContentEntity content;

                    public ContentEntity getContent() {
                        return content;
                    }

                    public static class ContentEntity implements Serializable {
                        private SvgEntity svg;

                        public SvgEntity getSvg() {
                            return svg;
                        }

                        public static class SvgEntity implements Serializable {
                            private PathEntity path;

                            public PathEntity getPath() {
                                return path;
                            }

                            public static class PathEntity implements Serializable {
                                /**
                                 * d is the SVG path data as unparsed text, in the form of the d
                                 * attribute of an SVG path element.
                                 */
                                private String d;

                                public String getD() {
                                    return d;
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * A width and height in millimetres.
         */
        public static class SizeEntity implements Serializable {
            /**
             * Doubles, so fractional millimetres are kept whether the JSON sends whole or decimal
             * numbers.
             */
            private double width;
            private double height;

            public double getWidth() {
                return width;
            }

            public double getHeight() {
                return height;
            }
        }
    }
}
