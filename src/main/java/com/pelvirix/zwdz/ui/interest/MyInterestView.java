/*
 * Callbacks the presenter uses to deliver tags, a load failure or a bus event to the screen.
 */
package com.pelvirix.zwdz.ui.interest;

import com.pelvirix.zwdz.model.me.InterestTagModel;
import com.pelvirix.zwdz.mvp.IView;

import java.util.List;

public interface MyInterestView extends IView {
    void showInterestTags(List<InterestTagModel> datas);

    void showLoadError();

    void onEvent(Object event);
}
