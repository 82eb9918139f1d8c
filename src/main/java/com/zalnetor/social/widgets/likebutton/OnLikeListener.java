package com.zalnetor.social.widgets.likebutton;

/**
 * Told when a tap on a {@link LikeButton} turns the like on or off.
 */
public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
