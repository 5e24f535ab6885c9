/*
 * Takes the package name from the PATH extra and the label from NAME. After a two-second delay on
 * the main thread, it starts the package's launch intent and finishes.
 */
package com.solvizo.lite.space.ui.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.clone.space.core.base.BaseActivity;

import butterknife.BindView;

import com.solvizo.lite.space.ui.custom_view.EatBeansView;
import com.solvizo.litespace.dualapp.R;

/**
 * Shows the app named by the NAME and PATH (package name) extras while the loader runs, then
 * starts that package's launch intent and finishes.
 */
public class LoadingActivity extends BaseActivity {
  @BindView(R.id.app_icon)
  ImageView imgAppIcon;
  @BindView(R.id.app_name)
  TextView tvNameApp;
  @BindView(R.id.loading_anim)
  EatBeansView loadingView;
  @BindView(R.id.ln_native_ads)
  LinearLayout lnNativeAd;

  private String packageName;

  @Override
  public int getLayoutId() {
    return R.layout.activity_loading;
  }

  @Override
  public void initView() {
    packageName = getIntent().getStringExtra("PATH");
    tvNameApp.setText(getIntent().getStringExtra("NAME"));
    try {
      // A package that is not installed throws NameNotFoundException, which is only printed,
      // leaving whatever icon the layout set.
      imgAppIcon.setImageDrawable(getPackageManager().getApplicationIcon(packageName));
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void initData() {
    // The Handler binds to the main looper, because initData runs from onCreate, and launchApp
    // runs 2000 ms later.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        launchApp();
      }
    }, 2000);
  }

  @Override
  public void initListener() {

  }

  private void launchApp() {
    // Null when the package has no launcher entry or is not installed; the screen finishes either
    // way.
    Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
    if (launchIntent != null) {
      startActivity(launchIntent);
    }
    finish();
  }
}
