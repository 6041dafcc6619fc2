/*
 * Shows a message in a centred window half the screen wide, with one confirm button. Tapping the
 * button runs the optional positive listener and then closes the dialog. Taps outside the window
 * do not close it.
 */
package com.pelvirix.zwdz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.listener.OnPositiveListener;
import com.pelvirix.zwdz.util.SizeConvertUtil;

public class ResultAlertDialog extends Dialog implements android.view.View.OnClickListener {
    public void setPositiveListener(OnPositiveListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    private OnPositiveListener positiveListener;

    public ResultAlertDialog(Context context,String des) {
        this(context, R.style.alert_dialog,des);
    }

    /**
     * des is written into tv_des once, at construction; nothing here updates it later.
     */
    private ResultAlertDialog(Context context, int theme,String des) {
        super(context, theme);

        View view = this.getLayoutInflater().inflate(R.layout.dialog_result, null);
        view.findViewById(R.id.btn_sure).setOnClickListener(this);
        TextView tvDes = (TextView) view.findViewById(R.id.tv_des);
        tvDes.setText(des);
        super.setContentView(view);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Integer division halves the width and rounds down, so 1080 gives 540 and 1081 also gives
        // 540.
        lp.width = SizeConvertUtil.getScreenWidth(getContext()) / 2;
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(false);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                // The listener runs before dismiss, so it still sees the dialog showing. Without a
                // listener the button only closes the dialog.
                if (positiveListener != null) {
                    positiveListener.onPositive();
                }
                dismiss();
                break;
        }
    }
}
