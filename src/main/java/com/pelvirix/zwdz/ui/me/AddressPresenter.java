/*
 * Drives the address list screen: it loads and deletes addresses on the server and edits the
 * in-memory list the screen shows to match. Network calls report through AddressView callbacks,
 * while insertAddress, replaceAddress and removeAddresses change the caller's list in place so the
 * screen can refresh without reloading. The constructor also subscribes to the RxBus event stream
 * and forwards every event to the view on the main thread for as long as the presenter holds that
 * subscription.
 */
package com.pelvirix.zwdz.ui.me;

import android.text.TextUtils;

import com.pelvirix.zwdz.model.me.AddressDeleteModel;
import com.pelvirix.zwdz.model.me.AddressListModel;
import com.pelvirix.zwdz.mvp.BasePresenter;
import com.pelvirix.zwdz.network.ErrorAction;
import com.pelvirix.zwdz.network.HttpMethods;
import com.pelvirix.zwdz.rx.RxBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 地址列表管理
 */
public class AddressPresenter extends BasePresenter<AddressView> {

    private Subscription listSubscription, saveSubscription;

    public AddressPresenter(AddressView view) {
        super(view);
        // The bus subscription is registered like the request subscriptions; observeOn makes sure
        // onEvent always runs on the main thread.
        addSubscription(RxBus.getInstance().asObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        AddressPresenter.this.view.onEvent(event);
                    }
                }));

    }

    /**
     * 获取收货地址列表
     */
    public void loadAddressList() {
        // loadAddressList and deleteAddresses share listSubscription, so starting either one
        // releases whichever request is still held in that field.
        removeSubscription(listSubscription);
        listSubscription = HttpMethods.getInstance().getAddress( null)
                .subscribe(new Action1<AddressListModel>() {
                    @Override
                    public void call(AddressListModel addressListModel) {
                        view.onAddressListLoaded(addressListModel);
                    }
                }, new ErrorAction((AddressActivity)view, new ErrorAction.HandleError() {
                    @Override
                    public void onError(Throwable error) {
                        view.onLoadFailed();
                    }
                }));
        addSubscription(listSubscription);
    }

    /**
     * 更新收货地址
     */
    public void updateAddress(AddressListModel.AddressModel mAddressModel) {
        if (mAddressModel != null) {
            Map<String, String> map = new HashMap<>();
            map.put("id", mAddressModel.getId());
            map.put("consignee", mAddressModel.getConsignee());
            map.put("mobilePhone", mAddressModel.getMobilePhone());
            // Unlike the add screen's presenter, every field is put into the map, including empty
            // or null province, city and district.
            map.put("province", mAddressModel.getProvince());
            map.put("city", mAddressModel.getCity());
            map.put("district", mAddressModel.getDistrict());
            map.put("detail", mAddressModel.getDetail());
            map.put("default", mAddressModel.getDefaultX());
            removeSubscription(saveSubscription);
            saveSubscription = HttpMethods.getInstance().updateAddress(map).subscribe(new Action1<AddressListModel.AddressModel>() {
                @Override
                public void call(AddressListModel.AddressModel addressModel) {
                    view.onAddressUpdated(addressModel);
                }
            }, new ErrorAction((AddressActivity)view, new ErrorAction.HandleError() {
                @Override
                public void onError(Throwable throwable) {
                    view.onUpdateFailed();
                }
            }));
            addSubscription(saveSubscription);
        }
    }

    /**
     * 插入收货地址
     */
    public void insertAddress(List<AddressListModel.AddressModel> list, AddressListModel.AddressModel addressModel) {
        // An empty list just receives the address. Otherwise a default address ("1") clears the
        // flag on every existing entry and goes to the front, so only one default is shown and it
        // sits on top; any other address is appended.
        if (addressModel != null) {
            if (list.size() <= 0) {
                list.add(addressModel);
            } else {
                if (list != null && list.size() > 0) {
                    if (addressModel.getDefaultX().equals("1")) {
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setDefaultX("0");
                        }
                        list.add(0, addressModel);
                    } else {
                        list.add(addressModel);
                    }
                }
            }
        }
    }

    /**
     * 更新收货地址
     */
    public void replaceAddress(List<AddressListModel.AddressModel> list, AddressListModel.AddressModel addressModel) {
        // Walks every entry: when the incoming address is default, each entry's flag is first
        // reset to "0", and then the entry with the same id is overwritten field by field. The
        // matching entry receives the new default flag afterwards, so it ends up as the only
        // default.
        if (list != null && list.size() > 0 && addressModel != null) {
            for (int i = 0; i < list.size(); i++) {
                if (addressModel.getDefaultX().equals("1")) {
                    list.get(i).setDefaultX("0");
                }
                if (list.get(i).getId().equals(addressModel.getId())) {
                    list.get(i).setId(addressModel.getId());
                    list.get(i).setConsignee(addressModel.getConsignee());
                    list.get(i).setMobilePhone(addressModel.getMobilePhone());
                    list.get(i).setProvince(addressModel.getProvince());
                    list.get(i).setCity(addressModel.getCity());
                    list.get(i).setDistrict(addressModel.getDistrict());
                    list.get(i).setDetail(addressModel.getDetail());
                    // The postcode is copied only when the incoming value is non-empty, so an
                    // existing postcode survives an update that leaves it blank.
                    if (addressModel.getPostcode() != null && !addressModel.getPostcode().equals("")) {
                        list.get(i).setPostcode(addressModel.getPostcode());
                    }
                    list.get(i).setDefaultX(addressModel.getDefaultX());
                    list.get(i).setCreated(addressModel.getCreated());
                    list.get(i).setModified(addressModel.getModified());
                }
            }
        }
    }

    /**
     * 删除收货地址
     */
    public void deleteAddresses(String id) {
        Map<String, String> map = new HashMap<>();
        // The id string goes to the server unchanged under the "ids" key.
        map.put("ids", id);
        removeSubscription(listSubscription);
        listSubscription = HttpMethods.getInstance().deleteAddress(map)
                .subscribe(new Action1<AddressDeleteModel>() {
                    @Override
                    public void call(AddressDeleteModel responseBody) {
                        view.onAddressDeleted(responseBody);
                    }
                }, new ErrorAction((AddressActivity)view, new ErrorAction.HandleError() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.onDeleteFailed();
                    }
                }));
        addSubscription(listSubscription);
    }


    /**
     * 删除收货地址
     */
    public boolean removeAddresses(List<AddressListModel.AddressModel> list, List<String> selectedIds, String defaultSelectId) {
        // Becomes true when one of the removed ids equals defaultSelectId, telling the caller that
        // the default address was deleted.
        boolean findDefault = false;
        if (list != null && list.size() > 0 && selectedIds != null && selectedIds.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < selectedIds.size(); j++) {
                    if (list.get(i).getId().equals(selectedIds.get(j))) {
                        list.remove(i);
                        if (!TextUtils.isEmpty(defaultSelectId) && TextUtils.equals(selectedIds.get(j), defaultSelectId)){
                            findDefault = true;
                        }
                        // 下一个元素已移到当前位置，需重新检查
                        i--;
                        // After removing index i the inner loop stops, and the outer loop's i++
                        // cancels the i--, so the same index is checked again with the element
                        // that moved into it. Example: ids [a, b] in list [a, b, c] removes a,
                        // checks b at index 0 and removes it, leaving [c].
                        break;
                    }
                }
            }
        }
        return findDefault;
    }
}
