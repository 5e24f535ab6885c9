/*
 * Builds the list of launchable installed apps once in initData and hands it to AppListAdapter;
 * taps toggle an entry's selected flag, and the confirm button moves the selected entries into
 * MainActivity.appList. The ACTIVITY extra decides the exit: "Splash" starts MainActivity, while
 * any other value or none sets RESULT_OK for the caller.
 */
package com.solvizo.lite.space.ui.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.AppListCallback;
import app.clone.space.core.base.BaseActivity;
import app.model.AppEntry;
import app.ui.AppListAdapter;

import com.solvizo.litespace.dualapp.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * App picker: lists the installed apps that have a launcher entry, this app left out; the checked
 * ones are added to MainActivity.appList. Opened from the splash it goes on to MainActivity,
 * opened from MainActivity it returns RESULT_OK.
 */
public class AddAppActivity extends BaseActivity implements AppListAdapter.ItemClickListener,
    View.OnClickListener {
  private RecyclerView rvApps;
  private Button btnConfirm;
  /**
   * Shared with the adapter, so the index an item click reports is an index into this list.
   */
  private final ArrayList<AppEntry> entries = new ArrayList<>();
  private AppListAdapter adapter;

  @Override
  public int getLayoutId() {
    return R.layout.activity_add_app;
  }

  @Override
  public void initView() {
    rvApps = findViewById(R.id.rv_add_app);
    btnConfirm = findViewById(R.id.btn_confirm_add);
  }

  @Override
  public void initData() {
    PackageManager packageManager = getPackageManager();
    Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    // Holds the packages already listed. Seeding it with this app's own package keeps this app
    // out, and add returning false skips a package with several launcher activities, so each app
    // appears once.
    Set<String> listed = new HashSet<>();
    listed.add(getPackageName());
    for (ResolveInfo info : packageManager.queryIntentActivities(launcher, 0)) {
      String packageName = info.activityInfo.packageName;
      if (listed.add(packageName)) {
        AppEntry entry = new AppEntry();
        entry.appName = info.activityInfo.applicationInfo.loadLabel(packageManager).toString();
        entry.setPackageName(packageName);
        entries.add(entry);
      }
    }
    // The adapter gets this same list, so toggles made in onItemClick show after
    // notifyItemChanged.
    adapter = new AppListAdapter(entries, this, new AppListCallback(this));
    adapter.setOnItemClickListener(this);
    rvApps.setLayoutManager(new LinearLayoutManager(this));
    rvApps.setAdapter(adapter);
  }

  @Override
  public void initListener() {
    btnConfirm.setOnClickListener(this);
  }

  @Override
  public void onItemClick(int index) {
    AppEntry entry = entries.get(index);
    entry.setSelected(!entry.isSelected());
    adapter.notifyItemChanged(index);
  }

  @Override
  public void onClick(View view) {
    for (AppEntry entry : entries) {
      if (entry.isSelected()) {
        // The selected flag is cleared before the entry object itself goes into the shared list,
        // so it does not arrive there marked.
        entry.setSelected(false);
        MainActivity.appList.add(entry);
      }
    }
    // The constant-first equals copes with a missing extra, which takes the RESULT_OK branch.
    if ("Splash".equals(getIntent().getStringExtra("ACTIVITY"))) {
      startActivity(new Intent(this, MainActivity.class));
    } else {
      setResult(RESULT_OK);
    }
    finish();
  }
}
