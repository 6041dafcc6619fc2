/*
 * Drives the account tab: the user's name and avatar, address, coupon and order counts, logout,
 * and links to related screens. On view creation the tab chooses a logged-in or logged-out look
 * and fills name and avatar from values saved in MySharePreference. refreshUserInfo then fetches
 * fresh data, which showUserInfo displays and which is saved back. An expired session triggers
 * relogin followed by another fetch. A LoginBean arriving on RxBus, a return from any of the four
 * request codes, or the tab becoming visible while logged in all start a refresh. Every avatar
 * load goes through avatarTarget, which also colours the name and the header gradient.
 */
package com.pelvirix.zwdz.ui.main.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.graphics.Palette;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zhy.http.okhttp.callback.Callback;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.base.BaseActivity;
import com.pelvirix.zwdz.base.BaseFragment;
import com.pelvirix.zwdz.bean.BaseBean;
import com.pelvirix.zwdz.bean.LoginBean;
import com.pelvirix.zwdz.bean.UserInfoBean;
import com.pelvirix.zwdz.constant.MySharePreference;
import com.pelvirix.zwdz.dialog.DeleteAlertDialog;
import com.pelvirix.zwdz.listener.OnPositiveListener;
import com.pelvirix.zwdz.rx.RxBus;
import com.pelvirix.zwdz.rx.RxUtils;
import com.pelvirix.zwdz.ui.about.AboutActivity;
import com.pelvirix.zwdz.ui.address.activity.AddressManagerActivity;
import com.pelvirix.zwdz.ui.cart.activity.CouponActivity;
import com.pelvirix.zwdz.ui.main.activity.ResetPwdActivity;
import com.pelvirix.zwdz.ui.main.activity.UserInfoActivity;
import com.pelvirix.zwdz.ui.order.activity.OrderActivity;
import com.pelvirix.zwdz.ui.zwmsg.activity.ZWMsgActivity;
import com.pelvirix.zwdz.util.Logger;
import com.pelvirix.zwdz.util.ToastUtils;
import com.pelvirix.zwdz.weiget.PaletteView;

import okhttp3.Call;
import okhttp3.Response;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MineFragment extends BaseFragment {
    /**
     * onActivityResult refreshes user info for any of these four codes, whatever the resultCode,
     * so even a cancelled screen triggers a refresh.
     */
    public static final int REQUEST_EDIT_INFO = 51;
    public static final int REQUEST_COUPON = 52;
    public static final int REQUEST_ORDER = 53;
    public static final int REQUEST_ADDRESS = 54;

    @Bind(R.id.iv_avatar)
    ImageView avatarView;
    @Bind(R.id.tv_name)
    TextView nameView;
    @Bind(R.id.btn_quit)
    Button quitButton;
    @Bind(R.id.tv_coupon)
    TextView couponView;
    @Bind(R.id.tv_order)
    TextView orderView;
    @Bind(R.id.tv_address)
    TextView addressView;
    @Bind(R.id.view_pale)
    PaletteView paletteView;


    /**
     * Shared by every avatar load. It sets the bitmap, then hands it to Android's Palette with an
     * async listener, which picks colours for the name text and the palette view's gradient.
     */
    SimpleTarget<Bitmap> avatarTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            avatarView.setImageBitmap(resource);
            Palette.a(resource).a(new Palette.PaletteAsyncListener() {
                @Override
                public void onGenerated(Palette palette) {
                    Palette.Swatch color = palette.d();
                    Palette.Swatch mutedColor = palette.e();
                    // Fallbacks: with neither swatch found, the gradient runs from white to black
                    // and the name keeps its current colour.
                    int start = Color.WHITE;
                    int end = Color.BLACK;
                    if (color != null) {
                        start = color.a();
                        // The name colour changes only when the first swatch exists; the second
                        // swatch affects only the gradient's end.
                        nameView.setTextColor(color.d());
                    }
                    if (mutedColor != null) {
                        end = mutedColor.a();
                    }
                    paletteView.setGradientPalette(start, end);
                }
            });
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            super.onLoadFailed(e, errorDrawable);
            // Palette is not rerun on failure, so the gradient keeps whatever colours the previous
            // successful load produced.
            avatarView.setImageResource(R.mipmap.ic_default_head);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    public static MineFragment newInstance(Bundle args) {
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (App.isLogin()) {
            quitButton.setVisibility(View.VISIBLE);
            // While logged in the name only displays the saved user name and takes no clicks. When
            // logged out it is enabled and doubles as the login/register entry.
            nameView.setEnabled(false);
            nameView.setText(MySharePreference.getUserName());
            loadAvatar(MySharePreference.getUserAvatar());
        } else {
            quitButton.setVisibility(View.GONE);
            nameView.setEnabled(true);
            nameView.setText(R.string.login_register);
            Glide.with(this).load(R.mipmap.ic_default_head).asBitmap().into(avatarTarget);
        }
    }

    @Override
    protected void subscribeEvents() {
        // Events are observed on the main thread because the handler below changes views directly.
        subscriptions = RxUtils.renewSubscription(subscriptions);
        subscriptions.add(RxBus.getInstance()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Only LoginBean events are handled here; anything else on the bus,
                        // including the LogoutEvent this class posts, is ignored.
                        if (o instanceof LoginBean) {
                            quitButton.setVisibility(View.VISIBLE);
                            nameView.setText(LoginBean.getInstance().getName());
                            loadAvatar(LoginBean.getInstance().getAvatar());
                            // The name and avatar are persisted so the next onViewCreated starts
                            // from them; refreshUserInfo then fetches the counts, which the login
                            // event does not carry.
                            MySharePreference.saveUserName(LoginBean.getInstance().getName());
                            MySharePreference.saveUserAvatar(LoginBean.getInstance().getAvatar());
                            refreshUserInfo();
                        }
                    }
                }));
    }

    private void showUserInfo(UserInfoBean bean) {
        nameView.setText(bean.getName());
        // Counts are shown as plain integers, e.g. a coupon count of 3 becomes the text "3".
        addressView.setText(String.valueOf(bean.getAddressCnt()));
        couponView.setText(String.valueOf(bean.getCouponCnt()));
        orderView.setText(String.valueOf(bean.getOrderCnt()));
        loadAvatar(bean.getAvatar());
    }

    private void loadAvatar(String url) {
        // A null or empty URL loads the bundled default head, so the palette colours are still
        // derived from a bitmap.
        if (TextUtils.isEmpty(url)) {
            Glide.with(this).load(R.mipmap.ic_default_head).asBitmap().into(avatarTarget);
        } else {
            // Relative avatar paths are resolved against the site root
            if (!url.contains("http")) {
                url = "http://m.app.example/" + url;
            }
            // If the load fails, onLoadFailed in avatarTarget sets the default head again, on top
            // of the error image set here.
            Glide.with(this).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.ic_default_head).into(avatarTarget);
        }
    }

    final void refreshUserInfo() {
        // The body is parsed inside parseNetworkResponse, so onResponse receives the UserInfoBean
        // returned by syncParse; the raw body is logged first.
        UserInfoBean.fromServer(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws Exception {
                String result = response.body().string();
                Logger.e("MineFragment", "result=" + result);
                return UserInfoBean.syncParse(result);
            }

            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.show(R.string.error_get_data);
            }

            @Override
            public void onResponse(Object response) {
                UserInfoBean bean = (UserInfoBean) response;
                // There are three outcomes: success shows and saves the data, an expired session
                // starts relogin, and any other reply shows the server's message.
                if (bean.isSuccess()) {
                    showUserInfo(bean);
                    MySharePreference.saveUserName(bean.getName());
                    MySharePreference.saveUserAvatar(bean.getAvatar());
                } else if (bean.isExpired()) {
                    onLoginExpired();
                } else {
                    ToastUtils.show(bean.getMsg());
                }
            }
        }, getActivity());
    }

    final void onLoginExpired() {
        ((BaseActivity) getActivity()).relogin(new Subscriber() {
            @Override
            public void onNext(Object o) {
                handleResult((BaseBean) o);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_get_data);
            }

            public void handleResult(BaseBean bean) {
                // After a successful relogin the fetch is retried by calling refreshUserInfo
                // again; a failed relogin only shows the generic error toast.
                if (bean.isSuccess()) {
                    refreshUserInfo();
                } else {
                    ToastUtils.show(R.string.error_get_data);
                }
            }
        });
    }

    /**
     * A marker with no data, posted on RxBus after logout so other subscribers can react.
     */
    public static class LogoutEvent {

    }

    @OnClick({R.id.iv_avatar, R.id.tv_name, R.id.ll_coupon, R.id.ll_order, R.id.ll_receipt_addr, R.id.rl_account_bind,
            R.id.rl_about_app, R.id.rl_reset_pwd, R.id.rl_msg, R.id.btn_quit})
    void onItemClick(View view) {
        // About and message items are reachable without the login check
        if (view.getId() == R.id.rl_about_app || view.getId() == R.id.rl_msg || App.checkLogin(this)) {
            // tv_name and rl_account_bind have no case below, so for them the method only runs the
            // login check.
            switch (view.getId()) {
                case R.id.iv_avatar:
                    Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                    // The result returns through onActivityResult, which refreshes user info for
                    // this code as well.
                    startActivityForResultWithAnim(intent, REQUEST_ADDRESS, 1);
                    break;
                case R.id.rl_about_app:
                    startActivityWithAnim(new Intent(getActivity(), AboutActivity.class), 1);
                    break;
                case R.id.ll_coupon:
                    Intent intentA = new Intent(getActivity(), CouponActivity.class);
                    // Each list screen gets the extra "from" = 1, and returning from it triggers a
                    // refresh through onActivityResult.
                    intentA.putExtra("from", 1);
                    startActivityForResultWithAnim(intentA, REQUEST_EDIT_INFO, 1);
                    break;
                case R.id.ll_order:
                    Intent intentO = new Intent(getActivity(), OrderActivity.class);
                    intentO.putExtra("from", 1);
                    startActivityForResultWithAnim(intentO, REQUEST_EDIT_INFO, 1);
                    break;
                case R.id.ll_receipt_addr:
                    Intent intentR = new Intent(getActivity(), AddressManagerActivity.class);
                    intentR.putExtra("from", 1);
                    startActivityForResultWithAnim(intentR, REQUEST_EDIT_INFO, 1);
                    break;
                case R.id.rl_reset_pwd:
                    startActivityWithAnim(new Intent(getActivity(), ResetPwdActivity.class), 1);
                    break;
                case R.id.rl_msg:
                    startActivityWithAnim(new Intent(getActivity(), ZWMsgActivity.class), 1);
                    break;
                case R.id.btn_quit:
                    // Logging out needs confirmation: nothing changes unless the dialog's positive
                    // button is pressed.
                    DeleteAlertDialog dialog = new DeleteAlertDialog(getContext(), null, getString(R.string
                            .sure_logout));
                    dialog.setOnPositiveListener(new OnPositiveListener() {
                        @Override
                        public void onPositive() {
                            // After App.logout and the bus event, the views are reset by hand to
                            // the logged-out state: counts become "0", the name is enabled as the
                            // login/register entry, and the default head is loaded.
                            App.logout();
                            RxBus.getInstance().post(new LogoutEvent());
                            nameView.setText("");
                            quitButton.setVisibility(View.GONE);
                            addressView.setText("0");
                            couponView.setText("0");
                            orderView.setText("0");
                            nameView.setEnabled(true);
                            nameView.setText(R.string.login_register);
                            Glide.with(MineFragment.this).load(R.mipmap.ic_default_head).asBitmap().into(avatarTarget);
                        }
                    });
                    dialog.setSureText(R.string.app_ok);
                    dialog.setCancelText(R.string.app_cancel);
                    dialog.show();
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_ADDRESS:
            case REQUEST_COUPON:
            case REQUEST_ORDER:
            case REQUEST_EDIT_INFO:
                refreshUserInfo();
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible while logged in, the user info is fetched again;
        // logged-out users trigger no request.
        if (isVisibleToUser && App.isLogin()) {
            refreshUserInfo();
        }
    }
}
