/*
 * Holds one bought item of an order and can travel inside a Parcel. Its data fields are read only,
 * while the list screens set isLast, sumProduct, subtotal and grandTotal on the item that closes
 * an order. The Parcel constructor reads each field in exactly the order writeToParcel writes
 * them, after the parent's part. The nested ImgBean list goes through ImgBean.CREATOR as a typed
 * list.
 */
package com.pelvirix.zwdz.model.shopcart;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One bought item of an order: product, colour, size, quantity (as text), prices and pictures.
 * isEndProduct is not 0 once the item can be commented on. The list screens add the order id
 * and, on the order's last item, the item count and totals (isLast, sumProduct, subtotal,
 * grandTotal).
 */
public class OrderBodyModel extends OrderViewType {

    private String id;
    private String productId;
    private String name;
    private String colorName;
    private String sizeName;
    /**
     * The quantity is text, so it must be parsed before any sum: "2" + "3" as strings gives "23",
     * not 5.
     */
    private String qty;
    private float total;
    private float totalDiscount;
    private int useDiscount;
    private int isEndProduct;
    private List<ImgBean> img;
    /**
     * All four of these values default to 0 until a list screen sets them, so an item that is not
     * an order's last shows 0 totals.
     */
    private int isLast;
    private int sumProduct;
    private float subtotal;
    private float grandTotal;

    public OrderBodyModel() {
    }

    protected OrderBodyModel(Parcel in) {
        // The parent's part is read first because writeToParcel writes it first.
        super(in);
        id = in.readString();
        productId = in.readString();
        name = in.readString();
        colorName = in.readString();
        sizeName = in.readString();
        qty = in.readString();
        total = in.readFloat();
        totalDiscount = in.readFloat();
        useDiscount = in.readInt();
        isEndProduct = in.readInt();
        // Reads the list that writeTypedList wrote; a null list is written as length -1 and comes
        // back as null.
        img = in.createTypedArrayList(ImgBean.CREATOR);
        isLast = in.readInt();
        sumProduct = in.readInt();
        subtotal = in.readFloat();
        grandTotal = in.readFloat();
    }

    public String getId() {
        return id;
    }

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getColorName() {
        return colorName;
    }

    public String getSizeName() {
        return sizeName;
    }

    public String getQty() {
        return qty;
    }

    public float getTotal() {
        return total;
    }

    public float getTotalDiscount() {
        return totalDiscount;
    }

    public int getUseDiscount() {
        return useDiscount;
    }

    public int getIsEndProduct() {
        return isEndProduct;
    }

    public List<ImgBean> getImg() {
        return img;
    }

    public int getIsLast() {
        return isLast;
    }

    public void setIsLast(int isLast) {
        this.isLast = isLast;
    }

    public int getSumProduct() {
        return sumProduct;
    }

    public void setSumProduct(int sumProduct) {
        this.sumProduct = sumProduct;
    }

    public float getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(float subtotal) {
        this.subtotal = subtotal;
    }

    public float getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(float grandTotal) {
        this.grandTotal = grandTotal;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order has to match the Parcel constructor field by field. Floats and ints are
        // read back by position, not by name, so adding a field in only one of the two places
        // shifts every later value.
        super.writeToParcel(dest, flags);
        dest.writeString(id);
        dest.writeString(productId);
        dest.writeString(name);
        dest.writeString(colorName);
        dest.writeString(sizeName);
        dest.writeString(qty);
        dest.writeFloat(total);
        dest.writeFloat(totalDiscount);
        dest.writeInt(useDiscount);
        dest.writeInt(isEndProduct);
        dest.writeTypedList(img);
        dest.writeInt(isLast);
        dest.writeInt(sumProduct);
        dest.writeFloat(subtotal);
        dest.writeFloat(grandTotal);
    }

    /**
     * Rebuilds an item through the Parcel constructor; newArray only sizes the array.
     */
    public static final Creator<OrderBodyModel> CREATOR = new Creator<OrderBodyModel>() {
        @Override
        public OrderBodyModel createFromParcel(Parcel in) {
            return new OrderBodyModel(in);
        }

        @Override
        public OrderBodyModel[] newArray(int size) {
            return new OrderBodyModel[size];
        }
    };

    /**
     * A picture of the item, small and big.
     */
    public static class ImgBean implements Parcelable {
        private String smallSrc;
        private String bigSrc;

        /**
         * The only constructor takes a Parcel; there is no no-argument one.
         */
        protected ImgBean(Parcel in) {
            smallSrc = in.readString();
            bigSrc = in.readString();
        }

        public String getSmallSrc() {
            return smallSrc;
        }

        public String getBigSrc() {
            return bigSrc;
        }

        @Override
        public int describeContents() {
            // 0, since the object holds only strings and no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // smallSrc then bigSrc, the same order the Parcel constructor reads them.
            dest.writeString(smallSrc);
            dest.writeString(bigSrc);
        }

        public static final Creator<ImgBean> CREATOR = new Creator<ImgBean>() {
            @Override
            public ImgBean createFromParcel(Parcel in) {
                return new ImgBean(in);
            }

            @Override
            public ImgBean[] newArray(int size) {
                return new ImgBean[size];
            }
        };
    }
}
