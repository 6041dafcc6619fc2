/*
 * Holds the list of delivery addresses as read from data, plus the entry type that screens edit
 * and pass on. Every address field has a setter, so an entry can be built or changed on the device
 * before it is handed on. Only the entries are Serializable, not the outer list.
 */
package com.pelvirix.zwdz.model.me;

import java.io.Serializable;
import java.util.List;

/**
 * The user's delivery addresses.
 */
public class AddressListModel {

    private List<AddressModel> list;

    public List<AddressModel> getList() {
        return list;
    }

    /**
     * One delivery address; defaultX is "1" for the default address and "0" for the others.
     * Serializable: an address is handed between the address and pay screens in a Bundle.
     */
    public static class AddressModel implements Serializable {
        private String id;
        private String consignee;
        private String mobilePhone;
        /**
         * Province, city and district are separate texts, so a one-line address has to be joined
         * from them and detail by the caller.
         */
        private String province;
        private String city;
        private String district;
        private String detail;
        /**
         * Text rather than a number, which keeps leading zeros: "012345" stays six characters
         * instead of becoming 12345.
         */
        private String postcode;
        /**
         * Kept as a String, so it must be compared as text: defaultX.equals("1") works, while
         * equals against the int 1 boxes to an Integer and is always false.
         */
        private String defaultX;
        /**
         * Created and modified stay as the text received; nothing here parses them as times.
         */
        private String created;
        private String modified;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getPostcode() {
            return postcode;
        }

        public void setPostcode(String postcode) {
            this.postcode = postcode;
        }

        public String getDefaultX() {
            return defaultX;
        }

        public void setDefaultX(String defaultX) {
            this.defaultX = defaultX;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public String getModified() {
            return modified;
        }

        public void setModified(String modified) {
            this.modified = modified;
        }
    }
}
