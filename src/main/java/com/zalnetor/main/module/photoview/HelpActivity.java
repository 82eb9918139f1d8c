/*
 * Shows a full-screen, fading pager of help images whose addresses come from the view model, with
 * one zoom-disabled PhotoView per page loaded through Glide. An int "flag" extra sets the mode: 1
 * shows the toolbar, and 0 hides it. In mode 0, selecting the last page asks through TipDialog
 * whether to remind next time, stores the answer under "isAgain" in the "BETA" preferences and
 * closes. initData relies on initView having already set flag and viewPager.
 */
package com.zalnetor.main.module.photoview;

import android.os.Bundle;
import android.transition.Fade;
import android.transition.Transition;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.dialog.TipDialog;
import com.zalnetor.basic_core.utils.SPUtil;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.main.AppViewModelFactory;
import com.zalnetor.main.R;
import com.zalnetor.main.databinding.MainHelpViewBinding;
import com.zalnetor.social.BR;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.Layer;

public class HelpActivity extends BaseActivity<MainHelpViewBinding, HelpViewVM> {

    /**
     * Replaced in initData by the list held in helpListObs; the adapter's count, the page loader
     * and the last-page check all read it through this field.
     */
    private List<String> mList = new ArrayList<>();
    private ViewPager viewPager;
    private PagerAdapter adapter;
    /**
     * Index of the most recently selected page, written only by onPageSelected.
     */
    private int positions = 0;
    /**
     * Holds whichever page view was instantiated last, which is not necessarily the visible one
     * once neighbouring pages are preloaded.
     */
    private PhotoView photoView;
    private int flag = 0;
    private float startX;
    private float startY;
    private float endX;
    private float endY;

    @Override
    public void initParam() {
        super.initParam();
        // Window features only take effect when requested before content is added, so the
        // no-title, fullscreen and transition requests sit here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //过渡动画
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        init_fade();
    }
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.main_help_view;
    }

    @Override
    public ToolBar initView() {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null){
            flag = bundle.getInt("flag");
            // Also pushed into the view model so bindings that observe flagObs see the mode; with
            // no extras, flag stays 0.
            viewModel.flagObs.set(flag);
            viewModel.flagObs.notifyChange();
        }

        if (flag == 1){
            binding.toolbar.setVisibility(View.VISIBLE);
        }else {
            binding.toolbar.setVisibility(View.GONE);
        }
        viewPager = binding.vp;
        binding.toolbar.setTiltleColor(getResources().getColor(com.zalnetor.social.R.color.black));
        return binding.toolbar;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        super.initData();
        // The list is read right after getHelper returns, so the pages shown are whatever
        // helpListObs holds at that moment.
        viewModel.getHelper();
        mList = viewModel.helpListObs.get();
        // Gap between pages in pixels, from 15 dp; on a screen density of 3.0 this is 45 px.
        viewPager.setPageMargin((int) (getResources().getDisplayMetrics().density * 15));
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return mList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                photoView = new PhotoView(HelpActivity.this);
                photoView.disenable();
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(HelpActivity.this).load(mList.get(position)).error(com.zalnetor.social.R.drawable.iv_error).into(photoView);//设置图片
                container.addView(photoView);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // Returning POSITION_NONE makes the pager destroy and re-create every page on
                // notifyDataSetChanged instead of keeping existing views.
                return POSITION_NONE;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };
        viewPager.setAdapter(adapter);//设置适配器
        // The listener is added after this call, so the first page is passed to onPageSelected
        // by hand once the listener is registered.
        viewPager.setCurrentItem(0);
        binding.indicator.setViewPager(viewPager);
        ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                positions = position;

                if (flag == 0){
                    // Only the last index triggers the prompt; with three images that is page 2,
                    // and with a single image the manual call below shows it at once.
                    if (positions == mList.size() - 1){
                        TipDialog.with(getContext()).setTip(getString(com.zalnetor.basic_res.R.string.main_Remind_me_next_time))
                                .setOnClickListener(new TipDialog.OnClickListener() {
                                    @Override
                                    public void yesClick(Layer dialog, View view) {
                                        // Both answers store the choice and close the activity, so
                                        // the prompt is also the way out of the last page.
                                        SPUtil.newInstance("BETA") .save("isAgain",true);
                                        finish();
                                    }

                                    @Override
                                    public void noClick(Layer dialog, View view) {
                                        SPUtil.newInstance("BETA") .save("isAgain",false);
                                        finish();
                                    }
                                }).show();
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.addOnPageChangeListener(pageListener);
        // Delivers the page already showing to the listener, since registering the listener does
        // not fire a selection for it.
        pageListener.onPageSelected(viewPager.getCurrentItem());



    }


    @Override
    public HelpViewVM initViewModel() {
        //使用自定义的 ViewModelFactory 来创建 ViewModel
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getActivity().getApplication())).get(HelpViewVM.class);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.helpListObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {

            }
        });
    }

    @Override
    public void rightListener(View v) {
        super.rightListener(v);

    }

    private void init_fade() {
        // The same 200 ms fade is used both for entering and for leaving.
        int duration = 200;
        Transition fade = new Fade().setDuration(duration);
        getWindow().setEnterTransition(fade);
        getWindow().setExitTransition(fade);
    }
}
