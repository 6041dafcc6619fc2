/*
 * Non-cancelable loading dialog whose title callers set through chainable setters. Touching
 * outside is disabled both in the constructor and again in onCreate. The title view is looked up
 * only after the public constructor sets the layout.
 */
package com.pelvirix.zwdz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.pelvirix.zwdz.R;

public class LoadingDialog extends Dialog {
    private LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        setCanceledOnTouchOutside(false);

    }
    TextView titleView;

    public LoadingDialog(Context context) {
        this(context, R.style.alert_dialog);
        setContentView(R.layout.dialog_loading);
        titleView = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Returns this, so setting the title and showing the dialog can be written as one chain.
     */
    public LoadingDialog setTitleText(String title) {
        titleView.setText(title);
        return this;
    }

    public LoadingDialog setTitleRes(int title) {
        titleView.setText(title);
        return this;
    }
}
