/*
 * Fetches the signed-in user's cart and parses it into a CartBean holding one ItemsEntity per cart
 * line. Each line carries its available sizes as SizeEntity objects, and the chosen size is copied
 * out into sizeId and sizeName. fromServer issues a GET signed with the token and signature from
 * LoginBean and passes the body to the caller's Callback. syncParse turns that body into the bean.
 * isChecked is never touched by parsing, so every parsed item starts unchecked.
 */
package com.pelvirix.zwdz.bean;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartBean extends BaseBean implements Serializable {
    private static final String CART_URL = "http://m.shop.example/capi/v2/cart";
    private String grandTotal;
    private List<ItemsEntity> items;
    private String itemsCount;
    private String itemsQty;

    public static void fromServer(Callback callback, Object tag) {
        OkHttpUtils.get()
                .url(CART_URL + "?token=" + LoginBean.getInstance().getToken()
                        + "&signature=" + LoginBean.getInstance().getSignature())
                .tag(tag)
                .build()
                .execute(callback);
    }

    /**
     * Branches on status: on success the items array is walked in order, and on failure only msg
     * is read. A JSONException aborts the rest of the parse and is swallowed, so the caller may
     * get a bean with status set but items still null. A non-numeric qty or price throws
     * NumberFormatException instead, which is not caught here and reaches the caller.
     */
    public static Object syncParse(String response) {
        BaseBean baseBean = null;
        try {
            baseBean = new CartBean();
            JSONObject root = new JSONObject(response);
            baseBean.setStatus(root.getString("status"));
            if (baseBean.isSuccess()) {
                JSONArray items = root.getJSONArray("items");
                List<ItemsEntity> itemsEntityList = new ArrayList<>();
                CartBean cartBean = (CartBean) baseBean;
                for (int i = 0, length = items.length(); i < length; i++) {
                    JSONObject item = items.getJSONObject(i);
                    ItemsEntity itemsEntity = new ItemsEntity();
                    itemsEntity.setId(item.getString("id"));
                    // qty and price arrive as strings and are parsed here, so "2" becomes 2 and
                    // "99.50" becomes 99.5f.
                    itemsEntity.setQty(Integer.parseInt(item.getString("qty")));
                    itemsEntity.setPrice(Float.parseFloat(item.getString("price")));
                    itemsEntity.setProductName(item.getString("productName"));
                    itemsEntity.setProductTypeId(item.getString("productTypeId"));
                    itemsEntity.setProductId(item.getString("productId"));
                    itemsEntity.setSmallProductImgSrc(item.getString("smallProductImgSrc"));
                    itemsEntity.setBigProductImgSrc(item.getString("bigProductImgSrc"));
                    itemsEntity.setSizeTableUrl(item.getString("sizeTableUrl"));
                    // sizeTableImg must be present as an object, since getJSONObject throws
                    // otherwise, but it may be empty. Without an img key the item's sizeTableImg
                    // stays null.
                    JSONObject sizeTableImg = item.getJSONObject("sizeTableImg");
                    if (sizeTableImg.has("img")) {
                        SizeImgEntity sizeImgEntity = new SizeImgEntity();
                        sizeImgEntity.setImg(sizeTableImg.getString("img"));
                        itemsEntity.setSizeTableImg(sizeImgEntity);
                    }
                    JSONObject sizeList = item.getJSONObject("sizeList");
                    // sizeList is an object keyed by size id, for example
                    // {"12":{"name":"M","default":true}}, so each key becomes a SizeEntity id and
                    // the entry's name its name.
                    Iterator<String> iterator = sizeList.keys();
                    List<SizeEntity> sizeEntitiesList = new ArrayList<>();
                    while (iterator.hasNext()) {
                        SizeEntity sizeEntity = new SizeEntity();
                        String id = iterator.next();
                        JSONObject object = sizeList.getJSONObject(id);
                        sizeEntity.setId(id);
                        // Each entry must carry a boolean default and a string name; a missing one
                        // throws and ends the whole parse.
                        boolean isDefault = object.getBoolean("default");
                        String name = object.getString("name");
                        // The item's chosen size comes from the entry flagged default. If several
                        // are flagged, the last one iterated wins. If none is flagged, sizeId and
                        // sizeName stay null.
                        if (isDefault){
                            itemsEntity.setSizeId(id);
                            itemsEntity.setSizeName(name);
                        }
                        sizeEntity.setName(name);
                        sizeEntitiesList.add(sizeEntity);
                    }
                    itemsEntity.setSizeList(sizeEntitiesList);
                    itemsEntityList.add(itemsEntity);
                }
                // Items are attached only after every entry has parsed, so a failure part way
                // leaves items null rather than partly filled.
                cartBean.setItems(itemsEntityList);
            } else {
                baseBean.setMsg(root.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseBean;
    }


    public String getItemsQty() {
        return itemsQty;
    }

    public void setItemsQty(String itemsQty) {
        this.itemsQty = itemsQty;
    }

    public String getItemsCount() {
        return itemsCount;
    }

    public void setItemsCount(String itemsCount) {
        this.itemsCount = itemsCount;
    }

    public String getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(String grandTotal) {
        this.grandTotal = grandTotal;
    }

    public List<ItemsEntity> getItems() {
        return items;
    }

    public void setItems(List<ItemsEntity> items) {
        this.items = items;
    }

    /**
     * One cart line: quantity and unit price as numbers, product ids and image sources as strings,
     * plus the size choices and the chosen size.
     */
    public static class ItemsEntity implements Serializable {
        private int qty;
        private float price;
        private String id;
        private String productName;
        private String productTypeId;
        private String productId;
        private String smallProductImgSrc;
        private String bigProductImgSrc;
        private String sizeTableUrl;
        private SizeImgEntity sizeTableImg;
        /**
         * Selection state kept for the cart screen; parsing leaves it false.
         */
        private boolean isChecked;
        /**
         * Copied from the sizeList entry flagged default. When the size changes, update sizeId and
         * sizeName together so they keep naming the same SizeEntity.
         */
        private String sizeId;
        private String sizeName;

        public List<SizeEntity> getSizeList() {
            return sizeList;
        }

        public void setSizeList(List<SizeEntity> sizeList) {
            this.sizeList = sizeList;
        }

        /**
         * Every size the server listed for this item, including the chosen one; empty when
         * sizeList has no keys.
         */
        private List<SizeEntity> sizeList;

        public int getQty() {
            return qty;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductTypeId() {
            return productTypeId;
        }

        public void setProductTypeId(String productTypeId) {
            this.productTypeId = productTypeId;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getSmallProductImgSrc() {
            return smallProductImgSrc;
        }

        public void setSmallProductImgSrc(String smallProductImgSrc) {
            this.smallProductImgSrc = smallProductImgSrc;
        }

        public String getBigProductImgSrc() {
            return bigProductImgSrc;
        }

        public void setBigProductImgSrc(String bigProductImgSrc) {
            this.bigProductImgSrc = bigProductImgSrc;
        }

        public String getSizeTableUrl() {
            return sizeTableUrl;
        }

        public void setSizeTableUrl(String sizeTableUrl) {
            this.sizeTableUrl = sizeTableUrl;
        }

        public SizeImgEntity getSizeTableImg() {
            return sizeTableImg;
        }

        public void setSizeTableImg(SizeImgEntity sizeTableImg) {
            this.sizeTableImg = sizeTableImg;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public String getSizeId() {
            return sizeId;
        }

        public void setSizeId(String sizeId) {
            this.sizeId = sizeId;
        }

        public String getSizeName() {
            return sizeName;
        }

        public void setSizeName(String sizeName) {
            this.sizeName = sizeName;
        }
    }

    /**
     * Wraps the size chart image source; syncParse creates it only when the reply has an img key.
     */
    public static class SizeImgEntity implements Serializable {
        private String img;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }

    /**
     * One size choice: id is the key it had in the sizeList object, and name is its display text.
     */
    public static class SizeEntity implements Serializable{
        private  String id;
        private  String name;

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
    }
}
