/*
 * Shows a bottom, full-width board of share targets plus a cancel entry. ButterKnife's binding
 * routes taps on the seven views named in the @OnClick list to onClick. onClick hands the view id
 * and this dialog to an optional listener and then dismisses.
 */
package com.pelvirix.zwdz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.listener.OnQuickOptionClick;
import com.pelvirix.zwdz.util.SizeConvertUtil;

public class ShareBoardDialog extends Dialog implements android.view.View.OnClickListener {

    private OnQuickOptionClick clickListener;

    public ShareBoardDialog(Context context) {
        this(context, R.style.quick_option_dialog);
    }

    public ShareBoardDialog(Context context, int theme) {
        super(context, theme);

        View view = this.getLayoutInflater().inflate(R.layout.dialog_share_board, null);
        // Binding attaches the @OnClick handling to views inside the inflated layout. The returned
        // Unbinder is not kept, so the listeners stay attached for the life of the dialog.
        ButterKnife.bind(this, view);
        // The title feature is requested before the content view is set, because the window
        // refuses it once content exists.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = SizeConvertUtil.getScreenWidth(getContext());
        getWindow().setAttributes(lp);
    }

    public void setClickListener(OnQuickOptionClick clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * Each id listed here must exist in dialog_share_board, because the binding looks every one of
     * them up as required.
     */
    @OnClick({R.id.ll_wx_friend, R.id.ll_wx_circle, R.id.ll_qq, R.id.ll_qqzone,
            R.id.ll_sina, R.id.ll_copylink, R.id.tv_cancel})
    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onOptionClick(v.getId(), this);
        }
        this.dismiss();
    }


}
