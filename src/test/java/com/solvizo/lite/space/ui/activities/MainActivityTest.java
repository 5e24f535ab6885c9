/*
 * Covers the main screen: the three-column app grid with its banner and remove-ads button, and the
 * storage permission request. It also follows a grid tap through the interstitial to the loading
 * screen, which launches the chosen app. The side drawer, its entries and leaving through back are
 * tested too. Ads come from ids written to the app's shared preferences before the activity
 * starts. An ad loads only for a non-empty id and is shown as a dialog, and dismissing that dialog
 * counts as the ad closing.
 */
package com.solvizo.lite.space.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import ads.admob.InterstitialAds;

import com.solvizo.litespace.dualapp.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  private final Application context = RuntimeEnvironment.getApplication();

  @Before
  public void setUp() {
    MainActivity.appList.clear();
  }

  @After
  public void tearDown() {
    MainActivity.appList.clear();
  }

  /**
   * The grant must come before the activity is built, because without it main asks for the
   * permission at startup instead; after that, this waits until the grid has its adapter.
   */
  private MainActivity startMain(boolean storageGranted) throws InterruptedException {
    if (storageGranted) {
      shadowOf(context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    TestApps.idleUntil(() -> main.rvListApp.getAdapter() != null);
    return main;
  }

  private void storeIds(String interstitialId, String bannerId) {
    // commit writes synchronously, so the ids are in place when the activity or the ad code next
    // reads them.
    context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
        .putString("ID_INTERSTITIAL_ADMOB", interstitialId).putString("ID_BANNER_ADMOB", bannerId).commit();
  }

  /** Loads an interstitial for the stored id, as the splash does on its way to the picker. */
  private static void loadInterstitial(Activity activity) {
    InterstitialAds.loadInterstitial(activity);
    // The ad's load result is posted to the main looper, so idling delivers it before the test
    // goes on.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static void click(View view) {
    view.performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void gridShowsTheAppListInThreeColumnsWithBannerAndRemoveAds() throws Exception {
    storeIds("", "banner-1");
    MainActivity.appList.add(TestApps.entry("Notes", "com.example.notes"));
    MainActivity.appList.add(TestApps.entry("Chat", "com.example.chat"));
    MainActivity main = startMain(true);

    // The two entries were put in the static list before start, so the grid shows them in that
    // order even though neither package is installed.
    assertEquals(3, ((GridLayoutManager) main.rvListApp.getLayoutManager()).getSpanCount());
    assertEquals(2, main.rvListApp.getChildCount());
    assertEquals("Chat", ((TextView) main.rvListApp.getChildAt(1).findViewById(R.id.tv_name_app)).getText().toString());
    assertEquals(View.GONE, main.lnNoApp.getVisibility());
    assertEquals(View.VISIBLE, main.lnBannerAd.getVisibility());
    // A banner id is stored, so the banner strip holds exactly one ad view.
    assertEquals(1, main.lnBannerAd.getChildCount());
    assertEquals(View.VISIBLE, main.imgRemoveAds.getVisibility());
  }

  @Test
  public void storagePermissionIsAskedAndViewsAreFilledAfterAGrant() throws Exception {
    MainActivity main = startMain(false);
    String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
    assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
    assertEquals(273, shadowOf(main).getLastRequestedPermission().requestCode);
    assertEquals(View.GONE, main.lnNoApp.getVisibility());

    // A denial leaves the views untouched; only a grant fills them, and with no entries and no
    // banner id stored, the empty-list notice shows and the banner hides.
    main.onRequestPermissionsResult(273, asked, new int[]{PackageManager.PERMISSION_DENIED});
    assertEquals(View.GONE, main.lnNoApp.getVisibility());
    main.onRequestPermissionsResult(273, asked, new int[]{PackageManager.PERMISSION_GRANTED});
    assertEquals(View.VISIBLE, main.lnNoApp.getVisibility());
    assertEquals(View.GONE, main.lnBannerAd.getVisibility());
  }

  @Test
  public void gridTapGoesThroughTheInterstitialToLoadingWhichLaunchesTheApp() throws Exception {
    ComponentName notes = TestApps.install(context, "com.example.notes", "Notes", true);
    storeIds("inter-1", "");
    MainActivity.appList.add(TestApps.entry("Chat", "com.example.chat"));
    MainActivity.appList.add(TestApps.entry("Notes", "com.example.notes"));
    MainActivity main = startMain(true);
    loadInterstitial(main);

    // Child 1 is Notes; an interstitial is loaded, so nothing starts until its dialog is
    // dismissed.
    click(main.rvListApp.getChildAt(1));
    assertNull(shadowOf(main).getNextStartedActivity());
    ShadowDialog.getLatestDialog().dismiss();
    shadowOf(Looper.getMainLooper()).idle();
    Intent loading = shadowOf(main).getNextStartedActivity();
    assertEquals(LoadingActivity.class.getName(), loading.getComponent().getClassName());
    assertEquals("Notes", loading.getStringExtra("NAME"));
    assertEquals("com.example.notes", loading.getStringExtra("PATH"));

    LoadingActivity screen = Robolectric.buildActivity(LoadingActivity.class, loading).setup().get();
    assertEquals("Notes", screen.tvNameApp.getText().toString());
    // install gave every package a green ColorDrawable icon, and the loading screen shows that
    // icon.
    assertEquals(Color.GREEN, ((ColorDrawable) screen.imgAppIcon.getDrawable()).getColor());
    assertTrue(screen.loadingView.isAttachedToWindow());
    // Two seconds of main-looper time let the loading screen launch the package's launcher entry,
    // which install returned as notes.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
    assertEquals(notes, shadowOf(screen).getNextStartedActivity().getComponent());
    assertTrue(screen.isFinishing());

    // A package with no launch intent: the screen finishes without starting anything.
    Intent none = new Intent(context, LoadingActivity.class).putExtra("NAME", "Gone").putExtra("PATH", "com.example.gone");
    LoadingActivity gone = Robolectric.buildActivity(LoadingActivity.class, none).setup().get();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
    assertNull(shadowOf(gone).getNextStartedActivity());
    assertTrue(gone.isFinishing());
  }

  @Test
  public void drawerOpensAndClosesAndItsEntriesSendTheirIntents() throws Exception {
    MainActivity main = startMain(true);
    click(main.imgMenu);
    settleDrawer(main);
    // The first click on imgMenu opens the drawer from the left, and the second closes it.
    assertTrue(main.dlMain.isDrawerOpen(Gravity.LEFT));
    click(main.imgMenu);
    settleDrawer(main);
    assertFalse(main.dlMain.isDrawerOpen(Gravity.LEFT));

    click(main.findViewById(R.id.ln_rate));
    Intent rate = shadowOf(main).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, rate.getAction());
    assertEquals("market://details?id=" + context.getPackageName(), rate.getDataString());
    click(main.findViewById(R.id.ln_share));
    // Share and feedback go through a chooser, so the intent to check sits in the chooser's
    // EXTRA_INTENT.
    Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + context.getPackageName()));
    click(main.findViewById(R.id.ln_feedback));
    Intent feedback = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
    assertEquals("mailto:", feedback.getDataString());
    click(main.findViewById(R.id.ln_policy_drawer));
    Intent policy = shadowOf(main).getNextStartedActivity();
    assertEquals(PolicyActivity.class.getName(), policy.getComponent().getClassName());
    assertEquals("https://privacy.example/policy", policy.getStringExtra("LINK"));
  }

  private static void settleDrawer(MainActivity main) {
    // 500 ms lets the drawer animation run, then computeScroll settles its scroller before a final
    // idle, so isDrawerOpen reports the end state.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    main.dlMain.computeScroll();
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void backClosesTheDrawerThenExitsThroughTheInterstitial() throws Exception {
    MainActivity main = startMain(true);
    loadInterstitial(main); // no id stored: no ad
    click(main.imgMenu);
    settleDrawer(main);
    assertTrue(main.dlMain.isDrawerOpen(Gravity.LEFT));
    // With the drawer open, back only closes it; with the drawer closed and no ad loaded, the next
    // back finishes at once.
    main.onBackPressed();
    settleDrawer(main);
    assertFalse(main.dlMain.isDrawerOpen(Gravity.LEFT));
    assertFalse(main.isFinishing());

    main.onBackPressed();
    assertTrue(main.isFinishing());
  }

  @Test
  public void exitAfterAShownAdShowsGoodbyeThenFinishes() throws Exception {
    storeIds("inter-1", "");
    MainActivity main = startMain(true);
    loadInterstitial(main);
    // With an interstitial loaded, back shows the ad first. Only after its dialog is dismissed
    // does the goodbye view appear, and finishing waits for another 2000 ms of main-looper time.
    main.onBackPressed();
    ShadowDialog.getLatestDialog().dismiss();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.VISIBLE, main.lnGoodBye.getVisibility());
    assertFalse(main.isFinishing());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
    assertTrue(main.isFinishing());
  }
}
