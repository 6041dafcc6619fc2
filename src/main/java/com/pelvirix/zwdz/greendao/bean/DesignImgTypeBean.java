/*
 * Holds a second-level gallery category and lets it travel in a Parcel, for example between
 * Android components. writeToParcel writes id, name and typeId in that order, and the Parcel
 * constructor, reached through CREATOR, reads them back in the same order. The ordinary
 * constructors and setters serve database and server use.
 */
package com.pelvirix.zwdz.greendao.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A second-level gallery category. typeId holds the id of the DesignGalleryTypeBean it belongs
 * to, which is how the design_img_type rows are found again for their parent.
 */
public class DesignImgTypeBean implements Parcelable {
    private String id;
    private String name;
    private String typeId;

    public DesignImgTypeBean(String id, String name, String typeId) {
        this.id = id;
        this.name = name;
        this.typeId = typeId;
    }

    public DesignImgTypeBean() {
    }

    /**
     * The reads must stay in the order writeToParcel writes, id then name then typeId, or the
     * fields come back swapped.
     */
    protected DesignImgTypeBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        typeId = in.readString();
    }

    /**
     * Android looks up this static field to rebuild objects from a Parcel; newArray only allocates
     * an empty array of the given size.
     */
    public static final Creator<DesignImgTypeBean> CREATOR = new Creator<DesignImgTypeBean>() {
        @Override
        public DesignImgTypeBean createFromParcel(Parcel in) {
            return new DesignImgTypeBean(in);
        }

        @Override
        public DesignImgTypeBean[] newArray(int size) {
            return new DesignImgTypeBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because the object holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing this order requires the same change in the Parcel constructor.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(typeId);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

}
