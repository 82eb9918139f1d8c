/*
 * Runs the create-group screen. The user sets a group name and an avatar here, and the chosen
 * members appear in a horizontal list. CreateVM does the actual creating. CreateVM asks for UI
 * actions by flipping observable booleans in its uc holder, and this activity attaches a callback
 * to each one through observe. observe also records each pair so that onDestroy can detach every
 * one of them. A picked avatar is shown on screen and its path is stored in the view model's
 * imagObs. The create button stays disabled between the start and finish signals.
 */
package com.zalnetor.social.module.creategroup;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.dialog.BottomDialog;
import com.zalnetor.basic_core.dialog.EditDialog;
import com.zalnetor.basic_core.dialog.IosDialog;
import com.zalnetor.basic_core.utils.GlideEngine;
import com.zalnetor.basic_core.utils.ImageFileCompressEngine;
import com.zalnetor.basic_core.utils.ImageFileCropEngine;
import com.zalnetor.basic_core.utils.StringUtils;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.social.AppViewModelFactory;
import com.zalnetor.social.BR;
import com.zalnetor.social.R;
import com.zalnetor.social.databinding.SocialCreateBinding;
import com.zalnetor.social.module.creategroup.adapter.CreateAdapter;

import java.util.ArrayList;

import per.goweii.anylayer.Layer;

public class CreateActivity extends BaseActivity<SocialCreateBinding, CreateVM> {
    /**
     * Created empty in initView. Its data is replaced as a whole each time listObs changes.
     */
    private CreateAdapter adapter;
    /**
     * Parallel to callbackList: the observable at index i carries the callback at index i. Only
     * observe adds to the two lists, which keeps them in step.
     */
    private final ArrayList<Observable> observedList = new ArrayList<>();
    private final ArrayList<Observable.OnPropertyChangedCallback> callbackList = new ArrayList<>();
    public final int CREATE_START = 0;
    public final int CREATE_FINISH = 1;
    public final int CREATE_END = 2;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.social_create;
    }

    @Override
    public ToolBar initView() {
        adapter = new CreateAdapter(getContext(), new ArrayList<>());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // Horizontal orientation puts the selected members in a single row that scrolls sideways.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rv.setLayoutManager(manager);
        binding.rv.setAdapter(adapter);
        binding.toolbar.setTiltleColor(getResources().getColor(R.color.black));
        return binding.toolbar;
    }

    @Override
    public int initVariableId() {
        // Binding variable id under which the view model is exposed to the social_create layout.
        return BR.viewModel;
    }

    @Override
    public CreateVM initViewModel() {
        // The app factory is needed because CreateVM's constructor takes an Application and a
        // SocialRepository, not just an Application.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(CreateVM.class);
    }
    @Override
    public void initViewObservable() {
        super.initViewObservable();
        //监听 -> 群名
        observe(viewModel.uc.onNameObs, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // CreateVM flips onNameObs on every tap, so any change, to true or to false, means
                // "open the name dialog". The callback never reads the boolean's value.
                EditDialog.with(getContext())
                        .setTip(getString(com.zalnetor.basic_res.R.string.social_name))
                        .setTitle(getString(com.zalnetor.basic_res.R.string.social_enter_group_name))
                        .setOnUpdateListener(new EditDialog.OnClickListener() {
                            @Override
                            public void click(Layer layer, String str) {
                                // Empty input keeps the previous name. The dialog is dismissed
                                // either way.
                                if(!StringUtils.isEmpty(str)) {
                                    // nameObs is the value CreateVM validates and sends with the
                                    // create request. tvName only displays it.
                                    viewModel.nameObs.set(str);
                                    binding.tvName.setText(str);
                                }
                                layer.dismiss();
                            }
                        }).show();
            }
        });

        //监听 -> 头像
        observe(viewModel.uc.onAvatarObs, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Two-item sheet. Both items crop and compress the image, and both hand the first
                // result to setAvatar.
                BottomDialog.with(getContext())
                        .initSheet()
                        .addSheetItem(getString(com.zalnetor.basic_res.R.string.social_camera), new IosDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // 进入相机
                                PictureSelector.create((Context) getActivity())
                                        .openCamera(SelectMimeType.ofImage())
                                        .setCropEngine(new ImageFileCropEngine())
                                        .setCompressEngine(new ImageFileCompressEngine())
                                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                                            @Override
                                            public void onResult(ArrayList<LocalMedia> result) {
                                                // A cancelled or empty capture does nothing, and
                                                // only the first item is used.
                                                if(result.size() == 0) return;
                                                setAvatar(result.get(0));
                                            }
                                            @Override
                                            public void onCancel() {

                                            }
                                        });
                            }
                        })
                        .addSheetItem(getString(com.zalnetor.basic_res.R.string.social_choose_from_album), new IosDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // 打开图片选择
                                PictureSelector.create(CreateActivity.this)
                                        .openGallery(SelectMimeType.ofImage())
                                        .isDisplayCamera(false)
                                        .setSelectionMode(SelectModeConfig.SINGLE)
                                        .setCropEngine(new ImageFileCropEngine())
                                        .setCompressEngine(new ImageFileCompressEngine())
                                        .setImageEngine(GlideEngine.createGlideEngine())
                                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                                            // 结果回调
                                            @Override
                                            public void onResult(ArrayList<LocalMedia> result) {
                                                if(result.size() == 0) return;
                                                setAvatar(result.get(0));
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });
                            }
                        }).showSheet();
            }
        });

        //监听 -> 列表数据
        observe(viewModel.listObs, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // listObs is filled from the JSON the member picker sends through Messenger. The
                // adapter receives the whole new list each time.
                adapter.setNewData(viewModel.listObs.get());
            }
        });

        //监听 -> 创建开始
        observe(viewModel.uc.onCreateStratObs, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Blocks a second create tap while the request is pending.
                binding.tvCreate.setEnabled(false);
            }
        });

        //监听 -> 创建结束
        observe(viewModel.uc.onCreateFinishObs, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // CreateVM toggles onCreateFinishObs on every message its handler processes,
                // including the dialog close and the timeout. Any outcome therefore re-enables the
                // button.
                binding.tvCreate.setEnabled(true);
            }
        });

    }

    /**
     * Every callback must be registered through here, or onDestroy will not remove it.
     */
    private void observe(Observable observable, Observable.OnPropertyChangedCallback callback) {
        observable.addOnPropertyChangedCallback(callback);
        observedList.add(observable);
        callbackList.add(callback);
    }

    @Override
    protected void onDestroy() {
        // Removes each callback from the observable it was added to, matched by index. The
        // ViewModel can outlive this activity. Without this step its observables would keep
        // calling into a destroyed activity and its binding.
        for (int i = 0; i < observedList.size(); i++) {
            observedList.get(i).removeOnPropertyChangedCallback(callbackList.get(i));
        }
        observedList.clear();
        callbackList.clear();
        super.onDestroy();
    }

    /**
     * Swaps the placeholder text for the image view and loads the picture center-cropped. It then
     * stores the path in imagObs, which CreateVM uploads only after the group has been created.
     */
    private void setAvatar(LocalMedia media){
        binding.tvAvatar.setVisibility(View.GONE);
        binding.ivAvatar.setVisibility(View.VISIBLE);
        Glide.with(getContext())
                .load(media.getAvailablePath())
                .apply(new RequestOptions().centerCrop())
                .into(binding.ivAvatar);
        viewModel.imagObs.set(media.getAvailablePath());
    }

}
