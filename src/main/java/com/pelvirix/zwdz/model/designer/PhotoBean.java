/*
 * Describes one design photo with id, image string, upload name, background color, size and a
 * flag, and lets Android pass it between components as a Parcelable. writeToParcel and the
 * protected Parcel constructor must write and read the fields in the same order, and the nested
 * SizeEntity is itself Parcelable so it travels inside the parent.
 */
package com.pelvirix.zwdz.model.designer;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoBean implements Parcelable {

    /**
     * 图片id
     */
    public String id;
    /**
     * 详情图片
     */
    public String designImg;
    public String uploadName;

    /**
     * 存储背景色
     */
    public String bgColor;
    /**
     * 大小
     */
    public SizeEntity size;

    public boolean isbg;

    /**
     * Builds the nested SizeEntity from the given width and height; bgColor stays null and isbg
     * stays false.
     */
    public PhotoBean(String id, String designImg, int width, int height, String uploadName) {
        this.id = id;
        this.designImg = designImg;
        this.size = new SizeEntity(width, height);
        this.uploadName = uploadName;
    }

    public String getId() {
        return id;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDesignImg() {
        return designImg;
    }

    public void setDesignImg(String designImg) {
        this.designImg = designImg;
    }

    public String getUploadName() {
        return uploadName;
    }

    public void setUploadName(String uploadName) {
        this.uploadName = uploadName;
    }

    public SizeEntity getSize() {
        return size;
    }

    public void setSize(SizeEntity size) {
        this.size = size;
    }

    public boolean isbg() {
        return isbg;
    }

    public void setIsbg(boolean isbg) {
        this.isbg = isbg;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is id, uploadName, bgColor, designImg, size, flag; any change here needs the
        // same change in the Parcel constructor.
        dest.writeString(this.id);
        dest.writeString(this.uploadName);
        dest.writeString(this.bgColor);
        dest.writeString(this.designImg);
        dest.writeParcelable(this.size, flags);
        // The flag travels as one byte, 1 for true and 0 for false.
        dest.writeByte(this.isbg ? (byte) 1 : (byte) 0);
    }

    protected PhotoBean(Parcel in) {
        this.id = in.readString();
        this.uploadName = in.readString();
        this.bgColor = in.readString();
        this.designImg = in.readString();
        // Passes SizeEntity's class loader so the nested Parcelable can be found while
        // unmarshalling; a null size written out comes back as null.
        this.size = in.readParcelable(SizeEntity.class.getClassLoader());
        // Any nonzero byte reads back as true.
        this.isbg = in.readByte() != 0;
    }

    /**
     * Lets Android rebuild PhotoBean objects and arrays from a Parcel.
     */
    public static final Creator<PhotoBean> CREATOR = new Creator<PhotoBean>() {
        @Override
        public PhotoBean createFromParcel(Parcel source) {
            return new PhotoBean(source);
        }

        @Override
        public PhotoBean[] newArray(int size) {
            return new PhotoBean[size];
        }
    };

    /**
     * Width and height pair that serializes as two ints, width first and then height.
     */
    public static class SizeEntity implements Parcelable {
        public int width;
        public int height;

        public SizeEntity(int width, int height) {
            this.width = width;
            this.height = height;
        }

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

        @Override
        public int describeContents() {
            // Returns 0 because only two ints are written and no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.width);
            dest.writeInt(this.height);
        }

        /**
         * Reads the two ints in the same order that writeToParcel wrote them.
         */
        protected SizeEntity(Parcel in) {
            this.width = in.readInt();
            this.height = in.readInt();
        }

        public static final Parcelable.Creator<SizeEntity> CREATOR = new Parcelable.Creator<SizeEntity>() {
            @Override
            public SizeEntity createFromParcel(Parcel source) {
                return new SizeEntity(source);
            }

            @Override
            public SizeEntity[] newArray(int size) {
                return new SizeEntity[size];
            }
        };
    }
}
