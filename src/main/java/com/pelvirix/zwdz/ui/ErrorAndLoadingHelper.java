/*
 * Owns an inflated error/loading overlay that callers attach to a container, switch between an
 * error panel and a loading panel, and later detach. A state field decides what tapping the reload
 * text does. In STATE_RELOAD it swaps to the loading panel and calls the OnReloadListener, and in
 * STATE_RELOGIN it opens the login screen. showReloadState and showReloginState set that state
 * together with the matching button and description texts.
 */
package com.pelvirix.zwdz.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.ui.login.LoginActivity;

/**
 * Description:Error帮助类
 */
public class ErrorAndLoadingHelper {
    public static final int STATE_RELOAD = 1;
    public static final int STATE_RELOGIN = 2;
    @BindView(R.id.ll_nererror)
    LinearLayout ll_nererror;
    @BindView(R.id.ll_loading)
    LinearLayout ll_loading;
    @BindView(R.id.tv_reload)
    TextView tv_reload;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    OnReloadListener listener;
    private View view;
    private ViewGroup parent;
    private Context context;
    private int state = STATE_RELOAD;

    public ErrorAndLoadingHelper(Context context, OnReloadListener listener) {
        this.context = context;
        this.listener = listener;
        // Inflated without a parent, so nothing is shown until attachTo; ButterKnife then fills
        // the @BindView fields from this view.
        view = LayoutInflater.from(context).inflate(R.layout.layout_net_error, null);
        ButterKnife.bind(this, view);
    }

    public void attachTo(ViewGroup root) {
        if (root != null) {
            parent = root;
            parent.addView(view);
        }
    }

    /**
     * Both arguments must be non-null; otherwise the call does nothing and parent stays unchanged.
     */
    public void attachTo(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
        if (parent != null && layoutParams != null) {
            this.parent = parent;
            parent.addView(view, layoutParams);
        }
    }

    /**
     * Removes the view from the last container given to attachTo. parent is kept afterwards, so a
     * later detach repeats the removal.
     */
    public void detach() {
        if (parent != null && view != null) {
            parent.removeView(view);
        }
    }

    public void showError() {
        ll_loading.setVisibility(View.GONE);
        ll_nererror.setVisibility(View.VISIBLE);
    }

    public View getView() {
        return view;
    }

    public ViewGroup getParent() {
        return parent;
    }

    public void showReloginState() {
        state = STATE_RELOGIN;
        tv_reload.setText(R.string.relogin);
        tv_desc.setText(R.string.data_error_desc);
    }

    public void showReloadState() {
        state = STATE_RELOAD;
        tv_reload.setText(R.string.reload);
        tv_desc.setText(R.string.net_error_desc);
    }

    /**
     * performClick goes through the same click listener as a user tap, so the current state
     * decides what happens.
     */
    public void triggerReload() {
        tv_reload.performClick();
    }

    @OnClick(R.id.tv_reload)
    void onClick(View view) {
        if (state == STATE_RELOAD) {
            // With no listener set the tap does nothing, and the error panel stays visible.
            if (listener != null) {
                ll_nererror.setVisibility(View.GONE);
                ll_loading.setVisibility(View.VISIBLE);
                listener.onReload();
            }
        } else if (state == STATE_RELOGIN) {
            LoginActivity.start(context);
        }
    }

    public void setOnReloadListener(OnReloadListener listener) {
        this.listener = listener;
    }

    public interface OnReloadListener {
        void onReload();
    }
}
