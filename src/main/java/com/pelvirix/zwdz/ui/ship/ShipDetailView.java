/*
 * Callbacks from the presenter: a loaded model, a load failure and bus events.
 */
package com.pelvirix.zwdz.ui.ship;

import com.pelvirix.zwdz.model.ship.ShipDetailModel;

/**
 * 物流信息详情View
 */
public interface ShipDetailView {

    void showDetail(ShipDetailModel msg);

    void showDetailError();

    void onEvent(Object event);
}
