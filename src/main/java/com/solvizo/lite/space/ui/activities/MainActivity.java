/*
 * Shows the grid of added apps and sends most user actions through interstitial ads. Tapping an
 * app, the add button or back calls InterstitialAds.showInterstitial with a tag. The listener
 * registered in initView later receives that tag and performs the matching action, so
 * selectedIndex and the static appList must still be valid when the ad finishes. Results with
 * request code 274 from the add-app and policy screens refresh the views and rebuild the list.
 * Storage permission, checked with code 273, gates the first updateViews call.
 */
package com.solvizo.lite.space.ui.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.clone.space.core.base.BaseActivity;
import app.ui.AppListAdapter;
import ads.admob.BannerAds;
import ads.admob.InterstitialAds;
import ads.removal.dialog.AdGate;
import ads.removal.dialog.RemoveAdsDialog;
import app.callback.AppListCallback;
import app.clone.space.core.feature.utils.AppUtils;
import app.clone.space.core.feature.utils.PermissionHelper;
import app.model.AppEntry;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.solvizo.litespace.dualapp.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements AppListAdapter.ItemClickListener,
    DrawerLayout.DrawerListener {
  @BindView(R.id.ln_no_app)
  LinearLayout lnNoApp;
  @BindView(R.id.ln_banner_ads)
  LinearLayout lnBannerAd;
  @BindView(R.id.ln_bg_exit_app)
  LinearLayout lnGoodBye;
  @BindView(R.id.rv_list_app)
  RecyclerView rvListApp;
  @BindView(R.id.dl_main)
  DrawerLayout dlMain;
  @BindView(R.id.img_menu_main)
  ImageView imgMenu;
  @BindView(R.id.ic_remove_ads)
  ImageView imgRemoveAds;

  /**
   * Static and shared: loadApps hands this same list object to the adapter, so an index from
   * onItemClick points straight into it.
   */
  public static ArrayList<AppEntry> appList = new ArrayList<>();
  private AppListAdapter adapter;
  private AppListCallback cloneHelper;
  private int selectedIndex;
  /**
   * Drives the menu button toggle; onDrawerOpened and onDrawerClosed keep it in step when the
   * drawer moves by other means, such as a swipe.
   */
  private boolean drawerClosed = true;
  private Disposable disposable;

  /**
   * Set in initView and cleared in onDestroy, so getInstance returns null before initView and
   * after the screen is destroyed.
   */
  public static MainActivity instance;

  public static MainActivity getInstance() {
    return instance;
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_main;
  }

  @Override
  public void onDrawerStateChanged(int state) {

  }

  @Override
  public void onItemClick(int index) {
    // The index is stored before the ad is shown because the app launch happens only in the
    // interstitial listener, once the ad is done.
    selectedIndex = index;
    InterstitialAds.showInterstitial(this, "SHOW_CLONE_APP");
  }

  @Override
  public void initData() {
    loadApps();
  }

  @Override
  public void initListener() {
    dlMain.setDrawerListener(this);
  }

  /**
   * Emits the current appList once on an io thread and builds the adapter and a three-column grid
   * on the main thread.
   */
  private void loadApps() {
    Observable.create(new ObservableOnSubscribe<ArrayList<AppEntry>>() {
      @Override
      public void subscribe(ObservableEmitter<ArrayList<AppEntry>> emitter) {
        emitter.onNext(appList);
        emitter.onComplete();
      }

    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ArrayList<AppEntry>>() {
      @Override
      public void onNext(ArrayList<AppEntry> apps) {
        adapter = new AppListAdapter(apps, MainActivity.this, cloneHelper);
        adapter.setOnItemClickListener(MainActivity.this);
        rvListApp.setLayoutManager(new GridLayoutManager(MainActivity.this, 3));
        rvListApp.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // onSubscribe runs before onNext, so disposable is already set here; disposing ends the
        // one-shot subscription after its single emission.
        disposable.dispose();
      }

      @Override
      public void onError(Throwable error) {
        error.printStackTrace();
      }

      @Override
      public void onComplete() {

      }

      @Override
      public void onSubscribe(Disposable d) {
        disposable = d;
      }
    });
  }

  @Override
  public void initView() {
    showInterstitialAction();
    instance = this;
    AppUtils.setFullScreen(this, true);
    cloneHelper = new AppListCallback(this);
    // updateViews runs here only when the check returns true; otherwise it runs from
    // onRequestPermissionsResult once write storage access is granted.
    if (PermissionHelper.checkStoragePermission(this, 273)) {
      updateViews();
    }
  }

  @Override
  public void onDrawerSlide(View view, float v) {

  }

  @OnClick
  public void onCLickItem(View view) {
    switch (view.getId()) {
      case R.id.btn_add_app:
        InterstitialAds.showInterstitial(this, "ADD_APP_PARAM");
        break;
      case R.id.img_menu_main:
        try {
          // The flag, not isDrawerOpen, picks open or close; it flips after the call, and the
          // drawer callbacks set it again once the drawer settles.
          if (drawerClosed) {
            dlMain.openDrawer(Gravity.LEFT);
          } else {
            dlMain.closeDrawer(Gravity.LEFT);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        drawerClosed = !drawerClosed;
        break;
      case R.id.ic_remove_ads:
        new RemoveAdsDialog(this).show();
        break;
      case R.id.ln_rate:
        AppUtils.rateApp(MainActivity.this, getPackageName());
        break;
      case R.id.ln_share:
        AppUtils.shareApp(MainActivity.this);
        break;
      case R.id.ln_feedback:
        AppUtils.sendFeedback(MainActivity.this);
        break;
      case R.id.ln_policy_drawer:
        Intent intent = new Intent(MainActivity.this, PolicyActivity.class);
        intent.putExtra("LINK", "https://privacy.example/policy");
        // Uses the same request code as the add-app screen, so a RESULT_OK from either screen
        // triggers the refresh in onActivityResult.
        startActivityForResult(intent, 274);
        break;
    }
  }

  @Override
  public void onDrawerClosed(View view) {
    drawerClosed = true;
  }

  @Override
  public void onDrawerOpened(View view) {
    drawerClosed = false;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    RemoveAdsDialog.handleActivityResult(requestCode, resultCode, intent);
    if (requestCode == 274 && resultCode == RESULT_OK) {
      updateViews();
      loadApps();
    }
    super.onActivityResult(requestCode, resultCode, intent);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    // Only the first permission and its result are examined; an empty result array, as from an
    // interrupted request, is skipped.
    if (grantResults.length > 0 && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        updateViews();
      }
    }
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    RemoveAdsDialog.releaseBilling();
    instance = null;
  }

  /**
   * Reloads the banner and sets two visibilities. The remove-ads icon shows only when ads are
   * enabled and not removed. The no-app panel shows when appList is null or empty: size 0 gives
   * VISIBLE, size 2 gives GONE.
   */
  private void updateViews() {
    BannerAds.loadBanner(this, lnBannerAd);

    if (AdGate.shouldShowAds(MainActivity.this) && !AdGate.hasRemovedAds(MainActivity.this)) {
      imgRemoveAds.setVisibility(View.VISIBLE);
    } else {
      imgRemoveAds.setVisibility(View.GONE);
    }

    if (appList != null && appList.size() > 0) {
      lnNoApp.setVisibility(View.GONE);
    } else {
      lnNoApp.setVisibility(View.VISIBLE);
    }
  }

  private void showInterstitialAction() {
    // Runs the action that was waiting for the interstitial with the given tag
    InterstitialAds.setListener(new InterstitialAds.InterstitialListener() {
      @Override
      public void onInterstitialDone(String tag, InterstitialAd ad) {
        // Tags match those passed to showInterstitial, and an unknown tag does nothing. For
        // SHOW_CLONE_APP, the app at selectedIndex is passed to LoadingActivity by name and
        // package name.
        switch (tag) {
          case "SHOW_CLONE_APP":
            Intent intent = new Intent(MainActivity.this, LoadingActivity.class);
            intent.putExtra("NAME", appList.get(selectedIndex).appName);
            intent.putExtra("PATH", appList.get(selectedIndex).getPackageName());
            startActivity(intent);
            break;
          case "ADD_APP_PARAM":
            Intent intent1 = new Intent(MainActivity.this, AddAppActivity.class);
            intent1.putExtra("ACTIVITY", "MAIN");
            // Started for result with 274, so a successful add reloads the list in
            // onActivityResult.
            startActivityForResult(intent1, 274);
            break;
          case "param_exit_app":
            // A non-null ad shows the goodbye panel and closes the screen 2000 ms later; with no
            // ad, the screen finishes at once.
            if (ad != null) {
              lnGoodBye.setVisibility(View.VISIBLE);
              Handler handler = new Handler();
              handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                  finish();
                }
              }, 2000);
            } else {
              finish();
            }
            break;
        }
      }
    });
  }

  @Override
  public void onBackPressed() {
    // Back first closes an open drawer; only when the drawer is closed does it start the exit path
    // through the param_exit_app interstitial.
    if (dlMain.isDrawerOpen(Gravity.LEFT)) {
      dlMain.closeDrawer(Gravity.LEFT);
    } else {
      InterstitialAds.showInterstitial(this, "param_exit_app");
    }
  }
}
