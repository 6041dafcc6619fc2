/*
 * The number lives in value. showValue copies it to the text and enables each button only while a
 * step in that direction stays in range. onClick steps the value, refreshes the display and then
 * calls onAdd or onSub; setValue refreshes the display without calling either.
 */
package com.pelvirix.zwdz.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvirix.zwdz.R;

/**
 * Quantity picker: a minus button, the number and a plus button. The buttons step the number
 * within MIN_VALUE and MAX_VALUE and report the new number; a button that would leave the range
 * is disabled.
 */
public class NumberAddSubView extends LinearLayout implements View.OnClickListener {
    public static final int MIN_VALUE = 1;
    public static final int MAX_VALUE = 99;

    private final TextView subButton;
    private final TextView addButton;
    private final TextView valueText;
    private int value = MIN_VALUE;
    private OnButtonClickListenter listener;

    public NumberAddSubView(Context context) {
        this(context, null);
    }

    public NumberAddSubView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberAddSubView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // The layout is inflated straight into this view, so the ids below are found among its own
        // children.
        LayoutInflater.from(context).inflate(R.layout.widget_number_add_sub, this, true);
        subButton = (TextView) findViewById(R.id.widget_btn_sub);
        addButton = (TextView) findViewById(R.id.widget_btn_add);
        valueText = (TextView) findViewById(R.id.widget_tv_value);
        subButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        // Before any value is set, the view shows 1 with the minus button disabled.
        showValue();
    }

    public int getValue() {
        return value;
    }

    /**
     * Shows value as it is (a quantity from the cart), without telling the listener.
     */
    public void setValue(int value) {
        this.value = value;
        showValue();
    }

    public void setOnButtonClickListenter(OnButtonClickListenter listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The range checks keep a click from stepping past the bounds: at 99, a tap on plus
        // changes nothing and the listener is not called.
        if (v == addButton && value < MAX_VALUE) {
            value++;
            showValue();
            if (listener != null) {
                listener.onAdd(value);
            }
        } else if (v == subButton && value > MIN_VALUE) {
            value--;
            showValue();
            if (listener != null) {
                listener.onSub(value);
            }
        }
    }

    private void showValue() {
        valueText.setText(String.valueOf(value));
        // Example: after setValue(150), plus is disabled and minus steps the value down to 149.
        subButton.setEnabled(value > MIN_VALUE);
        addButton.setEnabled(value < MAX_VALUE);
    }

    public interface OnButtonClickListenter {
        void onAdd(int value);

        void onSub(int value);
    }
}
