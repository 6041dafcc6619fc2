/*
 * Callbacks the message list presenter invokes with results, one success and one failure callback
 * for each kind of request.
 */
package com.pelvirix.zwdz.ui.zwmsg;

import com.pelvirix.zwdz.model.zwmsg.ZWMsgItemModel;
import com.pelvirix.zwdz.mvp.IView;

import java.util.List;

public interface ZWMsgView extends IView {
    void showMsgList(List<ZWMsgItemModel> models, int page);

    void onLoadFailed(int page);

    void onItemStatusUpdated(int position);

    void onItemStatusFailed(ZWMsgItemModel model);

    void onItemDeleted();

    void onItemDeleteFailed(ZWMsgItemModel model, int position);
}
