/*
 * Builds a centered confirm/cancel dialog that shows a text and, when an image URL is given, a
 * picture loaded through Glide above it. The constructor inflates the layout, wires both buttons
 * to this class and sets the content view. onCreate sizes the window when the dialog is first
 * created. onClick sends each button click to its optional listener and then dismisses, and the
 * button labels can be changed through the setters at any time after construction.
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

public class AlertDialog extends Dialog implements View.OnClickListener {
    private OnPositiveListener positiveListener;
    private OnNegativeListener negativeListener;
    private Button sureButton, cancelButton;

    /**
     * Both listeners are optional; with a null one the button only dismisses the dialog.
     */
    public void setOnPositiveListener(OnPositiveListener listener) {
        this.positiveListener = listener;
    }

    public void setOnNegativeListener(OnNegativeListener listener) {
        this.negativeListener = listener;
    }

    /**
     * Shared body of the public constructor. A null or empty imgUrl hides the image view and gives
     * the text an 80dp minimum height, so the dialog keeps some body even without the picture.
     */
    private AlertDialog(Context context, int themeResId, String imgUrl, String text) {
        super(context, themeResId);
        View contentView = getLayoutInflater().inflate(R.layout.dialog_alert, null);
        sureButton = (Button) contentView.findViewById(R.id.btn_sure);
        sureButton.setOnClickListener(this);
        cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);

        TextView descView = (TextView) contentView.findViewById(R.id.tv_des);
        ImageView drawIv = (ImageView) contentView.findViewById(R.id.iv_product);
        if (TextUtils.isEmpty(imgUrl)) {
            drawIv.setVisibility(View.GONE);
            descView.setMinHeight(SizeConvertUtil.dp2px(context, 80));
        } else {
            drawIv.setVisibility(View.VISIBLE);
            Glide.with(context).load(imgUrl).into(drawIv);
        }
        descView.setText(text);

        super.setContentView(contentView);
    }

    public AlertDialog(Context context, String imgUrl, String text) {
        this(context, R.style.alert_dialog, imgUrl, text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Integer arithmetic that multiplies before dividing: a 1080px-wide screen gives 1080 * 2
        // / 3 = 720px.
        attributes.width = SizeConvertUtil.getScreenWidth(getContext()) * 2 / 3;
        getWindow().setAttributes(attributes);
        // Lets a touch outside the window cancel the dialog; neither listener is called in that
        // case.
        setCanceledOnTouchOutside(true);
    }

    public void setSureText(int resId) {
        sureButton.setText(resId);
    }

    public void setCancelText(int resId) {
        cancelButton.setText(resId);
    }

    /**
     * Both buttons run their listener, if one is set, before dismiss, so the callback fires while
     * the dialog is still showing. Clicks from any other view fall through and are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                if (positiveListener != null) {
                    positiveListener.onPositive();
                }
                dismiss();
                break;
            case R.id.btn_cancel:
                if (negativeListener != null) {
                    negativeListener.onNegative();
                }
                dismiss();
                break;
            default:
                break;
        }
    }
}
