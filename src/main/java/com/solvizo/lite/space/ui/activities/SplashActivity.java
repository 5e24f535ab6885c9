/*
 * Starts remote config and analytics, then picks a start path by network state. Online, it hides
 * the policy row and start button and hands off to AppOpenAds with a start id from remote config
 * and the tag run_app. Offline, it shows both so the user starts manually, which loads the first
 * open ad. startAddAppFlow is a static helper that opens the add-app screen for a given activity.
 */
package com.solvizo.lite.space.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.clone.space.core.base.BaseActivity;
import ads.admob.AppOpenAds;
import ads.admob.InterstitialAds;
import app.util.RemoteConfigManager;
import app.clone.space.core.feature.utils.AppUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.flurry.android.FlurryAgent;
import com.solvizo.litespace.dualapp.R;

public class SplashActivity extends BaseActivity {
  @BindView(R.id.ln_policy)
  LinearLayout lnPolicy;
  @BindView(R.id.btn_go_main)
  Button btnStart;
  @BindView(R.id.tv_loading_ads)
  TextView tvLoadingAds;

  /**
   * Set in initView and cleared in onDestroy, so getInstance returns null outside that span.
   */
  public static SplashActivity instance;

  public static SplashActivity getInstance() {
    return instance;
  }


  @Override
  public int getLayoutId() {
    return R.layout.activity_splash;
  }

  @Override
  public void initData() {

  }

  @Override
  public void initListener() {

  }

  @Override
  public void initView() {
    instance = this;
    RemoteConfigManager.initRemoteConfig(this);
    new FlurryAgent.Builder()
        .build(this, "YOUR_FLURRY_API_KEY");

    if (AppUtils.isNetworkAvailable(this)) {
      lnPolicy.setVisibility(View.GONE);
      btnStart.setVisibility(View.GONE);
      tvLoadingAds.setText(getResources().getString(R.string.loading_ads));
      AppOpenAds.initOpenAds(this, RemoteConfigManager.getOpenAdsStartId(this), "run_app");
    } else {
      lnPolicy.setVisibility(View.VISIBLE);
      btnStart.setVisibility(View.VISIBLE);
    }
  }

  @OnClick()
  public void onCLickItem(View view) {
    switch (view.getId()) {
      case R.id.btn_go_main:
        AppOpenAds.loadFirstOpenAd(this);
        break;
      // Both text links open PolicyActivity with the same terms address and request code 274.
      case R.id.tv_term_of_service:
      case R.id.tv_policy:
        Intent intent = new Intent(this, PolicyActivity.class);
        intent.putExtra("LINK", "https://terms.example/service");
        startActivityForResult(intent, 274);
        break;
      default:
        break;
    }
  }

  public static void startAddAppFlow(final Activity activity) {
    // The interstitial is preloaded only when adsOn is true. The add-app screen opens either way,
    // with the caller tagged Splash and request code 274, and the caller finishes 1500 ms later.
    if (InterstitialAds.adsOn(activity)) {
      InterstitialAds.loadInterstitial(activity);
    }
    Intent intent = new Intent(activity, AddAppActivity.class);
    intent.putExtra("ACTIVITY", "Splash");
    activity.startActivityForResult(intent, 274);
    Handler handler = new Handler();
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        activity.finish();
      }
    }, 1500);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    instance = null;
  }

}
