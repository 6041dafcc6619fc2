/*
 * Customer service screen with a toolbar title and a back icon. Its only action dials the phone
 * number held in the string resources.
 */
package com.pelvirix.zwdz.ui.me;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.mvp.IPresenter;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity;
import com.pelvirix.zwdz.util.IntentUtils;

public class ContactMMActivity extends ToolbarBaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_mm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ranwu_customer_service);
        setNavigationIcon(R.mipmap.ic_back);
    }

    @Override
    protected IPresenter createPresenter() {
        // Returns no presenter; the screen only handles a tap.
        return null;
    }

    @OnClick({R.id.tv_call_MM })
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_call_MM:
                // Passes the number to IntentUtils.callPhone, with this activity as the context.
                IntentUtils.callPhone(ContactMMActivity.this, getString(R.string.kefu_phone));
                break;
        }
    }
}
