/*
 * Dialog with a login button and a close icon, both of which call one caller-supplied click
 * listener. The public constructor chains to the themed one, sets the layout and looks up both
 * views. onCreate runs when the dialog is first shown; it attaches the listener and turns on
 * cancel-on-outside-touch, replacing the false set in the constructor.
 */
package com.pelvirix.zwdz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.pelvirix.zwdz.R;

public class InterestAddDialog extends Dialog {
    private Button loginButton;
    private ImageView closeImage;
    private View.OnClickListener clickListener;

    public InterestAddDialog(Context context) {
        this(context, R.style.alert_dialog);

        setContentView(R.layout.dialog_add_interest);
        loginButton = (Button) findViewById(R.id.btn_login);
        closeImage = (ImageView) findViewById(R.id.imgClose);
    }

    private InterestAddDialog(Context context, int themeResId) {
        super(context, themeResId);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCanceledOnTouchOutside(true);

        // setClickListener must be called before the first show, because the listener is attached
        // only here.
        loginButton.setOnClickListener(this.clickListener);
        closeImage.setOnClickListener(this.clickListener);
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }
}
