/*
 * Shows a fixed notice layout in a centred window 70% of the screen wide, with an OK button that
 * closes it. Taps outside the window do not close it.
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

public class RecommendNoticeDialog extends Dialog {


    public RecommendNoticeDialog(Context context) {
        this(context, R.style.alert_dialog);
        // The layout is set here, after delegating to the private constructor, so that btn_ok can
        // be looked up and wired immediately.
        setContentView(R.layout.dialog_recommend_notice);
        findViewById(R.id.btn_ok).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    private RecommendNoticeDialog(Context context, int theme) {
        super(context, theme);


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The width is truncated to int, for example 1080 × 0.7 gives 756 pixels.
        lp.width = (int) (SizeConvertUtil.getScreenWidth(getContext()) * 0.7f);
        getWindow().setAttributes(lp);
    }


}
