/*
 * Holds a picture read-only once parsed: the fields have getters only, so only JSON parsing fills
 * them.
 */
package com.pelvirix.zwdz.model;

/**
 * A description picture of a product with its size in pixels.
 */
public class PictureModel {

    private String img;
    private int width;
    private int height;

    public String getImg() {
        return img;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
