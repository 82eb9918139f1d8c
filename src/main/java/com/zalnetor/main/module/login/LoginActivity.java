/*
 * Runs the login screen as a pager with two pages: a login page and a registration page. The user
 * cannot swipe between them, so the page changes only when the view model fires its login or
 * registration observables. Setup clears tracked activities when the "clear" flag is passed. It
 * shows the protocol dialog until the user agrees once, and it reveals the offline button when
 * there is no connection. A back press counts only as the second of two presses within two
 * seconds, which sends the user home and ends the process.
 */
package com.zalnetor.main.module.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zalnetor.basic_core.base.ActivityManager;
import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.dialog.ProtocolDialog;
import com.zalnetor.basic_core.utils.NetUtils;
import com.zalnetor.basic_core.utils.SPUtil;
import com.zalnetor.basic_core.utils.Utils;
import com.zalnetor.basic_core.widget.NoScrollViewPager;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.main.BR;
import com.zalnetor.main.R;
import com.zalnetor.main.databinding.MainLoginBinding;
import com.zalnetor.main.module.guide.adapter.SectionsPagerAdapter;
import com.zalnetor.main.module.helper.HelperActivity;
import com.zalnetor.main.module.login.login.LoginFragment;
import com.zalnetor.main.module.login.resign.ResignFragment;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.Layer;

public class LoginActivity extends BaseActivity<MainLoginBinding, LoginVM> {
    private FragmentManager fragmentManager;
    /**
     * Page order matters: index 0 is the login fragment and index 1 the registration fragment, and
     * the observable callbacks below compare against these indexes.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private NoScrollViewPager pager;
    /**
     * Milliseconds of the last back press that showed the exit toast. It starts at zero, so the
     * first press is always more than two seconds later and only shows the toast.
     */
    private long exitTime = 0;


    @Override
    public void initParam() {
        super.initParam();
        // The transparent status bar and layout-fullscreen flags are applied only on API 24 and
        // up; older versions keep the default window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            supportRequestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.main_login;
    }

    @Override
    public ToolBar initView() {
        fragments.add(new LoginFragment());
        fragments.add(new ResignFragment());
        fragmentManager = getSupportFragmentManager();
        pager = binding.viewpager;
        // Swiping is turned off so the page only changes through the view model callbacks, which
        // also keep the ivLogin and ivResign icons in step with the page.
        pager.setNoScroll(true);
        pager.setAdapter(new SectionsPagerAdapter(fragmentManager, fragments));
        pager.setOffscreenPageLimit(1);
        pager.setCurrentItem(0);
        binding.ivResign.setVisibility(View.GONE);
        // Only the exact string "clear" in the "flag" extra triggers this; a missing extra gives
        // null and is skipped.
        if ("clear".equals(getIntent().getStringExtra("flag"))){
            ActivityManager.getActivityManager().popAllActivity();
        }

        // The flag defaults to false, so the dialog shows on every launch until yes is tapped
        // once. Tapping no stores false, opens the home screen and exits the process.
        if (!SPUtil.getInstance().get("isAgree",false)) {
            ProtocolDialog.with(getContext())
                    .setOnClickListener(new ProtocolDialog.OnClickListener() {
                        @Override
                        public void yesClick(Layer layer,View v) {
                               SPUtil.getInstance().save("isAgree",true);
                        }

                        @Override
                        public void noClick(Layer layer,View view) {
                            SPUtil.getInstance().save("isAgree",false);
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addCategory(Intent.CATEGORY_HOME);
                            startActivity(intent);
                            System.exit(0);
                        }

                        @Override
                        public void urlClick(String url) {
                            Bundle b = new Bundle();
                            b.putString("url",url);
                            startActivity(HelperActivity.class,b);
                        }
                    })
                    .show();
        }

        if (!NetUtils.isConnected()) {
            binding.btnOffline.setVisibility(View.VISIBLE);
        }

        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a first press at 10000 ms with exitTime 0 shows the toast and sets exitTime
            // to 10000. A press at 11500 is 1500 ms later, so the app exits. A press at 12500
            // would instead show the toast again and restart the window.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), Utils.getContext().getString(R.string.blu_press_again_exit), Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
                System.exit(0);
            }
            // super.onKeyDown is bypassed for back presses, so the default back handling never
            // runs on this screen.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();

        viewModel.uc.loginObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Each page callback checks the current page first, so an event for the page
                // already shown changes nothing.
                if (pager.getCurrentItem() == 1) {
                    pager.setCurrentItem(0);
                    binding.ivResign.setVisibility(View.GONE);
                    binding.ivLogin.setVisibility(View.VISIBLE);
                }
            }
        });

        viewModel.uc.resginObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                if (pager.getCurrentItem() == 0) {
                    pager.setCurrentItem(1);
                    binding.ivResign.setVisibility(View.VISIBLE);
                    binding.ivLogin.setVisibility(View.GONE);
                }
            }
        });

        viewModel.uc.networkErrorobs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // The offline button is shown here and in initView but never hidden by this class.
                binding.btnOffline.setVisibility(View.VISIBLE);
            }
        });


    }

}
