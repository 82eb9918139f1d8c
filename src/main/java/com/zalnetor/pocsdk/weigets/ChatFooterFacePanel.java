/*
 * Builds a swipeable face picker: fillPanel splits a list of face drawable ids into pages of
 * GridViews, each ending in a delete cell, and hands them to a ViewPager above a row of page
 * indicator dots. The grids and dots are built in fillPanel and held in fields; FacePagerAdapter
 * only attaches and detaches those same grids, and FacePageChangeListener recolours the dots. Taps
 * go straight to the listener passed to fillPanel.
 */
package com.zalnetor.pocsdk.weigets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalnetor.pocsdk.R;

import java.util.ArrayList;

public class ChatFooterFacePanel extends LinearLayout{
	private Context mContext =  null;
	private ViewPager mViewPager = null;
	/**
	 * Prebuilt page grids, indexed by page number; the pager adds and removes these same views
	 * rather than creating new ones.
	 */
	private ArrayList<GridView> mPages = new ArrayList<GridView>();
	private ArrayList<int[]> mResPages = new ArrayList<int[]>();
	/**
	 * One indicator per page, in page order; filled by fillPanel and read by
	 * FacePageChangeListener.
	 */
	private ImageView[] mIndecIcons = null;
	private ViewGroup mFacePanel = null;
	private LinearLayout mIndecatorPanel = null;
	private int maxColumns = 0;
	private int maxRows = 0;
	private int mResDelId = 0;
	
	public ChatFooterFacePanel(Context context) {
		this(context, null);
	}
	
	
	/**
	 * Grid size comes from integer resources; the panel layout is inflated without a parent and
	 * then added as a child of this layout.
	 */
	public ChatFooterFacePanel(Context context, AttributeSet attr) {
		super(context, attr);
		mContext = context;
		maxColumns = getResources().getInteger(R.integer.face_grid_columns);
		maxRows = getResources().getInteger(R.integer.face_grid_rows);
		
		mFacePanel = (LinearLayout)inflate(mContext, R.layout.chat_footer_face_panel, null);
        mViewPager = (ViewPager)mFacePanel.findViewById(R.id.vp_chat_footer_act_panel);
        mIndecatorPanel = (LinearLayout)mFacePanel.findViewById(R.id.ll_chat_footer_act_indecator);
        addView(mFacePanel);
		
	}
	
	/**
	 * Each page holds maxColumns*maxRows-1 faces plus the delete id as its last cell, so that
	 * product must exceed 1. Example: 7 columns by 3 rows gives 20 faces per page; 45 faces make 3
	 * pages, the last with 5 faces and the delete cell. Each call appends pages and indicators to
	 * those already present.
	 */
	public void fillPanel(int[] resId, int resDelId, AdapterView.OnItemClickListener listener) {
		mResDelId = resDelId;
		//计算页数
		int totalPageNum = resId.length / (maxColumns * maxRows - 1);
		if (resId.length % (maxColumns * maxRows - 1) != 0 ) {
			totalPageNum += 1;
		}
		mIndecIcons = new ImageView[totalPageNum];
		Log.d("fillPanel", "page total = "+totalPageNum +" max number "+((maxColumns * maxRows - 1)));
		
		for (int i = 0; i < totalPageNum; i ++) {

			int cellNum = 0;
			//不是最后一页填满
			if (i != totalPageNum - 1) {
				cellNum = maxColumns * maxRows - 1;
			} else {
				// Remainder for the last page; equals the full page count when the length divides
				// evenly, e.g. 40 faces leave 20.
				cellNum = resId.length - (totalPageNum - 1) * (maxColumns * maxRows - 1);
			}
			Log.i("fillPanel", "cells total"+resId.length+" ;cell size "+cellNum);
			int[] cell = new int[cellNum+1];
			for (int j = 0; j< cellNum; j ++) {
				cell[j] = resId[i*(maxColumns * maxRows-1) + j];
			}
			cell[cellNum] = mResDelId;
			
			//add indecator 
			ImageView indecator = new ImageView(mContext);
			if (i == 0) {
				indecator.setBackgroundResource(R.drawable.chat_iv_com_page_indicator_focused);
			} else {
				indecator.setBackgroundResource(R.drawable.chat_iv_com_page_indicator_normal);
			}
			mIndecIcons[i] = indecator;
			mIndecatorPanel.addView(indecator);
			
			
			BaseAdapter mGridFace = new GridFaceAdapter(cell);
			GridView v = (GridView)inflate(mContext, R.layout.chat_footer_face_gridview, null);
			// GridFaceAdapter.getView reads this tag back from its parent grid as an int.
			v.setTag(i);
			v.setNumColumns(maxColumns);
			v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			
			v.setAdapter(mGridFace);
			v.setOnItemClickListener(listener);
			mPages.add(v);
		}
        
        
        // The adapter is set only after mPages is complete, because getCount reads its size.
        mViewPager.setAdapter(new FacePagerAdapter());
        
        mViewPager.setOnPageChangeListener(new FacePageChangeListener());
	}

	
    /**
     * Shows one page's drawable ids in order; the last id is the delete icon added by fillPanel.
     */
    class GridFaceAdapter extends BaseAdapter {
    	int [] mResId = null;
    	public GridFaceAdapter(int[] id) {
    		mResId = id;
    	}

        @Override
        public int getCount() {
            return mResId.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	ImageView iv;
        	LinearLayout ll;

        	int gridTag;
        	Log.i("GridFaceAdapter","parent grid tag "+parent.getTag());
        	gridTag = (int) parent.getTag();
            // Reuses a recycled cell when the grid supplies one and inflates the cell layout only
            // otherwise.
            if (convertView == null) {
            	ll = (LinearLayout) View.inflate(mContext, R.layout.chat_footer_grid_face, null);
              	iv = (ImageView)ll.findViewById(R.id.iv_chat_footer_face);
            	iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
              	iv = (ImageView)convertView.findViewById(R.id.iv_chat_footer_face);
            	ll = (LinearLayout)convertView;
            }
            iv.setImageResource(mResId[position]);
            // The cell carries its drawable id as its tag, so an item click listener can tell
            // which face, or the delete icon, was tapped.
            ll.setTag(mResId[position]);
            return ll;
        }

    }

    class FacePageChangeListener implements ViewPager.OnPageChangeListener {
    	
        @Override
        public void onPageScrollStateChanged(int arg0) {
        	Log.i("FacePageChangeListener","OnPageChangeListener "+arg0);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1,int arg2) {
        	Log.i("FacePageChangeListener","onPageScrolled "+arg0+";"+arg1+";"+arg2);
        }

        @Override
        public void onPageSelected(int arg0) {
        	
        	// Highlights only the dot whose index matches the selected page and resets the rest.
        	for (int i = 0; i < mIndecIcons.length; i++) {
                if (i == arg0) {
                    mIndecIcons[i].setBackgroundResource(R.drawable.chat_iv_com_page_indicator_focused);
                } else {
                    mIndecIcons[i].setBackgroundResource(R.drawable.chat_iv_com_page_indicator_normal);
                }
            }
        }

    }
    
    /**
    * class FacePagerAdapter. 
    */
    class FacePagerAdapter extends androidx.viewpager.widget.PagerAdapter {

       @Override
       public int getCount() {
    	   Log.d("FacePagerAdapter","page size = "+mPages.size());
           return mPages.size();
       }

       @Override
       public boolean isViewFromObject(View arg0, Object arg1) {          
           // Identity comparison works because instantiateItem returns the page view itself as the
           // key.
           return arg0 == arg1;
       }

       @Override
       public Object instantiateItem(View container, int position) {
    	   ((ViewPager) container).addView(mPages.get(position));
    	   
           Log.d("FacePagerAdapter","getInstance index = "+position);
           return mPages.get(position);
       }

       /**
        * Removes the view from the pager but keeps it in mPages, so the same grid is added again
        * when the page comes back.
        */
       @Override
	     public void destroyItem(View container, int position, Object object)  
	     {  
	    	 ((ViewPager) container).removeView((View) object);  
	     }  
    }

}
