/*
 * Backs one page of a topic grid. The constructor copies the slice of the full list that belongs
 * to pageIndex. getView shows each topic as "#" plus its title and passes a tapped topic to the
 * optional click listener.
 */
package com.zalnetor.social.module.socialnew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnetor.basic_res.dao.DiscussDetailBean;
import com.zalnetor.social.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter showing one page of a group's topics, each as "#title".
 */
public class TopicTagAdapter extends BaseAdapter {
    private final List<DiscussDetailBean> mList = new ArrayList<>();
    private final Context mContext;
    private TagClickListener mTagClickListener;

    /**
     * pageIndex is the page index and NUM the page size, as in OutdoorTagAdapter.
     */
    public TopicTagAdapter(Context context, List<DiscussDetailBean> list, int pageIndex, int NUM) {
        this.mContext = context;
        // Copies indices from pageIndex*NUM up to but not including (pageIndex+1)*NUM, stopping at
        // the end of the list. Example: with 10 topics and NUM 8, page 0 takes 0–7, page 1 takes
        // 8–9 and page 2 takes none.
        for (int i = pageIndex * NUM; i < list.size() && i < (pageIndex + 1) * NUM; i++) {
            mList.add(list.get(i));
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
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A recycled view skips inflation. The text and the click listener are set again on every
        // call, so a reused view shows and reports the topic at i.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.topic_item, viewGroup, false);
        }
        ((TextView) view.findViewById(R.id.tv_name)).setText("#" + mList.get(i).getTitle());
        view.setOnClickListener(v -> {
            // Taps do nothing until a listener is set.
            if (mTagClickListener != null) {
                mTagClickListener.click(mList.get(i));
            }
        });
        return view;
    }

    public interface TagClickListener {
        void click(DiscussDetailBean item);
    }

    public void setOnTagClickListenner(TagClickListener listener) {
        this.mTagClickListener = listener;
    }
}
