/*
 * Collects feedback text and an optional contact from the user and sends them through
 * FeedBackPresenter. Each edit to the content field updates a live character count. Tapping commit
 * with empty content shakes the field instead of sending. After a submit, a loading dialog stays
 * up until the presenter calls back through FeedBackView. On failure the dialog is dismissed and a
 * short toast appears; on success it is dismissed and a result dialog opens, and closing that
 * dialog closes the screen.
 */
package com.pelvirix.zwdz.ui.me;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.dialog.ResultAlertDialog;
import com.pelvirix.zwdz.listener.OnPositiveListener;
import com.pelvirix.zwdz.mvp.IPresenter;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity;
import com.pelvirix.zwdz.util.ShakeHelper;
import com.pelvirix.zwdz.util.ToastUtils;

public class FeedBackActivity extends ToolbarBaseActivity implements FeedBackView {
    public static final String TAG = FeedBackActivity.class.getSimpleName();
    @BindView(R.id.et_contact)
    EditText et_contact;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_current_number)
    TextView tv_current_number;
    ResultAlertDialog resultDialog;
    ShakeHelper shakeHelper;

    @Override
    protected IPresenter createPresenter() {
        // Delegates to newPresenter so the base class holds a FeedBackPresenter, which onClick
        // later casts the presenter field back to.
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.feedback_suggest);
        setNavigationIcon(R.mipmap.ic_back);
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so the counter shows the current total length; for example,
                // 12 typed characters show 12.
                tv_current_number.setText(String.valueOf(s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    protected FeedBackPresenter newPresenter() {
        return new FeedBackPresenter(this);
    }

    @OnClick(R.id.btn_commit)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                String content = et_content.getText().toString();
                // Content is required: empty content only shakes the field and sends nothing,
                // while the contact is sent even when it is empty.
                if (TextUtils.isEmpty(content)) {
                    shakeViews(et_content);
                } else {
                    String contact = et_contact.getText().toString();
                    ((FeedBackPresenter) presenter).submitFeedback(content, contact);
                    // The loading dialog stays up until showSubmitSuccess or showSubmitFailed
                    // dismisses it.
                    showLoadingDialog(R.string.submit_loading);
                }
                break;
        }
    }

    @Override
    public void showSubmitSuccess() {
        dismissLoadingDialog();
        showResultDialog(R.string.feedback_success);
    }

    @Override
    public void showSubmitFailed() {
        dismissLoadingDialog();
        ToastUtils.showShort(R.string.failed);
    }

    private void shakeViews(View... views) {
        // The helper is created on first use and reused for later shakes.
        if (shakeHelper == null) {
            shakeHelper = new ShakeHelper(FeedBackActivity.this);
        }
        shakeHelper.shake(views);
    }

    public void showResultDialog(int resultRes) {

        // A new dialog is built only when none is showing, so a second call while one is open is
        // ignored.
        if (resultDialog == null || !resultDialog.isShowing()) {
            resultDialog = new ResultAlertDialog(FeedBackActivity.this,
                    getString(resultRes));
            resultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Any dismissal of the result dialog, including the one from the positive
                    // button, closes this screen with the right-enter animation.
                    finish();
                    overridePendingTransition(R.anim.anim_enter_right, R.anim.anim_hold);
                }
            });
            resultDialog.setPositiveListener(new OnPositiveListener() {

                @Override
                public void onPositive() {
                    // Dismissing here triggers the dismiss listener above, which finishes the
                    // activity.
                    dismissResultDialog();
                }
            });
            resultDialog.show();
        }
    }

    public void dismissResultDialog() {
        if (resultDialog != null && resultDialog.isShowing()) {
            resultDialog.dismiss();
        }
    }

}
