/*
 * Shows the user's profile screen and turns ViewModel events into platform actions. MineVM flips
 * boolean observables in its uc holder, and the callbacks registered in initViewObservable respond
 * by opening the image picker, a confirm dialog, the barcode scanner or the APRS activity. Picker
 * results come back through onActivityResult, keyed by request code, and are handed to the
 * ViewModel as a file path: the avatar path goes to setUserAvatar and the cover path to
 * upDataFile. onResume copies the cached user into the ViewModel, first prefixing a relative
 * portrait path with the HTTP host.
 */
package com.zalnetor.mine.module.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapsSdkInitializedCallback;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalnetor.basic_core.base.BaseFragment;
import com.zalnetor.basic_core.binding.command.BindingConsumer;
import com.zalnetor.basic_core.bus.Messenger;
import com.zalnetor.basic_core.dao.UserBean;
import com.zalnetor.basic_core.dialog.TipDialog;
import com.zalnetor.basic_core.global.ChannelManager;
import com.zalnetor.basic_core.utils.GlideEngine;
import com.zalnetor.basic_core.utils.ImageFileCompressEngine;
import com.zalnetor.basic_core.utils.ImageFileCropEngine;
import com.zalnetor.basic_core.utils.UserUtils;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.map.localmap.LocalPositionHelper;
import com.zalnetor.mine.AppViewModelFactory;
import com.zalnetor.mine.R;
import com.zalnetor.mine.databinding.MineMineBinding;
import com.zalnetor.mine.module.aprs.AprsMainActivity;
import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.pocsdk.http.HostProperties;
import com.zalnetor.social.utils.L;
import com.zalnetor.social.utils.SharedUtils;

import java.util.ArrayList;

import per.goweii.anylayer.Layer;

public class MineFragment extends BaseFragment<MineMineBinding,
        MineVM> implements OnMapsSdkInitializedCallback {
    /**
     * Request code for the cover-image pick; onActivityResult uses it to tell that result apart
     * from PictureConfig.CHOOSE_REQUEST, which the avatar pick uses.
     */
    public static int REQUEST_CODE = 169;
    /**
     * registerForActivityResult has to run before the fragment is created, which is why the
     * launcher is built in a field initializer. Null contents mean the scan was cancelled; either
     * way the result is only shown as a toast.
     */
    private final ActivityResultLauncher<ScanOptions> fragmentLauncher = registerForActivityResult(new ScanContract(),
            result -> {
                if(result.getContents() == null) {
                    Toast.makeText(getContext(), "Cancelled from fragment", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getContext(), "Scanned from fragment: " + result.getContents(), Toast.LENGTH_LONG).show();
                }
            });
    @Override
    public void initParam() {
        super.initParam();
    }

    @Override
    public void initData() {
        super.initData();
        // Passing this as the callback routes the renderer choice to onMapsSdkInitialized once
        // initialization finishes; the LATEST renderer is requested.
        MapsInitializer.initialize(getActivity().getApplicationContext(), MapsInitializer.Renderer.LATEST, this);
        // Only type 3 is acted on: it rereads the stored "btnStatus" flag (default false) and
        // hides ycDynamic when the flag is true or shows it when false. For example, btnStatus
        // true gives View.GONE.
        Messenger.getDefault().register(this, "settingDisableClick", Integer.class, new BindingConsumer<Integer>() {
            @Override
            public void call(Integer type) {
                if (type == 3) {
                    boolean btnStatus = SharedUtils.INSTANCE.getBoolean("btnStatus", false);
                    binding.ycDynamic.setVisibility(btnStatus?View.GONE:View.VISIBLE);
                }
            }
        });
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Lets the layout draw under a now transparent status bar while keeping insets stable; the
        // version check guards setStatusBarColor, which needs API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        return R.layout.mine_mine;
    }

    @Override
    public ToolBar initView() {
        // On the channel where isTidRadio is true the dynamic entry starts hidden, though a later
        // type 3 messenger event can still show it.
        if (ChannelManager.isTidRadio()){
            binding.ycDynamic.setVisibility(View.GONE);
        }
        return binding.toolbar;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // onAvatarClick flips avatarObservable, so every tap lands here and opens a single-image
        // gallery pick with camera, compression and crop. The result returns under CHOOSE_REQUEST.
        viewModel.uc.avatarObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                PictureSelector.create(MineFragment.this)
                        .openGallery(SelectMimeType.ofImage())
                        .setCompressEngine(new ImageFileCompressEngine())
                        .isDisplayCamera(true)
                        .setCropEngine(new ImageFileCropEngine())
                        .setSelectionMode(SelectModeConfig.SINGLE)
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });
        // The cover change asks for confirmation first. "Yes" opens the same picker without the
        // crop engine under REQUEST_CODE, and "no" just dismisses the dialog layer.
        viewModel.uc.onChangeBgObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                TipDialog.with(getContext())
                        .setTip(getString(com.zalnetor.basic_res.R.string.social_change_cover_album))
                        .setOnClickListener(new TipDialog.OnClickListener() {
                            @Override
                            public void yesClick(Layer layer, View v) {
                               PictureSelector.create(MineFragment.this)
                                        .openGallery(SelectMimeType.ofImage())
                                        .setCompressEngine(new ImageFileCompressEngine())
                                        .isDisplayCamera(true)
                                        .setSelectionMode(SelectModeConfig.SINGLE)
                                        .setImageEngine(GlideEngine.createGlideEngine())
                                        .forResult(REQUEST_CODE);
                            }

                            @Override
                            public void noClick(Layer layer, View v) {
                                layer.dismiss();
                            }
                        })
                        .show();
            }
        });
        viewModel.uc.scanObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Beep is off and the prompt is shown in the scanner view; the outcome arrives in
                // the fragmentLauncher callback.
                ScanOptions options = new ScanOptions();
                options.setPrompt("Scan something");
                options.setBeepEnabled(false);

                fragmentLauncher.launch(options);
            }
        });

        viewModel.uc.aprsObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                startActivity(AprsMainActivity.class);
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK){
            if (requestCode == PictureConfig.CHOOSE_REQUEST){
                ArrayList<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                // The compressed path is preferred, with the original path as the fallback. The
                // picker ran in single mode, so the list normally holds one item; each item
                // present would start its own upload.
                for (LocalMedia media : selectList) {
                    viewModel.setUserAvatar(media.getCompressPath() == null ? media.getPath() : media.getCompressPath());
                }
            }else if (requestCode == REQUEST_CODE){
                ArrayList<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                // Cover branch: the compressed path is used first, with the original path as the
                // fallback. The first item is read directly because the picker ran in single mode.
                LocalMedia media = selectList.get(0);
                viewModel.upDataFile(media.getCompressPath() == null ? media.getPath() : media.getCompressPath());
            }

        }
    }


    @Override
    public MineVM initViewModel() {
        // MineVM's constructor also needs a MineRepository, so the app factory is used instead of
        // the default one. The ViewModel is scoped to this fragment.
        return ViewModelProviders
                .of(this, AppViewModelFactory.getInstance(getActivity().getApplication()))
                .get(MineVM.class);
    }

    @Override
    public int initVariableId() {
        // Binding variable id under which the layout receives the MineVM instance.
        return com.zalnetor.mine.BR.viewModel;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so changes to the cached user show when the screen returns. A
        // portrait without "http" is treated as relative: "/p/1.png" becomes the HTTP host
        // followed by that path.
        UserBean user = UserUtils.getInstance().getUser();
        if (user != null) {
            if (user.getUserPortrait() != null &&  !user.getUserPortrait().contains("http")) {
                String face_url = HostProperties.getInstance(SdkApp.getContext()).getHttpHost() + user.getUserPortrait();
                if (!TextUtils.isEmpty(face_url)) {
                    L.INSTANCE.e("获取到的url是=="+face_url);
                    user.setUserPortrait(face_url);
                }
            }
            // The same UserBean instance may already be held, and set does not notify for an
            // identical reference, so notifyChange forces the bound views to refresh.
            viewModel.entity.set(user);
            viewModel.entity.notifyChange();
        }
    }
    /**
     * Starts LocalPositionHelper with the given flag; the listener receives latitude and longitude
     * but does nothing with them.
     */
    public void getLocationSocialData(boolean isFrist) {
        LocalPositionHelper.with(getContext())
                .setLocationListener(new LocalPositionHelper.onLocationListener() {
                    @Override
                    public void LocationListener(double latitude, double longitude) {

                    }
                }).init(isFrist);

    }


    /**
     * Called once Maps initialization completes; no work is done with the chosen renderer.
     */
    @Override
    public void onMapsSdkInitialized(MapsInitializer.Renderer renderer) {

    }
}
