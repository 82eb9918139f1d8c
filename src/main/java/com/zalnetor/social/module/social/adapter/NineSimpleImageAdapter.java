/*
 * Supplies a NineGridView with one image view per address, each loaded through Glide with the
 * request and transition options given by the caller.
 */
package com.zalnetor.social.module.social.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.zalnetor.social.widgets.NineGridView;

import java.util.List;

/**
 * The pictures of a post, given as addresses, for a {@link NineGridView}.
 */
public class NineSimpleImageAdapter extends NineGridView.Adapter {
    private final Context mContext;
    private final RequestOptions mRequestOptions;
    private final DrawableTransitionOptions mTransitionOptions;
    private final List<String> mImages;

    public NineSimpleImageAdapter(Context context, RequestOptions requestOptions, DrawableTransitionOptions transitionOptions, List<String> images) {
        mContext = context;
        mRequestOptions = requestOptions;
        mTransitionOptions = transitionOptions;
        // The list is stored as passed; getCount and getView both read this same list.
        mImages = images;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pictures.
        return mImages == null ? 0 : mImages.size();
    }

    @Override
    public View getView(ViewGroup parent, int position) {
        // A new view is built on every call and nothing is reused; CENTER_CROP fills the cell and
        // cuts off any overflow.
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(mContext).load(mImages.get(position)).apply(mRequestOptions).transition(mTransitionOptions).into(imageView);
        return imageView;
    }
}
