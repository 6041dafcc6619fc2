/*
 * Callbacks the address-add presenter makes to its screen: the area lists with preselected
 * indexes, a failed area load, and the result of a save, where isUpdate separates updates from
 * adds and a null model signals failure.
 */
package com.pelvirix.zwdz.ui.me;

import com.pelvirix.zwdz.model.me.AddressListModel;
import com.pelvirix.zwdz.model.me.CityModel;
import com.pelvirix.zwdz.model.me.DistrictModel;
import com.pelvirix.zwdz.model.me.ProvincesModel;

import java.util.ArrayList;

public interface AddressAddView {

    /**
     * 获取省市区后，回调此方法
     */
    void showAreas(ArrayList<ProvincesModel> provinceList,
                   ArrayList<ArrayList<CityModel>> cityList,
                   ArrayList<ArrayList<ArrayList<DistrictModel>>> districtList,
                   int[] selectIndexs);

    /**
     * 加载省市区失败
     */
    void onLoadAreasFailed();

    /**
     * 地址保存后回调
     */
    void onAddressSaved(AddressListModel.AddressModel addressModel, boolean isUpdate);
}
