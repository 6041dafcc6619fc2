/*
 * Centered text-entry dialog that passes the trimmed input to a confirm callback. The themed
 * constructor inflates the layout, installs a character filter and a focus listener on the edit
 * field, and removes the title. onCreate sets the window width. Clicking the sure button calls the
 * OnPositiveClickListener and then dismisses; clicking the cancel icon only dismisses. The
 * listener must therefore be set before the user can press sure.
 */
package com.pelvirix.zwdz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.util.SizeConvertUtil;

public class DesignTextDialog extends Dialog implements View.OnClickListener {
    private DesignTextDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private DesignTextDialog(Context context, int themeResId) {
        super(context, themeResId);
        View contentView = getLayoutInflater().inflate(R.layout.dialog_design_text, null);
        contentView.findViewById(R.id.iv_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.btn_sure).setOnClickListener(this);
        inputEdit = (EditText) contentView.findViewById(R.id.et_content);
        // The filter checks each inserted chunk. If any character is an OTHER_SYMBOL or a
        // surrogate (half of a character outside the Basic Multilingual Plane, as most emoji are),
        // returning "" drops the whole chunk. Returning null accepts the chunk unchanged.
        inputEdit.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    int type = Character.getType(source.charAt(i));
                    if (type == Character.OTHER_SYMBOL
                            || type == Character.SURROGATE) {
                        return "";
                    }
                }
                return null;
            }
        }});
        inputEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // When the field gains focus, asks for the soft keyboard to be shown and kept
                    // visible for this window.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });
        // requestWindowFeature must come before setContentView, otherwise Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(contentView);
    }

    public DesignTextDialog(Context context) {
        this(context, R.style.dialog_common);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // The window is the screen width minus the pixel value SizeConvertUtil gives for 50dp.
        attributes.width = SizeConvertUtil.getScreenWidth(getContext()) - SizeConvertUtil.dp2px(getContext(), 50);
        getWindow().setAttributes(attributes);
    }

    private EditText inputEdit;

    public void setOnPositiveClickListener(OnPositiveClickListener listener) {
        this.positiveListener = listener;
    }

    private OnPositiveClickListener positiveListener;

    /**
     * Places the cursor after the new text. text must not be null because its length is read.
     */
    public void setInputText(String text) {
        inputEdit.setText(text);
        Editable etext = inputEdit.getText();
        Selection.setSelection(etext, text.length());
    }

    @Override
    public void onClick(View v) {
        // The text is read and trimmed before the branch, so confirm gets it without leading or
        // trailing whitespace.
        String inputText = inputEdit.getText().toString().trim();
        switch (v.getId()) {
            case R.id.btn_sure:
                positiveListener.confirm(inputText);
                break;
            default:
                break;
        }
        dismiss();
    }

    public interface OnPositiveClickListener {
        public void confirm(String text);
    }
}
