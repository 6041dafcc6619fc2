/*
 * Lists ten font ids as sample-text rows, drawing each row in the typeface read from
 * fonts/<id>.ttf in the assets and coloring the selected id differently. Typefaces are kept in a
 * cache keyed by id: onBindViewHolder uses a cached face directly, or starts a background load
 * whose result is cached on the main thread. setSelectedFont moves the highlight by rebinding
 * every row. Row taps are forwarded to the listener with the position stored on the holder during
 * binding.
 */
package com.pelvirix.zwdz.ui.designer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.ui.designer.activity.OnItemClickListener;
import com.pelvirix.zwdz.util.SizeConvertUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TextFontAdapter extends RecyclerView.Adapter<TextFontAdapter.ViewHolder> {

    public static final String DEFAULT_FONT = "210";
    public static final String CHINESE_FONT = "209";
    /**
     * Starts as DEFAULT_FONT, so the row for "210" is highlighted before any selection is made.
     */
    private String selectedFont = DEFAULT_FONT;
    /**
     * Maps list position to font id string. The constructor fills positions 0 to 9, so
     * getItemCount is 10.
     */
    private SparseArray<String> fontIds;
    /**
     * Typefaces by font id, filled both by loadTypeface and by the callback in loadFontInto.
     */
    private Map<String, Typeface> typefaceCache;
    private int selectedColor = Color.parseColor("#fffabf1b");
    private int normalColor = Color.parseColor("#ff60646f");
    private OnItemClickListener itemClickListener;
    private Context context;

    public TextFontAdapter(Context context) {
        this.context = context;
        fontIds = new SparseArray<>();
        //字体编号从210到201
        for (int i = 9; i >= 0; i--) {
            // Position 9 - i gets the id i + 201 as a string: i = 9 gives position 0 → "210", and
            // i = 0 gives position 9 → "201".
            fontIds.put(9 - i, i + 201 + "");
        }
        typefaceCache = new HashMap<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_text_font, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        //设置最后一项的右边距
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder
                .tv_font.getLayoutParams();
        // Only the last row gets the 25dp right margin. The else branch resets it to 0 because a
        // recycled holder keeps the margin it last had.
        if (position == getItemCount() - 1) {
            lp.rightMargin = SizeConvertUtil.dp2px(context, 25);
        } else {
            lp.rightMargin = 0;
        }
        holder.position = position;
        String fontId = fontIds.get(position);
        // The tag records which font this view should show, so a late async result for an earlier
        // id can be recognised and skipped.
        holder.tv_font.setTag(fontId);
        Typeface typeface = typefaceCache.get(fontId);
        if (typeface == null) {
            // On a cache miss the view keeps its previous typeface until the background load
            // delivers.
            loadFontInto(fontId, holder.tv_font);
        } else {
            holder.tv_font.setTypeface(typeface);
        }
        // Ids "210" and "209" get the Chinese sample text, and every other id gets the English
        // one.
        if (isChineseFont(fontId)) {
            holder.tv_font.setText(R.string.design_sam_text_zh);
        } else {
            holder.tv_font.setText(R.string.design_sam_text_en);
        }
        if (TextUtils.equals(selectedFont, fontId)) {
            holder.tv_font.setTextColor(selectedColor);
        } else {
            holder.tv_font.setTextColor(normalColor);
        }
    }

    @Override
    public int getItemCount() {
        return fontIds.size();
    }

    public String getFontId(int position) {
        return fontIds.get(position);
    }

    /**
     * Synchronous counterpart of loadFontInto: on a cache miss it reads the asset on the calling
     * thread and stores the result, so later binds of that id skip the async path.
     */
    public Typeface loadTypeface(String fontId) {
        Typeface typeface = typefaceCache.get(fontId);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontId + ".ttf");
            typefaceCache.put(fontId, typeface);
        }
        return typeface;
    }

    public void setSelectedFont(String fontId) {
        this.selectedFont = fontId;
        // Rebinds all rows so that both the old and the new selection are recolored.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Reads the font asset on the io scheduler and delivers the Typeface on the main thread, where
     * the view and cache are updated.
     */
    private void loadFontInto(final String fontId, final TextView textView) {
        Observable.create(new Observable.OnSubscribe<Typeface>() {
            @Override
            public void call(Subscriber<? super Typeface> subscriber) {
                subscriber.onNext(
                        Typeface.createFromAsset(context.getAssets(), "fonts/" + fontId + ".ttf")
                );
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Typeface>() {
                    @Override
                    public void call(Typeface typeface) {
                        // The face is applied only if the view's tag still equals this id, meaning
                        // the holder was not rebound to another font meanwhile. It is cached
                        // either way.
                        if (TextUtils.equals(fontId, (String) textView.getTag())) {
                            textView.setTypeface(typeface);
                        }
                        typefaceCache.put(fontId, typeface);
                    }
                });

    }

    public boolean isChineseFont(String fontId) {
        return TextUtils.equals(DEFAULT_FONT, fontId)
                || TextUtils.equals(CHINESE_FONT, fontId);
    }

    /**
     * One row. position is set in onBindViewHolder and passed to the listener when the text view
     * is tapped.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_font)
        TextView tv_font;
        int position;

        public ViewHolder(View itemView) {
            super(itemView);
            // Assigns tv_font, so it must run before the click listener is set on the next line.
            ButterKnife.bind(this, itemView);
            tv_font.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The listener is optional, so a tap does nothing until setOnItemClickListener is
            // called.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, position);
            }
        }
    }
}
