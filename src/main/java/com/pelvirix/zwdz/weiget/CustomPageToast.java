/*
 * Keeps one inflated TextView, adds it to the given parent on show and removes it on cancel.
 * hideTask is posted on the text view and calls cancel once the duration has passed. Each show
 * drops any pending hideTask first, so the latest call sets the timer.
 */
package com.pelvirix.zwdz.weiget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvirix.zwdz.R;

/**
 * A small label, such as the page number "3/5", shown inside a given parent view for a while and
 * then removed. Unlike a Toast it belongs to the screen, so cancel takes it away at once.
 */
public class CustomPageToast {
    private final ViewGroup parent;
    private final TextView textView;
    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            cancel();
        }
    };

    public CustomPageToast(Context context, ViewGroup parent) {
        this.parent = parent;
        // Inflated with the parent only to get layout params; it is not attached until show.
        textView = (TextView) LayoutInflater.from(context).inflate(R.layout.widget_page_toast, parent, false);
    }

    /**
     * Shows msg for duration milliseconds.
     */
    public void show(String msg, int duration) {
        textView.setText(msg);
        // Repeated shows update the text without adding the view a second time.
        if (textView.getParent() == null) {
            parent.addView(textView);
        }
        textView.removeCallbacks(hideTask);
        textView.postDelayed(hideTask, duration);
    }

    public void cancel() {
        textView.removeCallbacks(hideTask);
        // The view is removed from whatever parent holds it, so a cancel before any show does
        // nothing.
        if (textView.getParent() != null) {
            ((ViewGroup) textView.getParent()).removeView(textView);
        }
    }
}
