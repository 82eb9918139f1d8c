/*
 * View binding that holds direct references to five child views of a LinearLayout root and keeps
 * no other state. inflate loads the layout, optionally adds it to the parent, and passes the root
 * to bind. bind looks up each child by id in a fixed order and either builds the holder or throws.
 */
package com.zalnetor.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnetor.social.R;
import com.zalnetor.social.widgets.likebutton.LikeButton;

/**
 * View binding for ll_watch_message_like: the comment, like and read counts under a post.
 */
public final class LlWatchMessageLikeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivComment;

  @NonNull
  public final LikeButton starButton;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvLikecout;

  @NonNull
  public final TextView tvWatch;

  private LlWatchMessageLikeBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivComment, @NonNull LikeButton starButton, @NonNull TextView tvComment, @NonNull TextView tvLikecout, @NonNull TextView tvWatch) {
    this.rootView = rootView;
    this.ivComment = ivComment;
    this.starButton = starButton;
    this.tvComment = tvComment;
    this.tvLikecout = tvLikecout;
    this.tvWatch = tvWatch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LlWatchMessageLikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LlWatchMessageLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here because inflating with true would return the parent
    // rather than the new root, which bind needs. The root is added by hand instead, so parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.ll_watch_message_like, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LlWatchMessageLikeBinding bind(@NonNull View rootView) {
    // After a break, id still holds the id of the lookup that failed, which the error path then
    // reports.
    int id;
    missingId: {
      id = R.id.iv_comment;
      // Lookups run in field order. For example, if tv_comment is absent, id is R.id.tv_comment
      // when the block is left, and tv_likecout and tv_watch are never searched.
      AppCompatImageView ivComment = ViewBindings.findChildViewById(rootView, id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.star_button;
      LikeButton starButton = ViewBindings.findChildViewById(rootView, id);
      if (starButton == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_likecout;
      TextView tvLikecout = ViewBindings.findChildViewById(rootView, id);
      if (tvLikecout == null) {
        break missingId;
      }

      id = R.id.tv_watch;
      TextView tvWatch = ViewBindings.findChildViewById(rootView, id);
      if (tvWatch == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new LlWatchMessageLikeBinding((LinearLayout) rootView, ivComment, starButton, tvComment, tvLikecout, tvWatch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
