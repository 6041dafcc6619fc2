/*
 * Lets the user edit the nick passed in the "nick" extra and submits it to the server. Pressing
 * the right-hand toolbar text with an empty field shakes the field instead of submitting. On
 * success the server's name is saved to preferences and returned under the "nick" extra with
 * RESULT_OK before the screen closes. An expired login triggers a token refresh, after which
 * submitNick runs again.
 */
package com.pelvirix.zwdz.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.zhy.http.okhttp.callback.Callback;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.base.ToolbarBaseActivity;
import com.pelvirix.zwdz.bean.BaseBean;
import com.pelvirix.zwdz.bean.ChangeNickBean;
import com.pelvirix.zwdz.constant.MySharePreference;
import com.pelvirix.zwdz.util.ShakeHelper;
import com.pelvirix.zwdz.util.ToastUtils;

import okhttp3.Call;
import okhttp3.Response;
import rx.Subscriber;

/**
 * UserNameEditActivity.java
 * @Description: 修改昵称
 */
public class UserNameEditActivity extends ToolbarBaseActivity {

    @Bind(R.id.et_content)
    EditText contentEdit;
    /**
     * Created on the first shake and reused afterwards.
     */
    ShakeHelper shakeHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_msg_edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_change_nick);
        setRightText(R.string.app_ok);
        initContent();
    }


    private void initContent() {
        String nick = getIntent().getStringExtra("nick");
        if (!TextUtils.isEmpty(nick)) {
            contentEdit.setText(nick);
            // Puts the cursor after the last character so typing continues the existing nick.
            contentEdit.setSelection(nick.length());
        }
    }

    private void shake(View... views) {
        if (shakeHelper == null) {
            shakeHelper = new ShakeHelper(this);
        }
        shakeHelper.shake(views);
    }

    @OnClick({R.id.iv_bar_left, R.id.tv_bar_right})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bar_left:
                closeActivity(1);
                break;
            case R.id.tv_bar_right:


                String content = contentEdit.getText().toString();
                // Only an empty string is rejected; a nick made only of spaces passes this check
                // and is submitted.
                if (TextUtils.isEmpty(content)) {
                    shake(contentEdit);
                    return;
                }

                submitNick();
                break;
        }
    }


    final void submitNick() {

        showLoading(R.string.umeng_socialize_text_waitting);
        // The text is read from the field again here rather than passed in, so a retry after a
        // login refresh sends whatever the field holds at that time.
        ChangeNickBean.fromServer(
                contentEdit.getText().toString(),
                new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws Exception {
                        return ChangeNickBean.syncParse(response.body().string());
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        hideLoading();
                    }

                    @Override
                    public void onResponse(Object response) {
                        ChangeNickBean bean = (ChangeNickBean) response;
                        if (bean.isSuccess()) {

                            hideLoading();
                            Intent i = new Intent();
                            // The value returned and saved is the name from the server response,
                            // not the typed text.
                            i.putExtra("nick", bean.getName());
                            MySharePreference.setNick(bean.getName());
                            setResult(Activity.RESULT_OK, i);
                            closeActivity(1);
                        } else if (bean.isExpired()) {
                            // Loading stays visible; onTokenExpired hides it only if the refresh
                            // fails.
                            onTokenExpired();
                        } else {

                            hideLoading();
                            ToastUtils.show(bean.getMsg());
                        }
                    }
                }, this);
    }

    // 登录过期,刷新后重新提交
    final void onTokenExpired() {

        // A successful refresh calls submitNick again, which shows the loading indicator anew; a
        // failed refresh shows the server message instead.
        refreshToken(new Subscriber() {
            @Override
            public void onNext(Object result) {
                handleResult((BaseBean) result);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                hideLoading();
            }


            public void handleResult(BaseBean bean) {
                if (bean.isSuccess()) {
                    submitNick();
                } else {

                    hideLoading();
                    ToastUtils.show(bean.getMsg());
                }
            }
        });
    }


}
