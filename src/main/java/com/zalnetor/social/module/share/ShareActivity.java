/*
 * Runs a screen for composing and publishing a social post, either a free post with up to nine
 * picked images or, when the launching intent carries extras, a shared plan built from those
 * extras. The activity and ShareVM talk through observable fields on viewModel.uc. The view model
 * raises those fields, and the callbacks registered in initViewObservable react by opening the
 * gallery, photo viewer, location page or exit prompt. They also rebuild the image grid adapter
 * and toggle the publish button. Publishing progress goes through MyHandler messages: 0 shows the
 * publishing tip and disables the button, and 1 dismisses the tip.
 */
package com.zalnetor.social.module.share;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.dialog.LoadingDialog;
import com.zalnetor.basic_core.dialog.NetTipDialog;
import com.zalnetor.basic_core.dialog.TipDialog;
import com.zalnetor.basic_core.utils.GlideEngine;
import com.zalnetor.basic_core.utils.KLog;
import com.zalnetor.basic_core.utils.StringUtils;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_core.utils.Utils;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.chat.entity.ShareFxEntity;
import com.zalnetor.social.AppViewModelFactory;
import com.zalnetor.social.BR;
import com.zalnetor.social.R;
import com.zalnetor.social.databinding.SocialShareBinding;
import com.zalnetor.social.entity.SocialEntity;
import com.zalnetor.social.module.location.LocationActivity;
import com.zalnetor.social.module.photoview.PhotoViewActivity;
import com.zalnetor.social.module.share.adapter.GridImagesAdapter;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.Layer;

public class ShareActivity extends BaseActivity<SocialShareBinding, ShareVM> {

    /**
     * Grid adapter for the picked images; it is replaced with a new instance after every add or
     * delete, and only in free-post mode.
     */
    private GridImagesAdapter adapter;
    /**
     * Post state with default location, visibility and text colour set in initView before it is
     * handed to the view model.
     */
    private SocialEntity entity = new SocialEntity();
    private NetTipDialog dialog;
    private MyHandler handler;
    private LoadingDialog loadingDialog;
    /**
     * Records whether the last location permission request was granted in full; set only in
     * requestPermission.
     */
    private boolean isPlan = false;
    boolean isOpend = false;
    /**
     * Plan being shared, built in initData only when the intent has extras; null in free-post
     * mode.
     */
    private ShareFxEntity shareFxEntity;


    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.social_share;
    }

    @Override
    public ShareVM initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(ShareVM.class);
    }

    @Override
    public ToolBar initView() {
        // Sets up a white status bar with dark icons so system text stays readable on the light
        // page.
        mImmersionBar.reset()
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        entity.setLocation(getString(com.zalnetor.basic_res.R.string.social_location));
        entity.setShareStatus(getString(com.zalnetor.basic_res.R.string.social_public));
        entity.setTextColor(getResources().getColor(R.color.black));
        viewModel.setSocialEntity(entity);
        loadingDialog = LoadingDialog.with(getContext());
        dialog = new NetTipDialog(getContext());
        // A no-argument Handler binds to the looper of the thread that creates it, so messages are
        // handled on the main thread where the views are touched.
        handler = new MyHandler();
        return null;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        super.initData();
        final Bundle extras = getIntent().getExtras();
        // Any extras at all switch the page to plan-sharing mode, which shows the plan card
        // instead of the image grid.
        if (extras != null) {
            binding.rv.setVisibility(View.GONE);
            binding.cvPlan.setVisibility(View.VISIBLE);
            String brand = extras.getString("brand");
            final String model = extras.getString("modle");

            // The model value is read under the key "modle" in both places, and the brand gets two
            // trailing spaces before it is stored in the entity.
            shareFxEntity = new ShareFxEntity(extras.getInt("fxid"), extras.getInt("mid"),
                    extras.getString("fxName"),
                    model,
                    brand + "  ",
                    extras.getString("walkieName"));
            viewModel.setShareFxEntity(shareFxEntity);
            viewModel.jsonShare(extras.getInt("fxid"), extras.getString("fxName"),
                    extras.getString("brand"), extras.getString("walkieName"), extras.getString("modle")
                    , extras.getInt("mid"));

            // A plan can be posted with no text or images, so the button starts enabled; the
            // content watcher below skips this check when viewModel.isFx is set.
            binding.btn.setBackground(getResources().getDrawable(R.drawable.round_blue_5dp));
            binding.btn.setEnabled(true);
            viewModel.setSocialType(4);
        } else {
            // Free-post mode starts with the margin for the current image count and an adapter
            // over the view model's url list.
            changeMargin();
            adapter = new GridImagesAdapter(getContext(), viewModel.entity.urlList);
            viewModel.setAdapter(adapter);
        }
    }


    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.uc.onDialogChangeObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                TipDialog.with(getContext())
                        .setTip(getString(com.zalnetor.basic_res.R.string.social_whether_to_exit) + "?")
                        .setOnClickListener(new TipDialog.OnClickListener() {
                            // Choosing yes saves (publishes) through the view model, which closes
                            // the page when publishing succeeds; choosing no finishes without
                            // saving.
                            @Override
                            public void yesClick(Layer layer, View v) {
                                viewModel.save();
                            }

                            @Override
                            public void noClick(Layer layer, View v) {
                                getActivity().finish();
                            }
                        }).show();
            }
        });

        viewModel.uc.intoPhotoViewObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Copies the urls into an ArrayList because Bundle.putStringArrayList takes only
                // that type; the viewer opens at the tapped position.
                ArrayList<String> list = new ArrayList<>(viewModel.entity.urlList);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("url", list);
                bundle.putInt("position", viewModel.positionObservable.get());
                startActivity(PhotoViewActivity.class, bundle);
            }
        });

        viewModel.uc.addPhotoObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                PictureSelector.create(ShareActivity.this)
                        .openGallery(SelectMimeType.ofImage())
                        .setSelectionMode(SelectModeConfig.MULTIPLE)
                        .setMaxSelectNum(9 - viewModel.entity.urlList.size())
                        .isDisplayCamera(true)
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                for (LocalMedia localMedia : result) {
                                    KLog.i("ShareActivity", "With===" + localMedia.getWidth() + "    Hight===" + localMedia.getHeight());
                                    // Prefers the compressed file path and falls back to the real
                                    // path when compression produced none.
                                    viewModel.entity.urlList.add(localMedia.getCompressPath() != null
                                            ? localMedia.getCompressPath() : localMedia.getRealPath());
                                }
                                viewModel.entity.notifyChange();
                                // Rebuilds the adapter over the updated list instead of notifying
                                // the old one, then re-sets the divider margin for the new count.
                                adapter = new GridImagesAdapter(getContext(), viewModel.entity.urlList);
                                viewModel.setAdapter(adapter);
                                changeMargin();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });

            }
        });

        viewModel.uc.deleteObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // positionObservable holds an int, so this is List.remove(int index) rather than
                // remove(Object), and the image at the tapped position is removed.
                viewModel.entity.urlList.remove(viewModel.positionObservable.get());
                // Notifying the entity reruns the publish button check below, so deleting the last
                // image with no text disables the button.
                viewModel.entity.notifyChange();
                adapter = new GridImagesAdapter(getContext(), viewModel.entity.urlList);
                viewModel.setAdapter(adapter);
                changeMargin();
            }
        });

        viewModel.entity.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Reads the activity's own entity field; in plan mode the button state is left as
                // initData set it.
                if (!viewModel.isFx) {
                    // No text and no images disables publishing; any image enables it regardless
                    // of the text.
                    if (StringUtils.isEmpty(entity.content) && entity.urlList.size() <= 0) {
                        binding.btn.setBackground(getResources().getDrawable(R.drawable.round_blue9f_5dp));
                        binding.btn.setEnabled(false);
                    } else {
                        if (entity.urlList.size() > 0) {
                            binding.btn.setBackground(getResources().getDrawable(R.drawable.round_blue_5dp));
                            binding.btn.setEnabled(true);
                        } else {
                            // By this point content is known to be non-empty, so trim cannot fail;
                            // text of only spaces such as "   " with no images still disables the
                            // button.
                            if (!StringUtils.isEmpty(entity.content.trim())) {
                                binding.btn.setBackground(getResources().getDrawable(R.drawable.round_blue_5dp));
                                binding.btn.setEnabled(true);
                            } else {
                                binding.btn.setBackground(getResources().getDrawable(R.drawable.round_blue9f_5dp));
                                binding.btn.setEnabled(false);
                            }
                        }
                    }
                }
            }
        });

        viewModel.uc.publishObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // True means publishing is in progress (message 0: tip shown, button disabled);
                // false means it finished (message 1: tip dismissed).
                if (viewModel.uc.publishObservable.get()) {
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(1);
                }
            }
        });


        viewModel.uc.shareaFilureObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Re-enables the button after a failed share so the user can retry, then dismisses
                // the publishing tip.
                binding.btn.setEnabled(true);
                handler.sendEmptyMessage(1);
            }
        });

        viewModel.uc.onLogcationClick.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Opening the location picker needs location permission first, so the click goes
                // through the permission check.
                requestPermission();
            }
        });

        viewModel.uc.onShareaClick.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Shows the publishing tip and disables the button at once, so a second tap cannot
                // send the share twice.
                handler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * 根据图片数量调整布局
     */
    public void changeMargin() {
        // Moves the divider under the image grid up as the grid gains rows of three. For example,
        // 5 images fall in the 4–6 band and give a top margin of 185 pixels. More than 10 leaves
        // the margin unchanged.
        View view = binding.vLine;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        // Up to 3 images means one grid row, so the divider gets the largest gap of 250.
        if (viewModel.entity.urlList.size() <= 3) {
            params.topMargin = 250;
            view.setLayoutParams(params);
        } else if (viewModel.entity.urlList.size() <= 6) {
            params.topMargin = 185;
            view.setLayoutParams(params);
        } else if (viewModel.entity.urlList.size() <= 10) {
            params.topMargin = 120;
            view.setLayoutParams(params);
        }
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 updates the tip text and disables the publish button; message 1 dismisses
            // the tip. Other codes are ignored.
            switch (msg.what) {
                case 0:
                    dialog.setTip(Utils.getContext().getString(R.string.social_publishing));
                    binding.btn.setEnabled(false);
                    break;
                case 1:
                    dialog.dismissDialog();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses the publishing tip when the page leaves the foreground so the dialog is not
        // left attached to a paused activity.
        dialog.dismissDialog();
    }

    //请求定位权限.
    private void requestPermission() {
        //判断当前Android版本号
        if (Build.VERSION.SDK_INT >= 23) {
            //检查权限(GPS)
            if (!XXPermissions.isGranted(getContext(), "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_COARSE_LOCATION")) {
                // The request is asynchronous; the location page opens only from the callback, and
                // only if both permissions were granted.
                XXPermissions.with(getContext())
                        .permission("android.permission.ACCESS_FINE_LOCATION")
                        .permission("android.permission.ACCESS_COARSE_LOCATION")
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (all) {
                                    isOpend = true;
                                    // the request is asynchronous, so open the location page once granted
                                    startActivity(LocationActivity.class);
                                } else {
                                    // Partial grants (for example, coarse but not fine) count as
                                    // denied and show a toast instead of opening the page.
                                    isOpend = false;
                                    ToastUtils.showShort(R.string.mian_str_permission_denied);
                                }
                            }
                        });
            } else {
                // Both permissions are already held, so the picker opens with no prompt.
                startActivity(LocationActivity.class);
            }
        } else {
            // Below API 23, permissions are granted at install time, so no runtime check is made.
            startActivity(LocationActivity.class);
        }
    }
}
