/*
 * Shows a web page whose address comes from the LINK extra, with JavaScript on and a progress bar
 * that follows loading. PolicyWebViewClient shows the bar when a page starts and hides it when the
 * page finishes. ProgressChromeClient updates the bar at each progress step and, at 100, calls
 * applyPolicyStyle to run a setStyle script in the page. The exit image finishes the screen.
 */
package com.solvizo.lite.space.ui.activities;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.clone.space.core.base.BaseActivity;

import com.solvizo.litespace.dualapp.R;

import org.json.JSONObject;

public class PolicyActivity extends BaseActivity implements View.OnClickListener {
  private WebView webView;
  private ProgressBar progressBar;
  private ImageView btnExit;
  private String link;

  @Override
  public int getLayoutId() {
    return R.layout.activity_policy;
  }

  @Override
  public void initData() {
  }

  @Override
  public void initListener() {
    btnExit.setOnClickListener(this);
  }

  @Override
  public void initView() {
    btnExit = findViewById(R.id.img_exit_policy);
    webView = findViewById(R.id.wb_policy);
    progressBar = findViewById(R.id.progress_loading);
    setupWebView();
  }

  private void setupWebView() {
    webView.getSettings().setSupportZoom(true);
    webView.getSettings().setBuiltInZoomControls(true);
    webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
    webView.setScrollbarFadingEnabled(true);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    webView.addJavascriptInterface(new JsBridge(), "getPrivacyPolicy");
    webView.setWebViewClient(new PolicyWebViewClient());
    webView.setWebChromeClient(new ProgressChromeClient());
    if (getIntent() != null) {
      link = getIntent().getStringExtra("LINK");
      webView.loadUrl(link);
    }
  }

  @Override
  public void onClick(View view) {
    // Only the exit image is registered with this listener, and the identity check leaves any
    // other view without effect.
    if (view == btnExit) {
      finish();
    }
  }

  class PolicyWebViewClient extends WebViewClient {
    @Override
    public void onPageFinished(WebView webView, String loadUrl) {
      progressBar.setVisibility(View.GONE);
      super.onPageFinished(webView, loadUrl);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
      progressBar.setVisibility(View.VISIBLE);
      super.onPageStarted(webView, url, bitmap);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String loadUrl) {
      webView.loadUrl(loadUrl);
      return super.shouldOverrideUrlLoading(webView, loadUrl);
    }
  }

  class JsBridge {
    /**
     * This class is to connect webView with javascript
     */
    JsBridge() {
    }
  }

  class ProgressChromeClient extends WebChromeClient {
    /**
     * Support loading progress web
     */
    ProgressChromeClient() {
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
      // Progress runs from 0 to 100, and only 100 hides the bar and applies the style, so the
      // style can run more than once if several pages reach 100.
      if (newProgress == 100) {
        progressBar.setVisibility(View.GONE);
        applyPolicyStyle();
        return;
      }
      progressBar.setVisibility(View.VISIBLE);
      progressBar.setProgress(newProgress);
    }
  }

  /**
   * Builds a one-key JSON object and passes its text as the literal argument to the page's
   * setStyle function through a javascript: URL; exceptions are only printed.
   */
  public void applyPolicyStyle() {
    if (webView != null) {
      try {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("email", "https://privacy.example/policy");
        webView.loadUrl("javascript:setStyle(" + jsonObject + ")");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
