/*
 * Callbacks for a LikeButton tap that turns it on or off.
 */
package com.pelvirix.zwdz.view.likebutton;

/**
 * Told when a tap on a LikeButton turns it on or off. setLiked does not call it.
 */
public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
