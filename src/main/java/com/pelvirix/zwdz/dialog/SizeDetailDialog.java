/*
 * Shows size details either as a web page or, when no page address is given, as an image loaded
 * with Glide. The content sits in a centred window nearly as wide as the screen. The clear button
 * and taps outside the window both close it.
 */
package com.pelvirix.zwdz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.util.SizeConvertUtil;

public class SizeDetailDialog extends Dialog implements android.view.View.OnClickListener {


    /**
     * url takes priority; imageUrl is used only when url is null or empty.
     */
    public SizeDetailDialog(Context context, String url, String imageUrl) {

        this(context, R.style.dialog_common, url, imageUrl);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The width is the screen width minus 10 dp on each side. For example, if dip2px returns
        // 30, a 1080-pixel screen gives 1020.
        lp.width = SizeConvertUtil.getScreenWidth(getContext()) - SizeConvertUtil.dip2px(getContext(), 10) * 2;
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);

    }

    private SizeDetailDialog(Context context, int theme, String htmlUrl, String imgUrl) {
        super(context, theme);

        View view = this.getLayoutInflater().inflate(R.layout.dialog_size_detail, null);

        view.findViewById(R.id.iv_clear).setOnClickListener(this);

        FrameLayout sizeContainer = (FrameLayout) view.findViewById(R.id.ll_size);
        int margin = SizeConvertUtil.dip2px(context, 6f);
        // One params object serves whichever view is created. Margins are set on the top, left and
        // right only, so nothing is added below.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = margin;
        lp.leftMargin = margin;
        lp.rightMargin = margin;
        // android.text.TextUtils.isEmpty treats both null and a zero-length string as empty.
        if(!TextUtils.isEmpty(htmlUrl)){
            WebView webView = new WebView(context);
            webView.setLayoutParams(lp);
            WebSettings settings = webView.getSettings();
            // Cached resources are used whenever present, even if expired, and the network is used
            // only when no cached copy exists.
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            settings.setAppCacheEnabled(true);
            settings.setDatabaseEnabled(true);
            settings.setDefaultTextEncodingName("utf-8");
            // This string replaces the WebView's default user agent entirely rather than being
            // appended to it.
            settings.setUserAgentString("AndroidRanwu2.0");
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so the WebView's own long-press
                    // handling, such as text selection, does not start.
                    return true;
                }
            });
            // Index 0 places the new view before the container's existing children, so it is drawn
            // beneath them.
            sizeContainer.addView(webView,0);
            webView.loadUrl(htmlUrl);
        }else{
            ImageView iv = new ImageView(context);
            // Only the image branch sets gravity, which centres the image within the container.
            lp.gravity = android.view.Gravity.CENTER;
            iv.setLayoutParams(lp);
            sizeContainer.addView(iv,0);
            // DiskCacheStrategy.ALL keeps both the original download and the resized result on
            // disk.
            Glide.with(context).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv);
        }

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(view);

    }

    @Override
    public void onClick(View v) {
        // Every view wired to this listener closes the dialog; in the shown code only iv_clear is
        // wired.
        this.dismiss();
    }


}
