/*
 * Confirmation dialog built from the dialog_alert layout that shows a message and an optional
 * image loaded with Glide. Views are inflated and wired in the constructor, so button labels can
 * be changed with the setters before the dialog is shown. onCreate then centres the window and
 * sets it to two thirds of the screen width. Either button first runs its optional listener and
 * then dismisses the dialog.
 */
package com.pelvirix.zwdz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.listener.OnNegativeListener;
import com.pelvirix.zwdz.listener.OnPositiveListener;
import com.pelvirix.zwdz.util.SizeConvertUtil;

public class DeleteAlertDialog extends Dialog implements View.OnClickListener {
    private OnPositiveListener positiveListener;
    public void setOnPositiveListener(OnPositiveListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    private OnNegativeListener negativeListener;
    public void setOnNegativeListener(OnNegativeListener negativeListener) {
        this.negativeListener = negativeListener;
    }

    private Button sureButton;
    private Button cancelButton;

    /**
     * Inflates and binds every view here rather than in onCreate, so sureButton and cancelButton
     * exist as soon as construction returns and setSureText/setCancelText are safe to call before
     * show().
     */
    private DeleteAlertDialog(Context context, int themeStyle,String imgUrl ,String text) {
        super(context, themeStyle);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_alert, null);
        sureButton = (Button) dialogView.findViewById(R.id.btn_sure);
        sureButton.setOnClickListener(this);
        cancelButton = (Button) dialogView.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);

        TextView tv_des = (TextView) dialogView.findViewById(R.id.tv_des);
        ImageView iv_product = (ImageView) dialogView.findViewById(R.id.iv_product);
        // A null or empty imgUrl hides the image entirely and gives the text a minimum height of
        // 80dp, so a text-only dialog does not shrink to one line.
        if(TextUtils.isEmpty(imgUrl)){
            iv_product.setVisibility(View.GONE);
            tv_des.setMinHeight(SizeConvertUtil.dp2px(context, 80.0F));
        }else{
            iv_product.setVisibility(View.VISIBLE);
           Glide.with(context).load(imgUrl).into(iv_product);
        }
        tv_des.setText(text);
        super.setContentView(dialogView);

    }

    public DeleteAlertDialog(Context context,String imgUrl ,String text) {
        this(context, R.style.dialog_common, imgUrl,text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Multiplies before dividing so integer rounding happens once; a 1080 px wide screen gives
        // 1080 * 2 / 3 = 720 px.
        lp.width = SizeConvertUtil.getScreenWidth(getContext()) * 2 / 3;
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }


    public void setSureText(int resourse) {
        sureButton.setText(resourse);
    }

    public void setCancelText(int resourse) {
        cancelButton.setText(resourse);
    }

    @Override
    public void onClick(View v) {
        // Each listener is optional: when none is set, the button only dismisses. dismiss() runs
        // after the listener, so the callback still sees the dialog open.
        switch (v.getId()) {
            case R.id.btn_cancel:
                if (negativeListener != null) {
                    negativeListener.onNegative();
                }
                dismiss();
                break;
            case R.id.btn_sure:
                if (positiveListener != null) {
                    positiveListener.onPositive();
                }
                dismiss();
                break;
            // Other views never register this class as their listener, so any other id is ignored.
            default:
                break;
        }
    }

}
