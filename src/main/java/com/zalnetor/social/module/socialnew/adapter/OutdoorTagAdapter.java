/*
 * A BaseAdapter that shows one page of OutdoorTagBean items as an image plus a name. The
 * constructor copies just that page's slice of the given list, so every position is relative to
 * the page. Tapping a row hands the bean at that position to the optional TagClickListener.
 */
package com.zalnetor.social.module.socialnew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalnetor.basic_core.utils.StringUtils;
import com.zalnetor.basic_core.widget.RoundImageView;
import com.zalnetor.pocsdk.global.Tools;
import com.zalnetor.social.R;
import com.zalnetor.social.module.socialnew.bean.OutdoorTagBean;

import java.util.ArrayList;
import java.util.List;

public class OutdoorTagAdapter extends BaseAdapter {
    /**
     * Holds only the page slice, never the caller's full list.
     */
    private List<OutdoorTagBean> mList;
    private Context mContext;
    private TagClickListener mTagClickListener;

    /**
     * pageIndex is the page index and NUM the page size. With pageIndex 2 and NUM 8, items 16 to 23 are
     * shown. The last page may be shorter, and a page past the end is empty.
     */
    public OutdoorTagAdapter(Context context, List<OutdoorTagBean> list, int pageIndex, int NUM) {
        this.mList = new ArrayList<>();
        this.mContext = context;
        mList.clear();
        int i = pageIndex * NUM;
        int j = i + NUM;
        for (; i < list.size() && i < j; i++) {
            this.mList.add(list.get(i));
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position within the page, so the same id maps to different beans on
        // different pages.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is given. Otherwise the ViewHolder
        // stored in the tag is reused.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.outdoor_item, viewGroup, false);
            holder = new ViewHolder();
            holder.textView = view.findViewById(R.id.tv_name);
            holder.roundImageView = view.findViewById(R.id.iv_avatar);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A bean with id -1 and url "more" shows the built-in more icon. getUrl() is only called
        // when the id is -1, and for such beans it must not be null.
        if (mList.get(i).getId() == -1 && mList.get(i).getUrl().equals("more")) {
            Glide.with(mContext).load(R.drawable.icon_group_more).into(holder.roundImageView);
        } else {
            // Only URLs that contain "http" go through Glide, with the default avatar shown on
            // error. Empty and all other values go to Tools.glideMemberBackground.
            if (!StringUtils.isEmpty(mList.get(i).getUrl()) && mList.get(i).getUrl().contains("http")) {
                Glide.with(mContext).load(mList.get(i).getUrl()).error(R.mipmap.ic_default_avatar).into(holder.roundImageView);
            } else {
                Tools.glideMemberBackground(mContext, holder.roundImageView, mList.get(i).getUrl());
            }
        }
        holder.textView.setText(mList.get(i).getName());
        // A new listener is set on every bind and captures the current i, so a recycled row
        // reports the bean it now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mTagClickListener != null) {
                    mTagClickListener.click(mList.get(i));
                }
            }
        });
        return view;
    }

    class ViewHolder {
        TextView textView;
        RoundImageView roundImageView;
    }

    public interface TagClickListener {
        void click(OutdoorTagBean item);
    }

    public void setOnTagClickListenner(TagClickListener listener) {
        this.mTagClickListener = listener;
    }
}
