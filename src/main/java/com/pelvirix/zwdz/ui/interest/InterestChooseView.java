/*
 * Callbacks that InterestChoosePresenter uses to drive the interest screen: showInterests or
 * showLoadError after a load, onSubmitSuccess or onSubmitError after a submit, and onEvent for
 * each RxBus event.
 */
package com.pelvirix.zwdz.ui.interest;

import com.pelvirix.zwdz.model.me.InterestModel;
import com.pelvirix.zwdz.mvp.IView;

import java.util.List;

public interface InterestChooseView extends IView{
     void showInterests(List<InterestModel> interestModels);

     void showLoadError();

     void onSubmitSuccess();

     void onSubmitError();
     void onEvent(Object event );
}
