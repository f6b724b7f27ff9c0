/*
 * getInstance puts the URL into the arguments. onCreateView binds the web view and progress bar
 * and keeps the Unbinder, onViewCreated configures the WebView and starts the load, and
 * onDestroyView stops loading and unbinds. The WebViewClient shows the bar when each page starts
 * and hides it when the page finishes, so every followed link shows and hides it again.
 */
package com.velvonix.tictokgame.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvonix.tictokgame.Base.BaseFragment;
import com.velvonix.tictokgame.R;

/**
 * Shows the page at the "bundle_url" argument in a WebView, with a progress bar while it loads.
 * Links the page opens stay inside the same WebView.
 */
public class WebViewFragment extends BaseFragment {

    public static final String BUNDLE_URL = "bundle_url";

    @BindView(com.cydeno.games.R.id.web_view)
    WebView mWebView;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    /**
     * Kept from bind so that onDestroyView can release the bound views.
     */
    private Unbinder unbinder;

    public static Fragment getInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebSettings settings = mWebView.getSettings();
        // JavaScript and DOM storage are both turned on, so pages that rely on scripts and
        // localStorage can run.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The explicit loadUrl performs the navigation, and returning true tells the
                // WebView the URL was handled here.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The bar is null-checked because a page callback can arrive after unbind has
                // cleared the bound fields.
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient());

        String url = getArguments() != null ? getArguments().getString(BUNDLE_URL) : null;
        // A null or empty URL loads nothing and hides the bar, leaving the page blank.
        if (TextUtils.isEmpty(url)) {
            mProgressBar.setVisibility(View.GONE);
        } else {
            mProgressBar.setVisibility(View.VISIBLE);
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            // Stops any load before unbinding, while mWebView is still set, and only then calls
            // super.
            mWebView.stopLoading();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }
}
