/*
 * Checks the remove-ads purchase on the main screen. A confirmed purchase changes nothing until
 * billing reports the product paid. After that, the button and banner hide, and an interstitial
 * request is answered at once with no ad. BillingClient's paid flag is static, so tearDown resets
 * it for later tests.
 */
package com.solvizo.lite.space.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import ads.admob.InterstitialAds;
import ads.removal.dialog.AdGate;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import store.billing.BillingClient;

@RunWith(RobolectricTestRunner.class)
public class RemoveAdsTest {
  private final Application context = RuntimeEnvironment.getApplication();

  @After
  public void tearDown() {
    BillingClient.setPaidForTest(false);
  }

  /**
   * Taps the remove-ads button, expects a confirmation dialog and accepts it; idling then runs
   * whatever the accept posted.
   */
  private static void buy(MainActivity main) {
    main.imgRemoveAds.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(dialog.isShowing());
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static void refresh(MainActivity main) {
    // Request code 274 with RESULT_OK, the same answer the picker gives, makes main refresh its
    // views, so the ad state is read again.
    main.onActivityResult(274, MainActivity.RESULT_OK, null);
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void onlyAPaidAnswerRemovesTheButtonBannerAndInterstitial() throws Exception {
    context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
        .putString("ID_INTERSTITIAL_ADMOB", "inter-1").putString("ID_BANNER_ADMOB", "banner-1").commit();
    shadowOf(context).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    TestApps.idleUntil(() -> main.rvListApp.getAdapter() != null);

    buy(main);
    refresh(main);
    // This first purchase went through while billing still reported unpaid, so every ad stays.
    assertFalse(AdGate.hasRemovedAds(main));
    assertEquals(View.VISIBLE, main.imgRemoveAds.getVisibility());
    assertEquals(View.VISIBLE, main.lnBannerAd.getVisibility());

    BillingClient.setPaidForTest(true);
    buy(main);
    refresh(main);
    assertTrue(AdGate.hasRemovedAds(main));
    assertEquals(View.GONE, main.imgRemoveAds.getVisibility());
    assertEquals(View.GONE, main.lnBannerAd.getVisibility());

    InterstitialAds.loadInterstitial(main);
    shadowOf(Looper.getMainLooper()).idle();
    List<Object> reported = new ArrayList<>();
    // The listener is set after loading, and showInterstitial reports to it right away with the
    // tag and a null ad.
    InterstitialAds.setListener((tag, ad) -> {
      reported.add(tag);
      reported.add(ad);
    });
    InterstitialAds.showInterstitial(main, "SHOW_CLONE_APP");
    assertEquals("SHOW_CLONE_APP", reported.get(0));
    assertNull(reported.get(1));
  }
}
