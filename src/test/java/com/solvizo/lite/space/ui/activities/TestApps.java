/*
 * Shared helpers for the screen tests. One registers packages in Robolectric's package manager,
 * each with a label, a green icon and an optional launcher entry. Another builds the app list
 * entries the main screen shows. A third polls the main looper until a condition holds.
 */
package com.solvizo.lite.space.ui.activities;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import app.model.AppEntry;

import org.robolectric.shadows.ShadowPackageManager;

/** Installs apps in Robolectric's package manager and runs the main looper for the screens. */
final class TestApps {
  private TestApps() {
  }

  /** Installs a package; with a launcher, its activity "<package>.Main" has a launcher entry. */
  static ComponentName install(Context context, String packageName, String label, boolean launcher) {
    ShadowPackageManager packageManager = shadowOf(context.getPackageManager());
    PackageInfo packageInfo = new PackageInfo();
    packageInfo.packageName = packageName;
    packageInfo.applicationInfo = new ApplicationInfo();
    packageInfo.applicationInfo.packageName = packageName;
    packageInfo.applicationInfo.nonLocalizedLabel = label;
    // The label is stored as nonLocalizedLabel, so it is returned without any resource lookup.
    packageManager.installPackage(packageInfo);
    packageManager.setApplicationIcon(packageName, new ColorDrawable(Color.GREEN));
    ComponentName component = new ComponentName(packageName, packageName + ".Main");
    if (launcher) {
      // Only with a launcher does the activity exist with a MAIN/LAUNCHER filter, so
      // getLaunchIntentForPackage can find it; otherwise the returned component names no
      // registered activity.
      packageManager.addActivityIfNotPresent(component);
      IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
      filter.addCategory(Intent.CATEGORY_LAUNCHER);
      packageManager.addIntentFilterForActivity(component, filter);
    }
    return component;
  }

  /**
   * Builds an entry for MainActivity's list without installing anything, so its package may have
   * no launch intent.
   */
  static AppEntry entry(String appName, String packageName) {
    AppEntry entry = new AppEntry();
    entry.appName = appName;
    entry.setPackageName(packageName);
    return entry;
  }

  /** Runs the main looper until the condition holds, letting background work post its results. */
  static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
    // At most 200 rounds of a 10 ms sleep plus an idle, about two seconds; if the condition never
    // holds, it returns anyway and the caller's asserts report it.
    for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    shadowOf(Looper.getMainLooper()).idle();
  }
}
