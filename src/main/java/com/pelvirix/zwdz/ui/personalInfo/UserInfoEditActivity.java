/*
 * Single-field text editor opened through createIntent with a title, hint, current text, optional
 * length cap and type code. With a cap, it shows a live character count against the limit and a
 * clear button, and enforces the cap with an InputFilter. The confirm button shakes the field when
 * it is empty. Otherwise, for the nickname type, it returns the text in the "newText" extra with
 * RESULT_OK and closes.
 */
package com.pelvirix.zwdz.ui.personalInfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.mvp.IPresenter;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity;
import com.pelvirix.zwdz.util.ShakeHelper;

/**
 * Class: UserInfoEditActivity
 * Description:编辑个人信息界面
 */
public class UserInfoEditActivity extends ToolbarBaseActivity {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_TEXT_HINT = "textHint";
    public static final String EXTRA_TEXT_NOW = "textNow";
    public static final String EXTRA_MAX_LENGTH = "maxLength";
    public static final String EXTRA_TYPE = "type";
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_total_number)
    TextView tv_total;
    @BindView(R.id.tv_current_number)
    TextView tv_current;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;

    /**
     * A maxLength of -1 means no limit and no counter. The type decides what confirm does; only
     * PersonalInfoActivity.REQUEST_EDIT_NICKNAME returns a result.
     */
    public static Intent createIntent(Context context,
                                      String title,
                                      String textHint,
                                      String textNow,
                                      int maxLength,
                                      int type) {

        Intent intent = new Intent(context, UserInfoEditActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_MAX_LENGTH, maxLength);
        intent.putExtra(EXTRA_TEXT_HINT, textHint);
        intent.putExtra(EXTRA_TEXT_NOW, textNow);
        intent.putExtra(EXTRA_TYPE, type);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_userinfo_edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        setNavigationIcon(R.mipmap.ic_back);
        setTitleText(title);
        setRightText(R.string.sure);
        initEditText();
    }

    @Override
    protected IPresenter createPresenter() {
        // No presenter; the screen works from its intent extras alone.
        return null;
    }

    private void initEditText() {
        int maxLength = getIntent().getIntExtra(EXTRA_MAX_LENGTH, -1);
        // Without a cap, the counters are hidden and neither the watcher nor the length filter is
        // installed.
        if (maxLength == -1) {
            tv_current.setVisibility(View.GONE);
            tv_total.setVisibility(View.GONE);
        } else {
            et_content.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Counts the whole field, not just the change; for example, typing a fifth
                    // character shows 5 beside "/15". The clear button appears whenever the count
                    // is above zero.
                    int i = et_content.getText().toString().length();
                    tv_current.setText(String.valueOf(i));
                    if (i > 0) {
                        iv_clear.setVisibility(View.VISIBLE);
                    } else {
                        iv_clear.setVisibility(View.GONE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            tv_total.setText("/" + String.valueOf(maxLength));
            // LengthFilter rejects input past maxLength, so the count never exceeds the total.
            InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
            et_content.setFilters(filters);
        }
        String textHint = getIntent().getStringExtra(EXTRA_TEXT_HINT);
        String textNow = getIntent().getStringExtra(EXTRA_TEXT_NOW);
        et_content.setHint(textHint);
        // The watcher is added before this setText, so with a cap the counter starts at the preset
        // text's length; the cursor then moves to the end.
        if (!TextUtils.isEmpty(textNow)) {
            et_content.setText(textNow);
            et_content.setSelection(textNow.length());
        }

    }

    /**
     * Created on the first shake and reused after that.
     */
    ShakeHelper shakeHelper;

    private void shakeViews(View... views) {
        if (shakeHelper == null)
            shakeHelper = new ShakeHelper(this);
        shakeHelper.shake(views);
    }


    @OnClick({R.id.tv_bar_right, R.id.iv_clear})
    void Onclick(View v) {
        switch (v.getId()) {
            case R.id.tv_bar_right:
                // TextUtils.isEmpty only catches zero length, so text made only of spaces is
                // accepted.
                String s = et_content.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    shakeViews(et_content);
                    return;
                }
                int type = getIntent().getIntExtra(EXTRA_TYPE, 0);
                // Any other type does nothing, leaving the screen open.
                switch (type) {
                    case PersonalInfoActivity.REQUEST_EDIT_NICKNAME:
                        Intent intent = new Intent();
                        intent.putExtra("newText", s);
                        setResult(RESULT_OK, intent);
                        // The exit animation is set before finish.
                        overridePendingTransition(R.anim.anim_hold, R.anim.anim_leave_right);
                        finish();
                        break;
                }
                break;
            case R.id.iv_clear:
                // With a cap, clearing fires the watcher, which resets the count to 0 and hides
                // this button.
                et_content.setText("");
                break;
        }
    }
}
