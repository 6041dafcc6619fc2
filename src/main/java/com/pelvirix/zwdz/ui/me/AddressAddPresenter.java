/*
 * Backs the add/edit address screen: it fetches the province/city/district tree, flattens it into
 * the three parallel lists a cascading picker needs, and sends new or changed addresses to the
 * server. loadAreas builds the city and district lists from one response, works out which entries
 * match the address being edited, and passes everything to AddressAddView.showAreas. addAddress
 * and updateAddress turn an AddressModel into a form map and report back through onAddressSaved,
 * with a flag telling the screen which of the two finished. Each request is held in a field so a
 * repeat call releases the earlier one first.
 */
package com.pelvirix.zwdz.ui.me;

import android.text.TextUtils;

import com.pelvirix.zwdz.model.me.AddressListModel;
import com.pelvirix.zwdz.model.me.CityModel;
import com.pelvirix.zwdz.model.me.DistrictModel;
import com.pelvirix.zwdz.model.me.ProvincesAreaModel;
import com.pelvirix.zwdz.model.me.ProvincesModel;
import com.pelvirix.zwdz.mvp.BasePresenter;
import com.pelvirix.zwdz.network.ErrorAction;
import com.pelvirix.zwdz.network.HttpMethods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 地址添加管理
 */
public class AddressAddPresenter extends BasePresenter<AddressAddView> {

    /**
     * Each field holds the latest subscription of its kind, so the next call of the same kind can
     * hand it to removeSubscription before replacing it.
     */
    private Subscription addSubscription,updateSubscription,areaSubscription;

    public AddressAddPresenter(AddressAddView view) {
        super(view);
    }

    /**
     * 获取省市区
     */
    public void loadAreas(final String privince, final String city, final String region) {
        // Releases the previous area request through the base presenter before the field is
        // reassigned; the new one is registered by addSubscription once subscribed.
        removeSubscription(areaSubscription);
        areaSubscription = HttpMethods.getInstance().getProvinces(null)
                .subscribe(new Action1<ProvincesAreaModel>() {
                    @Override
                    public void call(ProvincesAreaModel model) {
                        ArrayList<ProvincesModel> provinceList = model.getProvinces();
                        ArrayList<ArrayList<CityModel>> cityList = buildCityList(model);
                        // buildDistrictList gives every city at least one district, so the lookup
                        // at [province][city] gets a non-empty list wherever the province has cities.
                        ArrayList<ArrayList<ArrayList<DistrictModel>>> regionDistrictList = buildDistrictList(model);
                        // Holds the province, city and district positions matching the passed
                        // names, or 0 where nothing matches, so the picker can open on the saved
                        // address.
                        int[] indexs = findSelectedIndexes(provinceList, cityList, regionDistrictList, privince, city, region);
                        view.showAreas(provinceList, cityList, regionDistrictList, indexs);
                    }
                }, new Action1<Throwable>() {

                    @Override
                    public void call(Throwable arg0) {
                        // Any failure of the area request, network or parsing, ends here with no
                        // data passed to the view.
                        view.onLoadAreasFailed();
                    }
                });
        addSubscription(areaSubscription);
    }

    public void runEmptyTask() {
        Observable.<Object>create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                doSubscribe( (Subscriber) o);
            }

            public void doSubscribe(Subscriber<? super Object> subscriber) {
            }
        })
        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * 添加收货地址
     */
    public void addAddress(AddressListModel.AddressModel mAddressModel) {
        // A null model sends nothing and triggers no callback.
        if (mAddressModel != null) {
            Map<String, String> map = new HashMap<>();
            map.put("consignee", mAddressModel.getConsignee());
            map.put("mobilePhone", mAddressModel.getMobilePhone());
            // Province, city and district are added only when non-empty, so blank parts are left
            // out of the request instead of being sent as empty strings.
            if (!TextUtils.isEmpty(mAddressModel.getProvince()))
                map.put("province", mAddressModel.getProvince());
            if (!TextUtils.isEmpty(mAddressModel.getCity()))
                map.put("city", mAddressModel.getCity());
            if (!TextUtils.isEmpty(mAddressModel.getDistrict()))
                map.put("district", mAddressModel.getDistrict());
            map.put("detail", mAddressModel.getDetail());
            map.put("default", mAddressModel.getDefaultX());
            removeSubscription(addSubscription);
            addSubscription = HttpMethods.getInstance().addAddress(map).subscribe(new Action1<AddressListModel.AddressModel>() {
                @Override
                public void call(AddressListModel.AddressModel addressModel) {
                    view.onAddressSaved(addressModel, false);
                }
            }, new ErrorAction((AddressAddActivity)view, new ErrorAction.HandleError() {
                @Override
                public void onError(Throwable throwable) {
                    view.onAddressSaved(null, false);
                }
            }));
            addSubscription(addSubscription);
        }
    }

    /**
     * 更新收货地址
     */
    public void updateAddress(AddressListModel.AddressModel mAddressModel) {
        if (mAddressModel != null) {
            Map<String, String> map = new HashMap<>();
            // The id selects which stored address to change; the other fields follow the same
            // rules as addAddress.
            map.put("id", mAddressModel.getId());
            map.put("consignee", mAddressModel.getConsignee());
            map.put("mobilePhone", mAddressModel.getMobilePhone());
            if (!TextUtils.isEmpty(mAddressModel.getProvince()))
                map.put("province", mAddressModel.getProvince());
            if (!TextUtils.isEmpty(mAddressModel.getCity()))
                map.put("city", mAddressModel.getCity());
            if (!TextUtils.isEmpty(mAddressModel.getDistrict()))
                map.put("district", mAddressModel.getDistrict());
            map.put("detail", mAddressModel.getDetail());
            map.put("default", mAddressModel.getDefaultX());
            removeSubscription(updateSubscription);
            updateSubscription = HttpMethods.getInstance().updateAddress(map).subscribe(new Action1<AddressListModel.AddressModel>() {
                @Override
                public void call(AddressListModel.AddressModel addressModel) {
                    // The true flag tells the view this result came from an update rather than an
                    // add.
                    view.onAddressSaved(addressModel, true);
                }
            }, new ErrorAction((AddressAddActivity)view, new ErrorAction.HandleError() {
                @Override
                public void onError(Throwable throwable) {
                    view.onAddressSaved(null, true);
                }
            }));
            addSubscription(updateSubscription);
        }
    }

    private void runEmptyTaskInternal() {
        Observable.<Object>create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                doSubscribe((Subscriber) o);
            }

            public void doSubscribe(Subscriber<? super Object> subscriber) {
            }
        })
        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * 查找选中的省市区下标
     */
    private int[] findSelectedIndexes(ArrayList<ProvincesModel> provinceList, ArrayList<ArrayList<CityModel>> cityList,
                                      ArrayList<ArrayList<ArrayList<DistrictModel>>> districtList,
                                      String province, String city, String district){
        // Left as {0, 0, 0} when there are no provinces or no province name, which puts the picker
        // on its first entries.
        int[] indexs = new int[3];
        if (provinceList != null && provinceList.size() > 0 && province != null) {
            int provinceIndex = 0;
            int cityIndex = 0;
            int districtIndex = 0;
            // The loop does not stop at a match, so if names repeat the last match wins; no match
            // keeps index 0.
            for (int i = 0; i < provinceList.size(); i++) {
                if (TextUtils.equals(
                        provinceList.get(i).getName(), province)) {
                    provinceIndex = i;
                }
            }
            // cityList and districtList are indexed in parallel with provinceList, so the province
            // index selects the matching inner lists. Example: province "B" in [A, B, C] gives 1,
            // and the city is then searched only in cityList.get(1).
            ArrayList<CityModel> city2 = cityList.get(provinceIndex);
            if (city2 != null && city2.size() > 0) {
                for (int i = 0; i < city2.size(); i++) {
                    if (TextUtils.equals(city2.get(i).getName(), city)) {
                        cityIndex = i;
                    }
                }
            }
            ArrayList<ArrayList<DistrictModel>> cityDistricts = districtList.get(provinceIndex);
            // The bounds check yields null when the chosen province has fewer district groups than
            // the city index, leaving the district index at 0.
            ArrayList<DistrictModel> district2 = cityIndex < cityDistricts.size()
                    ? cityDistricts.get(cityIndex) : null;
            if (district2 != null && district2.size() > 0) {
                for (int i = 0; i < district2.size(); i++) {
                    if (TextUtils.equals(district2.get(i).getName(), district)) {
                        districtIndex = i;
                    }
                }
            }
            indexs[0] = provinceIndex;
            indexs[1] = cityIndex;
            indexs[2] = districtIndex;
        }
        return indexs;
    }

    /**
     * Produces one entry per province, in province order, holding that province's own city list as
     * returned (possibly null), so cityList.get(p) lines up with provinceList.get(p).
     */
    private ArrayList<ArrayList<CityModel>> buildCityList(ProvincesAreaModel model) {
        ArrayList<ArrayList<CityModel>> cityList = new ArrayList<>();
        if (model != null && model.getProvinces() != null && model.getProvinces().size() > 0){
            for(int i = 0 ; i < model.getProvinces().size() ; i++){
                cityList.add(model.getProvinces().get(i).getCity());
            }

        }
        return cityList;
    }

    /**
     * Builds districtList[p][c] to line up with cityList[p][c]. A city with a null or empty
     * district list gets a single district named "", so a province whose cities are X (no
     * districts) and Y (districts d1, d2) becomes [[""], [d1, d2]].
     */
    private ArrayList<ArrayList<ArrayList<DistrictModel>>> buildDistrictList(ProvincesAreaModel model) {
        ArrayList<ArrayList<ArrayList<DistrictModel>>> districtList = new ArrayList<>();
        if (model != null && model.getProvinces() != null && model.getProvinces().size() > 0){
            for(int i = 0 ; i < model.getProvinces().size() ; i++){
                ArrayList<ArrayList<DistrictModel>> districts = new ArrayList<>();
                // A province with a null city list gets an empty list of districts.
                for(int j = 0 ; model.getProvinces().get(i).getCity() != null && j < model.getProvinces().get(i).getCity().size() ; j++){
                    ArrayList<DistrictModel> district = model.getProvinces().get(i).getCity().get(j).getDistrict();
                    if (null == district){
                        district = new ArrayList<>();
                    }
                    if (district.size() <= 0) {
                        DistrictModel districtModel = new DistrictModel();
                        districtModel.setName("");
                        district.add(districtModel);
                    }
                    districts.add(district);
                }
                districtList.add(districts);
            }

        }
        return districtList;
    }

    public static void doNothing() {

    }



}
