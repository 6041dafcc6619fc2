/*
 * Builds a footer row with a 30dp progress spinner followed by a small gray label, and changes
 * what it shows through setState. Both constructors go through init, which creates the two
 * children once. setState then only changes the visibility and text of those stored views, so it
 * must not be called before init has run.
 */
package com.pelvirix.zwdz.view.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.util.SizeConvertUtil;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class LoadingMoreFooter extends LinearLayout {
    /**
     * State codes accepted by setState. Any other value leaves the footer unchanged.
     */
    public final static int STATE_LOADING = 0;
    public final static int STATE_GONE = 1;
    public final static int STATE_NO_MORE = 2;
    MaterialProgressBar progressBar;
    private TextView loadingText;
    private Context context;

    public LoadingMoreFooter(Context context) {
        super(context);
        init(context);
    }

    public LoadingMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        setGravity(Gravity.CENTER);
        // The row fills the parent's width, so the centered spinner and label sit in the middle of
        // it.
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        progressBar = new MaterialProgressBar(context);
        // dpToPx turns the 30dp side into pixels for this screen, so the spinner keeps the same
        // physical size on every density.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(SizeConvertUtil.dpToPx(getContext(), 30.0F), SizeConvertUtil.dpToPx(getContext(), 30.0F));
        progressBar.setLayoutParams(llp);
        this.addView(progressBar);

        loadingText = new TextView(context);
        loadingText.setText(R.string.loading);
        loadingText.setTextColor(getResources().getColor(R.color.light_gray_1));
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);


        LayoutParams tvParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The only margin is on the left, which separates the label from the spinner added before
        // it.
        tvParams.setMargins((int) getResources().getDimension(R.dimen.loadingTextMargin), 0, 0, 0);
        loadingText.setLayoutParams(tvParams);

        addView(loadingText);
    }

    public void setState(int state) {
        switch (state) {
            case STATE_LOADING:
                progressBar.setVisibility(VISIBLE);
                loadingText.setText(context.getText(R.string.loading));
                this.setVisibility(View.VISIBLE);
                break;

            case STATE_GONE:
                // While hidden, the label is reset to the loading text. The spinner's visibility
                // is left as it is, so after STATE_NO_MORE it stays hidden until STATE_LOADING
                // shows it again.
                loadingText.setText(context.getText(R.string.loading));
                this.setVisibility(View.GONE);
                break;

            case STATE_NO_MORE:
                loadingText.setText(context.getText(R.string.nomore_loading));
                progressBar.setVisibility(GONE);
                this.setVisibility(View.VISIBLE);
                break;
        }
    }
}
