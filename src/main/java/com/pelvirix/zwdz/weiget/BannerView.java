/*
 * Shows banner images in a looping pager, with a dot indicator centered along the bottom, and
 * advances one page on a timer. setImages builds a fresh adapter and binds both the pager and the
 * indicator to it. Attaching to a window starts the timer. Detaching stops it and saves the
 * current page, which the next setImages call restores. A Handler re-posts one message per step,
 * touches pause the timer while a finger is down, and taps on an image go to the listener set
 * through setOnItemClickListener.
 */
package com.pelvirix.zwdz.weiget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.BannerItemModel;
import com.pelvirix.zwdz.view.looperviewpager.LoopViewPager;
import com.pelvirix.zwdz.view.viewpagerindicator.CirclePageIndicator;

import java.util.List;

public class BannerView extends RelativeLayout {


    LoopViewPager viewPager;

    BannerAdapter adapter;

    CirclePageIndicator indicator;

    /**
     * Delay in milliseconds between automatic page advances.
     */
    private static int SCROLL_INTERVAL = 5000;
    private static final int MSG_AUTO_SCROLL = 10;
    private OnItemClickListener itemClickListener;


    public BannerView(Context context) {
        super(context);
        initView();
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(21)
    public BannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        viewPager = new LoopViewPager(getContext());
        indicator = new CirclePageIndicator(getContext());
        indicator.setPadding(10, 10, 10, 10);
        indicator.setFillColor(getContext().getResources().getColor(R.color.colorPrimary));
        addView(viewPager, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LayoutParams p = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        p.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(indicator, p);
    }

    /**
     * The old adapter's count is kept so the indicator is only asked to lay out again when the
     * number of dots changes, for example going from 3 banners to 5.
     */
    public void setImages(List<BannerItemModel> items) {
        int itemSize = 0;
        if (adapter != null)
            itemSize = adapter.getCount();
        adapter = new BannerAdapter(items);
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        // Restores the page saved in onDetachedFromWindow without animation. It stays 0 until the
        // view has been detached once.
        viewPager.setCurrentItem(currentItem, false);

        if (itemSize != adapter.getCount()) {
            indicator.requestLayout();
        }

    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        currentItem = viewPager.getCurrentItem();
        stopAutoScroll();
    }

    public void startAutoScroll() {
        // With no adapter, or only one page, there is nowhere to scroll, so any pending step is
        // cancelled instead.
        if (adapter == null || adapter.getCount() <= 1) {
            stopAutoScroll();
        } else if (!autoScrollHandler.hasMessages(MSG_AUTO_SCROLL)) {
            autoScrollHandler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, SCROLL_INTERVAL);
        }
    }

    public void stopAutoScroll() {
        autoScrollHandler.removeMessages(MSG_AUTO_SCROLL);
    }

    private int currentItem = 0;

    /**
     * The Handler is bound to the looper of the thread that constructs the view. Each message
     * moves one page forward and schedules the next, and the chain continues until stopAutoScroll
     * removes the pending message.
     */
    private Handler autoScrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            autoScrollHandler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, SCROLL_INTERVAL);

        }


    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 开始触摸时停止自动滚动
                stopAutoScroll();
                break;
            // Every way a gesture can end restarts the timer, so a drag is not interrupted by an
            // automatic page change, and scrolling resumes afterwards.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                startAutoScroll();
                break;
        }
        // The event is always passed on, so pager swipes and image clicks keep working while the
        // timer is paused.
        return super.dispatchTouchEvent(ev);
    }

    private class BannerAdapter extends PagerAdapter {
        private List<BannerItemModel> items;
        /**
         * The size is captured only in the constructor and in updateData. Later changes to the
         * passed list don't affect getCount until updateData is called.
         */
        private int count = 0;

        public BannerAdapter(List<BannerItemModel> items) {
            this.items = items;
            count = items.size();
        }

        public void updateData(List<BannerItemModel> items) {
            this.items = items;
            count = items.size();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, final int position) {
            // Each page request builds a new ImageView. Glide loads the item's source into it as
            // an RGB_565 bitmap and shows the default banner image while loading or on error.
            final BannerItemModel item = items.get(position);
            ImageView img = new ImageView(getContext());
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(itemClickListener != null){
                        itemClickListener.onItemClick(item);
                    }
                }
            });

            Glide
                    .with(getContext())
                    .load(item.getSrc())
                    .asBitmap()
                    .format(DecodeFormat.PREFER_RGB_565)
                    .placeholder(R.mipmap.ic_default_img_banner)
                    .error(R.mipmap.ic_default_img_banner)
                    .centerCrop()
                    .into(img);
            viewGroup.addView(img);
            return img;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager discard and rebuild every page on
            // notifyDataSetChanged, so updateData shows the new list instead of the old views.
            return PagerAdapter.POSITION_NONE;
        }


    }

    public void setOnItemClickListener(OnItemClickListener listener){
        itemClickListener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(BannerItemModel item);
    }

}
