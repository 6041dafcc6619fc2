/*
 * Shows a fixed shop-notice layout in a centred window 70% of the screen wide, with an OK button
 * that closes it. Taps outside the window do not close it.
 */
package com.pelvirix.zwdz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.util.SizeConvertUtil;

public class ShopNoticeDialog extends Dialog {


    public ShopNoticeDialog(Context context) {
        this(context, R.style.alert_dialog);
        // The layout is set after delegating to the private constructor, so btn_ok exists when its
        // listener is attached.
        setContentView(R.layout.dialog_shop_notice);
        findViewById(R.id.btn_ok).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    private ShopNoticeDialog(Context context, int theme) {
        super(context, theme);


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The width is truncated to int, for example a 720-pixel screen gives 504.
        lp.width = (int) (SizeConvertUtil.getScreenWidth(getContext()) * 0.7f);
        getWindow().setAttributes(lp);
    }


}
