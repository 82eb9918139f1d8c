/*
 * Feedback screen where the user types up to 200 characters and attaches up to three gallery
 * images, with FeedBackVM holding the text and paths. initView must run before initViewObservable,
 * since the latter attaches listeners to the adapter the former creates. The adapter is built on
 * viewModel.entity.urlList, which the picker callback appends to and the view model removes from,
 * after which the grid and the count label are refreshed. A delete in the view model toggles
 * uc.deleteObservable, and the callback here redraws the grid. Taps outside a focused EditText
 * hide the soft keyboard.
 */
package com.zalnetor.mine.module.feedback;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.utils.GlideEngine;
import com.zalnetor.basic_core.utils.ImageFileCompressEngine;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.mine.AppViewModelFactory;
import com.zalnetor.mine.BR;
import com.zalnetor.mine.R;
import com.zalnetor.mine.databinding.MineFeedBackBinding;
import com.zalnetor.mine.module.feedback.adapter.GridImagesAdapter;

import java.util.ArrayList;

public class FeedBackActivity extends BaseActivity<MineFeedBackBinding, FeedBackVM> {

    private GridImagesAdapter imagesAdapter;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.mine_feed_back;
    }

    @Override
    public ToolBar initView() {
        // The adapter is given viewModel.entity.urlList itself; later code changes that list and
        // then calls notifyDataSetChanged on this adapter.
        imagesAdapter = new GridImagesAdapter(getContext(), viewModel.entity.urlList);
        binding.rv.setAdapter(imagesAdapter);
        //设置反馈文字最多输入200个字符
        InputFilter[] filters = {new InputFilter.LengthFilter(200)};
        // LengthFilter stops input at 200 characters, so the watcher's ">= 200" toast fires
        // exactly when the cap is reached.
        binding.etFeedback.setFilters(filters);
        return binding.toolbar;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();

        imagesAdapter.setOnAddPicClickListener(new GridImagesAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick(int type, int position) {
                // The remaining quota is 3 minus images already chosen: with 1 picked the gallery
                // allows 2 more.
                PictureSelector.create(FeedBackActivity.this)
                    .openGallery(SelectMimeType.ofImage())
                    .setSelectionMode(SelectModeConfig.MULTIPLE)
                    .setMaxSelectNum(3 - viewModel.entity.urlList.size())
                    .isDisplayCamera(true)
                    .setCompressEngine(new ImageFileCompressEngine())
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        public void onResult(ArrayList<LocalMedia> result) {
                            for (LocalMedia media : result) {
                                // The compressed path is stored, which depends on the compress
                                // engine set on the picker.
                                viewModel.entity.urlList.add(media.getCompressPath());
                            }
                            // notifyChange refreshes data-bound views, the adapter redraw shows
                            // the new thumbnails, and tvNub shows the new count.
                            viewModel.entity.notifyChange();
                            imagesAdapter.notifyDataSetChanged();
                            binding.tvNub.setText("" + viewModel.entity.urlList.size());
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
            }
        });

        imagesAdapter.setOnItemClickListener(new GridImagesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                Bundle bundle = new Bundle();
                // The cast requires urlList to be an ArrayList at runtime; the viewer receives all
                // paths plus the tapped index.
                bundle.putStringArrayList("url", (ArrayList<String>) viewModel.entity.urlList);
                bundle.putInt("position", position);
                try {
                    // The viewer is resolved by class name at run time; if it is not present the
                    // exception is printed and nothing opens.
                    startActivity(Class.forName("com.zalnetor.social.module.photoview.PhotoViewActivity"), bundle);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        // Fires on each delete because the view model flips the boolean every time; the redraw and
        // count use the already shortened list.
        viewModel.uc.deleteObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                imagesAdapter.notifyDataSetChanged();
                binding.tvNub.setText("" + viewModel.entity.urlList.size());
            }
        });

        binding.etFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() >= 200) {
                    ToastUtils.showShort(R.string.mine_characters_limit);
                }

                // tvFeedNub shows the live character count, 0 to 200.
                binding.tvFeedNub.setText("" + editable.length());

                // Copies the text into the entity on every edit; FeedBackVM.publish reads
                // entity.content when submitting.
                viewModel.entity.content = editable.toString();
                viewModel.entity.notifyChange();
            }
        });
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public FeedBackVM initViewModel() {
        // The factory supplies the Application and repository that the FeedBackVM constructor
        // needs.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(FeedBackVM.class);
    }

    // 点击输入框以外的区域时隐藏软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        //获得当前得到焦点的View
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Only ACTION_DOWN is checked; the other actions take the window-then-onTouchEvent
            // path that Activity uses by default.
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) (getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
                if (imm != null) {
                    // v is non-null here because isShouldHideInput returns false for null.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * bounds, e.g. an EditText at (0,100) sized 300x50 keeps the keyboard for a tap at (150,120)
     * but hides it for (150,200); the comparisons are strict, so a tap exactly on an edge counts
     * as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                top = l[1],
                bottom = top + v.getHeight(),
                right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

}
