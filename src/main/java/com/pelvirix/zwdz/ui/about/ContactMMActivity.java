/*
 * Contact screen with a title. The back icon finishes with an animation, and the call row hands
 * the kefu_phone string resource to IntentUtils.callPhone.
 */
package com.pelvirix.zwdz.ui.about;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.base.ToolbarBaseActivity;
import com.pelvirix.zwdz.util.IntentUtils;

public class ContactMMActivity extends ToolbarBaseActivity{

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_us;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTitle(R.string.contact_us);
    }

    @OnClick({R.id.iv_bar_left,R.id.tv_call_MM})
    void handleClick(View view){
        switch (view.getId()){
            case R.id.iv_bar_left:
                finishWithAnim(1);
                break;
            case R.id.tv_call_MM:
                IntentUtils.callPhone(this,getString(R.string.kefu_phone));
                break;
        }
    }


}
