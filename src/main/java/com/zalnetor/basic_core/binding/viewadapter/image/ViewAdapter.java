package com.zalnetor.basic_core.binding.viewadapter.image;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Binding adapters for images.
 */
public class ViewAdapter {
    /**
     * Loads url into the view, showing placeholderRes (if not 0) until it is there or when it fails.
     */
    public static void setImageUri(ImageView imageView, String url, int placeholderRes) {
        if (TextUtils.isEmpty(url)) {
            if (placeholderRes != 0) {
                imageView.setImageResource(placeholderRes);
            }
            return;
        }
        if (placeholderRes != 0) {
            Glide.with(imageView.getContext()).load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
        } else {
            Glide.with(imageView.getContext()).load(url).into(imageView);
        }
    }

    /**
     * Shows the resource resId, or placeholderRes when resId is 0.
     */
    public static void setImageRes(ImageView imageView, int resId, int placeholderRes) {
        if (resId != 0) {
            imageView.setImageResource(resId);
        } else if (placeholderRes != 0) {
            imageView.setImageResource(placeholderRes);
        }
    }
}
