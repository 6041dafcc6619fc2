/*
 * Callbacks the address list presenter makes to its screen: results and failures of loading,
 * deleting and updating addresses, plus every object posted on the app's event bus.
 */
package com.pelvirix.zwdz.ui.me;

import com.pelvirix.zwdz.model.me.AddressDeleteModel;
import com.pelvirix.zwdz.model.me.AddressListModel;

public interface AddressView {


    /**
     * 获取收货地址列表后回调
     */
    void onAddressListLoaded(AddressListModel listModel);

    /**
     * 获取收货地址列表失败回调
     */
    void onLoadFailed();

    /**
     * 删除收货地址后回调
     */
    void onAddressDeleted(AddressDeleteModel model);

    /**
     * 更新收货地址后回调
     */
    void onAddressUpdated(AddressListModel.AddressModel addressModel);

    /**
     * 删除收货地址失败回调
     */
    void onDeleteFailed();

    /**
     * 更新收货地址失败回调
     */
    void onUpdateFailed();

    /**
     * 事件通知
     */
    void onEvent(Object event);
}
