/*
 * Handles a selection in the area picker. The three indices choose a province, a city within that
 * province and a district within that city. They are read from the activity's parallel lists. The
 * chosen names are shown in the address text and stored on the address being edited.
 */
package com.pelvirix.zwdz.ui.address.activity;

import com.bigkoo.pickerview.OptionsPickerView;
import com.pelvirix.zwdz.bean.PCDBean.ProvincesEntity;
import com.pelvirix.zwdz.bean.PCDBean.ProvincesEntity.CityEntity;
import com.pelvirix.zwdz.bean.PCDBean.ProvincesEntity.CityEntity.DistrictEntity;

import java.util.ArrayList;

class AddAddressActivity$4 implements OptionsPickerView.OnOptionsSelectListener {
    final AddAddressActivity activity;

    AddAddressActivity$4(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3) {
        // cities and districts are indexed by the same province and city positions as provinces,
        // so options1 and option2 point to matching entries in all three lists.
        ArrayList<DistrictEntity> districtList = (ArrayList) ((ArrayList) this.activity.districts.get(options1)).get(option2);
        String district = "";
        // A city with no districts leaves district empty instead of indexing an empty list; such a
        // pick shows "Province  City  " with a trailing separator.
        if (districtList.size() > 0) {
            district = ((DistrictEntity) districtList.get(options3)).getPickerViewText();
        }
        String province = ((ProvincesEntity) this.activity.provinces.get(options1)).getPickerViewText();
        String city = ((CityEntity) ((ArrayList) this.activity.cities.get(options1)).get(option2)).getPickerViewText();
        StringBuilder sb = new StringBuilder();
        // The two-space separator matches the text onCreate builds for an address passed in edit
        // mode.
        sb.append(province).append("  ");
        sb.append(city).append("  ");
        sb.append(district);
        this.activity.addressText.setText(sb.toString());
        this.activity.address.setProvince(province);
        this.activity.address.setCity(city);
        this.activity.address.setDistrict(district);
    }
}
