/*
 * Holds an upload result read-only from JSON; id and name stay as text and have no setters.
 */
package com.pelvirix.zwdz.model.designer;

/**
 * One uploaded design picture: the upload name it was sent under and the id the server gave it.
 */
public class DesignImgUploadModel {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
