/*
 * Shows a bottom-anchored, full-width sheet with two payment entries and a cancel entry, and
 * reports the tapped entry to one listener before closing. The constructor inflates the layout and
 * points all three entries at this dialog's onClick. onCreate then positions and sizes the window.
 * setClickListener can be called at any point before a tap, and a tap with no listener still
 * closes the sheet.
 */
package com.pelvirix.zwdz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.listener.OnQuickOptionClick;
import com.pelvirix.zwdz.util.SizeConvertUtil;

public class PayOptionDialog extends Dialog implements android.view.View.OnClickListener {

    private OnQuickOptionClick clickListener;

    public PayOptionDialog(Context context) {
        this(context, R.style.quick_option_dialog);

    }

    private PayOptionDialog(Context context, int theme) {
        super(context, theme);

        // The layout is inflated with no parent, so its root layout parameters are not applied
        // until setContentView attaches it to the window.
        View view = this.getLayoutInflater().inflate(R.layout.dialog_pay_option, null);
        view.findViewById(R.id.tv_alipay).setOnClickListener(this);
        view.findViewById(R.id.tv_wxpay).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);

        // The title feature must be requested before any content is set, because the window
        // refuses feature requests once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(view);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The width is set to the full screen width; together with bottom gravity this makes the
        // window span the bottom edge.
        lp.width = SizeConvertUtil.getScreenWidth(getContext());
        getWindow().setAttributes(lp);
    }

    public void setClickListener(OnQuickOptionClick clickListener) {
        this.clickListener = clickListener;
    }


    @Override
    public void onClick(View v) {
        // The listener receives the tapped view's id and this dialog, so one callback can tell the
        // payment entries and cancel apart.
        if (clickListener != null) {
            clickListener.onOptionClick(v.getId(), this);
        }
        this.dismiss();
    }
}
