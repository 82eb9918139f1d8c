/*
 * Shows a full-screen, swipeable pager of the images whose urls arrive in the intent, starting at
 * the given position and titling the toolbar with the page number over the count. Each page is a
 * PhotoView loaded by Glide. A tap is forwarded to PhotoViewVM, whose onPhotoViewObservable then
 * either closes the screen or toggles the toolbar. A long press offers saving the image to the
 * gallery. When opened from SocialFragment, the toolbar is made transparent with its icons cleared
 * and a page indicator is attached.
 */
package com.zalnetor.social.module.photoview;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.transition.Fade;
import android.transition.Transition;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.databinding.Observable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.dialog.BottomDialog;
import com.zalnetor.basic_core.dialog.IosDialog;
import com.zalnetor.basic_core.utils.FileUtil;
import com.zalnetor.basic_core.utils.ImageUtils;
import com.zalnetor.basic_core.utils.KLog;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.social.BR;
import com.zalnetor.social.R;
import com.zalnetor.social.databinding.SocialPhotoViewBinding;
import com.zalnetor.social.module.social.SocialFragment;
import com.zalnetor.social.utils.L;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * description: 查看图片
 */
public class PhotoViewActivity extends BaseActivity<SocialPhotoViewBinding, PhotoViewVM> {
    private ViewPager viewPager;
    /**
     * Holds only the most recently built page, since instantiateItem overwrites it for each page.
     */
    private PhotoView photoView;
    /**
     * Replaced by the intent's url list in initData; the pager, the save action and deletion all
     * index into it.
     */
    private List<String> mList = new ArrayList<>();
    /**
     * Starting page from the intent; inside the adapter and the page listener, parameters of the
     * same name hide it.
     */
    private int position = 0;
    /**
     * Canonical name of the opening class, compared with SocialFragment's to choose the toolbar
     * style and the tap behavior.
     */
    private String className;
    private int id;

    @Override
    public void initParam() {
        super.initParam();
        // Android requires window features to be requested before any content view is set,
        // otherwise requestFeature throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);

        init_fade();
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.social_photo_view;
    }

    private ToolBar toolBar;
    private PagerAdapter adapter;

    @Override
    public ToolBar initView() {
        toolBar = binding.toolbar;
        viewPager = binding.vp;
        return toolBar;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mList = bundle.getStringArrayList("url");
            position = bundle.getInt("position");
            className = bundle.getString("className");
            id = bundle.getInt("id", 0);
            // Converts 15dp to pixels for the gap between pages; at density 3.0 this is 45 px.
            int marginPixels = (int) (15 * getResources().getDisplayMetrics().density);
            viewPager.setPageMargin(marginPixels);
            adapter = new PagerAdapter() {
                @Override
                public int getCount() {
                    return mList.size();
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    String url = mList.get(position);
                    photoView = new PhotoView(PhotoViewActivity.this);
                    photoView.enable();
                    photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // Loads at a 600 by 600 px target size and shows iv_error if the load fails.
                    Glide.with(PhotoViewActivity.this).load(url).error(R.drawable.iv_error).override(600).into(photoView);
                    container.addView(photoView);
                    photoView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewModel.onPhotoClick();
                        }
                    });
                    photoView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            L.INSTANCE.e("长按了弹出保存！！");
                            BottomDialog.with(getContext()).initSheet().addSheetItem(getString(com.zalnetor.basic_res.R.string.main_save), new IosDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // Saves at once when storage permission is already held;
                                    // otherwise requests both permissions first. Either way it
                                    // saves the page the pager currently shows, which is the one
                                    // being long-pressed.
                                    if (XXPermissions.isGranted(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
                                        ImageUtils.saveImageToGallery(getContext(), mList.get(viewPager.getCurrentItem()));
                                    } else {
                                        XXPermissions.with(getContext())
                                                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                                                .permission("android.permission.READ_MEDIA_IMAGES")
                                                .request(new OnPermissionCallback() {
                                                    @Override
                                                    public void onGranted(List<String> permissions, boolean all) {
                                                        // Saves only when every requested permission was
                                                        // granted; a partial grant does nothing.
                                                        if (all) {
                                                            ImageUtils.saveImageToGallery(getContext(), mList.get(viewPager.getCurrentItem()));
                                                        }
                                                    }
                                                });
                                    }
                                }
                            }).showSheet();
                            // Returning true consumes the long press, so lifting the finger
                            // does not deliver a click to onPhotoClick.
                            return true;
                        }
                    });
                    return photoView;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }

                @Override
                public int getItemPosition(Object object) {
                    // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page,
                    // which is what lets rightListener's removals show.
                    return POSITION_NONE;
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    // instantiateItem returns the PhotoView itself as the page key, so an identity
                    // check is enough.
                    return view == object;
                }
            };
            viewPager.setAdapter(adapter);

            // Selected after setAdapter so that the page exists to select.
            viewPager.setCurrentItem(position);
            if (SocialFragment.class.getCanonicalName().equals(className)) {
                toolBar.setLeftImage(0);
                toolBar.setRightImage(0);
                toolBar.setBackground(getResources().getDrawable(R.color.transparent));
                binding.indicator.setViewPager(viewPager);
            }
            // The title is one-based: starting at position 2 of 5 urls shows 3/5.
            toolBar.setTiltle((viewPager.getCurrentItem() + 1) + "/" + String.valueOf(adapter.getCount()));

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the title in step with swipes, using the selected index plus one.
                    toolBar.setTiltle((position + 1) + "/" + String.valueOf(adapter.getCount()));
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.uc.onPhotoViewObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Tests className rather than the flag's value, so when opened from SocialFragment
                // any change to the flag closes the viewer.
                if(SocialFragment.class.getCanonicalName().equals(className)){
                    finish();
                }else{
                    if (viewModel.uc.onPhotoViewObservable.get()) {
                        binding.toolbar.setVisibility(View.GONE);
                    } else {
                        binding.toolbar.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void rightListener(View right) {
        super.rightListener(right);
        // Removes by index using the int overload. The pager has not refreshed yet, so
        // getCurrentItem on the next line still returns the same index for deletePhoto.
        mList.remove(viewPager.getCurrentItem());
        viewModel.deletePhoto(viewPager.getCurrentItem());
        adapter.notifyDataSetChanged();
        // Deleting the last image closes the viewer.
        if (adapter.getCount() == 0) {
            finish();
        }
        // Recomputed from the pager after the refresh; for example, deleting page 2 of 3 shows
        // 2/2.
        toolBar.setTiltle((viewPager.getCurrentItem() + 1) + "/" + String.valueOf(adapter.getCount()));
    }

    /**
     * The download happens inside an AsyncTask because Glide's get() blocks until the file is
     * ready, and Glide rejects that call on the main thread.
     */
    public void download(String url) {
        KLog.e("查看保存的图片是什么东西，大概率是网络图片==" + url);
        // Runs on a background thread. Exceptions are logged, and the toast in onPostExecute
        // appears only when saving succeeds.
        new AsyncTask<Void, Integer, File>() {
            @Override
            protected File doInBackground(Void... voids) {
                File file = null;
                try {
                    // downloadOnly at original size fetches the image file into Glide's cache
                    // without decoding it.
                    file = Glide.with(getContext())
                            .load(url)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();

                    File pictureDir = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // The next line adds "Odmaster", so the file copy lands in
                        // Pictures/Odmaster, where the MediaStore entry also goes.
                        pictureDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    } else {
                        pictureDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    }
                    File destinationDir = new File(pictureDir, "Odmaster");
                    if (!destinationDir.exists()) {
                        destinationDir.mkdirs();
                    }
                    // Naming by millisecond timestamp keeps successive saves from overwriting each
                    // other.
                    String fileName = System.currentTimeMillis() + ".jpg";
                    File destinationFile = new File(destinationDir, fileName);
                    // The plain file copy happens on every SDK level; the MediaStore or scanner
                    // step that follows makes the image visible in the gallery.
                    FileUtil.copy(file, destinationFile);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                        // RELATIVE_PATH exists only from Android Q, which is why this block sits
                        // behind the version check.
                        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/Odmaster");

                        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        // try-with-resources closes both streams even if a write fails, and that
                        // failure then reaches the outer catch. Bytes are copied in 4096-byte
                        // chunks until read returns -1.
                        try (OutputStream outputStream = getContentResolver().openOutputStream(uri);
                             FileInputStream inputStream = new FileInputStream(destinationFile)) {
                            byte[] buffer = new byte[4096];
                            int length;
                            while ((length = inputStream.read(buffer)) != -1) {
                                outputStream.write(buffer, 0, length);
                            }
                        }
                    } else {
                        // Before Q, a media-scanner broadcast for the copied file makes it appear
                        // in the gallery.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(destinationFile.getPath())));
                        sendBroadcast(intent);
                    }
                } catch (Exception e) {
                    KLog.e(e.getMessage());
                    // Nulling the result suppresses the success toast after any failure, including
                    // one that happens after the download itself succeeded.
                    file = null;
                }
                // Returns Glide's cache file rather than the copy; a non-null value only signals
                // that every step succeeded.
                return file;
            }

            @Override
            protected void onPostExecute(File file) {
                if (file != null) {
                    ToastUtils.showShort("saved in Pictures/Odmaster");
                }
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
            }
        }.execute();
    }

    /**
     * 进入动画，退出动画
     */
    private void init_fade() {
        // 创建一个淡入过渡动画
        Transition fadeTransition = new Fade().setDuration(200);
        // The same 200 ms fade is used for entering and leaving; it takes effect because
        // FEATURE_CONTENT_TRANSITIONS was requested in initParam.
        getWindow().setEnterTransition(fadeTransition);
        getWindow().setExitTransition(fadeTransition);
    }
}
