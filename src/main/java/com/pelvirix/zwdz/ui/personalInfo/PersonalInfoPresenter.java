/*
 * Saves profile edits and relays the results to PersonalInfoView. updateUserInfo sends the name
 * and avatar file through HttpMethods. On success it posts an OnChangeUserInfoEvent on the RxBus
 * instead of calling the view directly. The bus subscription made in the constructor turns that
 * event, or a GlideCacheUtil.OnGlideCacheEvent, into the matching view call on the main thread.
 * Because it reacts to any such event on the bus, a cache clear or profile change started
 * elsewhere also reaches this view.
 */
package com.pelvirix.zwdz.ui.personalInfo;

import com.pelvirix.zwdz.model.me.UserInfoModel;
import com.pelvirix.zwdz.mvp.BasePresenter;
import com.pelvirix.zwdz.network.ErrorAction;
import com.pelvirix.zwdz.network.HttpMethods;
import com.pelvirix.zwdz.rx.RxBus;
import com.pelvirix.zwdz.util.GlideCacheUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PersonalInfoPresenter extends BasePresenter<PersonalInfoView> {

    private Subscription updateSubscription;

    public PersonalInfoPresenter(PersonalInfoView view) {
        super(view);
        addSubscription(RxBus.getInstance()
                .asObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof OnChangeUserInfoEvent) {
                            view.onUpdateSuccess();
                        } else if (o instanceof GlideCacheUtil.OnGlideCacheEvent) {
                            view.onClearCacheSuccess();
                        }
                    }
                }));

    }


    /**
     * A null name leaves the "name" key out, and the avatar path is passed separately for the
     * upload. Failures go through ErrorAction, which needs the view to be a PersonalInfoActivity,
     * and then to onUpdateFailed.
     */
    public void updateUserInfo(String name, String avatarPath) {
        Map<String, String> params = new HashMap<>();
        if (name != null) {
            params.put("name", name);
        }

        removeSubscription(updateSubscription);
        updateSubscription = HttpMethods.getInstance().updateUserInfo(params, avatarPath)
                .subscribe(new Action1<com.pelvirix.zwdz.model.me.UserInfoModel>() {
                    @Override
                    public void call(com.pelvirix.zwdz.model.me.UserInfoModel userInfoModel) {
                        postChangeEvent(userInfoModel);
                    }

                    // The event carries the name and avatar from the server's reply, so bus
                    // listeners see the values the server returned.
                    private void postChangeEvent(UserInfoModel userInfoModel) {
                        RxBus.getInstance().post(new OnChangeUserInfoEvent(userInfoModel.getName(), userInfoModel.getAvatar()));
                    }
                }, new ErrorAction((PersonalInfoActivity) view, new ErrorAction.HandleError() {
                    @Override
                    public void onError(Throwable e) {
                        view.onUpdateFailed();
                    }
                }));
        addSubscription(updateSubscription);
    }


    public class OnChangeUserInfoEvent {
        public String nickName;
        public String avatarUrl;

        public OnChangeUserInfoEvent(String nickName, String avatarUrl) {
            this.nickName = nickName;
            this.avatarUrl = avatarUrl;
        }
    }
}
