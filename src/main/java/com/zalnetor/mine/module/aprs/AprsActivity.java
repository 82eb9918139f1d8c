/*
 * Shows the aprs.fi web map, centred on the device's current position, inside a WebView. initView
 * sets up the WebView first and then asks for location permissions. Once they are granted, or
 * right away below API 23, loadMapAtLocation gets coordinates from LocalPositionHelper and loads a
 * map URL built from them. The two inner clients drive the shared progress bar and allow web
 * geolocation only for https aprs.fi. The toolbar's left button steps back through WebView history
 * before leaving, and the right button reloads the map at a fresh position. testAfsk sends a fixed
 * APRS frame through Afsk and starts an AfskDemodulator, which onDestroy stops.
 */
package com.zalnetor.mine.module.aprs;

import android.Manifest;
import android.graphics.Bitmap;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.map.localmap.LocalPositionHelper;
import com.zalnetor.mine.BR;
import com.zalnetor.mine.R;
import com.zalnetor.mine.databinding.ActivityAprsBinding;
import com.zalnetor.mine.module.aprs.afsk.APRSFrame;
import com.zalnetor.mine.module.aprs.afsk.Afsk;
import com.zalnetor.mine.module.aprs.afsk.AfskDemodulator;

import java.util.List;

/**
 * <p>APRS map around the current location </p>
 */
public class AprsActivity extends BaseActivity<ActivityAprsBinding, AprsVM> {
    /**
     * Shared by the chrome client, which sets its progress value, and the view client, which shows
     * it when a page starts and hides it when the page finishes.
     */
    ProgressBar progress;


    private myWebChromeClient xwebchromeclient;
    private WebView webView;
    private WebChromeClient.CustomViewCallback xCustomViewCallback;
    /**
     * Only testAfsk assigns this; otherwise it stays null, which onDestroy checks for.
     */
    private AfskDemodulator afskDemodulator;

    @Override
    public void initParam() {
        super.initParam();
        // Flag and mask are the same constant, so only the hardware-acceleration bit of the window
        // flags is changed.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_aprs;
    }

    @Override
    public ToolBar initView() {
        webView = binding.wv;
        progress = binding.progress;
        // A maximum of 100 matches the 0 to 100 range that onProgressChanged reports.
        progress.setMax(100);
        initWebView();
        // Runs after initWebView because a granted permission leads straight to
        // loadMapAtLocation, which loads into webView.
        requestPermission();
        return binding.toolbar;
    }

    private void testAfsk() {
        Afsk t = new Afsk(2, 22050);
        // Plays at AudioTrack's maximum gain before the frame is sent.
        t.setVolume(AudioTrack.getMaxVolume());

        // Builds one fixed APRS frame and passes its encoded message to the modulator for output.
        APRSFrame pos = new APRSFrame("A160", "APRS", "WIDE", "!2311.33N/11313.79E!https://aprsdroid.org/", 30);
        t.sendMessage(pos.getMessage());

        // If the constructor throws, afskDemodulator stays null and onDestroy skips it. A failure
        // inside start is only printed.
        try {
            afskDemodulator = new AfskDemodulator();
            afskDemodulator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    /**
     * Sets up the WebView for the map page: scripts and DOM storage on, no cache, geolocation on,
     * file access off. It also installs the progress and navigation clients and the back-key
     * handler.
     */
    private void initWebView() {
        webView.requestFocus();
        webView.setEnabled(true);
        webView.requestFocusFromTouch();
        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // With LOAD_NO_CACHE every load and reload goes to the network, so a refresh always
        // fetches the map again.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //启用 DOM storage
        webSettings.setDomStorageEnabled(true);
        this.getFilesDir().getAbsolutePath();
        /*轻触页面某处可放大缩小加载到当前照片, 调整页面 webview*/
        webSettings.setUseWideViewPort(true);

        /*自适应屏幕*/
        webSettings.setLoadWithOverviewMode(true);
        // Lets the page ask for the device location. Whether the page gets it is decided per
        // origin in onGeolocationPermissionsShowPrompt.
        webSettings.setGeolocationEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);//默认
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 the default blocks insecure content inside https pages. Compatibility
            // mode lets some of it load.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // GBK is only a fallback used when a page does not declare its own encoding.
        webSettings.setDefaultTextEncodingName("GBK");

        xwebchromeclient = new myWebChromeClient();
        webView.setWebChromeClient(xwebchromeclient);
        webView.setWebViewClient(new myWebViewClient());
        // Handles the back key only on ACTION_DOWN and only when the WebView has history to go
        // back to. In every other case it returns false, so the activity's normal back handling
        // runs and the screen closes.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        //如果返回键按下
                        if (webView.canGoBack()) {
                            //那么如果WebView判断是否能向后走（即退出H5页面）
                            webView.goBack();
                            //后退一页（退出H5的一个页面）
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }


    /**
     * Forwards load progress to the bar and decides web geolocation requests.
     */
    public class myWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int progress) {
            // The parameter named progress hides the field, so the bar is reached through
            // AprsActivity.this.
            AprsActivity.this.progress.setProgress(progress);
            super.onProgressChanged(view, progress);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // A null origin gives a null Uri, which makes allow false.
            Uri originUri = origin == null ? null : Uri.parse(origin);
            // Allows only the https scheme with the exact host aprs.fi, both compared
            // case-insensitively. For example, an https aprs.fi origin is allowed, while http on
            // that host, or a www subdomain, is refused.
            boolean allow = originUri != null
                    && "https".equalsIgnoreCase(originUri.getScheme())
                    && "aprs.fi".equalsIgnoreCase(originUri.getHost());
            // Passing false for retain means the decision is not remembered, so each request is
            // asked and decided again.
            callback.invoke(origin, allow, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }


    /**
     * Keeps every link inside this WebView and shows the progress bar while a page is loading.
     */
    public class myWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads the link here instead of handing it to another app; returning true marks the
            // navigation as handled.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progress.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progress.setVisibility(View.VISIBLE);
        }
    }

    //activity 生命周期
    @Override
    protected void onDestroy() {
        // Releases the WebView before the base class tears the activity down.
        webView.destroy();
        super.onDestroy();
        if (afskDemodulator != null) {
            afskDemodulator.stop();
        }
    }

    @Override
    public void leftListener(View view) {
        // Toolbar back goes through WebView history first, and leaves through the base class only
        // when there is nothing to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.leftListener(view);
        }

    }

    @Override
    public void rightListener(View view) {
        super.rightListener(view);
        // Shows the bar at 5 straight away, because loading only starts after a new location
        // arrives.
        progress.setVisibility(View.VISIBLE);
        progress.setProgress(5);
        loadMapAtLocation(true);
    }


    /**
     * Request  permission
     */
    private void requestPermission() {
        // Runtime permissions exist from API 23. Below that they are granted at install, so the
        // map is loaded directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            XXPermissions.with(getContext())
                    .permission(Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION)
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // all is true only when both fine and coarse location were granted. A
                            // partial grant is treated like a refusal and closes the screen.
                            if (all) {
                                loadMapAtLocation(false);
                            } else {
                                //Permission denied
                                ToastUtils.showShort(R.string.mian_str_permission_denied);
                                finish();
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            //Permission denied
                            ToastUtils.showShort(R.string.mian_str_permission_denied);
                            // Without location the map cannot be centred, so the activity closes
                            // after the toast.
                            finish();
                        }
                    });
        } else {
            loadMapAtLocation(false);
        }


    }

    /**
     * Load the APRS map around the current position
     *
     * @param isRefresh whether to reload the page after loading the map
     */
    public void loadMapAtLocation(boolean isRefresh) {
        // A small starting value makes the bar show activity while the location is still being
        // fetched.
        progress.setProgress(5);
        LocalPositionHelper.with(getContext()).setLocationListener(new LocalPositionHelper.onLocationListener() {
            @Override
            public void LocationListener(double latitude, double longitude) {
                // The coordinates go into the URL fragment as decimal strings; for example,
                // latitude 23.19 and longitude 113.23 give lat=23.19&lng=113.23.
                webView.loadUrl("https://aprs.fi/#!lat=" + latitude + "&lng=" + longitude );
                if (isRefresh) {
                    // When refreshing, the page is also reloaded after the new URL. With caching
                    // off, this fetches the map again from the network.
                    webView.reload();
                }
            }
        }).init(isRefresh);
    }
}
