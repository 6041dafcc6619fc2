/*
 * Holds one banner as the server sends it: an id kept as text and a picture source, both read-only
 * once parsed.
 */
package com.pelvirix.zwdz.model;

import java.io.Serializable;

/**
 * One home banner: its picture, and the id of the theme it opens ("0" opens nothing).
 */
public class BannerItemModel implements Serializable {

    private String id;
    private String src;

    public String getId() {
        return id;
    }

    public String getSrc() {
        return src;
    }
}
