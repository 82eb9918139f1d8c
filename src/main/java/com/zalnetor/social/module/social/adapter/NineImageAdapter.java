/*
 * Turns a moment's image entries into their address strings and hands them to
 * NineSimpleImageAdapter, which does the loading.
 */
package com.zalnetor.social.module.social.adapter;

import android.content.Context;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.zalnetor.basic_res.dao.SocialBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a moment, given as the moment's image entries.
 */
public class NineImageAdapter extends NineSimpleImageAdapter {

    public NineImageAdapter(Context context, RequestOptions requestOptions, DrawableTransitionOptions transitionOptions, List<SocialBean.ItemsBean.ImageListBean> images) {
        super(context, requestOptions, transitionOptions, urls(images));
    }

    /**
     * This is static because it runs inside the super call, before the instance exists. A null
     * list gives an empty list, so the grid gets no pictures.
     */
    private static List<String> urls(List<SocialBean.ItemsBean.ImageListBean> images) {
        List<String> urls = new ArrayList<>();
        if (images != null) {
            for (SocialBean.ItemsBean.ImageListBean image : images) {
                urls.add(image.getImage());
            }
        }
        return urls;
    }
}
