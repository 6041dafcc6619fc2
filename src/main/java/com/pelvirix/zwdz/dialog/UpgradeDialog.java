/*
 * Shows a description with cancel and confirm buttons in a centred window about 73% of the screen
 * wide. Each button runs its optional listener and then closes the dialog. Taps outside the window
 * do not close it, so it stays open until a button or some other dismiss closes it.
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
import com.pelvirix.zwdz.listener.OnNegativeListener;
import com.pelvirix.zwdz.listener.OnPositiveListener;
import com.pelvirix.zwdz.util.SizeConvertUtil;

public class UpgradeDialog extends Dialog implements android.view.View.OnClickListener {
    public void setPositiveListener(OnPositiveListener positiveListener) {
        this.positiveListener = positiveListener;
    }
    public void setNegativeListener(OnNegativeListener negativeListener) {
        this.negativeListener = negativeListener;
    }

    private OnPositiveListener positiveListener;
    private OnNegativeListener negativeListener;

    public UpgradeDialog(Context context,String des) {
        this(context, R.style.dialog_common,des);
    }

    /**
     * The layout is inflated and its text filled in at construction; onCreate only positions and
     * sizes the window.
     */
    private UpgradeDialog(Context context, int theme,String des) {
        super(context, theme);

        View view = this.getLayoutInflater().inflate(R.layout.dialog_upgrade, null);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_sure).setOnClickListener(this);
        TextView tvDes = (TextView) view.findViewById(R.id.tv_des);
        tvDes.setText(des);
        super.setContentView(view);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The width is 2.2/3 of the screen, truncated to int, so a 1080-pixel screen gives 792.
        lp.width = (int) (SizeConvertUtil.getScreenWidth(getContext()) * 2.2f / 3f);
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(false);
    }


    @Override
    public void onClick(View v) {
        // Only the two button ids are handled; any other id neither calls a listener nor
        // dismisses.
        switch (v.getId()){
            case R.id.tv_cancel:
                // Each listener runs before dismiss, so it sees the dialog still showing; with no
                // listener set the button simply closes the dialog.
                if(negativeListener!=null){
                    negativeListener.onNegative();
                }
                dismiss();
                break;
            case R.id.tv_sure:
                if(positiveListener!=null){
                    positiveListener.onPositive();
                }
                dismiss();
                break;
        }
    }
}
