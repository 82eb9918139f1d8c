/*
 * Shows the web page whose address arrives in the "url" extra, under the layout's toolbar. Each
 * time a page finishes loading, its HTML title becomes the toolbar title.
 */
package com.zalnetor.main.module.helper;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.main.BR;
import com.zalnetor.main.R;
import com.zalnetor.main.databinding.MainHelperBinding;

/**
 * A page given by "url" (the user agreement and privacy policy), titled with the page's title.
 */
public class HelperActivity extends BaseActivity<MainHelperBinding, BaseViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.main_helper;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public ToolBar initView() {
        // With a WebViewClient set, links open inside this WebView. The client is attached before
        // loadUrl so the first page's finish is caught too.
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // This runs after every finished load, including pages reached by links, so the
                // title follows the page on screen.
                binding.toolbar.setTitle(view.getTitle());
            }
        });
        binding.webView.loadUrl(getIntent().getStringExtra("url"));
        return binding.toolbar;
    }
}
