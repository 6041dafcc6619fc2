/*
 * Holds a list of PhotoBean items; the accessors expose the designs field under the name
 * galleryList.
 */
package com.pelvirix.zwdz.model.designer;

import java.util.List;

public class DesignGalleryBean {

    private List<PhotoBean> designs;

    public List<PhotoBean> getGalleryList() {
        return designs;
    }

    public void setGalleryList(List<PhotoBean> list) {
        this.designs = list;
    }
}
