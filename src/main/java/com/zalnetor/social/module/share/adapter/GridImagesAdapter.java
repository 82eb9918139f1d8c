/*
 * Shows the picked image paths in a grid with a trailing add tile while fewer than nine are shown.
 * Positions below the list size load the path with Glide using center crop. The position equal to
 * the size shows the add icon and forwards taps to the add listener. Item taps go to the item
 * listener, but only for holders created after that listener is set.
 */
package com.zalnetor.social.module.share.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalnetor.social.R;

import java.util.List;

/**
 * @ClassName GridImagesAdapter
 * @Description 分享页面的图片的适配器 通用
 */


public class GridImagesAdapter extends RecyclerView.Adapter<GridImagesAdapter.ViewHolder> {

    /**
     * View types returned by `getItemViewType`: 1 for the add tile and 2 for an image.
     */
    public final int TYPE_CAMERA = 1;
    public final int TYPE_PICTURE = 2;
    private LayoutInflater mInflater;
    private List<String> mList;
    /**
     * Cap on items. At this count the add tile is no longer counted.
     */
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;


    public GridImagesAdapter(Context context, List<String> list) {
        // The list is kept by reference and `getmList` returns the same object, so callers change
        // it and then notify the adapter.
        this.mList = list;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public GridImagesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.social_share_item, parent, false);
        final GridImagesAdapter.ViewHolder viewHolder = new GridImagesAdapter.ViewHolder(view);
        //监听事件
        if (mItemClickListener != null) {
            // The listener is read when the holder is created, so holders made before
            // `setOnItemClickListener` get no click handler. It is attached to the add tile as
            // well as to images.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // `getAdapterPosition` gives the holder's current index at click time, not the
                    // index it had when it was created.
                    mItemClickListener.onItemClick(viewHolder.getAdapterPosition(), v);
                }
            });
        }
        return viewHolder;
    }

    private boolean isShowAddItem(int position) {
        int size = mList.size() == 0 ? 0 : mList.size();
        // The add tile sits just past the last image. With 3 images, positions 0–2 are images and
        // 3 is the add tile.
        return position == size;
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    public void onBindViewHolder(GridImagesAdapter.ViewHolder holder, int position) {
        //少于9张，显示继续添加的图标
        if (getItemViewType(position) == TYPE_CAMERA) {
            holder.mImg.setImageResource(R.mipmap.ic_add);
            holder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Always reports type 0 along with the tile's current position.
                    mOnAddPicClickListener.onAddPicClick(0, holder.getAdapterPosition());
                }
            });
        } else {
            RequestOptions options = new RequestOptions().centerCrop();
            Glide.with(holder.itemView.getContext())
                    .load(mList.get(position))
                    .apply(options)
                    .into(holder.mImg);
        }

    }

    public List<String> getmList() {
        return mList;
    }

    @Override
    public int getItemCount() {
        // With 4 images there are 5 items including the add tile; with 9 there are 9 items and no
        // add tile.
        return mList.size() < selectMax ? mList.size() + 1 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;

        public ViewHolder(View itemView) {
            super(itemView);
            mImg = itemView.findViewById(R.id.iv);
        }

    }

    /**
     * 设置Item添加按钮点击监听
     */
    public void setOnAddPicClickListener(onAddPicClickListener mOnAddPicClickListener) {
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public interface onAddPicClickListener {
        void onAddPicClick(int type, int position);
    }


    /**
     * 设置Item点击监听
     */
    protected OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int positon, View v);
    }


}
