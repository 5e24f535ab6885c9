/*
 * Starts the app through its launcher entry and follows the splash screen to the app picker in
 * three cases. Online with no ad, it goes straight on. Online with an app-open ad, the ad must be
 * closed first. Offline, policy links and a start button appear, and the user goes on by tapping
 * start. In every case the picker gets the "Splash" extra, and the splash finishes only after a
 * further delay.
 */
package com.solvizo.lite.space.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
  private final Context context = RuntimeEnvironment.getApplication();

  @Before
  public void setUp() {
    // Remote config values are static; clearing them keeps one test's server answer out of the
    // next.
    FirebaseRemoteConfig.setServerValues(null);
  }

  private SplashActivity launch() {
    Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    // Checks that the launcher entry for this package is the splash screen, then builds the
    // activity from that same intent.
    assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
    ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
    shadowOf(Looper.getMainLooper()).idle();
    return controller.get();
  }

  private static void assertAddAppFlow(SplashActivity splash) {
    Intent next = shadowOf(splash).getNextStartedActivity();
    assertEquals(AddAppActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("Splash", next.getStringExtra("ACTIVITY"));
    assertFalse(splash.isFinishing());
    // The splash stays open after starting the picker and finishes within 1500 ms of main-looper
    // time.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    assertTrue(splash.isFinishing());
  }

  @Test
  public void onlineWithNoAdGoesOnToThePickerAndFinishes() {
    SplashActivity splash = launch();
    assertEquals(View.GONE, splash.lnPolicy.getVisibility());
    assertEquals(View.GONE, splash.btnStart.getVisibility());
    assertEquals(context.getString(com.solvizo.litespace.dualapp.R.string.loading_ads), splash.tvLoadingAds.getText().toString());
    assertAddAppFlow(splash);
  }

  @Test
  public void onlineAppOpenAdGoesOnOnceClosed() {
    // Storing an app-open ad id makes the splash show that ad as a dialog and hold the picker back
    // until the dialog is dismissed.
    context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putString("ID_OPEN_ADS_START", "open-1").commit();
    SplashActivity splash = launch();
    assertEquals(null, shadowOf(splash).getNextStartedActivity());
    Dialog ad = ShadowDialog.getLatestDialog();
    assertTrue(ad.isShowing());
    ad.dismiss();
    shadowOf(Looper.getMainLooper()).idle();
    assertAddAppFlow(splash);
  }

  @Test
  public void offlineShowsPolicyLinksAndStartGoesOn() {
    // No active network makes the splash take its offline path.
    shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    SplashActivity splash = launch();
    assertEquals(View.VISIBLE, splash.lnPolicy.getVisibility());
    assertEquals(View.VISIBLE, splash.btnStart.getVisibility());

    // tv_policy opens the policy screen with the terms link in its "LINK" extra.
    splash.findViewById(com.solvizo.litespace.dualapp.R.id.tv_policy).performClick();
    Intent policy = shadowOf(splash).getNextStartedActivity();
    assertEquals(PolicyActivity.class.getName(), policy.getComponent().getClassName());
    assertEquals("https://terms.example/service", policy.getStringExtra("LINK"));
    shadowOf(Looper.getMainLooper()).idle();

    splash.btnStart.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertAddAppFlow(splash);
  }
}
