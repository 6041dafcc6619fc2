/*
 * Image button that toggles between a liked and an unliked heart on each tap, unless an
 * OnLBClickListener consumes the tap first. A tap that toggles calls the OnLikeListener, while
 * setLiked only changes the image.
 */
package com.pelvirix.zwdz.view.likebutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.pelvirix.zwdz.R;

/**
 * Heart button. A tap first goes to the OnLBClickListener, which may take it; otherwise the
 * button turns liked or unliked and tells its OnLikeListener.
 */
public class LikeButton extends ImageView implements View.OnClickListener {
    /**
     * Starts false, so the unliked image shows until setLiked or a tap changes it.
     */
    private boolean liked;
    private OnLikeListener likeListener;
    private OnLBClickListener lbClickListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The button is its own click listener. Calling setOnClickListener from outside replaces
        // it and stops the toggling, so outside code should use OnLBClickListener.
        setOnClickListener(this);
        showState();
    }

    @Override
    public void onClick(View v) {
        if (lbClickListener != null && lbClickListener.onLBClick(this)) {
            return;
        }
        // The state flips before the listener runs, so isLiked inside liked or unLiked already
        // returns the new value.
        liked = !liked;
        showState();
        if (likeListener != null) {
            if (liked) {
                likeListener.liked(this);
            } else {
                likeListener.unLiked(this);
            }
        }
    }

    /**
     * Shows the state without telling the OnLikeListener.
     */
    public void setLiked(boolean liked) {
        this.liked = liked;
        showState();
    }

    public boolean isLiked() {
        return liked;
    }

    public void setOnLikeListener(OnLikeListener listener) {
        likeListener = listener;
    }

    public void setOnLBClickListener(OnLBClickListener listener) {
        lbClickListener = listener;
    }

    private void showState() {
        setImageResource(liked ? R.drawable.widget_like_on : R.drawable.widget_like_off);
    }

    /**
     * Sees every tap before the button toggles; returning true keeps the button as it is.
     */
    public interface OnLBClickListener {
        boolean onLBClick(View view);
    }
}
